/*
 * Holds one row of SQLite's sqlite_master catalog, through @Column names matching its type, name,
 * tbl_name, rootpage and sql columns. It also has two unannotated fields, exists and columns, that
 * those rows do not supply.
 */
package com.solderio.sqlite.orm.db.model;

import com.solderio.sqlite.orm.db.annotation.Column;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Sqlite表信息的结构体
 */
public class SQLiteTable implements Serializable {

    private static final long serialVersionUID = 6706520684759700566L;

    @Column("type")
    public String type;

    @Column("name")
    public String name;

    @Column("tbl_name")
    public String tableName;

    @Column("rootpage")
    public long rootPage;

    @Column("sql")
    public String sql;

    public boolean exists;

    public HashMap<String, Integer> columns;

    @Override
    public String toString() {
        return "SQLite Table Struct：type=" + this.type + ", name=" + this.name + ", tbl_name=" + this.tableName + ", rootpage=" + this.rootPage + ", sql=" + this.sql + ", columns="
                + this.columns;
    }
}
