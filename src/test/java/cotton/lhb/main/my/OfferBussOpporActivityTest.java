package cotton.lhb.main.my;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.homepage.ReportActivity;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My offers (OfferBussOpporActivity) and one offer's detail (OfferDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class OfferBussOpporActivityTest extends MyAreaTestBase {
    private JsonObject buyer;

    private JsonObject buyOfBuyer(String id, String title) {
        if (buyer == null) buyer = host.server.newUser("13900000005", "王五");
        JsonObject buy = add("buys", "id", id, "appid", buyer.get("id").getAsString(), "title", title, "pid", "1", "buycount", "50",
                "area", "浙江省杭州市", "address", "余杭区", "endtime", "2027-01-01", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        JsonObject detail = new JsonObject();
        detail.addProperty("f1", "离地1米");
        buy.add("detail", detail);
        return buy;
    }

    private void openDetail(String offerId) throws Exception {
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtra("offerId", offerId));
    }

    @Test
    public void listsMyOffersAndOpensOnesDetail() throws Exception {
        offer(buyOfBuyer("1", "求购香樟"), me, "100", "2026-01-02 10:00:00", "/lhbms/upload/a.jpg");
        offer(buyOfBuyer("2", "求购银杏"), me, "", "2026-01-03 10:00:00");
        offer(buyOfBuyer("3", "别人报的"), host.server.newUser("13900000006", "赵六"), "80", "2026-01-04 10:00:00");
        openFromMyTab(R.id.btn_bjsj);
        host.runUntil(OfferBussOpporActivity.class, 10000);
        waitFor("求购香樟");
        assertTrue(host.texts().containsAll(Arrays.asList("求购银杏", "电议", "100元/株/" + cotton.lhb.utils.Common.getPriceType("2"))));
        assertFalse(host.texts().contains("别人报的"));

        CustomListView list = host.current.findViewById(R.id.lv_offer);
        list.performItemClick(null, 2, 0);
        host.runUntil(OfferDetailActivity.class, 10000);
        waitFor("求购香樟");
        assertTrue(host.texts().containsAll(Arrays.asList("王五", "已采购3单", "50株", "杆径位置:离地1米", "浙江省杭州市", "余杭区", "到货价： 100元/株", "江苏省南京市")));
    }

    @Test
    public void myOffersPageByTwentyAndStop() throws Exception {
        JsonObject buy = buyOfBuyer("1", "求购香樟");
        for (int i = 10; i < 31; i++) offer(buy, me, "100", "2026-01-02 10:00:" + i);
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), OfferBussOpporActivity.class));
        CustomListView list = host.current.findViewById(R.id.lv_offer);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 20 + extra; i++) host.run(100);
        assertEquals(20 + extra, list.getAdapter().getCount());
        list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 21 + extra; i++) host.run(100);
        assertEquals(21 + extra, list.getAdapter().getCount());
        list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        host.run(1000);
        assertEquals(21 + extra, list.getAdapter().getCount());
    }

    @Test
    public void detailOpensTheBuyersShopAndPhotosAndRefusesAnotherUsersOffer() throws Exception {
        JsonObject buy = buyOfBuyer("1", "求购香樟");
        JsonObject mine = offer(buy, me, "100", "2026-01-02 10:00:00", "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        JsonObject theirs = offer(buy, host.server.newUser("13900000006", "赵六"), "80", "2026-01-04 10:00:00");
        openDetail(mine.get("id").getAsString());
        waitFor("求购香樟");
        Intent shop = started(host.current.findViewById(R.id.cs_appuser));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(buyer.get("id").getAsString(), shop.getStringExtra("shopId"));
        assertFalse(shop.getBooleanExtra("editShop", true));
        RecyclerView images = host.current.findViewById(R.id.rv_offerimage);
        host.run(300);
        Intent browse = started(images.getChildAt(1));
        assertEquals(ImageListBrowseActivity.class.getName(), browse.getComponent().getClassName());
        String url = host.server.url();
        assertEquals(new ArrayList<>(Arrays.asList(url + "/lhbms/upload/a.jpg", url + "/lhbms/upload/b.jpg")), browse.getSerializableExtra("list"));
        assertEquals(1, browse.getIntExtra("position", -1));

        openDetail(theirs.get("id").getAsString());
        waitForToast("取报价列表失败！原因：  没有找到该信息");
    }

    /** Needs the issue-8 calls: createcallrecord, and the report target mended to the request's id. */
    @Test
    public void detailCallsTheBuyerWithACallRecordAndReportsTheRequest() throws Exception {
        JsonObject buy = buyOfBuyer("7", "求购香樟");
        openDetail(offer(buy, me, "100", "2026-01-02 10:00:00").get("id").getAsString());
        waitFor("求购香樟");
        host.current.findViewById(R.id.rl_callphone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        Intent dial = started(call.findViewById(R.id.messgagedialog_button_right));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000005", dial.getDataString());
        for (int i = 0; i < 100 && !host.server.store.has("callrecords"); i++) host.run(100);
        JsonObject record = host.server.store.getAsJsonArray("callrecords").get(0).getAsJsonObject();
        assertEquals(me.get("id").getAsString(), record.get("userid").getAsString());
        assertEquals(buyer.get("id").getAsString(), record.get("calledby").getAsString());

        Intent report = started(host.current.findViewById(R.id.rl_report));
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertFalse(report.getBooleanExtra("isSell", true));
        assertEquals("7", report.getStringExtra("pid"));
    }
}
