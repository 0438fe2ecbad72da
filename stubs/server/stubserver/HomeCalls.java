/*
 * Part of the stand-in server (see StubServer): the calls of the home tab, search, the supply and buy halls and my footprints (issue 7).
 * A search is recorded in store.searches {userid, type "sell"/"buy", cid, pid, pname} when a logged-in user's
 * sellresult2/buyresult asks for the first page of a product; recent searches are a user's latest products, hot
 * searches the products searched most over all users.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.str;

final class HomeCalls {
    /** Products listed as recent or hot searches. */
    static final int SEARCHES = 10;
    private static final Pattern PROVINCE = Pattern.compile("^.+?(省|自治区|特别行政区|市)");

    private HomeCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("getrecentsearchandhotsearch", c -> {
            JsonObject user = c.session == null ? null : s.sessions.get(c.session);
            JsonObject body = new JsonObject();
            body.add("historysearchlist", recent(s, user == null ? null : str(user, "id")));
            body.add("hotsearchlist", hot(s));
            return body;
        });
        s.handlers.put("rencentsearch", c -> {
            JsonObject body = new JsonObject();
            body.add("searchlist", recent(s, str(s.user(c), "id")));
            return body;
        });
        // The five provinces with the most listings on the shelf of that product/category.
        s.handlers.put("getprovince", c -> {
            JsonObject cond = new JsonObject();
            cond.addProperty("pid", c.get("pid"));
            cond.addProperty("cid", c.get("cid"));
            JsonObject json = new JsonObject();
            json.add("search", cond);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject sell : StubServer.newestFirst(StubServer.search(StubServer.onShelf(s.list("sells"), "sellstatus"), json, "addr"))) {
                Matcher m = PROVINCE.matcher(str(sell, "addr"));
                if (m.find()) counts.merge(m.group(), 1, Integer::sum);
            }
            List<String> names = new ArrayList<>(counts.keySet());
            names.sort((a, b) -> counts.get(b) - counts.get(a));
            JsonArray list = new JsonArray();
            for (String name : names.subList(0, Math.min(5, names.size()))) {
                JsonObject province = new JsonObject();
                province.addProperty("id", String.valueOf(list.size() + 1));
                province.addProperty("name", name);
                list.add(province);
            }
            JsonObject body = new JsonObject();
            body.add("provincelist", list);
            return body;
        });
        // The listings this user opened (store.browses, added by getsellinfo), last opened first, 20 a page.
        s.handlers.put("browserecord", c -> {
            String userid = str(s.user(c), "id");
            JsonArray browses = s.list("browses");
            List<String> seen = new ArrayList<>();
            List<JsonObject> sells = new ArrayList<>();
            for (int i = browses.size() - 1; i >= 0; i--) {
                JsonObject b = browses.get(i).getAsJsonObject();
                JsonObject sell = s.find("sells", str(b, "sellid"));
                if (!userid.equals(str(b, "userid")) || sell == null || seen.contains(str(b, "sellid"))) continue;
                seen.add(str(b, "sellid"));
                sells.add(sell);
            }
            JsonObject body = new JsonObject();
            body.add("browserecordlist", StubServer.page(sells, c.get("pagenum"), StubServer.HALL_PAGE));
            return body;
        });
    }

    /** Records a search of sellresult2/buyresult (type "sell"/"buy"), unless it repeats the user's last one. */
    static void record(StubServer s, JsonObject json, String type) {
        JsonObject cond = json.has("search") && json.get("search").isJsonObject() ? json.getAsJsonObject("search") : null;
        String userid = str(json, "appid"), pid = str(cond, "pid");
        JsonObject product = null;
        for (JsonElement p : s.list("productlist"))
            if (str(p.getAsJsonObject(), "id").equals(pid)) product = p.getAsJsonObject();
        if (!"1".equals(str(json, "pagenum")) || product == null || s.find("users", userid) == null) return;
        JsonArray searches = s.list("searches");
        for (int i = searches.size() - 1; i >= 0; i--) {
            JsonObject last = searches.get(i).getAsJsonObject();
            if (!userid.equals(str(last, "userid"))) continue;
            if (type.equals(str(last, "type")) && pid.equals(str(last, "pid"))) return;
            break;
        }
        JsonObject search = new JsonObject();
        search.addProperty("id", s.nextId("searches"));
        search.addProperty("userid", userid);
        search.addProperty("type", type);
        search.addProperty("cid", str(product, "cid"));
        search.addProperty("pid", pid);
        search.addProperty("pname", str(product, "name"));
        search.addProperty("createDate", StubServer.now());
        searches.add(search);
    }

    /** A searched product in the app's Product shape. */
    static JsonObject product(JsonObject search) {
        JsonObject p = new JsonObject();
        p.addProperty("id", str(search, "pid"));
        p.addProperty("name", str(search, "pname"));
        p.addProperty("cid", str(search, "cid"));
        return p;
    }

    /** The user's latest searched products, newest first, each once. */
    static JsonArray recent(StubServer s, String userid) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        JsonArray searches = s.list("searches");
        for (int i = searches.size() - 1; i >= 0 && out.size() < SEARCHES; i--) {
            JsonObject search = searches.get(i).getAsJsonObject();
            if (!str(search, "userid").equals(userid) || seen.contains(str(search, "pid"))) continue;
            seen.add(str(search, "pid"));
            out.add(product(search));
        }
        return out;
    }

    /** The products searched most over all users; on a tie, the one searched last first. */
    static JsonArray hot(StubServer s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        JsonArray searches = s.list("searches");
        for (int i = searches.size() - 1; i >= 0; i--) {
            JsonObject search = searches.get(i).getAsJsonObject();
            counts.merge(str(search, "pid"), 1, Integer::sum);
            latest.putIfAbsent(str(search, "pid"), search);
        }
        List<String> pids = new ArrayList<>(counts.keySet());
        pids.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray out = new JsonArray();
        for (String pid : pids.subList(0, Math.min(SEARCHES, pids.size()))) out.add(product(latest.get(pid)));
        return out;
    }
}
