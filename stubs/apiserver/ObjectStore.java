// Part of a working replacement for the driver app's own API server, which can't be had here:
// the STS credentials that com.soldedex.library.oss.OSS asks for, and the OSS object store the
// OSS SDK talks to (PUT stores the bytes under the key, GET/HEAD return them, DELETE removes them).
// Requests must carry a live STS key and token, signed the OSS V1 way ("OSS ak:signature");
// errors come back as OSS XML errors. Buckets are those the seed names.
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

final class ObjectStore {
    private final State s;
    private final SecureRandom random = new SecureRandom();
    /** Whether the V1 signature is checked (the key and token are always checked). */
    volatile boolean checkSignature = true;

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

    /**
     * Bucket and key of an OSS request, or null when the host is not an OSS host:
     * "bucket.oss-xx.example/key" (virtual host, as the SDK sends) or "oss-xx.example/bucket/key".
     */
    String[] target(String hostHeader, String path) {
        if (hostHeader == null) return null;
        String host = hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        int dot = host.indexOf('.');
        if (dot > 0 && s.buckets.contains(host.substring(0, dot))) return new String[]{host.substring(0, dot), path.substring(1)};
        if (host.startsWith("oss-") || host.startsWith("oss.")) {
            int slash = path.indexOf('/', 1);
            return slash < 0 ? new String[]{path.substring(1), ""} : new String[]{path.substring(1, slash), path.substring(slash + 1)};
        }
        return null;
    }

    void handle(HttpExchange ex, String[] target, byte[] body) throws IOException {
        String bucket = target[0], key = target[1], method = ex.getRequestMethod();
        Headers h = ex.getRequestHeaders();
        if (!s.buckets.contains(bucket)) {
            error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        if (key.isEmpty()) {
            error(ex, 501, "NotImplemented", "Only object operations are served here.");
            return;
        }
        String denied = denied(ex, bucket, key);
        if (denied != null) {
            error(ex, 403, denied.substring(0, denied.indexOf(':')), denied.substring(denied.indexOf(':') + 1));
            return;
        }
        String id = bucket + "/" + key;
        StoredObject o = s.objects.get(id);
        Headers out = ex.getResponseHeaders();
        out.set("x-oss-request-id", hex(12).toUpperCase(Locale.ROOT));
        switch (method) {
            case "PUT": {
                String md5 = Base64.getEncoder().encodeToString(digest(body));
                if (h.getFirst("Content-MD5") != null && !h.getFirst("Content-MD5").equals(md5)) {
                    error(ex, 400, "InvalidDigest", "The Content-MD5 you specified is not valid.");
                    return;
                }
                o = new StoredObject();
                o.bucket = bucket;
                o.key = key;
                o.data = body;
                o.contentType = h.getFirst("Content-Type") == null ? "application/octet-stream" : h.getFirst("Content-Type");
                o.etag = "\"" + hexOf(digest(body)) + "\"";
                o.time = State.now();
                s.objects.put(id, o);
                out.set("Content-MD5", md5);
                describe(out, o);
                ex.sendResponseHeaders(200, -1);
                return;
            }
            case "GET":
            case "HEAD":
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                describe(out, o);
                out.set("Content-Type", o.contentType);
                out.set("Last-Modified", utc(o.time, "EEE, dd MMM yyyy HH:mm:ss 'GMT'"));
                if (method.equals("HEAD")) {
                    out.set("Content-Length", String.valueOf(o.data.length));
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                ex.sendResponseHeaders(200, o.data.length == 0 ? -1 : o.data.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(o.data);
                }
                return;
            case "DELETE":
                s.objects.remove(id);
                ex.sendResponseHeaders(204, -1);
                return;
            default:
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void describe(Headers out, StoredObject o) {
        out.set("ETag", o.etag);
        out.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(o.data)));
        out.set("x-oss-object-type", "Normal");
    }

    /** "Code:message" when the request's credentials do not hold, else null. */
    private String denied(HttpExchange ex, String bucket, String key) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied:You have no right to access this object because of bucket acl.";
        }
        String ak = auth.substring(4, auth.lastIndexOf(':')).trim(), signature = auth.substring(auth.lastIndexOf(':') + 1);
        Sts t = s.sts.get(ak);
        if (t == null) return "InvalidAccessKeyId:The OSS Access Key Id you provided does not exist in our records.";
        if (!t.securityToken.equals(h.getFirst("x-oss-security-token"))) return "InvalidSecurityToken:The security token you provided is not valid.";
        if (State.now() > t.expires) return "SecurityTokenExpired:The security token you provided has expired.";
        if (!checkSignature) return null;
        StringBuilder sts = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            sts.append(h.getFirst(name) == null ? "" : h.getFirst(name).trim()).append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, java.util.List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) oss.put(name, e.getValue().get(0).trim());
        }
        for (Map.Entry<String, String> e : oss.entrySet()) sts.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        sts.append('/').append(bucket).append('/').append(key);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null && !query.isEmpty()) sts.append('?').append(query);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(t.accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(sts.toString().getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(signature)) {
                return "SignatureDoesNotMatch:The request signature we calculated does not match the signature you provided. StringToSign: "
                        + sts.toString().replace("\n", "\\n");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String rid = hex(12).toUpperCase(Locale.ROOT);
        String host = ex.getRequestHeaders().getFirst("Host");
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + escape(message)
                + "</Message>\n  <RequestId>" + rid + "</RequestId>\n  <HostId>" + escape(String.valueOf(host)) + "</HostId>\n</Error>\n")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.getResponseHeaders().set("x-oss-request-id", rid);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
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

    /** CRC-64/ECMA-182 as OSS computes it (reflected, init and final xor all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
        }
        return ~crc;
    }
}
