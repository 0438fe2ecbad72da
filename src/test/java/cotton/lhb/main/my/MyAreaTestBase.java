package cotton.lhb.main.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the my area's tests share: a signed-in user, the app's start up to the my tab, records in the store. */
public abstract class MyAreaTestBase {
    protected AppHost host;
    protected JsonObject me;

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

    /** Launches the app, opens the my tab and taps the button of that id. */
    protected void openFromMyTab(int buttonId) throws Exception {
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        host.current.findViewById(R.id.tv_tab_my).performClick();
        host.run(300);
        host.current.findViewById(buttonId).performClick();
    }

    protected JsonObject add(String list, String... pairs) {
        if (!host.server.store.has(list)) host.server.store.add(list, new com.google.gson.JsonArray());
        JsonObject record = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) record.addProperty(pairs[i], pairs[i + 1]);
        host.server.store.getAsJsonArray(list).add(record);
        return record;
    }

    /** An offer as the app's offer JSON sends it, with its offerer and request. */
    protected JsonObject offer(JsonObject buy, JsonObject offerer, String price, String createDate, String... hrefs) {
        JsonObject offer = add("offers", "id", host.server.store.getAsJsonArray("offers") == null ? "1" : host.server.store.getAsJsonArray("offers").size() + 1 + "",
                "appid", offerer.get("id").getAsString(), "buyid", buy.get("id").getAsString(), "bid", buy.get("id").getAsString(),
                "price", price, "type", "2", "area", "江苏省南京市", "createDate", createDate);
        com.google.gson.JsonArray images = new com.google.gson.JsonArray();
        for (String href : hrefs) {
            JsonObject image = new JsonObject();
            image.addProperty("href", href);
            images.add(image);
        }
        offer.add("imagelist", images);
        return offer;
    }

    protected void waitFor(String text) throws Exception {
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) host.run(100);
        assertTrue("shown: " + host.texts(), host.texts().contains(text));
    }

    protected void waitForToast(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(toast()); i++) host.run(100);
        assertEquals(text, toast());
    }

    protected static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString().trim();
    }

    /** Checks the shown DialogConfirm's message and taps its right-hand (confirm) button. */
    protected void confirm(String message) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.messgagedialog_text_message)).getText().toString());
        dialog.findViewById(R.id.messgagedialog_button_right).performClick();
    }

    /** Taps the view and returns the intent that it started, without following it. */
    protected Intent started(View v) {
        v.performClick();
        return shadowOf(host.current).getNextStartedActivity();
    }

    /** The row (in the container of that id) whose tv_title shows the title. */
    protected View row(int containerId, String title) {
        android.view.ViewGroup rows = host.current.findViewById(containerId);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) return rows.getChildAt(i);
        throw new AssertionError("no row " + title);
    }
}
