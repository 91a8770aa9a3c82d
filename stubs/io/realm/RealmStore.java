package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Realm working replacement: the data of one Realm file, shared by every Realm instance opened on
 * it. Rows are JSON objects per class; the whole file (schema version, schema, rows) is written
 * as JSON on each commit. Data is read and written under this object's monitor; a write
 * transaction also holds {@link #writeLock}.
 */
final class RealmStore {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, RealmStore> OPEN = new HashMap<>();

    static final class FieldSpec {
        String type;
        boolean primaryKey;
        boolean required;

        FieldSpec(String type, boolean primaryKey, boolean required) {
            this.type = type;
            this.primaryKey = primaryKey;
            this.required = required;
        }
    }

    /** What the file holds. */
    static final class Data {
        long version;
        LinkedHashMap<String, LinkedHashMap<String, FieldSpec>> schema = new LinkedHashMap<>();
        LinkedHashMap<String, List<JsonObject>> tables = new LinkedHashMap<>();
    }

    /** A listener, what it was registered on, and the looper of the thread that registered it. */
    static final class Registration<L> {
        final Object owner;
        final L listener;
        final Handler handler;

        Registration(Object owner, L listener) {
            this.owner = owner;
            this.listener = listener;
            // With no looper the listener is still kept and later runs on the committing thread;
            // Realm instead throws when a listener is added on a thread without a looper.
            this.handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        }
    }

    final File file;
    Data data = new Data();
    final ReentrantLock writeLock = new ReentrantLock();
    final List<WeakReference<RealmObject>> live = new CopyOnWriteArrayList<>();
    final List<Registration<RealmChangeListener<Realm>>> realmListeners = new CopyOnWriteArrayList<>();

    private RealmStore(File file) {
        this.file = file;
    }

    static RealmStore open(RealmConfiguration config) {
        synchronized (OPEN) {
            String path = config.getPath();
            RealmStore store = OPEN.get(path);
            if (store == null) {
                store = new RealmStore(new File(path));
                store.load(config.getSchemaVersion());
                OPEN.put(path, store);
            }
            store.upgrade(config);
            return store;
        }
    }

    private synchronized void load(long version) {
        if (!file.exists()) {
            data.version = version;
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** Runs the configuration's migration when the file is older than its schema version. */
    private synchronized void upgrade(RealmConfiguration config) {
        long wanted = config.getSchemaVersion();
        if (data.version > wanted) {
            throw new IllegalArgumentException("Provided schema version " + wanted
                    + " is less than last set version " + data.version);
        }
        if (data.version < wanted) {
            if (config.getMigration() == null) {
                // Realm throws RealmMigrationNeededException here, not IllegalStateException.
                throw new IllegalStateException("Migration is required from version " + data.version);
            }
            // Unlike Realm, no write transaction wraps the migration, so if it throws, the changes
            // it already made stay in the shared data.
            config.getMigration().migrate(new DynamicRealm(this), data.version, wanted);
            data.version = wanted;
            persist();
        }
    }

    synchronized void persist() {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** The rows of a model class; its fields are added to the schema on first use. */
    synchronized List<JsonObject> table(Class<? extends RealmObject> type) {
        String name = type.getSimpleName();
        LinkedHashMap<String, FieldSpec> fields = data.schema.get(name);
        if (fields == null) {
            data.schema.put(name, fields = new LinkedHashMap<>());
            data.tables.put(name, new ArrayList<>());
        }
        for (Field f : persistentFields(type)) {
            // A model field missing from the stored schema is added here with its default, where
            // Realm would throw RealmMigrationNeededException on opening.
            if (!fields.containsKey(f.getName())) {
                String typeName = f.getType().getSimpleName();
                if (f.getGenericType() instanceof ParameterizedType) {
                    typeName += "<" + ((Class<?>) ((ParameterizedType) f.getGenericType())
                            .getActualTypeArguments()[0]).getSimpleName() + ">";
                }
                // A @Required annotation is not read, so a boxed or String model field is added as
                // not required, unlike Realm.
                boolean required = f.getType().isPrimitive();
                fields.put(f.getName(), new FieldSpec(typeName,
                        f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class), required));
                for (JsonObject row : data.tables.get(name)) {
                    row.add(f.getName(), RealmObjectSchema.defaultValue(typeName, required));
                }
            }
        }
        return data.tables.get(name);
    }

    /** Primary key field name of a stored class, or null. */
    synchronized String primaryKey(String className) {
        for (Map.Entry<String, FieldSpec> e : data.schema.get(className).entrySet()) {
            if (e.getValue().primaryKey) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Writes an object's fields into the row with the same primary key, or into a new row. */
    synchronized void insertOrUpdate(RealmObject object) {
        List<JsonObject> rows = table(object.getClass());
        // Gson writes linked objects and list elements nested inside this row, while Realm keeps
        // them as rows of their own class's table.
        JsonObject values = GSON.toJsonTree(object).getAsJsonObject();
        String key = primaryKey(object.getClass().getSimpleName());
        if (key != null) {
            for (JsonObject row : rows) {
                if (values.get(key).equals(row.get(key))) {
                    for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                        row.add(e.getKey(), e.getValue());
                    }
                    return;
                }
            }
        }
        rows.add(values);
    }

    synchronized boolean contains(Class<? extends RealmObject> type, JsonObject row) {
        for (JsonObject r : table(type)) {
            if (r == row) {
                return true;
            }
        }
        return false;
    }

    static List<Field> persistentFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Fields marked @Ignore are kept here; Realm leaves them out of the schema.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Runs on the registering thread: at once when that is this thread (or it has no looper), else posted to it. */
    static void deliver(Handler handler, Runnable runnable) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** After a commit: live objects catch up with their rows, then Realm listeners run. */
    void committed() {
        for (WeakReference<RealmObject> ref : live) {
            RealmObject object = ref.get();
            if (object == null) {
                live.remove(ref);
            } else {
                deliver(object.handler, object::refresh);
            }
        }
        for (Registration<RealmChangeListener<Realm>> r : realmListeners) {
            deliver(r.handler, () -> {
                if (realmListeners.contains(r)) {
                    r.listener.onChange((Realm) r.owner);
                }
            });
        }
    }
}
