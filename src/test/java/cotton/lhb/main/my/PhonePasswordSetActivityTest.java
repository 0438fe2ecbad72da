/*
 * Runs the agent-search checks against the screen where a phone password is set. Each test makes
 * its own AppHost, signs in, sets the static LhbApp.userInfo, seeds agents and starts the screen
 * with the phone extra; tearDown stops the server of that test.
 */
package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;

import static cotton.lhb.main.LoginSteps.addAgents;
import static cotton.lhb.main.LoginSteps.click;
import static cotton.lhb.main.LoginSteps.type;
import static cotton.lhb.main.LoginSteps.searchTwoPages;

@RunWith(RobolectricTestRunner.class)
public class PhonePasswordSetActivityTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void agentSearchKeepsItsTextForTheNextPage() throws Exception {
        host = new AppHost();
        JsonObject me = host.signIn("13900000031", "13900000031");
        LhbApp.userInfo = LhbApp.gson.fromJson(me.toString(), BeanLogin.class);
        addAgents(host);
        // The phone extra is the signed-in user's number.
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordSetActivity.class).putExtra("phone", "13900000031"));
        searchTwoPages(host, "测试");
    }

    @Test
    public void failedRefreshAndLoadMoreEnd() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = LhbApp.gson.fromJson(host.signIn("13900000032", "13900000032").toString(), BeanLogin.class);
        addAgents(host);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordSetActivity.class).putExtra("phone", "13900000032"));
        // The agent list opens only after tv_agent is tapped, and its query is typed into
        // et_search rather than a SearchView.
        click(host, R.id.tv_agent);
        PhonePasswordActivityTest.failedLoadsEnd(host, host.current.findViewById(R.id.lv_agent), text -> type(host, R.id.et_search, text));
    }
}
