/*
 * Part of the stand-in server (see StubServer): the calls of the wallet, settlement, commissions, the agent's area and my agent (issue 12).
 * Payments are made outside the app (a billing service that isn't rebuilt), so the seed holds them in store.payments:
 * {id, appid = the user, paymentname, paymentamount, paymenttype "1" income / "2" spending, paymenttime, and for a
 * membership fee enddate = the last day it pays for}. An agent is a record of store.agents (the app's Agent fields plus
 * appid = the agent's user id, agentstatus, proportion = the commission in percent); a user belongs to the agent whose
 * id is the user's agentid. The agent earns proportion% of each spending of its users; a settlement request
 * (store.settlements: the SettleRecord fields plus appid and payids) takes every earned share not yet in a live request
 * (status "1" applied or "2" settled; "3" returned frees them), paid up to the query time.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.str;

final class WalletCalls {
    /** The app's lists take 20 rows a page (a shorter page is the last). */
    static final int PAGE_SIZE = 20;
    /** A valid membership ending within this many days counts as about to expire. */
    static final int EXPIRE_DAYS = 30;

    private WalletCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("mywallet", c -> {
            BigDecimal balance = BigDecimal.ZERO;
            for (JsonObject p : payments(s, s.user(c)))
                balance = "1".equals(str(p, "paymenttype")) ? balance.add(amount(p, "paymentamount")) : balance.subtract(amount(p, "paymentamount"));
            JsonObject body = new JsonObject();
            body.addProperty("balance", money(balance));
            return body;
        });
        s.handlers.put("paymentsdetail", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : payments(s, s.user(c)))
                if ("0".equals(c.get("paymenttype")) || c.get("paymenttype").equals(str(p, "paymenttype"))) rows.add(p);
            JsonObject body = new JsonObject();
            body.add("paydetailslist", page(rows, newest("paymenttime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("imagent", c -> {
            JsonObject user = s.user(c);
            JsonObject agent = agentOf(s, user);
            JsonObject body = new JsonObject();
            body.addProperty("appid", str(user, "id"));
            if (agent == null) return body;
            BigDecimal settled = BigDecimal.ZERO;
            for (JsonObject r : settlements(s, user))
                if ("2".equals(str(r, "settlestatus"))) settled = settled.add(amount(r, "settlemoney"));
            for (String key : new String[]{"agentname", "agentno", "agentstatus", "proportion"}) body.addProperty(key, str(agent, key));
            body.addProperty("agentadress", str(agent, "area"));
            body.addProperty("cansettle", money(total(shares(s, agent, false, null))));
            body.addProperty("alreadysettle", money(settled));
            body.addProperty("newexpirenum", String.valueOf(expiring(s, agent).size()));
            return body;
        });
        s.handlers.put("cansettlepayrecord", c -> {
            JsonObject agent = agent(s, c);
            String querytime = StubServer.now();
            List<JsonObject> rows = shares(s, agent, false, querytime);
            JsonObject body = new JsonObject();
            body.addProperty("querytime", querytime);
            body.addProperty("settleamount", money(total(rows)));
            body.add("cansettlepaylist", page(perMember(rows), newest("paytime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("submitsettleapply", c -> {
            JsonObject agent = agent(s, c);
            JsonObject user = s.user(c);
            JsonObject config = s.store.getAsJsonObject("sysconfig");
            List<JsonObject> rows = shares(s, agent, false, c.get("querytime"));
            BigDecimal sum = total(rows);
            if (sum.compareTo(amount(config, "lowsettleamount")) < 0)
                throw new StubServer.Fail("结算金额不能低于" + str(config, "lowsettleamount") + "元");
            String since = LocalDateTime.now().minusDays(Long.parseLong(str(config, "settletimesday"))).format(TIME);
            int times = 0;
            for (JsonObject r : settlements(s, user)) if (str(r, "applytime").compareTo(since) > 0) times++;
            if (times >= Integer.parseInt(str(config, "settletimes")))
                throw new StubServer.Fail("每" + str(config, "settletimesday") + "天只能提交" + str(config, "settletimes") + "次结算申请");
            JsonObject record = new JsonObject();
            record.addProperty("id", s.nextId("settlements"));
            record.addProperty("appid", str(user, "id"));
            record.addProperty("applytime", StubServer.now());
            record.addProperty("createDate", StubServer.now());
            record.addProperty("settlemoney", money(sum));
            record.addProperty("settlestatus", "1");
            record.addProperty("settletime", "");
            record.addProperty("settleopinion", "");
            JsonArray payids = new JsonArray();
            for (JsonObject row : rows) payids.add(str(row, "id"));
            record.add("payids", payids);
            s.list("settlements").add(record);
            return new JsonObject();
        });
        s.handlers.put("settlerecord", c -> {
            JsonObject body = new JsonObject();
            body.add("settlerecordlist", page(settlements(s, s.user(c)), newest("applytime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("settlerecordinfo", c -> {
            JsonObject record = s.find("settlements", c.get("settlerecordid"));
            if (record == null || !str(record, "appid").equals(str(s.user(c), "id"))) throw new StubServer.Fail("结算记录不存在");
            JsonObject agent = agent(s, c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : record.getAsJsonArray("payids")) rows.add(share(s, agent, s.find("payments", id.getAsString())));
            JsonObject body = new JsonObject();
            body.addProperty("settleamount", str(record, "settlemoney"));
            body.add("settlerecordinfolist", page(rows, newest("paytime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("nodividedetails", c -> {
            JsonObject body = new JsonObject();
            body.add("nodividedetaillist", page(perMember(shares(s, agent(s, c), false, null)), newest("paytime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("alreadydividedetails", c -> {
            JsonObject body = new JsonObject();
            body.add("alareadydividedetaillist", page(perMember(shares(s, agent(s, c), true, null)), newest("paytime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("mymember", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : users(s, agent(s, c), c.get("searchconditions")))
                if (u.has("memberstatus") && ("0".equals(c.get("memberstatus")) || c.get("memberstatus").equals(str(u, "memberstatus")))) rows.add(u);
            JsonObject body = new JsonObject();
            body.add("memberlist", page(rows, newest("registtime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("expiremember", c -> {
            JsonObject body = new JsonObject();
            body.add("expirememberlist", page(expiring(s, agent(s, c)),
                    Comparator.comparingInt(u -> Integer.parseInt(str(u, "remainingdays"))), c.get("pagenum")));
            return body;
        });
        s.handlers.put("mynormaluser", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : users(s, agent(s, c), c.get("searchconditions"))) if (!u.has("memberstatus")) rows.add(u);
            JsonObject body = new JsonObject();
            body.add("userlist", page(rows, newest("registtime"), c.get("pagenum")));
            return body;
        });
        s.handlers.put("findmyagent", c -> {
            JsonObject agent = s.find("agents", str(s.user(c), "agentid"));
            if (agent == null) throw new StubServer.Fail("未绑定代理商");
            JsonObject agentUser = s.find("users", str(agent, "appid"));
            JsonObject body = new JsonObject();
            body.addProperty("agentid", str(agent, "id"));
            body.addProperty("userlogo", str(agent, "userlogo"));
            body.addProperty("agentname", str(agent, "agentname"));
            body.addProperty("agentno", str(agent, "agentno"));
            body.addProperty("agentmobile", str(agentUser, "mobile"));
            body.addProperty("agentadress", str(agent, "area"));
            return body;
        });
        s.handlers.put("bindagent", c -> {
            JsonObject user = s.user(c);
            if (s.find("agents", c.get("agentid")) == null) throw new StubServer.Fail("代理商不存在");
            user.addProperty("agentid", c.get("agentid"));
            return new JsonObject();
        });
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static List<JsonObject> payments(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("payments"))
            if (str(e.getAsJsonObject(), "appid").equals(str(user, "id"))) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> settlements(StubServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("settlements"))
            if (str(e.getAsJsonObject(), "appid").equals(str(user, "id"))) out.add(e.getAsJsonObject());
        return out;
    }

    /** The agent record whose user is this one, or null. */
    static JsonObject agentOf(StubServer s, JsonObject user) {
        for (JsonElement e : s.list("agents"))
            if (str(e.getAsJsonObject(), "appid").equals(str(user, "id"))) return e.getAsJsonObject();
        return null;
    }

    /** The agent record of the call's user, or a refusal when the user is no agent. */
    static JsonObject agent(StubServer s, StubServer.Call c) throws StubServer.Fail {
        JsonObject agent = agentOf(s, s.user(c));
        if (agent == null) throw new StubServer.Fail("您不是代理商");
        return agent;
    }

    /** The live settlement request that holds the payment, or null. */
    static JsonObject settlementOf(StubServer s, String payid) {
        for (JsonElement e : s.list("settlements")) {
            JsonObject r = e.getAsJsonObject();
            if (!"3".equals(str(r, "settlestatus")) && r.getAsJsonArray("payids").contains(new JsonPrimitive(payid))) return r;
        }
        return null;
    }

    /** The agent's shares of its users' spendings, settled (in a live request) or not, paid up to the time given (null: all). */
    static List<JsonObject> shares(StubServer s, JsonObject agent, boolean settled, String until) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject payer = s.find("users", str(p, "appid"));
            if (!"2".equals(str(p, "paymenttype")) || !str(payer, "agentid").equals(str(agent, "id"))) continue;
            if ((settlementOf(s, str(p, "id")) != null) != settled || (until != null && str(p, "paymenttime").compareTo(until) > 0)) continue;
            out.add(share(s, agent, p));
        }
        return out;
    }

    /** One share row: the payer, the payment and the agent's part (the fields of CanPayUser, DivideDetail and SettleRecordDetailsInfo). */
    static JsonObject share(StubServer s, JsonObject agent, JsonObject p) {
        JsonObject payer = s.find("users", str(p, "appid"));
        JsonObject r = new JsonObject();
        r.addProperty("id", str(p, "id"));
        r.addProperty("appid", str(p, "appid"));
        r.addProperty("userlogo", str(payer, "photo"));
        r.addProperty("username", str(payer, "username"));
        r.addProperty("userphone", str(payer, "mobile"));
        r.addProperty("paytime", str(p, "paymenttime"));
        r.addProperty("createDate", str(p, "paymenttime"));
        r.addProperty("paymentamount", str(p, "paymentamount"));
        r.addProperty("settleamount", money(amount(p, "paymentamount").multiply(amount(agent, "proportion")).divide(BigDecimal.valueOf(100))));
        JsonObject record = settlementOf(s, str(p, "id"));
        r.addProperty("settlestatus", record == null ? "1" : "2".equals(str(record, "settlestatus")) ? "3" : "2");
        r.addProperty("settletime", str(record, "settletime"));
        return r;
    }

    /**
     * One row per member, as the settle and commission screens key their rows by appid: the member's newest share
     * row, with the member's payment amounts and shares summed, so that the rows add up to the totals.
     */
    static List<JsonObject> perMember(List<JsonObject> shares) {
        shares.sort(newest("paytime"));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject r : shares) {
            JsonObject row = rows.putIfAbsent(str(r, "appid"), r.deepCopy());
            if (row == null) continue;
            for (String key : new String[]{"paymentamount", "settleamount"})
                row.addProperty(key, money(amount(row, key).add(amount(r, key))));
        }
        return new ArrayList<>(rows.values());
    }

    /** The agent's users matching the search (name or phone), in the app's User shape; members carry memberstatus. */
    static List<JsonObject> users(StubServer s, JsonObject agent, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (!str(user, "agentid").equals(str(agent, "id"))) continue;
            if (!str(user, "username").contains(search) && !str(user, "mobile").contains(search)) continue;
            JsonObject u = new JsonObject();
            u.addProperty("id", str(user, "id"));
            u.addProperty("userlogo", str(user, "photo"));
            u.addProperty("username", str(user, "username"));
            u.addProperty("userphone", str(user, "mobile"));
            u.addProperty("area", str(user, "area"));
            u.addProperty("registtime", str(user, "createDate"));
            String cost = "", end = "";
            for (JsonObject p : payments(s, user)) {
                if ("2".equals(str(p, "paymenttype")) && str(p, "paymenttime").compareTo(cost) > 0) cost = str(p, "paymenttime");
                if (str(p, "enddate").compareTo(end) > 0) end = str(p, "enddate");
            }
            u.addProperty("recentcosttime", cost);
            if (!end.isEmpty()) {
                long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end.substring(0, 10)));
                u.addProperty("memberstatus", days >= 0 ? "1" : "2");
                u.addProperty("remainingdays", String.valueOf(Math.max(days, 0)));
            }
            out.add(u);
        }
        return out;
    }

    static List<JsonObject> expiring(StubServer s, JsonObject agent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users(s, agent, ""))
            if ("1".equals(str(u, "memberstatus")) && Integer.parseInt(str(u, "remainingdays")) <= EXPIRE_DAYS) out.add(u);
        return out;
    }

    static Comparator<JsonObject> newest(String key) {
        return (a, b) -> str(b, key).compareTo(str(a, key));
    }

    static JsonArray page(List<JsonObject> rows, Comparator<JsonObject> order, String pagenum) {
        rows.sort(order);
        return StubServer.page(rows, pagenum, PAGE_SIZE);
    }

    static BigDecimal amount(JsonObject o, String key) {
        try {
            return new BigDecimal(str(o, key).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static BigDecimal total(List<JsonObject> shares) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : shares) sum = sum.add(amount(r, "settleamount"));
        return sum;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
