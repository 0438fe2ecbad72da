/*
 * Part of the stand-in server (see StubServer): the calls of listing details, collecting, call records, reports and offers (issue 8).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class DetailCalls {
    static final int RECOMMENDS = 6;

    private DetailCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("getsellinfo", c -> {
            JsonObject sell = record(s, "sells", c.get("sellid"), "该供应信息不存在");
            JsonObject viewer = c.session == null ? null : s.sessions.get(c.session);
            if (viewer != null) {
                sell.addProperty("readcount", String.valueOf(number(sell, "readcount") + 1));
                JsonObject browse = add(s, "browses", viewer);
                browse.addProperty("sellid", StubServer.str(sell, "id"));
            }
            JsonObject body = new JsonObject();
            body.add("appuser", appuser(s, StubServer.str(sell, "appid")));
            body.add("mysellinfo", fields(sell, "detail", "sellattachment"));
            body.add("sellattachment", sell.has("sellattachment") ? sell.get("sellattachment") : new JsonArray());
            body.add("selldetail", sell.has("detail") ? sell.get("detail") : new JsonObject());
            body.add("sellinfolist", recommend(s, sell));
            body.addProperty("collectstate", viewer != null && collect(s, viewer, StubServer.str(sell, "id")) != null ? "0" : "1");
            return body;
        });
        s.handlers.put("getbuyinfo2", c -> {
            JsonObject buy = record(s, "buys", c.get("buyid"), "该求购信息不存在");
            JsonObject body = new JsonObject();
            body.add("buyinfo", fields(buy, "detail", "buyimage"));
            body.add("buydetail", buy.has("detail") ? buy.get("detail") : new JsonObject());
            body.add("buyimage", buy.has("buyimage") ? buy.get("buyimage") : new JsonArray());
            body.add("appuser", appuser(s, StubServer.str(buy, "appid")));
            return body;
        });
        // collectstatus "0" adds the listing to the user's collection, "1" removes it.
        s.handlers.put("collect", c -> {
            JsonObject user = s.user(c);
            String sellid = StubServer.str(record(s, "sells", c.get("sellid"), "该供应信息不存在"), "id");
            JsonObject found = collect(s, user, sellid);
            JsonObject body = new JsonObject();
            if ("0".equals(c.get("collectstatus"))) {
                if (found == null) {
                    found = add(s, "collects", user);
                    found.addProperty("sellid", sellid);
                }
                body.addProperty("id", StubServer.str(found, "id"));
            } else {
                if (found != null) s.list("collects").remove(found);
                body.addProperty("id", sellid);
            }
            return body;
        });
        s.handlers.put("createcallrecord", c -> {
            JsonObject call = add(s, "callrecords", s.user(c));
            call.addProperty("calledby", c.get("calledby"));
            call.addProperty("phone", c.get("phone"));
            JsonObject body = new JsonObject();
            body.addProperty("message", "");
            return body;
        });
        s.handlers.put("informsell", c -> report(s, c, "sell", "sellsham", "sellid", "sells", "该供应信息不存在"));
        s.handlers.put("informbuy", c -> report(s, c, "buy", "buysham", "bid", "buys", "该求购信息不存在"));
        s.handlers.put("offerrecord", c -> {
            JsonObject user = s.user(c);
            JsonObject json = StubServer.jsonPart(c);
            JsonObject sent = json.has("offerrecord") && json.get("offerrecord").isJsonObject() ? json.getAsJsonObject("offerrecord") : new JsonObject();
            JsonObject buy = record(s, "buys", StubServer.str(sent, "bid"), "该求购信息不存在");
            JsonObject offer = add(s, "offers", user);
            offer.remove("userid");
            for (java.util.Map.Entry<String, JsonElement> e : sent.entrySet()) offer.add(e.getKey(), e.getValue());
            offer.add("imagelist", json.has("imagelist") ? json.get("imagelist") : new JsonArray());
            offer.addProperty("appid", StubServer.str(user, "id"));
            offer.addProperty("buyid", StubServer.str(buy, "id"));
            buy.addProperty("offercount", String.valueOf(number(buy, "offercount") + 1));
            JsonObject body = new JsonObject();
            body.addProperty("id", StubServer.str(offer, "id"));
            return body;
        });
    }

    /** A report of the listing or request that the sent sham names, kept with all that the app sent. */
    private static JsonObject report(StubServer s, StubServer.Call c, String type, String shamKey, String idKey, String list, String missing) throws StubServer.Fail {
        JsonObject user = s.user(c);
        JsonObject json = StubServer.jsonPart(c);
        JsonObject sham = json.has(shamKey) && json.get(shamKey).isJsonObject() ? json.getAsJsonObject(shamKey) : new JsonObject();
        JsonObject target = record(s, list, StubServer.str(sham, idKey), missing);
        JsonObject report = add(s, "reports", user);
        for (java.util.Map.Entry<String, JsonElement> e : sham.entrySet()) report.add(e.getKey(), e.getValue());
        report.addProperty("type", type);
        report.addProperty("targetid", StubServer.str(target, "id"));
        JsonObject body = new JsonObject();
        body.addProperty("id", StubServer.str(report, "id"));
        return body;
    }

    private static JsonObject record(StubServer s, String list, String id, String missing) throws StubServer.Fail {
        JsonObject found = id.isEmpty() ? null : s.find(list, id);
        if (found == null) throw new StubServer.Fail(missing);
        return found;
    }

    /** A new record of the list, made by the user now. */
    private static JsonObject add(StubServer s, String list, JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId(list));
        r.addProperty("userid", StubServer.str(user, "id"));
        r.addProperty("createDate", StubServer.now());
        s.list(list).add(r);
        return r;
    }

    private static JsonObject collect(StubServer s, JsonObject user, String sellid) {
        for (JsonElement e : s.list("collects")) {
            JsonObject r = e.getAsJsonObject();
            if (StubServer.str(r, "userid").equals(StubServer.str(user, "id")) && StubServer.str(r, "sellid").equals(sellid)) return r;
        }
        return null;
    }

    private static long number(JsonObject o, String key) {
        try {
            return Long.parseLong(StubServer.str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The record's own fields, without the nested ones. */
    private static JsonObject fields(JsonObject o, String... nested) {
        JsonObject out = o.deepCopy();
        for (String key : nested) out.remove(key);
        return out;
    }

    /** The owner as the app's AppUser: name, logo, phone, place, joining date and number of buy requests. */
    private static JsonObject appuser(StubServer s, String id) {
        JsonObject user = s.find("users", id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("username", StubServer.str(user, "username"));
        out.addProperty("userlogo", StubServer.str(user, "photo"));
        out.addProperty("userphone", StubServer.str(user, "mobile"));
        out.addProperty("longitude", StubServer.str(user, "longitude"));
        out.addProperty("latitude", StubServer.str(user, "latitude"));
        out.addProperty("createDate", StubServer.str(user, "createDate"));
        int buys = 0;
        for (JsonElement e : s.list("buys")) if (StubServer.str(e.getAsJsonObject(), "appid").equals(id)) buys++;
        out.addProperty("buynum", String.valueOf(buys));
        return out;
    }

    /** Other listings on the shelf, those of the same category first, newest first within each. */
    private static JsonArray recommend(StubServer s, JsonObject sell) {
        List<JsonObject> others = StubServer.newestFirst(StubServer.onShelf(s.list("sells"), "sellstatus"));
        others.removeIf(o -> StubServer.str(o, "id").equals(StubServer.str(sell, "id")));
        others.sort((a, b) -> Boolean.compare(!sameCid(a, sell), !sameCid(b, sell)));
        JsonArray out = new JsonArray();
        for (JsonObject o : others.subList(0, Math.min(RECOMMENDS, others.size()))) {
            JsonObject r = new JsonObject();
            for (String key : new String[]{"id", "thumbnail", "title", "addr", "price", "pid"}) r.addProperty(key, StubServer.str(o, key));
            out.add(r);
        }
        return out;
    }

    private static boolean sameCid(JsonObject a, JsonObject b) {
        return StubServer.str(a, "cid").equals(StubServer.str(b, "cid"));
    }
}
