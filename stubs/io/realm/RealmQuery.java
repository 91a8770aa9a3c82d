package io.realm;

/** Realm working replacement: a query over all stored objects of one class. */
public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> type;

    RealmQuery(RealmStore store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    /**
     * Returns at once an object that is not valid yet; the query runs on this thread's looper, then
     * the object's listeners are called (see RealmObject).
     */
    public E findFirstAsync() {
        return RealmObject.managed(store, type);
    }
}
