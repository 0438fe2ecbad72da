/*
 * Checks the settings screen reached from the my tab: binding another phone by SMS code, changing
 * the password by a code sent to the bound phone, clearing the cache, logging out, the
 * account-cancel dial and the about page. setUp signs in a user and adds one collection record, so
 * that the my tab's counts reply can be told apart. openSettings starts the app and waits for that
 * reply and for settings to show the expected phone. After that, the tests drive it through
 * LoginSteps helpers.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
    private AppHost host;
    private JsonObject me;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        me = host.signIn("13900000041", "张三");
        // One collection since the log-in, so that the my tab's counts reply can be told from the saved log-in's.
        host.server.store.add("collects", new JsonArray());
        host.server.store.getAsJsonArray("collects").add(JsonParser.parseString("{userid:'" + me.get("id").getAsString() + "'}"));
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** From the app's start: the my tab, then its settings. */
    private Activity openSettings(String phone) throws Exception {
        host.launch();
        main = (MainActivity) host.runUntil(MainActivity.class, 20000);
        click(host, R.id.tv_tab_my);
        waitFor(host, () -> main.findViewById(R.id.iv_setting) != null, "my tab");
        // The counts reply sets the user's collection count to the one record added in setUp.
        waitFor(host, () -> "1".equals(LhbApp.userInfo.getMycollect()), "my tab's counts");
        click(host, R.id.iv_setting);
        Activity settings = host.runUntil(MoreSettingActivity.class, 5000);
        // The phone comes in with the settings reply, so waiting on it means the screen has
        // loaded.
        waitFor(host, () -> phone.equals(((TextView) settings.findViewById(R.id.tv_phone)).getText().toString()), "settings' agent reply");
        return settings;
    }

    /**
     * Types the phone, asks for a code and waits until the server's verifycodes table has an entry
     * for that phone.
     */
    private void requestCode(String phone) throws Exception {
        type(host, R.id.et_phone, phone);
        click(host, R.id.btn_code);
        waitFor(host, () -> host.server.store.has("verifycodes") && host.server.store.getAsJsonObject("verifycodes").has(phone), "code sent");
    }

    /**
     * Confirms the latest dialog by tapping its right-hand button.
     */
    private void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
    }

    @Test
    public void bindAnotherPhoneBySmsCodeKeptAtTheNextStart() throws Exception {
        Activity settings = openSettings("13900000041");
        click(host, R.id.rl_phone);
        host.runUntil(BindPhone2Activity.class, 5000);
        requestCode("13900000042");
        type(host, R.id.et_code, smsCode(host, "13900000042"));
        click(host, R.id.btn_ok);
        // A phone typed after binding is never sent, so settings still shows the phone bound by
        // code.
        type(host, R.id.et_phone, "13900000049");
        back(host, settings, Activity.RESULT_OK);
        assertEquals("13900000042", ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("13900000042", me.get("mobile").getAsString());
        // Started again, the app restores the saved log-in with the new phone.
        LhbApp.userInfo = null;
        openSettings("13900000042");
    }

    @Test
    public void changePasswordOfAtMost8BySmsCodeToTheBoundPhoneOnly() throws Exception {
        openSettings("13900000041");
        click(host, R.id.ll_edit_pwd);
        Activity update = host.runUntil(PhonePasswordUpdateActivity.class, 5000);
        type(host, R.id.et_phone, "13900000043");
        click(host, R.id.btn_code);
        // A phone that is not the bound one gets a toast and no code.
        waitForToast(host, "请输入绑定的手机号");
        requestCode("13900000041");
        type(host, R.id.et_code, smsCode(host, "13900000041"));
        type(host, R.id.et_password, "newpass1xyz");
        click(host, R.id.btn_ok);
        waitFor(host, update::isFinishing, "password changed");
        // The 11-character password typed in is stored as its first 8 characters.
        assertEquals("newpass1", me.get("password").getAsString());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        // A 1500-byte file in a subfolder of the cache, so clearing must reach nested files.
        Files.write(cached.toPath(), new byte[1500]);
        Activity settings = openSettings("13900000041");
        click(host, R.id.rl_cache);
        confirm();
        assertFalse(cached.exists());
        // Once the cache is empty, its shown size reads zero bytes.
        assertEquals("0B", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
    }

    @Test
    public void logOutClearsTheSavedUserAndShowsTheHomeTab() throws Exception {
        Activity settings = openSettings("13900000041");
        click(host, R.id.btn_logout);
        confirm();
        assertTrue(settings.isFinishing());
        assertNull(LhbApp.userInfo);
        // The saved user preference holds the text null after logout.
        assertEquals("null", saved("userInfo", "userInfo"));
        // Settings has finished, so the host is pointed back at the main screen before it is run.
        host.current = main;
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("my");
        // Resuming the my fragment by hand makes it act on the logged-out state: it is removed and
        // the home tab is shown.
        my.onResume();
        host.run(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("my"));
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());
    }

    @Test
    public void cancelAccountDialsSupportAndAboutShowsTheVersion() throws Exception {
        Activity settings = openSettings("13900000041");
        click(host, R.id.ll_logout);
        Activity cancel = host.runUntil(CancelAccountActivity.class, 5000);
        click(host, R.id.btn_contact);
        Intent dial = shadowOf(cancel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The support number dialled from the cancel-account screen.
        assertEquals("tel:400-0000-000", dial.getDataString());

        // The cancel screen is still current, so the host is pointed back at settings for the next
        // tap.
        host.current = settings;
        click(host, R.id.ll_aboutus);
        host.runUntil(AboutUsActivity.class, 5000);
        assertEquals("版本号：V1.0", ((TextView) host.current.findViewById(R.id.tv_version)).getText().toString());
    }
}
