/*
 * Checks the recent-contacts screen. The first test seeds call records and expects, for the last
 * month, each caller to be listed and counted once. Tapping a row opens that caller's shop. The
 * second test, with failedLoadsEndAndTheNextAsksForTheSamePage, expires the server's sessions so
 * that a refresh and a load of more rows fail. It then restores the sessions and checks that the
 * same page is asked for again and that overlapping loads leave each row once. ListGestures
 * supplies the pulls, scrolls and session handling, and until polls the host until a condition
 * holds.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;
import cotton.lhb.utils.DateUtil;
import cotton.lhb.view.CustomListView;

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
        // Four calls to the signed-in user: one caller twice, at 3 and 1 days ago, a second caller
        // 2 days ago, and a third 40 days ago.
        add("callrecords", "userid", id, "calledby", li, "phone", "13900000002", "createDate", daysAgo(3));
        add("callrecords", "userid", id, "calledby", wang, "phone", "13900000003", "createDate", daysAgo(2));
        add("callrecords", "userid", id, "calledby", li, "phone", "13900000002", "createDate", daysAgo(1));
        add("callrecords", "userid", id, "calledby", zhao, "phone", "13900000004", "createDate", daysAgo(40));
        // A call recorded against another user, which must not appear in this user's list.
        add("callrecords", "userid", wang, "calledby", zhao, "phone", "13900000004");

        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        main.findViewById(R.id.tv_tab_my).performClick();
        waitFor("2个"); // the people called since a month ago, not the 4 calls
        main.findViewById(R.id.ll_lastcontact).performClick();
        Activity calls = host.runUntil(LatelyCallActivity.class, 10000);
        waitFor("李四");
        // Two callers within the month, so the second caller's repeat and the 40-day-old call add
        // nothing.
        assertEquals("2", text(calls, R.id.tv_count));
        assertTrue(host.texts().contains("王五"));
        assertFalse(host.texts().contains("赵六"));
        assertEquals("自" + DateUtil.getMonthAgo(new java.util.Date()) + "以来您一共联系过", text(calls, R.id.tv_startdate));
        ListView list = calls.findViewById(R.id.lv_latelycall);
        // Header and footer views are subtracted so that only caller rows are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 1 is the first row after the header; it opens the shop of the caller called
        // twice.
        list.performItemClick(null, 1, 1);
        Activity shop = host.runUntil(ShopInfoActivity.class, 10000);
        assertEquals(li, shop.getIntent().getStringExtra("shopId"));
        waitFor("李四");
    }

    @Test
    public void aFailedLoadEndsTheSpinnersAndTheNextLoadAsksForTheSamePage() throws Exception {
        String id = me.get("id").getAsString();
        // 21 callers give one full page of 20 plus one row left for a second page.
        for (int i = 0; i < 21; i++)
            add("callrecords", "userid", id, "calledby", host.server.newUser("139000001" + (10 + i), "联系人" + i).get("id").getAsString(), "phone", "1");
        Activity calls = fromMyTab(R.id.ll_lastcontact, LatelyCallActivity.class);
        failedLoadsEndAndTheNextAsksForTheSamePage(host, calls.findViewById(R.id.lv_latelycall));
    }

    /**
     * On a list of 21 rows, 20 of them shown: a refresh and a load of more rows that fail end their spinners, and
     * the next load of more rows, once the sessions are back, brings the 21st row (the page that failed). Then a
     * pull while more rows load leaves the rows as page 1 then page 2, each once.
     */
    static void failedLoadsEndAndTheNextAsksForTheSamePage(AppHost host, CustomListView list) throws Exception {
        // 22 is 20 rows plus the header and footer that rows skips.
        until(host, () -> list.getAdapter().getCount() == 22);
        // The returned sessions are put back later to make the following loads succeed again.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        int toasts = ShadowToast.shownToastCount();
        ListGestures.pull(list);
        until(host, () -> ShadowToast.shownToastCount() > toasts);
        // After a failed refresh, no refreshing label is left on screen.
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        host.server.sessions.putAll(saved);
        ListGestures.pull(list);
        until(host, () -> list.getAdapter().getCount() == 22);

        ListGestures.expireSessions(host);
        int toasts2 = ShadowToast.shownToastCount();
        // This load of more rows fails while the sessions are expired and shows a toast.
        ListGestures.scrollToEnd(list);
        until(host, () -> ShadowToast.shownToastCount() > toasts2);
        host.server.sessions.putAll(saved);
        ListGestures.scrollToEnd(list);
        // 23 entries means the 21st row came in, so the retry asked for page 2 again and not page
        // 3.
        until(host, () -> list.getAdapter().getCount() == 23);

        List<String> rows = rows(list);
        // All 21 rows differ, so no row was added twice.
        assertEquals(21, rows.stream().distinct().count());
        ListGestures.pull(list);
        until(host, () -> list.getAdapter().getCount() == 22);
        ListGestures.scrollToEnd(list);
        // A pull started while page 2 is still loading.
        ListGestures.pull(list);
        until(host, () -> list.getAdapter().getCount() == 23);
        host.run(500);
        // The rows, compared by content, are the same as before and in the same order.
        assertEquals(rows, rows(list));
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
    }

    /**
     * Turns each row between the header and the footer into JSON, so lists can be compared by
     * content.
     */
    private static List<String> rows(CustomListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) rows.add(new Gson().toJson(list.getAdapter().getItem(i)));
        return rows;
    }

    private static void until(AppHost host, BooleanSupplier condition) throws Exception {
        // Runs the host 100 ms at a time for up to 100 rounds, about 10 seconds of app time. The
        // assertion then lists the screen's texts if the condition still fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.run(100);
        assertTrue("shown: " + host.texts(), condition.getAsBoolean());
    }
}
