/*
 * Hibernate SQL dialect that takes MySQL5Dialect as it is and adds no members.
 */
package com.meltavan.global.context.adapter.dialect;

import org.hibernate.dialect.MySQL5Dialect;

public class DialectAdapter extends MySQL5Dialect {

}
