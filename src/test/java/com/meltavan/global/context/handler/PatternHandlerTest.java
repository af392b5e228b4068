/*
 * Checks placeholder substitution in PatternHandler. Values come from the properties of the given
 * model objects or from explicit name/value pairs. [name] becomes the bare value and {name}
 * becomes name='value'. A missing or empty value turns [name] into '' or 1=1 and {name} into 1=1.
 */
package com.meltavan.global.context.handler;

import static org.junit.Assert.assertEquals;

import com.meltavan.global.context.common.model.UserModel;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * [字段]、{字段} 占位符由会话用户的属性或给定值替换
 */
public class PatternHandlerTest {

	@Test
	public void modelFieldsReplacePlaceholders() throws Exception {
		UserModel user = new UserModel();
		user.setUserid("u1");
		String hql = PatternHandler.matchModels(new HashSet<Object>(Collections.singleton(user)),
				"from X where CUid='[userid]' and {userid} and {companyid} and CCompanyid=[companyid]");
		// companyid is not set on the user, so both of its placeholders become conditions that
		// always hold.
		assertEquals("from X where CUid='u1' and userid='u1'  and  1=1  and CCompanyid='' or 1=1 ", hql);
	}

	@Test
	public void valuesReplacePlaceholders() throws Exception {
		String hql = PatternHandler.matchValues(Collections.singletonMap("b", "x"),
				PatternHandler.matchValue("a", "5", "a=[a] and {b} and [c] and {c}"));
		assertEquals("a=5 and b='x'  and '' or 1=1  and  1=1 ", PatternHandler.matchValue("c", "", hql));
	}

	@Test
	public void quotesBackslashesAndDollarsStayInsideTheText() throws Exception {
		UserModel user = new UserModel();
		user.setRealname("O'Neil $1 \\");
		assertEquals("CRealname='O''Neil $1 \\\\' and realname='O''Neil $1 \\\\' ",
				PatternHandler.matchModels(new HashSet<Object>(Collections.singleton(user)), "CRealname='[realname]' and {realname}"));
		// Apostrophes are doubled in both forms, model values also have their backslashes doubled,
		// and dollar signs stay literal.
		assertEquals("a='O''Neil $1' and a='O''Neil $1' ", PatternHandler.matchValue("a", "O'Neil $1", "a='[a]' and {a}"));
	}
}
