/*
 * A Property marked as the primary key, with an assignment type that the two predicates test.
 */
package com.solderio.sqlite.orm.db.model;

import com.solderio.sqlite.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;

/**
 * 主键id
 */
public class Primarykey extends Property {

    private static final long serialVersionUID = 2304252505493855513L;

    public PrimaryKey.AssignType assignType;

    public Primarykey(Property property, PrimaryKey.AssignType at) {
        this(property.column, property.field, at);
    }

    /**
     * Stores the column and field through Property and keeps the assignment type as given, which
     * may be null.
     */
    public Primarykey(String column, Field field, PrimaryKey.AssignType at) {
        super(column, field);
        assignType = at;
    }

    /**
     * True only for AUTO_INCREMENT, and false when assignType is null.
     */
    public boolean isAutoIncrement() {
        return this.assignType == PrimaryKey.AssignType.AUTO_INCREMENT;
    }

    /**
     * True only for BY_MYSELF.
     */
    public boolean isAssignedByMyself() {
        return this.assignType == PrimaryKey.AssignType.BY_MYSELF;
    }

}
