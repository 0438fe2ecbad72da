/*
 * Checks that the my-collections list shows only the signed-in user's collects, twenty rows to a
 * page. A row is expected to open the collected listing with the newest collect first. A second
 * test runs the shared failed-load check from LatelyCallActivityTest against this list.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cotton.lhb.R;
import cotton.lhb.main.homepage.SellDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest extends ShopAreaTestBase {

    @Test
    public void myCollectionsListNewestFirstInPagesAndOpenTheListing() throws Exception {
        String id = me.get("id").getAsString();
        String li = host.server.newUser("13900000002", "李四").get("id").getAsString();
        String newest = null;
        // Collect i gets createDate daysAgo(30 - i), so collect 21 (nine days ago) is the newest,
        // and newest ends as that listing's id.
        for (int i = 1; i <= 21; i++) {
            String sell = newest = add("sells", "appid", li, "title", "收藏苗木" + i, "sellstatus", "1", "refreshdate", daysAgo(1)).get("id").getAsString();
            add("collects", "userid", id, "sellid", sell, "createDate", daysAgo(30 - i));
        }
        // A collect by another user, with no createDate, which must not appear here.
        String other = add("sells", "appid", li, "title", "别人收藏", "sellstatus", "1", "refreshdate", daysAgo(1)).get("id").getAsString();
        add("collects", "userid", li, "sellid", other);

        Activity collect = fromMyTab(R.id.ll_mycollect, MyCollectActivity.class);
        waitFor("收藏苗木21");
        ListView list = collect.findViewById(R.id.lv_my_collect);
        assertFalse(host.texts().contains("别人收藏"));
        // A page holds 20 rows; a full page lets the list load the next one when scrolled to its end.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitUntil(() -> list.getAdapter().getCount() >= 20 + extra);
        // Scrolls by a full list height each poll until the 21st row arrives.
        waitUntil(() -> {
            list.scrollListBy(list.getHeight());
            return list.getAdapter().getCount() == 21 + extra;
        });
        // A further run must leave the count at 21: reaching the end again loads no page twice.
        host.run(300);
        assertEquals(21 + extra, list.getAdapter().getCount());

        // Position 1 is expected to be the newest collect's row, as the intent checked below
        // shows.
        list.performItemClick(null, 1, 1);
        Activity detail = host.runUntil(SellDetailActivity.class, 10000);
        assertEquals(newest, detail.getIntent().getStringExtra("sellId"));
        assertTrue(detail.getIntent().getBooleanExtra("fromMyCollect", false));
    }

    @Test
    public void aFailedLoadEndsTheSpinnersAndTheNextLoadAsksForTheSamePage() throws Exception {
        String id = me.get("id").getAsString(), li = host.server.newUser("13900000002", "李四").get("id").getAsString();
        // 21 collects, so a second page exists for the shared check.
        for (int i = 1; i <= 21; i++)
            add("collects", "userid", id, "sellid", add("sells", "appid", li, "title", "收藏苗木" + i, "sellstatus", "1", "refreshdate", daysAgo(1)).get("id").getAsString());
        Activity collect = fromMyTab(R.id.ll_mycollect, MyCollectActivity.class);
        LatelyCallActivityTest.failedLoadsEndAndTheNextAsksForTheSamePage(host, collect.findViewById(R.id.lv_my_collect));
    }
}
