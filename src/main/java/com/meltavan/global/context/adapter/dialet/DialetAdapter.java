/*
 * Hibernate dialect that adds nothing to MySQL5Dialect.
 */
package com.meltavan.global.context.adapter.dialet;

import org.hibernate.dialect.MySQL5Dialect;

public class DialetAdapter extends MySQL5Dialect {

}
