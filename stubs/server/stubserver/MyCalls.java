/*
 * Part of the stand-in server (see StubServer): the calls of the my tab, my supply listings, my buy requests, the offers on them and my offers (issue 10).
 * The lists here are paged by 20, the page size at which these screens end their paging.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MyCalls {
    private static final int PAGE = 20;

    private MyCalls() {
    }

    /** The my tab's counts of the user, written into the object given: collections, follows, people called lately. */
    static JsonObject counts(StubServer s, String me, JsonObject into) {
        into.addProperty("mycollect", String.valueOf(mine(s.list("collects"), "userid", me).size()));
        into.addProperty("myattention", String.valueOf(mine(s.list("follows"), "userid", me).size()));
        into.addProperty("mycontact", String.valueOf(ShopCalls.latelyCalls(s, me).size()));
        return into;
    }

    static void register(StubServer s) {
        s.handlers.put("getnumber", c -> counts(s, StubServer.str(s.user(c), "id"), new JsonObject()));
        s.handlers.put("getmysell2", c -> {
            List<JsonObject> sells = mine(mine(s.list("sells"), "appid", StubServer.str(s.user(c), "id")), "sellstatus", c.get("sellstatus"));
            JsonObject body = new JsonObject();
            body.add("myselllist", page(sells, c.get("pagenum")));
            body.addProperty("amount", String.valueOf(sells.size()));
            return body;
        });
        s.handlers.put("mysellrefresh", c -> {
            own(s, c, "sells", c.get("sid")).addProperty("refreshdate", StubServer.now());
            return StubServer.message("刷新成功！");
        });
        s.handlers.put("onerefresh", c -> {
            List<JsonObject> sells = new ArrayList<>();
            for (String id : c.get("ids").split(",")) sells.add(own(s, c, "sells", id));
            for (JsonObject sell : sells) sell.addProperty("refreshdate", StubServer.now());
            return StubServer.message("已刷新" + sells.size() + "条供应");
        });
        s.handlers.put("mysellUpDownShelf", c -> status(s, c, "sells", c.get("sid"), "sellstatus"));
        s.handlers.put("getmybuy", c -> {
            List<JsonObject> buys = mine(mine(s.list("buys"), "appid", StubServer.str(s.user(c), "id")), "buystatus", c.get("buystatus"));
            JsonObject body = new JsonObject();
            body.add("buyinfolist", page(buys, c.get("pagenum")));
            body.addProperty("amount", String.valueOf(buys.size()));
            return body;
        });
        s.handlers.put("alterMyBuystatus", c -> status(s, c, "buys", c.get("buyid"), "buystatus"));
        s.handlers.put("getqgoffer", c -> {
            JsonObject buy = own(s, c, "buys", c.get("buyid"));
            JsonArray offerlist = new JsonArray();
            for (JsonElement e : page(onBuy(s, buy), c.get("pagenum"))) {
                JsonObject offer = e.getAsJsonObject(), offerer = s.find("users", StubServer.str(offer, "appid"));
                JsonObject row = row(offer, buy, "id", "appid", "area", "price", "type");
                row.addProperty("buydetail", StubServer.str(buy, "buydetail"));
                row.addProperty("name", StubServer.str(offerer, "username"));
                row.addProperty("userlogo", StubServer.str(offerer, "photo"));
                row.add("imagelist", images(offer));
                row.addProperty("imagenum", String.valueOf(images(offer).size()));
                offerlist.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("offerlist", offerlist);
            return body;
        });
        s.handlers.put("getmyoffer", c -> {
            JsonArray offerlist = new JsonArray();
            for (JsonElement e : page(mine(s.list("offers"), "appid", StubServer.str(s.user(c), "id")), c.get("pagenum"))) {
                JsonObject offer = e.getAsJsonObject();
                offerlist.add(row(offer, s.find("buys", StubServer.str(offer, "buyid")), "id", "price", "type", "createDate"));
            }
            JsonObject body = new JsonObject();
            body.add("offerlist", offerlist);
            return body;
        });
        s.handlers.put("getmyofferinfo", c -> {
            JsonObject offer = own(s, c, "offers", c.get("offerid")), buy = s.find("buys", StubServer.str(offer, "buyid"));
            if (buy == null) throw new StubServer.Fail("该求购已删除");
            JsonObject buyer = s.find("users", StubServer.str(buy, "appid")), appuser = new JsonObject();
            appuser.addProperty("id", StubServer.str(buy, "appid"));
            appuser.addProperty("username", StubServer.str(buyer, "username"));
            appuser.addProperty("userlogo", StubServer.str(buyer, "photo"));
            appuser.addProperty("userphone", StubServer.str(buyer, "mobile"));
            appuser.addProperty("longitude", StubServer.str(buyer, "longitude"));
            appuser.addProperty("latitude", StubServer.str(buyer, "latitude"));
            appuser.addProperty("createDate", StubServer.str(buyer, "createDate"));
            appuser.addProperty("buynum", String.valueOf(mine(s.list("buys"), "appid", StubServer.str(buy, "appid")).size()));
            JsonObject body = new JsonObject();
            body.add("buyinfo", buy);
            body.add("buydetail", buy.has("detail") ? buy.get("detail") : new JsonObject());
            body.add("offer", row(offer, null, "price", "type", "area"));
            body.add("offerimage", images(offer));
            body.add("appuser", appuser);
            return body;
        });
    }

    /** The records whose key holds the value. */
    static List<JsonObject> mine(Iterable<? extends JsonElement> all, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all)
            if (StubServer.str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The record of that id in the list, if it is the session user's own (an offer is its offerer's). */
    static JsonObject own(StubServer s, StubServer.Call c, String list, String id) throws StubServer.Fail {
        JsonObject record = s.find(list, id);
        if (record == null || !StubServer.str(record, "appid").equals(StubServer.str(s.user(c), "id")))
            throw new StubServer.Fail("没有找到该信息");
        return record;
    }

    /** Sets a listing's or request's status: "1" on the shelf (open), "2" off the shelf (closed), "3" deleted. */
    static JsonObject status(StubServer s, StubServer.Call c, String list, String id, String key) throws StubServer.Fail {
        String status = c.get(key);
        if (!Arrays.asList("1", "2", "3").contains(status)) throw new StubServer.Fail("状态不正确");
        JsonObject record = own(s, c, list, id);
        record.addProperty(key, status);
        if (status.equals("1") && list.equals("sells")) record.addProperty("refreshdate", StubServer.now());
        return StubServer.message("操作成功！");
    }

    /** The offers made on the request, newest first. */
    static List<JsonObject> onBuy(StubServer s, JsonObject buy) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("offers"))
            if (StubServer.str(e.getAsJsonObject(), "buyid").equals(StubServer.str(buy, "id"))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray images(JsonObject offer) {
        JsonArray out = new JsonArray();
        if (offer.has("imagelist") && offer.get("imagelist").isJsonArray())
            for (JsonElement e : offer.getAsJsonArray("imagelist")) {
                JsonObject href = new JsonObject();
                href.addProperty("href", StubServer.str(e.getAsJsonObject(), "href"));
                out.add(href);
            }
        return out;
    }

    /** The offer's given fields, with the request's title and product id when a request is given. */
    static JsonObject row(JsonObject offer, JsonObject buy, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) row.addProperty(key, StubServer.str(offer, key));
        if (buy != null) {
            row.addProperty("title", StubServer.str(buy, "title"));
            row.addProperty("pid", StubServer.str(buy, "pid"));
        }
        return row;
    }

    /** One page of 20, newest first. */
    static JsonArray page(List<JsonObject> records, String pagenum) {
        return StubServer.page(StubServer.newestFirst(records), pagenum, PAGE);
    }
}
