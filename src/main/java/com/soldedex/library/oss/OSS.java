/*
 * Shares one OSS client and the image-loading helpers across the app. getOSS builds the client on
 * first use with the static credentialProvider, which fetches temporary credentials by posting to
 * a token endpoint and reading them from the JSON reply. The two load methods decide, per string,
 * whether Glide should fetch an OSS object through OSSLoad or a plain address. LoadListener offers
 * empty hooks for callers to override as needed.
 */
package com.soldedex.library.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soldedex.library.oss.glide.OSSLoad;
import com.soldedex.library.weight.Constant;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OSS {
    private static com.alibaba.sdk.android.oss.OSS oss;
    public static final String ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    public static final String bucketName = "sample-img";
    private final static MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    /**
     * Credentials source handed to the OSS client in getOSS; each call creates a new HTTP client
     * and makes a blocking POST with an empty form body.
     */
    public static OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

        /**
         * 联网获取 token
         */
        @Override
        public OSSFederationToken getFederationToken() {
            RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, "");
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("https://api.sample-host.example/Sts/getStsToken")
                    .post(body)
                    .build();
            // Returned as null when the request fails, the HTTP status isn't a success, code
            // differs from HTTP_OK, or an IO or JSON error is caught.
            OSSFederationToken ossFederationToken = null;

            // execute() blocks until the server answers, so this must never run on the main
            // thread. The response is closed when the block ends.
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String json = response.body().source().readString(Charset.forName("utf-8"));
                    JSONObject jsonBase = new JSONObject(json);
                    if (TextUtils.equals(jsonBase.getString("code"), Constant.HTTP_CODES.HTTP_OK)) {
                        String accessKeyId = "";
                        String accessKeySecret = "";
                        String securityToken = "";
                        String expiration = "";
                        // getString throws JSONException if any of the four keys is missing, which
                        // lands in the catch below and leaves the token null.
                        JSONObject jsonObjs = jsonBase.getJSONObject("data");
                        accessKeyId = jsonObjs.getString("accessKeyId");
                        accessKeySecret = jsonObjs.getString("accessKeySecret");
                        securityToken = jsonObjs.getString("securityToken");
                        expiration = jsonObjs.getString("expiration");
                        ossFederationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ossFederationToken;
        }
    };

    public static <T extends ImageView> void loadImage(T t, String path) {

    }


    /**
     * 数字形式的 key 按 OSS 对象加载，否则按普通地址加载
     */
    public static RequestBuilder<Drawable> load(Context context, String url) {
        // Example: "1024" parses as a long, so Glide gets new OSSLoad("1024"); "a.png", null or a
        // number too large for a long throws, the exception is ignored, and Glide gets the string
        // itself.
        Object load = url;
        try {
            Long.parseLong(url);
            load = new OSSLoad(url);
        } catch (Exception e) {

        }
        return Glide.with(context).load(load);
    }

    /**
     * 数字形式的 key 按 OSS 对象加载，否则按普通地址加载
     */
    public static RequestBuilder<Bitmap> load(Fragment fragment, String url) {
        // Same choice as the Context version, but the request is tied to the fragment and decodes
        // to a Bitmap through asBitmap.
        Object load = url;
        try {
            Long.parseLong(url);
            load = new OSSLoad(url);
        } catch (Exception e) {

        }
        return Glide.with(fragment).asBitmap().load(load);
    }

    public static com.alibaba.sdk.android.oss.OSS getOSS(Context mContext) {
        // Created once with the first caller's context and reused on every later call, whatever
        // context is passed.
        if (oss == null) {
            oss = new OSSClient(mContext, ENDPOINT, credentialProvider);
        }
        return oss;
    }

    /**
     * Callbacks with empty default bodies, so a subclass overrides only the stages it needs.
     */
    public static abstract class LoadListener<T extends View> {

        public void onStart(T t) {

        }

        public void onError(T t) {

        }

        public void onSuccess(T t) {

        }

        public void onSuccess(T imageView, Bitmap bitmap) {

        }
    }
}
