/*
 * Tests the screen of the signed-in user's purchase requests, split into an open group ll_bjz
 * (counted as 报价中) and a closed group ll_yjz (已截止). It covers finishing, restarting and deleting a
 * request, and the screens each row opens. buy() seeds requests straight into the store; tests
 * then read buystatus back from the same records after a confirmed action. As seeded and asserted,
 * status 1 is open and 2 is closed. Status 3 follows a delete, and that request drops out of both
 * counts.
 */
package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import cotton.lhb.R;
import cotton.lhb.main.homepage.EditBuyInfoActivity;
import cotton.lhb.main.homepage.ShowBuyInfoActivity;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyBuyActivityTest extends MyAreaTestBase {
    /**
     * The id is "m" plus one more than the current count, so "m1", "m2" and so on. createDate's
     * day is 1 followed by endsInDays+1: 3 gives 2026-01-14, and -1 gives 2026-01-10. A negative
     * endsInDays leaves endtime empty; otherwise it is midnight that many days from today.
     * offercount is always 2, shown as 2个报价.
     */
    private JsonObject buy(String title, String status, int endsInDays) {
        return add("buys", "id", "m" + (host.server.store.getAsJsonArray("buys").size() + 1), "appid", id(me), "title", title,
                "pid", "1", "buycount", "50", "buystatus", status, "offercount", "2", "createDate", "2026-01-1" + (endsInDays + 1) + " 10:00:00",
                "endtime", endsInDays < 0 ? "" : LocalDate.now().plusDays(endsInDays) + " 00:00:00");
    }

    @Test
    public void listsMyRequestsAndFinishesOne() throws Exception {
        JsonObject open = buy("求购香樟", "1", 3);
        buy("求购银杏", "2", 0);
        buy("求购红枫", "2", 1);
        // Another user's request, which must not be listed.
        add("buys", "id", "m99", "appid", "other", "title", "别人的", "buystatus", "1", "createDate", "2026-01-01 10:00:00");
        openFromMyTab(R.id.btn_mybuy);
        host.runUntil(MyBuyActivity.class, 10000);
        waitFor("报价中(1)");
        waitFor("已截止(2)");
        // The row shows only the date part of endtime.
        assertTrue(host.texts().containsAll(Arrays.asList("求购香樟", "2个报价", "截止日期：" + LocalDate.now().plusDays(3))));
        assertFalse(host.texts().contains("别人的"));

        // Finishing sets status 2, which moves the request to the closed group: open drops to 0,
        // closed rises to 3.
        tap(R.id.ll_bjz, "求购香樟", R.id.tv_finish, "是否确认结束求购？");
        waitForToast("结束求购成功！");
        assertEquals("2", open.get("buystatus").getAsString());
        waitFor("报价中(0)");
        waitFor("已截止(3)");
    }

    @Test
    public void restartNeedsAnEndDateFromTomorrowAndDeleteRemoves() throws Exception {
        // Three closed requests: ending today, with no end date, and ending tomorrow.
        JsonObject today = buy("今天截止", "2", 0), none = buy("没有截止日期", "2", -1), tomorrow = buy("明天截止", "2", 1);
        open(MyBuyActivity.class);
        waitFor("已截止(3)");
        // Restart is refused for today's date and for an empty one. A toast asks for a new end
        // date and no confirm dialog opens, so only an end date from tomorrow on lets a restart
        // through.
        for (JsonObject refused : new JsonObject[]{today, none}) {
            row(R.id.ll_yjz, refused.get("title").getAsString()).findViewById(R.id.tv_restar).performClick();
            assertEquals("请修改截止日期！", toast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // After the restart, status is 1 and the row is found in the open group; row() would throw
        // otherwise.
        tap(R.id.ll_yjz, "明天截止", R.id.tv_restar, "是否确认重启求购？");
        waitForToast("重启求购成功！");
        assertEquals("1", tomorrow.get("buystatus").getAsString());
        row(R.id.ll_bjz, "明天截止");

        // The delete sets status 3. Today's request then leaves the lists, leaving tomorrow's open
        // and the dateless one closed: 1 and 1.
        tap(R.id.ll_yjz, "今天截止", R.id.tv_del_yjz, "是否确认删除求购？");
        waitForToast("删除求购成功！");
        assertEquals("3", today.get("buystatus").getAsString());
        waitFor("报价中(1)");
        waitFor("已截止(1)");
    }

    @Test
    public void rowsOpenTheEditorDetailAndOffersAndAPublishedRequestShowsUp() throws Exception {
        JsonObject open = buy("求购香樟", "1", 3), closed = buy("代客求购", "2", 3);
        // buytype 2 is what makes the editor intent below carry isDaiKe true.
        closed.addProperty("buytype", "2");
        buy("求购银杏", "2", 0);
        open(MyBuyActivity.class);
        waitFor("已截止(2)");
        waitFor("报价中(1)");
        // tv_ws on a closed row opens EditBuyInfoActivity with the request id and isSave set.
        Intent edit = started(row(R.id.ll_yjz, "代客求购").findViewById(R.id.tv_ws));
        assertEquals(EditBuyInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id(closed), edit.getStringExtra("buyId"));
        assertTrue(edit.getBooleanExtra("isSave", false));
        assertTrue(edit.getBooleanExtra("isDaiKe", false));
        // tv_look opens the detail as the user's own request (isMy).
        Intent look = started(row(R.id.ll_bjz, "求购香樟").findViewById(R.id.tv_look));
        assertEquals(ShowBuyInfoActivity.class.getName(), look.getComponent().getClassName());
        assertTrue(look.getBooleanExtra("isMy", false));
        assertEquals(id(open), look.getStringExtra("buyId"));
        Intent offers = started(row(R.id.ll_bjz, "求购香樟").findViewById(R.id.tv_offercount));
        assertEquals(OfferListActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals(id(open), offers.getStringExtra("buyId"));

        // Added after the screen has loaded; the publish.buy.action broadcast makes the list
        // reload, so the open count becomes 2.
        buy("新发布的求购", "1", 5);
        host.current.sendBroadcast(new Intent("publish.buy.action"));
        waitFor("报价中(2)");
    }
}
