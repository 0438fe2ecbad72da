/*
 * Drives the WeChat log-in path end to end under Robolectric, against the in-process server that
 * AppHost owns and whose JSON store the tests both seed and read back. Each test gets a fresh
 * host, with no logged-in user, the WeChat flag cleared and the first-run notice marked as seen.
 * WeChat's answer is fed in through weChatReplies. The LoginSteps helpers then click, type and
 * wait on whichever screen host.current holds. Results go back through back() one screen at a
 * time, from the innermost screen outward, so the calls must follow the order in which the screens
 * were opened.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.wxapi.WXEntryActivity;

import static cotton.lhb.main.LoginSteps.back;
import static cotton.lhb.main.LoginSteps.click;
import static cotton.lhb.main.LoginSteps.saved;
import static cotton.lhb.main.LoginSteps.smsCode;
import static cotton.lhb.main.LoginSteps.type;
import static cotton.lhb.main.LoginSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppHost host;
    /** The users of the server's seed. */
    private int seeded;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // New users are appended after the seed's, so the first one a test creates sits at this
        // index; with three seeded users it is users[3].
        seeded = host.server.store.getAsJsonArray("users").size();
        // userInfo and isWeiXinLogin are static and outlive a test in the same JVM, so both are
        // reset to keep one test's log-in from leaking into the next.
        LhbApp.userInfo = null;
        GlobalVar.isWeiXinLogin = false;
        // Marking firstLogin false keeps MainActivity from opening the first-run notice, which
        // MainActivityTest shows it does otherwise.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
    }

    @After
    public void tearDown() {
        // Stops the server that this test's AppHost started.
        host.server.stop();
    }

    /** WeChat's auth reply, handed to the app's entry activity as the SDK hands it on. */
    private void weChatReplies(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "cotton.lhb";
        // The entry activity is built and set up before onResp, so its lifecycle has run as it
        // would when the SDK calls back.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOneWithAnAgentAndOpensTheRedPacket() throws Exception {
        host.launch();
        // Waits up to 20000 ms for the main screen to come to the front.
        Activity main = host.runUntil(MainActivity.class, 20000);
        click(host, R.id.iv_login);
        Activity login = host.runUntil(LoginActivity.class, 5000);
        click(host, R.id.tv_protocal);
        assertEquals("用户注册协议", ((TextView) host.runUntil(ProtocalActivity.class, 5000).findViewById(R.id.tv_title)).getText().toString());
        // runUntil moved host.current to the protocol screen; it is pointed back at the login
        // screen so the next click finds its buttons.
        host.current = login;
        click(host, R.id.iv_login_btn_weixin);
        // With the agreement box unchecked, the WeChat button is refused with a toast and nothing
        // else happens.
        assertEquals("  请先同意注册协议！  ", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(host, R.id.iv_login_btn_weixin);
        // Under Robolectric there is no WeChat app, so the click ends in this toast, and the
        // log-in goes on only through the simulated reply.
        assertEquals("用户没有安装微信", ShadowToast.getTextOfLatestToast());

        // An auth code that no user holds makes the server create a user at index seeded, log it
        // in and open the phone-binding screen.
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        Activity bind = host.runUntil(BindPhoneActivity.class, 10000);
        JsonObject user = host.server.store.getAsJsonArray("users").get(seeded).getAsJsonObject();
        assertEquals("wx-code-1", user.get("wxcode").getAsString());
        assertEquals(user.get("id").getAsString(), LhbApp.userInfo.getId());
        // The saved user info must carry the session that the server issued to the new user.
        assertTrue(saved("userInfo", "userInfo").contains(user.get("JSESSIONID").getAsString()));
        assertTrue(GlobalVar.isWeiXinLogin);

        type(host, R.id.et_phone, "13900000011");
        click(host, R.id.btn_code);
        // verifycodes exists only after the first code request, so the has() check comes before
        // the lookup.
        waitFor(host, () -> host.server.store.has("verifycodes") && host.server.store.getAsJsonObject("verifycodes").has("13900000011"), "code sent");
        type(host, R.id.et_code, smsCode(host, "13900000011"));
        click(host, R.id.tv_agent);
        type(host, R.id.et_search, "DL003");
        AdapterView<?> agents = host.current.findViewById(R.id.lv_agent);
        // The agent list's count includes its header and footer rows, so 3 means exactly one
        // agent; position 1 below is that agent.
        waitFor(host, () -> agents.getCount() == 3, "one agent found");
        agents.performItemClick(null, 1, 0);
        assertEquals("山东苗圃代理 DL003", ((TextView) host.current.findViewById(R.id.tv_agent)).getText().toString());
        click(host, R.id.btn_ok);
        // Confirming binds the phone and agent to the same server record read at the top, which
        // the next asserts check, and then the red-packet screen opens.
        host.runUntil(RedPacketPopActivity.class, 10000);
        assertEquals("13900000011", user.get("mobile").getAsString());
        assertEquals("a3", user.get("agentid").getAsString());
        assertEquals("13900000011", saved("setting", "phone"));

        click(host, R.id.iv_open);
        TextView money = host.current.findViewById(R.id.tv_money);
        waitFor(host, () -> money.isShown() && money.getText().length() > 0, "amount shown");
        JsonObject packet = host.server.store.getAsJsonArray("redenvelopes").get(0).getAsJsonObject();
        // The amount shown must equal the first red envelope's bonusamount, and its status turns
        // to "1" once opened.
        assertEquals(packet.get("bonusamount").getAsString(), money.getText().toString());
        assertEquals("1", packet.get("status").getAsString());
        click(host, R.id.iv_close2);
        // Unwinding: the bind screen finishes cancelled once the packet is closed, yet login and
        // main still finish or receive OK, and main hides its log-in row.
        back(host, bind, Activity.RESULT_CANCELED);
        back(host, login, Activity.RESULT_OK);
        back(host, main, Activity.RESULT_OK);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void knownWeChatAccountSkipsBindingNewOneMayBindLaterAndCancelClosesTheLogIn() throws Exception {
        // A user who already holds the auth code that the first reply sends.
        JsonObject known = host.server.newUser("13900000012", "赵六");
        known.addProperty("wxcode", "wx-code-2");
        Activity login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        // A known code logs straight in, so the login screen finishes by itself without a binding
        // screen.
        waitFor(host, login::isFinishing, "logged in");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(known.get("id").getAsString(), LhbApp.userInfo.getId());
        // Only the user added on purpose above is new, so the log-in created no duplicate.
        assertEquals(seeded + 1, host.server.store.getAsJsonArray("users").size());

        login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-3");
        host.runUntil(BindPhoneActivity.class, 10000);
        // Cancelling the binding returns RESULT_CANCELED to login, which still finishes OK, as the
        // new WeChat user stays logged in without a phone.
        click(host, R.id.btn_cancel);
        back(host, login, Activity.RESULT_CANCELED);
        waitFor(host, login::isFinishing, "logged in without a phone");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Cleared so that the later assertNull shows the cancelled reply set no user.
        LhbApp.userInfo = null;
        login = host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // A user who cancels in WeChat sends no code, and the login screen closes with
        // RESULT_CANCELED.
        weChatReplies(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        waitFor(host, login::isFinishing, "closed");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertNull(LhbApp.userInfo);
    }
}
