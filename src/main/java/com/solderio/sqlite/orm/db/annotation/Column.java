/*
 * Runtime-visible field annotation whose value gives the database column name, read by reflection
 * at run time.
 */
package com.solderio.sqlite.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列名: the field is stored in the column named here instead of the field name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
