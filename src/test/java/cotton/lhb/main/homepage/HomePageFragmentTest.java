/*
 * Robolectric tests for the home screen reached through MainActivity, with no user signed in. The
 * app is launched against the host's in-process server, the tests poll until the lists and tickers
 * fill, and then they check row counts, banner paging and which screen each row or tile opens. The
 * second test seeds extra supply listings to check paging on scroll, a retry after a failed page,
 * a category tile with no listings, and that publishing asks for login first.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Clears the static signed-in user so no login carries over from another test; the login
        // row is expected visible.
        LhbApp.userInfo = null;
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private Activity home() throws Exception {
        // firstLogin is written false before launch so the app goes on to MainActivity, which home
        // then waits for.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
        host.launch();
        return host.runUntil(MainActivity.class, 20000);
    }

    /**
     * Polls up to 100 times at 100 ms until the list holds atLeast children, then returns the real
     * count, which may be larger; asserting it equals atLeast thus also checks no extra rows came
     * in.
     */
    private int rows(Activity main, int list, int atLeast) throws Exception {
        LinearLayout rows = main.findViewById(list);
        for (int i = 0; i < 100 && rows.getChildCount() < atLeast; i++) host.run(100);
        return rows.getChildCount();
    }

    @Test
    public void homeShowsFeedsAndTickersAndOpensHallsAndDetails() throws Exception {
        Activity main = home();
        // The first page of the supply feed has seven rows.
        assertEquals(7, rows(main, R.id.ll_gy_list, 7));
        assertTrue(host.texts().contains("香樟精品苗"));
        // The tickers come by the headlines call, not by the feed's.
        TextView buyTicker = main.findViewById(R.id.tv_buyinfo), signTicker = main.findViewById(R.id.tv_signinfo);
        // The tickers fill from their own call, so both are awaited before reading.
        for (int i = 0; i < 100 && (buyTicker.length() == 0 || signTicker.length() == 0); i++) host.run(100);
        String buys = ((TextView) main.findViewById(R.id.tv_buyinfo)).getText().toString();
        assertTrue(buys, buys.startsWith("求购香樟100株;  求购银杏;  "));
        assertTrue(((TextView) main.findViewById(R.id.tv_signinfo)).getText().toString().startsWith("祝贺赵花卉用户入驻平台;  祝贺李园林用户入驻平台;  "));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner advances on its own; waiting for the page to change and taking it mod 3
        // allows for the wrap from the last page to the first.
        int page = banner.getCurrentItem();
        for (int i = 0; i < 100 && banner.getCurrentItem() == page; i++) host.run(50);
        assertEquals((page + 1) % 3, banner.getCurrentItem());
        ((LinearLayout) main.findViewById(R.id.ll_gy_list)).getChildAt(0).performClick();
        assertEquals("1", host.runUntil(SellDetailActivity.class, 5000).getIntent().getStringExtra("sellId"));
        // Points current back at main, since the next clicks are on main's views.
        host.current = main;

        // The buy tab hides the supply list and fills its own, five rows.
        main.findViewById(R.id.rl_qgdt).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_gy_list).getVisibility());
        assertEquals(5, rows(main, R.id.ll_qg_list, 5));
        ((LinearLayout) main.findViewById(R.id.ll_qg_list)).getChildAt(0).performClick();
        assertEquals("1", host.runUntil(ShowBuyInfoActivity.class, 5000).getIntent().getStringExtra("buyId"));

        host.current = main;
        // The tile opens the supply hall for category "1".
        main.findViewById(R.id.tv_miaomu).performClick();
        assertEquals("1", host.runUntil(SearchSellResultActivity.class, 5000).getIntent().getStringExtra("cid"));
        host.current = main;
        main.findViewById(R.id.qiugou).performClick();
        host.runUntil(SearchBuyResultActivity.class, 5000);
        host.current = main;
        // The hot icon opens the hint popup.
        main.findViewById(R.id.iv_hot).performClick();
        host.runUntil(HintPopActivity.class, 5000);
    }

    @Test
    public void supplyFeedPagesOnScrollAndTilesAndPublishingCheckFirst() throws Exception {
        for (int i = 0; i < 6; i++) {
            JsonObject sell = new JsonObject();
            sell.addProperty("id", "p" + i);
            sell.addProperty("title", "老桩" + i);
            sell.addProperty("pid", "8");
            // The first of the six added listings has sellstatus "2", the others "1".
            sell.addProperty("sellstatus", i == 0 ? "2" : "1");
            sell.addProperty("refreshdate", "2026-12-20 10:0" + i + ":00");
            host.server.store.getAsJsonArray("sells").add(sell);
        }
        Activity main = home();
        // The first page is 10 rows.
        assertEquals(10, rows(main, R.id.ll_gy_list, 10));
        ScrollView scroll = main.findViewById(R.id.scrollview);
        // Scrolls to the bottom of the content so the touch-up below asks for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        // A page that fails (a listing the server cannot read drops the call, as a lost network
        // would) is asked for again by the next scroll.
        JsonArray sells = host.server.store.getAsJsonArray("sells");
        sells.add("?");
        ShadowToast.reset();
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits for the failure toast of the broken page.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // The unreadable entry is removed before the retry.
        sells.remove(sells.size() - 1);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // 12 rows matches the 7 listings of the first test plus the 5 added listings with
        // sellstatus "1".
        assertEquals(12, rows(main, R.id.ll_gy_list, 12));
        assertEquals("香樟精品苗", ((TextView) ((LinearLayout) main.findViewById(R.id.ll_gy_list)).getChildAt(5).findViewById(R.id.tv_gy_item_name)).getText());

        ShadowToast.reset();
        main.findViewById(R.id.tv_dengju).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // The lighting tile has no listings and shows a toast instead of opening a hall.
        assertEquals("  无该品类的货品供应信息！  ", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_fbgy).performClick();
        assertEquals(" 请先登录  ", ShadowToast.getTextOfLatestToast());
        // No screen opens while signed out: after running, main is still current.
        assertEquals(main, host.run(300));
    }
}
