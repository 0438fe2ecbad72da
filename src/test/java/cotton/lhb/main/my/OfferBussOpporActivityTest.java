/*
 * Tests the list of offers the signed-in user made on other users' buy requests, and the detail
 * screen of one offer. buyOfBuyer seeds a buy request owned by a buyer created on first use, with
 * a nested detail object, and the inherited offer helper attaches offers with a price, a number
 * and optional photo paths. The tests check which offers are listed and how an empty price is
 * shown, what each tap on the detail screen starts, that a call writes a call record, and that a
 * failed load can be retried or left.
 */
package cotton.lhb.main.my;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.main.homepage.ReportActivity;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.*;

/** My offers (OfferBussOpporActivity) and one offer's detail (OfferDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class OfferBussOpporActivityTest extends MyAreaTestBase {
    /**
     * Created on first use and then shared by every buy request in a test, so all requests in that
     * test have the same owner.
     */
    private JsonObject buyer;

    private JsonObject buyOfBuyer(String id, String title) {
        if (buyer == null) buyer = host.server.newUser("13900000005", "王五");
        JsonObject buy = add("buys", "id", id, "appid", id(buyer), "title", title, "pid", "1", "buycount", "50",
                "area", "浙江省杭州市", "address", "余杭区", "endtime", "2027-01-01", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        // The extra detail field appears on the detail screen as 杆径位置:离地1米.
        buy.add("detail", new JsonObject());
        buy.getAsJsonObject("detail").addProperty("f1", "离地1米");
        return buy;
    }

    @Test
    public void listsMyOffersAndOpensOnesDetail() throws Exception {
        offer(buyOfBuyer("m1", "求购香樟"), me, "100", 1, "/lhbms/upload/a.jpg");
        // An offer with an empty price is shown as 电议.
        offer(buyOfBuyer("m2", "求购银杏"), me, "", 2);
        // An offer made by another user must not be listed.
        offer(buyOfBuyer("m3", "别人报的"), host.server.newUser("13900000006", "赵六"), "80", 3);
        openFromMyTab(R.id.btn_bjsj);
        host.runUntil(OfferBussOpporActivity.class, 10000);
        waitFor("求购香樟");
        assertTrue(host.texts().containsAll(Arrays.asList("求购银杏", "电议", "100元/株/" + Common.getPriceType("2"))));
        assertFalse(host.texts().contains("别人报的"));

        ((CustomListView) host.current.findViewById(R.id.lv_offer)).performItemClick(null, 2, 0);
        host.runUntil(OfferDetailActivity.class, 10000);
        waitFor("求购香樟");
        assertTrue(host.texts().containsAll(Arrays.asList("王五", "已采购3单", "50株", "杆径位置:离地1米", "浙江省杭州市", "余杭区", "到货价： 100元/株", "江苏省南京市")));
    }

    @Test
    public void detailOpensTheBuyersShopAndPhotos() throws Exception {
        JsonObject buy = buyOfBuyer("m1", "求购香樟");
        JsonObject mine = offer(buy, me, "100", 1, "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        // The id extra makes the detail screen load this one offer.
        open(OfferDetailActivity.class, "offerId", id(mine));
        waitFor("求购香樟");
        Intent shop = started(host.current.findViewById(R.id.cs_appuser));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        // The shop opened is the buyer's, in view mode, since editShop is false.
        assertEquals(id(buyer), shop.getStringExtra("shopId"));
        assertFalse(shop.getBooleanExtra("editShop", true));
        // Gives the image RecyclerView time to lay out its children before one of them is tapped.
        host.run(300);
        Intent browse = started(((RecyclerView) host.current.findViewById(R.id.rv_offerimage)).getChildAt(1));
        assertEquals(ImageListBrowseActivity.class.getName(), browse.getComponent().getClassName());
        String url = host.server.url();
        // Child 1 is the second photo, so the browser gets both full URLs, built on the server
        // base, and opens at position 1.
        assertEquals(Arrays.asList(url + "/lhbms/upload/a.jpg", url + "/lhbms/upload/b.jpg"), browse.getSerializableExtra("list"));
        assertEquals(1, browse.getIntExtra("position", -1));
    }

    /** Needs the issue-8 calls: createcallrecord, and the report target mended to the request's id. */
    @Test
    public void detailCallsTheBuyerWithACallRecordAndReportsTheRequest() throws Exception {
        open(OfferDetailActivity.class, "offerId", id(offer(buyOfBuyer("7", "求购香樟"), me, "100", 1)));
        waitFor("求购香樟");
        host.current.findViewById(R.id.rl_callphone).performClick();
        Intent dial = started(ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000005", dial.getDataString());
        // The call record is written by a request after the dial, so this polls until the first
        // record has a phone field.
        for (int i = 0; i < 100 && !(host.server.store.has("callrecords") && host.server.store.getAsJsonArray("callrecords").size() > 0
                && host.server.store.getAsJsonArray("callrecords").get(0).getAsJsonObject().has("phone")); i++) host.run(100);
        JsonObject record = host.server.store.getAsJsonArray("callrecords").get(0).getAsJsonObject();
        assertEquals(id(me), record.get("userid").getAsString());
        // The record holds the caller as userid and the buyer as calledby.
        assertEquals(id(buyer), record.get("calledby").getAsString());

        Intent report = started(host.current.findViewById(R.id.rl_report));
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertFalse(report.getBooleanExtra("isSell", true));
        // The report concerns a buy request (isSell false) and carries the request's id 7, not the
        // offer's id.
        assertEquals("7", report.getStringExtra("pid"));
    }

    @Test
    public void aFailedLoadEndsTheSpinnersAndTheNextLoadAsksForTheSamePage() throws Exception {
        JsonObject buy = buyOfBuyer("m1", "求购香樟");
        // 21 offers fill a 20-row first page and leave one for a load-more.
        for (int i = 0; i < 21; i++) offer(buy, me, "100", i);
        open(OfferBussOpporActivity.class);
        LatelyCallActivityTest.failedLoadsEndAndTheNextAsksForTheSamePage(host, host.current.findViewById(R.id.lv_offer));
    }

    @Test
    public void aDetailThatFailedToLoadIsLeftByTheBackIconOrKey() throws Exception {
        String offer = id(offer(buyOfBuyer("m1", "求购香樟"), me, "100", 1));
        // Sessions are removed before opening, so the detail load fails.
        ListGestures.expireSessions(host);
        open(OfferDetailActivity.class, "offerId", offer);
        waitForToast("取报价列表失败！原因：  请先登录");
        host.current.findViewById(R.id.iv_back).performClick();
        assertTrue(host.current.isFinishing());

        // Clears the recorded toasts so the second wait needs a fresh failure.
        ShadowToast.reset();
        open(OfferDetailActivity.class, "offerId", offer);
        waitForToast("取报价列表失败！原因：  请先登录");
        // Sends both the down and the up event of the back key.
        host.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(host.current.isFinishing());
    }
}
