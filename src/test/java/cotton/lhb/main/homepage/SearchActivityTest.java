/*
 * Tests SearchActivity against the test server held by AppHost: typed text gives product
 * suggestions, picking or submitting one opens the sell or buy results screen and records a
 * search, and the recent and hot chip lists are built from the recorded searches. MainActivity is
 * launched once per test and kept in main; openSearch brings it back to the front and taps the
 * search bar each time, so every call yields a fresh SearchActivity.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppHost host;
    private JsonObject me;
    /**
     * Kept across openSearch calls so the app is launched only once per test.
     */
    private Activity main;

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

    private SearchActivity openSearch() throws Exception {
        if (main == null) {
            host.launch();
            main = host.runUntil(MainActivity.class, 20000);
        }
        // host.current is whatever screen was opened last, so main is put back in front before its
        // search bar is tapped.
        host.current = main;
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = (SearchActivity) host.runUntil(SearchActivity.class, 5000);
        // Lets the screen's own calls for recent and hot searches settle before a test types.
        host.run(500);
        return search;
    }

    /** The chips of the recent or hot list, once the screen's own call has filled it. */
    private List<String> chips(int list) throws Exception {
        List<String> out = new ArrayList<>();
        LinearLayout rows = host.current.findViewById(list);
        // Polls up to 100 times 100 ms for the first row, since the lists fill only after the
        // screen's call returns.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) host.run(100);
        for (int i = 0; i < rows.getChildCount(); i++)
            for (int j = 0; j < 2; j++) {
                TextView chip = (TextView) ((LinearLayout) rows.getChildAt(i)).getChildAt(j);
                if (chip.isShown()) out.add(chip.getText().toString());
            }
        return out;
    }

    @Test
    public void searchSuggestsOpensResultsAndRemembersTheProduct() throws Exception {
        SearchActivity search = openSearch();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("香", false);
        ListView suggestions = search.findViewById(R.id.lv_search);
        // A known product's suggestion reads category, arrow, product name.
        assertEquals("苗木->香樟", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        Activity hall = host.runUntil(SearchSellResultActivity.class, 5000);
        assertEquals("1", hall.getIntent().getStringExtra("pid"));
        // The recent and hot searches' call makes an empty list already: wait for the hall's search itself.
        for (int i = 0; i < 50 && (host.server.store.get("searches") == null || host.server.store.getAsJsonArray("searches").size() == 0); i++) host.run(100);
        JsonObject recorded = host.server.store.getAsJsonArray("searches").get(0).getAsJsonObject();
        // Both fields are dropped so the comparison covers only the user, type, category and
        // product fields.
        recorded.remove("id");
        recorded.remove("createDate");
        // Double quotes are swapped for single ones so the expected JSON can be written without
        // escapes.
        assertEquals("{'userid':'" + me.get("id").getAsString() + "','type':'sell','cid':'1','pid':'1','pname':'香樟'}", recorded.toString().replace('"', '\''));

        search = openSearch();
        assertEquals(Arrays.asList("香樟"), chips(R.id.ll_history_list));
        assertEquals(Arrays.asList("香樟"), chips(R.id.ll_hot_list));
        // tv_type opens a popup whose tv_buy entry switches the search to requests, so the
        // submitted query below opens SearchBuyResultActivity.
        search.findViewById(R.id.tv_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_buy).performClick();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("银杏", true);
        assertEquals("2", host.runUntil(SearchBuyResultActivity.class, 5000).getIntent().getStringExtra("pid"));

        search = openSearch();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("银", true);
        // 银 only begins 银杏, so a submitted name matching no product shows this toast instead of
        // opening a hall.
        assertEquals("  该货品不存在！  ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Appends a sell-type search under category 1 straight into the server store, to seed the
     * recent and hot lists.
     */
    private void searched(String userid, String pid, String pname) {
        JsonObject s = new JsonObject();
        s.addProperty("userid", userid);
        s.addProperty("type", "sell");
        s.addProperty("cid", "1");
        s.addProperty("pid", pid);
        s.addProperty("pname", pname);
        host.server.store.getAsJsonArray("searches").add(s);
    }

    @Test
    public void suggestionsKeepEachProductsOwnIdsAndListsCountSearches() throws Exception {
        // Added with cid 99; its suggestion below carries no category prefix, and the id lists
        // keep its own cid 99 and pid 24.
        JsonObject orphan = new JsonObject();
        orphan.addProperty("id", "24");
        orphan.addProperty("name", "香樟王");
        orphan.addProperty("cid", "99");
        host.server.store.getAsJsonArray("productlist").add(orphan);
        // Replaces the searches list so only the six searches below are counted.
        host.server.store.add("searches", new JsonArray());
        searched("1", "2", "银杏");
        searched(me.get("id").getAsString(), "6", "罗汉松盆景");
        searched("1", "2", "银杏");
        searched(me.get("id").getAsString(), "1", "香樟");
        searched("1", "1", "香樟");
        searched("1", "2", "银杏");

        SearchActivity search = openSearch();
        // Recent holds only the signed-in user's searches, newest first: 香樟 was added after 罗汉松盆景.
        assertEquals(Arrays.asList("香樟", "罗汉松盆景"), chips(R.id.ll_history_list));
        // Hot counts every user's searches: 银杏 three times, 香樟 twice, 罗汉松盆景 once.
        assertEquals(Arrays.asList("银杏", "香樟", "罗汉松盆景"), chips(R.id.ll_hot_list));
        assertArrayEquals(new Object[]{"苗木->香樟", "香樟王"}, search.searchItem("香樟"));
        // Both lists line up with the suggestions by index, so picking 香樟王 would use cid 99 and
        // pid 24.
        assertEquals(Arrays.asList("1", "99"), search.mCidList);
        assertEquals(Arrays.asList("1", "24"), search.mPidList);
    }
}
