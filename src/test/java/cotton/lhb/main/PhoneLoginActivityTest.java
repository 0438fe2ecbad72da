/*
 * Covers phone-number log-in by SMS code and by password, the refusals of bad input, and sign-up
 * of an unknown number, all against the in-process server owned by AppHost. openPhoneLogin walks
 * from the main screen through login to the phone log-in screen and returns the earlier screens,
 * so that back() can later hand results to them in order. requestCode types a number, asks for a
 * code and waits until the server has logged one, which smsCode then reads. Each test checks the
 * server's users and the saved preferences as well as the screens.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.my.PhonePasswordSetActivity;

import static cotton.lhb.main.LoginSteps.back;
import static cotton.lhb.main.LoginSteps.click;
import static cotton.lhb.main.LoginSteps.saved;
import static cotton.lhb.main.LoginSteps.smsCode;
import static cotton.lhb.main.LoginSteps.type;
import static cotton.lhb.main.LoginSteps.waitFor;
import static cotton.lhb.main.LoginSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private AppHost host;
    /** The users of the server's seed. */
    private int seeded;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // New users are appended after the seed's, so this count is both the index of the first
        // one a test creates and the baseline for size checks.
        seeded = host.server.store.getAsJsonArray("users").size();
        LhbApp.userInfo = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** From the app's start: home tab, login, phone login; returns the main and login screens. */
    private Activity[] openPhoneLogin() throws Exception {
        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        click(host, R.id.iv_login);
        Activity login = host.runUntil(LoginActivity.class, 5000);
        click(host, R.id.tv_phone);
        host.runUntil(PhoneLoginActivity.class, 5000);
        // Index 0 is the main screen and index 1 the login screen, in the order back() must return
        // to them.
        return new Activity[]{main, login};
    }

    private void requestCode(String phone) throws Exception {
        type(host, R.id.et_phone, phone);
        click(host, R.id.btn_code);
        // verifycodes is absent until the first request, so its existence is checked before the
        // phone key.
        waitFor(host, () -> host.server.store.has("verifycodes") && host.server.store.getAsJsonObject("verifycodes").has(phone), "code sent");
    }

    @Test
    public void smsCodeLogInShowsTheLoggedInHomeHeader() throws Exception {
        JsonObject user = host.server.newUser("13900000001", "李四");
        // The user has a password, but this test logs in by SMS code.
        user.addProperty("password", "secret1");
        Activity[] screens = openPhoneLogin();
        requestCode("13900000001");
        // After a successful request the code button shows a countdown.
        waitFor(host, () -> ((Button) host.current.findViewById(R.id.btn_code)).getText().toString().startsWith("倒计时("), "countdown");
        type(host, R.id.et_code, smsCode(host, "13900000001"));
        click(host, R.id.btn_ok);

        // The phone screen finishes OK into login, and login finishes OK into main, which by then
        // is host.current again.
        back(host, screens[1], Activity.RESULT_OK);
        back(host, screens[0], Activity.RESULT_OK);
        assertEquals(user.get("id").getAsString(), LhbApp.userInfo.getId());
        assertTrue(saved("userInfo", "userInfo").contains(user.get("JSESSIONID").getAsString()));
        // The log-in request also left a latitude of 0.0 on the server record.
        assertEquals("0.0", user.get("latitude").getAsString());
        assertEquals(View.INVISIBLE, host.current.findViewById(R.id.ll_login).getVisibility());
        // Only the user created above is counted, so a code log-in for a known number adds no
        // user.
        assertEquals(seeded + 1, host.server.store.getAsJsonArray("users").size());
    }

    @Test
    public void passwordLogInTakesOnlyTheRightPasswordAndKeepsThePhoneForPasswordMode() throws Exception {
        host.server.newUser("13900000002", "王五").addProperty("password", "secret2");
        Activity[] screens = openPhoneLogin();
        // Switching to password mode hides the code button, and et_code then takes the password.
        click(host, R.id.tv_type);
        assertEquals(View.GONE, host.current.findViewById(R.id.btn_code).getVisibility());
        type(host, R.id.et_phone, "13900000002");
        type(host, R.id.et_code, "wrong22");
        click(host, R.id.btn_ok);
        // A wrong password gives a refusal toast and sets no user.
        waitForToast(host, "手机号或密码错误");
        assertNull(LhbApp.userInfo);

        type(host, R.id.et_code, "secret2");
        click(host, R.id.btn_ok);
        back(host, screens[1], Activity.RESULT_OK);
        assertEquals("13900000002", LhbApp.userInfo.getMobile());
        // A password log-in saves the phone under setting/phone.
        assertEquals("13900000002", saved("setting", "phone"));
    }

    @Test
    public void malformedPhoneEmptyOrWrongCodeAreRefused() throws Exception {
        // Started alone, with no main or login screen underneath.
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        type(host, R.id.et_phone, "1390000");
        click(host, R.id.btn_code);
        assertEquals("  请输入正确的手机号！  ", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused on the client, so no code request reaches the server.
        assertFalse(host.server.store.has("verifycodes"));

        requestCode("13900000003");
        click(host, R.id.btn_ok);
        // Once a code has been sent, confirming with an empty code field is still refused.
        assertEquals("  请获取验证码！  ", ShadowToast.getTextOfLatestToast());

        String code = smsCode(host, "13900000003");
        // Picks whichever of two fixed codes differs from the one sent, so the typed code is
        // always wrong.
        type(host, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        click(host, R.id.btn_ok);
        waitForToast(host, "验证码错误");
        assertNull(LhbApp.userInfo);
        // The user count stays at the seed's, so a failed code creates no user.
        assertEquals(seeded, host.server.store.getAsJsonArray("users").size());
    }

    @Test
    public void newPhoneBecomesAUserWhoSetsAPasswordOfAtMost8AndReferringAgentThenLogsInWithIt() throws Exception {
        host.server.store.getAsJsonObject("sysconfig").addProperty("ifenable", "0");
        openPhoneLogin();
        Activity phoneLogin = host.current;
        requestCode("13900000004");
        type(host, R.id.et_code, smsCode(host, "13900000004"));
        click(host, R.id.btn_ok);
        // A number with no user goes on to the password-setting screen instead of logging in.
        host.runUntil(PhonePasswordSetActivity.class, 10000);

        click(host, R.id.tv_agent);
        type(host, R.id.et_search, "浙江");
        AdapterView<?> agents = host.current.findViewById(R.id.lv_agent);
        // Header and footer rows make the count 3 for one matching agent, which sits at position
        // 1.
        waitFor(host, () -> agents.getCount() == 3, "one agent found");
        agents.performItemClick(null, 1, 0);
        // Eleven characters are typed, which is more than the password keeps.
        type(host, R.id.et_password, "yuanlin2026");
        click(host, R.id.btn_ok);
        // The password screen finishes OK back into the phone log-in screen.
        back(host, phoneLogin, Activity.RESULT_OK);

        JsonObject user = host.server.store.getAsJsonArray("users").get(seeded).getAsJsonObject();
        assertEquals("13900000004", user.get("mobile").getAsString());
        // Only the first 8 characters are stored: "yuanlin2026" becomes "yuanlin2".
        assertEquals("yuanlin2", user.get("password").getAsString());
        assertEquals("a2", user.get("agentid").getAsString());
        assertEquals("13900000004", saved("setting", "phone"));
        waitFor(host, phoneLogin::isFinishing, "phone login done");

        // The log-in screen (in password mode, as a phone is saved) keeps the same 8 characters of the password typed again.
        LhbApp.userInfo = null;
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class));
        type(host, R.id.et_phone, "13900000004");
        type(host, R.id.et_code, "yuanlin2026");
        click(host, R.id.btn_ok);
        // Started without a caller, the screen's success shows only as userInfo being set.
        waitFor(host, () -> LhbApp.userInfo != null, "logged in with the password");
    }
}
