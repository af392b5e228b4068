/*
 * Hibernate identifier generator that ignores the session and the entity and returns whatever
 * UuidUtils.getMyUUID produces as the new key; SessionFactoryAdapter registers it under the
 * strategy name uuid.
 */
package com.meltavan.global.context.adapter.factory;

import com.meltavan.global.context.common.utils.UuidUtils;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class CustomUUIDGenerator implements IdentifierGenerator {  
    
	@Override  
	public Serializable generate(SessionImplementor sessionImplementor, Object object)  
			throws HibernateException {
		return UuidUtils.getMyUUID();  
	}  
}
