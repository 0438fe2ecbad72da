/*
 * Gives each test of the my area a fresh AppHost with a signed-in user. It also gives two ways to
 * reach a screen: through the main screen's my tab, or by starting it directly. Other helpers seed
 * the host server's JSON store and wait on shown texts or toasts. setUp clears the static
 * LhbApp.userInfo before building the host, and open copies me back into it, because a screen
 * started directly has no other way to get the user. add returns the same JsonObject it put in the
 * store's array, so a test can read a field from it after an action.
 */
package cotton.lhb.main.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the my area's tests share: a signed-in user, the way to the my tab, store records. */
public abstract class MyAreaTestBase {
    protected AppHost host;
    protected JsonObject me;

    @Before
    public void setUp() throws Exception {
        // Cleared first so that a user left in the static field by an earlier test cannot carry
        // into this one.
        LhbApp.userInfo = null;
        host = new AppHost();
        // me is the signed-in user's record; its id is used as appid or userid in the records the
        // tests seed.
        me = host.signIn("13800000001", "张三");
    }

    @After
    public void tearDown() {
        // Each test builds its own host and server in setUp, so each one is stopped here.
        host.server.stop();
    }

    /**
     * Waits up to 20000 for MainActivity, taps the my tab, runs 300 so the tab is in place, then
     * taps buttonId. It does not wait for what that tap opens, so callers follow with runUntil or
     * waitFor.
     */
    protected void openFromMyTab(int buttonId) throws Exception {
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        host.current.findViewById(R.id.tv_tab_my).performClick();
        host.run(300);
        host.current.findViewById(buttonId).performClick();
    }

    protected void open(Class<?> screen, String... extras) throws Exception {
        // The screen is started with no launch or sign-in path, so the user is set here from me.
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Takes one key and value only; any further pairs are not put.
        if (extras.length > 0) intent.putExtra(extras[0], extras[1]);
        host.start(intent);
    }

    protected JsonObject add(String list, String... pairs) {
        // Creates the list's array on first use.
        if (!host.server.store.has(list)) host.server.store.add(list, new JsonArray());
        JsonObject record = new JsonObject();
        // pairs alternate key and value, all stored as strings; add("buys","id","m1","title","x")
        // gives {"id":"m1","title":"x"}.
        for (int i = 0; i < pairs.length; i += 2) record.addProperty(pairs[i], pairs[i + 1]);
        host.server.store.getAsJsonArray(list).add(record);
        return record;
    }

    protected String id(JsonObject record) {
        // The record must carry an id property.
        return record.get("id").getAsString();
    }

    /** An offer as the app's offer JSON sends it, plus its offerer and request; the n-th newest by createDate. */
    protected JsonObject offer(JsonObject buy, JsonObject offerer, String price, int n, String... hrefs) {
        // The minute is 10+n, so n=0 gives 10:10:00 and n=5 gives 10:15:00; a larger n is a later,
        // newer offer. buyid and bid both take the request's id.
        JsonObject offer = add("offers", "appid", id(offerer), "buyid", id(buy), "bid", id(buy), "price", price, "type", "2",
                "area", "江苏省南京市", "createDate", "2026-01-02 10:" + (10 + n) + ":00");
        // Set after the add, so the count includes this offer: the first offer gets "1", the
        // second "2".
        offer.addProperty("id", String.valueOf(host.server.store.getAsJsonArray("offers").size()));
        offer.add("imagelist", new JsonArray());
        // Each href becomes an {"href": href} element; with no hrefs the list stays empty.
        for (String href : hrefs) offer.getAsJsonArray("imagelist").add(LhbApp.gson.toJsonTree(java.util.Collections.singletonMap("href", href)));
        return offer;
    }

    protected void waitFor(String text) throws Exception {
        // Polls up to 100 rounds of host.run(100), stopping as soon as the text shows. The failure
        // message lists every shown text.
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) host.run(100);
        assertTrue("shown: " + host.texts(), host.texts().contains(text));
    }

    protected void waitForToast(String text) throws Exception {
        // Same polling, matched against the trimmed text of the latest toast.
        for (int i = 0; i < 100 && !text.equals(toast()); i++) host.run(100);
        assertEquals(text, toast());
    }

    protected static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // null when no toast has been shown yet; trimmed so surrounding whitespace in a toast does
        // not break an equality check.
        return t == null ? null : t.toString().trim();
    }

    /** Taps the button on the row of that title, checks the DialogConfirm's message and confirms. */
    protected void tap(int list, String title, int button, String message) {
        row(list, title).findViewById(button).performClick();
        // Takes the latest dialog to be the one this click opened; the message is checked before
        // the right button confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.messgagedialog_text_message)).getText().toString());
        dialog.findViewById(R.id.messgagedialog_button_right).performClick();
    }

    /** Taps the view; the intent that it started, not followed. */
    protected Intent started(View v) {
        v.performClick();
        // Robolectric's getNextStartedActivity returns and removes the next queued intent, or null
        // if the click started nothing. host.current stays the same screen.
        return shadowOf(host.current).getNextStartedActivity();
    }

    protected String opens(int id) {
        return started(host.current.findViewById(id)).getComponent().getClassName();
    }

    protected View row(int containerId, String title) {
        // Returns the first child whose tv_title text equals title exactly. Every child must have
        // a tv_title, and a missing row fails the test with an AssertionError.
        ViewGroup rows = host.current.findViewById(containerId);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) return rows.getChildAt(i);
        throw new AssertionError("no row " + title);
    }
}
