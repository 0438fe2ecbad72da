package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.R;
import cotton.lhb.bean.Agent;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the account tests share: waiting, typing, returning results, reading the SMS log. */
public final class LoginSteps {
    private LoginSteps() {
    }

    public static void waitFor(AppHost host, BooleanSupplier done, String what) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.run(100);
        assertTrue(what + "; shown: " + host.texts() + "; toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    public static void waitForToast(AppHost host, String text) throws Exception {
        waitFor(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text), "toast " + text);
    }

    public static void type(AppHost host, int id, String text) {
        ((EditText) host.current.findViewById(id)).setText(text);
    }

    public static void click(AppHost host, int id) {
        host.current.findViewById(id).performClick();
    }

    /** The last code that the stand-in server's SMS log holds for the phone. */
    public static String smsCode(AppHost host, String phone) {
        return host.server.store.getAsJsonObject("verifycodes").get(phone).getAsString();
    }

    /** Waits for the activity in front to finish, then hands its result to the caller, as the system does. */
    public static Activity back(AppHost host, Activity caller, int resultCode) throws Exception {
        Activity done = host.current;
        waitFor(host, done::isFinishing, done.getClass().getSimpleName() + " finished");
        ShadowActivity shadow = shadowOf(done);
        assertEquals(resultCode, shadow.getResultCode());
        shadowOf(caller).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        host.current = caller;
        return caller;
    }

    public static String saved(String prefs, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "");
    }

    /** 25 agents named 测试代理01..25 beside the seed's; the agent list gives 20 a page. */
    public static void addAgents(AppHost host) {
        for (int i = 1; i <= 25; i++) {
            JsonObject agent = new JsonObject();
            agent.addProperty("id", "t" + i);
            agent.addProperty("agentname", String.format("测试代理%02d", i));
            agent.addProperty("agentno", "T" + i);
            host.server.store.getAsJsonArray("agents").add(agent);
        }
    }

    /** Searches, then loads the next page; every row shown must match the search. */
    public static void searchTwoPages(AppHost host, String search) throws Exception {
        click(host, R.id.tv_agent);
        type(host, R.id.et_search, search);
        CustomListView list = host.current.findViewById(R.id.lv_agent);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        waitFor(host, () -> adapter.getWrappedAdapter().getCount() >= 20, "first page");
        list.onScroll(list, 0, list.getCount(), list.getCount());
        waitFor(host, () -> adapter.getWrappedAdapter().getCount() == 25, "both pages");
        for (int i = 0; i < 25; i++)
            assertEquals(String.format("测试代理%02d", i + 1), ((Agent) adapter.getWrappedAdapter().getItem(i)).getAgentname());
    }
}
