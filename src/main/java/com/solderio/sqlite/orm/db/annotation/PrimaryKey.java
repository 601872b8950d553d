/*
 * Runtime-visible field annotation that marks the primary-key field and carries an AssignType,
 * BY_MYSELF or AUTO_INCREMENT, for how its value is assigned.
 */
package com.solderio.sqlite.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键: marks the field whose column is the table's primary key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {

    enum AssignType {
        BY_MYSELF, AUTO_INCREMENT
    }

    AssignType value();
}
