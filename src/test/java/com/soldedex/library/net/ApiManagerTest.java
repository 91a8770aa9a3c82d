/*
 * Runs ApiManager against a local HTTP server and checks which token it sends and how it reports a
 * failing server and an absent one. setUp starts the server on a free port and stores its address
 * and a token in shared preferences, where ApiManager reads them; tearDown stops the server and
 * clears ApiManager's cached Retrofit.
 */
package com.soldedex.library.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bridavel.lib.utils.SharePreferencesUtil;
import com.soldedex.library.weight.Constant;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private volatile String token;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the URL stored below uses the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/msg/messageCode/", exchange -> {
            // Records the header of the latest request for the tests to compare; the field is
            // volatile because the handler runs on the server's thread.
            token = exchange.getRequestHeaders().getFirst("Access-Token");
            // A type of "fail" appears in the request path, and the handler answers it with an
            // HTML body and status 500 instead of JSON.
            boolean fail = exchange.getRequestURI().getPath().contains("/type/fail");
            byte[] body = (fail ? "<html>oops</html>" : "{\"code\":\"200\",\"message\":\"验证码已发送\",\"data\":\"ok\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SharePreferencesUtil.put(app, Constant.SP.API_URL, "http://127.0.0.1:" + server.getAddress().getPort());
        SharePreferencesUtil.put(app, Constant.SP.Access_Token, "token-1");
    }

    // ApiManager keeps its Retrofit (and base URL) in static fields: drop them for the next test.
    @After
    public void tearDown() throws Exception {
        server.stop(0);
        for (String name : new String[]{"mRetrofit", "retrofitRxjava"}) {
            Field field = ApiManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private HttpResult<String> send(String type) {
        // Blocks until the call emits exactly one result; the tests below rely on failures also
        // coming back as a result rather than an error.
        return ApiManager.retrofit(app).create(AllService.class).sendMessage("13800000001", type).toBlocking().single();
    }

    @Test
    public void sendsTheStoredTokenAndReadsTheAnswer() {
        HttpResult<String> result = send("1");
        assertEquals("token-1", token);
        assertEquals("200", result.getCode());
        assertEquals("验证码已发送", result.getMessage());
        // The token is changed after the Retrofit has been built, so the second check shows that
        // the header is read from preferences on each request.
        SharePreferencesUtil.put(app, Constant.SP.Access_Token, "token-2");
        send("1");
        assertEquals("token-2", token);
    }

    @Test
    public void non200AndNoServerBecome502Results() {
        HttpResult<String> result = send("fail");
        assertEquals("502", result.getCode());
        assertEquals("服务器错误！", result.getMessage());
        // With the server stopped the connection fails, and that too comes back as a 502 result,
        // this time with the timeout message instead of the server-error one.
        server.stop(0);
        result = send("1");
        assertEquals("502", result.getCode());
        assertEquals("连接服务器超时", result.getMessage());
    }
}
