/*
 * Holds one class-wide static map from a long id to a search manager. Callers register a manager
 * under an id, fetch it back cast to the type they ask for, and unregister it by id.
 */
package com.tencent.mtgp.search;

import java.util.HashMap;

class SearchManagerRegistry {

    private static HashMap<Long, BaseSearchManager> managers = new HashMap<Long, BaseSearchManager>();

    public static void register(long uniqueId, BaseSearchManager manager) {
        // A null manager is ignored, so any earlier entry under that id stays in place.
        if (manager != null) {
            managers.put(uniqueId, manager);
        }
    }

    public static void unregister(long uniqueId) {
        managers.remove(uniqueId);
    }

    public static <T extends BaseSearchManager> T get(long uniqueId) {
        return (T) managers.get(uniqueId);
    }
}
