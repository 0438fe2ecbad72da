package cotton.lhb.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfferListActivityTest extends MyAreaTestBase {
    private JsonObject myBuy() {
        return add("buys", "id", "1", "appid", me.get("id").getAsString(), "title", "求购香樟", "pid", "1", "buystatus", "1",
                "offercount", "21", "createDate", "2026-01-01 10:00:00");
    }

    private View row(CustomListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static String footer(CustomListView list) {
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return ((android.widget.TextView) ((android.view.ViewGroup) footer).getChildAt(1)).getText().toString();
    }

    @Test
    public void showsTheOffersOnMyRequestPageByPage() throws Exception {
        JsonObject buy = myBuy(), li = host.server.newUser("13900000002", "李四");
        for (int i = 10; i < 31; i++) offer(buy, li, "100", "2026-01-02 10:00:" + i);
        offer(buy, host.server.newUser("13900000003", "王五"), "", "2026-01-03 10:00:00", "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        openFromMyTab(R.id.btn_mybuy);
        host.runUntil(MyBuyActivity.class, 10000);
        waitFor("21个报价");
        host.current.findViewById(R.id.tv_offercount).performClick();
        host.runUntil(OfferListActivity.class, 10000);
        CustomListView list = host.current.findViewById(R.id.lv_offer_list);
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 20 + extra; i++) host.run(100);
        assertEquals(20 + extra, list.getAdapter().getCount());
        assertTrue(host.texts().containsAll(Arrays.asList("王五", "电议", "2张图片", "李四", "100元/株/" + cotton.lhb.utils.Common.getPriceType("2"), "江苏省南京市")));

        assertEquals("加载更多", footer(list));
        list.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 22 + extra; i++) host.run(100);
        assertEquals(22 + extra, list.getAdapter().getCount());
        assertEquals("没有更多数据", footer(list));
    }

    @Test
    public void rowsOpenTheOfferersShopOrPhotosAndOnlyMyRequestsShow() throws Exception {
        JsonObject buy = myBuy(), wang = host.server.newUser("13900000003", "王五");
        offer(buy, wang, "100", "2026-01-03 10:00:00", "/lhbms/upload/a.jpg", "/lhbms/upload/b.jpg");
        offer(buy, host.server.newUser("13900000002", "李四"), "90", "2026-01-02 10:00:00");
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), OfferListActivity.class).putExtra("buyId", "1"));
        waitFor("李四");
        CustomListView list = host.current.findViewById(R.id.lv_offer_list);

        Intent shop = started(row(list, 0).findViewById(R.id.rl_user));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(wang.get("id").getAsString(), shop.getStringExtra("shopId"));
        Intent photos = started(row(list, 0).findViewById(R.id.tv_pic_count));
        assertEquals(ImageListBrowseActivity.class.getName(), photos.getComponent().getClassName());
        String url = host.server.url();
        assertEquals(new ArrayList<>(Arrays.asList(url + "/lhbms/upload/a.jpg", url + "/lhbms/upload/b.jpg")), photos.getSerializableExtra("list"));
        row(list, 1).findViewById(R.id.tv_pic_count).performClick();
        assertEquals("没有图片！", toast());

        add("buys", "id", "2", "appid", wang.get("id").getAsString(), "title", "别人的求购", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        host.start(new Intent(RuntimeEnvironment.getApplication(), OfferListActivity.class).putExtra("buyId", "2"));
        waitForToast("取报价列表失败！原因：  没有找到该信息");
    }
}
