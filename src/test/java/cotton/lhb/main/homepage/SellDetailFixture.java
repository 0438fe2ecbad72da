/*
 * Seeds an AppHost server store with a seller, four sell listings and one buy request. It also
 * gives the detail tests shared steps: sign in, open the listing or the request from its home-feed
 * row, wait on the UI and read the store. The constructor clears LhbApp.userInfo and sets the
 * setting preference firstLogin to false, so each test starts signed out. The waits advance the
 * host by 100 ms up to 100 times and then assert. The seeded JsonObjects are the very objects
 * added to the store's arrays, so tests can read server-side changes such as readcount from them
 * and edit them before a screen fetches again.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The records and steps that the tests of the listing details share: a seller with a listing and a buy request. */
class SellDetailFixture {
    final AppHost host;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The seller of every seeded listing and the poster of the buy request.
     */
    final JsonObject owner;
    /**
     * Listing 11, the one the detail tests open.
     */
    final JsonObject sell;
    final JsonObject buy;
    /**
     * Set by signIn; it stays null while a test runs as a guest.
     */
    JsonObject me;

    SellDetailFixture() throws Exception {
        // Cleared before the host is built, so no user from a previous test stays signed in.
        LhbApp.userInfo = null;
        host = new AppHost();
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
        owner = host.server.newUser("13900000002", "李四");
        // Ten days back (10 * 86400000 ms), which the detail shows as ten days in business.
        owner.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 10 * 86400000L)));
        sell = listing("11", "精品香樟", "1", "1", "1", "2026-12-01 10:00:00");
        sell.add("detail", JsonParser.parseString("{\"f1\":\"米径\"}"));
        sell.add("sellattachment", JsonParser.parseString("[{\"href\":\"/lhbms/upload/p1.jpg\",\"type\":\"1\"},"
                + "{\"href\":\"/lhbms/upload/v1.mp4\",\"type\":\"2\"},{\"href\":\"/lhbms/upload/p2.jpg\",\"type\":\"1\"}]"));
        // Listing 12 shares category 1 with listing 11 but is older; listing 13 is newer and in
        // category 2; listing 14 is in category 1 with sellstatus 2.
        listing("12", "同类紫薇", "5", "1", "1", "2026-11-01 10:00:00");
        listing("13", "新到盆景", "6", "2", "1", "2026-12-05 10:00:00");
        listing("14", "下架桂花", "3", "1", "2", "2026-12-06 10:00:00");
        buy = JsonParser.parseString("{\"id\":\"21\",\"title\":\"求购香樟100株\",\"pid\":\"1\",\"cid\":\"1\",\"pname\":\"香樟\","
                + "\"buystatus\":\"1\",\"buytype\":\"2\",\"buyer\":\"王五\",\"buyermobile\":\"13700000003\",\"area\":\"江苏省南京市\","
                + "\"address\":\"玄武区1号\",\"endtime\":\"2027-01-31 00:00:00\",\"describes\":\"要求带土球\",\"buycount\":\"100\","
                + "\"offercount\":\"0\",\"createDate\":\"2026-12-10 09:00:00\",\"detail\":{\"f1\":\"米径\"},"
                + "\"buyimage\":[{\"href\":\"/lhbms/upload/b1.jpg\"}]}").getAsJsonObject();
        // The request belongs to the owner, so calls made from it are logged with the owner's id
        // as calledby.
        buy.addProperty("appid", owner.get("id").getAsString());
        host.server.store.getAsJsonArray("buys").add(buy);
    }

    /**
     * Builds a listing owned by owner with a price of 120, a number of 50 and a read count of 3,
     * using the date for both refreshdate and createDate. It appends the listing to the store's
     * sells and returns the stored object.
     */
    private JsonObject listing(String id, String title, String pid, String cid, String status, String date) {
        JsonObject s = new JsonObject();
        String[][] fields = {{"id", id}, {"appid", owner.get("id").getAsString()}, {"title", title}, {"price", "120"}, {"number", "50"},
                {"addr", "江苏省南京市"}, {"describes", "树形饱满"}, {"pid", pid}, {"cid", cid}, {"sellstatus", status},
                {"refreshdate", date}, {"createDate", date}, {"readcount", "3"}};
        for (String[] f : fields) s.addProperty(f[0], f[1]);
        host.server.store.getAsJsonArray("sells").add(s);
        return s;
    }

    /** A logged-in user, saved as the app's own login saves it (with its counters). */
    JsonObject signIn() {
        me = host.signIn("13800000001", "张三");
        return me;
    }

    /** Launches the app and finds the home feed's row of that id (in the buy hall if buy). */
    View feedRow(boolean buy, String id) throws Exception {
        // Launches the app and waits up to 20 s for the main screen.
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        // The buy feed needs a tap on rl_qgdt, while the sell feed shows without one.
        if (buy) host.current.findViewById(R.id.rl_qgdt).performClick();
        View list = host.current.findViewById(buy ? R.id.ll_qg_list : R.id.ll_gy_list);
        // Rows are found by their tag, which holds the record id; the test waits until the feed
        // has loaded that row.
        waitFor(() -> list.findViewWithTag(id) != null);
        return list.findViewWithTag(id);
    }

    /** The listing's detail, opened from its feed row. */
    Activity openSell() throws Exception {
        feedRow(false, "11").performClick();
        host.runUntil(SellDetailActivity.class, 10000);
        waitText("精品香樟");
        return host.current;
    }

    Activity openBuy() throws Exception {
        feedRow(true, "21").performClick();
        host.runUntil(ShowBuyInfoActivity.class, 10000);
        waitText("求购香樟100株");
        return host.current;
    }

    void waitFor(BooleanSupplier done) throws Exception {
        // Checks up to 100 times, running the host 100 ms before each new check, and fails if the
        // condition is still false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.run(100);
        assertTrue(done.getAsBoolean());
    }

    void waitText(String text) throws Exception {
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) host.run(100);
        assertTrue(text + " not in " + host.texts(), host.texts().contains(text));
    }

    /** Taps the confirm button of the dialog shown last. */
    void confirm() {
        // Throws a NullPointerException if no dialog has been shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
    }

    JsonArray list(String name) {
        // Creates an empty list under that name when the store has none, so a count of zero can be
        // read before the app has written any.
        if (!host.server.store.has(name)) host.server.store.add(name, new JsonArray());
        return host.server.store.getAsJsonArray(name);
    }

    /** The activity that the screen started last (taken, so that the host does not follow it). */
    Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // next call returns the following intent, or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }
}
