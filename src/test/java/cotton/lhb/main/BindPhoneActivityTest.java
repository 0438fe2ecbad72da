/*
 * Robolectric tests for binding a phone number to a user who has none, as after a WeChat login.
 * setUp signs in through the host with an empty phone number and copies that session into the
 * global user. Each test then starts BindPhoneActivity and drives it through LoginSteps helpers,
 * which type, click and wait on the host's looper. tearDown stops the server.
 */
package cotton.lhb.main;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.my.PhonePasswordActivityTest;

import static cotton.lhb.main.LoginSteps.addAgents;
import static cotton.lhb.main.LoginSteps.click;
import static cotton.lhb.main.LoginSteps.saved;
import static cotton.lhb.main.LoginSteps.searchTwoPages;
import static cotton.lhb.main.LoginSteps.smsCode;
import static cotton.lhb.main.LoginSteps.type;
import static cotton.lhb.main.LoginSteps.waitFor;
import static cotton.lhb.main.LoginSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // An empty first argument leaves the account without a mobile number, so the bind screen
        // has something to do.
        me = host.signIn("", "微信用户");
        LhbApp.userInfo = LhbApp.gson.fromJson(me.toString(), BeanLogin.class);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void agentPagesAddUpWrongCodeOrTakenPhoneIsRefusedFailedSearchSaysSo() throws Exception {
        addAgents(host);
        // Registers a second account that already owns 13900000021, so that number can be refused.
        host.server.newUser("13900000021", "已绑定");
        host.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        // Agent search results must add up across two pages before the bind steps start.
        searchTwoPages(host, "测试");

        click(host, R.id.ll_top);
        type(host, R.id.et_phone, "13900000022");
        click(host, R.id.btn_code);
        waitFor(host, () -> host.server.store.has("verifycodes"), "code sent");
        // A seven-digit code cannot match the one the server sent, so the bind is refused with the
        // server's reason.
        type(host, R.id.et_code, "1234567");
        click(host, R.id.btn_ok);
        waitForToast(host, "绑定失败！原因：  验证码错误");
        // The same screen then tries a number that another account owns, and gets a separate
        // message.
        type(host, R.id.et_phone, "13900000021");
        click(host, R.id.btn_ok);
        waitForToast(host, "该手机号已绑定其他账号");
        // After both refusals the signed-in account's mobile is still empty on the server.
        assertEquals("", me.get("mobile").getAsString());

        // Clearing the sessions makes the next search fail as not signed in; the screen must
        // report it and stay open.
        host.server.sessions.clear();
        type(host, R.id.et_search, "测试代理2");
        waitForToast(host, "查找代理商失败！原因：  请先登录");
        assertTrue(!host.current.isFinishing());
    }

    @Test
    public void aPhoneBoundWithoutAnAgentIsSavedAsSentForTheNextStart() throws Exception {
        // With ifenable set to "0", binding needs no agent, so the code alone completes it.
        host.server.store.getAsJsonObject("sysconfig").addProperty("ifenable", "0");
        host.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        type(host, R.id.et_phone, "13900000023");
        click(host, R.id.btn_code);
        waitFor(host, () -> host.server.store.has("verifycodes"), "code sent");
        type(host, R.id.et_code, smsCode(host, "13900000023"));
        click(host, R.id.btn_ok);
        // The phone field is changed after OK. The saved user must keep the number that was
        // actually sent, 13900000023.
        type(host, R.id.et_phone, "13900000024");
        waitFor(host, host.current::isFinishing, "bound");
        assertEquals("13900000023", LhbApp.gson.fromJson(saved("userInfo", "userInfo"), BeanLogin.class).getMobile());
    }

    @Test
    public void failedRefreshAndLoadMoreEnd() throws Exception {
        addAgents(host);
        host.start(new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
        click(host, R.id.tv_agent);
        // Reuses the shared check that a failed refresh and a failed load-more both stop their
        // spinners, searching through this screen's field.
        PhonePasswordActivityTest.failedLoadsEnd(host, host.current.findViewById(R.id.lv_agent), text -> type(host, R.id.et_search, text));
    }
}
