/*
 * Serializable log detail type that adds nothing to what LogsDetailModel provides.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.model.LogsDetailModel;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GlobalLogsdetail extends LogsDetailModel implements Serializable {

}
