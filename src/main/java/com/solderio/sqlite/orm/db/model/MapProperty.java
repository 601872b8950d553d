/*
 * A Property that also records which relation kind links its field to another entity. The two
 * predicates sort that kind into to-many and to-one.
 */
package com.solderio.sqlite.orm.db.model;

import com.solderio.sqlite.orm.db.annotation.Mapping;

import java.lang.reflect.Field;

/**
 * 映射的属性
 */
public class MapProperty extends Property {
    private static final long serialVersionUID = 1641409866866426637L;

    public Mapping.Relation relation;

    public static final String primaryKeyClause = " PRIMARY KEY ";

    /**
     * Copies only the column and field from the given property and attaches the relation.
     */
    public MapProperty(Property property, Mapping.Relation relation) {
        this(property.column, property.field, relation);
    }

    private MapProperty(String column, Field field, Mapping.Relation relation) {
        super(column, field);
        this.relation = relation;
    }

    /**
     * True for ManyToMany and OneToMany only.
     */
    public boolean isToMany() {
        return this.relation == Mapping.Relation.ManyToMany || this.relation == Mapping.Relation.OneToMany;
    }

    /**
     * True for ManyToOne and OneToOne only.
     */
    public boolean isToOne() {
        return this.relation == Mapping.Relation.ManyToOne || this.relation == Mapping.Relation.OneToOne;
    }
}
