/*
 * Declares a transaction helper contract: initialisation after properties are set, running a
 * callback inside a transaction, and exposing the underlying Spring transaction manager.
 */
package com.meltavan.global.context.adapter.trans;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.support.TransactionCallback;

public interface TransAdapter {

	void afterPropertiesSet();

	<T> T execute(TransactionCallback<T> callback) throws TransactionException;

	PlatformTransactionManager getTransactionManager();
}
