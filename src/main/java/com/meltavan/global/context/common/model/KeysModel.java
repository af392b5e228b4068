/*
 * Abstract base for key entities: each subclass extends EntityAdapter and must implement
 * generateKey, which builds the key name with help from a TemplateService.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.adapter.model.EntityAdapter;
import com.meltavan.global.context.common.service.TemplateService;

/**
 * 密匙模型，所有密匙必须继承该类型（含有实体数据种子）
 * 
 */
public abstract class KeysModel extends EntityAdapter {

    private static final long serialVersionUID = -2642887471165543482L;

    /**
	 * 生成密匙的方法（密匙名字），必须实现
	 */
	public abstract String generateKey(TemplateService templateService);


}
