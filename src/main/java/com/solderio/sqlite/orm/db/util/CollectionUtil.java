/*
 * Static helper that treats a null collection the same as an empty one.
 */
package com.solderio.sqlite.orm.db.util;

import java.util.Collection;

public class CollectionUtil {

    /** null counts as empty. */
    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }
}
