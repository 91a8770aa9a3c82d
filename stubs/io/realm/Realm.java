package io.realm;

import android.content.Context;

/**
 * Realm working replacement (the served io.realm needs a native library that cannot load here).
 * Objects are kept per file as rows keyed by their @PrimaryKey field (one row per key) and the
 * file is written as JSON to the files dir on each commit. Writes need a transaction; after a
 * commit, managed objects and Realm listeners of every instance on that file are updated (see
 * RealmObject), on the thread that registered them.
 */
public class Realm {
    static Context context;
    private final RealmStore store;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** Opens the configuration's file; a file at a lower schema version is migrated first. */
    public static Realm getInstance(RealmConfiguration configuration) {
        // Every call makes a new Realm, without the per-thread caching and reference count of
        // Realm, so listeners and close belong to that one instance.
        return new Realm(RealmStore.open(configuration));
    }

    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            store.persist();
        } finally {
            store.writeLock.unlock();
        }
        store.committed();
    }

    private void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction");
        }
    }

    /** Stores a copy of the object's fields, replacing the row with the same primary key. */
    public void insertOrUpdate(RealmObject object) {
        checkInTransaction();
        store.insertOrUpdate(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.table(clazz).clear();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        store.realmListeners.add(new RealmStore.Registration<>(this, listener));
    }

    /** Ends this instance: its Realm listeners stop; the file stays open for the other instances. */
    public void close() {
        // Only the listeners are dropped, and the instance can still be used afterwards, whereas
        // Realm rejects any use of an instance after close.
        store.realmListeners.removeIf(r -> r.owner == this);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        for (RealmStore.Registration<RealmChangeListener<Realm>> r : store.realmListeners) {
            if (r.owner == this && r.listener == listener) {
                store.realmListeners.remove(r);
            }
        }
    }
}
