/*
 * Declares a class with no members or behavior.
 */
package com.meltavan.global.context.common.view;

public class ViewUtils {
}
