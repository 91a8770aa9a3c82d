/*
 * Retrofit factory that answers every response type with the same converter class, built from
 * Gson's adapter for that type. Request bodies are not handled here, so Retrofit asks its other
 * factories for them.
 */
package com.soldedex.library.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response body through MyGsonResponseBodyConverter with the given Gson.
 */
public class MyGsonConverter extends Converter.Factory {
    private final Context context;
    private final Gson gson;

    private MyGsonConverter(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    public static MyGsonConverter create(Context context, Gson gson) {
        // Keeps the application context where there is one, so the factory holds no activity.
        return new MyGsonConverter(context.getApplicationContext() != null ? context.getApplicationContext() : context, gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new MyGsonResponseBodyConverter<>(gson.getAdapter(TypeToken.get(type)), context);
    }
}
