/*
 * Drives the settlement-record list and one record's details screen in Robolectric against the
 * host's in-process server, seeding records and payments through the AgentScreens helpers. setUp
 * signs a user in and makes them an agent, and tearDown stops the server. One test checks that
 * paging loses no rows when a session expires during a pull or a load-more, or when a pull lands
 * while the next page loads. The other checks record states, that another agent's record stays
 * hidden, one record's payments and total, and the toast for a record that is not this user's.
 */
package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.member;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.record;
import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettleRecordActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The field is static, so it is cleared to keep an earlier test's login from carrying over
        // into signIn.
        LhbApp.userInfo = null;
        me = host.signIn("13800001241", "代理丁");
        AgentScreens.agent(host, me, "30");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /**
     * On a list of 41 rows, 20 shown: a failed pull ends; a pull while the next page loads is let go, so the page
     * is added to the full list; a failed load-more ends and the next asks for that page again: all rows show.
     */
    private void loseNoRowsToAPullOrAFailure(CustomListView rows) throws Exception {
        // Every count adds 2 to the row count for the two adapter items that are not rows, so 22
        // means the first page of 20.
        waitFor(host, () -> rows.getAdapter().getCount() == 20 + 2);
        ShadowToast.reset();
        // Returns the removed sessions; the same map restores them at both putAll calls.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ListGestures.pull(rows);
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        // A failed pull must also end the refreshing state.
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        host.server.sessions.putAll(saved);
        ListGestures.pull(rows);
        waitFor(host, () -> rows.getAdapter().getCount() == 20 + 2);
        ListGestures.scrollToEnd(rows);
        // Pulls while page two is still loading; expecting 42 means that page is added onto the
        // refreshed first page rather than dropped.
        ListGestures.pull(rows);
        waitFor(host, () -> rows.getAdapter().getCount() == 40 + 2);
        ShadowToast.reset();
        ListGestures.expireSessions(host);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        host.server.sessions.putAll(saved);
        // Scrolls again on each poll because after a failed load-more only a new scroll asks for
        // the page again; 43 means all 41 rows.
        waitFor(host, () -> {
            ListGestures.scrollToEnd(rows);
            return rows.getAdapter().getCount() == 41 + 2;
        });
    }

    @Test
    public void recordsAndARecordsPaymentsLoseNoRowsToAPullWhileMoreLoadsOrToAFailedLoad() throws Exception {
        JsonObject[] paid = new JsonObject[41];
        // All 41 payments go to record 100, so its details list needs three pages.
        for (int i = 0; i < 41; i++) paid[i] = pay(host, member(host, "139000000" + (10 + i), "会员" + i), "100.00", "2", daysAgo(i + 1), null);
        record(host, "100", me, "1230.00", "1", paid);
        // With record 100, these 40 records give the list 41 rows.
        for (int i = 1; i <= 40; i++) record(host, String.valueOf(i), me, "100.00", "1");
        AgentScreens.launch(host);
        host.start(new Intent(host.current, SettleRecordActivity.class));
        loseNoRowsToAPullOrAFailure(host.current.findViewById(R.id.lv_settlerecord));

        host.start(new Intent(host.current, SettleRecordDetailsActivity.class).putExtra("settleRecordId", "100"));
        loseNoRowsToAPullOrAFailure(host.current.findViewById(R.id.lv_details));
    }

    @Test
    public void recordsShowTheirStateAndOneRecordItsPaymentsAndTotal() throws Exception {
        JsonObject m1 = member(host, "13800001242", "会员甲");
        JsonObject m2 = member(host, "13800001243", "会员乙");
        record(host, "2", me, "210.00", "2", pay(host, m1, "300.00", "2", daysAgo(9), null), pay(host, m2, "400.00", "2", daysAgo(8), null));
        record(host, "3", me, "150.00", "3", pay(host, m1, "500.00", "2", daysAgo(7), null));
        // Record 4 belongs to another user, so its 120.00 must not reach this user's list.
        record(host, "4", host.server.newUser("13800001244", "别的代理"), "120.00", "1");
        AgentScreens.openAgent(host);
        host.current.findViewById(R.id.iv_settlepay).performClick();
        host.runUntil(SettlePayActivity.class, 10000);
        host.current.findViewById(R.id.rl_settle).performClick();
        host.runUntil(SettleRecordActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("已结算") && host.texts().contains("退回"));
        assertFalse(host.texts().contains("120.00"));

        CustomListView rows = host.current.findViewById(R.id.lv_settlerecord);
        // Child 1 is expected to be record 2's row, as the next wait shows its 210.00.
        rows.getChildAt(1).findViewById(R.id.tv_details).performClick();
        host.runUntil(SettleRecordDetailsActivity.class, 10000);
        waitFor(host, () -> text(host, R.id.tv_settleamount).equals("结算金额：￥210.00元") && host.texts().contains("会员乙"));
        // The two per-payment amounts add up to the record's 210.00.
        assertTrue(host.texts().contains("120.00") && host.texts().contains("90.00"));

        // Record 4 is not this user's, so its details end in the not-found toast.
        host.start(new Intent(host.current, SettleRecordDetailsActivity.class).putExtra("settleRecordId", "4"));
        waitFor(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("结算记录不存在"));
    }
}
