/*
 * Hibernate-backed Spring transaction manager that adds no behaviour of its own.
 */
package com.meltavan.global.context.adapter.trans;

import org.springframework.orm.hibernate4.HibernateTransactionManager;

public class TransactionManagerAdapter extends HibernateTransactionManager {

	private static final long serialVersionUID = 1L;
}
