/*
 * Empty abstract Serializable base, so subclasses get serializability without declaring it.
 */
package com.meltavan.global.context.adapter.model;

import java.io.Serializable;

/**
 * <dl>
 * <dd>描述：实体适配类 所有非持久化的模型（分页、参数、密匙、登录、属性模型）的父类</dd>
 * </dl>
 */
public abstract class EntityAdapter implements Serializable {

	private static final long serialVersionUID = -3148307367390584384L;

}
