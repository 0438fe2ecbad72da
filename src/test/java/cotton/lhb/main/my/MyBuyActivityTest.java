package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.homepage.EditBuyInfoActivity;
import cotton.lhb.main.homepage.ShowBuyInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyBuyActivityTest extends MyAreaTestBase {
    private JsonObject buy(String title, String status, int endsInDays) {
        return add("buys", "id", host.server.store.getAsJsonArray("buys").size() + 1 + "", "appid", me.get("id").getAsString(), "title", title,
                "pid", "1", "buycount", "50", "buystatus", status, "offercount", "2", "createDate", "2026-01-1" + (endsInDays + 1) + " 10:00:00",
                "endtime", endsInDays < 0 ? "" : LocalDate.now().plusDays(endsInDays) + " 00:00:00");
    }

    private void openDirectly() throws Exception {
        LhbApp.userInfo = LhbApp.gson.fromJson(me, BeanLogin.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), MyBuyActivity.class));
    }

    @Test
    public void listsMyRequestsAndFinishesOne() throws Exception {
        JsonObject open = buy("求购香樟", "1", 3);
        buy("求购银杏", "2", 0);
        buy("求购红枫", "2", 1);
        add("buys", "id", "99", "appid", "other", "title", "别人的", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        openFromMyTab(R.id.btn_mybuy);
        host.runUntil(MyBuyActivity.class, 10000);
        waitFor("报价中(1)");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("已截止(2)", "求购香樟", "2个报价", "截止日期：" + LocalDate.now().plusDays(3))));
        assertFalse(host.texts().contains("别人的"));

        row(R.id.ll_bjz, "求购香樟").findViewById(R.id.tv_finish).performClick();
        confirm("是否确认结束求购？");
        waitForToast("结束求购成功！");
        assertEquals("2", open.get("buystatus").getAsString());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("报价中(0)", "已截止(3)")));
    }

    @Test
    public void restartNeedsAnEndDateFromTomorrowAndDeleteRemoves() throws Exception {
        JsonObject today = buy("今天截止", "2", 0), none = buy("没有截止日期", "2", -1), tomorrow = buy("明天截止", "2", 1);
        openDirectly();
        waitFor("已截止(3)");
        for (JsonObject refused : new JsonObject[]{today, none}) {
            row(R.id.ll_yjz, refused.get("title").getAsString()).findViewById(R.id.tv_restar).performClick();
            assertEquals("请修改截止日期！", toast());
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("2", refused.get("buystatus").getAsString());
        }
        row(R.id.ll_yjz, "明天截止").findViewById(R.id.tv_restar).performClick();
        confirm("是否确认重启求购？");
        waitForToast("重启求购成功！");
        assertEquals("1", tomorrow.get("buystatus").getAsString());
        row(R.id.ll_bjz, "明天截止");

        row(R.id.ll_yjz, "今天截止").findViewById(R.id.tv_del_yjz).performClick();
        confirm("是否确认删除求购？");
        waitForToast("删除求购成功！");
        assertEquals("3", today.get("buystatus").getAsString());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("报价中(1)", "已截止(1)")));
    }

    @Test
    public void rowsOpenTheEditorDetailAndOffersAndAPublishedRequestShowsUp() throws Exception {
        JsonObject open = buy("求购香樟", "1", 3), closed = buy("代客求购", "2", 3);
        closed.addProperty("buytype", "2");
        buy("求购银杏", "2", 0);
        openDirectly();
        waitFor("已截止(2)");
        Intent edit = started(row(R.id.ll_yjz, "代客求购").findViewById(R.id.tv_ws));
        assertEquals(EditBuyInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(closed.get("id").getAsString(), edit.getStringExtra("buyId"));
        assertTrue(edit.getBooleanExtra("isSave", false));
        assertTrue(edit.getBooleanExtra("isDaiKe", false));
        assertFalse(started(row(R.id.ll_yjz, "求购银杏").findViewById(R.id.tv_ws)).getBooleanExtra("isDaiKe", true));
        Intent look = started(row(R.id.ll_bjz, "求购香樟").findViewById(R.id.tv_look));
        assertEquals(ShowBuyInfoActivity.class.getName(), look.getComponent().getClassName());
        assertTrue(look.getBooleanExtra("isMy", false));
        assertEquals(open.get("id").getAsString(), look.getStringExtra("buyId"));
        Intent offers = started(row(R.id.ll_bjz, "求购香樟").findViewById(R.id.tv_offercount));
        assertEquals(OfferListActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals(open.get("id").getAsString(), offers.getStringExtra("buyId"));
        assertFalse(started(host.current.findViewById(R.id.btn_publish)).getBooleanExtra("isDaiKe", true));
        assertTrue(started(host.current.findViewById(R.id.btn_publish_daike)).getBooleanExtra("isDaiKe", false));

        buy("新发布的求购", "1", 5);
        host.current.sendBroadcast(new Intent("publish.buy.action"));
        waitFor("报价中(2)");
        assertTrue(host.texts().contains("新发布的求购"));
        assertEquals(2, ((android.view.ViewGroup) host.current.findViewById(R.id.ll_bjz)).getChildCount());
    }
}
