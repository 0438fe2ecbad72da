package cotton.lhb.main.my;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cotton.lhb.R;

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
        add("follows", "userid", id, "followby", li, "createDate", daysAgo(2));
        add("follows", "userid", id, "followby", wang, "createDate", daysAgo(1));
        add("follows", "userid", wang, "followby", id);
        saveFollowCount("2");

        Activity focus = fromMyTab(R.id.ll_myfocus, MyFocusActivity.class);
        waitFor("李四");
        assertTrue(host.texts().contains("王五"));
        assertEquals("2", text(focus, R.id.tv_count));

        ((SearchView) focus.findViewById(R.id.searchview)).setQuery("李", false);
        click(focus.findViewById(R.id.iv_search));
        waitUntil(() -> !host.texts().contains("王五"));
        assertTrue(host.texts().contains("李四"));

        ((ListView) focus.findViewById(R.id.lv_myfocus)).performItemClick(null, 1, 1);
        Activity shop = host.runUntil(ShopInfoActivity.class, 10000);
        waitFor("已关注");
        click(shop.findViewById(R.id.rl_attention));
        waitUntil(shop::isFinishing);
        returnTo(focus, shop);
        assertFalse(host.texts().contains("李四"));
        assertEquals("1", text(focus, R.id.tv_count));
        assertEquals(2, host.server.store.getAsJsonArray("follows").size());
        assertFalse(host.server.store.getAsJsonArray("follows").toString().contains("\"followby\":\"" + li + "\""));
    }
}
