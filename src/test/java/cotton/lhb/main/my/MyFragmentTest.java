/*
 * Tests the my tab of the main screen. It checks the counts of collections, follows and people
 * called, and where each button and link leads. It also checks the hotline dialog, sharing without
 * WeChat installed, and the version check against the store's appup record. The last test drives
 * MainActivity's lifecycle directly, to show the counts reload on resume and that a signed-out
 * user is sent back to the home fragment.
 */
package cotton.lhb.main.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.MainActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends MyAreaTestBase {
    private void openMyTab() throws Exception {
        // Passes the tab's own id, so the tab is tapped again as the button; then waits for the
        // user's name.
        openFromMyTab(R.id.tv_tab_my);
        waitFor("张三");
    }

    private static String title(Dialog dialog) {
        // Title of the message dialog, read from its title view.
        return ((TextView) dialog.findViewById(R.id.messgagedialog_text_title)).getText().toString();
    }

    @Test
    public void myTabShowsTheCountsAndOpensEachScreen() throws Exception {
        // Two of the user's own collects, while another user's collect is not counted: 2个. One
        // follow gives 1个.
        add("collects", "userid", id(me), "sellid", "1");
        add("collects", "userid", id(me), "sellid", "2");
        add("collects", "userid", "other", "sellid", "1");
        add("follows", "userid", id(me), "followby", "9");
        // 4 calls to 3 people: the count is of people
        for (String to : new String[]{"1", "2", "3", "1"})
            add("callrecords", "userid", id(me), "calledby", to, "phone", "1370000000" + to, "createDate", AgentScreens.daysAgo(0));
        openMyTab();
        waitFor("2个");
        assertTrue(host.texts().contains("1个"));
        assertTrue(host.texts().contains("3个"));

        // tv_myshop opens the user's own shop for editing.
        Intent shop = started(host.current.findViewById(R.id.tv_myshop));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("editShop", false));
        assertEquals(id(me), shop.getStringExtra("shopId"));
        // The two arrays pair by index. opens() records each click's intent without following it,
        // so every tap happens on the same my tab; the last four buttons all open HintPopActivity.
        int[] buttons = {R.id.ll_mycollect, R.id.ll_myfocus, R.id.ll_lastcontact, R.id.btn_mysell, R.id.btn_mybuy, R.id.btn_bjsj,
                R.id.btn_mywallet, R.id.iv_setting, R.id.rl_rzfw, R.id.iv_rm, R.id.iv_hy, R.id.iv_rz};
        Class<?>[] screens = {MyCollectActivity.class, MyFocusActivity.class, LatelyCallActivity.class, MySellActivity.class, MyBuyActivity.class,
                OfferBussOpporActivity.class, MyWalletActivity.class, MoreSettingActivity.class, HintPopActivity.class, HintPopActivity.class,
                HintPopActivity.class, HintPopActivity.class};
        for (int i = 0; i < buttons.length; i++) assertEquals(screens[i].getName(), opens(buttons[i]));
    }

    @Test
    public void helpHotlineShareAndVersionCheck() throws Exception {
        openMyTab();
        // The FAQ button opens a VIEW intent at the test server's URL plus the help path.
        Intent help = started(host.current.findViewById(R.id.btn_faq));
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(host.server.url() + "/lhbms/static/help/", help.getDataString());

        // The hotline starts nothing at once; it opens a confirm dialog, and its right button
        // starts the DIAL intent.
        assertNull(started(host.current.findViewById(R.id.btn_callphone)));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拔打电话", title(call));
        Intent dial = started(call.findViewById(R.id.messgagedialog_button_right));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());

        host.current.findViewById(R.id.tv_share).performClick();
        // With no WeChat installed, sharing only shows this toast.
        assertEquals("您还没有安装微信，请先安装微信客户端", toast());

        host.current.findViewById(R.id.btn_ver_update).performClick();
        // The store's first appup record matches the installed version at this point, so no dialog
        // opens.
        waitForToast("您当前已是最新版本");

        // With V9.9 on the server, the check opens an update dialog. The loop waits while the
        // latest dialog is still the hotline one.
        host.server.store.getAsJsonArray("appup").get(0).getAsJsonObject().addProperty("version", "V9.9");
        host.current.findViewById(R.id.btn_ver_update).performClick();
        for (int i = 0; i < 100 && title(ShadowDialog.getLatestDialog()).equals("拔打电话"); i++) host.run(100);
        assertEquals("发现新版本V9.9", title(ShadowDialog.getLatestDialog()));

        // 1.10 is newer than 1.9, though it sorts lower as text
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("cotton.lhb").versionName = "1.9";
        host.server.store.getAsJsonArray("appup").get(0).getAsJsonObject().addProperty("version", "V1.10");
        host.current.findViewById(R.id.btn_ver_update).performClick();
        // Waits for the V1.10 title, since the V9.9 dialog stays the latest until this check
        // answers.
        for (int i = 0; i < 100 && !title(ShadowDialog.getLatestDialog()).equals("发现新版本V1.10"); i++) host.run(100);
        assertEquals("发现新版本V1.10", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void countsRefreshOnReturnAndLoggedOutGoesHome() throws Exception {
        // Builds MainActivity directly with the user already set, and selects tab 1, the my tab.
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.current = main.get();
        main.get().setTabSelection(1);
        // mycollect stays null until the tab's counts have loaded; with no collects it becomes
        // "0".
        for (int i = 0; i < 100 && LhbApp.userInfo.getMycollect() == null; i++) host.run(100);
        assertEquals("0", LhbApp.userInfo.getMycollect());
        waitFor("0个");
        add("collects", "userid", id(me), "sellid", "1");
        // A collect added while the tab is shown appears after pause and resume, so the counts
        // reload on resume.
        main.pause().resume();
        waitFor("1个");

        // Once signed out, resuming shows the home fragment again and removes the my fragment.
        LhbApp.userInfo = null;
        main.pause().resume();
        host.run(300);
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("home").isHidden());
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("my"));
    }
}
