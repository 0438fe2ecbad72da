package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the shop-area tests: a signed-in user (张三), records put in the stand-in server's store, the my tab. */
abstract class ShopAreaTestBase {
    AppHost host;
    JsonObject me;

    @Before
    public void setUp() throws Exception {
        LhbApp.userInfo = null;
        host = new AppHost();
        me = host.signIn("13800000001", "张三");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** A record added to the store's list; key/value pairs, with an id and a createDate unless given. */
    JsonObject add(String list, String... kv) {
        if (!host.server.store.has(list)) host.server.store.add(list, new JsonArray());
        JsonArray all = host.server.store.getAsJsonArray(list);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(all.size() + 100));
        rec.addProperty("createDate", daysAgo(0));
        for (int i = 0; i < kv.length; i += 2) rec.addProperty(kv[i], kv[i + 1]);
        all.add(rec);
        return rec;
    }

    static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** Saves the login again with the count of follows that the my tab's getnumber keeps in it. */
    void saveFollowCount(String attention) {
        JsonObject saved = me.deepCopy();
        saved.addProperty("myattention", attention);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("userInfo", saved.toString()).commit();
    }

    /** Launches the app, opens the my tab and taps the view of the given id there. */
    Activity fromMyTab(int id, Class<? extends Activity> next) throws Exception {
        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        main.findViewById(R.id.tv_tab_my).performClick();
        host.run(300);
        main.findViewById(id).performClick();
        return host.runUntil(next, 10000);
    }

    void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.run(100);
        assertTrue("shown: " + host.texts(), condition.getAsBoolean());
    }

    void waitFor(String text) throws Exception {
        waitUntil(() -> host.texts().contains(text));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the result of a finished activity back to the one that started it, which comes to the front again. */
    void returnTo(Activity caller, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        host.current = caller;
        host.run(200);
    }

    static void click(View v) {
        assertTrue(v.performClick());
    }
}
