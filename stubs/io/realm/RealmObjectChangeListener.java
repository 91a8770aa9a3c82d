package io.realm;

/** Realm working replacement: object listener that also receives the change set of the commit. */
public interface RealmObjectChangeListener<T> {
    void onChange(T object, ObjectChangeSet changeSet);
}
