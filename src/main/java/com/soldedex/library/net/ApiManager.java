/*
 * Builds and caches two Retrofit clients with the same OkHttp setup. On every request that setup
 * adds headers, including an Access-Token read from shared preferences. It turns failed or non-200
 * calls into a 200 response whose plain-text body is an error message. It also logs traffic at
 * body level, dropping the token and password lines. retrofit() uses the RxJava 1 call adapter and
 * retrofitRxjava() the RxJava 2 one; each reads the base URL and keeps the Context only from its
 * first call. The changeNet overloads subscribe on the IO scheduler and deliver results on the
 * Android main thread.
 */
package com.soldedex.library.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.net.bean.RealmString;
import com.soldedex.library.weight.AllUtils;
import com.soldedex.library.weight.ArrayToStringTypeAdapter;
import com.soldedex.library.weight.Constant;

import io.reactivex.Flowable;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiManager {
    /**
     * Built on the first call to retrofit() and returned unchanged afterwards, so its base URL and
     * captured Context come from that first call.
     */
    private static Retrofit mRetrofit;
    /**
     * Same lifetime as mRetrofit, but built by retrofitRxjava() with the RxJava 2 call adapter.
     */
    private static Retrofit retrofitRxjava;

    /**
     * subscribeOn sets where upstream work such as the network call starts, so its place in the
     * chain does not matter. observeOn moves only the downstream emissions to the main thread.
     */
    public static <T> Observable<T> changeNet(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same thread split for an RxJava 2 Flowable, which needs the io.reactivex schedulers instead
     * of the RxJava 1 ones.
     */
    public static <T> Flowable<T> changeNet(Flowable<T> observable) {
        return observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public static <T> io.reactivex.Observable<T> changeNet(io.reactivex.Observable<T> observable) {
        return observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Assigned only when retrofit() builds its client; retrofitRxjava() creates its own local
     * logger and never touches this field.
     */
    public static HttpLoggingInterceptor interceptor;

    public static Retrofit retrofit(Context mContext) {
        if (mRetrofit == null) {
            // Receives each line the logging interceptor emits, one line per call.
            interceptor = new HttpLoggingInterceptor((String message) -> {
                // keep the access token and the passwords of the form bodies out of the log
                if (message.startsWith("Access-Token:") || message.startsWith("pass=")) {
                    return;
                }
                if (message.contains("-->") && message.contains("http")) {
                    Log.e("", "\r\n\r\n\r\n");
                    Log.e("okhttp开始请求", "------------------------------------------------------------------------------------------------------");
                }
                if (message.contains("<--") && message.contains("ms")) {
                    Log.e("", "\r\n\r\n\r\n");
                    Log.e("okhttp开始响应", "------------------------------------------------------------------------------------------------------");
                }

                // A line that parses as a JSON object goes to AllUtils.printJson. Any other line,
                // headers included, throws JSONException and is logged raw.
                try {
                    AllUtils.printJson("okhttp　　　　　", new JSONObject(message).toString(), "okhttp");

                } catch (JSONException e) {
                    Log.e("okhttp　　　　　", message + "");
                }
                // End markers are checked after the line itself is printed, so the closing
                // separator follows the END line.
                if (message.contains("-->") && message.contains("END")) {
                    Log.e("okhttp结束请求", "------------------------------------------------------------------------------------------------------");
                    Log.e("", "\r\n\r\n\r\n");
                }
                if (message.contains("<--") && message.contains("END")) {
                    Log.e("okhttp结束响应", "------------------------------------------------------------------------------------------------------");
                    Log.e("", "\r\n\r\n\r\n");
                }
            });

            // At BODY level the interceptor emits headers and full bodies, which is why the token
            // and password lines are filtered above.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Interceptors run in the order they are added, so the logging interceptor sits inside
            // the header one. It logs the real response or failure, and the substituted 200 is
            // never logged. Failed connections are retried, with a 10-second connect timeout.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        // Runs for every request, so the token is read fresh each time, and a
                        // token saved after the client was built is still sent.
                        Request request = chain.request().newBuilder()
                                .addHeader("Access-Token", SharePreferencesUtil.get(mContext, Constant.SP.Access_Token, ""))
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .addHeader("Accept-Encoding", "gzip, deflate")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "*/*")
                                .build();
                        // Stays null when proceed throws; error then holds the exception message,
                        // or "null" via String.valueOf if the exception had no message.
                        Response response = null;
                        String error = "";
                        try {
                            response = chain.proceed(request);
                        } catch (Exception e) {
                            error = String.valueOf(e.getMessage());
                            e.printStackTrace();
                        }
                        // replace failed or non-200 responses with a 200 carrying an error text
                        if (response == null || response.code() != 200) {
                            // The real response is closed before it is replaced, so its resources
                            // are freed.
                            if (response != null) {
                                response.close();
                            }
                            // A forced 200 makes Retrofit hand the text body to the converter
                            // instead of raising an HTTP error. For example, a refused connection
                            // whose message contains "Failed to connect to" gives the timeout
                            // text. A 404 leaves error empty and gives the generic server-error
                            // text. Response.Builder requires the request, protocol, code and
                            // message set here.
                            response = new Response.Builder()
                                    .code(200).message("OK")
                                    .body(ResponseBody.create(response == null ? MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8") : response.body().contentType(), error.contains("Failed to connect to") ? "连接服务器超时" : "服务器错误！"))
                                    .request(request)
                                    .protocol(Protocol.HTTP_1_0)
                                    .build();
                        }

                        return response;
                    }).addInterceptor(interceptor).retryOnConnectionFailure(true)//错误重连
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .build();

            // Read only while building. A later change to API_URL has no effect on the cached
            // instance, and baseUrl throws IllegalArgumentException if the stored value is not a
            // valid HTTP URL.
            String url = SharePreferencesUtil.get(mContext, Constant.SP.API_URL, "https://api.sample-host.example:8443");

            Type type = new TypeToken<RealmList<RealmString>>() {
            }.getType();
            new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass().equals(RealmObject.class);
                        }

                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    }).registerTypeAdapter(type, new TypeAdapter<RealmList<RealmString>>() {
                @Override
                public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {

                }

                @Override
                public RealmList<RealmString> read(JsonReader in) throws IOException {
                    RealmList<RealmString> strings = new RealmList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        strings.add(new RealmString(in.nextString()));
                    }
                    in.endArray();
                    return strings;
                }
            }).create();
            // The RxJava 1 call adapter makes service methods return rx.Observable, which the
            // first changeNet overload and BaseSubscriber work with.
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)//设置服务器路径
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加rx适配器
                    .addConverterFactory(MyGsonConverter.create(mContext, ArrayToStringTypeAdapter.getGson()))
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Twin of retrofit() with its own cache field and the RxJava 2 call adapter; the two builders
     * share no state, so a change to one interceptor has to be repeated in the other.
     */
    public static Retrofit retrofitRxjava(Context mContext) {
        if (retrofitRxjava == null) {
            // A local logger, separate from the static interceptor field, with the same filtering
            // and separators.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor((String message) -> {
                // keep the access token and the passwords of the form bodies out of the log
                if (message.startsWith("Access-Token:") || message.startsWith("pass=")) {
                    return;
                }
                if (message.contains("-->") && message.contains("http")) {
                    Log.e("", "\r\n\r\n\r\n");
                    Log.e("okhttp开始请求", "------------------------------------------------------------------------------------------------------");
                }
                if (message.contains("<--") && message.contains("ms")) {
                    Log.e("", "\r\n\r\n\r\n");
                    Log.e("okhttp开始响应", "------------------------------------------------------------------------------------------------------");
                }

                try {
                    AllUtils.printJson("okhttp　　　　　", new JSONObject(message).toString(), "okhttp");

                } catch (JSONException e) {
                    Log.e("okhttp　　　　　", message + "");
                }
                if (message.contains("-->") && message.contains("END")) {
                    Log.e("okhttp结束请求", "------------------------------------------------------------------------------------------------------");
                    Log.e("", "\r\n\r\n\r\n");
                }
                if (message.contains("<--") && message.contains("END")) {
                    Log.e("okhttp结束响应", "------------------------------------------------------------------------------------------------------");
                    Log.e("", "\r\n\r\n\r\n");
                }
            });

            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request().newBuilder()
                                    .addHeader("Access-Token", SharePreferencesUtil.get(mContext, Constant.SP.Access_Token, ""))
                                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                    .addHeader("Accept-Encoding", "gzip, deflate")
                                    .addHeader("Connection", "keep-alive")
                                    .addHeader("Accept", "*/*")
                                    .build();
                            Response response = null;
                            String error = "";
                            try {
                                response = chain.proceed(request);
                            } catch (Exception e) {
                                error = String.valueOf(e.getMessage());
                                e.printStackTrace();
                            }
                            // replace failed or non-200 responses with a 200 carrying an error text
                            if (response == null || response.code() != 200) {
                                if (response != null) {
                                    response.close();
                                }
                                response = new Response.Builder()
                                        .code(200).message("OK")
                                        .body(ResponseBody.create(response == null ? MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8") : response.body().contentType(), error.contains("Failed to connect to") ? "连接服务器超时" : "服务器错误！"))
                                        .request(request)
                                        .protocol(Protocol.HTTP_1_0)
                                        .build();
                            }
                            return response;
                        }
                    }).addInterceptor(interceptor).retryOnConnectionFailure(true)//错误重连
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .build();
            String url = SharePreferencesUtil.get(mContext, Constant.SP.API_URL, "https://api.sample-host.example:8443");
            Type type = new TypeToken<RealmList<RealmString>>() {
            }.getType();
            new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        public boolean shouldSkipField(FieldAttributes f) {
                            return f.getDeclaringClass().equals(RealmObject.class);
                        }

                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    }).registerTypeAdapter(type, new TypeAdapter<RealmList<RealmString>>() {
                @Override
                public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {

                }

                @Override
                public RealmList<RealmString> read(JsonReader in) throws IOException {
                    RealmList<RealmString> strings = new RealmList<>();
                    in.beginArray();
                    while (in.hasNext()) {
                        strings.add(new RealmString(in.nextString()));
                    }
                    in.endArray();
                    return strings;
                }
            }).create();
            // RxJava2CallAdapterFactory lets service methods return io.reactivex Observable or
            // Flowable, which the matching changeNet overloads schedule.
            retrofitRxjava = new Retrofit.Builder()
                    .baseUrl(url)//设置服务器路径
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .addConverterFactory(MyGsonConverter.create(mContext, ArrayToStringTypeAdapter.getGson()))
                    .build();
        }
        return retrofitRxjava;
    }
}
