package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Realm working replacement: one stored class's fields. Changes apply to the class's rows at once
 * (added fields get their default, renamed fields keep their values, removed fields drop them).
 */
public class RealmObjectSchema {
    private final RealmStore store;
    private final String className;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    private Map<String, RealmStore.FieldSpec> fields() {
        return store.data.schema.get(className);
    }

    private List<JsonObject> rows() {
        return store.data.tables.get(className);
    }

    private RealmStore.FieldSpec field(String name) {
        RealmStore.FieldSpec spec = fields().get(name);
        if (spec == null) {
            throw new IllegalArgumentException("Field does not exist: " + className + "." + name);
        }
        return spec;
    }

    public boolean hasField(String fieldName) {
        return fields().containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> type, FieldAttribute... attributes) {
        List<FieldAttribute> attrs = Arrays.asList(attributes);
        // Any class is accepted and stored by its simple name, and INDEXED is ignored; Realm
        // throws on an unsupported type and adds a search index for INDEXED.
        return add(fieldName, type.getSimpleName(), attrs.contains(FieldAttribute.PRIMARY_KEY),
                type.isPrimitive() || attrs.contains(FieldAttribute.REQUIRED));
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, "RealmList<" + objectSchema.className + ">", false, false);
    }

    private RealmObjectSchema add(String name, String type, boolean primaryKey, boolean required) {
        if (hasField(name)) {
            throw new IllegalArgumentException("Field already exists: " + className + "." + name);
        }
        if (primaryKey) {
            checkNoPrimaryKey();
        }
        fields().put(name, new RealmStore.FieldSpec(type, primaryKey, required));
        for (JsonObject row : rows()) {
            row.add(name, defaultValue(type, required));
        }
        return this;
    }

    /** Makes an existing field the class's primary key. */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        RealmStore.FieldSpec spec = field(fieldName);
        checkNoPrimaryKey();
        spec.primaryKey = true;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        field(currentFieldName);
        if (hasField(newFieldName)) {
            throw new IllegalArgumentException("Field already exists: " + className + "." + newFieldName);
        }
        Map<String, RealmStore.FieldSpec> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, RealmStore.FieldSpec> e : fields().entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields().clear();
        fields().putAll(renamed);
        for (JsonObject row : rows()) {
            JsonElement value = row.remove(currentFieldName);
            row.add(newFieldName, value == null ? JsonNull.INSTANCE : value);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        field(fieldName);
        fields().remove(fieldName);
        for (JsonObject row : rows()) {
            row.remove(fieldName);
        }
        return this;
    }

    private void checkNoPrimaryKey() {
        for (RealmStore.FieldSpec spec : fields().values()) {
            if (spec.primaryKey) {
                throw new IllegalStateException(className + " already has a primary key");
            }
        }
    }

    static JsonElement defaultValue(String type, boolean required) {
        switch (type) {
            case "int": case "long": case "short": case "byte": case "float": case "double":
                return new JsonPrimitive(0);
            case "boolean":
                return new JsonPrimitive(false);
            case "String":
                return required ? new JsonPrimitive("") : JsonNull.INSTANCE;
            default:
                // A boxed type such as Integer or Boolean falls here and gets null even when
                // required, whereas Realm gives existing rows 0 or false.
                return type.startsWith("RealmList<") ? new JsonArray() : JsonNull.INSTANCE;
        }
    }
}
