/*
 * Runs an HTTP server on a free loopback port and routes each request by its Host header. On the
 * app host, the /api/v/.json path goes to a dispatcher keyed by the target parameter. The ad host
 * gets XML built from the seeded ads and counts its tracker hits, and the tracker host gets JSON
 * from the seeded tracker data and records page views and events. Any other host gets the file
 * uploaded under that URL, or a blank PNG. The constructor loads seed.json into seed, the catalog
 * lists and the users map before the server starts, and stop shuts down both the server and its
 * daemon thread pool. API replies are computed while holding the instance lock and go out with
 * every scalar as a JSON string, and a target named in slowAction is answered once after an 11
 * second delay.
 */
package stubserver;

// Stands in for the app's API server (http://www.recipekitchen.example/api/v/.json, the host Globals.GetAppDomain names),
// its image hosts, the ad server named by com.elmefen.Config (ads.adserver.example) and the audience tracker's server
// that com.tornerix KruxTracker asks (cdn.krxd.net), for the start and the tests.
// The app reaches it through Java's proxy settings (http.proxyHost/http.proxyPort), so requests arrive in proxy form
// and are served by their Host header. State lives in memory, seeded from seed.json beside this file; every reply is
// computed from that state and the request. Nobody is premium unless a test calls makePremium.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    public static final String APP_HOST = "www.recipekitchen.example";
    public static final String AD_HOST = "ads.adserver.example";
    public static final String TRACKER_HOST = "cdn.krxd.net"; // the audience tracker's server (https, routed here by the start)
    public static final String IMG = "http://img.recipekitchen.example";
    static final int PAGE_SIZE = 10;

    public static class User {
        public String id, username, password, email, nickname = "", gender = "", birthday = "", country_id = "0",
                income = "", children = "0", address1 = "", address2 = "", address3 = "", address4 = "", phone = "",
                avatar = "", created = "";
        public Map<String, String> bookmarks = new LinkedHashMap<>(); // "type:id" -> title given when bookmarked
        public Map<String, String> coupons = new LinkedHashMap<>();   // coupon_id -> "saved" | "used"
        public Map<String, Integer> shares = new LinkedHashMap<>();   // share type -> successful shares
        public List<Map<String, String>> giftCards = new ArrayList<>(); // mission coupons earned by levelling up
        public Map<String, String> devices = new LinkedHashMap<>();   // device id -> GCM token
        public int passwordMails;                                     // forgot-password mails sent
        transient boolean premium;                                    // set only by makePremium
        public transient String pendingPhone, smsCode;                // phone awaiting its SMS code, and that code
    }

    public final Map<String, User> users = new LinkedHashMap<>();                    // by username
    public final Map<String, List<Map<String, String>>> comments = new HashMap<>();  // "type:id" -> comments, oldest first
    public final List<Map<String, Object>> recipes, videos, memberRecipes, galleries, premiumRecipes, tips, chefs,
            sections, coupons, promotions, levels, levelActions;
    public final Map<String, byte[]> files = new HashMap<>();                        // uploaded files by URL
    public int adRequests, adViews, adClicks;
    public volatile String slowAction;                                               // its next call is answered after 11 s
    public final List<String> adSpaces = new ArrayList<>();                          // the ad spaces (sid) asked for, in order
    public final List<Map<String, String>> trackerPageViews = new ArrayList<>(), trackerEvents = new ArrayList<>(); // their parameters

    final Map<String, Object> seed;
    private final HttpServer http;
    private final ExecutorService pool;
    private final byte[] blankPng = Base64.getDecoder().decode( // a 4x4 white PNG
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAD0lEQVR4nGP4jwQYiOMAANuQL9FuRbCyAAAAAElFTkSuQmCC");
    private int nextId = 1000, nextRef = 1;

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized void makePremium(String username) {
        users.get(username).premium = true;
    }

    @SuppressWarnings("unchecked")
    private StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        JsonObject root = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        in.close();
        seed = new Gson().fromJson(root, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        for (JsonElement u : root.getAsJsonArray("users")) {
            User user = new Gson().fromJson(u, User.class);
            users.put(user.username, user);
        }
        recipes = list("recipes"); videos = list("videos"); memberRecipes = list("member_recipes"); galleries = list("gallery");
        premiumRecipes = list("premium_recipes"); tips = list("tips"); chefs = list("chefs"); sections = list("sections");
        coupons = list("coupons"); promotions = list("promotions"); levels = list("levels"); levelActions = list("level_actions");
        for (List<Map<String, Object>> l : Arrays.asList(memberRecipes, galleries))
            for (Map<String, Object> it : l) nextId = Math.max(nextId, Integer.parseInt(str(it.get("id"))) + 1);

        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) seed.get(key);
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (host.equals(APP_HOST) && path.equals("/api/v/.json")) {
                Map<String, Object> params = new LinkedHashMap<>(query);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (ex.getRequestMethod().equals("POST") && type != null && type.contains("boundary="))
                    params.putAll(parseMultipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", "")));
                if (str(params.get("target")).equals(slowAction)) {
                    slowAction = null;
                    Thread.sleep(11000);
                }
                Object data;
                synchronized (this) { data = api(str(params.get("target")), params); }
                send(ex, 200, "application/json; charset=utf-8",
                        new GsonBuilder().disableHtmlEscaping().create().toJson(strings(data)).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals(AD_HOST)) {
                ad(ex, path, query);
            } else if (host.equals(TRACKER_HOST)) {
                tracker(ex, path, query);
            } else {
                byte[] file;
                synchronized (this) { file = files.get("http://" + host + path); }
                if (file != null) send(ex, 200, URLConnection.guessContentTypeFromName(path), file);
                else send(ex, 200, "image/png", blankPng);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // The app builds most queries by hand without encoding: split on '&', glue a piece without '=' back onto the value
    // before it (an '&' inside a value), percent-decode where possible and read '+' as a space.
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        String last = null;
        if (raw == null) return map;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                if (last != null && !part.isEmpty()) map.put(last, map.get(last) + "&" + decode(part));
            } else {
                last = decode(part.substring(0, eq));
                map.put(last, decode(part.substring(eq + 1)));
            }
        }
        return map;
    }

    // Request lines arrive as ISO-8859-1: chars up to 0xFF are the raw UTF-8 bytes the client sent.
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') out.write(' ');
            else if (c == '%' && i + 2 < s.length() && isHex(s, i + 1) && isHex(s, i + 2)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c <= 0xFF) out.write(c);
            else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return Character.digit(s.charAt(i), 16) >= 0;
    }

    static String unescapeHtml(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    // multipart/form-data: text fields as Strings, file parts as Upload
    static Map<String, Object> parseMultipart(byte[] body, String boundary) {
        Map<String, Object> map = new LinkedHashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
            if (name != null)
                map.put(name, fileName != null ? new Upload(fileName, content) : new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
        return map;
    }

    static class Upload {
        final String name;
        final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // every scalar goes out as a JSON string (numbers without decimals)
    @SuppressWarnings("unchecked")
    static Object strings(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) m.put(e.getKey(), strings(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<Object>) o) l.add(strings(x));
            return l;
        }
        return str(o);
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && (Double) o == Math.floor((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(Object o, int dflt) {
        try { return (int) Double.parseDouble(str(o).trim()); } catch (Exception e) { return dflt; }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- state helpers

    // The password the app holds is the MD5 hex stored at sign-up; a login form may also send the typed password.
    private User auth(String username, String password) {
        User u = users.get(username);
        return u != null && !password.isEmpty() && (u.password.equals(password) || u.password.equals(md5(password))) ? u : null;
    }

    private User authId(String id, String password) {
        for (User u : users.values()) if (u.id.equals(id)) return auth(u.username, password);
        return null;
    }

    private User byId(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    private List<Map<String, Object>> catalog(String type) {
        switch (type) {
            case "recipe": return recipes;
            case "video": return videos;
            case "member_recipe": return memberRecipes;
            case "gallery": return galleries;
            case "premium_recipe": return premiumRecipes;
            case "premium_cooking_tips": return tips;
            default: return Collections.emptyList();
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
        for (Map<String, Object> it : list) if (str(it.get(key)).equals(id)) return it;
        return null;
    }

    private int bookmarkCount(String type, String id) {
        int n = 0;
        for (User u : users.values()) if (u.bookmarks.containsKey(type + ":" + id)) n++;
        return n;
    }

    private int commentCount(String type, String id) {
        List<Map<String, String>> l = comments.get(type + ":" + id);
        return l == null ? 0 : l.size();
    }

    @SuppressWarnings("unchecked")
    private static String firstPath(Map<String, Object> it) {
        Object p = it.get("path");
        return p instanceof List ? (((List<Object>) p).isEmpty() ? "" : str(((List<Object>) p).get(0))) : str(p);
    }

    private static boolean published(Map<String, Object> it) {
        return str(it.get("status")).equals("publish");
    }

    private String author(Map<String, Object> it) {
        User owner = users.get(str(it.get("owner")));
        return owner == null ? str(it.get("user")) : (owner.nickname.isEmpty() ? owner.username : owner.nickname);
    }

    private String authorAvatar(Map<String, Object> it) {
        User owner = users.get(str(it.get("owner")));
        return owner == null ? str(it.get("avatar")) : owner.avatar;
    }

    @SuppressWarnings("unchecked")
    private String optionName(String item, String id) {
        for (Map<String, Object> o : (List<Map<String, Object>>) ((Map<String, Object>) seed.get("options")).get(item))
            if (str(o.get("id")).equals(id)) return str(o.get("name"));
        return "";
    }

    private String store(Upload up, String folder) {
        String url = IMG + "/uploads/" + folder + "/" + (nextRef++) + "_" + up.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(url, up.bytes);
        return url;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int pages(List<?> all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static Map<String, Object> keyed(List<Map<String, Object>> all, int page) {
        Map<String, Object> m = map("current_page", page, "total_page_num", pages(all));
        int i = 0;
        for (Map<String, Object> it : page(all, page)) m.put(String.valueOf(i++), it);
        return m;
    }

    private Comparator<Map<String, Object>> byViews() {
        return (a, b) -> num(b.get("views"), 0) - num(a.get("views"), 0);
    }

    // ---------------------------------------------------------------- reply shapes

    // shared detail shape of recipes, member recipes, videos, premium recipes and tips
    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(String type, Map<String, Object> it, User viewer) {
        String id = str(it.get("id"));
        String idKey = type.equals("premium_recipe") ? "premium_recipe_id" : type.equals("recipe") || type.equals("member_recipe") ? "recipe_id" : "item_id";
        Map<String, Object> d = map(idKey, id, "title", it.get("title"), "brief", it.get("brief"), "rating", num(it.get("rating"), 0),
                "user", author(it), "avatar", authorAvatar(it), "path", it.get("path"), "created_datetime", it.get("created"),
                "comment_num", commentCount(type, id), "view_times", it.get("views"), "bookmark_num", bookmarkCount(type, id),
                "bookmarked", viewer != null && viewer.bookmarks.containsKey(type + ":" + id));
        if (type.equals("member_recipe")) {
            Map<String, Object> direction = new LinkedHashMap<>();
            int i = 0;
            for (Map<String, Object> step : (List<Map<String, Object>>) it.get("steps"))
                direction.put(String.format("%02d", ++i), map("type", "image_left", "title", "Step " + i, "content", step.get("brief"), "path", step.get("path")));
            d.put("block", map("direction", direction));
            d.put("technique", optionName("technique", str(it.get("technique"))));
            d.put("taste", optionName("taste", str(it.get("taste"))));
            d.put("difficulty", optionName("difficulty", str(it.get("difficulty"))));
            d.put("time_required", num(it.get("hour"), 0) * 60 + num(it.get("mins"), 0));
            d.put("status", it.get("status"));
        } else {
            d.put("block", it.get("block"));
            for (String k : new String[]{"technique", "taste", "difficulty", "time_required"}) if (it.containsKey(k)) d.put(k, it.get(k));
        }
        return d;
    }

    private Map<String, Object> listingItem(String type, Map<String, Object> it) {
        String id = str(it.get("id"));
        return map("item_id", id, "item_type", type, "title", it.get("title"), "brief", it.get("brief"), "status", str(it.get("status")),
                "view_times", it.get("views"), "user", author(it), "avatar", authorAvatar(it), "created_datetime", it.get("created"),
                "path", firstPath(it), "comment", commentCount(type, id), "bookmark_num", bookmarkCount(type, id));
    }

    private Map<String, Object> homeItem(String type, Map<String, Object> it) {
        return map("item_id", it.get("id"), "item_type", type, "title", it.get("title"),
                "image", Collections.singletonList(map("path", firstPath(it))), "url", "", "created_datetime", it.get("created"));
    }

    private List<Object[]> recipesAndVideos() {
        List<Object[]> l = new ArrayList<>();
        for (Map<String, Object> r : recipes) l.add(new Object[]{"recipe", r});
        for (Map<String, Object> v : videos) l.add(new Object[]{"video", v});
        return l;
    }

    private List<Object> home(String target) {
        List<Object> out = new ArrayList<>();
        List<Object[]> all = recipesAndVideos();
        if (target.equals("bestofweek")) {
            for (Map<String, Object> s : sections)
                if (str(s.get("featured")).equals("true"))
                    out.add(map("item_id", s.get("section_id"), "item_type", "section", "section_type", s.get("type"), "title", s.get("title"),
                            "image", Collections.singletonList(map("path", s.get("image"))), "url", "", "created_datetime", ""));
            for (Map<String, Object> l : list("home_links")) // banners that open a web page
                out.add(map("item_id", l.get("id"), "item_type", "link", "title", l.get("title"),
                        "image", Collections.singletonList(map("path", l.get("image"))), "url", l.get("url"), "created_datetime", ""));
            all.sort((a, b) -> str(((Map<?, ?>) b[1]).get("created")).compareTo(str(((Map<?, ?>) a[1]).get("created"))));
        } else if (target.equals("thehottest")) {
            all.sort((a, b) -> num(((Map<?, ?>) b[1]).get("views"), 0) - num(((Map<?, ?>) a[1]).get("views"), 0));
        } else {
            all.sort((a, b) -> {
                int c = bookmarkCount((String) b[0], str(((Map<?, ?>) b[1]).get("id"))) - bookmarkCount((String) a[0], str(((Map<?, ?>) a[1]).get("id")));
                return c != 0 ? c : num(((Map<?, ?>) b[1]).get("views"), 0) - num(((Map<?, ?>) a[1]).get("views"), 0);
            });
        }
        int limit = target.equals("top10") ? 10 : 5;
        for (Object[] e : all.subList(0, Math.min(limit, all.size()))) out.add(homeItem((String) e[0], castMap(e[1])));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private List<String> sectionTree(String sectionId) {
        List<String> ids = new ArrayList<>(Collections.singletonList(sectionId));
        for (Map<String, Object> s : sections) if (str(s.get("parent")).equals(sectionId)) ids.addAll(sectionTree(str(s.get("section_id"))));
        return ids;
    }

    @SuppressWarnings("unchecked")
    private Object listing(Map<String, Object> p) {
        String type = str(p.get("listing_type"));
        int page = Math.max(1, num(p.get("page"), 1));
        List<Map<String, Object>> items = new ArrayList<>();
        String title = type.equals("recipe") ? "Recipes" : type.equals("video") ? "Videos" : type.equals("gallery") ? "Gallery" : "Member Recipes";
        String listingType = type.equals("recipe") || type.equals("video") ? type : "other";
        Map<String, Object> section = p.containsKey("section_id") ? find(sections, "section_id", str(p.get("section_id"))) : null;
        if (p.containsKey("section_id") && section == null) return map();
        if (section != null) {
            title = str(section.get("title"));
            listingType = str(section.get("type"));
        }
        for (Map<String, Object> it : catalog(type)) {
            if ((type.equals("gallery") || type.equals("member_recipe")) && !published(it)) continue;
            if (section != null) {
                List<String> tree = sectionTree(str(section.get("section_id")));
                if (!(it.get("sections") instanceof List) || Collections.disjoint(tree, (List<String>) it.get("sections"))) continue;
            }
            items.add(listingItem(type, it));
        }
        List<Object> out = new ArrayList<>(page(items, page));
        return map("title", title, "listing", listingType, "page", page, "num_pages", pages(items), "items", out);
    }

    private Object section(Map<String, Object> p) {
        Map<String, Object> s = null;
        if (p.containsKey("section_id")) s = find(sections, "section_id", str(p.get("section_id")));
        else for (Map<String, Object> x : sections)
            if (str(x.get("parent")).isEmpty() && str(x.get("type")).equals(str(p.get("section_type")))) s = x;
        if (s == null) return map();
        List<Object> subs = new ArrayList<>();
        for (Map<String, Object> x : sections)
            if (str(x.get("parent")).equals(str(s.get("section_id"))))
                subs.add(map("section_id", x.get("section_id"), "title", x.get("title"), "desc", x.get("desc"),
                        "image", Collections.singletonList(map("path", x.get("image")))));
        return map("section_id", s.get("section_id"), "title", s.get("title"), "images", Collections.singletonList(map("path", s.get("image"))),
                "subsection", subs, "is_root", str(s.get("parent")).isEmpty());
    }

    private Object searching(Map<String, Object> p) {
        String type = str(p.get("type")), key = str(p.get("keyword")).trim().toLowerCase();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> it : catalog(type)) {
            if ((type.equals("gallery") || type.equals("member_recipe")) && !published(it)) continue;
            if ((str(it.get("title")) + " " + str(it.get("brief"))).toLowerCase().contains(key)) items.add(listingItem(type, it));
        }
        return map("type", type, "items", items);
    }

    @SuppressWarnings("unchecked")
    private Object inspirationResults(Map<String, Object> p) {
        List<String> ids = new ArrayList<>();
        for (String s : str(p.get("item_keyword_ids")).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        // a category id stands for the keywords under it (the Recipes tab's ingredient picker sends categories)
        for (Map<String, Object> cat : (List<Map<String, Object>>) seed.get("inspiration"))
            if (ids.contains(str(cat.get("category_id"))))
                for (Map<String, Object> sub : (List<Map<String, Object>>) cat.get("subcat")) ids.add(str(sub.get("item_keyword_id")));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> r : recipes) {
            List<String> kw = new ArrayList<>((List<String>) r.get("keywords"));
            kw.retainAll(ids);
            if (!kw.isEmpty()) hits.add(r);
        }
        hits.sort((a, b) -> {
            List<String> ka = new ArrayList<>((List<String>) a.get("keywords")), kb = new ArrayList<>((List<String>) b.get("keywords"));
            ka.retainAll(ids);
            kb.retainAll(ids);
            return kb.size() != ka.size() ? kb.size() - ka.size() : num(b.get("views"), 0) - num(a.get("views"), 0);
        });
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> r : hits) {
            String id = str(r.get("id"));
            items.add(map("item_id", id, "title", r.get("title"), "item_type", "recipe", "path", firstPath(r), "comment", commentCount("recipe", id),
                    "view_times", r.get("views"), "bookmark_num", bookmarkCount("recipe", id)));
        }
        return keyed(items, Math.max(1, num(p.get("page"), 1)));
    }

    // meal-planner results carry their page counters beside "data"
    private Map<String, Object> mealPlan(List<Map<String, Object>> picked) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : picked) items.add(map("item_detail", detail("recipe", r, null)));
        return map("current_page", 1, "total_page_num", 1, "data", map("item", items));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> mealPlanner() {
        return (Map<String, Object>) seed.get("meal_planner");
    }

    @SuppressWarnings("unchecked")
    private Object presetResult(Map<String, Object> p) {
        List<Map<String, Object>> picked = new ArrayList<>();
        Map<String, Object> preset = find((List<Map<String, Object>>) mealPlanner().get("presets"), "meal_planner_preset_id", str(p.get("meal_planner_preset_id")));
        if (preset != null) for (Object id : (List<Object>) preset.get("recipes")) picked.add(find(recipes, "id", str(id)));
        return mealPlan(picked);
    }

    @SuppressWarnings("unchecked")
    private Object suggestedResult(Map<String, Object> p) {
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> dish : (List<Map<String, Object>>) mealPlanner().get("dish_types")) {
            String dishId = str(dish.get("dish_type_id"));
            List<Map<String, Object>> of = new ArrayList<>();
            for (Map<String, Object> r : recipes) if (str(r.get("dish_type")).equals(dishId)) of.add(r);
            of.sort(byViews());
            picked.addAll(of.subList(0, Math.min(of.size(), Math.max(0, num(p.get(dishId), 0)))));
        }
        return mealPlan(picked);
    }

    @SuppressWarnings("unchecked")
    private boolean keyMatches(List<Map<String, Object>> tree, String key, String value) {
        for (Map<String, Object> node : tree) {
            List<Map<String, Object>> sub = (List<Map<String, Object>>) node.get("subcat");
            if (str(node.get("key")).equals(key)) {
                if (value.equals(key)) return true;
                for (Map<String, Object> s : sub) if (str(s.get("key")).equals(value)) return true;
            }
            if (sub != null && keyMatches(sub, key, value)) return true;
        }
        return false;
    }

    private List<Map<String, Object>> filtered(List<Map<String, Object>> all, String key, String treeName, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : all)
            if (key.isEmpty() || (key.equals("featured") || key.equals("whatshot") ? str(it.get(key)).equals("true") : keyMatches(list(treeName), key, str(it.get(field)))))
                out.add(it);
        return out;
    }

    private Object chefListing(Map<String, Object> p) {
        String key = str(p.get("search_key"));
        int page = Math.max(1, num(p.get("page"), 1));
        List<Map<String, Object>> all = filtered(chefs, key, "districts", "district");
        all.sort((a, b) -> (str(p.get("order_type")).equals("asc") ? 1 : -1) * (num(a.get("id"), 0) - num(b.get("id"), 0)));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : page(all, page))
            items.add(map("chef_id", c.get("id"), "chef_name", c.get("chef_name"), "intro", c.get("intro"), "path", c.get("path"), "avatar", c.get("avatar")));
        return map("page", page, "num_pages", pages(all), "search_key", key, "item", items);
    }

    private Object premiumRecipeListing(Map<String, Object> p) {
        String key = str(p.get("search_key"));
        int page = Math.max(1, num(p.get("page"), 1));
        List<Map<String, Object>> all = filtered(premiumRecipes, key, "cuisines", "cuisine");
        all.sort((a, b) -> (str(p.get("order_type")).equals("asc") ? 1 : -1) * (num(a.get("id"), 0) - num(b.get("id"), 0)));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : page(all, page)) {
            String id = str(r.get("id"));
            int marks = bookmarkCount("premium_recipe", id), notes = commentCount("premium_recipe", id);
            items.add(map("premium_recipe_id", id, "bookmark", marks, "title", r.get("title"), "path", firstPath(r), "rating", r.get("rating"),
                    "view_times", r.get("views"), "comment_num", notes, "bookmark_num", marks));
        }
        return map("page", page, "num_pages", pages(all), "search_key", key, "item", items);
    }

    private Object tipsListing() {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> t : tips) {
            String id = str(t.get("id"));
            items.add(map("tips_id", id, "bookmark_num", bookmarkCount("premium_cooking_tips", id), "title", t.get("title"), "path", firstPath(t),
                    "comment_num", commentCount("premium_cooking_tips", id), "view_times", t.get("views")));
        }
        return map("page", 1, "num_pages", 1, "items", items);
    }

    private Object premiumChef(Map<String, Object> p) {
        Map<String, Object> c = find(chefs, "id", str(p.get("chef_id")));
        if (c == null) return map();
        Map<String, Object> coupon = find(coupons, "coupon_id", str(c.get("coupon_id")));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : premiumRecipes)
            if (str(r.get("chef_id")).equals(str(c.get("id")))) {
                String id = str(r.get("id"));
                items.add(map("item_id", id, "view_times", r.get("views"), "title", r.get("title"), "brief", r.get("brief"), "user", r.get("user"),
                        "created_datetime", r.get("created"), "path", firstPath(r), "item_type", "premium_recipe", "rating", r.get("rating"),
                        "bookmark", bookmarkCount("premium_recipe", id), "comment", commentCount("premium_recipe", id)));
            }
        return map("chef_id", c.get("id"), "restaurant_id", c.get("restaurant_id"), "restaurant_name", c.get("restaurant_name"),
                "chef_name", c.get("chef_name"), "intro", c.get("intro"), "intro_video_image", c.get("intro_video_image"),
                "intro_video", c.get("intro_video"), "image", c.get("image"), "icon", c.get("icon"), "coupon_id", c.get("coupon_id"),
                "coupon_short_image", coupon == null ? "" : coupon.get("short_image"), "items", items);
    }

    private static Map<String, Object> couponItem(Map<String, Object> c) {
        return map("coupon_id", c.get("coupon_id"), "restaurant_id", c.get("restaurant_id"), "quota", c.get("quota"), "limit_quota", c.get("limit_quota"),
                "image", c.get("image"), "short_image", c.get("short_image"), "expdate", c.get("expdate"), "title", c.get("title"),
                "subtitle", c.get("subtitle"), "type", c.get("type"), "quota_type", c.get("quota_type"));
    }

    private static String codeId(User u, String couponId) {
        return "RK" + couponId + "-" + u.id;
    }

    private Object premiumRestaurant(Map<String, Object> p) {
        Map<String, Object> c = find(coupons, "coupon_id", str(p.get("coupon_id")));
        if (c == null) return map();
        User u = auth(str(p.get("u")), str(p.get("pw")));
        String held = u == null ? null : u.coupons.get(str(c.get("coupon_id")));
        List<Object> others = new ArrayList<>(), dishes = new ArrayList<>();
        for (Map<String, Object> o : coupons)
            if (str(o.get("restaurant_id")).equals(str(c.get("restaurant_id"))) && o != c) others.add(couponItem(o));
        for (Map<String, Object> chef : chefs)
            if (str(chef.get("restaurant_id")).equals(str(c.get("restaurant_id"))))
                for (Map<String, Object> r : premiumRecipes)
                    if (str(r.get("chef_id")).equals(str(chef.get("id")))) dishes.add(map("premium_recipe_id", r.get("id"), "title", r.get("title"), "path", firstPath(r)));
        Map<String, Object> d = couponItem(c);
        d.putAll(map("restaurant_name", c.get("restaurant_name"), "address", c.get("address"), "website", c.get("website"),
                "telephone", c.get("telephone"), "description", c.get("description"), "tc", c.get("tc"),
                "got_coupon", held == null ? "" : codeId(u, str(c.get("coupon_id"))), "used", "used".equals(held), "coupons", others, "recipes", dishes));
        return d;
    }

    private Object saveCoupon(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        Map<String, Object> c = find(coupons, "coupon_id", str(p.get("coupon_id")));
        String status;
        if (u == null) status = "no_login";
        else if (c == null) status = "not_found";
        else if (!u.premium) status = "premium_only";
        else if (u.coupons.containsKey(str(c.get("coupon_id")))) status = "exist";
        else if (str(c.get("quota_type")).equalsIgnoreCase("limited") && num(c.get("quota"), 0) <= 0) status = "sold_out";
        else {
            u.coupons.put(str(c.get("coupon_id")), "saved");
            if (str(c.get("quota_type")).equalsIgnoreCase("limited")) c.put("quota", String.valueOf(num(c.get("quota"), 0) - 1));
            status = "saved";
        }
        Map<String, Object> d = map("status", status);
        for (String k : new String[]{"title", "subtitle", "description", "quota_type", "expdate", "tc", "image"}) d.put(k, c == null ? "" : c.get(k));
        d.put("code_id", u != null && c != null && u.coupons.containsKey(str(c.get("coupon_id"))) ? codeId(u, str(c.get("coupon_id"))) : "");
        return d;
    }

    private Object verifyCode(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        String couponId = str(p.get("coupon_id"));
        Map<String, Object> c = find(coupons, "coupon_id", couponId);
        String error;
        if (u == null) error = "Please log in";
        else if (c == null || !u.coupons.containsKey(couponId)) error = "You do not hold this coupon";
        else if (u.coupons.get(couponId).equals("used")) error = "This coupon has been used";
        else if (!str(c.get("code")).equalsIgnoreCase(str(p.get("verify_code")).trim())) error = "Incorrect code";
        else {
            u.coupons.put(couponId, "used");
            return map("status", "verified", "coupon_id", couponId, "ref_id", nextRef++);
        }
        return map("status", "fail", "error", error);
    }

    private Object removeCoupon(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        Map<String, Object> c = find(coupons, "coupon_id", str(p.get("coupon_id")));
        boolean removed = u != null && c != null && u.coupons.remove(str(c.get("coupon_id"))) != null;
        return map("status", removed ? "removed" : "fail", "title", c == null ? "" : c.get("title"), "subtitle", c == null ? "" : c.get("subtitle"),
                "description", c == null ? "" : c.get("description"), "image", c == null ? "" : c.get("image"));
    }

    private Object listMyCoupon(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        if (u == null) return map("error", "no_login");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, String> e : u.coupons.entrySet()) {
            Map<String, Object> c = find(coupons, "coupon_id", e.getKey());
            if (c != null) items.add(map("coupon_id", e.getKey(), "title", c.get("title"), "subtitle", c.get("subtitle"), "image", c.get("image"),
                    "expdate", c.get("expdate"), "used", e.getValue().equals("used")));
        }
        return keyed(items, Math.max(1, num(p.get("page"), 1)));
    }

    private Object promotionListing(Map<String, Object> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> pr : promotions)
            if (str(pr.get("type")).equalsIgnoreCase(str(p.get("type"))))
                items.add(map("id", pr.get("id"), "type", pr.get("type"), "image", pr.get("image"), "index", pr.get("index"),
                        "expdate", pr.get("expdate"), "title", pr.get("title"), "subtitle", pr.get("subtitle")));
        return keyed(items, Math.max(1, num(p.get("page"), 1)));
    }

    // ---------------------------------------------------------------- users

    private Object login(Map<String, Object> p) {
        User u = auth(str(p.get("u")), str(p.get("pw")));
        if (u == null)
            return map("premium", "0", "premium_status", "INACTIVE", "user_id", "-1", "username", str(p.get("u")), "password", "", "status", "FAIL");
        return map("premium", u.premium ? "1" : "0", "premium_status", u.premium ? "ACTIVE" : "INACTIVE", "user_id", u.id,
                "username", u.username, "password", u.password, "status", "ACTIVE", "image", u.avatar);
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private Object register(Map<String, Object> p) {
        String name = str(p.get("u")).trim(), pw = str(p.get("pw")), email = str(p.get("email")).trim();
        String error = name.isEmpty() || pw.isEmpty() || email.isEmpty() ? "Missing Param"
                : users.containsKey(name) ? "Username already exists"
                : !validEmail(email) ? "Invalid e-mail address"
                : byEmail(email) != null ? "E-mail already in use" : null;
        if (error != null) return map("status", "FAIL", "user", "", "error_message", error);
        User u = new User();
        int id = 100;
        for (User x : users.values()) id = Math.max(id, num(x.id, 0));
        u.id = String.valueOf(id + 1);
        u.username = name;
        u.password = pw;
        u.email = email;
        u.created = now();
        users.put(name, u);
        return map("status", "ACTIVE", "user", map("user_id", u.id, "username", u.username), "error_message", "");
    }

    @SuppressWarnings("unchecked")
    private Object profile(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        if (u == null) return map("validation", "false", "error", "no_login", "userInfo", map());
        return map("validation", "true", "error", "", "userInfo", map("user_id", u.id, "username", u.username, "email", u.email,
                "avater", u.avatar, "gender", u.gender, "birthday", u.birthday, "address1", u.address1, "address2", u.address2,
                "address3", u.address3, "address4", u.address4, "country_id", u.country_id,
                "country", str(((Map<String, Object>) seed.get("countries")).get(u.country_id)), "income", u.income, "children", u.children,
                "telephone", u.phone, "blogger_name", u.nickname, "createdDate", u.created));
    }

    private Object editProfile(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        if (u == null) return map("error_message", "no_login");
        String newPw = str(p.get("new_password"));
        if (!newPw.isEmpty() && !newPw.equals(str(p.get("repassword")))) return map("error_message", "The passwords do not match");
        String day = str(p.get("day")), month = str(p.get("month")), year = str(p.get("year"));
        if (!day.isEmpty() && !month.isEmpty() && !year.isEmpty())
            u.birthday = String.format("%04d-%02d-%02d", num(year, 0), num(month, 0), num(day, 0));
        u.gender = str(p.get("gender")).toLowerCase();
        if (num(p.get("country"), -1) >= 0) u.country_id = String.valueOf(num(p.get("country"), 0));
        u.income = str(p.get("monthly_income"));
        u.children = str(p.get("children_num"));
        u.address1 = unescapeHtml(unescapeHtml(str(p.get("address1"))));
        u.address2 = unescapeHtml(unescapeHtml(str(p.get("address2"))));
        u.address3 = unescapeHtml(unescapeHtml(str(p.get("address3"))));
        u.address4 = unescapeHtml(unescapeHtml(str(p.get("address4"))));
        u.nickname = unescapeHtml(str(p.get("nickname")));
        if (!newPw.isEmpty()) u.password = newPw;
        return map("error_message", "");
    }

    private Object emailChange(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        String email = str(p.get("E_MAIL")).trim();
        User holder = byEmail(email);
        String error = u == null ? "no_login" : email.isEmpty() ? "Missing Param" : !validEmail(email) ? "email_incorrect"
                : holder != null && holder != u ? "email_in_use" : null;
        if (error != null) return map("status", "fail", "error", error);
        u.email = email;
        return map("status", "success", "error", "");
    }

    private Object forgotPassword(Map<String, Object> p) {
        User u = users.get(str(p.get("username")));
        if (u == null || !u.email.equalsIgnoreCase(str(p.get("email")).trim())) return map("status", "FAIL");
        u.passwordMails++;
        return map("status", "ACTIVE");
    }

    @SuppressWarnings("unchecked")
    private Object bindPhone(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        String phone = str(p.get("PHONE_NUMBER")).trim();
        String error = u == null ? "no_login" : !phone.matches("\\d{8,}") ? "Validation fails" : null;
        for (User x : users.values()) if (error == null && x != u && x.phone.equals(phone)) error = "phone_in_use";
        if (error != null) return map("status", "fail", "error", error, "3p", "F", "3status", "");
        for (Object prefix : (List<Object>) seed.get("three_hk_prefixes"))
            if (phone.startsWith(str(prefix))) {
                u.pendingPhone = phone;
                u.smsCode = String.format("%06d", new Random().nextInt(1000000));
                return map("status", "success", "error", "", "3p", "T", "3status", "sms_sent");
            }
        u.phone = phone;
        return map("status", "success", "error", "", "3p", "F", "3status", "");
    }

    private Object smsVerify(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        String phone = str(p.get("PHONE_NUMBER")).trim();
        if (u == null) return map("status", "fail", "error", "no_login");
        if (u.smsCode == null || !phone.equals(u.pendingPhone) || !u.smsCode.equals(str(p.get("SMS_CODE")).trim()))
            return map("status", "fail", "error", "Incorrect SMS code");
        u.phone = phone;
        u.pendingPhone = u.smsCode = null;
        return map("status", "success", "error", "");
    }

    private Object unbindPhone(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        if (u == null) return map("status", "fail", "error", "no_login");
        if (u.phone.isEmpty() || !u.phone.equals(str(p.get("PHONE_NUMBER")).trim())) return map("status", "fail", "error", "phone_not_match");
        u.phone = "";
        return map("status", "success", "error", "");
    }

    private Object avatar(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        if (u == null) return map("validation", "false", "status", "fail", "error", "no_login", "return_path", "");
        if (!(p.get("AVATAR") instanceof Upload)) return map("validation", "true", "status", "fail", "error", "Missing Param", "return_path", "");
        u.avatar = store((Upload) p.get("AVATAR"), "avatars");
        return map("validation", "true", "status", "success", "error", "", "return_path", u.avatar);
    }

    // ---------------------------------------------------------------- bookmarks, comments, own content

    private Object bookmark(Map<String, Object> p, boolean add) {
        User u = auth(str(p.get("u")), str(p.get("pw")));
        String type = str(p.get("item")), id = str(p.get("item_id"));
        if (u == null || id.isEmpty() || (!type.equals("meal_planner") && find(catalog(type), "id", id) == null)) return map("status", "FAIL");
        if (add) u.bookmarks.put(type + ":" + id, str(p.get("title")));
        else u.bookmarks.remove(type + ":" + id);
        return map("status", "COMPLETE");
    }

    private Object bookmarkList(Map<String, Object> p) {
        User u = auth(str(p.get("u")), str(p.get("pw")));
        if (u == null) return map();
        String type = str(p.get("type"));
        int page = Math.max(1, num(p.get("page"), 1));
        List<Object> items = new ArrayList<>();
        for (Map.Entry<String, String> e : u.bookmarks.entrySet()) {
            if (!e.getKey().startsWith(type + ":")) continue;
            String id = e.getKey().substring(type.length() + 1);
            Map<String, Object> it = find(catalog(type), "id", id);
            if (it != null) items.add(map("item", type, "item_id", id, "title", e.getValue().isEmpty() ? it.get("title") : e.getValue(),
                    "path", firstPath(it), "bookmark_num", bookmarkCount(type, id), "view_times", it.get("views")));
        }
        return map("items", page(items, page), "total_page_num", pages(items), "current_page", page);
    }

    private Object getComments(Map<String, Object> p) {
        List<Map<String, String>> l = new ArrayList<>(comments.getOrDefault(str(p.get("type")) + ":" + str(p.get("id")), new ArrayList<>()));
        Collections.reverse(l);
        return l;
    }

    private Object postComment(Map<String, Object> p) {
        User u = auth(str(p.get("u")), str(p.get("pw")));
        String type = str(p.get("page")), id = str(p.get("id")), text = unescapeHtml(str(p.get("comment"))).trim();
        if (u == null || text.isEmpty() || find(catalog(type), "id", id) == null) return map("status", "FAIL");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("user_id", u.id);
        c.put("email", u.email);
        c.put("name", u.nickname.isEmpty() ? u.username : u.nickname);
        c.put("avatar", u.avatar);
        c.put("rating", str(num(p.get("rating"), 0)));
        c.put("comment", text);
        c.put("updated_datetime", now());
        comments.computeIfAbsent(type + ":" + id, k -> new ArrayList<>()).add(c);
        return map("status", "COMPLETE");
    }

    private Object listMyStuffs(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        if (u == null) return map();
        boolean gallery = str(p.get("type")).equals("gallery");
        String type = gallery ? "gallery" : "member_recipe";
        int page = Math.max(1, num(p.get("page"), 1));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> it : catalog(type))
            if (str(it.get("owner")).equals(u.username)) {
                String id = str(it.get("id"));
                items.add(map("id", id, "title", it.get("title"), "content", it.get("brief"), "author", author(it), "status", it.get("status"),
                        "view_times", it.get("views"), "bookmark_num", bookmarkCount(type, id), "image", firstPath(it), "cnt", commentCount(type, id)));
            }
        return map("total", items.size(), "page", page, "total_page_num", pages(items), "items", page(items, page), "type", type);
    }

    private Object handleGallery(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        if (u == null) return map("status", "FAIL", "error", "no_login");
        String action = str(p.get("type"));
        Map<String, Object> g = find(galleries, "id", str(p.get("gallery_id")));
        Upload image = p.get("gallery_image") instanceof Upload ? (Upload) p.get("gallery_image") : null;
        if (action.equals("create")) {
            if (image == null) return map("status", "FAIL", "error", "Missing Param");
            g = map("id", String.valueOf(nextId++), "owner", u.username, "title", str(p.get("title")), "brief", str(p.get("brief")),
                    "status", "publish", "path", new ArrayList<>(Collections.singletonList(store(image, "gallery"))), "created", now(), "views", "0");
            galleries.add(g);
            return map("status", "OK", "gallery_id", g.get("id"));
        }
        if (g == null || !str(g.get("owner")).equals(u.username)) return map("status", "FAIL", "error", "not_found");
        if (action.equals("delete")) galleries.remove(g);
        else if (action.equals("edit")) {
            g.put("title", str(p.get("title")));
            g.put("brief", str(p.get("brief")));
            if (image != null) g.put("path", new ArrayList<>(Collections.singletonList(store(image, "gallery"))));
        } else return map("status", "FAIL", "error", "Missing Param");
        return map("status", "OK", "gallery_id", g.get("id"));
    }

    private Object handleMemberRecipe(Map<String, Object> p) {
        User u = authId(str(p.get("user_id")), str(p.get("password")));
        if (u == null) return map("status", "FAIL", "error", "no_login");
        String action = str(p.get("type"));
        Map<String, Object> r = find(memberRecipes, "id", str(p.get("recipe_blogger_id")));
        Upload image = p.get("recipe_image") instanceof Upload ? (Upload) p.get("recipe_image") : null;
        if (action.equals("create")) {
            if (image == null) return map("status", "FAIL", "error", "Missing Param");
            r = map("id", String.valueOf(nextId++), "owner", u.username, "created", now(), "views", "0", "steps", new ArrayList<>());
            memberRecipes.add(r);
        } else if (r == null || !str(r.get("owner")).equals(u.username)) return map("status", "FAIL", "error", "not_found");
        else if (action.equals("delete")) {
            memberRecipes.remove(r);
            return map("status", "OK", "recipe_blogger_id", r.get("id"));
        } else if (!action.equals("edit")) return map("status", "FAIL", "error", "Missing Param");
        for (String k : new String[]{"title", "brief", "difficulty", "technique", "taste", "hour", "mins"}) r.put(k, str(p.get(k)));
        r.put("status", str(p.get("isEnable")).equals("true") ? "publish" : "draft");
        if (image != null) r.put("path", new ArrayList<>(Collections.singletonList(store(image, "member"))));
        List<Object> steps = new ArrayList<>();
        for (int i = 0; p.containsKey("step_brief[" + i + "]"); i++) {
            Object photo = p.get("step_photo[" + i + "]");
            steps.add(map("brief", str(p.get("step_brief[" + i + "]")), "path", photo instanceof Upload ? store((Upload) photo, "member") : ""));
        }
        if (!steps.isEmpty() || action.equals("create")) r.put("steps", steps);
        return map("status", "OK", "recipe_blogger_id", r.get("id"));
    }

    // ---------------------------------------------------------------- levels

    // need_times per level and action are the extra shares that level asks for; real_need_times is the running total
    @SuppressWarnings("unchecked")
    private List<Object> levelListing() {
        List<Object> out = new ArrayList<>();
        Map<String, Integer> total = new HashMap<>();
        for (Map<String, Object> l : levels) {
            String id = str(l.get("level_id"));
            List<Object> actions = new ArrayList<>();
            for (Map.Entry<String, Object> need : ((Map<String, Object>) l.get("needs")).entrySet()) {
                Map<String, Object> a = find(levelActions, "level_action_id", need.getKey());
                int real = total.merge(need.getKey(), num(need.getValue(), 0), Integer::sum);
                actions.add(map("level_id", id, "level_action_id", need.getKey(), "name", a.get("name"), "desc", a.get("name"),
                        "need_times", need.getValue(), "image_for_step_ready", IMG + "/levels/step_ready.png",
                        "image_for_step_not_ready", IMG + "/levels/step_not_ready.png", "real_need_times", real));
            }
            out.add(map("level_id", id, "level_name", l.get("level_name"), "index", l.get("index"), "image", IMG + "/levels/" + id + ".png",
                    "image_no_color", IMG + "/levels/" + id + "_grey.png", "pink_box_image", IMG + "/levels/" + id + "_box.png",
                    "coupon_image", IMG + "/levels/" + id + "_coupon.png", "desc", l.get("desc"), "coupon", l.get("coupon"),
                    "created_datetime", "2015-01-01 00:00:00", "updated_datetime", "2015-01-01 00:00:00", "upgrade_action", actions));
        }
        return out;
    }

    private int shareCount(User u, String actionId) {
        Map<String, Object> a = find(levelActions, "level_action_id", actionId);
        return a == null ? 0 : u.shares.getOrDefault(str(a.get("share_type")), 0);
    }

    // highest level whose running totals (and those of every level below it) the user's shares meet, for one action or all
    @SuppressWarnings("unchecked")
    private int levelOf(User u, String onlyAction) {
        int reached = 0;
        for (Object o : levelListing()) {
            Map<String, Object> l = (Map<String, Object>) o;
            for (Object a : (List<Object>) l.get("upgrade_action")) {
                Map<String, Object> action = (Map<String, Object>) a;
                String aid = str(action.get("level_action_id"));
                if ((onlyAction == null || onlyAction.equals(aid)) && shareCount(u, aid) < num(action.get("real_need_times"), 0)) return reached;
            }
            reached = num(l.get("level_id"), 0);
        }
        return reached;
    }

    private Object userLevel(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        if (u == null) return map("error", "no_login");
        List<Object> details = new ArrayList<>();
        for (Map<String, Object> a : levelActions) {
            String aid = str(a.get("level_action_id"));
            details.add(map("count", shareCount(u, aid), "level_action_id", aid, "name", a.get("name"), "image", a.get("image"),
                    "available_level_id", levelOf(u, aid)));
        }
        return map("user_level", map("user_id", u.id, "current_level", levelOf(u, null), "level_details", levelListing(), "details", details));
    }

    private Object share(Map<String, Object> p) {
        User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
        String type = str(p.get("SHARE_TYPE"));
        if (u == null || !(type.equals("share_recipe") || type.equals("share_video"))) return map("status", "fail");
        int before = levelOf(u, null);
        u.shares.merge(type, 1, Integer::sum);
        for (int level = before + 1; level <= levelOf(u, null); level++) {
            Map<String, Object> l = find(levels, "level_id", String.valueOf(level));
            if (num(l.get("coupon"), 0) <= 0) continue;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_YEAR, 90);
            Map<String, String> card = new LinkedHashMap<>();
            card.put("level_gift_card_record_id", String.valueOf(nextRef++));
            card.put("user_id", u.id);
            card.put("level_id", String.valueOf(level));
            card.put("gift_card_number", "GIFT-" + u.id + "-" + level);
            card.put("created_datetime", now());
            card.put("status", "unused");
            card.put("end_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            u.giftCards.add(card);
        }
        return map("status", "success");
    }

    // ---------------------------------------------------------------- dispatch

    @SuppressWarnings("unchecked")
    private Object api(String target, Map<String, Object> p) {
        switch (target) {
            case "thehottest": case "bestofweek": case "top10": return map("data", home(target));
            case "listing": return map("data", listing(p));
            case "inspiration_cate_list": return map("data", seed.get("inspiration"));
            case "meal_planner": {
                List<Object> presets = new ArrayList<>();
                for (Map<String, Object> pr : (List<Map<String, Object>>) mealPlanner().get("presets"))
                    presets.add(map("meal_planner_preset_id", pr.get("meal_planner_preset_id"), "title", pr.get("title"), "path", pr.get("path")));
                return map("data", map("preset_items", presets, "dish_type", mealPlanner().get("dish_types")));
            }
            case "section": return map("data", section(p));
            case "recipe_details": case "member_recipe_details": case "video_details": {
                String type = target.equals("video_details") ? "video" : target.equals("recipe_details") ? "recipe" : "member_recipe";
                User viewer = auth(str(p.get("u")), str(p.get("pw")));
                Map<String, Object> it = find(catalog(type), "id", str(p.get(type.equals("video") ? "item_id" : "recipe_id")));
                if (it == null || (type.equals("member_recipe") && !published(it) && (viewer == null || !str(it.get("owner")).equals(viewer.username))))
                    return map("data", map());
                it.put("views", String.valueOf(num(it.get("views"), 0) + 1));
                return map("data", detail(type, it, viewer));
            }
            case "gallery_details": {
                User viewer = auth(str(p.get("u")), str(p.get("pw")));
                Map<String, Object> g = find(galleries, "id", str(p.get("gallery_id")));
                if (g == null) return map("data", map());
                g.put("views", String.valueOf(num(g.get("views"), 0) + 1));
                String id = str(g.get("id"));
                return map("data", map("gallery_id", id, "title", g.get("title"), "brief", g.get("brief"), "rating", 0, "user", author(g),
                        "avatar", authorAvatar(g), "created_datetime", g.get("created"), "comment_num", commentCount("gallery", id),
                        "view_times", g.get("views"), "bookmark_num", bookmarkCount("gallery", id),
                        "bookmarked", viewer != null && viewer.bookmarks.containsKey("gallery:" + id), "path", g.get("path")));
            }
            case "premium_recipe_details": case "premium_tips_details": {
                String type = target.equals("premium_recipe_details") ? "premium_recipe" : "premium_cooking_tips";
                User viewer = auth(str(p.get("u")), str(p.get("pw")));
                Map<String, Object> it = find(catalog(type), "id", str(p.get(type.equals("premium_recipe") ? "premium_recipe_id" : "item_id")));
                if (it == null) return map("data", map());
                if (viewer == null || !viewer.premium) return map("data", map("error", "premium_only"));
                it.put("views", String.valueOf(num(it.get("views"), 0) + 1));
                return map("data", detail(type, it, viewer));
            }
            case "searching": return map("data", searching(p));
            case "addBookmark": return map("data", bookmark(p, true));
            case "delBookmark": return map("data", bookmark(p, false));
            case "login": return map("data", login(p));
            case "preset_meal_planner_result": return presetResult(p);
            case "suggested_meal_planner_result": return suggestedResult(p);
            case "inspiration_results": return map("data", inspirationResults(p));
            case "premium_coupon_listing": {
                int page = Math.max(1, num(p.get("page"), 1));
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> c : page(coupons, page)) items.add(couponItem(c));
                return map("data", map("page", page, "num_pages", pages(coupons), "items", items));
            }
            case "premium_chef_listing": return map("data", chefListing(p));
            case "premium_tips_listing": return map("data", tipsListing());
            case "premium_recipe_listing": return map("data", premiumRecipeListing(p));
            case "promotion_listing": return map("data", promotionListing(p));
            case "promotion_detail": {
                Map<String, Object> pr = find(promotions, "id", str(p.get("promotion_id")));
                return map("data", pr == null ? new ArrayList<>() : Collections.singletonList(pr));
            }
            case "district": return map("data", seed.get("districts"));
            case "cuisine": return map("data", seed.get("cuisines"));
            case "premium_chef": return map("data", premiumChef(p));
            case "list_my_coupon": return map("data", listMyCoupon(p));
            case "premium_restaurant": return map("data", premiumRestaurant(p));
            case "remove_my_coupon": return map("data", removeCoupon(p));
            case "save_my_coupon": return map("data", saveCoupon(p));
            case "verify_code": return map("data", verifyCode(p));
            case "premium_upgrade": return map("data", seed.get("premium_upgrade"));
            case "USER_PROFILE": return map("data", profile(p));
            case "bookmark": return map("data", bookmarkList(p));
            case "list_my_stuffs": return map("data", listMyStuffs(p));
            case "USER_CELLPHONE_UNBINDING": return map("data", unbindPhone(p));
            case "USER_CELLPHONE_BINDING": return map("data", bindPhone(p));
            case "GET_3HK_SMS_CODE_VERIFY": return map("data", smsVerify(p));
            case "edit_profile": return map("data", editProfile(p));
            case "splash": {
                Map<String, Object> s = (Map<String, Object>) seed.get("splash");
                return map("data", map("debug", s.get("debug"), "otheruser_open", s.get("otheruser_open"), "status", "ok", "version", s.get("version")));
            }
            case "register": return map("data", register(p));
            case "forgot_password": return map("data", forgotPassword(p));
            case "REQUEST_EMAIL_CHANGE": return map("data", emailChange(p));
            case "get_comment": return map("data", getComments(p));
            case "post_comment": return map("data", postComment(p));
            case "GET_USER_LEVEL": return map("data", userLevel(p));
            case "GET_LEVEL_LISTING": return map("data", map("level_listing", levelListing(), "error", ""));
            case "SHARING_SUCCESS_CALLBACK": return map("data", share(p));
            case "UPDATE_PROFILE_AVATAR": return map("data", avatar(p));
            case "GET_USER_MISSION_COUPONS": {
                User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
                return map("data", u == null ? map("validation", "false", "error", "no_login", "coupon", new ArrayList<>())
                        : map("validation", "true", "error", "", "coupon", u.giftCards));
            }
            case "handle_gallery": return map("data", handleGallery(p));
            case "handle_member_recipe": return map("data", handleMemberRecipe(p));
            case "member_recipe_option_list": {
                String item = str(p.get("item"));
                List<Object> out = new ArrayList<>();
                Object options = ((Map<String, Object>) seed.get("options")).get(item);
                if (options != null) for (Map<String, Object> o : (List<Map<String, Object>>) options) out.add(map("name", o.get("name"), "id", o.get("id"), "type", item));
                return map("data", out);
            }
            case "REG_GCM_INFO": {
                User u = authId(str(p.get("USER_ID")), str(p.get("PASSWORD")));
                if (u == null || str(p.get("DEVICE_ID")).isEmpty()) return map("data", map("STATUS", "fail"));
                u.devices.put(str(p.get("DEVICE_ID")), str(p.get("GCM_TOKEN")));
                return map("data", map("STATUS", "success"));
            }
            default: return map("data", map("error", "unknown target"));
        }
    }

    // ---------------------------------------------------------------- ad server

    // adjxml.php answers the house ad booked for the space asked for (sid), in the XML that com.elmefen.CommonXMLHandler.AdRoot
    // maps (Simple XML element names), or no banner when none is booked; its trackers come back here and are counted.
    // precache.php lists the creative zips to cache, one URL a line (com.elmefen.PreCacheHandler); the house ads are plain
    // images, so the list is empty.
    @SuppressWarnings("unchecked")
    private void ad(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String base = "http://" + AD_HOST;
        if (path.equals("/adjxml.php")) {
            Map<String, Object> ad = ((Map<String, Map<String, Object>>) seed.get("ads")).get(query.get("sid"));
            synchronized (this) { adRequests++; adSpaces.add(query.get("sid")); }
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ad>";
            if (ad == null) {
                xml += "<tracker/></ad>";
                send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String id = str(ad.get("bannerid"));
            xml += "<tracker><view_tracker_url>" + base + "/track.php?event=view&amp;bannerid=" + id + "</view_tracker_url>"
                    + "<click_tracker_url>" + base + "/track.php?event=click&amp;bannerid=" + id + "</click_tracker_url>"
                    + "<activity_tracker_url>" + base + "/track.php?event=activity&amp;bannerid=" + id + "</activity_tracker_url>"
                    + "<comscore_url>" + base + "/track.php?event=comscore&amp;bannerid=" + id + "</comscore_url>"
                    + "<thirdparty_url>" + base + "/track.php?event=thirdparty&amp;bannerid=" + id + "</thirdparty_url></tracker>"
                    + "<banner><bannerid>" + id + "</bannerid><banner_name>" + xmlText(str(ad.get("banner_name"))) + "</banner_name>"
                    + "<order_name>House</order_name><order_category>House</order_category><order_subcategory>House</order_subcategory>"
                    + "<advertiser_name>Recipe Kitchen</advertiser_name><campaign_name>House</campaign_name><app_name>RecipeKitchen</app_name>"
                    + "<transition_style>none</transition_style><banner_type>" + str(ad.get("banner_type")) + "</banner_type>"
                    + "<banner_height>" + str(ad.get("banner_height")) + "</banner_height><banner_width>" + str(ad.get("banner_width")) + "</banner_width>"
                    + "<banner_content_type>image</banner_content_type><banner_content_url>" + xmlText(str(ad.get("image"))) + "</banner_content_url>"
                    + "<adalignment>bottom</adalignment><space_tag>" + xmlText(String.valueOf(query.get("sid"))) + "</space_tag>"
                    + "<autodismiss>0</autodismiss><close_button>" + str(ad.get("close_button")) + "</close_button><fc_dura>0</fc_dura>"
                    + "<user_interaction>NO</user_interaction><channel>" + xmlText(str(ad.get("channel"))) + "</channel></banner>"
                    + "<expended_content><expended_content_type>external</expended_content_type>"
                    + "<expended_content_url>" + xmlText(str(ad.get("link"))) + "</expended_content_url></expended_content></ad>";
            send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/precache.php")) {
            send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
        } else {
            synchronized (this) {
                if (path.equals("/track.php") && "view".equals(query.get("event"))) adViews++;
                if (path.equals("/track.php") && "click".equals(query.get("event"))) adClicks++;
            }
            send(ex, 200, "image/png", blankPng);
        }
    }

    // ---------------------------------------------------------------- audience tracker (com.tornerix.KruxTracker)

    // The tracker's config for a seeded config id, its URLs pointing back here; the user-data request answers the
    // segments the user (_kuid) is in: those whose channel a page view of that user carried. Page views (pixel) and
    // events are recorded with their parameters.
    @SuppressWarnings("unchecked")
    private void tracker(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        Map<String, Object> tracker = (Map<String, Object>) seed.get("tracker");
        Object body;
        synchronized (this) {
            if (path.startsWith("/controltag/config/"))
                body = ((Map<String, Object>) tracker.get("configs")).get(path.substring("/controltag/config/".length()));
            else if (path.equals("/userdata/get")) {
                List<String> segments = new ArrayList<>();
                for (Map<String, Object> segment : (List<Map<String, Object>>) tracker.get("segments"))
                    for (Map<String, String> view : trackerPageViews)
                        if (Objects.equals(view.get("_kuid"), query.get("_kuid")) && segment.get("channel").equals(view.get("_kpa_channel"))
                                && !segments.contains(str(segment.get("id"))))
                            segments.add(str(segment.get("id")));
                body = map("segments", segments);
            } else if (path.equals("/pixel.gif") || path.equals("/event.gif")) {
                (path.equals("/pixel.gif") ? trackerPageViews : trackerEvents).add(query);
                body = map();
            } else body = null;
        }
        if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(map("body", body)).getBytes(StandardCharsets.UTF_8));
    }

    private static String xmlText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
