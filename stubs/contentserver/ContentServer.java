/*
 * Stand-in for the app's content server, which cannot be had. A plain HTTP server on 127.0.0.1
 * with an in-memory store seeded from stubs/contentserver/seed (store.json, qa.txt, files/); it
 * keeps everything it is sent. Tests start it in-process (start(), baseUrl(), received(type),
 * uploadedFiles(), stop()); standalone: java contentserver.ContentServer <port> [seed folder].
 *
 * Protocol
 * - POST /api/<type>, body = JSON array text [ {params} ] (UTF-8), reply 200 with a JSON array text
 *   (the app reads element 0, or the whole array for 5, 6, 7, 18). Unknown type: 404; bad body: 400.
 *   Replies carry "status" 0 on success (1 = not found / no update). URLs in replies are absolute,
 *   built from the request's Host header: http://<host>/files/<path>.
 * - GET /files/<path>: the seed files and the uploaded images.
 * - POST /upload (UUID 9): multipart/form-data, part "data" = the head
 *   {IMEI, IMSI, KEY, UUID:9, "Message-body":{...}} in the app's Base64 alphabet, other parts = the
 *   image files. A body with "tag" is a wallpaper {tag, description, extension, token?, nickName?}:
 *   it is listed first in the user-sent list (type 5 with type 3). Any other body is feedback
 *   {content, token?} with 0..n pictures, kept as files under feedback/. Reply (same encoding):
 *   {"Message-body":[{"imageId":N,"status":0}]} (imageId 0 for feedback).
 *
 * Request types: keys sent -> keys in the reply object(s). Item = {imageId, description, downloadUrl,
 * praiseTimes, praiseFlag, wallPaperName, tag, author, wallPaperFileName}, newest (highest imageId) first.
 *  1  version check  {Version, Channel}                 -> {status}
 *  3  user stats     {token}                            -> {status, token, points, rank}
 *  5  wallpaper list {type 1 daily/2 wallpapers/3 user-sent, index (page from 1), time (last imageId, 0 first)}
 *                    -> [item...]; time > 0: the next PAGE_SIZE items older than it, else page index
 *  6  categories     {}                                 -> [{code, name, downloadUrl}...]
 *  7  category items {code, time}                       -> [item...], paged by time as in 5
 *  8  update info    {version}                          -> {status 0, downloadUrl, size (bytes, text),
 *                    version (text for the dialog), notes [..]} when newer than version, else {status 1, Msg}
 *  11 font file      {fontId}                           -> {status, fontId, downloadUrl}
 *  13 praise         {imageId, token?}                  -> {status, imageId, praiseTimes}
 *  14 report         {imageId, reportCode, token?}      -> {status, Msg}
 *  16 sentence       {matchedSentence, token?}          -> {status, Msg}
 *  17 heartbeat      {version, channel}                 -> {status}
 *  18 font list      {}                                 -> [{fontId, downloadUrl (preview png), fontFileName,
 *                                                          fontImageName, fontFileSize}...]
 *  19 image check    {imageId}                          -> {status, imageId, downloadUrl, wallPaperFileName}
 *  20 usage stats    {level, points, startTimes, shareTimes, useSkillsTimes, updateWallPaperTimes,
 *                     startLockTimes, feedBackTimes, token?} -> {status}; points kept per token for 3
 *  21 wallpaper info {kind, key}: kind 1 = the daily wallpaper (newest of list 1); kind 2 = related
 *                    wallpapers (tag equal to key, else list 2) -> {status, wallPaperInfo [item...]}
 *  22 smart helper   {question}                         -> {status, answers} ("" when nothing matches)
 *  23 log upload     {log, version, model}              -> {status, Msg}
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {

    public static final int PAGE_SIZE = 10;
    public static final String DEFAULT_SEED = "stubs/contentserver/seed";

    /** The app's Base64 alphabet (same bit layout as standard Base64, pad '='). */
    private static final String APP_ALPHABET = "hijklmnabcdefgopqrGHIJKLMNOP0123456QRSTstuvwxyzABCDEFUVWXYZ789+/";
    private static final String STD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private final HttpServer http;
    private final File filesDir;
    private final Map<Integer, List<JSONObject>> received = new HashMap<>();
    private final Map<String, byte[]> uploadedFiles = new LinkedHashMap<>();
    /** Seed and uploaded wallpapers, highest imageId first; fields list, category, file are internal. */
    private final List<JSONObject> wallpapers = new ArrayList<>();
    private final JSONArray categories;
    private final JSONArray fonts;
    private final JSONObject update;
    private final Map<String, Integer> points = new HashMap<>();
    /** qa.txt entries: [keywords..., answer]. */
    private final List<String[]> answers = new ArrayList<>();
    private long nextImageId = 1;
    private int feedbackCount;

    private ContentServer(int port, File seedDir) throws IOException, JSONException {
        filesDir = new File(seedDir, "files");
        JSONObject store = new JSONObject(new String(Files.readAllBytes(new File(seedDir, "store.json").toPath()),
                StandardCharsets.UTF_8));
        categories = store.getJSONArray("categories");
        fonts = store.getJSONArray("fonts");
        update = store.getJSONObject("update");
        JSONArray seedWallpapers = store.getJSONArray("wallpapers");
        for (int i = 0; i < seedWallpapers.length(); i++) {
            addWallpaper(seedWallpapers.getJSONObject(i));
        }
        JSONArray users = store.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            points.put(users.getJSONObject(i).getString("token"), users.getJSONObject(i).getInt("points"));
        }
        for (String line : Files.readAllLines(new File(seedDir, "qa.txt").toPath(), StandardCharsets.UTF_8)) {
            int bar = line.indexOf(" | ");
            if (!line.startsWith("#") && bar > 0) {
                String[] keys = line.substring(0, bar).trim().split("\\s+");
                String[] entry = new String[keys.length + 1];
                System.arraycopy(keys, 0, entry, 0, keys.length);
                entry[keys.length] = line.substring(bar + 3).trim();
                answers.add(entry);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        http.createContext("/upload", this::handleUpload);
        http.start();
    }

    /** Starts on a free port with the seed folder under the project root (the working directory). */
    public static ContentServer start() throws IOException {
        return start(0, new File(DEFAULT_SEED));
    }

    public static ContentServer start(int port, File seedDir) throws IOException {
        try {
            return new ContentServer(port, seedDir);
        } catch (JSONException e) {
            throw new IOException("bad seed data in " + seedDir, e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ContentServer server = start(port, new File(args.length > 1 ? args[1] : DEFAULT_SEED));
        System.out.println("content server stand-in on " + server.baseUrl());
    }

    /** e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The param objects of every answered request of this type, oldest first (9 = upload heads). */
    public synchronized List<JSONObject> received(int type) {
        List<JSONObject> list = received.get(type);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** Uploaded files by path under /files/ (uploads/<imageId><ext>, feedback/<n>_<i><ext>). */
    public synchronized Map<String, byte[]> uploadedFiles() {
        return new LinkedHashMap<>(uploadedFiles);
    }

    private void addWallpaper(JSONObject wallpaper) throws JSONException {
        long id = wallpaper.getLong("imageId");
        int at = 0;
        while (at < wallpapers.size() && wallpapers.get(at).getLong("imageId") > id) {
            at++;
        }
        wallpapers.add(at, wallpaper);
        nextImageId = Math.max(nextImageId, id + 1);
    }

    private void record(int type, JSONObject params) {
        List<JSONObject> list = received.get(type);
        if (list == null) {
            list = new ArrayList<>();
            received.put(type, list);
        }
        list.add(params);
    }

    // ---- /api/<type>

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            int type;
            JSONObject params;
            try {
                type = Integer.parseInt(exchange.getRequestURI().getPath().substring("/api/".length()));
            } catch (NumberFormatException e) {
                send(exchange, 404, "text/plain", "unknown request type");
                return;
            }
            try {
                JSONArray body = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                params = body.length() == 0 ? new JSONObject() : body.getJSONObject(0);
            } catch (JSONException e) {
                send(exchange, 400, "text/plain", "body must be a JSON array of one object");
                return;
            }
            JSONArray reply;
            synchronized (this) {
                reply = answer(type, params, "http://" + host(exchange) + "/files/");
                if (reply != null) {
                    record(type, params);
                }
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "unknown request type");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString());
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private JSONArray answer(int type, JSONObject p, String files) throws JSONException {
        switch (type) {
            case 1:
            case 17:
                return one(ok());
            case 3: {
                String token = p.optString("token");
                int mine = points.containsKey(token) ? points.get(token) : 0;
                int rank = 1;
                for (int other : points.values()) {
                    if (other > mine) {
                        rank++;
                    }
                }
                return one(ok().put("token", token).put("points", mine).put("rank", rank));
            }
            case 5:
                return page(p.optInt("type"), -1, p.optLong("time"), p.optInt("index", 1), files);
            case 6: {
                JSONArray list = new JSONArray();
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject c = categories.getJSONObject(i);
                    list.put(new JSONObject().put("code", c.getInt("code")).put("name", c.getString("name"))
                            .put("downloadUrl", files + c.getString("image")));
                }
                return list;
            }
            case 7:
                return page(-1, p.optInt("code"), p.optLong("time"), 1, files);
            case 8:
                if (!isNewer(update.getString("versionName"), p.optString("version"))) {
                    return one(new JSONObject().put("status", 1).put("Msg", "已是最新版本"));
                }
                return one(ok().put("downloadUrl", files + update.getString("file"))
                        .put("size", String.valueOf(new File(filesDir, update.getString("file")).length()))
                        .put("version", update.getString("version")).put("notes", update.getJSONArray("notes")));
            case 11: {
                JSONObject font = find(fonts, "fontId", p.optLong("fontId"));
                if (font == null) {
                    return one(notFound());
                }
                return one(ok().put("fontId", font.getLong("fontId"))
                        .put("downloadUrl", files + "fonts/" + font.getString("fontFileName")));
            }
            case 13: {
                JSONObject w = wallpaper(p.optLong("imageId"));
                if (w == null) {
                    return one(notFound());
                }
                w.put("praiseTimes", w.optInt("praiseTimes") + 1);
                return one(ok().put("imageId", w.getLong("imageId")).put("praiseTimes", w.getInt("praiseTimes")));
            }
            case 14:
                if (wallpaper(p.optLong("imageId")) == null) {
                    return one(notFound());
                }
                return one(ok().put("Msg", "举报成功，我们会尽快处理"));
            case 16:
                return one(ok().put("Msg", "投稿成功"));
            case 18: {
                JSONArray list = new JSONArray();
                for (int i = 0; i < fonts.length(); i++) {
                    JSONObject f = fonts.getJSONObject(i);
                    list.put(new JSONObject().put("fontId", f.getLong("fontId"))
                            .put("downloadUrl", files + "fonts/" + f.getString("fontImageName"))
                            .put("fontFileName", f.getString("fontFileName"))
                            .put("fontImageName", f.getString("fontImageName"))
                            .put("fontFileSize", new File(filesDir, "fonts/" + f.getString("fontFileName")).length()));
                }
                return list;
            }
            case 19: {
                JSONObject w = wallpaper(p.optLong("imageId"));
                if (w == null) {
                    return one(notFound());
                }
                return one(ok().put("imageId", w.getLong("imageId")).put("downloadUrl", files + w.getString("file"))
                        .put("wallPaperFileName", fileName(w)));
            }
            case 20:
                if (p.optString("token").length() > 0) {
                    points.put(p.optString("token"), p.optInt("points"));
                }
                return one(ok());
            case 21: {
                JSONArray items = new JSONArray();
                String key = p.optString("key");
                for (JSONObject w : wallpapers) {
                    if (p.optInt("kind") == 1 ? w.optInt("list") == 1 : key.length() > 0 && key.equals(w.optString("tag"))) {
                        items.put(item(w, files));
                    }
                }
                if (p.optInt("kind") == 1 && items.length() > 1) {
                    items = new JSONArray().put(items.get(0));
                } else if (p.optInt("kind") == 2 && items.length() == 0) {
                    items = page(2, -1, 0, 1, files);
                }
                return one(ok().put("wallPaperInfo", items));
            }
            case 22:
                return one(ok().put("answers", bestAnswer(p.optString("question"))));
            case 23:
                return one(ok().put("Msg", "日志已收到"));
            default:
                return null;
        }
    }

    /** Items of one list type (or, with list -1, one category), newest first: older than time, else page index. */
    private JSONArray page(int list, int category, long time, int index, String files) throws JSONException {
        JSONArray items = new JSONArray();
        int skip = time > 0 ? 0 : Math.max(0, index - 1) * PAGE_SIZE;
        for (JSONObject w : wallpapers) {
            boolean member = list >= 0 ? w.optInt("list") == list : w.optInt("category") == category;
            if (member && (time <= 0 || w.getLong("imageId") < time) && skip-- <= 0 && items.length() < PAGE_SIZE) {
                items.put(item(w, files));
            }
        }
        return items;
    }

    private JSONObject item(JSONObject w, String files) throws JSONException {
        return new JSONObject().put("imageId", w.getLong("imageId")).put("description", w.optString("description"))
                .put("downloadUrl", files + w.getString("file")).put("praiseTimes", w.optInt("praiseTimes"))
                .put("praiseFlag", false).put("wallPaperName", w.optString("wallPaperName"))
                .put("tag", w.optString("tag")).put("author", w.optString("author"))
                .put("wallPaperFileName", fileName(w));
    }

    private static String fileName(JSONObject w) throws JSONException {
        String file = w.getString("file");
        return file.substring(file.lastIndexOf('/') + 1);
    }

    private JSONObject wallpaper(long imageId) throws JSONException {
        for (JSONObject w : wallpapers) {
            if (w.getLong("imageId") == imageId) {
                return w;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray array, String key, long value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optLong(key) == value) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The qa.txt answer with the most keywords found in the question; "" when none is found. */
    private String bestAnswer(String question) {
        String text = question.toLowerCase();
        String best = "";
        int bestHits = 0;
        for (String[] entry : answers) {
            int hits = 0;
            for (int i = 0; i < entry.length - 1; i++) {
                if (text.contains(entry[i].toLowerCase())) {
                    hits++;
                }
            }
            if (hits > bestHits) {
                bestHits = hits;
                best = entry[entry.length - 1];
            }
        }
        return best;
    }

    /** True when the dotted version a is higher than b (missing or non-numeric parts count as 0). */
    private static boolean isNewer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", 0);
    }

    private static JSONObject notFound() throws JSONException {
        return new JSONObject().put("status", 1).put("Msg", "not found");
    }

    private static JSONArray one(JSONObject object) {
        return new JSONArray().put(object);
    }

    // ---- /files/<path>

    private void handleFile(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] data;
            synchronized (this) {
                data = uploadedFiles.get(path);
            }
            File file = new File(filesDir, path);
            if (data == null && !path.contains("..") && file.isFile()) {
                data = Files.readAllBytes(file.toPath());
            }
            if (data == null) {
                send(exchange, 404, "text/plain", "no such file");
            } else {
                send(exchange, 200, contentType(path), data);
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String path) {
        String name = path.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".ttf")) {
            return "font/ttf";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    // ---- /upload (UUID 9)

    private void handleUpload(HttpExchange exchange) throws IOException {
        try {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                    String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            if (!boundary.find()) {
                send(exchange, 400, "text/plain", "multipart/form-data expected");
                return;
            }
            List<String[]> heads = new ArrayList<>();
            List<byte[]> contents = new ArrayList<>();
            splitMultipart(exchange.getRequestBody().readAllBytes(), boundary.group(1), heads, contents);
            JSONObject head = null;
            List<String> fileNames = new ArrayList<>();
            List<byte[]> files = new ArrayList<>();
            for (int i = 0; i < heads.size(); i++) {
                if ("data".equals(heads.get(i)[0])) {
                    try {
                        head = new JSONObject(decode(new String(contents.get(i), StandardCharsets.UTF_8)));
                    } catch (JSONException | IllegalArgumentException e) {
                        head = null;
                    }
                } else if (contents.get(i).length > 0) {
                    fileNames.add(heads.get(i)[1]);
                    files.add(contents.get(i));
                }
            }
            JSONObject body = head == null ? null : head.optJSONObject("Message-body");
            boolean wallpaper = body != null && body.has("tag");
            if (body == null || (wallpaper && files.isEmpty())) {
                send(exchange, 400, "text/plain", "a data part (and for a wallpaper a file part) is expected");
                return;
            }
            long imageId = 0;
            synchronized (this) {
                if (wallpaper) {
                    imageId = nextImageId;
                    String path = "uploads/" + imageId + extension(body.optString("extension"), fileNames.get(0));
                    uploadedFiles.put(path, files.get(0));
                    addWallpaper(new JSONObject().put("imageId", imageId).put("list", 3).put("category", 0)
                            .put("wallPaperName", body.optString("tag")).put("description", body.optString("description"))
                            .put("tag", body.optString("tag")).put("author", body.optString("nickName"))
                            .put("file", path).put("praiseTimes", 0));
                } else {
                    feedbackCount++;
                    for (int i = 0; i < files.size(); i++) {
                        uploadedFiles.put("feedback/" + feedbackCount + "_" + i
                                + extension(body.optString("extension"), fileNames.get(i)), files.get(i));
                    }
                }
                record(9, head);
            }
            JSONObject reply = new JSONObject().put("Message-body",
                    one(new JSONObject().put("imageId", imageId).put("status", 0)));
            send(exchange, 200, "text/plain; charset=utf-8", encode(reply.toString()));
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** ".jpg" from "jpg", ".png", or else the part's file name; ".jpg" when neither has one. */
    private static String extension(String given, String fileName) {
        if (given.isEmpty() && fileName != null && fileName.lastIndexOf('.') >= 0) {
            given = fileName.substring(fileName.lastIndexOf('.'));
        }
        given = given.replaceAll("[^A-Za-z0-9.]", "");
        if (given.isEmpty() || given.equals(".")) {
            return ".jpg";
        }
        return given.startsWith(".") ? given : "." + given;
    }

    /** Fills heads with {name, filename or null} and contents with each part's bytes. */
    private static void splitMultipart(byte[] body, String boundary, List<String[]> heads, List<byte[]> contents) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            int end = next - 2; // the CRLF before the next delimiter
            heads.add(new String[] {name.find() ? name.group(1) : "", file.find() ? file.group(1) : null});
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            contents.add(content);
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** UTF-8 text to the app's Base64 alphabet. */
    static String encode(String text) {
        String standard = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder(standard.length());
        for (char c : standard.toCharArray()) {
            out.append(c == '=' ? c : APP_ALPHABET.charAt(STD_ALPHABET.indexOf(c)));
        }
        return out.toString();
    }

    /** The app's Base64 alphabet to UTF-8 text; characters outside the alphabet are skipped, as the app does. */
    static String decode(String encoded) {
        StringBuilder standard = new StringBuilder(encoded.length());
        for (char c : encoded.toCharArray()) {
            int index = APP_ALPHABET.indexOf(c);
            if (index >= 0) {
                standard.append(STD_ALPHABET.charAt(index));
            }
        }
        return new String(Base64.getDecoder().decode(standard.toString()), StandardCharsets.UTF_8);
    }

    // ---- HTTP helpers

    private String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "127.0.0.1:" + http.getAddress().getPort() : host;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        send(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
