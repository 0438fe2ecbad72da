package cotton.lhb.main.my;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.HintPopActivity;
import cotton.lhb.main.MainActivity;
import cotton.lhb.network.api.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends MyAreaTestBase {
    private void openMyTab() throws Exception {
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        host.current.findViewById(R.id.tv_tab_my).performClick();
    }

    private Class<?> opens(int id) throws ClassNotFoundException {
        return Class.forName(started(host.current.findViewById(id)).getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheCountsAndOpensEachScreen() throws Exception {
        String id = me.get("id").getAsString();
        add("collects", "userid", id, "sellid", "1");
        add("collects", "userid", id, "sellid", "2");
        add("collects", "userid", "other", "sellid", "1");
        add("follows", "userid", id, "followby", "9");
        add("callrecords", "userid", id, "calledby", "9", "phone", "13900000009");
        add("callrecords", "userid", id, "calledby", "8", "phone", "13900000008");
        add("callrecords", "userid", id, "calledby", "9", "phone", "13900000009");
        openMyTab();
        waitFor("2个");
        assertTrue(host.texts().contains("张三"));
        assertTrue(host.texts().contains("1个"));
        assertTrue(host.texts().contains("3个"));

        Intent shop = started(host.current.findViewById(R.id.tv_myshop));
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("editShop", false));
        assertEquals(id, shop.getStringExtra("shopId"));
        assertEquals(MyCollectActivity.class, opens(R.id.ll_mycollect));
        assertEquals(MyFocusActivity.class, opens(R.id.ll_myfocus));
        assertEquals(LatelyCallActivity.class, opens(R.id.ll_lastcontact));
        assertEquals(MySellActivity.class, opens(R.id.btn_mysell));
        assertEquals(MyBuyActivity.class, opens(R.id.btn_mybuy));
        assertEquals(OfferBussOpporActivity.class, opens(R.id.btn_bjsj));
        assertEquals(MyWalletActivity.class, opens(R.id.btn_mywallet));
        assertEquals(MoreSettingActivity.class, opens(R.id.iv_setting));
        for (int hint : new int[]{R.id.rl_rzfw, R.id.iv_rm, R.id.iv_hy, R.id.iv_rz})
            assertEquals(HintPopActivity.class, opens(hint));
    }

    @Test
    public void helpHotlineAndShareLeaveTheApp() throws Exception {
        openMyTab();
        waitFor("0个");
        Intent help = started(host.current.findViewById(R.id.btn_faq));
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(host.server.url() + Api.path + "static/help/", help.getDataString());

        host.current.findViewById(R.id.btn_callphone).performClick();
        assertNull(org.robolectric.Shadows.shadowOf(host.current).getNextStartedActivity());
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拔打电话", ((TextView) call.findViewById(R.id.messgagedialog_text_title)).getText().toString());
        Intent dial = started(call.findViewById(R.id.messgagedialog_button_right));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000-000", dial.getDataString());

        host.current.findViewById(R.id.tv_share).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", toast());
    }

    @Test
    public void versionCheckSaysLatestOrOffersTheNewerVersion() throws Exception {
        openMyTab();
        waitFor("0个");
        host.current.findViewById(R.id.btn_ver_update).performClick();
        waitForToast("您当前已是最新版本");

        host.server.store.getAsJsonArray("appup").get(0).getAsJsonObject().addProperty("version", "V9.9");
        host.current.findViewById(R.id.btn_ver_update).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) host.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本V9.9", ((TextView) dialog.findViewById(R.id.messgagedialog_text_title)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.messgagedialog_button_right)).getText().toString());
    }

    @Test
    public void countsRefreshOnReturnAndLoggedOutGoesHome() throws Exception {
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.current = main.get();
        main.get().setTabSelection(1);
        waitFor("0个");
        add("collects", "userid", me.get("id").getAsString(), "sellid", "1");
        main.pause().resume();
        waitFor("1个");

        LhbApp.userInfo = null;
        main.pause().resume();
        host.run(300);
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("home").isHidden());
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("my"));
    }
}
