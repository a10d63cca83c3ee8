// Stands in for the app's news API server: serves config, feeds, stories and media from stubs/newsserver/data on 127.0.0.1.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server answering the app's news API from the files in the data directory. A
 * request for /a/b (or /a/b.json) is answered from data/a/b(.json); "{base}" in any text file is
 * replaced with this server's own base url, so the urls in the data point back at it on any port.
 *
 * A JSON file may name its collection with "_list" (a dotted path to an array of items). The
 * request's query then works on that array: "id" (or a field named in "_keys") picks one item,
 * served in the "_item" template, where the string "$item" stands for it, or else as the file
 * with only that item; "ids" picks several; "q" keeps items whose title contains the text
 * ignoring case; each parameter named in "_filters" keeps items whose field equals its value
 * ignoring case; "page" (from 1) and "size" cut one page. The field named by "_total" gets the
 * number of matching items. /a/b/ID.html (or format=html with an id) is the web page of item ID
 * of a/b.json. An id a file lacks is looked up in the file its "_also" names (e.g. football
 * matches beside cricket's, whose pages share one url). Keys starting with "_" are never served.
 * A POST is answered like a GET (the file is the reply, e.g. a success status) and changes nothing.
 *
 * The data directory is the system property newsserver.data, else stubs/newsserver/data under
 * the working directory (or one of its parents).
 */
public final class NewsServer {

    /** The port the app's config url strings name. */
    public static final int DEFAULT_PORT = 8089;

    /** "/news/1001.html": the web page of item 1001 of news.json. */
    private static final Pattern PAGE = Pattern.compile("(/.+)/([^/]+)\\.html");

    private final HttpServer server;
    private final Path dataDir;
    /** The app asks for several feeds at once; daemon threads let a test's JVM end. */
    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "newsserver");
        t.setDaemon(true);
        return t;
    });

    /** Text a test swapped in a data file: file (e.g. "config.json") to (from, to). */
    private final Map<String, String[]> edits = new ConcurrentHashMap<>();

    private NewsServer(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts serving on 127.0.0.1:port; port 0 takes any free port. */
    public static NewsServer start(int port) throws IOException {
        Path data = findDataDir();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        NewsServer newsServer = new NewsServer(http, data);
        http.createContext("/", newsServer::handle);
        http.setExecutor(newsServer.workers);
        http.start();
        return newsServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves the data file (e.g. "config.json") with the text from replaced by to, e.g. a switch a test turns on. */
    public void edit(String file, String from, String to) {
        edits.put(file, new String[]{from, to});
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    /** Serves on the config strings' port (or the port given as first argument) until killed. */
    public static void main(String[] args) throws IOException {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("News stand-in server at " + s.baseUrl() + " serving " + s.dataDir);
    }

    private static Path findDataDir() {
        String prop = System.getProperty("newsserver.data");
        if (prop != null) {
            return Paths.get(prop).toAbsolutePath();
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs/newsserver/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("no stubs/newsserver/data here; set -Dnewsserver.data");
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        try {
            ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            Path file = resolve(path);
            Matcher page = PAGE.matcher(path);
            if (file == null && page.matches() && (file = resolve(page.group(1) + ".json")) != null) {
                query.put("id", page.group(2));
                query.put("format", "html");
            }
            if (file == null) {
                send(ex, 404, "application/json", "{\"status\":\"404\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file.getFileName().toString();
            String type = contentType(name);
            if (!name.matches(".*\\.(json|html|m3u8)$")) {
                sendMedia(ex, file, type);
                return;
            }
            String text = Files.readString(file);
            String[] edit = edits.get(dataDir.relativize(file).toString());
            if (edit != null) {
                text = text.replace(edit[0], edit[1]);
            }
            text = text.replace("{base}", baseUrl());
            if (name.endsWith(".json")) {
                Object doc = Json.parse(text);
                Object answer = answer(doc, query);
                Object also = doc instanceof Map ? ((Map<?, ?>) doc).get("_also") : null;
                if (answer == null && also instanceof String) {
                    answer = answer(Json.parse(Files.readString(dataDir.resolve((String) also)).replace("{base}", baseUrl())), query);
                }
                if (answer == null) {
                    send(ex, 404, type, "{\"status\":\"404\",\"message\":\"no such item\"}".getBytes(StandardCharsets.UTF_8));
                } else if (answer instanceof String) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, type, Json.write(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The data file for a url path; never outside the data directory. */
    private Path resolve(String path) {
        String rel = path.replaceAll("^/+", "");
        if (rel.isEmpty() || rel.contains("..")) {
            return null;
        }
        for (String candidate : new String[]{rel, rel + ".json"}) {
            Path file = dataDir.resolve(candidate).normalize();
            if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- collections

    /** The reply for a JSON document: a map, or a String page, or null for an unknown id. */
    @SuppressWarnings("unchecked")
    static Object answer(Object doc, Map<String, String> query) {
        if (!(doc instanceof Map) || !(((Map<?, ?>) doc).get("_list") instanceof String)) {
            return strip(doc);
        }
        Map<String, Object> root = (Map<String, Object>) doc;
        String listPath = (String) root.get("_list");
        List<Object> items = (List<Object>) get(root, listPath);
        if (items == null) {
            items = new ArrayList<>();
        }
        List<Object> matching = new ArrayList<>();
        String id = query.get("id");
        String key = "id";
        for (Object k : root.get("_keys") instanceof List ? (List<Object>) root.get("_keys") : List.of()) {
            if (id == null && query.get(String.valueOf(k)) != null) {
                key = String.valueOf(k);
                id = query.get(key);
            }
        }
        List<String> ids = query.containsKey("ids") ? Arrays.asList(query.get("ids").split(",")) : null;
        String text = query.get("q");
        List<Object> filters = root.get("_filters") instanceof List ? (List<Object>) root.get("_filters") : List.of();
        for (Object item : items) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<String, Object> m = (Map<String, Object>) item;
            String itemId = str(m.get("id"));
            if (id != null && !id.equals(str(m.get(key)))) {
                continue;
            }
            if (ids != null && !ids.contains(itemId)) {
                continue;
            }
            if (text != null && !str(m.get("title")).toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))) {
                continue;
            }
            boolean keep = true;
            for (Object f : filters) {
                String want = query.get(String.valueOf(f));
                if (want != null && !want.isEmpty() && !want.equalsIgnoreCase(str(m.get(String.valueOf(f))))) {
                    keep = false;
                }
            }
            if (keep) {
                matching.add(item);
            }
        }
        if (id != null) {
            if (matching.isEmpty()) {
                return null;
            }
            if ("html".equals(query.get("format"))) {
                return page((Map<String, Object>) matching.get(0));
            }
            if (root.containsKey("_item")) {
                return strip(fill(root.get("_item"), matching.get(0)));
            }
        }
        if (root.get("_total") instanceof String) {
            set(root, (String) root.get("_total"), (long) matching.size());
        }
        int size = parse(query.get("size"), matching.size());
        int pageNo = parse(query.get("page"), 1);
        if (size > 0 && (query.containsKey("page") || query.containsKey("size"))) {
            int from = Math.min(Math.max(pageNo - 1, 0) * size, matching.size());
            matching = matching.subList(from, Math.min(from + size, matching.size()));
        }
        set(root, listPath, new ArrayList<>(matching));
        return strip(root);
    }

    /** A plain web page of one item: its title and body, or its plain fields when it has no body. */
    private static String page(Map<String, Object> item) {
        String title = "";
        for (String k : new String[]{"title", "event_name", "name", "id"}) {
            if (title.isEmpty()) {
                title = html(str(item.get(k)));
            }
        }
        StringBuilder body = new StringBuilder();
        if (item.get("description") instanceof String) {
            body.append("<p><i>").append(html(str(item.get("by_line")))).append(' ')
                    .append(html(str(item.get("pubDate")))).append("</i></p>").append(item.get("description"));
        } else {
            body.append("<dl>");
            item.forEach((k, v) -> {
                if (v instanceof String || v instanceof Number) {
                    body.append("<dt>").append(html(k)).append("</dt><dd>").append(html(str(v))).append("</dd>");
                }
            });
            body.append("</dl>");
        }
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** A copy of template with every string "$item" replaced by item. */
    @SuppressWarnings("unchecked")
    private static Object fill(Object template, Object item) {
        if ("$item".equals(template)) {
            return item;
        }
        if (template instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) template).forEach((k, v) -> copy.put(k, fill(v, item)));
            return copy;
        }
        if (template instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) template).forEach(v -> copy.add(fill(v, item)));
            return copy;
        }
        return template;
    }

    /** The document without its "_" keys (at the top level, where they live). */
    @SuppressWarnings("unchecked")
    private static Object strip(Object doc) {
        if (doc instanceof Map) {
            ((Map<String, Object>) doc).keySet().removeIf(k -> k.startsWith("_"));
        }
        return doc;
    }

    @SuppressWarnings("unchecked")
    private static Object get(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void set(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.");
        Object node = root;
        for (int i = 0; i < keys.length - 1 && node instanceof Map; i++) {
            node = ((Map<String, Object>) node).get(keys[i]);
        }
        if (node instanceof Map) {
            ((Map<String, Object>) node).put(keys[keys.length - 1], value);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String str(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? "" : String.valueOf(o);
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "mp4": return "video/mp4";
            case "mp3": return "audio/mpeg";
            case "png": return "image/png";
            default: return "application/octet-stream";
        }
    }

    /** Sends a media file, honouring a single "Range: bytes=a-b" as players ask for. */
    private static void sendMedia(HttpExchange ex, Path file, String type) throws IOException {
        byte[] all = Files.readAllBytes(file);
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ab = range.substring(6).split("-", -1);
            int from = ab[0].isEmpty() ? Math.max(all.length - Integer.parseInt(ab[1]), 0) : Integer.parseInt(ab[0]);
            int to = ab[0].isEmpty() || ab[1].isEmpty() ? all.length - 1 : Math.min(Integer.parseInt(ab[1]), all.length - 1);
            if (from >= all.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
            send(ex, 206, type, Arrays.copyOfRange(all, from, to + 1));
            return;
        }
        send(ex, 200, type, all);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
