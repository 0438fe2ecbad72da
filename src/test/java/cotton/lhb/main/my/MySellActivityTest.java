/*
 * Tests the screen of the signed-in user's listings. It shows a published group ll_publish with
 * its count, and a taken-off group ll_soldout. The tests cover taking off, putting back, deleting
 * and refreshing a listing, plus the editor and detail links. Paging is driven by scrolling the
 * ScrollView to the bottom and lifting the finger, including lifts while a page is loading and a
 * page that fails. Listings are seeded into the store and read back after each confirmed action.
 * As asserted, sellstatus 1 is published, 2 taken off and 3 deleted.
 */
package cotton.lhb.main.my;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.main.homepage.EditSellInfoActivity;
import cotton.lhb.main.homepage.SellDetailActivity;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MySellActivityTest extends MyAreaTestBase {
    /**
     * The id is one more than the stored count, as a string. readcount 2 shows as 2人查看.
     */
    private JsonObject sell(String title, String status, String refreshdate) {
        return add("sells", "id", host.server.store.getAsJsonArray("sells").size() + 1 + "", "appid", id(me),
                "title", title, "price", "100", "pid", "1", "sellstatus", status, "refreshdate", refreshdate, "readcount", "2");
    }

    @Test
    public void listsMyListingsAndTakesOneOffTheShelf() throws Exception {
        JsonObject a = sell("香樟A", "1", "2026-01-02 10:00:00");
        sell("香樟B", "1", "2026-01-01 10:00:00");
        sell("香樟C", "2", "2026-01-01 10:00:00");
        add("sells", "id", "99", "appid", "other", "title", "别人的", "sellstatus", "1", "refreshdate", "2026-01-03 10:00:00");
        openFromMyTab(R.id.btn_mysell);
        host.runUntil(MySellActivity.class, 10000);
        // Only the two published listings are counted; 香樟C has status 2.
        waitFor("2条数据");
        assertTrue(host.texts().containsAll(Arrays.asList("香樟A", "香樟B", "2人查看")));
        assertFalse(host.texts().contains("别人的"));

        // Taking A off sets status 2. The count drops to 1 and A's row moves to the taken-off
        // group.
        tap(R.id.ll_publish, "香樟A", R.id.tv_soldout, "是否确认下架？");
        waitForToast("下架成功！");
        assertEquals("2", a.get("sellstatus").getAsString());
        assertTrue(host.texts().contains("1条数据"));
        row(R.id.ll_soldout, "香樟A");
    }

    @Test
    public void rowsRefreshPutBackDeleteAndOpenTheEditorAndDetail() throws Exception {
        // By refreshdate, B is newest, then A, then C, D and E.
        JsonObject a = sell("香樟A", "1", "2026-01-02 10:00:00");
        sell("香樟B", "1", "2026-01-03 10:00:00");
        JsonObject c = sell("香樟C", "2", "2026-01-01 10:00:00");
        JsonObject d = sell("香樟D", "2", "2026-01-01 09:00:00");
        JsonObject e = sell("香樟E", "1", "2026-01-01 09:00:00");
        open(MySellActivity.class);
        waitFor("3条数据");
        ViewGroup soldout = host.current.findViewById(R.id.ll_soldout);
        // Waits for the taken-off group to show both C and D.
        for (int i = 0; i < 100 && soldout.getChildCount() < 2; i++) host.run(100);

        View rowA = row(R.id.ll_publish, "香樟A");
        rowA.findViewById(R.id.tv_refresh).performClick();
        waitForToast("刷新成功！");
        // Refreshing replaces A's refreshdate. The same row view then sits first in the published
        // group, so the row is moved, not made anew.
        assertNotEquals("2026-01-02 10:00:00", a.get("refreshdate").getAsString());
        assertEquals(rowA, ((ViewGroup) host.current.findViewById(R.id.ll_publish)).getChildAt(0));
        Intent edit = started(rowA.findViewById(R.id.tv_edit_publish));
        assertEquals(EditSellInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id(a), edit.getStringExtra("sellId"));
        Intent detail = started(rowA.findViewById(R.id.ll_sellinfo));
        assertEquals(SellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id(a), detail.getStringExtra("sellId"));
        // tv_edit_soldout opens the editor for D with isSave set.
        edit = started(row(R.id.ll_soldout, "香樟D").findViewById(R.id.tv_edit_soldout));
        assertEquals(id(d), edit.getStringExtra("sellId"));
        assertTrue(edit.getBooleanExtra("isSave", false));
        assertEquals(MySellRefreshActivity.class.getName(), opens(R.id.btn_refresh));

        // Putting C back sets status 1 and deleting D sets 3, which leaves the taken-off group
        // empty.
        tap(R.id.ll_soldout, "香樟C", R.id.tv_putaway, "是否确认上架？");
        waitForToast("上架成功！");
        assertEquals("1", c.get("sellstatus").getAsString());
        tap(R.id.ll_soldout, "香樟D", R.id.tv_del, "是否确认删除？");
        waitForToast("删除成功！");
        assertEquals("3", d.get("sellstatus").getAsString());
        assertEquals(0, ((ViewGroup) host.current.findViewById(R.id.ll_soldout)).getChildCount());

        // E is removed from the store first, so taking it off fails with the server's reason, and
        // its row stays published.
        host.server.store.getAsJsonArray("sells").remove(e);
        tap(R.id.ll_publish, "香樟E", R.id.tv_soldout, "是否确认下架？");
        waitForToast("下架失败！原因：  没有找到该信息");
        row(R.id.ll_publish, "香樟E");
    }

    @Test
    public void scrollingToTheBottomLoadsPagesOfTwentyUntilTheLast() throws Exception {
        // 苗10 to 苗34 with refreshdate seconds 10 to 34, so 苗34 is newest and 苗10 comes last.
        for (int i = 10; i < 35; i++) sell("苗" + i, "1", "2026-01-01 10:00:" + i);
        open(MySellActivity.class);
        waitFor("25条数据");
        ViewGroup rows = host.current.findViewById(R.id.ll_publish);
        assertEquals(20, rows.getChildCount());
        // The first lift loads the last 5 rows. The second finds no further page and must leave
        // 25.
        for (int page = 2; page <= 3; page++) {
            ScrollView scroll = host.current.findViewById(R.id.scrollview);
            scroll.scrollTo(0, 1000000);
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            host.run(1500);
            for (int i = 0; i < 100 && rows.getChildCount() < 25; i++) host.run(100);
            assertEquals(25, rows.getChildCount());
        }
        row(R.id.ll_publish, "苗10");
    }

    /**
     * Scrolls to the very bottom and lifts the finger, the gesture that makes the screen ask for
     * its next page.
     */
    private void liftAtTheBottom() {
        ScrollView scroll = host.current.findViewById(R.id.scrollview);
        scroll.scrollTo(0, 1000000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void liftsWhileAPageLoadsAskForNoMoreAndAFailedPageIsAskedForAgain() throws Exception {
        // 45 listings load as pages of 20, 20 and 5.
        for (int i = 10; i < 55; i++) sell("苗" + i, "1", "2026-01-01 10:00:" + i);
        open(MySellActivity.class);
        waitFor("45条数据");
        host.run(500);
        ViewGroup rows = host.current.findViewById(R.id.ll_publish);
        // Two lifts in a row while page 2 loads must add only one page: 40.
        liftAtTheBottom();
        liftAtTheBottom();
        for (int i = 0; i < 100 && rows.getChildCount() < 40; i++) host.run(100);
        host.run(1000);
        assertEquals(40, rows.getChildCount());

        // With sessions gone, the lift fails with a login toast. After the sessions are put back,
        // the next lift asks for page 3 again: 45.
        java.util.Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        liftAtTheBottom();
        waitForToast("取我的供应数据失败！原因：  请先登录");
        host.server.sessions.putAll(saved);
        liftAtTheBottom();
        for (int i = 0; i < 100 && rows.getChildCount() < 45; i++) host.run(100);
        assertEquals(45, rows.getChildCount());
    }
}
