package io.realm;

/** Realm working replacement: attributes of a field added through RealmObjectSchema. */
public enum FieldAttribute {
    /**
     * Realm also has INDEXED, which is absent here.
     */
    REQUIRED, PRIMARY_KEY
}
