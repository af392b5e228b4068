/*
 * Spring's TransactionTemplate with no added behaviour, also typed as TransAdapter so code can
 * hold it through that interface.
 */
package com.meltavan.global.context.adapter.trans;

import org.springframework.transaction.support.TransactionTemplate;

/**
 * <dl>
 * <dd>描述：编程式事务模板的适配类</dd>
 * </dl>
 */
public class TransactionTemplateAdapter extends TransactionTemplate implements TransAdapter {

	private static final long serialVersionUID = 1L;
}
