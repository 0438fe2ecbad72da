/*
 * Checks the my-agent screen reached from settings for a user who is not an agent. setUp makes a
 * separate user an agent and signs in another, plain user. The first test binds the agent through
 * agentid in both the server record and the saved log-in, then checks the agent details and that
 * tapping the phone dials after confirmation. The second test binds an agent found by searching
 * its number and checks that my agent shows it on return.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAgentActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        // The agent is a second user who is never signed in. The signed-in user only refers to it.
        AgentScreens.agent(host, host.server.newUser("13800001261", "代理己"), "30");
        me = host.signIn("13800001262", "用户庚");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private void openMyAgent() throws Exception {
        AgentScreens.openMyTab(host);
        host.current.findViewById(R.id.iv_setting).performClick();
        host.runUntil(MoreSettingActivity.class, 10000);
        host.current.findViewById(R.id.ll_myagent).performClick();
        host.runUntil(MyAgentActivity.class, 10000);
    }

    @Test
    public void myAgentShowsTheBoundAgentAndDialsIt() throws Exception {
        me.addProperty("agentid", "t1");
        // The saved log-in is rewritten with agentid as well, since the app restores the current
        // user from it.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", me.toString()).commit();
        openMyAgent();
        waitFor(host, () -> text(host, R.id.tv_phone).equals("手机：13800001261"));
        assertEquals("测试代理", text(host, R.id.tv_agentname));
        assertEquals("工号：DL900", text(host, R.id.tv_agentno));
        assertEquals("代理区域：江苏省南京市", text(host, R.id.tv_address));

        host.current.findViewById(R.id.tv_phone).performClick();
        // Tapping the phone first asks for confirmation in a dialog that shows the number.
        assertEquals("13800001261", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_text_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
        Intent dial = shadowOf(host.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001261", dial.getDataString());
    }

    /** Needs findagent (issue 6, AccountCalls). */
    @Test
    public void withNoAgentTheUserBindsOneFoundBySearchAndSeesIt() throws Exception {
        openMyAgent();
        Activity myAgent = host.current;
        host.current.findViewById(R.id.btn_bind).performClick();
        host.runUntil(BindAgentActivity.class, 10000);
        ((EditText) host.current.findViewById(R.id.et_search)).setText("DL900");
        // Waits until the search has narrowed the list to the agent with that number.
        waitFor(host, () -> host.texts().contains("测试代理") && !host.texts().contains("江苏苗木代理"));
        CustomListView rows = host.current.findViewById(R.id.lv_agent);
        // Position 1 is the first agent row after the list's header; the confirm dialog that
        // follows binds it.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
        waitFor(host, () -> host.current.isFinishing());
        // Binding stored the agent's id on the server record.
        assertEquals("t1", me.get("agentid").getAsString());

        AgentScreens.back(host, myAgent);
        // Back on my agent, the screen reloads and shows the bound agent's number.
        waitFor(host, () -> text(host, R.id.tv_agentno).equals("工号：DL900"));
    }
}
