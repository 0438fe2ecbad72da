/*
 * Part of the stand-in server (see StubServer): the calls of shops, collections, follows, recent contacts and editing my shop (issue 11).
 * A shop is its owner's user record: the app's ShopInfo fields lie on it under their own names, but for username (also
 * kept as the login's name), userphone (the login's mobile) and userlogo (the login's photo); its photos are under
 * "imagelist" ([{href}]). These screens page by 20 rows (a shorter page is the last one to them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.str;

final class ShopCalls {
    private static final int PAGE = 20;
    private static final String[] FIELDS = {"username", "area", "company", "major", "position", "wechat", "qq", "email",
            "website", "strength", "recman", "recphone", "recarea", "recaddress"};

    private ShopCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("getshopinfo", c -> {
            String id = c.get("appid");
            JsonObject owner = s.find("users", id);
            if (owner == null) throw new StubServer.Fail("店铺不存在");
            JsonObject shop = new JsonObject();
            shop.addProperty("id", id);
            for (String f : FIELDS) shop.addProperty(f, str(owner, f));
            shop.addProperty("userphone", str(owner, "mobile"));
            shop.addProperty("userlogo", str(owner, "photo"));
            shop.addProperty("createDate", str(owner, "createDate"));
            List<JsonObject> sells = new ArrayList<>();
            Set<String> all = new HashSet<>();
            for (JsonElement e : s.list("sells")) {
                if (!id.equals(str(e.getAsJsonObject(), "appid"))) continue;
                all.add(str(e.getAsJsonObject(), "id"));
                if ("1".equals(str(e.getAsJsonObject(), "sellstatus"))) sells.add(e.getAsJsonObject());
            }
            Set<String> viewers = new HashSet<>();
            for (JsonObject b : where(s, "browses", "sellid", null))
                if (all.contains(str(b, "sellid"))) viewers.add(str(b, "userid"));
            shop.addProperty("browsenum", String.valueOf(viewers.size()));
            shop.addProperty("attentionnum", String.valueOf(where(s, "follows", "followby", id).size()));
            Set<String> callers = new HashSet<>();
            for (JsonObject r : where(s, "callrecords", "calledby", id)) callers.add(str(r, "userid"));
            shop.addProperty("contactnum", String.valueOf(callers.size()));
            JsonArray products = new JsonArray();
            Set<String> names = new HashSet<>();
            List<JsonObject> mysells = StubServer.newestFirst(sells);
            for (JsonObject sell : mysells) {
                if (str(sell, "pname").isEmpty() || !names.add(str(sell, "pname"))) continue;
                JsonObject product = new JsonObject();
                product.addProperty("id", str(sell, "pid"));
                product.addProperty("name", str(sell, "pname"));
                product.addProperty("cid", str(sell, "cid"));
                products.add(product);
            }
            JsonObject body = new JsonObject();
            body.add("myshop", shop);
            body.add("imagelist", owner.has("imagelist") ? owner.get("imagelist") : new JsonArray());
            body.add("productlist", products);
            JsonArray myselllist = new JsonArray();
            mysells.forEach(myselllist::add);
            body.add("myselllist", myselllist);
            body.addProperty("attentionstate", follow(s, c.get("userid"), id) == null ? "1" : "0");
            return body;
        });
        s.handlers.put("follow", c -> {
            JsonObject me = s.user(c);
            String by = c.get("followby");
            if (s.find("users", by) == null) throw new StubServer.Fail("用户不存在");
            JsonObject rec = follow(s, str(me, "id"), by);
            if ("0".equals(c.get("followstatus"))) {
                if (rec == null) {
                    rec = record(s, "follows", str(me, "id"));
                    rec.addProperty("followby", by);
                }
            } else if ("1".equals(c.get("followstatus"))) {
                if (rec != null) s.list("follows").remove(rec);
            } else {
                throw new StubServer.Fail("参数错误");
            }
            JsonObject body = new JsonObject();
            body.addProperty("id", rec == null ? "" : str(rec, "id"));
            return body;
        });
        s.handlers.put("myfollow", c -> {
            JsonObject me = s.user(c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : StubServer.newestFirst(where(s, "follows", "userid", str(me, "id")))) {
                JsonObject u = s.find("users", str(f, "followby"));
                if (u == null || !str(u, "username").contains(c.get("username").trim())) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", str(u, "id"));
                row.addProperty("userlogo", str(u, "photo"));
                row.addProperty("username", str(u, "username"));
                row.addProperty("area", str(u, "area"));
                rows.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("appuserlist", page(rows, c.get("pagenum")));
            return body;
        });
        s.handlers.put("mycollect", c -> {
            JsonObject me = s.user(c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : StubServer.newestFirst(where(s, "collects", "userid", str(me, "id")))) {
                JsonObject sell = s.find("sells", str(r, "sellid"));
                if (sell != null) rows.add(sell);
            }
            JsonObject body = new JsonObject();
            body.add("sellcollectlist", page(rows, c.get("pagenum")));
            return body;
        });
        s.handlers.put("latelycall", c -> {
            JsonObject body = new JsonObject();
            body.add("latelycalllist", page(latelyCalls(s, str(s.user(c), "id")), c.get("pagenum")));
            return body;
        });
        s.handlers.put("editMyshop", c -> {
            JsonObject me = s.user(c);
            JsonObject json = StubServer.jsonPart(c);
            JsonObject info = json.has("userinfo") && json.get("userinfo").isJsonObject() ? json.getAsJsonObject("userinfo") : new JsonObject();
            for (String f : FIELDS) me.addProperty(f, str(info, f));
            me.addProperty("name", str(info, "username"));
            me.addProperty("mobile", str(info, "userphone"));
            me.addProperty("photo", str(info, "userlogo"));
            JsonArray images = new JsonArray();
            if (json.has("imagelist") && json.get("imagelist").isJsonArray())
                for (JsonElement e : json.getAsJsonArray("imagelist")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("href", str(e.getAsJsonObject(), "href"));
                    images.add(image);
                }
            me.add("imagelist", images);
            JsonObject body = new JsonObject();
            body.addProperty("id", str(me, "id"));
            return body;
        });
    }

    /**
     * The people whom the user called since the date that the recent-contacts screen shows (DateUtil.getMonthAgo:
     * a calendar month before today), once each, newest call first; their number is the user's mycontact.
     */
    static List<JsonObject> latelyCalls(StubServer s, String userId) {
        Calendar since = Calendar.getInstance();
        since.add(Calendar.MONTH, -1);
        String from = new SimpleDateFormat("yyyy-MM-dd").format(since.getTime());
        List<JsonObject> rows = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject r : StubServer.newestFirst(where(s, "callrecords", "userid", userId))) {
            JsonObject u = s.find("users", str(r, "calledby"));
            if (u == null || str(r, "createDate").compareTo(from) < 0 || !seen.add(str(u, "id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("userid", str(u, "id"));
            row.addProperty("userlogo", str(u, "photo"));
            row.addProperty("username", str(u, "username"));
            row.addProperty("userphone", str(r, "phone").isEmpty() ? str(u, "mobile") : str(r, "phone"));
            row.addProperty("createDate", str(r, "createDate"));
            rows.add(row);
        }
        return rows;
    }

    /** The records of the store's list whose key equals value (all of them when value is null). */
    private static List<JsonObject> where(StubServer s, String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(list))
            if (value == null || value.equals(str(e.getAsJsonObject(), key))) out.add(e.getAsJsonObject());
        return out;
    }

    /** The follow of user by follower, or null. */
    private static JsonObject follow(StubServer s, String follower, String user) {
        for (JsonObject f : where(s, "follows", "followby", user))
            if (str(f, "userid").equals(follower)) return f;
        return null;
    }

    /** A new record in the list with an id, the user's id and the creation date. */
    private static JsonObject record(StubServer s, String list, String userid) {
        JsonObject rec = new JsonObject();
        rec.addProperty("id", s.nextId(list));
        rec.addProperty("userid", userid);
        rec.addProperty("createDate", StubServer.now());
        s.list(list).add(rec);
        return rec;
    }

    /** The rows (in their order) of the one-based page of 20. */
    private static JsonArray page(List<JsonObject> rows, String pagenum) {
        return StubServer.page(rows, pagenum, PAGE);
    }
}
