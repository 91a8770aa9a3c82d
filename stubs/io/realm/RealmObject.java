package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Realm working replacement: base class of stored classes. An object made with {@code new} is
 * unmanaged (always valid, no listeners). An object a query returns is managed: it is bound to a
 * row, and after each commit (on the thread that queried it) its fields take the row's values and
 * its listeners run if the row changed; once the row is deleted it is no longer valid. An async
 * result is not valid before its query has run; if it found nothing it keeps looking after each
 * commit until a row appears. The state fields are transient, so Gson skips them.
 */
public abstract class RealmObject {
    private static final ObjectChangeSet CHANGES = new ObjectChangeSet() {
    };
    transient RealmStore store;
    transient JsonObject row;
    private transient JsonObject seen;
    transient boolean pending;
    transient boolean loaded = true;
    transient Handler handler;
    private transient List<Object> listeners;

    public final boolean isValid() {
        return store == null || row != null;
    }

    public final <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        listeners().add(listener);
    }

    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        listeners().add(listener);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        listeners().remove(listener);
    }

    public final <E extends RealmObject> void removeChangeListener(RealmChangeListener<E> listener) {
        listeners().remove(listener);
    }

    private List<Object> listeners() {
        if (store == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners");
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        return listeners;
    }

    /** A managed object of the given class, bound to the first row once the posted query runs (at once on a thread without a looper). */
    static <E extends RealmObject> E managed(RealmStore store, Class<E> type) {
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " needs a no-argument constructor", e);
        }
        object.store = store;
        object.pending = true;
        object.handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        store.live.add(new java.lang.ref.WeakReference<>(object));
        if (object.handler != null) {
            object.loaded = false;
            object.handler.post(object::load);
        } else {
            // Without a looper the query runs at once, whereas Realm's async queries throw
            // IllegalStateException on such a thread.
            object.find();
        }
        return object;
    }

    boolean find() {
        synchronized (store) {
            List<JsonObject> rows = store.table(getClass());
            if (rows.isEmpty()) {
                return false;
            }
            bind(rows.get(0));
            pending = false;
            return true;
        }
    }

    private void bind(JsonObject values) {
        Object copy = RealmStore.GSON.fromJson(values, getClass());
        try {
            // Fields are copied from the row, so an assignment to a managed object changes only
            // this copy. It is not stored, needs no transaction and is overwritten at the next
            // rebind. A real managed object instead writes through its setters and throws outside
            // a transaction or on another thread.
            for (Field f : RealmStore.persistentFields(getClass())) {
                f.set(this, f.get(copy));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        row = values;
        seen = values.deepCopy();
    }

    private void load() {
        loaded = true;
        find();
        fire();
    }

    /** Catches up with the row after a commit; runs on this object's thread. */
    void refresh() {
        boolean changed = false;
        synchronized (store) {
            if (!loaded) {
                return;
            }
            if (pending) {
                changed = find();
            } else if (row != null && !store.contains(getClass(), row)) {
                row = null;
                changed = true;
            } else if (row != null && !row.equals(seen)) {
                bind(row);
                changed = true;
            }
        }
        if (changed) {
            fire();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fire() {
        if (listeners == null) {
            return;
        }
        for (Object listener : listeners) {
            if (listener instanceof RealmObjectChangeListener) {
                ((RealmObjectChangeListener) listener).onChange(this, CHANGES);
            } else {
                ((RealmChangeListener) listener).onChange(this);
            }
        }
    }
}
