/*
 * An empty serializable type whose only member is its serialVersionUID.
 */
package com.meltavan.projects.shop.models;

import java.io.Serializable;

/**
 * 商城买家（商城部分的模型，本程序中只作为会话中"shopbuyer"的类型）
 */
public class ShopBuyer implements Serializable {

	private static final long serialVersionUID = 1L;
}
