/*
 * Checks the agent screen and the settings screen of a non-agent. In the first test the signed-in
 * user becomes an agent with a 30 share and gets two paid members and one settlement record. The
 * screen's agent details, amounts and expiring count are checked, then the expiring-members list
 * is opened from it. The second test opens settings for a user who was never made an agent and
 * expects the agent row to be hidden.
 */
package cotton.lhb.main.my;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.member;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IMAgentActivityTest {
    private AppHost host;
    /**
     * The server's record for the signed-in user, which the first test turns into an agent.
     */
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        me = host.signIn("13800001221", "代理乙");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void agentScreenShowsTheAgentItsSharesAndExpiringMembersAndOpensTheirLists() throws Exception {
        AgentScreens.agent(host, me, "30");
        // This member's term ends in ten days, so it is expiring; the second member's ends in 364
        // days.
        JsonObject expiring = member(host, "13800001222", "快到期");
        JsonObject settled = pay(host, expiring, "300.00", "2", daysAgo(355), LocalDate.now().plusDays(10).toString());
        pay(host, member(host, "13800001223", "新会员"), "500.00", "2", daysAgo(1), LocalDate.now().plusDays(364).toString());
        // A settlement of 90.00 against the expiring member's payment, shown below as the amount
        // already settled.
        AgentScreens.record(host, "300", me, "90.00", "2", settled);

        AgentScreens.openAgent(host);
        // Waiting on the agent name first means the agent reply has arrived before the other
        // fields are read.
        waitFor(host, () -> text(host, R.id.tv_name).equals("测试代理"));
        assertEquals("DL900", text(host, R.id.tv_no));
        assertEquals("正常", text(host, R.id.tv_status));
        assertEquals("30%", text(host, R.id.tv_proportion));
        assertEquals("江苏省南京市", text(host, R.id.tv_agentadress));
        assertEquals("150.00", text(host, R.id.tv_cansettle));
        assertEquals("90.00", text(host, R.id.tv_alreadysettle));
        // The hint shows a count of one, matching the single member whose term is near its end.
        assertEquals("1", text(host, R.id.tv_hint));
        assertEquals("1)每1天能提交7次结算申请;", text(host, R.id.tv_hint1));

        host.current.findViewById(R.id.iv_expiremember).performClick();
        // Tapping the expiring-members icon hides the count hint at once, before the list screen
        // opens.
        assertEquals(View.GONE, host.current.findViewById(R.id.tv_hint).getVisibility());
        host.runUntil(ExpireMemberActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("剩余10天"));
        // Only the expiring member is listed; the member with almost a year left is not.
        assertFalse(host.texts().contains("新会员"));
    }

    @Test
    public void settingsOfAUserWhoIsNoAgentShowNoAgentRow() throws Exception {
        AgentScreens.openMyTab(host);
        host.current.findViewById(R.id.iv_setting).performClick();
        host.runUntil(MoreSettingActivity.class, 10000);
        // Waiting for the user's phone to show means settings has finished loading before the
        // agent row is checked.
        waitFor(host, () -> text(host, R.id.tv_phone).equals("13800001221"));
        assertEquals(View.GONE, host.current.findViewById(R.id.ll_agent).getVisibility());
    }
}
