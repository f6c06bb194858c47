/*
 * Stand-in for the app's content server (the ".aspx" API of com.lib.las.AppConstant), which can't
 * be had. Written from the app's own request and parse code (LASCommanClass, JsonParser and the
 * com.lib.json models). It reads the JSON files of a data folder
 * at every request, answers each endpoint in the shape the app parses, does paging, search,
 * ordering, language and date filtering over that data, counts views/shares/downloads, keeps
 * feedback and logs, and serves the files under data/files. "{BASE}" in the data is replaced by
 * this server's own address, "{NEXTYEAR}" by the coming year (dates that stay ahead). Plain JDK,
 * no dependencies:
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
            Map<String, byte[]> files = new LinkedHashMap<>();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                String type = str(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/form-data")) {
                    parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), p, files);
                } else {
                    p.putAll(parseForm(new String(raw, StandardCharsets.UTF_8)));
                }
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            Object answer = aiAnswer(page, p, files);
            if (answer == null) answer = answer(page, p);
            if (answer == null) {
                String rel = path.startsWith("/files/") ? path.substring(7) : null;
                if (page.equalsIgnoreCase("GetJsonData.aspx") || page.equalsIgnoreCase("GetImageData.aspx")) {
                    rel = p.containsKey("Posturl") ? p.get("Posturl") : p.get("Img");
                }
                sendFile(ex, rel);
                return;
            }
            byte[] body = write(answer).replace("{BASE}", base)
                    .replace("{NEXTYEAR}", String.valueOf(java.time.Year.now().getValue() + 1)).getBytes(StandardCharsets.UTF_8);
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
            case "getContent":
                // The print partner's offer (video.videoly.homingos, AppConfig.printBaseUrl +
                // ultron|printwell/promoter/resource/getContent, GET): {"code": "200", "data": {...}}.
                return read("print.json");
            case "fetchgamesdata.php":
                return games();
            case "UpDateCount.php":
                return countGame(str(p.get("Id")));
            default:
                return null;
        }
    }

    /**
     * The game center's rows (PlayGamesActivity, GameUtils.gamesBaseUrl + Api/fetchgamesdata.php):
     * {"success", "games": [{"name", "Type" slider|vertical|other, "count", "data": [game]}]}, each
     * game's "views" raised by the plays counted in game_counts.json. The games themselves are
     * not here: their "url" is a placeholder page.
     */
    Object games() throws IOException {
        Map<String, Object> counts = obj(exists("game_counts.json") ? read("game_counts.json") : new LinkedHashMap<>());
        List<Object> rows = new ArrayList<>();
        for (Object row : list(read("games.json"))) {
            Map<String, Object> copy = new LinkedHashMap<>(obj(row));
            List<Object> games = new ArrayList<>();
            for (Object game : list(copy.get("data"))) {
                Map<String, Object> g = new LinkedHashMap<>(obj(game));
                g.put("views", String.valueOf(num(g.get("views")) + num(counts.get(str(g.get("id"))))));
                games.add(g);
            }
            copy.put("data", games);
            rows.add(copy);
        }
        Map<String, Object> r = ok();
        r.put("games", rows);
        return r;
    }

    /** A game was opened (WebViewActivity, Api/UpDateCount.php?Id=): one more play. */
    synchronized Object countGame(String id) throws IOException {
        Map<String, Object> counts = obj(exists("game_counts.json") ? read("game_counts.json") : new LinkedHashMap<>());
        counts.put(id, num(counts.get(id)) + 1);
        save("game_counts.json", write(counts));
        return ok();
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
                save("counts.json", write(counts));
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

    // ---- AI imaging stand-in (RemoteSettings I2I_API_URL, FaceSwap_API_URL, Enhance_ApI_URL,
    // VideoAI_API_URL, Task_Check_API) ----
    // The app posts a multipart form with the photo (or a zip of photos and mask) in "ImageName"
    // and gets {success, data:{TaskId, TaskStatus:"0"}}; it then posts TaskId to checkTaskStatus
    // until output.TaskStatus is "2" (ResultUrl: result files) or a failure status ("3"). The
    // work is done here on the uploaded pictures: a posterized, edge-inked style (only inside
    // the mask when one is sent), a swap of the two faces of a joined pair or a paste of the face
    // into the template's sample picture, a 2x sharpened enlargement, and for video a zooming
    // clip of the photos made by the ffmpeg program. Results are written to data/files/ai/.

    private final Map<String, Map<String, Object>> tasks = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ai-tasks");
        t.setDaemon(true);
        return t;
    });

    Object aiAnswer(String page, Map<String, String> p, Map<String, byte[]> files) {
        switch (page) {
            case "img2img.php":
            case "faceswap.php":
            case "enhance.php":
            case "videoai.php": {
                byte[] upload = files.get("ImageName");
                if (upload == null) return fail("ImageName missing");
                String id = Long.toString(System.nanoTime(), 36);
                Map<String, Object> task = new LinkedHashMap<>();
                task.put("TaskId", id);
                task.put("TaskStatus", "1");
                task.put("ResultUrl", new ArrayList<Object>());
                tasks.put(id, task);
                worker.submit(() -> runTask(page, id, upload, p));
                Map<String, Object> r = ok();
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("TaskId", id);
                d.put("TaskStatus", "0");
                r.put("data", d);
                return r;
            }
            case "checkTaskStatus.php": {
                Map<String, Object> task = tasks.get(str(p.get("TaskId")));
                Map<String, Object> r = ok();
                if (task == null) {
                    task = new LinkedHashMap<>();
                    task.put("TaskId", str(p.get("TaskId")));
                    task.put("TaskStatus", "3");
                    task.put("ResultUrl", new ArrayList<Object>());
                }
                r.put("output", new LinkedHashMap<>(task));
                return r;
            }
            default:
                return null;
        }
    }

    void runTask(String page, String id, byte[] upload, Map<String, String> p) {
        Map<String, Object> task = tasks.get(id);
        try {
            List<java.awt.image.BufferedImage> photos = new ArrayList<>();
            java.awt.image.BufferedImage mask = null;
            if (upload.length > 1 && upload[0] == 'P' && upload[1] == 'K') {
                Map<String, byte[]> entries = new java.util.TreeMap<>();
                try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(upload))) {
                    for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        if (!e.isDirectory()) entries.put(e.getName(), zip.readAllBytes());
                    }
                }
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    java.awt.image.BufferedImage img = image(e.getValue());
                    if (img == null) continue;
                    if (e.getKey().toLowerCase(Locale.ROOT).contains("mask")) mask = img;
                    else photos.add(img);
                }
            } else {
                java.awt.image.BufferedImage img = image(upload);
                if (img != null) photos.add(img);
            }
            if (photos.isEmpty()) throw new IOException("no picture in the upload");
            Files.createDirectories(data.resolve("files/ai"));
            String name;
            if (page.equals("videoai.php")) {
                name = id + ".mp4";
                makeClip(photos, data.resolve("files/ai").resolve(name));
            } else {
                java.awt.image.BufferedImage result;
                if (page.equals("faceswap.php")) result = faceSwap(photos.get(0), p);
                else if (page.equals("enhance.php")) result = enhance(photos.get(0));
                else result = stylize(photos.get(0), mask);
                name = id + ".jpg";
                javax.imageio.ImageIO.write(result, "jpg", data.resolve("files/ai").resolve(name).toFile());
            }
            List<Object> urls = new ArrayList<>();
            urls.add("{BASE}files/ai/" + name);
            task.put("ResultUrl", urls);
            task.put("TaskStatus", "2");
        } catch (Exception e) {
            e.printStackTrace();
            task.put("TaskStatus", "3");
        }
    }

    static java.awt.image.BufferedImage image(byte[] bytes) throws IOException {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        if (img == null) return null;
        java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(img, 0, 0, null);
        return rgb;
    }

    /** Colours posterized to five levels and dark edges inked in; with a mask only where it is not black. */
    static java.awt.image.BufferedImage stylize(java.awt.image.BufferedImage src, java.awt.image.BufferedImage mask) {
        int w = src.getWidth(), h = src.getHeight();
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src.getRGB(x, y);
                boolean inside = mask == null || luma(mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h)) > 16;
                if (!inside) {
                    out.setRGB(x, y, c);
                    continue;
                }
                int gx = x + 1 < w ? luma(src.getRGB(x + 1, y)) - luma(c) : 0;
                int gy = y + 1 < h ? luma(src.getRGB(x, y + 1)) - luma(c) : 0;
                int edge = Math.abs(gx) + Math.abs(gy);
                int r = level((c >> 16) & 0xFF), g = level((c >> 8) & 0xFF), b = level(c & 0xFF);
                if (edge > 48) r = g = b = 20;
                out.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return out;
    }

    static int luma(int c) {
        return (((c >> 16) & 0xFF) * 3 + ((c >> 8) & 0xFF) * 6 + (c & 0xFF)) / 10;
    }

    static int level(int v) {
        return Math.min(255, (v * 5 / 256) * 255 / 4);
    }

    /**
     * faceswapcnt "2": the upload is the two faces joined side by side, and they change places.
     * Otherwise the face is pasted into the middle of the template's sample picture (by TemplateId)
     * when the server has one.
     */
    java.awt.image.BufferedImage faceSwap(java.awt.image.BufferedImage src, Map<String, String> p) throws IOException {
        int w = src.getWidth(), h = src.getHeight();
        java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = out.createGraphics();
        if ("2".equals(p.get("faceswapcnt"))) {
            int half = w / 2;
            g.drawImage(src.getSubimage(half, 0, w - half, h), 0, 0, null);
            g.drawImage(src.getSubimage(0, 0, half, h), w - half, 0, null);
            g.dispose();
            return out;
        }
        java.awt.image.BufferedImage sample = null;
        for (Object o : list(read("templates.json"))) {
            Map<String, Object> t = obj(o);
            Path file = data.resolve("files").resolve(str(t.get("ResURL"))).resolve("sample.jpg");
            if (str(t.get("Id")).equals(str(p.get("TemplateId"))) && Files.isRegularFile(file)) {
                sample = image(Files.readAllBytes(file));
            }
        }
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        if (sample == null) {
            g.drawImage(src, 0, 0, null);
        } else {
            g.drawImage(sample, 0, 0, w, h, null);
            g.setClip(new java.awt.geom.Ellipse2D.Float(w / 4f, h / 6f, w / 2f, h * 2 / 3f));
            g.drawImage(src, 0, 0, null);
        }
        g.dispose();
        return out;
    }

    /** Twice the size, bicubic, then sharpened. */
    static java.awt.image.BufferedImage enhance(java.awt.image.BufferedImage src) {
        java.awt.image.BufferedImage big = new java.awt.image.BufferedImage(src.getWidth() * 2, src.getHeight() * 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = big.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(src, 0, 0, big.getWidth(), big.getHeight(), null);
        g.dispose();
        float[] k = {0, -0.5f, 0, -0.5f, 3f, -0.5f, 0, -0.5f, 0};
        return new java.awt.image.ConvolveOp(new java.awt.image.Kernel(3, 3, k), java.awt.image.ConvolveOp.EDGE_NO_OP, null).filter(big, null);
    }

    /** Two seconds of slow zoom on each photo, H.264 at 25 fps, by the ffmpeg program. */
    static void makeClip(List<java.awt.image.BufferedImage> photos, Path out) throws IOException, InterruptedException {
        Path dir = Files.createTempDirectory("videoai");
        int w = photos.get(0).getWidth() / 2 * 2, h = photos.get(0).getHeight() / 2 * 2;
        for (int i = 0; i < photos.size(); i++) {
            javax.imageio.ImageIO.write(photos.get(i), "jpg", dir.resolve("img" + i + ".jpg").toFile());
        }
        Process proc = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-framerate", "1/2", "-i",
                dir.resolve("img%d.jpg").toString(), "-vf",
                "scale=" + w + ":" + h + ",zoompan=z='min(zoom+0.004,1.2)':d=50:s=" + w + "x" + h + ",format=yuv420p",
                "-r", "25", "-c:v", "libx264", out.toString()).inheritIO().start();
        if (proc.waitFor() != 0 || !Files.isRegularFile(out)) throw new IOException("ffmpeg failed");
    }

    /** Text parts go to p, file parts (those with a filename) to files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (head.contains("filename=")) files.put(name.group(1), value);
                else p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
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

    /** Replaces a data file whole, so a server stopped while writing leaves the old file, never an empty one. */
    void save(String name, String text) throws IOException {
        Path tmp = data.resolve(name + ".tmp");
        Files.write(tmp, text.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp, data.resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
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
