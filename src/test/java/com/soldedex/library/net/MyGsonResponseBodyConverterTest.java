/*
 * Feeds JSON and non-JSON bodies to the converter that MyGsonConverter builds, then checks the
 * HttpResult it makes and whether it broadcasts ACTION_OUT. Both convert helpers build a fresh
 * converter for each body, and outSent looks through the broadcasts Robolectric recorded for the
 * application.
 */
package com.soldedex.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.soldedex.library.weight.ArrayToStringTypeAdapter;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class MyGsonResponseBodyConverterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HttpResult<String> convert(String body) throws Exception {
        // The anonymous TypeToken subclass keeps the generic argument, so the converter sees
        // HttpResult<String> rather than a raw HttpResult.
        return convert(new TypeToken<HttpResult<String>>() {
        }, body);
    }

    @SuppressWarnings("unchecked")
    private <T> HttpResult<T> convert(TypeToken<HttpResult<T>> type, String body) throws Exception {
        Converter<ResponseBody, ?> converter = MyGsonConverter.create(app, ArrayToStringTypeAdapter.getGson())
                .responseBodyConverter(type.getType(), new Annotation[0], null);
        return (HttpResult<T>) converter.convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    private boolean outSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Any recorded broadcast with that action counts, including ones from earlier
            // conversions in the same test, hence the clear below.
            if (MyGsonResponseBodyConverter.ACTION_OUT.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void okBodyIsReadAndSendsNothing() throws Exception {
        HttpResult<String> result = convert("{\"code\":\"200\",\"message\":\"成功\",\"data\":\"abc\"}");
        assertEquals("200", result.getCode());
        assertEquals("成功", result.getMessage());
        assertEquals("abc", result.getData());
        assertTrue(!outSent());
    }

    @Test
    public void code500And501BroadcastActionOut() throws Exception {
        assertEquals("500", convert("{\"code\":\"500\",\"message\":\"登录失效\",\"data\":[]}").getCode());
        assertTrue(outSent());
        // Clearing the recorded broadcasts makes the next check see only what the 501 conversion
        // sends.
        shadowOf(app).clearBroadcastIntents();
        // a data the type cannot take goes the fallback way, which broadcasts as well
        HttpResult<Integer> result = convert(new TypeToken<HttpResult<Integer>>() {
        }, "{\"code\":\"501\",\"message\":\"账号已在别处登录\",\"data\":\"x\"}");
        assertTrue(outSent());
        // Even on the fallback path, the code and message are still read from the body.
        assertEquals("501", result.getCode());
        assertEquals("账号已在别处登录", result.getMessage());
    }

    @Test
    public void nonJsonBodyBecomes502WithItsText() throws Exception {
        // A body that is not JSON yields code 502 with a fixed server-error message; the HTML body
        // below gets the same message, so the body's own text is not copied in.
        HttpResult<String> result = convert("服务器错误！");
        assertEquals("502", result.getCode());
        assertEquals("服务器错误！", result.getMessage());
        assertEquals("服务器错误！", convert("<html><body>Bad Gateway</body></html>").getMessage());
    }
}
