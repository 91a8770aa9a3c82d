package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Realm working replacement: the classes stored in a file, by name. */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Null when the file holds no class of that name. */
    public RealmObjectSchema get(String className) {
        return contains(className) ? new RealmObjectSchema(store, className) : null;
    }

    public boolean contains(String className) {
        return store.data.schema.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        store.data.schema.put(className, new LinkedHashMap<>());
        store.data.tables.put(className, new ArrayList<>());
        return new RealmObjectSchema(store, className);
    }
}
