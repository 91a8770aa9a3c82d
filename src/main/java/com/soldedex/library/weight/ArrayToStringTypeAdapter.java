/*
 * Builds a Gson whose String handling is replaced by this adapter, so every String field accepts
 * any JSON value. The same Gson skips fields declared directly on Realm's base class. read turns
 * the next token into text, and write emits a plain JSON string.
 */
package com.soldedex.library.weight;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmObject;

import java.io.IOException;

/**
 * Reads any JSON value where a String is expected: an array or object (e.g. a "data": [] where
 * the code wants a String) becomes its JSON text, numbers and booleans their text.
 */
public class ArrayToStringTypeAdapter extends TypeAdapter<String> {

    /**
     * The app's Gson: this adapter for String, and the fields Realm's base class declares left out.
     */
    public static Gson getGson() {
        // Creates a new instance on each call. Registering for String.class overrides Gson's
        // built-in String handling everywhere.
        return new GsonBuilder()
                .registerTypeAdapter(String.class, new ArrayToStringTypeAdapter())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips only fields whose declaring class is RealmObject itself. Fields
                        // declared in subclasses are still handled.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // A null value is written as JSON null.
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // Consumes the null token so the reader moves on to the next value.
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            return String.valueOf(in.nextBoolean());
        }
        if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
            // Consumes the whole nested value and re-serializes it compactly, so [ 1, 2 ] becomes
            // "[1,2]".
            return JsonParser.parseReader(in).toString();
        }
        // Reached for strings and numbers. nextString returns a number's literal text, so 3.50
        // stays "3.50".
        return in.nextString();
    }
}
