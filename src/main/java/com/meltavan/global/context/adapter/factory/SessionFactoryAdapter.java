/*
 * Builds the Hibernate SessionFactory through Spring's factory bean after registering three named
 * id generator strategies, so mappings can declare the generator "uuid", "xuid" or "huid".
 */
package com.meltavan.global.context.adapter.factory;

import org.hibernate.SessionFactory;
import org.hibernate.id.UUIDHexGenerator;
import org.springframework.orm.hibernate4.LocalSessionFactoryBean;
import org.springframework.orm.hibernate4.LocalSessionFactoryBuilder;

/**
 * 对Hibernate的SessionFactory的取代方式；
 * 
 * 扩充Hibernate的一些主键的实现方式
 *
 */
public class SessionFactoryAdapter extends LocalSessionFactoryBean {

	@Override
	protected SessionFactory buildSessionFactory(LocalSessionFactoryBuilder sfb) {
		
		// These registrations must come before super.buildSessionFactory, which builds the factory
		// from this builder's settings.
		sfb.getIdentifierGeneratorFactory().register("uuid", CustomUUIDGenerator.class);
		sfb.getIdentifierGeneratorFactory().register("xuid", XUUIDHexGenerator.class);
        sfb.getIdentifierGeneratorFactory().register("huid", UUIDHexGenerator.class);

        return super.buildSessionFactory(sfb);
    }

}
