/*
 * Checks that the expiring-members list pages correctly when a load fails or loads overlap. setUp
 * signs in a user, makes them an agent and launches the app. The test then fills the server with
 * 45 paid members whose terms end in ten days. It opens ExpireMemberActivity and hands its list to
 * the paging check shared with MyMemberActivityTest.
 */
package cotton.lhb.main.my;

import android.content.Intent;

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

@RunWith(RobolectricTestRunner.class)
public class ExpireMemberActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The current user is static, so it is cleared to stop a user left by an earlier test from
        // leaking in.
        LhbApp.userInfo = null;
        AgentScreens.agent(host, host.signIn("13800001271", "代理辛"), "30");
        AgentScreens.launch(host);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void expiringMemberPagesSurviveFailedAndOverlappingLoads() throws Exception {
        // Counting from 10 to 54 gives 45 members with 11-digit phones. Each paid 355 days ago
        // with an end date ten days ahead, so each one counts as expiring.
        for (int i = 10; i < 55; i++)
            pay(host, member(host, "139000012" + i, "到期" + i), "300.00", "2", daysAgo(355), LocalDate.now().plusDays(10).toString());
        host.start(new Intent(host.current, ExpireMemberActivity.class));
        // Passed null as the third argument, pageThrough runs its paging checks on this screen's
        // list.
        MyMemberActivityTest.pageThrough(host, host.current.findViewById(R.id.lv_expiremember), null);
    }
}
