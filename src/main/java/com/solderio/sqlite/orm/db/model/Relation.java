/*
 * Names the two tables of a relation; isComplete is true only once both fromTable and toTable are
 * set.
 */
package com.solderio.sqlite.orm.db.model;

/**
 * 表之间关系
 */
public class Relation {

    public String fromTable;

    public String toTable;

    public boolean isComplete() {
        return fromTable != null && toTable != null;
    }

}
