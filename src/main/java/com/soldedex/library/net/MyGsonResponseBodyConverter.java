/*
 * Converts a Retrofit response body with a Gson adapter, and broadcasts ACTION_OUT when the body's
 * code field equals HTTP_ERROR_500 or HTTP_ERROR_501. A body that fails to convert is rebuilt as
 * an HttpResult holding its code and message, or HTTP_ERROR_502 when it is not a JSON object. That
 * HttpResult is then read back through the adapter, so the caller still gets T.
 */
package com.soldedex.library.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.soldedex.library.weight.Constant;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class MyGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final String ACTION_OUT = "com.soldedex.library.net.out";
    private Context mContext;
    private final TypeAdapter<T> adapter;

    MyGsonResponseBodyConverter(TypeAdapter<T> adapter, Context mContext) {
        this.mContext = mContext;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as a string for the fallback path, and
        // finally closes it on every path.
        String response = value.string();
        try {
            T data = adapter.fromJson(response);
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when code is missing, so a body that converts fine but has no code
            // also lands on the fallback path.
            if (TextUtils.equals(jsonObject.getString("code"), Constant.HTTP_CODES.HTTP_ERROR_500)||TextUtils.equals(jsonObject.getString("code"), Constant.HTTP_CODES.HTTP_ERROR_501)) {
                mContext.sendBroadcast(new Intent(ACTION_OUT));
            }
            return data;
        } catch (Exception e) {
            // build a fallback result from the raw body
            HttpResult<Object> data = new HttpResult<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (TextUtils.equals(jsonObject.getString("code"), Constant.HTTP_CODES.HTTP_ERROR_500)||TextUtils.equals(jsonObject.getString("code"), Constant.HTTP_CODES.HTTP_ERROR_501)) {
                    mContext.sendBroadcast(new Intent(ACTION_OUT));
                }

                data.setCode(jsonObject.getString("code"));
                data.setMessage(jsonObject.getString("message"));
            } catch (JSONException e1) {
                data.setCode(Constant.HTTP_CODES.HTTP_ERROR_502);
                // HTML pages are replaced by the server-error text. Any other non-JSON body, such
                // as a plain-text error, becomes the message unchanged.
                if (response.contains("<html>")) {
                    data.setMessage("服务器错误！");
                } else {
                    data.setMessage(response);

                }
                e1.printStackTrace();
            }
            // The JSON round trip turns the fallback into T; if the adapter cannot read this
            // shape, its exception reaches the caller.
            String json = new Gson().toJson(data);
            return adapter.fromJson(json);
        } finally {
            value.close();
        }
    }
}
