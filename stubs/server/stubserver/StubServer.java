/*
 * Stand-in for the app's backend server (the "/lhbms/" service behind GlobalVar.url), written for running and
 * testing the app here, where the real server can't be had. It listens on 127.0.0.1, keeps its data in memory,
 * seeded from stubs/server/data.json (catalog, system config, app versions, agents, provinces), serves the help page
 * (stubs/server/help.html) at static/help/, and answers each "a/app/<name>" call from that data and from what the
 * app sent earlier, in the shape the app's HttpResponse reads: {"errorcode":0,"msg":"","body":{...}}; a failure has
 * a non-zero errorcode and its msg.
 * The session comes from the ";JSESSIONID=<id>" path parameter that the app appends.
 * A listing in store.sells (or a request in store.buys) holds the app's SellInfo (BuyInfo) fields at its top level,
 * so that the feeds hand it out as it is; its spec (the SellDetail fields) is under "detail" and its photos under
 * "sellattachment" ("buyimage"), since SellInfo.selldetail and BuyInfo.buydetail are plain texts.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    public static final String PATH = "/lhbms/";
    static final int PAGE_SIZE = 10;
    /** The halls' page: they take a page shorter than 20 rows as the last one. */
    static final int HALL_PAGE = 20;

    /** A call the server refuses: replied with errorcode 1 and this message. */
    static class Fail extends Exception {
        Fail(String msg) { super(msg); }
    }

    /** One parsed call: its name, session, query/form/multipart text values and uploaded files. */
    public static class Call {
        public String name;
        public String session;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();

        String get(String key) { return params.containsKey(key) ? params.get(key) : ""; }
    }

    interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** The server's data: the seed plus all that the app has sent. Tests may read it. */
    public final JsonObject store;
    /** session id -> user record */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    public final File uploads;
    /** The help page that the my tab's help opens, served at static/help/. */
    private final File help;
    /** call name -> handler; each area's calls are registered by its *Calls class. */
    final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    public StubServer(int port, File data) throws IOException {
        store = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[]{"users", "sells", "buys"})
            if (!store.has(list)) store.add(list, new JsonArray());
        uploads = Files.createTempDirectory("lhbms-upload").toFile();
        help = new File(data.getParentFile(), "help.html");
        register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void register() {
        handlers.put("testconnect", c -> {
            JsonObject user = c.session == null ? null : sessions.get(c.session);
            JsonObject body = new JsonObject();
            body.addProperty("username", user == null ? "" : str(user, "username"));
            return body;
        });
        handlers.put("sysconfigparam", c -> store.get("sysconfig"));
        handlers.put("getproductandcategoryinfo", c -> {
            JsonObject body = new JsonObject();
            for (String list : new String[]{"categorylist", "productlist", "categoryattrlist"}) {
                if (!store.has(list)) throw new Fail("货品目录不可用");
                body.add(list, store.get(list));
            }
            return body;
        });
        handlers.put("getappup", c -> {
            JsonObject body = new JsonObject();
            body.add("appup", store.get("appup"));
            return body;
        });
        handlers.put("showsell", c -> {
            JsonObject body = new JsonObject();
            body.add("selllist", page(onShelf(store.getAsJsonArray("sells"), "sellstatus"), c.get("pagenum")));
            return body;
        });
        handlers.put("sellresult2", c -> {
            JsonObject json = jsonPart(c);
            JsonObject body = new JsonObject();
            HomeCalls.record(this, json, "sell");
            body.add("selllist", page(newestFirst(search(onShelf(store.getAsJsonArray("sells"), "sellstatus"), json, "addr")), str(json, "pagenum"), HALL_PAGE));
            return body;
        });
        handlers.put("buyresult", c -> {
            JsonObject json = jsonPart(c);
            JsonObject body = new JsonObject();
            HomeCalls.record(this, json, "buy");
            body.add("buyresultlist", page(newestFirst(search(onShelf(store.getAsJsonArray("buys"), "buystatus"), json, "area")), str(json, "pagenum"), HALL_PAGE));
            return body;
        });
        handlers.put("platformheadlines", c -> {
            JsonArray buylist = new JsonArray();
            for (JsonElement buy : newestFirst(onShelf(store.getAsJsonArray("buys"), "buystatus"))) {
                if (buylist.size() == PAGE_SIZE) break;
                JsonObject title = new JsonObject();
                title.addProperty("title", str(buy.getAsJsonObject(), "title"));
                buylist.add(title);
            }
            JsonArray userlist = new JsonArray();
            for (JsonElement user : newestFirst(store.getAsJsonArray("users"))) {
                if (userlist.size() == PAGE_SIZE) break;
                JsonObject name = new JsonObject();
                name.addProperty("username", str(user.getAsJsonObject(), "username"));
                userlist.add(name);
            }
            JsonObject body = new JsonObject();
            body.add("buylist", buylist);
            body.add("userlist", userlist);
            return body;
        });
        handlers.put("picupload", c -> {
            user(c);
            if (c.files.isEmpty()) throw new Fail("没有上传文件");
            String key = c.files.keySet().iterator().next();
            String name = UUID.randomUUID() + ext(c.fileNames.get(key));
            try {
                Files.write(new File(uploads, name).toPath(), c.files.get(key));
            } catch (IOException e) {
                throw new Fail("保存文件失败");
            }
            JsonObject body = new JsonObject();
            body.addProperty("picurl", PATH + "upload/" + name);
            return body;
        });
        AccountCalls.register(this);
        HomeCalls.register(this);
        DetailCalls.register(this);
        PublishCalls.register(this);
        MyCalls.register(this);
        ShopCalls.register(this);
        WalletCalls.register(this);
    }

    /** A new user record in store.users, in the shape of the app's BeanLogin plus username and createDate. */
    public JsonObject newUser(String mobile, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId("users"));
        user.addProperty("name", name);
        user.addProperty("username", name);
        user.addProperty("mobile", mobile);
        user.addProperty("photo", "");
        user.addProperty("area", "");
        user.addProperty("agentid", "");
        user.addProperty("createDate", now());
        store.getAsJsonArray("users").add(user);
        return user;
    }

    /** Opens a session for the user: its id goes into sessions and into the user's JSESSIONID. */
    public String newSession(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        user.addProperty("JSESSIONID", id);
        return id;
    }

    /** Opens a session; the log-in reply is the user as the app's BeanLogin reads it, with its counts, and no secrets. */
    public JsonObject login(JsonObject user) {
        newSession(user);
        JsonObject body = user.deepCopy();
        body.remove("password");
        body.remove("wxcode");
        return MyCalls.counts(this, str(user, "id"), body);
    }

    /** One more than the largest numeric id in the store's list of that name (created if missing). */
    String nextId(String list) {
        if (!store.has(list)) store.add(list, new JsonArray());
        long max = 0;
        for (JsonElement e : store.getAsJsonArray(list)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** The store's list of that name, created empty if missing. */
    JsonArray list(String name) {
        if (!store.has(name)) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** The record of that id in the store's list, or null. */
    JsonObject find(String list, String id) {
        for (JsonElement e : list(list))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The logged-in user of the call's session, or a failure that asks to log in. */
    JsonObject user(Call c) throws Fail {
        JsonObject user = c.session == null ? null : sessions.get(c.session);
        if (user == null) throw new Fail("请先登录");
        return user;
    }

    /** A reply body that carries only a message, as BeanRetEmptyBody reads it. */
    static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String ext(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    static JsonObject jsonPart(Call c) throws Fail {
        try {
            return JsonParser.parseString(c.get("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }

    /** Records whose status is "1" (on the shelf; the app's 上架). */
    static List<JsonObject> onShelf(JsonArray all, String statusKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all)
            if ("1".equals(str(e.getAsJsonObject(), statusKey))) out.add(e.getAsJsonObject());
        return out;
    }

    /** Newest first by refresh date, else creation date (both "yyyy-MM-dd HH:mm:ss"). */
    static List<JsonObject> newestFirst(Iterable<? extends JsonElement> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records) out.add(e.getAsJsonObject());
        out.sort((a, b) -> date(b).compareTo(date(a)));
        return out;
    }

    static String date(JsonObject o) {
        String refreshed = str(o, "refreshdate");
        return refreshed.isEmpty() ? str(o, "createDate") : refreshed;
    }

    /**
     * Keeps the records matching the search conditions of a BeanJsonSellResult: cid, pid, area (a province, a city
     * or province+city+district within the record's area), specs (a range fN-fbtN overlaps the record's, others equal).
     */
    static List<JsonObject> search(List<JsonObject> records, JsonObject json, String areaKey) {
        JsonObject cond = json.has("search") && json.get("search").isJsonObject() ? json.getAsJsonObject("search") : new JsonObject();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : cond.entrySet()) {
                String want = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
                if (want.isEmpty()) continue;
                if (e.getKey().equals("area")) {
                    match = str(r, areaKey).contains(want);
                } else if (e.getKey().equals("cid") || e.getKey().equals("pid")) {
                    match = want.equals(str(r, e.getKey()));
                } else if (!e.getKey().startsWith("fbt")) {
                    JsonObject detail = r.has("detail") && r.get("detail").isJsonObject() ? r.getAsJsonObject("detail") : r;
                    String bt = "fbt" + e.getKey().substring(1);
                    match = cond.has(bt) ? overlaps(str(detail, e.getKey()), str(detail, bt), want, str(cond, bt))
                            : want.equals(str(detail, e.getKey()));
                }
                if (!match) break;
            }
            if (match) out.add(r);
        }
        return out;
    }

    /** Whether the range from-to overlaps the wanted range; an empty "to" is the "from" (wanted: no upper bound). */
    static boolean overlaps(String from, String to, String wantFrom, String wantTo) {
        try {
            double lo = Double.parseDouble(from), hi = to.isEmpty() ? lo : Double.parseDouble(to);
            return Double.parseDouble(wantFrom) <= hi && (wantTo.isEmpty() || lo <= Double.parseDouble(wantTo));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonArray page(List<JsonObject> records, String pagenum) {
        return page(newestFirst(records), pagenum, PAGE_SIZE);
    }

    /** The records of that page (from 1) in the order given, size a page. */
    static JsonArray page(List<JsonObject> records, String pagenum, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pagenum.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) out.add(records.get(i));
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(PATH.length());
        if (path.startsWith("upload/")) {
            File f = new File(uploads, new File(path.substring(7)).getName());
            if (!f.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            }
            return;
        }
        if (path.equals("static/help/")) {
            send(ex, 200, "text/html;charset=UTF-8", Files.readAllBytes(help.toPath()));
            return;
        }
        Call call = new Call();
        String[] parts = path.split(";");
        call.name = parts[0].startsWith("a/app/") ? parts[0].substring(6) : parts[0];
        for (int i = 1; i < parts.length; i++)
            if (parts[i].startsWith("JSESSIONID=")) call.session = parts[i].substring(11);
        formParams(ex.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            formParams(new String(body, StandardCharsets.UTF_8), call.params);
        }
        JsonObject reply = new JsonObject();
        synchronized (this) {
            Handler h = handlers.get(call.name);
            try {
                if (h == null) throw new Fail("未知的请求：" + call.name);
                Object result = h.handle(call);
                reply.addProperty("errorcode", 0);
                reply.addProperty("msg", "");
                reply.add("body", gson.toJsonTree(result));
            } catch (Fail f) {
                reply.addProperty("errorcode", 1);
                reply.addProperty("msg", f.getMessage());
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void formParams(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text values and files (parts that carry a filename). */
    static void multipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attr(head, "filename");
            if (fileName != null) {
                call.files.put(name, bytes);
                call.fileNames.put(name, fileName);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server on the given port (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data.json")));
        System.out.println("stand-in server at " + server.url() + PATH);
    }
}
