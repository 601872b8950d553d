/*
 * Runtime-visible field annotation that tags a field with one of four relations it holds to
 * another entity: many-to-many, one-to-many, many-to-one or one-to-one.
 */
package com.solderio.sqlite.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射关系: the relation a field holds to another entity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {

    enum Relation {
        ManyToMany, OneToMany, ManyToOne, OneToOne
    }

    Relation value();
}
