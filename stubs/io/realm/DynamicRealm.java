package io.realm;

/** Realm working replacement: the schema view a RealmMigration works on while a file is opened. */
public class DynamicRealm {
    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    /**
     * This view offers only the schema, while Realm's DynamicRealm can also read and write
     * objects.
     */
    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
