// Part of a working replacement for the driver app's own API server, which can't be had here:
// the STS credentials that com.soldedex.library.oss.OSS asks for, and the OSS object store the
// OSS SDK talks to (PUT stores the bytes under the key, GET returns them). Requests must carry a
// live STS key and token, signed the OSS V1 way ("OSS ak:signature"); errors come back as a small
// XML error. Buckets are those the seed names.
package apiserver;

import apiserver.State.StoredObject;
import apiserver.State.Sts;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves only PUT and GET of whole objects; any other method gets 405 MethodNotAllowed, whereas
 * OSS also answers HEAD, DELETE, listing and multipart requests.
 */
final class ObjectStore {
    private final State s;
    private final SecureRandom random = new SecureRandom();

    ObjectStore(State s) {
        this.s = s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hexOf(b).toLowerCase(Locale.ROOT);
    }

    private static String utc(long unix, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(unix * 1000L));
    }

    /** New temporary credentials valid for one hour: the data of /Sts/getStsToken. */
    JsonObject issueSts() {
        Sts t = new Sts();
        t.accessKeyId = "STS." + hex(10);
        t.accessKeySecret = hex(20);
        t.securityToken = Base64.getEncoder().encodeToString(hex(32).getBytes(StandardCharsets.US_ASCII));
        t.expires = State.now() + 3600;
        s.sts.put(t.accessKeyId, t);
        return Api.obj("accessKeyId", t.accessKeyId, "accessKeySecret", t.accessKeySecret, "securityToken", t.securityToken,
                "expiration", utc(t.expires, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    /** Bucket and key of a request to "bucket.oss-host/key" (as the SDK sends), or null for another host. */
    String[] target(String hostHeader, String path) {
        if (hostHeader == null) return null;
        String host = hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        int dot = host.indexOf('.');
        return dot > 0 && s.buckets.contains(host.substring(0, dot)) ? new String[]{host.substring(0, dot), path.substring(1)} : null;
    }

    void handle(HttpExchange ex, String[] target, byte[] body) throws IOException {
        String bucket = target[0], key = target[1], method = ex.getRequestMethod();
        String denied = denied(ex, bucket, key);
        if (denied != null) {
            // Every refusal goes out as AccessDenied, unlike OSS, which names the cause with codes
            // such as InvalidAccessKeyId or SignatureDoesNotMatch.
            error(ex, 403, "AccessDenied", denied);
            return;
        }
        String id = bucket + "/" + key;
        Headers out = ex.getResponseHeaders();
        if (method.equals("PUT")) {
            // The Content-MD5 header is signed but never checked against the body here, while OSS
            // rejects an upload whose digest does not match.
            StoredObject o = stored(bucket, key, body, ex.getRequestHeaders().getFirst("Content-Type") == null
                    ? "application/octet-stream" : ex.getRequestHeaders().getFirst("Content-Type"));
            s.objects.put(id, o);
            out.set("ETag", o.etag);
            ex.sendResponseHeaders(200, -1);
        } else if (method.equals("GET")) {
            StoredObject o = s.objects.get(id);
            if (o == null) {
                error(ex, 404, "NoSuchKey", "没有这个对象：" + key);
                return;
            }
            out.set("ETag", o.etag);
            out.set("Content-Type", o.contentType);
            out.set("Last-Modified", utc(o.time, "EEE, dd MMM yyyy HH:mm:ss 'GMT'"));
            ex.sendResponseHeaders(200, o.data.length == 0 ? -1 : o.data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(o.data);
            }
        } else {
            error(ex, 405, "MethodNotAllowed", "只支持上传和读取");
        }
    }

    /** An object as stored now: these bytes under bucket/key, with their MD5 as its ETag. */
    static StoredObject stored(String bucket, String key, byte[] data, String contentType) {
        StoredObject o = new StoredObject();
        o.bucket = bucket;
        o.key = key;
        o.data = data;
        o.contentType = contentType;
        o.etag = "\"" + hexOf(digest(data)) + "\"";
        o.time = State.now();
        return o;
    }

    /** Why the request's STS key, token or V1 signature ("OSS ak:signature") does not hold, or null. */
    private String denied(HttpExchange ex, String bucket, String key) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "缺少签名";
        String ak = auth.substring(4, auth.lastIndexOf(':')).trim(), signature = auth.substring(auth.lastIndexOf(':') + 1);
        Sts t = s.sts.get(ak);
        if (t == null) return "未知的临时密钥";
        if (!t.securityToken.equals(h.getFirst("x-oss-security-token"))) return "临时令牌不符";
        if (State.now() > t.expires) return "临时令牌已过期";
        // The Date header enters the signature, but its distance from the server clock is never
        // checked, unlike OSS, which refuses a request whose time is too far off.
        StringBuilder stringToSign = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            stringToSign.append(h.getFirst(name) == null ? "" : h.getFirst(name).trim()).append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, java.util.List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) oss.put(name, e.getValue().get(0).trim());
        }
        for (Map.Entry<String, String> e : oss.entrySet()) stringToSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        stringToSign.append('/').append(bucket).append('/').append(key);
        String query = ex.getRequestURI().getRawQuery();
        // The whole raw query is signed here, whereas OSS puts only its defined sub-resources into
        // the signed resource.
        if (query != null && !query.isEmpty()) stringToSign.append('?').append(query);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(t.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature) ? null : "签名不符";
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + escape(message)
                + "</Message></Error>\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, xml.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(xml);
        }
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] digest(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hexOf(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
