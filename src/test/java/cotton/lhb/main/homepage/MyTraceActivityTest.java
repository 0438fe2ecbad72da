/*
 * Robolectric tests for the "my trace" screen of a signed-in user, opened from a tile on
 * MainActivity. Records are seeded into the server's store lists tagged with a userid, and the
 * tests read back the ids the list adapters show. They cover browse records with paging, recent
 * searches, collections, how failed loads and refreshes end, and that a signed-out user is sent to
 * login.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.bean.Product;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.LoginActivity;
import cotton.lhb.main.MainActivity;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MyTraceActivityTest {
    private AppHost host;
    /**
     * Id of the user signed in by setUp, used as the owner of seeded records.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        LhbApp.userInfo = null;
        host = new AppHost();
        me = host.signIn("13800000001", "张三").get("id").getAsString();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /**
     * Appends a record holding userid and one key/value pair to the named store list, creating the
     * list if it is missing.
     */
    private void add(String list, String userid, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userid);
        o.addProperty(key, value);
        if (!host.server.store.has(list)) host.server.store.add(list, new JsonArray());
        host.server.store.getAsJsonArray(list).add(o);
    }

    private Activity trace() throws Exception {
        host.launch();
        host.runUntil(MainActivity.class, 20000).findViewById(R.id.tv_mytrace).performClick();
        return host.runUntil(MyTraceActivity.class, 5000);
    }

    /**
     * The adapter count includes a header and a footer row, so it waits until count-2 equals count
     * and reads ids from positions 1 to count-2; for 20 rows the adapter holds 22.
     */
    private List<String> rows(int list, int count) throws Exception {
        ListView v = host.current.findViewById(list);
        for (int i = 0; i < 100 && (v.getAdapter() == null || v.getAdapter().getCount() - 2 != count); i++) host.run(100);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < v.getAdapter().getCount() - 1; i++) ids.add(((SellInfo) v.getAdapter().getItem(i)).getId());
        return ids;
    }

    @Test
    public void footprintsListRecentSearchesAndOpenedListings() throws Exception {
        // Browses 2, 5, 2, 99 plus another user's 3 show as 2 and 5 only: the repeat of 2 appears
        // once, and neither 99 nor 3 is listed.
        for (String sell : new String[]{"2", "5", "2", "99"}) add("browses", me, "sellid", sell);
        add("browses", "1", "sellid", "3");
        // Gson parses this single-quoted JSON leniently.
        host.server.store.add("searches", JsonParser.parseString("[{userid:'" + me + "',pid:'1',pname:'香樟',cid:'1'}]"));

        Activity trace = trace();
        assertEquals(Arrays.asList("2", "5"), rows(R.id.lv_browse_record, 2));
        ListView recent = trace.findViewById(R.id.lv_lastsearch);
        for (int i = 0; i < 100 && (recent.getAdapter() == null || recent.getAdapter().getCount() == 0); i++) host.run(100);
        assertEquals("香樟", ((Product) recent.getAdapter().getItem(0)).getName());
        // Tapping the recent search opens the supply hall for its category and product.
        recent.performItemClick(null, 0, 0);
        Activity hall = host.runUntil(SearchSellResultActivity.class, 5000);
        assertEquals("1 1", hall.getIntent().getStringExtra("cid") + " " + hall.getIntent().getStringExtra("pid"));
    }

    @Test
    public void browseRecordsPageByTwentyAndFootprintsAskForLogin() throws Exception {
        for (int i = 0; i < 23; i++) {
            JsonObject sell = new JsonObject();
            sell.addProperty("id", "b" + i);
            sell.addProperty("refreshdate", "2026-12-01 00:00:00");
            host.server.store.getAsJsonArray("sells").add(sell);
            add("browses", me, "sellid", "b" + i);
        }
        trace();
        // The first page holds 20 of the 23, newest first: b22 down to b3.
        assertEquals(Arrays.asList("b22", "b3"), Arrays.asList(rows(R.id.lv_browse_record, 20).get(0), rows(R.id.lv_browse_record, 20).get(19)));
        CustomListView list = host.current.findViewById(R.id.lv_browse_record);
        // A failed load frees its footer and keeps the page: the next scroll loads page 2.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ShadowToast.reset();
        ListGestures.scrollToEnd(list);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // Sessions are restored so the following load can succeed.
        host.server.sessions.putAll(saved);
        // A pull while that load runs is dropped: page 2 follows page 1, once.
        ListGestures.scrollToEnd(list);
        ListGestures.pull(list);
        List<String> ids = new ArrayList<>();
        for (int i = 22; i >= 0; i--) ids.add("b" + i);
        // All 23 rows, b22 to b0, appear once each.
        assertEquals(ids, rows(R.id.lv_browse_record, 23));
        // A failed refresh ends its header.
        ListGestures.expireSessions(host);
        ShadowToast.reset();
        ListGestures.pull(list);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        assertFalse(host.texts().contains(ListGestures.REFRESHING));

        // With no sessions and no user, the trace tile leads to the login screen.
        host.server.sessions.clear();
        LhbApp.userInfo = null;
        host.launch();
        host.runUntil(MainActivity.class, 20000).findViewById(R.id.tv_mytrace).performClick();
        host.runUntil(LoginActivity.class, 5000);
    }

    /** Needs a/app/mycollect (issue 11, ShopCalls). */
    @Test
    public void collectionsTabListsCollectedListings() throws Exception {
        // Only this user's collected listing, 4, is listed; 6 belongs to another user.
        add("collects", me, "sellid", "4");
        add("collects", "1", "sellid", "6");
        trace();
        assertEquals(Arrays.asList("4"), rows(R.id.lv_my_collect, 1));
        // A failed refresh ends its header.
        ListGestures.expireSessions(host);
        ShadowToast.reset();
        ListGestures.pull(host.current.findViewById(R.id.lv_my_collect));
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
    }
}
