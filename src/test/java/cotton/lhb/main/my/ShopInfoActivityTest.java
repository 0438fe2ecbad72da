/*
 * Tests the shop page reached from the my tab, with data put into the server's store through add()
 * before the app launches. The first test opens the user's own shop and checks its counts, its
 * on-shelf listings with their price texts, the product filter, the strength tab and the photo
 * grid's browse intent. The second reaches another user's shop through the recent-calls list and
 * checks that the edit button is hidden, that follow adds and then removes a follows row, and that
 * call confirms in a dialog before dialing.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.main.homepage.SellDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest extends ShopAreaTestBase {

    @Test
    public void myShopShowsItsCountsListingsAndStrength() throws Exception {
        // Ten days back makes the days-in-business text read 10天.
        me.addProperty("createDate", daysAgo(10));
        me.addProperty("major", "香樟 桂花");
        me.addProperty("area", "江苏省南京市");
        me.addProperty("strength", "十年老店");
        // Two relative hrefs fill the grid with two items; the browse intent later carries them
        // prefixed with the server url.
        me.add("imagelist", JsonParser.parseString("[{\"href\":\"/lhbms/upload/a.jpg\"},{\"href\":\"/lhbms/upload/b.jpg\"}]"));
        String li = host.server.newUser("13900000002", "李四").get("id").getAsString();
        String wang = host.server.newUser("13900000003", "王五").get("id").getAsString();
        String id = me.get("id").getAsString();
        JsonObject s1 = add("sells", "appid", id, "title", "精品香樟", "pid", "1", "pname", "香樟", "price", "120", "sellstatus", "1", "refreshdate", daysAgo(1));
        // An empty price is expected to show as 电议 rather than a number.
        JsonObject s2 = add("sells", "appid", id, "title", "桂花树", "pid", "2", "pname", "桂花", "price", "", "sellstatus", "1", "refreshdate", daysAgo(2));
        // A listing with sellstatus 2, and the next one of another user, must not appear on this
        // shop.
        add("sells", "appid", id, "title", "下架红枫", "pname", "红枫", "sellstatus", "2");
        add("sells", "appid", li, "title", "别家樱花", "pname", "樱花", "sellstatus", "1");
        // One follow in each direction, yet the expected follow count is 1, so only one direction
        // counts.
        add("follows", "userid", li, "followby", id);
        add("follows", "userid", id, "followby", li);
        // Three calls to two distinct users give a contact count of 2.
        add("callrecords", "userid", li, "calledby", id);
        add("callrecords", "userid", li, "calledby", id);
        add("callrecords", "userid", wang, "calledby", id);
        // Three views by two distinct users give a view count of 2.
        add("browses", "userid", li, "sellid", s1.get("id").getAsString());
        add("browses", "userid", wang, "sellid", s2.get("id").getAsString());
        add("browses", "userid", wang, "sellid", s1.get("id").getAsString());

        Activity shop = fromMyTab(R.id.tv_myshop, ShopInfoActivity.class);
        waitFor("精品香樟");
        assertEquals("张三", text(shop, R.id.tv_username));
        assertEquals("主营：香樟 桂花", text(shop, R.id.tv_major));
        assertEquals("江苏省南京市", text(shop, R.id.tv_area));
        assertEquals("2人", text(shop, R.id.tv_browsenum));
        assertEquals("1人", text(shop, R.id.tv_attentionnum));
        assertEquals("2人", text(shop, R.id.tv_contactnum));
        assertEquals("10天", text(shop, R.id.tv_manageday));
        List<String> shown = host.texts();
        assertTrue(shown.contains("桂花树") && shown.contains("120元/株") && shown.contains("电议"));
        // 红枫 must not show even as a product name, since its only listing is off the shelf.
        assertFalse(shown.contains("下架红枫") || shown.contains("别家樱花") || shown.contains("红枫"));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.btn_editshop).getVisibility());

        // The products are those of the listings on the shelf; tapping one keeps its listings.
        assertEquals("香樟", text(shop, R.id.tv_ss_name1));
        // The second product keeps only its own listing, so the first recommend slot then opens
        // s2.
        click(shop.findViewById(R.id.rl_ss_name2));
        host.run(200);
        assertTrue(host.texts().contains("桂花树"));
        assertFalse(host.texts().contains("精品香樟"));
        click(shop.findViewById(R.id.ll_recommend1));
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(SellDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(s2.get("id").getAsString(), detail.getStringExtra("sellId"));

        click(shop.findViewById(R.id.rl_slzs));
        host.run(200);
        assertTrue(host.texts().contains("十年老店"));
        GridView pics = shop.findViewById(R.id.gv_pic);
        assertEquals(2, pics.getAdapter().getCount());
        // Position 1 must open the browser on the second picture.
        pics.performItemClick(null, 1, 1);
        Intent browse = shadowOf(shop).getNextStartedActivity();
        assertEquals(ImageListBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(host.server.url() + "/lhbms/upload/b.jpg", ((List<?>) browse.getSerializableExtra("list")).get(1));
    }

    @Test
    public void followTogglesOnAnotherShopAndCallDials() throws Exception {
        JsonObject li = host.server.newUser("13900000002", "李四");
        String liId = li.get("id").getAsString();
        // The other user is the calledby of a call record whose userid is this user, and the
        // recent-calls list then shows them.
        add("callrecords", "userid", me.get("id").getAsString(), "calledby", liId, "phone", "13900000002");
        Activity calls = fromMyTab(R.id.ll_lastcontact, LatelyCallActivity.class);
        waitFor("李四");
        ((ListView) calls.findViewById(R.id.lv_latelycall)).performItemClick(null, 1, 1);
        Activity shop = host.runUntil(ShopInfoActivity.class, 10000);
        waitUntil(() -> text(shop, R.id.tv_username).equals("李四"));
        waitFor("加关注");
        // The edit button is hidden on a shop that is not the user's own.
        assertEquals(View.GONE, shop.findViewById(R.id.btn_editshop).getVisibility());

        click(shop.findViewById(R.id.rl_attention));
        waitFor("已关注");
        // The follows row stores this user as userid and the shop's owner as followby.
        JsonObject follow = host.server.store.getAsJsonArray("follows").get(0).getAsJsonObject();
        assertEquals(me.get("id").getAsString(), follow.get("userid").getAsString());
        assertEquals(liId, follow.get("followby").getAsString());
        click(shop.findViewById(R.id.rl_attention));
        waitFor("加关注");
        // A second tap deletes the row, leaving the list empty.
        assertEquals(0, host.server.store.getAsJsonArray("follows").size());
        assertFalse(shop.isFinishing());

        click(shop.findViewById(R.id.rl_callphone));
        // The right button of the confirm dialog is what starts the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_button_right).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getData().toString());
    }
}
