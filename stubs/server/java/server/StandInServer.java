// Stand-in for the provider's servers that the app talks to (the sign-in host, the app server whose URL sign-in
// hands out, the API gateway, the availability host, ...), which can't be had here. One small HTTPS server written
// from the app's callers: it keeps its data in a Store seeded from stubs/server/seed/*.json, checks what it is sent
// and answers from what it holds. Every host name the app calls is pointed at it by a hosts file and its self-signed
// certificate is trusted through settings (pom.xml, README), not by code.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** Answers one request: a JsonElement or String (JSON/text), byte[], a Res, or null (200, empty body). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static StandInServer running;

    public final Store store;
    private final File dir;
    private final Map<String, Handler> exact = new HashMap<>();
    private final TreeMap<String, Handler> prefixes = new TreeMap<>();
    private HttpsServer https;
    private final AtomicInteger busy = new AtomicInteger();
    private final AtomicLong lastSeen = new AtomicLong();

    StandInServer(File dir) throws IOException {
        this.dir = dir;
        this.store = new Store(new File(dir, "seed"));
        areas();
    }

    /** Drops every change: the data is the seed's again, as each area prepares it. */
    public void reset() throws IOException {
        store.reset();
        areas();
    }

    private void areas() {
        server.areas.AuthApi.register(this);
        server.areas.PostsApi.register(this);
        server.areas.MediaApi.register(this);
        server.areas.HomeApi.register(this);
        server.areas.BookingApi.register(this);
        server.areas.SchedulerApi.register(this);
        server.areas.CareApi.register(this);
        server.areas.ConciergeApi.register(this);
        server.areas.ChatApi.register(this);
        server.areas.AccountApi.register(this);
        server.areas.DocsApi.register(this);
    }

    /** The running server, started on first call (port 443 unless -Dserver.port says otherwise). */
    public static synchronized StandInServer get() throws Exception {
        if (running == null) {
            StandInServer s = new StandInServer(new File(System.getProperty("server.dir", "stubs/server")));
            s.start(Integer.getInteger("server.port", 443));
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = get();
        System.out.println("stand-in server listening on port " + s.https.getAddress().getPort());
    }

    /** Registers a handler for a path (without leading '/', any case, any method). */
    public void on(String path, Handler handler) {
        exact.put(path.toLowerCase(), handler);
    }

    /** Registers a handler for every path that starts with the given one; Req.rest() gives the remainder. */
    public void onPrefix(String path, Handler handler) {
        prefixes.put(path.toLowerCase(), handler);
    }

    private void start(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // it listens where the hosts file points the app's host names
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("auth.provider.example"), port), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        https.createContext("/", this::exchange);
        https.start();
    }

    /** True when no request is being answered and none came or ended in the last given milliseconds. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastSeen.get() >= millis;
    }

    private void exchange(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        lastSeen.set(System.currentTimeMillis());
        try {
            answer(ex);
        } finally {
            lastSeen.set(System.currentTimeMillis());
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req req = new Req(ex);
            Handler h = exact.get(req.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.descendingMap().entrySet())
                    if (req.path.startsWith(e.getKey())) {
                        req.rest = req.rawPath.substring(e.getKey().length());
                        h = e.getValue();
                        break;
                    }
            }
            if (h != null) {
                out = h.handle(req);
            } else {
                File f = new File(dir, "www/" + req.rawPath);
                byte[] stored = store.file(req.rawPath);
                out = stored != null ? stored
                        : f.isFile() && f.getCanonicalPath().startsWith(new File(dir, "www").getCanonicalPath())
                        ? Files.readAllBytes(f.toPath()) : Res.status(404, "no such path: " + req.rawPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = Res.status(500, e.toString());
        }
        Res res = out instanceof Res ? (Res) out : new Res(200, out);
        byte[] body = res.bytes();
        ex.getResponseHeaders().set("Content-Type", res.contentType());
        ex.sendResponseHeaders(res.code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its path, query, form, multipart and JSON fields, looked up by name in any case. */
    public static class Req {
        public final String method, path, rawPath, host, authorization;
        public String rest = "";
        private final Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final List<byte[]> fileList = new ArrayList<>();
        public final String body;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            // the request target as sent: a doubled leading slash ("//api/...", as AppServer + "/api/..." gives) is
            // no authority here
            String p = ex.getRequestURI().toString().replaceFirst("[?#].*$", "").replaceAll("/+", "/").replaceAll("^/", "");
            rawPath = URLDecoder.decode(p, StandardCharsets.UTF_8);
            path = rawPath.toLowerCase();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                body = "";
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded"))
                    parseForm(body);
                else if (!body.isEmpty()) {
                    try {
                        json = JsonParser.parseString(body);
                        if (json.isJsonObject())
                            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                                if (e.getValue().isJsonPrimitive())
                                    fields.put(e.getKey(), e.getValue().getAsString());
                    } catch (RuntimeException notJson) {
                        json = null;
                    }
                }
            }
        }

        /** A field from the query, form, multipart or JSON body; "" when absent. */
        public String q(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        public boolean has(String name) {
            return fields.containsKey(name);
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        /** The uploaded files, in the order they came. */
        public List<byte[]> files() {
            return new ArrayList<>(fileList);
        }

        public JsonObject json() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonBody() {
            return json;
        }

        /** The bearer token the request carries, or "". */
        public String bearer() {
            return authorization == null ? "" : authorization.replaceFirst("(?i)^bearer\\s*", "").trim();
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                fields.put(k, v);
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                // the CRLF before the next boundary is the delimiter's, not the content's
                String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    fileList.add(content.getBytes(StandardCharsets.ISO_8859_1));
                    files.put(name.isEmpty() ? "file" + files.size() : name, fileList.get(fileList.size() - 1));
                } else
                    fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A response with a status other than 200, or a content type of its own. */
    public static class Res {
        final int code;
        final Object body;
        String type;

        public Res(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        public static Res status(int code, String message) {
            return new Res(code, message);
        }

        public static Res of(String contentType, byte[] bytes) {
            Res r = new Res(200, bytes);
            r.type = contentType;
            return r;
        }

        String contentType() {
            if (type != null) return type;
            if (body instanceof byte[]) return "application/octet-stream";
            if (body instanceof JsonElement) return "application/json; charset=utf-8";
            String s = body == null ? "" : body.toString().trim();
            return s.startsWith("{") || s.startsWith("[") || s.startsWith("\"")
                    ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        }

        byte[] bytes() {
            if (body == null) return new byte[0];
            if (body instanceof byte[]) return (byte[]) body;
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }
    }
}
