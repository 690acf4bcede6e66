// Stand-in for the karaoke SDK's servers, reached directly (not as a proxy) under /karaoke, all
// state in memory while the server runs:
// - the karaoke API (API Gateway, DevcammentClient) under /karaoke: shows, identities, user groups
//   and clips ("camments");
// - the karaoke bot: a clip posted to a group gets a score once its audio is stored (one point per
//   2 KB of audio, at most 12);
// - the storage service (S3, path-style) under /karaoke/s3: keeps uploaded objects and serves them;
// - the token service (STS AssumeRoleWithWebIdentity) under /karaoke/sts: session credentials for
//   a token the API handed out.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

public class KaraokeApi {

    private static final String PASSCODE = "karaoke";
    private static final String SHOW_MEDIA = "http://www.sytenex.es/media/video.mp4";
    private static final String THUMBNAILS = "http://www.sytenex.es/imagenes/karaoke/";
    private static final String SHARE = "http://www.sytenex.es/karaoke/compartir/";
    private static final int MAX_SCORE = 12;
    private static final int BYTES_PER_POINT = 2048;

    private static final Map<String, Map<String, Object>> SHOWS = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> GROUPS = new HashMap<>();
    private static final Map<String, Map<String, Object>> CLIPS = new LinkedHashMap<>();
    /** Country of each clip, as posted, for the bot. */
    private static final Map<String, String> CLIP_COUNTRIES = new HashMap<>();
    /** Stored objects: "bucket/key" → content. */
    private static final Map<String, byte[]> OBJECTS = new HashMap<>();
    /** Identity tokens handed out: token → identity id. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** Identities of signed-in users: login token → identity id. */
    private static final Map<String, String> LOGINS = new HashMap<>();

    static {
        addShow("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0001", "es");
        addShow("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0002", "fr");
        addShow("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0003", "it");
        addShow("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0004", "de");
        addShow("6d1c2a44-0e5b-4f0a-9c1e-2f8b7a1d0005", "gb");
    }

    private static void addShow(String uuid, String countryCode) {
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("uuid", uuid);
        show.put("thumbnail", THUMBNAILS + countryCode + ".png");
        show.put("countryCode", countryCode);
        show.put("url", SHOW_MEDIA);
        show.put("startAt", 0L);
        SHOWS.put(uuid, show);
    }

    public static void handle(HttpExchange exchange, String path) throws IOException {
        try {
            synchronized (KaraokeApi.class) {
                route(exchange, path.substring("/karaoke".length()));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", json(error(e.toString())));
        } finally {
            exchange.close();
        }
    }

    private static void route(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String[] p = path.replaceAll("/+$", "").split("/");

        if (path.startsWith("/s3/")) {
            storage(exchange, path.substring("/s3/".length()));
        } else if (path.startsWith("/sts")) {
            tokenService(exchange, parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        } else if (method.equals("GET") && path.equals("/shows")) {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("items", PASSCODE.equals(query.get("passcode")) ? new ArrayList<Object>(SHOWS.values()) : new ArrayList<>());
            sendJson(exchange, 200, list);
        } else if (method.equals("GET") && p.length == 3 && p[1].equals("shows")) {
            sendJson(exchange, SHOWS.containsKey(p[2]) ? 200 : 404, SHOWS.containsKey(p[2]) ? SHOWS.get(p[2]) : error("no show " + p[2]));
        } else if (method.equals("GET") && path.equals("/users/get-open-id-token")) {
            sendJson(exchange, 200, openIdToken(query.get("fbAccessToken")));
        } else if (method.equals("POST") && path.equals("/usergroups")) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("uuid", UUID.randomUUID().toString());
            group.put("userCognitoIdentityId", null);
            group.put("timestamp", String.valueOf(System.currentTimeMillis()));
            GROUPS.put((String) group.get("uuid"), group);
            sendJson(exchange, 200, group);
        } else if (method.equals("GET") && p.length == 3 && p[1].equals("usergroups")) {
            sendJson(exchange, GROUPS.containsKey(p[2]) ? 200 : 404, GROUPS.containsKey(p[2]) ? GROUPS.get(p[2]) : error("no group " + p[2]));
        } else if (p.length == 4 && p[1].equals("usergroups") && p[3].equals("camments")) {
            if (!GROUPS.containsKey(p[2])) {
                sendJson(exchange, 404, error("no group " + p[2]));
            } else if (method.equals("POST")) {
                postClip(exchange, p[2]);
            } else {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> clip : CLIPS.values()) {
                    if (p[2].equals(clip.get("userGroupUuid"))) {
                        items.add(score(clip));
                    }
                }
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("items", items);
                sendJson(exchange, 200, list);
            }
        } else if (method.equals("DELETE") && p.length == 5 && p[1].equals("usergroups") && p[3].equals("camments")) {
            Map<String, Object> clip = CLIPS.get(p[4]);
            boolean found = clip != null && p[2].equals(clip.get("userGroupUuid"));
            if (found) {
                CLIPS.remove(p[4]);
            }
            send(exchange, found ? 204 : 404, null, null);
        } else if (method.equals("GET") && p.length == 3 && p[1].equals("camments")) {
            Map<String, Object> clip = CLIPS.get(p[2]);
            sendJson(exchange, clip == null ? 404 : 200, clip == null ? error("no camment " + p[2]) : score(clip));
        } else {
            sendJson(exchange, 404, error("no route " + method + " " + path));
        }
    }

    /** The identity of a login token (the same one each time), or a new identity for a guest. */
    private static Map<String, Object> openIdToken(String loginToken) {
        String identityId = loginToken == null ? null : LOGINS.get(loginToken);
        if (identityId == null) {
            identityId = "eu-central-1:" + UUID.randomUUID();
            if (loginToken != null) {
                LOGINS.put(loginToken, identityId);
            }
        }
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, identityId);
        Map<String, Object> openIdToken = new LinkedHashMap<>();
        openIdToken.put("IdentityId", identityId);
        openIdToken.put("Token", token);
        return openIdToken;
    }

    private static void postClip(HttpExchange exchange, String groupUuid) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> request = (Map<String, Object>) LocalServer.Json.parse(
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String uuid = (String) request.get("uuid");
        if (uuid == null) {
            sendJson(exchange, 400, error("uuid missing"));
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Map<String, Object> clip = new LinkedHashMap<>();
        clip.put("uuid", uuid);
        clip.put("userGroupUuid", groupUuid);
        clip.put("userCognitoIdentityId", null);
        clip.put("url", "http://" + host + "/karaoke/s3/" + audioObject(uuid));
        clip.put("thumbnail", null);
        clip.put("pinned", Boolean.TRUE.equals(request.get("pinned")));
        clip.put("delivered", Boolean.TRUE);
        clip.put("showAt", request.get("showAt"));
        clip.put("timestamp", String.valueOf(System.currentTimeMillis()));
        CLIPS.put(uuid, clip);
        CLIP_COUNTRIES.put(uuid, (String) request.get("countryCode"));
        score(clip);
        send(exchange, 200, null, null);
    }

    /** The clip's audio as the uploader stores it (BaseS3Uploader). */
    private static String audioObject(String uuid) {
        return "dalvitor-uploads/audio/" + uuid + ".m4a";
    }

    /** The karaoke bot: a clip whose audio is stored gets its score, once. */
    private static Map<String, Object> score(Map<String, Object> clip) {
        byte[] audio = OBJECTS.get(audioObject((String) clip.get("uuid")));
        if (clip.get("botData") == null && audio != null) {
            Map<String, Object> karaoke = new LinkedHashMap<>();
            karaoke.put("score", (long) Math.min(MAX_SCORE, 1 + audio.length / BYTES_PER_POINT));
            karaoke.put("maxScore", (long) MAX_SCORE);
            karaoke.put("country", CLIP_COUNTRIES.get(clip.get("uuid")));
            karaoke.put("shareUrl", SHARE + clip.get("uuid"));
            Map<String, Object> botData = new LinkedHashMap<>();
            botData.put("karaoke", karaoke);
            clip.put("botData", botData);
        }
        return clip;
    }

    // Storage (S3, path-style: /karaoke/s3/<bucket>/<key>)

    private static void storage(HttpExchange exchange, String object) throws IOException {
        String method = exchange.getRequestMethod();
        // PUT takes any bucket and key, and it checks neither the request signature, the
        // x-amz-content-sha256 hash nor a Content-MD5 header; S3 rejects a request whose signature
        // or hashes do not match, and a bucket that does not exist.
        if (method.equals("PUT")) {
            byte[] body = readAll(exchange.getRequestBody());
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            if (sha != null && sha.startsWith("STREAMING-")) {
                // The chunk signatures are dropped without any check; S3 checks each chunk's
                // signature, which is chained to the one before it.
                body = decodeChunks(body);
            }
            OBJECTS.put(object, body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, null, null);
        } else if ((method.equals("GET") || method.equals("HEAD")) && OBJECTS.containsKey(object)) {
            byte[] body = OBJECTS.get(object);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            // The object always goes out as application/octet-stream, and any Range header is
            // ignored; S3 returns the Content-Type given at upload and answers a Range with 206
            // and just those bytes.
            send(exchange, 200, "application/octet-stream", method.equals("HEAD") ? null : body);
        } else if (method.equals("DELETE")) {
            OBJECTS.remove(object);
            send(exchange, 204, null, null);
        } else {
            send(exchange, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + object + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Payload signed chunk by chunk: "&lt;hex size&gt;;chunk-signature=...\r\n&lt;data&gt;\r\n", ending with size 0. */
    private static byte[] decodeChunks(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < body.length) {
            int lineEnd = i;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, i, lineEnd - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    // Token service (STS)

    private static void tokenService(HttpExchange exchange, Map<String, String> form) throws IOException {
        // RoleArn, RoleSessionName and DurationSeconds are ignored, and the credentials always
        // expire one hour ahead; STS requires the first two and honours the third.
        String identityId = TOKENS.get(form.get("WebIdentityToken"));
        if (!"AssumeRoleWithWebIdentity".equals(form.get("Action")) || identityId == null) {
            send(exchange, 403, "text/xml", ("<ErrorResponse><Error><Type>Sender</Type><Code>AccessDenied</Code>"
                    + "<Message>Not authorized</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Only the subject and the credentials come back; the STS response also carries
        // AssumedRoleUser, Provider and Audience.
        String xml = "<AssumeRoleWithWebIdentityResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">"
                + "<AssumeRoleWithWebIdentityResult>"
                + "<SubjectFromWebIdentityToken>" + identityId + "</SubjectFromWebIdentityToken>"
                + "<Credentials>"
                + "<SessionToken>" + UUID.randomUUID() + "</SessionToken>"
                + "<SecretAccessKey>" + UUID.randomUUID().toString().replace("-", "") + "</SecretAccessKey>"
                + "<Expiration>" + iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)) + "</Expiration>"
                + "<AccessKeyId>ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.US) + "</AccessKeyId>"
                + "</Credentials>"
                + "</AssumeRoleWithWebIdentityResult>"
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata>"
                + "</AssumeRoleWithWebIdentityResponse>";
        send(exchange, 200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // Helpers

    private static Map<String, Object> error(String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("message", message);
        return error;
    }

    private static byte[] json(Object value) {
        return LocalServer.Json.write(value).getBytes(StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int code, Object value) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json(value));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        boolean empty = body == null || body.length == 0 || code == 204;
        exchange.sendResponseHeaders(code, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
