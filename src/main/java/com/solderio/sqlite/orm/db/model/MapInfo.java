/*
 * Collects the join tables and two lists of mapping entries that describe an entity's relations.
 * Each list is created only on its first add. hasMappings reports whether the collected data is
 * enough to act on.
 */
package com.solderio.sqlite.orm.db.model;

import com.solderio.sqlite.orm.db.mapping.MappingEntry;
import com.solderio.sqlite.orm.db.util.CollectionUtil;

import java.util.ArrayList;

/**
 * 映射的具体信息
 */
public class MapInfo {

    /**
     * One join table, naming the table and its two column names.
     */
    public static class MapTable {

        public String tableName;

        public String column1;

        public String column2;

        public MapTable(String tableName, String column1, String column2) {
            this.tableName = tableName;
            this.column1 = column1;
            this.column2 = column2;
        }

    }

    /** 中间表列表 */
    public ArrayList<MapTable> mapTables;

    public ArrayList<MappingEntry> primaryList;

    public ArrayList<MappingEntry> secondaryList;

    /**
     * Rejects an entry whose tableName is null and returns false, without creating the list.
     */
    public boolean addMapTable(MapTable data) {
        if (data.tableName == null)
            return false;

        if (mapTables == null) {
            mapTables = new ArrayList();
        }

        return mapTables.add(data);
    }

    public boolean addPrimary(MappingEntry data) {
        if (primaryList == null) {
            primaryList = new ArrayList();
        }

        return primaryList.add(data);
    }

    public boolean addSecondary(MappingEntry data) {
        if (secondaryList == null) {
            secondaryList = new ArrayList();
        }

        return secondaryList.add(data);
    }

    /**
     * Because && binds tighter than ||, this is true only when mapTables is non-empty and at least
     * one of primaryList or secondaryList is non-empty, as judged by CollectionUtil.isEmpty. For
     * example, join tables with only secondary entries give true, and entries with no join table
     * give false.
     */
    public boolean hasMappings() {
        return !(CollectionUtil.isEmpty(mapTables) || CollectionUtil.isEmpty(primaryList) && CollectionUtil.isEmpty(secondaryList));
    }

}
