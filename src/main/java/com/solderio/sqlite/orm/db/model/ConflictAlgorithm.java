/*
 * Each constant carries the text of an SQL conflict clause, padded with spaces so it can sit
 * between a keyword and a table name.
 */
package com.solderio.sqlite.orm.db.model;

/**
 * 冲突处理: the conflict clause spliced into INSERT/UPDATE, e.g. "UPDATE OR REPLACE t ...".
 */
public enum ConflictAlgorithm {
    /**
     * Joined as "UPDATE" + sql + "t", Replace gives "UPDATE OR REPLACE t", while None, a single
     * space, gives a plain "UPDATE t".
     */
    None(" "), Rollback(" OR ROLLBACK "), Abort(" OR ABORT "), Fail(" OR FAIL "), Ignore(" OR IGNORE "), Replace(" OR REPLACE ");

    private final String sql;

    ConflictAlgorithm(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
