package cotton.lhb.main.my;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the wallet and agent tests: records put in the server's store, taps from the app's start. */
final class AgentScreens {
    private AgentScreens() {
    }

    static JsonArray list(AppHost host, String name) {
        return host.server.store.getAsJsonArray(name);
    }

    /** Makes the user an agent (id "t1") taking the given share in percent. */
    static JsonObject agent(AppHost host, JsonObject user, String proportion) {
        JsonObject a = JsonParser.parseString("{id:t1,agentname:测试代理,agentno:DL900,area:江苏省南京市,agentstatus:'1'}").getAsJsonObject();
        a.addProperty("appid", user.get("id").getAsString());
        a.addProperty("proportion", proportion);
        list(host, "agents").add(a);
        return a;
    }

    static JsonObject member(AppHost host, String mobile, String name) {
        JsonObject u = host.server.newUser(mobile, name);
        u.addProperty("agentid", "t1");
        return u;
    }

    static String daysAgo(long days) {
        return LocalDateTime.now().minusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static JsonObject pay(AppHost host, JsonObject user, String amount, String type, String time, String enddate) {
        JsonObject p = new JsonObject();
        p.addProperty("id", "t" + list(host, "payments").size());
        p.addProperty("appid", user.get("id").getAsString());
        p.addProperty("paymentname", "2".equals(type) ? "年度会员费" : "充值");
        p.addProperty("paymentamount", amount);
        p.addProperty("paymenttype", type);
        p.addProperty("paymenttime", time);
        if (enddate != null) p.addProperty("enddate", enddate);
        list(host, "payments").add(p);
        return p;
    }

    /** A settlement request of the agent user, holding the payments given. */
    static JsonObject record(AppHost host, String id, JsonObject agentUser, String money, String status, JsonObject... paid) {
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("appid", agentUser.get("id").getAsString());
        r.addProperty("applytime", daysAgo(Long.parseLong(id)));
        r.addProperty("settlemoney", money);
        r.addProperty("settlestatus", status);
        r.addProperty("settletime", "2".equals(status) ? daysAgo(1) : "");
        JsonArray payids = new JsonArray();
        for (JsonObject p : paid) payids.add(p.get("id").getAsString());
        r.add("payids", payids);
        list(host, "settlements").add(r);
        return r;
    }

    static void waitFor(AppHost host, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.run(100);
        assertTrue("shown: " + host.texts(), done.getAsBoolean());
    }

    static String text(AppHost host, int id) {
        return ((TextView) host.current.findViewById(id)).getText().toString();
    }

    static void launch(AppHost host) throws Exception {
        host.launch();
        host.runUntil(MainActivity.class, 20000);
    }

    /** From the app's start to the my tab of the signed-in user. */
    static void openMyTab(AppHost host) throws Exception {
        launch(host);
        host.current.findViewById(R.id.tv_tab_my).performClick();
        host.run(300);
    }

    /** From the app's start through the my tab and settings to the agent's screen. */
    static void openAgent(AppHost host) throws Exception {
        openMyTab(host);
        host.current.findViewById(R.id.iv_setting).performClick();
        host.runUntil(MoreSettingActivity.class, 10000);
        waitFor(host, () -> host.current.findViewById(R.id.ll_agent).getVisibility() == View.VISIBLE);
        host.current.findViewById(R.id.ll_agent).performClick();
        host.runUntil(IMAgentActivity.class, 10000);
    }

    /** Hands the result of the finished activity in front back to the one that started it. */
    static void back(AppHost host, Activity to) {
        Activity from = host.current;
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        host.current = to;
    }
}
