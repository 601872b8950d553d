package com.solderio.sqlite.orm.db.mapping;

/**
 * One entry of a mapping table (MapInfo.primaryList / secondaryList).
 */
public class MappingEntry {
}
