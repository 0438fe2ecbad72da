/*
 * Tests the buy hall, SearchBuyResultActivity, and the Common helpers that build its search: the
 * requests listed, opening one, counting an offer, the category, area and spec filters, paging and
 * failed loads. AppHost runs the app against a server whose store the tests seed or break;
 * host.current is the screen that the helpers read. shown waits until the list holds the expected
 * number of rows before reading their ids, and returnTo hands a finished screen's result back to
 * its caller by hand.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.main.MainActivity;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchBuyResultActivityTest {
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        LhbApp.userInfo = null;
        host = new AppHost();
        // Written before any launch, so the app reads it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private Activity main() throws Exception {
        host.launch();
        // Also keeps the main screen in main, which later intents use as their context.
        return main = host.runUntil(MainActivity.class, 20000);
    }

    private List<String> shown(int count) throws Exception {
        ListView list = host.current.findViewById(R.id.lv_buy);
        // The adapter holds a header row at 0 and a footer at the end, so count rows of data means
        // getCount() minus 2; polls up to 100 times 100 ms.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - 2 != count; i++) host.run(100);
        // Runs a little longer after the count matches so pending work settles before the ids are
        // read.
        host.run(300);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) ids.add(((BuyInfo) list.getAdapter().getItem(i)).getId());
        return ids;
    }

    private void returnTo(Activity caller) {
        Activity done = host.current;
        // Passes the finished screen's result code and intent to the caller, then makes the caller
        // the current screen.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        host.current = caller;
    }

    @Test
    public void buyHallListsRequestsOpensOneAndCountsAnOffer() throws Exception {
        host.signIn("13800000001", "张三");
        main().findViewById(R.id.qiugou).performClick();
        Activity hall = host.runUntil(SearchBuyResultActivity.class, 5000);
        // With no category, the hall shows the five requests in the store.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), shown(5));
        ListView list = hall.findViewById(R.id.lv_buy);
        // Position 1 is the first request, since position 0 is the header.
        list.performItemClick(null, 1, 0);
        Intent open = host.runUntil(ShowBuyInfoActivity.class, 5000).getIntent();
        // The default true would show up if the extra were missing, so false proves the hall set
        // showBuyer itself.
        assertEquals("1 false", open.getStringExtra("buyId") + " " + open.getBooleanExtra("showBuyer", true));

        host.current = hall;
        // Child 1 is the first request's row, still showing one offer.
        TextView count = list.getChildAt(1).findViewById(R.id.tv_item_offercount);
        assertEquals("1个报价", count.getText());
        list.getChildAt(1).findViewById(R.id.tv_item_offer).performClick();
        Activity offer = host.runUntil(OfferActivity.class, 5000);
        assertEquals("1", offer.getIntent().getStringExtra("buyId"));
        // The offer itself is offerrecord's (issue 8); its RESULT_OK is what the hall counts.
        offer.setResult(Activity.RESULT_OK);
        returnTo(hall);
        // The same view now reads 2 after the returned RESULT_OK, so the hall bumps the count in
        // place without reloading.
        assertEquals("2个报价", count.getText());
    }

    @Test
    public void categoryPickerAndFiltersByProvinceDistrictSpecAndWholeCategory() throws Exception {
        // Category 1 with two areas joined by a semicolon, so the area filters below can match it
        // on either province.
        JsonObject buy = JsonParser.parseString("{id:'b9',cid:'1',pid:'2',buystatus:'1',area:'浙江省杭州市;江苏省南京市玄武区',"
                + "createDate:'2026-12-12 00:00:00'}").getAsJsonObject();
        host.server.store.getAsJsonArray("buys").add(buy);
        host.server.store.add("categoryattrlist", new JsonArray()); // a catalog without spec attributes
        host.start(new Intent(main(), BuyTypeSelectActivity.class));
        // Reset so the wait below stops on this tap's toast and not an earlier one.
        ShadowToast.reset();
        host.current.findViewById(R.id.tv_dengju_qg).performClick();
        // Waits up to 50 times 100 ms, since the toast comes only after the category's reply.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        assertEquals("  无该品类的货品求购信息！  ", ShadowToast.getTextOfLatestToast());
        host.current.findViewById(R.id.tv_miaomu_qg).performClick();
        assertEquals("1", host.runUntil(SearchBuyResultActivity.class, 5000).getIntent().getStringExtra("cid"));
        // The cid extra limits the hall to category 1, where b9 joins requests 1 and 2.
        assertEquals(Arrays.asList("b9", "1", "2"), shown(3));

        // Opened without a cid, the hall shows all six requests, b9 included.
        Activity hall = host.start(new Intent(main, SearchBuyResultActivity.class));
        assertEquals(6, shown(6).size());
        hall.findViewById(R.id.tv_product_all).performClick();
        assertEquals("苗木", ((TextView) hall.findViewById(R.id.tv_product_select)).getText());
        assertEquals(Arrays.asList("b9", "1", "2"), shown(3));
        hall.findViewById(R.id.rl_area_select).performClick();
        ListView provinces = hall.findViewById(R.id.lv_province);
        // Province row 9, its first city and then district row 1 leave only b9, whose area names
        // that district.
        provinces.performItemClick(null, 9, 0);
        ((ListView) hall.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        ((ListView) hall.findViewById(R.id.lv_district)).performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("b9"), shown(1));
        provinces.performItemClick(null, 10, 0);
        // A new province drops the city picked in the old one and lists its own first city's districts.
        ((ListView) hall.findViewById(R.id.lv_district)).performItemClick(null, 1, 0);
        // A district tapped right after the new province already belongs to that province's first
        // city.
        assertEquals("上城区", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        hall.findViewById(R.id.tv_city_all).performClick();
        assertEquals("杭州市", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        assertEquals(Arrays.asList("b9"), shown(1));
        hall.findViewById(R.id.tv_province_all).performClick();
        assertEquals("浙江省", ((TextView) hall.findViewById(R.id.tv_area_select)).getText());
        // The whole province widens the filter, and request 1 matches there as well as b9.
        assertEquals(Arrays.asList("b9", "1"), shown(2));

        hall.findViewById(R.id.rl_spec_select).performClick();
        Activity spec = host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) spec.findViewById(R.id.et_f2)).setText("11");
        ((EditText) spec.findViewById(R.id.et_fbt2)).setText("20");
        // The two flags fall under 报价必填 and the third under 报价方式, as the summary below shows.
        for (int id : new int[]{R.id.tv_f171, R.id.tv_f173, R.id.tv_f182}) spec.findViewById(id).performClick();
        spec.findViewById(R.id.rl_confirm).performClick();
        returnTo(hall);
        assertEquals("杆径区间:11-20厘米;报价必填:必填价格,必填图片;报价方式:到货价;", ((TextView) hall.findViewById(R.id.tv_spec_select)).getText());
        assertEquals(View.VISIBLE, hall.findViewById(R.id.lv_buy).getVisibility());
        // Of the requests left by the area filter, only request 1 meets this spec.
        assertEquals(Arrays.asList("1"), shown(1));
    }

    @Test
    public void aFailedLoadEndsItsIndicatorsKeepsThePageAndEmptiesTheList() throws Exception {
        JsonArray buys = host.server.store.getAsJsonArray("buys");
        // With the two category-1 requests already in the store there are 22, so the first page
        // shows 20 and the later scroll brings the other two.
        for (int i = 0; i < 20; i++) buys.add(JsonParser.parseString("{id:'n" + i + "',cid:'1',buystatus:'1',createDate:'2026-12-20 10:00:00'}"));
        Activity hall = host.start(new Intent(main(), SearchBuyResultActivity.class).putExtra("cid", "1"));
        assertEquals(20, shown(20).size());
        CustomListView list = hall.findViewById(R.id.lv_buy);
        // A request the server cannot read drops the hall's calls, as a lost network would.
        buys.add("?");
        ShadowToast.reset();
        ListGestures.scrollToEnd(list);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // Removed again so the next scroll's page loads, which shows the failed page did not block
        // further paging.
        buys.remove(buys.size() - 1);
        ListGestures.scrollToEnd(list);
        assertEquals(22, shown(22).size());

        buys.add("?");
        ShadowToast.reset();
        hall.findViewById(R.id.rl_spec_select).performClick();
        // Stands in for SelectSpecActivity's return with an empty SellDetail, which starts a fresh
        // search while the store is still unreadable.
        shadowOf(hall).receiveResult(shadowOf(hall).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sellDetail", new SellDetail()));
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // Only the header and footer remain, so the failed fresh search emptied the list.
        assertEquals(2, list.getCount());
        ShadowToast.reset();
        ListGestures.pull(list);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) host.run(100);
        // After the failed pull, the refreshing text is no longer anywhere on screen.
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
    }

    @Test
    public void searchJsonCarriesTheUserPageAndSpecAndSpecSummarySeparatesEveryEntry() {
        SellDetail sd = new SellDetail();
        sd.setF8("A-精品");
        sd.setF9("伞形");
        sd.setF17("1");
        sd.setF18("1,2");
        sd.setF19("带土球");
        // f17 1 gives 必填价格, and f18 1,2 gives one 报价方式 entry per value, 上车价 then 到货价.
        assertEquals("品质:A-精品;树形:伞形;报价必填:必填价格;报价方式:上车价;报价方式:到货价;其它:带土球", Common.getSpec(sd));

        LhbApp.userInfo = LhbApp.gson.fromJson("{id:'u7'}", cotton.lhb.bean.BeanLogin.class);
        // With a user signed in, appid is that user's id and the page number is sent as a string;
        // double quotes are swapped for single ones to compare.
        assertEquals("{'appid':'u7','pagenum':'3','search':{'area':'江苏省','pid':'1','cid':'2','f8':'A-精品','f9':'伞形','f17':'1','f18':'1,2','f19':'带土球'}}",
                Common.CreateSearch(sd, "江苏省", "1", "2", 3).replace('"', '\''));
        LhbApp.userInfo = null;
        // With no user and no spec, appid is empty and the search holds only the area, pid and
        // cid.
        assertEquals("{'appid':'','pagenum':'1','search':{'area':'','pid':'','cid':''}}", Common.CreateSearch(null, "", "", "", 1).replace('"', '\''));
    }
}
