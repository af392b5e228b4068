/*
 * Walks every class mapping in Hibernate's configuration and records, for each entity, its class
 * name, its identifier property and a note for each property in the ModelAdapter registries. Each
 * entity is registered under two names, its simple class name and its table name with underscores
 * removed, and both names share one EntityAttrModel.
 */
package com.meltavan.global.context.common.utils;

import com.meltavan.global.context.adapter.model.ModelAdapter;
import com.meltavan.global.context.common.model.EntityAttrModel;
import com.meltavan.global.context.common.model.NotesModel;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.MetaAttribute;
import org.hibernate.mapping.PersistentClass;
import org.hibernate.mapping.Property;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.mapping.ToOne;
import org.springframework.orm.hibernate4.LocalSessionFactoryBean;

/**
 * <dl>
 * <dd>描述：模型工具类 由Hibernate映射的全部实体填充ModelAdapter：
 * 以实体简单类名及表名（去掉下划线）的大写为键，保存类名、主键属性及属性说明</dd>
 * </dl>
 */
public class ModelUtils extends ModelAdapter {

	/**
	 * <dl>
	 * <dd>描述：由SessionFactory的映射配置（Spring中以&amp;sessionFactory注入）填充模型容器</dd>
	 * </dl>
	 */
	public void setSessionFactory(LocalSessionFactoryBean sessionFactory) {
		// The factory bean is needed rather than the SessionFactory it builds, because only the
		// bean exposes the mapping Configuration.
		Configuration configuration = sessionFactory.getConfiguration();
		for (Iterator it = configuration.getClassMappings(); it.hasNext();) {
			PersistentClass pc = (PersistentClass) it.next();
			EntityAttrModel attrModel = new EntityAttrModel();
			attrModel.setColNoteMap(new LinkedHashMap<String, NotesModel>());
			Property id = pc.getIdentifierProperty();
			attrModel.setNotesModel(id.getName(), notes(id));
			// The identifier goes in first, then the property closure, which also holds properties
			// inherited from mapped superclasses.
			for (Iterator pit = pc.getPropertyClosureIterator(); pit.hasNext();) {
				Property p = (Property) pit.next();
				attrModel.setNotesModel(p.getName(), notes(p));
			}
			String simpleName = pc.getMappedClass().getSimpleName();
			// Example: class Order on table T_ORDER is registered under "Order" and "TORDER".
			String tableName = pc.getTable().getName().replace("_", "");
			for (String name : new String[] { simpleName, tableName }) {
				setModelName(name, pc.getClassName());
				setModelID(name, id.getName());
				setEntityAttrModel(name, attrModel);
			}
		}
	}

	/**
	 * 属性说明：中文名取映射中的meta属性cname，只导出简单属性
	 */
	private NotesModel notes(Property p) {
		MetaAttribute cname = p.getMetaAttribute("cname");
		// ToOne is itself a SimpleValue, hence the second test. Collections fail the first test,
		// so only plain columns are marked for export.
		boolean simple = p.getValue() instanceof SimpleValue && !(p.getValue() instanceof ToOne);
		return new NotesModel(cname == null ? p.getName() : cname.getValue(), simple);
	}
}
