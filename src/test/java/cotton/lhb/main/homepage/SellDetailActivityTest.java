/*
 * Robolectric tests of the sell-listing detail screen, each run on a fresh SellDetailFixture whose
 * server is stopped afterwards. Each test reaches the screen as a user does, from listing 11's
 * home-feed row. It then checks the rendered text through host.texts() and what the screen wrote
 * to the server's store: the read count, browse, collect and call records. Taps that leave the
 * screen are checked through the Intent the detail started, read with f.started so the host stays
 * on the detail. When a test needs the screen again, it starts a new detail with the sellId extra,
 * which makes it fetch the stored record again.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JzvdStd;
import cotton.lhb.CustomJzvd.VideoPlayCacheActivity;
import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.main.LoginActivity;
import cotton.lhb.main.my.ShopInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SellDetailActivityTest {
    /**
     * Built anew in setUp, so the store's browse, collect and call lists start empty and every
     * read count starts at the seeded 3.
     */
    private SellDetailFixture f;

    @Before
    public void setUp() throws Exception {
        f = new SellDetailFixture();
    }

    @After
    public void tearDown() {
        // Stops the server of this test's fixture; the next test's setUp builds its own.
        f.host.server.stop();
    }

    @Test
    public void feedRowOpensListingAndCountsTheView() throws Exception {
        JsonObject me = f.signIn();
        Activity detail = f.openSell();
        List<String> texts = f.host.texts();
        // The price of 120 and the description come from the seed, 4 viewers is the seeded 3 plus
        // this view, and the ten days of business follow from the owner's createDate, set ten days
        // back.
        for (String t : new String[]{"120元/株", "4人查看", "李四", "持续经营10天", "杆径位置", "米径", "树形饱满", "加入收藏"})
            assertTrue(t + " not in " + texts, texts.contains(t));
        // One tile for each sellattachment entry: two photos and one video.
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.ll_image_list)).getChildCount());
        // Recommended: the other listings on the shelf, the same category first: the older 同类紫薇 before each
        // newer one of another category shown (新到盆景, or the seed's listings ahead of it).
        int other = Integer.MAX_VALUE;
        // Finds the earliest shown position of any listing outside category 1; it stays MAX_VALUE
        // if none is shown, which the assertion below rejects.
        for (com.google.gson.JsonElement e : f.list("sells")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("cid").getAsString().equals("1") && texts.contains(s.get("title").getAsString()))
                other = Math.min(other, texts.indexOf(s.get("title").getAsString()));
        }
        // The older same-category listing must be shown and must come before the first listing of
        // another category.
        assertTrue(texts.indexOf("同类紫薇") >= 0 && texts.indexOf("同类紫薇") < other && other < Integer.MAX_VALUE);
        // Listing 14 is in category 1 but has sellstatus 2, and it must not be recommended.
        assertFalse(texts.contains("下架桂花"));
        // The stored record itself was incremented, not only the number shown.
        assertEquals("4", f.sell.get("readcount").getAsString());
        // get(0) relies on the browses list being empty before this view; the fixture never seeds
        // it.
        JsonObject browse = f.list("browses").get(0).getAsJsonObject();
        assertEquals(me.get("id"), browse.get("userid"));
        assertEquals("11", browse.get("sellid").getAsString());
    }

    @Test
    public void guestViewIsNotCountedAndCallAndCollectAskForLogin() throws Exception {
        Activity detail = f.openSell();
        assertTrue(f.host.texts().contains("3人查看"));
        assertEquals("3", f.sell.get("readcount").getAsString());
        assertEquals(0, f.list("browses").size());
        detail.findViewById(R.id.rl_callphone).performClick();
        assertEquals("  请先登录！  ", ShadowToast.getTextOfLatestToast());
        // A guest gets no call confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());
        detail.findViewById(R.id.rl_collect).performClick();
        // The collect button's toast has its own wording, matched exactly as the screen shows it.
        assertEquals("  请选登录！  ", ShadowToast.getTextOfLatestToast());
        // Gives any request the tap might have sent time to reach the server before checking that
        // nothing was stored.
        f.host.run(300);
        assertEquals(0, f.list("collects").size());
    }

    @Test
    public void collectAndUncollect() throws Exception {
        JsonObject me = f.signIn();
        Activity detail = f.openSell();
        detail.findViewById(R.id.rl_collect).performClick();
        f.waitText("已收藏");
        JsonObject collect = f.list("collects").get(0).getAsJsonObject();
        assertEquals(me.get("id"), collect.get("userid"));
        assertEquals("11", collect.get("sellid").getAsString());
        assertEquals("1", LhbApp.userInfo.getMycollect());

        // Opened again, the listing shows the state kept by the server.
        detail = f.host.start(new Intent(detail, SellDetailActivity.class).putExtra("sellId", "11"));
        f.waitText("已收藏");
        detail.findViewById(R.id.rl_collect).performClick();
        f.waitText("加入收藏");
        assertEquals(0, f.list("collects").size());
        assertEquals("0", LhbApp.userInfo.getMycollect());
    }

    @Test
    public void callSellerDialsAndLogsTheCallThenShopOpens() throws Exception {
        JsonObject me = f.signIn();
        Activity detail = f.openSell();
        detail.findViewById(R.id.rl_callphone).performClick();
        // Dialing only happens after the right button of the confirmation dialog is tapped.
        f.confirm();
        Intent dial = f.started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000002"), dial.getData());
        // The call record reaches the server after the dial intent, so the test polls until it is
        // stored.
        f.waitFor(() -> f.list("callrecords").size() == 1);
        JsonObject call = f.list("callrecords").get(0).getAsJsonObject();
        assertEquals(me.get("id"), call.get("userid"));
        // userid is the caller and calledby is the listing's owner.
        assertEquals(f.owner.get("id"), call.get("calledby"));
        assertEquals("13900000002", call.get("phone").getAsString());

        detail.findViewById(R.id.rl_shop).performClick();
        Intent shop = f.started(detail);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(f.owner.get("id").getAsString(), shop.getStringExtra("shopId"));
        // The default of true makes this fail when the extra is missing, so the shop must be
        // opened explicitly as not editable.
        assertFalse(shop.getBooleanExtra("editShop", true));
    }

    @Test
    public void menuGoesHomeToTheBuyHallOrToFootprints() throws Exception {
        Activity detail = f.openSell();
        menu(detail, R.id.tv_mytrace);
        assertEquals(LoginActivity.class.getName(), f.started(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());

        detail = f.host.start(new Intent(detail, SellDetailActivity.class).putExtra("sellId", "11"));
        f.waitText("精品香樟");
        menu(detail, R.id.tv_buymall);
        assertEquals(BuyTypeSelectActivity.class.getName(), f.started(detail).getComponent().getClassName());

        detail = f.host.start(new Intent(detail, SellDetailActivity.class).putExtra("sellId", "11"));
        f.waitText("精品香樟");
        menu(detail, R.id.tv_back_homepage);
        assertTrue(detail.isFinishing());
        // Going home is signalled by a broadcast; the last one sent must carry the home action.
        List<Intent> sent = org.robolectric.Shadows.shadowOf(f.host.current.getApplication()).getBroadcastIntents();
        assertEquals("backhomepage.action", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void listingPublishedWithARangeShowsItInTheSpecGrid() throws Exception {
        PublishFlow flow = new PublishFlow(f.host);
        flow.start();
        Activity edit = flow.open(EditSellInfoActivity.class);
        flow.pickProduct("香樟", true);
        flow.click(R.id.tv_spec);
        // The two fields filled on the spec screen, 5 and 7, are the ends of the range the detail
        // must show.
        Activity spec = flow.host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) spec.findViewById(R.id.et_f2)).setText("5");
        ((EditText) spec.findViewById(R.id.et_fbt2)).setText("7");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        ((EditText) edit.findViewById(R.id.et_title)).setText("新香樟");
        ((EditText) edit.findViewById(R.id.et_num)).setText("5");
        flow.click(R.id.btn_confirm);
        flow.host.runUntil(SearchBuyResultActivity.class, 20000);
        // The new listing's id is read from the first of the user's own sells, as returned by
        // flow.mine.
        String id = flow.mine("sells").get(0).get("id").getAsString();

        f.host.start(new Intent(edit, SellDetailActivity.class).putExtra("sellId", id));
        f.waitText("5-7厘米");
        List<String> texts = f.host.texts();
        // The label sits directly before its value in the order of the shown texts.
        assertEquals("杆径区间", texts.get(texts.indexOf("5-7厘米") - 1));
        assertTrue(texts.contains("5株"));
    }

    @Test
    public void listingWithNoSpecDetailOrAttachmentListStillShows() throws Exception {
        f.sell.add("detail", JsonNull.INSTANCE);
        f.sell.add("sellattachment", JsonNull.INSTANCE);
        Activity detail = f.openSell();
        // Waits until the recommended listings have rendered as well, not only the title.
        f.waitText("同类紫薇");
        assertTrue(f.host.texts().contains("杆径位置"));
        assertTrue(f.host.texts().contains("树形饱满"));
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.ll_image_list)).getChildCount());
    }

    /**
     * Opens the overflow popup through iv_more and taps the given entry in its content view; it
     * relies on SellDetailActivity's popupWindow field being reachable from this package.
     */
    private void menu(Activity detail, int item) {
        detail.findViewById(R.id.iv_more).performClick();
        ((SellDetailActivity) detail).popupWindow.getContentView().findViewById(item).performClick();
    }

    @Test
    public void tappedPhotoOpensTheBrowserThereAndVideoPlaysThroughTheCache() throws Exception {
        // Puts three bytes in the server's upload folder as v1.mp4, so the player and the cache
        // proxy have a file to fetch.
        Files.write(new File(f.host.server.uploads, "v1.mp4").toPath(), new byte[]{7, 7, 7});
        Activity detail = f.openSell();
        LinearLayout tiles = detail.findViewById(R.id.ll_image_list);
        // The third tile is the second photo, so the browser must open on position 3 of 3.
        tiles.getChildAt(2).findViewById(R.id.rl_pic).performClick();
        Activity browser = f.host.runUntil(ImageListBrowseActivity.class, 5000);
        assertEquals("3/3", ((TextView) browser.findViewById(R.id.image_pager_browse_text)).getText().toString());
        String url = GlobalVar.url + "/lhbms/upload/";
        // The browser gets all three tiles in order, with sy_v1.jpg in the video's place, so its
        // positions match the tiles.
        assertEquals(new ArrayList<>(Arrays.asList(url + "p1.jpg", url + "sy_v1.jpg", url + "p2.jpg")),
                browser.getIntent().getSerializableExtra("list"));

        // Sets the host back to the detail, which the browser had replaced as current, before the
        // next tap.
        f.host.current = detail;
        // The second tile is the video.
        tiles.getChildAt(1).findViewById(R.id.rl_pic).performClick();
        Activity player = f.host.runUntil(VideoPlayCacheActivity.class, 5000);
        assertEquals(url + "v1.mp4", player.getIntent().getStringExtra("pathVideo"));
        assertEquals(url + "v1.mp4", ((JzvdStd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl());
        // The proxy keeps the video, so that a second opening plays the cached copy.
        f.waitFor(() -> LhbApp.getProxy(player).getProxyUrl(url + "v1.mp4").startsWith("file:"));
    }
}
