/*
 * Names the columns, and optionally the values, that one ORM write should use. checkColumns
 * enforces that the two arrays stay aligned.
 */
package com.solderio.sqlite.orm.db.model;

/**
 * 遍例限定
 */
public class ColumnsValue {

    public Object[] values;

    public String[] columns;

    public ColumnsValue(String[] columns, Object[] values) {
        this.columns = columns;
        this.values = values;
    }

    /**
     * Leaves values null, so hasValues reports false and only the column names take part.
     */
    public ColumnsValue(String[] columns) {
        super();
        this.columns = columns;
    }

    /**
     * Throws when columns is null, or when values is set with a different length. For example, two
     * columns with three values throws, while two columns with null values passes and returns
     * true.
     */
    public boolean checkColumns() {
        if (columns == null)
            throw new IllegalArgumentException("列不能为空");

        if (values != null && columns.length != values.length)
            throw new IllegalArgumentException("列的长度和值必须相同");

        return true;
    }

    public boolean hasValues() {
        return values != null;
    }

}
