/*
 * Robolectric tests of the agent's divide-details screen, which lists member payments on an
 * undivided tab and a tab of payments held in settlement requests. setUp signs in a user and makes
 * it agent t1 with a 30 percent share. The AgentScreens helpers seed members linked to t1, their
 * payments and the agent's settlement records. The first two tests drive paging of the undivided
 * list: 21 members fill a first page of 20, and loading more brings the 21st, with adapter counts
 * 2 above the row count. The last test checks which tab each payment lands on, going by the state
 * of its request.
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
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static cotton.lhb.main.my.AgentScreens.record;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DivideDetailsActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        me = host.signIn("13800001251", "代理戊");
        // At 30 percent, a 300.00 payment gives 90.00 and a 200.00 one gives 60.00.
        AgentScreens.agent(host, me, "30");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private CustomListView undivided() {
        return host.current.findViewById(R.id.lv_nodivide);
    }

    /** 21 members' undivided shares and one settled, with the screen open on the first 20 of them. */
    private void openOnTwentyOneMembers() throws Exception {
        // Twenty-one members, each with one payment of type 2 of 100.00, made one more day back
        // each time, and none in a request.
        for (int i = 0; i < 21; i++) pay(host, member(host, "139000000" + (10 + i), "会员" + i), "100.00", "2", daysAgo(i + 1), null);
        // Request 5, settled (status 2), holds one more member's payment, so that member shows
        // only on the other tab.
        record(host, "5", me, "150.00", "2", pay(host, member(host, "13800001254", "结算会员"), "500.00", "2", daysAgo(30), null));
        AgentScreens.launch(host);
        // Starts the screen directly over the main screen instead of going through settings.
        host.start(new Intent(host.current, DivideDetailsActivity.class));
        waitFor(host, () -> undivided().getAdapter().getCount() == 20 + 2);
    }

    private void loadAll() throws Exception {
        waitFor(host, () -> {
            // Scrolls to the end on each check until the 21st row has been added.
            ListGestures.scrollToEnd(undivided());
            return undivided().getAdapter().getCount() == 21 + 2;
        });
    }

    @Test
    public void aTabTappedWhileTheOtherLoadsLoadsTooAndLoadingMoreMeanwhileSkipsNoPage() throws Exception {
        openOnTwentyOneMembers();
        host.current.findViewById(R.id.rl_wjs).performClick();
        host.current.findViewById(R.id.rl_yjs).performClick();
        waitFor(host, () -> host.texts().contains("结算会员"));
        host.current.findViewById(R.id.rl_wjs).performClick();
        ListGestures.scrollToEnd(undivided());
        loadAll();
    }

    @Test
    public void aFailedLoadEndsItsIndicatorAndTheNextLoadMoreGetsThePageThatFailed() throws Exception {
        openOnTwentyOneMembers();
        // Removes the server's sessions and keeps them, so they can be put back later and the
        // requests succeed again.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ListGestures.pull(undivided());
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        // A failed refresh must not leave the refreshing indicator on screen.
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        // Cleared so that the next wait only matches a toast from the failing load-more.
        ShadowToast.reset();
        host.server.sessions.putAll(saved);
        ListGestures.pull(undivided());
        // With the sessions back, a refresh loads the first page of 20 again.
        waitFor(host, () -> undivided().getAdapter().getCount() == 20 + 2);
        ListGestures.expireSessions(host);
        ListGestures.scrollToEnd(undivided());
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        host.server.sessions.putAll(saved);
        // After the failed load-more, the next one must fetch that same page, with the 21st row.
        loadAll();
    }

    @Test
    public void sharesNotInALiveRequestAreUndividedTheOthersShowTheirRequestsState() throws Exception {
        pay(host, member(host, "13800001252", "未申请"), "300.00", "2", daysAgo(9), null);
        record(host, "6", me, "120.00", "1", pay(host, member(host, "13800001253", "审批会员"), "400.00", "2", daysAgo(8), null));
        record(host, "5", me, "150.00", "2", pay(host, member(host, "13800001254", "结算会员"), "500.00", "2", daysAgo(7), null));
        record(host, "4", me, "60.00", "3", pay(host, member(host, "13800001255", "退回会员"), "200.00", "2", daysAgo(6), null));
        AgentScreens.openAgent(host);
        host.current.findViewById(R.id.iv_dividedetails).performClick();
        host.runUntil(DivideDetailsActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("未申请") && host.texts().contains("退回会员"));
        // 30 percent of 300.00 and 200.00.
        assertTrue(host.texts().contains("90.00") && host.texts().contains("60.00"));
        assertFalse(host.texts().contains("审批会员") || host.texts().contains("结算会员"));

        host.current.findViewById(R.id.rl_yjs).performClick();
        waitFor(host, () -> host.texts().contains("审批中") && host.texts().contains("已结算"));
        assertTrue(host.texts().contains("审批会员") && host.texts().contains("120.00") && host.texts().contains("150.00"));
        assertFalse(host.texts().contains("退回会员"));
    }
}
