package com.solderio.sqlite.orm.db.model;

import com.solderio.sqlite.orm.db.annotation.Column;

import java.io.Serializable;

/**
 * 数据库表字段信息
 */
public class SQLiteColumn implements Serializable {
    private static final long serialVersionUID = 8822000632819424751L;

    @Column("cid")
    public long columnId;

    @Column("name")
    public String columnName;

    @Column("type")
    public String columnType;

    /**
     * A flag stored as a short: nonzero when the column is declared NOT NULL.
     */
    @Column("notnull")
    public short notNull;

    @Column("dflt_value")
    public String defaultValue;

    /**
     * Zero for a column outside the primary key, and nonzero for a key column.
     */
    @Column("pk")
    public short primaryKey;

    @Override
    public String toString() {
        return "Column [cid=" + this.columnId + ", name=" + this.columnName + ", type=" + this.columnType + ", notnull=" + this.notNull + ", dflt_value=" + this.defaultValue + ", pk="
                + this.primaryKey + "]";
    }

}
