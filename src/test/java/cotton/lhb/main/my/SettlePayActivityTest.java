/*
 * Tests the agent's settlement screen. setUp signs in a user and makes them an agent with
 * AgentScreens.agent and "30"; member payments are seeded with pay, and settle waits for the
 * amount the screen offers before confirming its dialog. The tests check per-member rows against
 * the total an agent can settle, the settlement record written, the agent screen dropping to 0.00,
 * paging after failed loads, and the server refusing an amount that is too small or requests that
 * come too often.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.bean.CanPayUser;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.list;
import static cotton.lhb.main.my.AgentScreens.member;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettlePayActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        me = host.signIn("13800001211", "代理甲");
        // The shares below work out at 30 per 100 of each payment, so 400.00 gives 120.00.
        AgentScreens.agent(host, me, "30");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private void settle(String canSettle) throws Exception {
        waitFor(host, () -> text(host, R.id.tv_cansettle).equals("能结算：￥" + canSettle + "元"));
        host.current.findViewById(R.id.btn_settlepay).performClick();
        // Confirms the settlement with the dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
    }

    @Test
    public void agentSettlesWhatCanBeSettledAndTheAgentScreenShowsNothingLeft() throws Exception {
        JsonObject m1 = member(host, "13800001212", "会员一");
        pay(host, m1, "300.00", "2", daysAgo(5), "2099-01-01");
        pay(host, m1, "200.00", "2", daysAgo(6), null);
        // 会员一 pays 300.00 + 200.00 = 500.00, a share of 150.00; 会员二 pays 400.00, a share of
        // 120.00; together 270.00.
        pay(host, member(host, "13800001213", "会员二"), "400.00", "2", daysAgo(4), "2099-01-01");
        AgentScreens.openAgent(host);
        Activity agentScreen = host.current;
        waitFor(host, () -> text(host, R.id.tv_cansettle).equals("270.00"));
        host.current.findViewById(R.id.iv_settlepay).performClick();
        Activity settleScreen = host.runUntil(SettlePayActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("会员一") && host.texts().contains("120.00"));

        // One row a member, the member who paid twice with both payments and shares: the rows add up to the total.
        CustomListView rows = host.current.findViewById(R.id.lv_pay);
        List<String> shown = new ArrayList<>();
        // Reads only the data rows, from past the headers up to the footers.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            CanPayUser row = (CanPayUser) rows.getAdapter().getItem(i);
            shown.add(row.getUsername() + " " + row.getPaymentamount() + " " + row.getSettleamount());
        }
        // One row per member, and 150.00 + 120.00 adds up to the 270.00 total.
        assertEquals(Arrays.asList("会员二 400.00 120.00", "会员一 500.00 150.00"), shown);
        // Position 2 is 会员一's row, which opens their shop flagged fromMyFocus.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        host.runUntil(ShopInfoActivity.class, 10000);
        assertEquals(m1.get("id").getAsString(), host.current.getIntent().getStringExtra("shopId"));
        assertTrue(host.current.getIntent().getBooleanExtra("fromMyFocus", false));
        // Set back by hand so settle() finds the settle screen's views.
        host.current = settleScreen;

        settle("270.00");
        waitFor(host, () -> host.current.isFinishing());
        // The newest settlement record holds the amount and status 1.
        JsonObject record = list(host, "settlements").get(list(host, "settlements").size() - 1).getAsJsonObject();
        assertEquals("270.00", record.get("settlemoney").getAsString());
        assertEquals("1", record.get("settlestatus").getAsString());
        AgentScreens.back(host, agentScreen);
        waitFor(host, () -> text(host, R.id.tv_cansettle).equals("0.00"));
    }

    @Test
    public void aFailedLoadEndsItsIndicatorAndTheNextLoadMoreGetsThePageThatFailed() throws Exception {
        // 21 members at 100.00 each, with phones 13900000010 to 13900000030, fill a 20-row page
        // and leave one for the next.
        for (int i = 0; i < 21; i++) pay(host, member(host, "139000000" + (10 + i), "会员" + i), "100.00", "2", daysAgo(i + 1), null);
        AgentScreens.launch(host);
        host.start(new Intent(host.current, SettlePayActivity.class));
        CustomListView rows = host.current.findViewById(R.id.lv_pay);
        waitFor(host, () -> rows.getAdapter().getCount() == 20 + 2);
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ListGestures.pull(rows);
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        ShadowToast.reset();
        host.server.sessions.putAll(saved);
        ListGestures.pull(rows);
        waitFor(host, () -> rows.getAdapter().getCount() == 20 + 2);
        ListGestures.expireSessions(host);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> ShadowToast.showedToast("  取数据失败！原因：  请先登录"));
        host.server.sessions.putAll(saved);
        // Repeats the scroll on each poll until the 21st row arrives.
        waitFor(host, () -> {
            ListGestures.scrollToEnd(rows);
            return rows.getAdapter().getCount() == 21 + 2;
        });
    }

    @Test
    public void aRequestTakesSharesPaidUpToTheQueryNotBelowTheLowestNorTooOften() throws Exception {
        JsonObject m1 = member(host, "13800001212", "会员一");
        pay(host, m1, "300.00", "2", daysAgo(2), null);
        AgentScreens.launch(host);
        int before = list(host, "settlements").size();
        Intent settlePay = new Intent(host.current, SettlePayActivity.class);
        host.start(settlePay);
        // The single 300.00 payment gives 90.00.
        waitFor(host, () -> text(host, R.id.tv_cansettle).equals("能结算：￥90.00元"));
        // Sleeping over a second puts the next payment after the screen's query, so the request
        // covers only the 90.00 shown, which is below the lowest amount and is refused with no
        // record written.
        Thread.sleep(1100);
        pay(host, m1, "400.00", "2", AgentScreens.daysAgo(0), null);
        settle("90.00");
        waitFor(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("结算金额不能低于100元"));
        assertEquals(before, list(host, "settlements").size());

        host.start(settlePay);
        // A restart queries again: 300.00 + 400.00 give 210.00, which is accepted and written.
        settle("210.00");
        waitFor(host, () -> host.current.isFinishing());
        assertEquals(before + 1, list(host, "settlements").size());

        // Allows one request per day in the server config; the new 400.00 gives 120.00, and this
        // second request is refused with no record added.
        host.server.store.getAsJsonObject("sysconfig").addProperty("settletimes", "1");
        pay(host, m1, "400.00", "2", daysAgo(0), null);
        host.start(settlePay);
        settle("120.00");
        waitFor(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("每1天只能提交1次结算申请"));
        assertEquals(before + 1, list(host, "settlements").size());
    }
}
