/*
 * Links one entity field to its column name; it is the base for the primary-key and
 * mapped-property types.
 */
package com.solderio.sqlite.orm.db.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 属性和列名映射关系
 */
public class Property implements Serializable {

    private static final long serialVersionUID = 1542861322620643038L;

    public String column;

    public Field field;

    public Property() {

    }

    public Property(String column, Field field) {
        this.column = column;
        this.field = field;
    }

    @Override
    public String toString() {
        // Prints the field's name rather than the whole Field, or null when no field is set.
        return "Property [column=" + column + ", field=" + (field == null ? null : field.getName()) + "]";
    }

}
