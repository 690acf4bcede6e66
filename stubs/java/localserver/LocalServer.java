// Stand-in for the remote servers the app talks to: the broadcaster's content and media APIs, the
// server clock, the stream-URL resolver (ztnr), the image resizer, the tweet API and the voting
// server. The app reaches it as an HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so each request
// line carries the absolute URL, and it routes on host and path. Documents are files under the
// content folder, <content>/<host>/<path> (a path without a file may name <path>.json); the folder
// is stubs/content from the working directory, or the system property localserver.content.
// A document goes out with Last-Modified (the file's time) and Expires (an hour ahead); asked with an
// If-Modified-Since not older than the file, it gets 304 instead.
// Two files of the content folder are data, not documents: activos.json (the stream assets the
// resolver knows, by kind) and votos.json (votes cast before the server started).
// Direct (non-proxy) requests whose path starts with /karaoke go to KaraokeApi.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalServer {

    /** Key the app encrypts its vote tokens with (VotarVotacionActivity). */
    private static final String VOTE_KEY = "BLOWFISH_KEY_PLACEHOLDER";
    private static final String POLLS = "/api/eurovision/votaciones/";

    private final File content;
    /** Recorded votes: poll id → (device id → participant id). */
    private final Map<String, Map<String, String>> votes = new HashMap<>();

    private LocalServer(File content) {
        this.content = content;
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        final LocalServer local = new LocalServer(new File(System.getProperty("localserver.content", "stubs/content")));
        local.loadVotes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", local::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Local server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (host == null) {
                if (path.startsWith("/karaoke")) {
                    KaraokeApi.handle(ex, path);
                } else {
                    send(ex, 404, null, null);
                }
                return;
            }
            host = host.toLowerCase();
            Map<String, String> query = parseForm(uri.getRawQuery());
            String[] parts = path.split("/");

            if (host.equals("www.sytenex.es") && path.equals("/comunes/hora/diahoracompleto.inc")) {
                String now = ZonedDateTime.now(ZoneId.of("Europe/Madrid")).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
                send(ex, 200, "text/plain; charset=utf-8", now.getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("ztnr.sytenex.es") && parts.length == 4 && parts[1].equals("resolve")) {
                if (isAsset(parts[2], parts[3])) {
                    String url = "http://www.sytenex.es/stream/" + parts[2] + "/" + parts[3];
                    send(ex, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, null, null);
                }
            } else if (host.equals("www.sytenex.es") && parts.length == 4 && parts[1].equals("stream")) {
                if (isAsset(parts[2], parts[3])) {
                    ex.getResponseHeaders().set("Location", "http://www.sytenex.es/media/"
                            + (parts[2].equals("audio") ? "audio.mp3" : "video.mp4"));
                    send(ex, 302, null, null);
                } else {
                    send(ex, 404, null, null);
                }
            } else if (host.equals("www.sytenex.es") && path.equals(POLLS + "votar") && ex.getRequestMethod().equals("POST")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, vote(parseForm(body).get("token")), null, null);
            } else if (host.equals("www.sytenex.es") && path.startsWith(POLLS) && path.endsWith("/resultado.json")) {
                byte[] result = results(path.substring(POLLS.length(), path.length() - "/resultado.json".length()));
                send(ex, result == null ? 404 : 200, "application/json; charset=utf-8", result);
            } else if (host.equals("api.twitter.com") && path.equals("/1.1/statuses/show.json")) {
                // No authorization is checked here; the Twitter 1.1 API requires every request to
                // be authenticated.
                sendFile(ex, document(host, "/1.1/statuses/" + query.get("id") + ".json"), null);
            } else if (host.equals("img.example") && (path.equals("/i/") || path.equals("/i"))) {
                String raw = uri.getRawQuery() == null ? "" : uri.getRawQuery();
                int i = raw.startsWith("i=") ? 2 : raw.contains("&i=") ? raw.indexOf("&i=") + 3 : -1;
                File image = null;
                if (i > 0) {
                    URI asked = URI.create(raw.substring(i));
                    if (asked.getHost() != null) image = document(asked.getHost().toLowerCase(), asked.getPath());
                }
                sendFile(ex, image != null ? image : document(host, "/default.png"), null);
            } else if (host.equals("img.example") && parts.length == 3 && parts[1].matches("[van]")) {
                File image = document(host, "/" + parts[1] + "/" + parts[2] + ".png");
                sendFile(ex, image != null ? image : document(host, "/default.png"), null);
            } else {
                sendFile(ex, document(host, path), query);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    /** The file for host and path: the exact file, else the same path with ".json"; null if none. */
    private File document(String host, String path) {
        if (path == null || path.length() < 2 || path.contains("..")) return null;
        File f = new File(content, host + path);
        if (f.isFile()) return f;
        f = new File(content, host + path + ".json");
        return f.isFile() ? f : null;
    }

    /** Sends a document, or 304 if unchanged since If-Modified-Since; a list document asked with page/size gets that page of its items. */
    @SuppressWarnings("unchecked")
    private void sendFile(HttpExchange ex, File f, Map<String, String> query) throws IOException {
        if (f == null) {
            send(ex, 404, null, null);
            return;
        }
        long modified = f.lastModified() / 1000 * 1000;
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        if (since != null && ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() >= modified) {
            send(ex, 304, null, null);
            return;
        }
        ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(modified).atZone(ZoneOffset.UTC)));
        ex.getResponseHeaders().set("Expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC).plusHours(1)));
        String name = f.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("json") ? "application/json; charset=utf-8"
                : ext.equals("png") ? "image/png"
                : ext.equals("mp3") ? "audio/mpeg"
                : ext.equals("mp4") ? "video/mp4"
                : ext.equals("html") ? "text/html; charset=utf-8"
                : ext.equals("txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        byte[] body = Files.readAllBytes(f.toPath());
        if (ext.equals("json") && query != null && (query.containsKey("page") || query.containsKey("size"))) {
            Object doc = Json.parse(new String(body, StandardCharsets.UTF_8));
            Object page = doc instanceof Map ? ((Map<String, Object>) doc).get("page") : null;
            if (page instanceof Map && ((Map<String, Object>) page).get("items") instanceof List) {
                Map<String, Object> p = (Map<String, Object>) page;
                List<Object> items = (List<Object>) p.get("items");
                int number = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
                int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : Math.max(1, items.size());
                int from = Math.min((number - 1) * size, items.size());
                List<Object> slice = new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
                p.put("items", slice);
                p.put("numElements", (long) slice.size());
                p.put("totalPages", (long) Math.max(1, (items.size() + size - 1) / size));
                p.put("number", (long) number);
                p.put("size", (long) size);
                p.put("offset", (long) from);
                p.put("total", (long) items.size());
                body = Json.write(doc).getBytes(StandardCharsets.UTF_8);
            }
        }
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null && body != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Known stream assets, listed by kind (video/audio) in activos.json of the content folder. */
    @SuppressWarnings("unchecked")
    private boolean isAsset(String kind, String id) throws IOException {
        File f = new File(content, "activos.json");
        if (!f.isFile()) return false;
        Object ids = ((Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))).get(kind);
        return ids instanceof List && ((List<Object>) ids).contains(id);
    }

    /** The poll state document, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> poll(String id) throws IOException {
        File f = document("www.sytenex.es", POLLS + id + ".json");
        return f == null ? null : (Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** Reads a vote token and records the vote: 204, 400 for a bad token, 409 if the device already voted. */
    @SuppressWarnings("unchecked")
    private int vote(String token) {
        Map<String, Object> v;
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(VOTE_KEY.getBytes(StandardCharsets.UTF_8), "Blowfish"));
            v = (Map<String, Object>) Json.parse(new String(cipher.doFinal(Base64.getDecoder().decode(token.trim())), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return 400;
        }
        try {
            return record(String.valueOf(v.get("idVotacion")), String.valueOf(v.get("idParticipante")), String.valueOf(v.get("idDispositivo")));
        } catch (IOException e) {
            return 500;
        }
    }

    @SuppressWarnings("unchecked")
    private int record(String pollId, String participantId, String deviceId) throws IOException {
        Map<String, Object> poll = poll(pollId);
        if (poll == null || deviceId.isEmpty() || deviceId.equals("null")) return 400;
        boolean known = false;
        for (Object p : (List<Object>) poll.get("participantes")) {
            known |= participantId.equalsIgnoreCase(String.valueOf(((Map<String, Object>) p).get("idParticipanteVotacion")));
        }
        if (!known) return 400;
        synchronized (votes) {
            Map<String, String> byDevice = votes.computeIfAbsent(pollId, k -> new HashMap<>());
            if (byDevice.containsKey(deviceId)) return 409;
            byDevice.put(deviceId, participantId.toLowerCase());
        }
        return 204;
    }

    /** Votes cast before this server started (votos.json of the content folder), if any. */
    @SuppressWarnings("unchecked")
    private void loadVotes() throws IOException {
        File f = new File(content, "votos.json");
        if (!f.isFile()) return;
        for (Object o : (List<Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))) {
            Map<String, Object> v = (Map<String, Object>) o;
            record(String.valueOf(v.get("idVotacion")), String.valueOf(v.get("idParticipante")), String.valueOf(v.get("idDispositivo")));
        }
    }

    /** The poll's participants with the percentage of the recorded votes each one got. */
    @SuppressWarnings("unchecked")
    private byte[] results(String pollId) throws IOException {
        Map<String, Object> poll = poll(pollId);
        if (poll == null) return null;
        Map<String, Integer> count = new HashMap<>();
        int total;
        synchronized (votes) {
            Map<String, String> byDevice = votes.getOrDefault(pollId, new HashMap<>());
            for (String participant : byDevice.values()) count.merge(participant, 1, Integer::sum);
            total = byDevice.size();
        }
        List<Object> participants = (List<Object>) poll.get("participantes");
        for (Object o : participants) {
            Map<String, Object> p = (Map<String, Object>) o;
            int n = count.getOrDefault(String.valueOf(p.get("idParticipanteVotacion")).toLowerCase(), 0);
            p.put("porcentaje", total == 0 ? 0.0 : Math.round(n * 1000.0 / total) / 10.0);
        }
        return Json.write(participants).getBytes(StandardCharsets.UTF_8);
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

    /** Minimal JSON reader/writer: objects keep their key order, integers stay integers. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object value = j.value();
            j.space();
            if (j.i != text.length()) throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(i++) == '}') return map;
                    if (s.charAt(i - 1) != ',') throw new IllegalArgumentException("JSON: ',' expected at " + (i - 1));
                }
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i++) == ']') return list;
                    if (s.charAt(i - 1) != ',') throw new IllegalArgumentException("JSON: ',' expected at " + (i - 1));
                }
            } else if (c == '"') {
                return string();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw new IllegalArgumentException("JSON: value expected at " + start);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("JSON: '" + c + "' expected at " + (i - 1));
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            }
            return b.toString();
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object value, StringBuilder b) {
            if (value instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    b.append(sep);
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (value instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<Object>) value) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (value instanceof String) {
                b.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(value);
            }
        }
    }
}
