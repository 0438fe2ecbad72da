/*
 * Covers the wallet balance screen and the payments detail list. Each test builds a fresh AppHost
 * with a fake server, clears the static LhbApp.userInfo and signs in, seeds payments through
 * AgentScreens.pay, then drives the screens and waits on the text shown or on adapter counts.
 * Paging checks count two adapter rows beyond the data rows. Failure checks remove the server
 * sessions with ListGestures.expireSessions and put them back, to show that a failed load neither
 * leaves its indicator up nor skips a page.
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
import cotton.lhb.bean.Payment;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * The toast a detail-list load shows when the server finds no session, leading spaces
     * included.
     */
    private static final String FAILED = "  取数据失败！原因：  请先登录";
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // userInfo is static, so it is cleared before each sign-in to keep one test's user from
        // reaching the next test.
        LhbApp.userInfo = null;
        me = host.signIn("13800001201", "钱包用户");
    }

    @After
    public void tearDown() {
        // Stops the fake server that this test's AppHost started.
        host.server.stop();
    }

    private CustomListView payments() {
        return host.current.findViewById(R.id.lv_payments);
    }

    /** Scrolls the payments to their end until that many rows are listed. */
    private void loadUntil(int rows) throws Exception {
        waitFor(host, () -> {
            ListGestures.scrollToEnd(payments());
            // The scroll sits inside the polled condition, so the load-more gesture is repeated on
            // each poll until the count is reached; the +2 counts the list's two rows that hold no
            // payment.
            return payments().getAdapter().getCount() == rows + 2;
        });
    }

    @Test
    public void walletShowsIncomeLessSpendingAndItsDetailsByTab() throws Exception {
        pay(host, me, "500.00", "1", daysAgo(3), null);
        pay(host, me, "300.00", "2", daysAgo(2), "2099-01-01");
        // The other user's 50.00 must not count: the balance is 500.00 of type 1 less 300.00 of
        // type 2, which gives 200.00.
        pay(host, host.server.newUser("13800001202", "别人"), "50.00", "1", daysAgo(1), null);
        AgentScreens.openMyTab(host);
        host.current.findViewById(R.id.btn_mywallet).performClick();
        host.runUntil(MyWalletActivity.class, 10000);
        waitFor(host, () -> text(host, R.id.tv_money).equals("200.00"));

        host.current.findViewById(R.id.tv_detail).performClick();
        host.runUntil(PaymentsDetailsActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("-300.00") && host.texts().contains("+500.00"));
        host.current.findViewById(R.id.rl_outcome).performClick();
        // The outcome tab drops the +500.00 row while the -300.00 row stays.
        waitFor(host, () -> !host.texts().contains("+500.00"));
        assertTrue(host.texts().contains("-300.00"));
    }

    @Test
    public void detailsPageByTwentyAndEndWithNoMoreData() throws Exception {
        // Seeds 25 payments of 0.00 to 24.00, dated 30 down to 6 days ago, so 24.00 is the newest;
        // the first page holds 20 of them.
        for (int i = 0; i < 25; i++) pay(host, me, i + ".00", "1", daysAgo(30 - i), null);
        AgentScreens.launch(host);
        host.start(new Intent(host.current, PaymentsDetailsActivity.class));
        waitFor(host, () -> payments().getAdapter().getCount() == 20 + 2);
        // +24.00 on the first page shows that the newest payments come first.
        waitFor(host, () -> host.texts().contains("+24.00"));
        assertTrue(host.texts().contains("+24.00"));
        ListGestures.scrollToEnd(payments());
        waitFor(host, () -> payments().getAdapter().getCount() == 25 + 2);
        // A second scroll past the 25th row finds nothing more, and the footer shows the
        // no-more-data text.
        ListGestures.scrollToEnd(payments());
        host.run(200);
        assertTrue(host.texts().contains(host.current.getString(R.string.nomore_data)));
    }

    @Test
    public void aTabTappedWhileTheListLoadsShowsItsOwnRowsAndLoadsMoreWithoutSkipping() throws Exception {
        for (int i = 0; i < 25; i++) pay(host, me, i + ".00", "1", daysAgo(30 - i), null);
        // One spending payment among 25 income payments, so the outcome tab must end with exactly
        // one row.
        pay(host, me, "300.00", "2", daysAgo(2), null);
        AgentScreens.launch(host);
        host.start(new Intent(host.current, PaymentsDetailsActivity.class));
        waitFor(host, () -> payments().getAdapter().getCount() == 20 + 2);
        // Switches to the income tab right after the first page has loaded, then loads more; all
        // 25 income rows must follow, none skipped.
        host.current.findViewById(R.id.rl_income).performClick();
        ListGestures.scrollToEnd(payments());
        loadUntil(25);
        // Items 1 to 25 are the data rows, since item 0 is the leading non-data row.
        for (int i = 1; i <= 25; i++) assertEquals("1", ((Payment) payments().getAdapter().getItem(i)).getPaymenttype());

        host.current.findViewById(R.id.rl_all).performClick();
        // Two tabs tapped in a row: the outcome tab must end with only its own row, not with rows
        // from the all tab's load.
        host.current.findViewById(R.id.rl_outcome).performClick();
        waitFor(host, () -> payments().getAdapter().getCount() == 1 + 2 && host.texts().contains("-300.00"));
    }

    @Test
    public void aFailedLoadEndsItsIndicatorAndTheNextLoadMoreGetsThePageThatFailed() throws Exception {
        for (int i = 0; i < 25; i++) pay(host, me, i + ".00", "1", daysAgo(30 - i), null);
        AgentScreens.launch(host);
        host.start(new Intent(host.current, PaymentsDetailsActivity.class));
        waitFor(host, () -> payments().getAdapter().getCount() == 20 + 2);
        // Keeps the removed sessions so they can be put back below.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ListGestures.pull(payments());
        waitFor(host, () -> ShadowToast.showedToast(FAILED));
        // The failed pull-to-refresh must clear its refreshing indicator.
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        // Clears the recorded toasts so the next wait cannot match the first failure.
        ShadowToast.reset();
        host.server.sessions.putAll(saved);
        ListGestures.pull(payments());
        waitFor(host, () -> payments().getAdapter().getCount() == 20 + 2);

        // A second failure, this time on load-more; once the sessions are back, loadUntil(25)
        // shows that the page that failed is asked for again.
        ListGestures.expireSessions(host);
        ListGestures.scrollToEnd(payments());
        waitFor(host, () -> ShadowToast.showedToast(FAILED));
        host.server.sessions.putAll(saved);
        loadUntil(25);
    }

    @Test
    public void aFailedLoadSaysTheWalletFailed() throws Exception {
        AgentScreens.launch(host);
        // With every session gone, the wallet load fails with its own toast text and the money
        // field stays empty.
        host.server.sessions.clear();
        host.start(new Intent(host.current, MyWalletActivity.class));
        waitFor(host, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("请先登录"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("  获取钱包失败"));
        assertEquals("", text(host, R.id.tv_money));
    }
}
