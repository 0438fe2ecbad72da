/*
 * Tests the sell hall, SearchSellResultActivity, against AppHost's server: the listings shown, the
 * common-area shortcuts, the product, area and spec filters, paging by twenty, and how the hall
 * recovers after its calls fail. A bare string appended to the store's sells list makes the
 * server's replies fail, and removing it restores them. hall launches the app and opens the hall
 * with a category extra; shown, pick and returnTo read the list, tap list rows and hand results
 * back, all on host.current.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.bean.SellInfo;
import cotton.lhb.main.MainActivity;
import cotton.lhb.view.CustomListView;
import cotton.lhb.view.SelectSpecPopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchSellResultActivityTest {
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        LhbApp.userInfo = null;
        host = new AppHost();
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private List<String> shown(int count) throws Exception {
        ListView list = host.current.findViewById(R.id.lv_sell);
        // The adapter holds a header row at 0 and a footer at the end, so count rows of data means
        // getCount() minus 2.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - 2 != count; i++) host.run(100);
        host.run(300);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) ids.add(((SellInfo) list.getAdapter().getItem(i)).getId());
        return ids;
    }

    private Activity hall(String cid) throws Exception {
        host.launch();
        main = host.runUntil(MainActivity.class, 20000);
        // A null cid is passed as the extra, giving the hall with no category.
        host.start(new Intent(main, SearchSellResultActivity.class).putExtra("cid", cid));
        return host.current;
    }

    /** Hands the result of the activity in front back to its caller. */
    private void returnTo(Activity caller) {
        Activity done = host.current;
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.current = caller;
    }

    private void pick(int list, int position) {
        ListView v = host.current.findViewById(list);
        v.performItemClick(v.getChildAt(position), position, 0);
    }

    @Test
    public void hallFiltersByCommonAreaProductAndWholeCategoryAndOpensAListing() throws Exception {
        host.launch();
        main = host.runUntil(MainActivity.class, 20000);
        LinearLayout feed = main.findViewById(R.id.ll_gy_list);
        // Waits until the main screen's ll_gy_list has rows before the hall is opened.
        for (int i = 0; i < 100 && feed.getChildCount() == 0; i++) host.run(100);
        main.findViewById(R.id.gongying).performClick();
        Activity hall = host.runUntil(SearchSellResultActivity.class, 5000);
        // With no category, all seven listings in the store show.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), shown(7));
        // The common areas come by their own call (getprovince), not by the list's.
        for (int i = 0; i < 100 && hall.findViewById(R.id.ll_main_area).getVisibility() != View.VISIBLE; i++) host.run(100);
        // host.texts() lists the texts on screen; the three common areas follow one another in
        // this order.
        assertEquals(Arrays.asList("江苏省", "浙江省", "山东省"), host.texts().subList(host.texts().indexOf("江苏省"), host.texts().indexOf("江苏省") + 3));

        hall.findViewById(R.id.tv_province1).performClick();
        // The first common-area shortcut keeps listings 1, 2 and 7.
        assertEquals(Arrays.asList("1", "2", "7"), shown(3));
        hall.findViewById(R.id.rl_product_select).performClick();
        pick(R.id.lv_category, 0);
        pick(R.id.lv_product, 0);
        // The first category and then its first product, 香樟, narrow the list to listing 1.
        assertEquals(Arrays.asList("1"), shown(1));
        assertEquals("香樟", ((TextView) hall.findViewById(R.id.tv_product_select)).getText());
        // 全部 under the product widens the search to the whole category.
        hall.findViewById(R.id.rl_product_select).performClick();
        hall.findViewById(R.id.tv_product_all).performClick();
        assertEquals("苗木", ((TextView) hall.findViewById(R.id.tv_product_select)).getText());
        assertEquals(Arrays.asList("1", "2"), shown(2));

        ((ListView) hall.findViewById(R.id.lv_sell)).performItemClick(null, 1, 0);
        assertEquals("1", host.runUntil(SellDetailActivity.class, 5000).getIntent().getStringExtra("sellId"));
        host.current = hall;
        hall.findViewById(R.id.rl_more).performClick();
        // rl_more opens a popup whose tv_mall entry leads to BuyTypeSelectActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_mall).performClick();
        host.runUntil(BuyTypeSelectActivity.class, 5000);
    }

    @Test
    public void hallSearchesAgainAfterItsCallsFail() throws Exception {
        Activity hall = hall(null);
        assertEquals(7, shown(7).size());
        // A listing the server cannot read drops the hall's calls, as a lost network would.
        JsonArray sells = host.server.store.getAsJsonArray("sells");
        sells.add("?");
        ShadowToast.reset();
        hall.findViewById(R.id.tv_category_all).performClick();
        // Waits up to 50 times 100 ms for a second toast, one per failed call.
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() < 2; i++) host.run(100);
        // The fresh search's emptied list is shown empty, and the failed common areas stop no
        // later search.
        assertEquals(2, ((ListView) hall.findViewById(R.id.lv_sell)).getCount());
        sells.remove(sells.size() - 1);
        // With the store readable again, tv_country_all starts a fresh search and all seven
        // listings return.
        hall.findViewById(R.id.tv_country_all).performClick();
        assertEquals(7, shown(7).size());
    }

    @Test
    public void hallPagesByTwentyAndFiltersByDistrictSpecAndWholeCategory() throws Exception {
        // 22 listings under cid 3 whose refresh minute falls as i grows, so they list from t0 to
        // t21.
        for (int i = 0; i < 22; i++) {
            JsonObject sell = new JsonObject();
            sell.addProperty("id", "t" + i);
            sell.addProperty("cid", "3");
            sell.addProperty("sellstatus", "1");
            sell.addProperty("refreshdate", String.format("2026-12-20 10:%02d:00", 59 - i));
            host.server.store.getAsJsonArray("sells").add(sell);
        }
        host.server.store.add("categoryattrlist", new JsonArray()); // a catalog without spec attributes
        Activity hall = hall(null);
        // The first page stops at twenty of the 29 listings.
        assertEquals(20, shown(20).size());
        CustomListView list = hall.findViewById(R.id.lv_sell);
        // A failed page frees its footer and is asked for again by the next scroll; a pull while
        // that page loads keeps the rows.
        JsonArray sells = host.server.store.getAsJsonArray("sells");
        sells.add("?");
        ShadowToast.reset();
        ListGestures.scrollToEnd(list);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        sells.remove(sells.size() - 1);
        ListGestures.scrollToEnd(list);
        ListGestures.pull(list);
        // The 22 new listings plus the seven earlier ones give 29: t0 to t21 lead and listing 1
        // follows at index 22.
        List<String> all = shown(29);
        assertEquals(Arrays.asList("t0", "t19", "t20", "1"), Arrays.asList(all.get(0), all.get(19), all.get(20), all.get(22)));
        View foot = list.getAdapter().getView(list.getCount() - 1, null, list);
        // Once the last page is in, the footer's second child reads 已没有更多数据.
        assertEquals("已没有更多数据", ((TextView) ((ViewGroup) foot).getChildAt(1)).getText());

        hall.findViewById(R.id.tv_product_all).performClick();
        assertEquals("苗木", ((TextView) hall.findViewById(R.id.tv_product_select)).getText());
        // The whole category here covers listings 1 to 4.
        assertEquals(Arrays.asList("1", "2", "3", "4"), shown(4));
        hall.findViewById(R.id.rl_area_select).performClick();
        pick(R.id.lv_province, 9);
        pick(R.id.lv_city, 0);
        pick(R.id.lv_district, 1);
        assertEquals("玄武区", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        // Province row 9, its first city and district row 1 show 玄武区 and keep only listing 1.
        assertEquals(Arrays.asList("1"), shown(1));
        hall.findViewById(R.id.tv_country_all).performClick();
        // tv_country_all drops the area filter, so the four listings return.
        assertEquals(4, shown(4).size());
        hall.findViewById(R.id.rl_spec_select).performClick();
        Activity spec = host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) spec.findViewById(R.id.et_f2)).setText("9");
        ((EditText) spec.findViewById(R.id.et_fbt2)).setText("20");
        spec.findViewById(R.id.rl_f8).performClick();
        Activity pop = host.runUntil(SelectSpecPopActivity.class, 5000);
        ((LinearLayout) pop.findViewById(R.id.ll_item_list)).getChildAt(1).findViewById(R.id.rl_item).performClick();
        returnTo(spec);
        spec.findViewById(R.id.rl_confirm).performClick();
        // The spec screen's own result then goes back to the hall, which searches again with the
        // new spec.
        returnTo(hall);
        assertEquals("杆径区间:9-20厘米;品质:B-中等;", ((TextView) hall.findViewById(R.id.tv_spec_select)).getText());
        // Of the four listings, only listing 2 meets this spec.
        assertEquals(Arrays.asList("2"), shown(1));
        hall.findViewById(R.id.tv_city_all).performClick();
        // tv_city_all sets the area to the city of the district picked earlier; no listing there
        // meets the spec, so the result is empty.
        assertEquals("南京市", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        // The tap empties the list at once: wait for the reply, which marks an empty result in the footer.
        for (int i = 0; i < 100 && !"没有数据".equals(((TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(1)).getText().toString()); i++) host.run(100);
        assertEquals(0, shown(0).size());
        // A new province drops the city picked in the old one and lists its own first city's districts.
        pick(R.id.lv_province, 10);
        pick(R.id.lv_district, 1);
        // The district tapped right after the new province belongs to that province's first city.
        assertEquals("上城区", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        hall.findViewById(R.id.tv_city_all).performClick();
        assertEquals("杭州市", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
    }
}
