package cotton.lhb.main.my;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cotton.lhb.R;
import cotton.lhb.main.MainActivity;
import cotton.lhb.utils.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LatelyCallActivityTest extends ShopAreaTestBase {

    @Test
    public void recentContactsSinceAMonthAgoOnceEachAndCountedOnceOpenTheShop() throws Exception {
        String id = me.get("id").getAsString();
        String li = host.server.newUser("13900000002", "李四").get("id").getAsString();
        String wang = host.server.newUser("13900000003", "王五").get("id").getAsString();
        String zhao = host.server.newUser("13900000004", "赵六").get("id").getAsString();
        add("callrecords", "userid", id, "calledby", li, "phone", "13900000002", "createDate", daysAgo(3));
        add("callrecords", "userid", id, "calledby", wang, "phone", "13900000003", "createDate", daysAgo(2));
        add("callrecords", "userid", id, "calledby", li, "phone", "13900000002", "createDate", daysAgo(1));
        add("callrecords", "userid", id, "calledby", zhao, "phone", "13900000004", "createDate", daysAgo(40));
        add("callrecords", "userid", wang, "calledby", zhao, "phone", "13900000004");

        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        main.findViewById(R.id.tv_tab_my).performClick();
        waitFor("2个"); // the people called since a month ago, not the 4 calls
        main.findViewById(R.id.ll_lastcontact).performClick();
        Activity calls = host.runUntil(LatelyCallActivity.class, 10000);
        waitFor("李四");
        assertEquals("2", text(calls, R.id.tv_count));
        assertTrue(host.texts().contains("王五"));
        assertFalse(host.texts().contains("赵六"));
        assertEquals("自" + DateUtil.getMonthAgo(new java.util.Date()) + "以来您一共联系过", text(calls, R.id.tv_startdate));
        ListView list = calls.findViewById(R.id.lv_latelycall);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.performItemClick(null, 1, 1);
        Activity shop = host.runUntil(ShopInfoActivity.class, 10000);
        assertEquals(li, shop.getIntent().getStringExtra("shopId"));
        waitFor("李四");
    }
}
