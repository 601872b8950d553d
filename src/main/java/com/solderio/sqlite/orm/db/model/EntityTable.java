/*
 * Describes one entity's table: the entity class, the table name, its primary key, and an ordered
 * map from property names to columns. It also holds a list of relation properties that is created
 * only when the first one is added.
 */
package com.solderio.sqlite.orm.db.model;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * table的实体类
 */
public class EntityTable implements Serializable {

    private static final long serialVersionUID = 421721084878061123L;

    public Class entityClass;

    public String tableName;

    /** 主键id */
    public Primarykey primaryKey;

    /** 属性名与列名的映射 */
    public LinkedHashMap<String, Property> propertyMap;

    public ArrayList<MapProperty> mappingList;

    /**
     * Creates mappingList on the first add, so the list stays null for a table with no mappings.
     */
    public void addMapProperty(final MapProperty property) {
        if (mappingList == null)
            mappingList = new ArrayList<MapProperty>();

        mappingList.add(property);
    }

    /**
     * Returns null when entityClass has not been set, instead of dereferencing it.
     */
    public Annotation getAnnotation(Class annotationClass) {
        return entityClass != null ? entityClass.getAnnotation(annotationClass) : null;
    }

    @Override
    public String toString() {
        return "EntityTable{" + "claxx=" + entityClass + ", name='" + tableName + '\'' + ", key=" + primaryKey + ", pmap=" + propertyMap + ", mappingList=" + mappingList + '}';
    }
}
