/*
 * Tests the list of offers received on one of the signed-in user's buy requests. myBuy seeds that
 * request as m1 with offercount 22, and offers from other users are attached to it. Rows are built
 * through the list's adapter at the data index plus the header count. Paging is checked through
 * row counts and the footer text, row taps through the Intents they start, and a request owned by
 * someone else through the failure toast.
 */
package cotton.lhb.main.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.utils.Common;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OfferListActivityTest extends MyAreaTestBase {
    private JsonObject myBuy() {
        // offercount 22 is the figure the buy list shows as 22个报价, and it matches the 21 + 1
        // offers seeded by the first test.
        return add("buys", "id", "m1", "appid", id(me), "title", "求购香樟", "pid", "1", "buystatus", "1", "offercount", "22", "createDate", "2026-01-01 10:00:00");
    }

    private static View row(CustomListView list, int index) {
        // getView builds a fresh row from the adapter, so its children can be read or clicked
        // without the row being on screen.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static String footer(CustomListView list) {
        // With one header view, count - 2 plus the header offset lands on the last adapter row;
        // its second child is the TextView holding the footer text.
        return ((TextView) ((ViewGroup) row(list, list.getAdapter().getCount() - 2)).getChildAt(1)).getText().toString();
    }

    /** Waits for the rows of that many offers, beside the header and footer rows. */
    private void waitForRows(CustomListView list, int offers) throws Exception {
        // Polls up to 100 times at 100 ms, then asserts the exact count, so too many rows fail as
        // well.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < offers + 2; i++) host.run(100);
        assertEquals(offers + 2, list.getAdapter().getCount());
    }

    @Test
    public void showsTheOffersOnMyRequestPageByPage() throws Exception {
        JsonObject buy = myBuy(), li = host.server.newUser("13900000002", "李四");
        // 21 offers by 李四 plus one by 王五 make 22: the first page holds 20, and one more page
        // brings the last 2.
        for (int i = 0; i < 21; i++) offer(buy, li, "100", i);
        offer(buy, host.server.newUser("13900000003", "王五"), "", 30, "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        openFromMyTab(R.id.btn_mybuy);
        host.runUntil(MyBuyActivity.class, 10000);
        waitFor("22个报价");
        host.current.findViewById(R.id.tv_offercount).performClick();
        host.runUntil(OfferListActivity.class, 10000);
        CustomListView list = host.current.findViewById(R.id.lv_offer_list);
        waitForRows(list, 20);
        // 王五's offer, with an empty price and two photos, shows as 电议 and 2张图片.
        waitFor("王五");
        assertTrue(host.texts().containsAll(Arrays.asList("王五", "电议", "2张图片", "李四", "100元/株/" + Common.getPriceType("2"), "江苏省南京市")));
        assertEquals("加载更多", footer(list));

        // Calls onScroll directly with first 0 and 22 of 22 rows visible, which reads as the end
        // of the list and starts a load-more.
        list.onScroll(list, 0, 22, 22);
        waitForRows(list, 22);
        // Once the last 2 offers arrive, the footer says there is no more data.
        assertEquals("没有更多数据", footer(list));
    }

    @Test
    public void rowsOpenTheOfferersShopOrPhotosAndOnlyMyRequestsShow() throws Exception {
        JsonObject buy = myBuy(), wang = host.server.newUser("13900000003", "王五");
        offer(buy, wang, "100", 2, "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        offer(buy, host.server.newUser("13900000002", "李四"), "90", 1);
        open(OfferListActivity.class, "buyId", id(buy));
        waitFor("李四");
        CustomListView list = host.current.findViewById(R.id.lv_offer_list);

        Intent shop = started(row(list, 0).findViewById(R.id.rl_user));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(id(wang), shop.getStringExtra("shopId"));
        Intent photos = started(row(list, 0).findViewById(R.id.tv_pic_count));
        assertEquals(ImageListBrowseActivity.class.getName(), photos.getComponent().getClassName());
        String url = host.server.url();
        assertEquals(Arrays.asList(url + "/lhbms/upload/a.jpg", url + "/lhbms/upload/b.jpg"), photos.getSerializableExtra("list"));
        // The second row's offer has no photos, so its tap only toasts.
        row(list, 1).findViewById(R.id.tv_pic_count).performClick();
        assertEquals("没有图片！", toast());

        add("buys", "id", "m2", "appid", id(wang), "title", "别人的求购", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        open(OfferListActivity.class, "buyId", "m2");
        // A buy request owned by another user is answered as not found.
        waitForToast("取报价列表失败！原因：  没有找到该信息");
    }

    @Test
    public void aFailedLoadEndsTheSpinnersAndTheNextLoadAsksForTheSamePage() throws Exception {
        JsonObject buy = myBuy(), li = host.server.newUser("13900000002", "李四");
        for (int i = 0; i < 21; i++) offer(buy, li, "100", i);
        open(OfferListActivity.class, "buyId", id(buy));
        LatelyCallActivityTest.failedLoadsEndAndTheNextAsksForTheSamePage(host, host.current.findViewById(R.id.lv_offer_list));
    }
}
