/*
 * Stand-in for the app's HTTP server (the ChildEnglish, kouyuxiu, Version and PrimarySchool
 * handlers). It answers every path, picks the operation from the "Action" parameter and replies
 * with JSON in the shape of the app's bean class for that call.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server: start()/stop()/port() for tests, main(port) to run it alone. Actions are looked up
 * by name in a map; a module adds its own with {@link #on}.
 */
public class StubServer {
    /** URL path under which uploaded files are served back. */
    public static final String FILES = "/stubfiles/";
    static final Gson GSON = new Gson();

    /** One operation: gets the request, returns the JSON text of the reply. */
    public interface Action {
        String handle(Req r) throws Exception;
    }

    private final Map<String, Action> actions = new HashMap<>();
    private final HttpServer http;
    public final Store store;

    public StubServer(int port) throws IOException {
        this(port, new File(System.getProperty("stub.data", "stubs/server/data.json")));
    }

    public StubServer(int port, File dataFile) throws IOException {
        store = new Store(loadContent(dataFile), Files.createTempDirectory("stub-uploads").toFile());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        AccountActions.register(this);
        IndexActions.register(this);
        ProfileActions.register(this);
        CourseActions.register(this);
        PayActions.register(this);
        LetterActions.register(this);
        WordActions.register(this);
        SpeakingActions.register(this);
        DubbingActions.register(this);
        SleepActions.register(this);
        TimeActions.register(this);
        PublicClassActions.register(this);
        ShareActions.register(this);
    }

    public void on(String name, Action action) {
        if (actions.put(name, action) != null) throw new IllegalStateException("Action registered twice: " + name);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last check code made for this (plain) phone number, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("[stub] listening on http://127.0.0.1:" + s.port());
    }

    private static JsonObject loadContent(File f) throws IOException {
        if (!f.isFile()) {
            System.out.println("[stub] no data file at " + f.getAbsolutePath());
            return new JsonObject();
        }
        try (Reader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                File f = new File(store.uploadDir, path.substring(FILES.length()));
                if (!f.isFile() || !f.getParentFile().equals(store.uploadDir)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    if (type == null) type = "application/octet-stream";
                    send(ex, 200, type, Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Req r = new Req(ex, store.uploadDir);
            String name = r.param("Action");
            Action a = name == null ? null : actions.get(name);
            String json;
            int status = 200;
            if (a == null) {
                json = error(-1, "Unknown Action: " + name);
            } else {
                try {
                    synchronized (store) {
                        json = a.handle(r);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    json = error(-1, "Server error in " + name + ": " + e);
                    status = 500;
                }
            }
            System.out.println("[stub] " + name + " UID=" + r.uid() + " -> " + json);
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A bare {"code","msg"} error, for requests no bean is known for. */
    static String error(int code, String msg) {
        return reply(null, code, msg, null);
    }

    public static String ok(Class<?> bean, Object data) {
        return reply(bean, 0, "成功", data);
    }

    public static String ok(Class<?> bean, String msg, Object data) {
        return reply(bean, 0, msg, data);
    }

    /** A refusal: code 1 with a readable message. */
    public static String fail(Class<?> bean, String msg) {
        return reply(bean, 1, msg, null);
    }

    /**
     * The {code, msg, data} envelope passed through the bean class, so the answer has exactly the
     * bean's shape; keys the bean does not have are dropped and named in the log.
     */
    public static String reply(Class<?> bean, int code, String msg, Object data) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("code", code);
        env.put("msg", msg);
        if (data != null) env.put("data", data);
        JsonElement in = GSON.toJsonTree(env);
        if (bean == null) return GSON.toJson(in);
        JsonElement out = GSON.toJsonTree(GSON.fromJson(in, bean));
        List<String> lost = new ArrayList<>();
        dropped(in, out, "", lost);
        if (!lost.isEmpty()) {
            System.out.println("[stub] WARNING: not in " + bean.getName() + ": " + lost);
        }
        return GSON.toJson(out);
    }

    private static void dropped(JsonElement in, JsonElement out, String path, List<String> lost) {
        if (in.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonNull()) continue;
                if (out == null || !out.isJsonObject() || !out.getAsJsonObject().has(e.getKey())) {
                    lost.add(path + e.getKey());
                } else {
                    dropped(e.getValue(), out.getAsJsonObject().get(e.getKey()), path + e.getKey() + ".", lost);
                }
            }
        } else if (in.isJsonArray() && out != null && out.isJsonArray()) {
            for (int i = 0; i < in.getAsJsonArray().size() && i < out.getAsJsonArray().size(); i++) {
                dropped(in.getAsJsonArray().get(i), out.getAsJsonArray().get(i), path + i + ".", lost);
            }
        }
    }

    /** Key-value pairs to a map, for building data: map("UID", 1, "name", "x"). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * A request's parameters, from the query string, a urlencoded body and multipart text parts
     * (later ones win), and its multipart files, saved under the upload folder.
     */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** Part name to saved file; its URL path is FILES + file name. */
        public final Map<String, File> files = new LinkedHashMap<>();

        Req(HttpExchange ex, File uploadDir) throws IOException {
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) return;
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) {
                parseMultipart(body, b.group(1), uploadDir);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or "" when absent. */
        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user the request is for (the UID parameter), 0 when none. */
        public int uid() {
            return intParam("UID", 0);
        }

        /** The URL path the server serves an uploaded part back under, or null. */
        public String fileUrl(String part) {
            File f = files.get(part);
            return f == null ? null : FILES + f.getName();
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary, File uploadDir) throws IOException {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int from = headEnd + 4, to = next - 2; // content ends with CRLF before the boundary
                Matcher n = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.MULTILINE).matcher(head);
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (n.find()) {
                    if (fn.find()) {
                        String safe = fn.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                        File f = new File(uploadDir, System.nanoTime() + "_" + safe);
                        Files.write(f.toPath(), Arrays.copyOfRange(body, from, Math.max(from, to)));
                        files.put(n.group(1), f);
                    } else {
                        int len = Math.max(0, to - from);
                        params.put(n.group(1), new String(body, from, len, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
