/*
 * Stand-in for the app's content server (the ".aspx" API of com.lib.las.AppConstant), which can't
 * be had. Written from the app's own request and parse code (LASCommanClass, JsonParser and the
 * com.lib.json models); see /work/brief/server-api.md. It reads the JSON files of a data folder
 * at every request, answers each endpoint in the shape the app parses, does paging, search,
 * ordering, language and date filtering over that data, counts views/shares/downloads, keeps
 * feedback and logs, and serves the files under data/files. "{BASE}" in the data is replaced by
 * this server's own address. Plain JDK, no dependencies:
 *
 *   java stubs/server/ContentServer.java [port] [dataDir]     (defaults 8765, stubs/server/data)
 */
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
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContentServer {
    private final Path data;

    ContentServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath();
        ContentServer server = new ContentServer(data);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::handle);
        http.start();
        System.out.println("ContentServer on http://127.0.0.1:" + port + "/ serving " + data);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String page = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                p.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Object answer = answer(page, p);
            if (answer == null) {
                String rel = path.startsWith("/files/") ? path.substring(7) : null;
                if (page.equalsIgnoreCase("GetJsonData.aspx") || page.equalsIgnoreCase("GetImageData.aspx")) {
                    rel = p.containsKey("Posturl") ? p.get("Posturl") : p.get("Img");
                }
                sendFile(ex, rel);
                return;
            }
            byte[] body = write(answer).replace("{BASE}", base).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = write(fail(String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** The JSON answer of one API page, or null when the path is a file to serve. */
    Object answer(String page, Map<String, String> p) throws IOException {
        switch (page) {
            case "OpenAppCallV2.aspx": {
                Map<String, Object> r = ok();
                r.put("IsDownloadUpdated", true);
                r.put("DataCode", str(obj(read("appdata.json")).get("DataCode")));
                return r;
            }
            case "JsonMaster.aspx": {
                Map<String, Object> r = ok();
                r.putAll(obj(read("master.json")));
                boolean audio = "1".equals(p.get("IsAudioCat"));
                List<Object> cats = new ArrayList<>();
                for (Object o : list(read(audio ? "audio_categories.json" : "categories.json"))) {
                    String jsonId = str(obj(o).get("JsonId"));
                    if (audio || empty(p.get("JsonId")) || jsonId.isEmpty() || jsonId.equals(p.get("JsonId"))) {
                        cats.add(o);
                    }
                }
                cats.sort(Comparator.comparingInt(o -> num(obj(o).get("Priority"))));
                r.put("Key", cats);
                return r;
            }
            case "JsonDetail.aspx":
            case "JsonItemDetail.aspx":
            case "JsonSpecialItemDetail.aspx":
            case "ExtraItemDetail.aspx":
                return itemPage(list(read("templates.json")), p);
            case "AudioItemDetail.aspx":
                return itemPage(list(read("audio.json")), p);
            case "JsonItemVSD.aspx":
                return countAction(p);
            case "OneItemDetail.aspx": {
                for (Object o : list(read("templates.json"))) {
                    if (str(obj(o).get("ResURL")).equals(p.get("ResURL"))) {
                        return withKey(withCounts(obj(o)));
                    }
                }
                return fail("Item not found");
            }
            case "GetSmartSearchDetail.aspx": {
                Map<String, Object> r = ok();
                r.put("Key", read("smartsearch.json"));
                return r;
            }
            case "GetHomePostDetailV99.aspx":
            case "GetGroupPageTag.aspx":
                return homePage(p);
            case "GetCalanderDetail.aspx": {
                List<Object> events = new ArrayList<>();
                String from = str(p.get("SDate")), to = str(p.get("EDate"));
                for (Object o : list(read("events.json"))) {
                    String date = str(obj(o).get("Date"));
                    if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                        events.add(o);
                    }
                }
                Map<String, Object> r = ok();
                r.put("Key", events);
                return r;
            }
            case "SendFeedback.aspx": {
                append("feedback.log", p.get("AppId") + "\t" + p.get("EmailId") + "\t" + p.get("Feedback"));
                Map<String, Object> r = ok();
                r.put("Msg", "Thank you for your feedback.");
                return r;
            }
            case "LiveTrackingV2.aspx":
                append("tracking.log", p.get("Title") + "\t" + p.get("Logs"));
                return ok();
            case "HitAdsReport.aspx":
            case "GetExitAdDetail.aspx":
            case "GetSpecialAdDetail.aspx":
            case "GetGroupAdsDetail.aspx":
            case "AppDetail.aspx":
            case "GroupDetailFavouriteUpdate.aspx":
                // Cross-promotion ads are an ad service: none are served.
                return fail("No ads");
            default:
                return null;
        }
    }

    /** Filters by CategoryId/CatId, Lang and SearchText, orders by Type, pages by PageIdx and Num. */
    Object itemPage(List<Object> all, Map<String, String> p) throws IOException {
        String cat = first(p.get("CategoryId"), p.get("CatId"));
        String search = str(p.get("SearchText")).replace("%20", " ").trim().toLowerCase(Locale.ROOT);
        List<String> langs = new ArrayList<>();
        for (String l : str(p.get("Lang")).split(",")) {
            if (!l.trim().isEmpty()) langs.add(l.trim().toLowerCase(Locale.ROOT));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : all) {
            Map<String, Object> item = withCounts(obj(o));
            if (!empty(cat) && !cat.equals("0") && !cat.equals(str(item.get("CatId")))) continue;
            String lang = str(item.get("Language")).toLowerCase(Locale.ROOT);
            if (!langs.isEmpty() && !lang.isEmpty() && !langs.contains(lang)) continue;
            if (!search.isEmpty()) {
                String text = (str(item.get("Name")) + " " + str(item.get("Tag")) + " " + str(item.get("Description"))
                        + " " + str(item.get("AudioTitle"))).toLowerCase(Locale.ROOT);
                if (!text.contains(search)) continue;
            }
            found.add(item);
        }
        String order = str(p.get("Type"));
        String key = order.equals("1") ? "ItemView" : order.equals("2") ? "ItemShare" : order.equals("3") ? "ItemDownload" : null;
        if (key != null) {
            found.sort((a, b) -> num(b.get(key)) - num(a.get(key)));
        } else if (order.equalsIgnoreCase("D")) {
            found.sort((a, b) -> str(b.get("Date")).compareTo(str(a.get("Date"))));
        }
        int num = Math.max(1, empty(p.get("Num")) ? 20 : num(p.get("Num")));
        int pageIdx = Math.max(1, empty(p.get("PageIdx")) ? 1 : num(p.get("PageIdx")));
        int from = Math.min(found.size(), (pageIdx - 1) * num);
        Map<String, Object> r = ok();
        r.put("Key", new ArrayList<Object>(found.subList(from, Math.min(found.size(), from + num))));
        r.put("total_records", found.size());
        return r;
    }

    /** VSDIdx 1, 2 or 3 counts a view, share or download; Update "-1" takes one back. */
    Object countAction(Map<String, String> p) throws IOException {
        String id = str(p.get("Id"));
        for (Object o : list(read("templates.json"))) {
            Map<String, Object> item = obj(o);
            if (!str(item.get("Id")).equals(id)) continue;
            String field = "1".equals(p.get("VSDIdx")) ? "ItemView" : "2".equals(p.get("VSDIdx")) ? "ItemShare" : "ItemDownload";
            synchronized (this) {
                Map<String, Object> counts = obj(exists("counts.json") ? read("counts.json") : new LinkedHashMap<>());
                Map<String, Object> own = counts.containsKey(id) ? obj(counts.get(id)) : new LinkedHashMap<>();
                int step = "-1".equals(p.get("Update")) ? -1 : 1;
                own.put(field, Math.max(0, num(own.get(field)) + step));
                counts.put(id, own);
                Files.write(data.resolve("counts.json"), write(counts).getBytes(StandardCharsets.UTF_8));
            }
            return withKey(withCounts(item));
        }
        return fail("Item not found");
    }

    /**
     * Page groups of one page tag (GetGroupPageTag) or of the home screen. A group with
     * "TemplateCatId" gets the templates of that category (in the asked languages) as its items.
     */
    Object homePage(Map<String, String> p) throws IOException {
        String tag = p.get("PageTag");
        Map<String, Object> app = obj(read("appdata.json"));
        List<Object> groups = new ArrayList<>();
        for (Object o : list(read("homepage.json"))) {
            Map<String, Object> g = new LinkedHashMap<>(obj(o));
            if (tag != null && !tag.equals(str(g.get("GSearchCode")))) continue;
            if (g.containsKey("TemplateCatId")) {
                Map<String, String> q = new LinkedHashMap<>();
                q.put("CategoryId", str(g.remove("TemplateCatId")));
                q.put("Lang", str(p.get("Lang")));
                q.put("Num", "50");
                g.put("items", obj(itemPage(list(read("templates.json")), q)).get("Key"));
            }
            groups.add(g);
        }
        groups.sort(Comparator.comparingInt(o -> num(obj(o).get("GPriority"))));
        Map<String, Object> r = ok();
        r.put("AppData", write(app.get("AppData")));
        r.put("LangList", read("languages.json"));
        List<Object> today = new ArrayList<>();
        List<Object> templates = list(read("templates.json"));
        for (Object id : list(app.get("TodayTemplate"))) {
            for (Object t : templates) {
                if (str(obj(t).get("Id")).equals(str(id))) today.add(withCounts(obj(t)));
            }
        }
        r.put("TodayTemplate", today);
        r.put("Key", groups);
        return r;
    }

    Map<String, Object> withCounts(Map<String, Object> item) throws IOException {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        if (exists("counts.json")) {
            Object own = obj(read("counts.json")).get(str(item.get("Id")));
            if (own != null) {
                for (Map.Entry<String, Object> e : obj(own).entrySet()) {
                    copy.put(e.getKey(), String.valueOf(num(item.get(e.getKey())) + num(e.getValue())));
                }
            }
        }
        return copy;
    }

    void sendFile(HttpExchange ex, String rel) throws IOException {
        Path file = rel == null ? null : data.resolve("files").resolve(URLDecoder.decode(rel, StandardCharsets.UTF_8)).normalize();
        if (file == null || !file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
            byte[] body = write(fail("Not found")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
            return;
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(file, os);
        }
    }

    // ---- small helpers ----

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", true);
        r.put("Msg", "");
        return r;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", false);
        r.put("Msg", msg);
        return r;
    }

    static Map<String, Object> withKey(Object item) {
        Map<String, Object> r = ok();
        List<Object> key = new ArrayList<>();
        key.add(item);
        r.put("Key", key);
        return r;
    }

    boolean exists(String name) {
        return Files.isRegularFile(data.resolve(name));
    }

    Object read(String name) throws IOException {
        return new Json(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8)).value();
    }

    synchronized void append(String name, String line) throws IOException {
        Files.write(data.resolve(name), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
    }

    static int num(Object o) {
        try {
            return (int) Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String first(String a, String b) {
        return empty(a) ? b : a;
    }

    static String write(Object o) {
        StringBuilder sb = new StringBuilder();
        write(o, sb);
        return sb.toString();
    }

    static void write(Object o, StringBuilder sb) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            boolean firstEntry = true;
            for (Map.Entry<String, Object> e : obj(o).entrySet()) {
                if (!firstEntry) sb.append(',');
                firstEntry = false;
                write(e.getKey(), sb);
                sb.append(':');
                write(e.getValue(), sb);
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            for (int i = 0; i < list(o).size(); i++) {
                if (i > 0) sb.append(',');
                write(list(o).get(i), sb);
            }
            sb.append(']');
        } else if (o instanceof Double) {
            sb.append(str(o));
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** Minimal JSON reader: objects, arrays, strings, numbers (as Double), booleans, null. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    skip();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        char e = s.charAt(i++);
                        if (e == 'n') sb.append('\n');
                        else if (e == 't') sb.append('\t');
                        else if (e == 'u') {
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        } else sb.append(e);
                    } else sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            if (w.equals("true")) return true;
            if (w.equals("false")) return false;
            if (w.equals("null")) return null;
            return Double.parseDouble(w);
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
