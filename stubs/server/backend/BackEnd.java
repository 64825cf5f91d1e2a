// The back-end stand-in: a small HTTP server on the JDK's com.sun.net.httpserver. It serves the
// paths that the app posts to under /hljcjjsystem/, keeps its data in memory seeded from
// stubs/server/data.json, checks the caller's token, pages and filters lists, keeps what is saved
// or uploaded and serves uploaded files back under /upload/. Each reply is computed from the
// request and what it holds. Tests and the start use it; the app does not contain it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackEnd {

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One call: its form or multipart fields, its files, and the user whose token it carries. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JsonObject user;

        /** The field as sent, or null when it is missing or empty. */
        public String p(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private static final String TOKEN_MSG = "您的账号已在别处登录，请重新登录！";

    public final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> openPaths = new HashSet<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private volatile boolean down;

    public BackEnd() throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        TestingApi.register(this);
        FaceApi.register(this);
        UploadApi.register(this);
        CheatApi.register(this);
        SafetyApi.register(this);
        ProjectApi.register(this);
    }

    public BackEnd start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** scheme://host:port, the value for torterix.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the seed: what was saved or uploaded is dropped, and the server is up. */
    public synchronized void reset() {
        tables.clear();
        uploads.clear();
        down = false;
    }

    /** While down, every call is answered 503, as a gateway answers when the server can't be reached. */
    public void down(boolean down) {
        this.down = down;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A path under /hljcjjsystem/ that the app calls without a token. */
    public void openRoute(String path, Route route) {
        openPaths.add(path);
        routes.put(path, route);
    }

    /** The seed's records of that name together with those saved under it. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            if (seed.has(name)) {
                for (JsonElement e : seed.getAsJsonArray(name)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** Keeps the file and answers the URL it is served back under. */
    public synchronized String saveFile(String fileName, byte[] bytes) {
        String name = (uploads.size() + 1) + "_" + fileName;
        uploads.put(name, bytes);
        return url() + "/upload/" + name;
    }

    public static JsonObject reply(int result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * Keeps the rows where each filter that the call sends is contained in the row's field.
     * A filter is "param" or "param=field".
     */
    public static List<JsonObject> filter(List<JsonObject> rows, Req req, String... filters) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean ok = true;
            for (String f : filters) {
                String[] pf = f.split("=");
                String want = req.p(pf[0]);
                String field = pf[pf.length - 1];
                if (want != null && !(row.has(field) && row.get(field).getAsString().contains(want))) {
                    ok = false;
                }
            }
            if (ok) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** The page that pageIndex and pageSize ask for (every row when no pageSize is sent); page.count is the number of pages. */
    public static JsonObject page(List<JsonObject> rows, Req req) {
        int size = req.p("pageSize") == null ? Math.max(rows.size(), 1) : Integer.parseInt(req.p("pageSize"));
        int index = req.p("pageIndex") == null ? 1 : Integer.parseInt(req.p("pageIndex"));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < rows.size() && i < index * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", (rows.size() + size - 1) / size);
        page.addProperty("pagecurr", index);
        JsonObject o = reply(0, "成功");
        o.add("page", page);
        o.add("list", list);
        return o;
    }

    /** The user named by tokenName, else by userId or uid, when every token that the call sends is that user's. */
    private JsonObject user(Req req) {
        String by = req.p("tokenName") != null ? "tokenName" : "uid";
        String who = req.p("tokenName") != null ? req.p("tokenName")
                : req.p("userId") != null ? req.p("userId") : req.p("uid");
        if (who == null || (req.p("tokenValue") == null && req.p("token") == null)) {
            return null;
        }
        for (JsonObject u : table("users")) {
            if (who.equals(u.get(by).getAsString())
                    && (req.p("tokenValue") == null || req.p("tokenValue").equals(u.get("tokenValue").getAsString()))
                    && (req.p("token") == null || req.p("token").equals(u.get("token").getAsString()))) {
                return u;
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if (down) {
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        if (path.startsWith("/upload/")) {
            byte[] file;
            synchronized (this) {
                file = uploads.get(path.substring("/upload/".length()));
            }
            send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Req req = parse(ex);
        Object answer;
        if (path.startsWith("/hljcjjsystem/") && !openPaths.contains(path) && (req.user = user(req)) == null) {
            answer = reply(99, TOKEN_MSG);
        } else {
            synchronized (this) {
                answer = route.handle(req);
            }
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), req);
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, part.length() - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    req.fileNames.put(name, fileName);
                    req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (type.startsWith("application/json")) {
            JsonObject json = new JsonParser().parse(new String(body.getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(body, req);
        }
        return req;
    }

    private static void parseForm(String form, Req req) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
