/*
 * Part of the stand-in server (see StubServer): the calls of accounts: log-in by SMS code or password, WeChat log-in, phone binding, passwords, agents to refer (issue 6).
 * Text messages can't be sent here: each code request makes a fresh random code, writes it to the log (System.out, the
 * stand-in for the SMS gateway) and keeps it in store.verifycodes (phone -> code) until it is used; only that code is taken.
 * On this server one WeChat auth code stands for one WeChat account (a user record with that wxcode).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class AccountCalls {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int AGENT_PAGE = 20;

    private AccountCalls() {
    }

    static void register(StubServer s) {
        s.handlers.put("getloginverifycode", c -> sendCode(s, c.get("mobile")));
        s.handlers.put("getverifycode", c -> {
            s.user(c);
            return sendCode(s, c.get("mobile"));
        });
        s.handlers.put("changepwdandgetverifycode", c -> {
            if (!StubServer.str(s.user(c), "mobile").equals(c.get("mobile"))) throw new StubServer.Fail("请输入绑定的手机号");
            return sendCode(s, c.get("mobile"));
        });
        s.handlers.put("loginbymobileandverifycode", c -> {
            useCode(s, c.get("mobile"), c.get("verifycode"));
            JsonObject user = byKey(s, "mobile", c.get("mobile"));
            return s.login(user != null ? user : s.newUser(c.get("mobile"), c.get("mobile")));
        });
        s.handlers.put("loginbymobileandpwd", c -> {
            JsonObject user = byKey(s, "mobile", c.get("mobile"));
            if (user == null || StubServer.str(user, "password").isEmpty() || !StubServer.str(user, "password").equals(c.get("password")))
                throw new StubServer.Fail("手机号或密码错误");
            return s.login(user);
        });
        // The code is never exchanged with WeChat's OAuth service, where a real WeChat log-in
        // turns a one-time code into an account id. Here any nonempty code is accepted, and the
        // same code sent again logs in the same user record.
        s.handlers.put("wxlogin", c -> {
            if (c.get("code").isEmpty()) throw new StubServer.Fail("微信授权失败");
            JsonObject user = byKey(s, "wxcode", c.get("code"));
            if (user == null) {
                user = s.newUser("", "微信用户");
                user.addProperty("wxcode", c.get("code"));
            }
            return s.login(user);
        });
        // No geocoding is done here. The lng and lat sent are only stored on the session user. The
        // area returned is whatever that user record already holds, so any coordinates give back
        // the same area. A reverse geocoder, by contrast, works the place out from the
        // coordinates.
        s.handlers.put("reversegeocoding", c -> {
            JsonObject user = s.user(c);
            user.addProperty("longitude", c.get("lng"));
            user.addProperty("latitude", c.get("lat"));
            JsonObject body = new JsonObject();
            body.addProperty("area", StubServer.str(user, "area"));
            return body;
        });
        s.handlers.put("ifnewuser", c -> StubServer.message(StubServer.str(s.user(c), "password").isEmpty() ? "1" : "0"));
        s.handlers.put("mobilebinding", c -> bind(s, s.user(c), c));
        s.handlers.put("bindmobileandagent", c -> {
            JsonObject user = s.user(c);
            String agentid = agent(s, c.get("agentid"));
            bind(s, user, c);
            user.addProperty("agentid", agentid);
            return StubServer.message("");
        });
        s.handlers.put("setpwd", c -> {
            JsonObject user = s.user(c);
            String agentid = agent(s, c.get("agentid"));
            user.addProperty("password", password(c));
            if (!agentid.isEmpty()) user.addProperty("agentid", agentid);
            return StubServer.message("");
        });
        s.handlers.put("changepwd", c -> {
            JsonObject user = s.user(c);
            if (!StubServer.str(user, "mobile").equals(c.get("mobile"))) throw new StubServer.Fail("请输入绑定的手机号");
            String password = password(c);
            useCode(s, c.get("mobile"), c.get("verifycode"));
            user.addProperty("password", password);
            return StubServer.message("");
        });
        s.handlers.put("findagent", c -> {
            s.user(c);
            String search = c.get("searchconditions").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("agents")) {
                JsonObject a = e.getAsJsonObject();
                if (StubServer.str(a, "agentname").contains(search) || StubServer.str(a, "agentno").contains(search)) found.add(a);
            }
            JsonObject body = new JsonObject();
            body.add("agentlist", StubServer.page(found, c.get("pagenum"), AGENT_PAGE));
            return body;
        });
        // A user who named a referring agent gets one new-user red packet: drawn, then claimed.
        s.handlers.put("generateredenvelope", c -> {
            JsonObject user = s.user(c);
            if (StubServer.str(user, "agentid").isEmpty()) throw new StubServer.Fail("未绑定代理商");
            JsonObject packet = byKey(s, "redenvelopes", "userid", StubServer.str(user, "id"));
            if (packet == null) {
                packet = new JsonObject();
                packet.addProperty("id", s.nextId("redenvelopes"));
                packet.addProperty("userid", StubServer.str(user, "id"));
                packet.addProperty("bonusamount", String.format("%.2f", (1 + RANDOM.nextInt(500)) / 100.0));
                packet.addProperty("status", "0");
                packet.addProperty("createDate", StubServer.now());
                s.list("redenvelopes").add(packet);
            } else if (!"0".equals(StubServer.str(packet, "status"))) {
                throw new StubServer.Fail("红包已领取");
            }
            JsonObject body = new JsonObject();
            body.addProperty("bonusamount", StubServer.str(packet, "bonusamount"));
            return body;
        });
        s.handlers.put("getredenvelope", c -> {
            JsonObject packet = byKey(s, "redenvelopes", "userid", StubServer.str(s.user(c), "id"));
            if (packet == null || !"0".equals(StubServer.str(packet, "status"))) throw new StubServer.Fail("没有可领取的红包");
            packet.addProperty("status", "1");
            packet.addProperty("claimDate", StubServer.now());
            return StubServer.message("");
        });
    }

    private static JsonObject sendCode(StubServer s, String mobile) throws StubServer.Fail {
        if (!mobile.matches("^1[23456789]\\d{9}$")) throw new StubServer.Fail("手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        if (!s.store.has("verifycodes")) s.store.add("verifycodes", new JsonObject());
        s.store.getAsJsonObject("verifycodes").addProperty(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return StubServer.message("验证码已发送");
    }

    private static void useCode(StubServer s, String mobile, String code) throws StubServer.Fail {
        JsonObject codes = s.store.getAsJsonObject("verifycodes");
        if (code.isEmpty() || codes == null || !code.equals(StubServer.str(codes, mobile))) throw new StubServer.Fail("验证码错误");
        codes.remove(mobile);
    }

    private static JsonObject bind(StubServer s, JsonObject user, StubServer.Call c) throws StubServer.Fail {
        String mobile = c.get("mobile");
        JsonObject owner = byKey(s, "mobile", mobile);
        if (owner != null && owner != user) throw new StubServer.Fail("该手机号已绑定其他账号");
        useCode(s, mobile, c.get("verifycode"));
        user.addProperty("mobile", mobile);
        return StubServer.message("");
    }

    /** The id of a known agent, or "" for none named. */
    private static String agent(StubServer s, String id) throws StubServer.Fail {
        if (!id.isEmpty() && s.find("agents", id) == null) throw new StubServer.Fail("代理商不存在");
        return id;
    }

    private static String password(StubServer.Call c) throws StubServer.Fail {
        if (c.get("password").length() < 6) throw new StubServer.Fail("密码至少6位");
        return c.get("password");
    }

    private static JsonObject byKey(StubServer s, String key, String value) {
        return byKey(s, "users", key, value);
    }

    private static JsonObject byKey(StubServer s, String list, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement e : s.list(list))
            if (value.equals(StubServer.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }
}
