/*
 * Serializable log record type that adds nothing to what LogsModel provides.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.model.LogsModel;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GlobalLogs extends LogsModel implements Serializable {

}
