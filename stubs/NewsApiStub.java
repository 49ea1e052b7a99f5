/*
 * A small stand-in for the news API server http://service.example/api/<appId>/..., which can't be
 * had here. It serves its own data from stubs/data/news.json (channels, each with its articles),
 * pages and filters it for real, records feedback in a file and renders placeholder images.
 * From the repository root: java stubs/NewsApiStub.java [port, default 80] [feedback file, default
 * target/stub-feedback.txt]. It listens on 127.0.0.1; a JVM given -Djdk.net.hosts.file=stubs/hosts
 * reaches it as service.example.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

public class NewsApiStub {
    static final int PAGE_SIZE = 10;
    static final List<Map<String, Object>> channels = new ArrayList<>();
    static final Map<String, List<Object>> articlesByChannel = new HashMap<>();
    static final Map<String, Object> articlesById = new HashMap<>();
    static Path feedbackFile;

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        feedbackFile = Path.of(args.length > 1 ? args[1] : "target/stub-feedback.txt").toAbsolutePath();
        Files.createDirectories(feedbackFile.getParent());
        Map<String, Object> db = (Map<String, Object>) new JsonReader(Files.readString(Path.of("stubs/data/news.json"))).read();
        for (Object c : (List<Object>) db.get("channels")) {
            Map<String, Object> channel = new LinkedHashMap<>((Map<String, Object>) c);
            List<Object> articles = (List<Object>) channel.remove("articles");
            for (Object a : articles) {
                Map<String, Object> article = (Map<String, Object>) a;
                article.putIfAbsent("imgsrc", "");
                article.putIfAbsent("url_mp4", "");
                articlesById.put(String.valueOf(article.get("id")), article);
            }
            channels.add(channel);
            articlesByChannel.put(String.valueOf(channel.get("id")), articles);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", NewsApiStub::api);
        server.createContext("/img/", NewsApiStub::image);
        server.start();
        System.out.println("NewsApiStub on http://127.0.0.1:" + port + ", feedback to " + feedbackFile);
    }

    static void api(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath(), endpoint = path.substring(path.lastIndexOf('/') + 1);
        Object content;
        try {
            if (!q.containsKey("client_info") || !q.containsKey("sign")) throw new IllegalArgumentException("签名错误");
            content = switch (endpoint) {
                case "articleCats" -> channels;
                case "articles" -> q.containsKey("id") ? article(q.get("id")) : page(q.get("catId"), q.get("page"));
                case "feedbacks" -> feedback(body(ex));
                default -> throw new IllegalArgumentException("接口不存在");
            };
        } catch (IllegalArgumentException e) {
            respond(ex, "{\"error\":{\"error_message\":" + json(e.getMessage()) + "},\"content\":\"\"}");
            return;
        }
        respond(ex, "{\"error\":{\"error_message\":\"\"},\"content\":" + json(content) + "}");
    }

    static Object article(String id) {
        Object a = articlesById.get(id);
        if (a == null) throw new IllegalArgumentException("文章不存在");
        return a;
    }

    static List<Object> page(String catId, String page) {
        List<Object> all = articlesByChannel.getOrDefault(catId, List.of());
        int p = Math.max(1, page == null || !page.matches("\\d+") ? 1 : Integer.parseInt(page));
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static synchronized String feedback(Map<String, String> form) throws IOException {
        String suggestion = form.getOrDefault("suggestion", "").strip(), contact = form.getOrDefault("contact", "").strip();
        if (suggestion.isEmpty()) throw new IllegalArgumentException("请填写意见");
        String line = (suggestion + "\t" + contact).replaceAll("[\r\n]+", " ") + "\n";
        Files.writeString(feedbackFile, line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return String.valueOf(Files.readAllLines(feedbackFile).size());
    }

    /** The request's form fields: multipart/form-data parts, or a urlencoded body. */
    static Map<String, String> body(HttpExchange ex) throws IOException {
        String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (b < 0) return form(raw);
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (headEnd < 0 || name < 0 || name > headEnd) continue;
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void respond(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) { gz.write(bytes); }
            bytes = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, 200, bytes);
    }

    /** GET /img/<name>.png: a 64x48 placeholder whose colour follows from the name. */
    static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(5);
        if (!name.matches("[\\w-]+\\.png")) { send(ex, 404, new byte[0]); return; }
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, out.toByteArray());
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Writes maps, lists, strings and numbers as JSON on one line. */
    static String json(Object o) {
        if (o instanceof Map<?, ?> m) return m.entrySet().stream()
                .map(e -> json(e.getKey().toString()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List<?> l) return l.stream().map(NewsApiStub::json).collect(Collectors.joining(",", "[", "]"));
        if (!(o instanceof String s)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    /** Reads JSON text into LinkedHashMap, ArrayList, String, Long/Double, Boolean and null. */
    static class JsonReader {
        final String s;
        int i;

        JsonReader(String s) { this.s = s; }

        Object read() {
            char c = next();
            if (c == '"') return string();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (peek() == '}') { i++; return map; }
                do {
                    if (next() != '"') throw error();
                    String key = string();
                    if (next() != ':') throw error();
                    map.put(key, read());
                } while ((c = next()) == ',');
                if (c != '}') throw error();
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (peek() == ']') { i++; return list; }
                do list.add(read()); while ((c = next()) == ',');
                if (c != ']') throw error();
                return list;
            }
            int start = --i;
            while (i < s.length() && "+-.eE0123456789truefalsn".indexOf(s.charAt(i)) >= 0) i++;
            String t = s.substring(start, i);
            if (t.isEmpty()) throw error();
            return switch (t) {
                case "true" -> Boolean.TRUE;
                case "false" -> Boolean.FALSE;
                case "null" -> null;
                default -> t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
            };
        }

        char peek() { while (Character.isWhitespace(s.charAt(i))) i++; return s.charAt(i); }

        char next() { char c = peek(); i++; return c; }

        String string() {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                b.append(switch (c) {
                    case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f';
                    case 'u' -> (char) Integer.parseInt(s.substring(i, i += 4), 16);
                    default -> c;
                });
            }
            return b.toString();
        }

        IllegalStateException error() { return new IllegalStateException("bad JSON at " + i); }
    }
}
