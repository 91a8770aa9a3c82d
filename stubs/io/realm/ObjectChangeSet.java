package io.realm;

/** Realm working replacement: the change set handed to RealmObjectChangeListener; the app reads nothing from it. */
public interface ObjectChangeSet {
}
