/*
 * Declares no members; all fields and behaviour come from ConfigsModel.
 */
package com.meltavan.global.context.models;

import com.meltavan.global.context.common.model.ConfigsModel;

public class GlobalConfigs extends ConfigsModel{
}
