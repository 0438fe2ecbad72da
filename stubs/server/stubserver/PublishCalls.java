/*
 * Part of the stand-in server (see StubServer): the calls of publishing and editing supply listings and buy requests (issue 9).
 * savesellinfo2 / savebuyinfo2 take the app's BeanJsonSaveSellInfo / BeanJsonSaveBuyInfo ("json" part) and store it as
 * a record of store.sells / store.buys: the SellInfo (BuyInfo) fields at the top level, the spec under "detail", the
 * photos under "sellattachment" ("buyimage"). An id that the user owns is an edit; no id is a new record. A product
 * sent with an empty pid and a name is a new product: it is added to store.productlist under the category sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PublishCalls {
    /** Fields that the server keeps: the app sends them back as it loaded them, or not at all. */
    private static final List<String> KEPT = Arrays.asList("id", "appid", "createDate", "refreshdate", "readcount", "offercount");
    /** A listing's range specs: kept in decimal columns, so they come back with two decimals ("5" as "5.00"). */
    private static final List<String> RANGES = Arrays.asList("f2", "fbt2", "f3", "fbt3", "f4", "fbt4", "f10", "fbt10", "f15", "fbt15", "f16", "fbt16");

    private PublishCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("savesellinfo2", c -> save(s, c, "sells", "sellinfo", "selldetail", "sellattachment", "sellstatus"));
        s.handlers.put("savebuyinfo2", c -> save(s, c, "buys", "buyinfo", "buydetail", "buyimage", "buystatus"));
    }

    private static JsonObject save(StubServer s, StubServer.Call c, String list, String infoKey, String detailKey,
                                   String imagesKey, String statusKey) throws StubServer.Fail {
        JsonObject user = s.user(c);
        JsonObject json = StubServer.jsonPart(c);
        if (!json.has(infoKey) || !json.get(infoKey).isJsonObject()) throw new StubServer.Fail("参数格式错误");
        JsonObject info = json.getAsJsonObject(infoKey);
        String userId = StubServer.str(user, "id");
        String id = StubServer.str(info, "id");
        JsonObject record = id.isEmpty() ? null : s.find(list, id);
        if (!id.isEmpty() && (record == null || !StubServer.str(record, "appid").equals(userId)))
            throw new StubServer.Fail("信息不存在或不是您发布的");
        String pid = StubServer.str(info, "pid");
        if (pid.isEmpty() && !StubServer.str(info, "pname").isEmpty())
            pid = productId(s, StubServer.str(info, "pname"), StubServer.str(info, "cid"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", s.nextId(list));
            record.addProperty("appid", userId);
            record.addProperty(statusKey, "1");
            record.addProperty("createDate", StubServer.now());
            if (list.equals("sells")) {
                record.addProperty("refreshdate", StubServer.now());
                record.addProperty("readcount", "0");
            } else {
                record.addProperty("offercount", "0");
            }
            s.list(list).add(record);
        } else {
            record.addProperty("updateDate", StubServer.now());
        }
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            if (!e.getValue().isJsonPrimitive() || KEPT.contains(e.getKey())
                    || e.getKey().equals(statusKey)) continue;
            record.add(e.getKey(), e.getValue());
        }
        if (!pid.isEmpty()) record.addProperty("pid", pid);
        if (json.has(detailKey) && json.get(detailKey).isJsonObject()) record.add("detail", json.get(detailKey));
        if (list.equals("sells") && record.has("detail")) decimals(record.getAsJsonObject("detail"));
        if (json.has(imagesKey) && json.get(imagesKey).isJsonArray()) record.add(imagesKey, json.get(imagesKey));
        if (list.equals("sells")) {
            String thumbnail = "";
            for (JsonElement e : record.has(imagesKey) ? record.getAsJsonArray(imagesKey) : new JsonArray())
                if (thumbnail.isEmpty() && "1".equals(StubServer.str(e.getAsJsonObject(), "type")))
                    thumbnail = StubServer.str(e.getAsJsonObject(), "href");
            record.addProperty("thumbnail", thumbnail);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", StubServer.str(record, "id"));
        body.addProperty("pid", StubServer.str(record, "pid"));
        return body;
    }

    /** Writes the spec's range values that are numbers with two decimals, as a decimal column gives them back. */
    private static void decimals(JsonObject detail) {
        for (String key : RANGES) {
            try {
                detail.addProperty(key, new BigDecimal(StubServer.str(detail, key).trim()).setScale(2, RoundingMode.HALF_UP).toPlainString());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /** The id of the product of that name in the category, added to store.productlist if there is none. */
    private static String productId(StubServer s, String name, String cid) throws StubServer.Fail {
        for (JsonElement e : s.list("productlist")) {
            JsonObject p = e.getAsJsonObject();
            if (StubServer.str(p, "name").equals(name) && StubServer.str(p, "cid").equals(cid)) return StubServer.str(p, "id");
        }
        if (s.find("categorylist", cid) == null) throw new StubServer.Fail("请选择货品种类");
        JsonObject product = new JsonObject();
        product.addProperty("id", s.nextId("productlist"));
        product.addProperty("name", name);
        product.addProperty("cid", cid);
        product.addProperty("jldwname", "");
        s.list("productlist").add(product);
        return StubServer.str(product, "id");
    }
}
