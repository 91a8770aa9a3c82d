package io.realm;

/** Realm working replacement: steps a stored file from oldVersion up to the configuration's schema version. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
