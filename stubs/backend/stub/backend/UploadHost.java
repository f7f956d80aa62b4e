// Stand-in for the Qiniu upload host and the file host (see the class comment below).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the Qiniu storage the app uploads to (widget/uploadqiniu/UploadFileToQiNiu, Qiniu SDK 7.5.2
 * form upload) and for the file host MyRetrofit.QINIU_URL that shows the stored files.
 * <p>
 * Upload: multipart POST to "/" with the fields "token" (as issued by {@link #issueToken()}, handed out by the
 * backend's qiniuToken), "file" and optionally "key"; answers {"hash","key"} with an X-Reqid header. The hash is
 * Qiniu's etag of the bytes and is the key when none is given. Files: GET "/&lt;key&gt;" returns the stored
 * bytes (a query string such as ?imageMogr2/... is ignored). Files are kept in memory while it runs.
 */
public class UploadHost implements HttpHandler {

    private static final int BLOCK = 4 * 1024 * 1024;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final byte[] secret = new byte[20];
    private final Gson gson = new Gson();
    private long reqId;

    public UploadHost() {
        new SecureRandom().nextBytes(secret);
    }

    /** An upload token in Qiniu's form "AK:sign:urlsafeBase64(policy)", good for one hour. */
    public String issueToken() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "yitisaas");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return "stub-ak:" + b64(sign(encoded)) + ":" + encoded;
    }

    boolean checkToken(String token) {
        if (token == null) return false;
        String[] parts = token.split(":");
        // Only the signature is checked: the access key in the first part is never looked at,
        // unlike Qiniu, which rejects a token whose access key it does not know; and since the
        // secret is drawn at random per instance, a token signed by Qiniu or by another UploadHost
        // fails here.
        if (parts.length != 3 || !parts[1].equals(b64(sign(parts[2])))) return false;
        JsonObject policy = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the deadline is read from the policy; its scope is never checked, unlike Qiniu,
        // which stores the upload only under the bucket (and key) that the scope names.
        return policy.get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
    }

    /** Stores bytes as an upload would and returns their key (the etag). */
    public String put(byte[] data) {
        String hash = etag(data);
        files.put(hash, data);
        return hash;
    }

    public byte[] get(String key) {
        return files.get(key);
    }

    public void reset() {
        files.clear();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                upload(ex);
            } else {
                // The query is dropped here, so a request such as ?imageMogr2/... gets the stored
                // bytes unchanged, unlike Qiniu's file host, which returns the processed image.
                String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
                byte[] data = files.get(key);
                if (data == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 400, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            sendJson(ex, 400, error("multipart form expected"));
            return;
        }
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        Map<String, byte[]> fields = multipart(ex.getRequestBody().readAllBytes(), boundary);
        String token = fields.containsKey("token") ? new String(fields.get("token"), StandardCharsets.UTF_8) : null;
        if (!checkToken(token)) {
            sendJson(ex, 401, error("bad token"));
            return;
        }
        byte[] data = fields.get("file");
        if (data == null) {
            sendJson(ex, 400, error("file is empty"));
            return;
        }
        String hash = etag(data);
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : hash;
        // An existing key is simply overwritten, unlike Qiniu, which refuses different content
        // under a taken key when the scope names only the bucket.
        files.put(key, data);
        System.out.println("[upload] stored " + data.length + " bytes as " + key);
        JsonObject res = new JsonObject();
        res.addProperty("hash", hash);
        res.addProperty("key", key);
        sendJson(ex, 200, res);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> fields = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            int n = head.indexOf("name=\"");
            if (n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] value = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                fields.put(name, value);
            }
            pos = next + 2;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: 0x16 + SHA-1 for up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            if (data.length <= BLOCK) {
                return b64(concat((byte) 0x16, MessageDigest.getInstance("SHA-1").digest(data)));
            }
            ByteArrayOutputStream blocks = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += BLOCK) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(data, off, Math.min(BLOCK, data.length - off));
                blocks.write(sha1.digest());
            }
            return b64(concat((byte) 0x96, MessageDigest.getInstance("SHA-1").digest(blocks.toByteArray())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private JsonObject error(String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("error", msg);
        return res;
    }

    private synchronized void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", "stub-" + (++reqId));
        send(ex, code, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
