/*
 * Tests the list of people the signed-in user follows. It covers searching by name, and opening a
 * followed user's shop and unfollowing there, which removes the row and lowers the shown total. It
 * also covers paging under failed, overlapping and interrupted loads. Data is seeded through
 * helpers of ShopAreaTestBase, and fromMyTab reaches the screen from the my tab.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyFocusActivityTest extends ShopAreaTestBase {

    @Test
    public void myFollowsSearchByNameAndUnfollowLowersTheTotal() throws Exception {
        String id = me.get("id").getAsString();
        String li = host.server.newUser("13900000002", "李四").get("id").getAsString();
        String wang = host.server.newUser("13900000003", "王五").get("id").getAsString();
        // Two follows by the user, with 王五 newer. The third record has 王五 following the user and
        // is not on this list.
        add("follows", "userid", id, "followby", li, "createDate", daysAgo(2));
        add("follows", "userid", id, "followby", wang, "createDate", daysAgo(1));
        add("follows", "userid", wang, "followby", id);
        saveFollowCount("2");

        Activity focus = fromMyTab(R.id.ll_myfocus, MyFocusActivity.class);
        waitFor("李四");
        assertTrue(host.texts().contains("王五"));
        assertEquals("2", text(focus, R.id.tv_count));

        ((SearchView) focus.findViewById(R.id.searchview)).setQuery("李", false);
        // The query 李 should leave only 李四.
        click(focus.findViewById(R.id.iv_search));
        waitUntil(() -> !host.texts().contains("王五"));
        assertTrue(host.texts().contains("李四"));

        ((ListView) focus.findViewById(R.id.lv_myfocus)).performItemClick(null, 1, 1);
        // The only row left is 李四's, so the item click opens that shop.
        Activity shop = host.runUntil(ShopInfoActivity.class, 10000);
        waitFor("已关注");
        // The shop shows 已关注; tapping rl_attention unfollows and the shop screen finishes.
        click(shop.findViewById(R.id.rl_attention));
        waitUntil(shop::isFinishing);
        // Back on the list, the row is gone and the total reads 1. The store's follows drop from 3
        // to 2, with none left following 李四.
        returnTo(focus, shop);
        assertFalse(host.texts().contains("李四"));
        assertEquals("1", text(focus, R.id.tv_count));
        assertEquals(2, host.server.store.getAsJsonArray("follows").size());
        assertFalse(host.server.store.getAsJsonArray("follows").toString().contains("\"followby\":\"" + li + "\""));
    }

    /**
     * Phones run 13900000110, 13900000111 and on, with names 关注0 to 关注(count-1), all followed
     * today.
     */
    private Activity openWithFollows(int count) throws Exception {
        String id = me.get("id").getAsString();
        for (int i = 0; i < count; i++)
            add("follows", "userid", id, "followby", host.server.newUser("139000001" + (10 + i), "关注" + i).get("id").getAsString(), "createDate", daysAgo(0));
        saveFollowCount(String.valueOf(count));
        return fromMyTab(R.id.ll_myfocus, MyFocusActivity.class);
    }

    @Test
    public void aFailedLoadEndsTheSpinnersAndTheNextLoadAsksForTheSamePage() throws Exception {
        // 21 follows, so a second page exists for the shared check.
        Activity focus = openWithFollows(21);
        LatelyCallActivityTest.failedLoadsEndAndTheNextAsksForTheSamePage(host, focus.findViewById(R.id.lv_myfocus));
    }

    @Test
    public void aPullOrALoadWhileRowsLoadKeepsThePagesAndASearchTellsTheList() throws Exception {
        // 41 follows load as 20, 20 and 1. The adapter counts two more than the rows, so 22 means
        // 20 rows.
        Activity focus = openWithFollows(41);
        CustomListView list = focus.findViewById(R.id.lv_myfocus);
        waitUntil(() -> list.getAdapter().getCount() == 22);
        // Scrolling to the end starts page 2. A pull and another scroll while it loads must
        // neither empty the list nor skip a page: it ends at 40 rows with the refreshing text
        // gone.
        ListGestures.scrollToEnd(list);
        ListGestures.pull(list);
        ListGestures.scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getCount() == 42);
        assertFalse(host.texts().contains(ListGestures.REFRESHING));
        ListGestures.scrollToEnd(list);
        // A further scroll loads the last row: 41.
        waitUntil(() -> list.getAdapter().getCount() == 43);

        ((SearchView) focus.findViewById(R.id.searchview)).setQuery("关注1", false);
        // 关注1 matches 11 names: 关注1 and 关注10 to 关注19. The drag below moves 290 down before those
        // rows arrive.
        click(focus.findViewById(R.id.iv_search));
        long t = SystemClock.uptimeMillis(); // the user drags the list before the search's rows come
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 300, 0));
        // 11 matching rows plus the two extra adapter entries.
        waitUntil(() -> list.getAdapter().getCount() == 2 + 11);
    }
}
