/*
 * Holds a named parameter whose value is stored raw and passed through SQLUtils.preventInject with
 * the escape list on each read. The static getValue applies the same call to any given string.
 */
package com.meltavan.global.context.common.model;

import com.meltavan.global.context.adapter.model.EntityAdapter;
import com.meltavan.global.context.common.utils.SQLUtils;

import java.util.Arrays;
import java.util.List;

public class ParamModel extends EntityAdapter {

    private static final long serialVersionUID = 234230391802788119L;

    /**
     * Shared by all instances and both getValue methods as the escape list argument of
     * preventInject.
     */
    public static List escape = Arrays.asList("#", "-", ".", "/");
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return SQLUtils.preventInject(value, escape);
    }

    public static String getValue(String value) {
        return SQLUtils.preventInject(value, escape);
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;
}
