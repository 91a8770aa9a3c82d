package io.realm;

/** Realm working replacement: called after a commit that changes what it watches (a Realm or one object). */
public interface RealmChangeListener<T> {
    void onChange(T element);
}
