/*
 * Tests EditBuyInfoActivity, the form that publishes or edits a buy request, through PublishFlow,
 * which owns the AppHost, starts sessions and picks products, areas and files. A new request goes
 * from the form to SearchSellResultActivity, sends a broadcast and leaves one record in the
 * server's buys, which onlyBuy fetches and assertFields compares field by field. The tests also
 * cover the form in client mode with its refusal order, the log-in gate on every publish button,
 * recovery after failed saves and uploads, and editing a seeded record in place. Uploads and
 * sessions are changed on the server between clicks to force the failures.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.bean.BuyInfo;
import cotton.lhb.main.MainActivity;
import cotton.lhb.main.PublishBtnPopActivity;

import static cotton.lhb.main.homepage.PublishFlow.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditBuyInfoActivityTest {
    /**
     * A new flow for each test; its host's server is stopped in tearDown.
     */
    private PublishFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new PublishFlow();
    }

    @After
    public void tearDown() {
        flow.host.server.stop();
    }

    /**
     * The cast to TextView also covers EditText fields, since EditText extends TextView.
     */
    private void set(int id, String s) {
        ((TextView) flow.host.current.findViewById(id)).setText(s);
    }

    private View areaRow(int i) {
        // The i-th area row's clickable label, the view pickArea fills.
        return ((LinearLayout) flow.host.current.findViewById(R.id.ll_area)).getChildAt(i).findViewById(R.id.tv_area_item);
    }

    private JsonObject onlyBuy() {
        // Exactly one of the user's buy records must exist before it is returned.
        assertEquals(1, flow.mine("buys").size());
        return flow.mine("buys").get(0);
    }

    private static void assertFields(JsonObject record, String... kv) {
        // kv holds key and expected value pairs, and the key doubles as the failure message:
        // ("pid", "1") checks that record.pid is "1".
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], record.get(kv[i]).getAsString());
    }

    @Test
    public void publishBuyRequestFromTheHomeTabWithRegionsDateAndPhotos() throws Exception {
        // The acting user's server record, whose id must end up as the request's appid.
        JsonObject me = flow.start();
        flow.click(R.id.iv_fbqg);
        Activity edit = flow.host.runUntil(EditBuyInfoActivity.class, 5000);
        // Opened from the home tab, the form is not in client mode, so the buyer row is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.ll_buyer).getVisibility());
        flow.pickProduct("香樟", true);
        set(R.id.et_title, "求购香樟");
        set(R.id.et_num, "50");
        set(R.id.et_pricel, "100");
        set(R.id.et_priceh, "150");
        String address = flow.pickArea(edit.findViewById(R.id.tv_address), 2);
        String first = flow.pickArea(areaRow(0), 0);
        // The form starts with one area row; two clicks make three, and the third click is refused
        // with the toast below.
        flow.click(R.id.tv_add);
        flow.click(R.id.tv_add);
        flow.click(R.id.tv_add);
        assertTrue(ShadowToast.showedToast(" 最多只能添加三个求购地区！  "));
        String second = flow.pickArea(areaRow(1), 1);
        ((LinearLayout) edit.findViewById(R.id.ll_area)).getChildAt(2).findViewById(R.id.tv_area_del).performClick();
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.ll_area)).getChildCount());
        flow.click(R.id.tv_endtime);
        // Confirming the date popup without changing it yields tomorrow, formatted as
        // year-month-day below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_change_date_ok).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String endtime = String.format("%tY-%<tm-%<td", tomorrow);
        assertEquals(endtime, ((TextView) edit.findViewById(R.id.tv_endtime)).getText().toString());
        flow.pickFiles(R.id.rv_buyimage, R.id.rl_selectphoto, file("b1.jpg", true), file("b2.jpg", true));
        set(R.id.et_describes, "胸径15公分");
        flow.click(R.id.btn_confirm);

        Activity hall = flow.host.runUntil(SearchSellResultActivity.class, 20000);
        assertTrue(ShadowToast.showedToast("  发布成功！  "));
        // findFirst().get() throws if no publish broadcast went out, so the broadcast itself is
        // also checked here.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "publish.buy.action".equals(i.getAction())).findFirst().get();
        assertEquals("求购香樟", ((BuyInfo) sent.getParcelableExtra("buyInfo")).getTitle());
        assertEquals("1", hall.getIntent().getStringExtra("pid"));
        JsonObject buy = onlyBuy();
        // The picked areas are stored joined by ";", buytype is "1" for the user's own request,
        // and buystatus is "1".
        assertFields(buy, "appid", me.get("id").getAsString(), "pid", "1", "cid", "1", "pname", "香樟", "title", "求购香樟",
                "buycount", "50", "pricel", "100", "priceh", "150", "address", address, "area", first + ";" + second,
                "endtime", endtime, "describes", "胸径15公分", "buytype", "1", "buystatus", "1");
        assertEquals(2, buy.getAsJsonArray("buyimage").size());
        assertTrue(buy.getAsJsonArray("buyimage").get(1).getAsJsonObject().get("href").getAsString().startsWith("/lhbms/upload/"));
        // Both photos were uploaded, one upload each.
        assertEquals(2, flow.uploads());
    }

    @Test
    public void requestForAClientRefusesEachMissingFieldAndNamesANewProduct() throws Exception {
        flow.start();
        // Opened with isDaiKe true, the form asks for a buyer, so the buyer row shows.
        Activity edit = flow.open(EditBuyInfoActivity.class, "isDaiKe", true);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_buyer).getVisibility());
        // Each field goes with the refusal at the same index; index 0 has no field id because the
        // product is chosen through pickProduct instead.
        int[] fields = {0, R.id.et_title, R.id.et_pricel, R.id.et_priceh, R.id.et_num, R.id.tv_address, R.id.tv_endtime};
        String[] refusals = {"请输入货品名称！", "请输入求购标题！", "请输入心里价位最低价！", "请输入心里价位最高价！", "请输入采购数量！", "请输入收货地址！", "请输入截止日期！"};
        // Each round confirms with one field still empty, expects that field's refusal, then fills
        // it; "12" goes to every field except the end time, which gets a date.
        for (int i = 0; i < fields.length; i++) {
            flow.click(R.id.btn_confirm);
            assertTrue(refusals[i], ShadowToast.showedToast("  " + refusals[i] + "  "));
            if (i == 0) flow.pickProduct("垂丝海棠", false);
            else set(fields[i], fields[i] == R.id.tv_endtime ? "2027-03-01" : "12");
        }
        // Seven refused confirms leave no record on the server.
        assertTrue(flow.mine("buys").isEmpty());
        set(R.id.et_buyer, "李四");
        set(R.id.et_buyerphone, "13900000002");
        // The buyer fields are not part of the refusal loop, and with them filled the request
        // publishes.
        flow.click(R.id.btn_confirm);
        flow.host.runUntil(SearchSellResultActivity.class, 20000);
        JsonObject buy = onlyBuy();
        assertFields(buy, "buytype", "2", "buyer", "李四", "buyermobile", "13900000002", "pname", "垂丝海棠", "endtime", "2027-03-01");
        // A product name not in the list is added to productlist, and its new id becomes the
        // request's pid.
        assertTrue(flow.host.server.store.getAsJsonArray("productlist").asList().stream().anyMatch(p ->
                p.getAsJsonObject().get("id").equals(buy.get("pid")) && p.getAsJsonObject().get("name").getAsString().equals("垂丝海棠")));
    }

    @Test
    public void publishingAsksForALoginFirst() throws Exception {
        // No flow.start here, so no user is logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putBoolean("firstLogin", false).commit();
        flow.host.launch();
        flow.host.runUntil(MainActivity.class, 20000);
        flow.click(R.id.iv_fbqg);
        // The home tab's publish button only shows a toast.
        assertTrue(ShadowToast.showedToast(" 请先登录  "));
        flow.click(R.id.qiugou);
        flow.host.runUntil(SearchBuyResultActivity.class, 5000);
        flow.click(R.id.iv_fb);
        Activity pop = flow.host.runUntil(PublishBtnPopActivity.class, 5000);
        // Cleared so that the count below covers only the two popup buttons.
        ShadowToast.reset();
        flow.click(R.id.rl_fbqg);
        flow.click(R.id.rl_fbgy);
        assertEquals(2, ShadowToast.shownToastCount());
        // Both popup buttons are refused with toasts, start no activity and leave the popup open.
        assertEquals(null, shadowOf(pop).getNextStartedActivity());
        assertFalse(pop.isFinishing());
    }

    @Test
    public void requestWithNoSpecTakesOneAndAPhotoFailedBeforeADeletionIsUploaded() throws Exception {
        JsonObject me = flow.start();
        JsonObject buy = new JsonObject();
        for (String[] kv : new String[][]{{"id", "90005"}, {"title", "求购银杏"}, {"pid", "2"}, {"cid", "1"}, {"pname", "银杏"}, {"buytype", "1"},
                {"buycount", "10"}, {"area", "江苏省"}, {"pricel", "50"}, {"priceh", "80"}, {"address", "上海市"}, {"endtime", "2027-01-31"}})
            buy.addProperty(kv[0], kv[1]);
        buy.addProperty("appid", me.get("id").getAsString());
        buy.add("detail", JsonNull.INSTANCE);
        // A request of the user's with a null detail, meaning no spec.
        flow.host.server.store.getAsJsonArray("buys").add(buy);

        Activity edit = flow.open(EditBuyInfoActivity.class, "buyId", "90005", "isSave", true);
        flow.waitFor(() -> ((TextView) edit.findViewById(R.id.tv_name)).getText().toString().equals("银杏"));
        flow.click(R.id.tv_spec);
        // The spec screen still opens for a request with no detail, and it is closed without a
        // choice.
        flow.host.runUntil(SelectSpecActivity.class, 5000).finish();
        flow.back(edit);
        // b1.jpg uploads and the save fails (the request is gone); then b2.jpg's upload fails (the session has expired)
        flow.pickFiles(R.id.rv_buyimage, R.id.rl_selectphoto, file("b1.jpg", true));
        // The record is removed so that the save fails after b1 has uploaded.
        flow.host.server.store.getAsJsonArray("buys").remove(buy);
        flow.click(R.id.btn_confirm);
        flow.waitFor(() -> PublishFlow.toast().startsWith("保存失败"));
        // The record is restored before the next try.
        flow.host.server.store.getAsJsonArray("buys").add(buy);
        flow.pickFiles(R.id.rv_buyimage, R.id.rl_selectphoto, file("b2.jpg", true));
        // Sessions are expired so that b2's upload fails; the returned map is put back afterwards
        // so the last save can go through.
        Map<String, JsonObject> sessions = ListGestures.expireSessions(flow.host);
        flow.click(R.id.btn_confirm);
        flow.waitFor(() -> PublishFlow.toast().startsWith("上传图片失败"));
        flow.host.server.sessions.putAll(sessions);
        RecyclerView grid = edit.findViewById(R.id.rv_buyimage);
        // Deleting the grid's first photo before the last confirm leaves one photo, and it ends up
        // uploaded.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_del).performClick();
        flow.click(R.id.btn_confirm);
        flow.host.runUntil(SearchSellResultActivity.class, 20000);
        JsonArray images = onlyBuy().getAsJsonArray("buyimage");
        assertEquals(1, images.size());
        assertTrue(images.get(0).getAsJsonObject().get("href").getAsString().startsWith("/lhbms/upload/"));
    }

    @Test
    public void editMyRequestSavesTheSameRecord() throws Exception {
        // loads through a/app/getbuyinfo2 (DetailCalls, issue 8)
        JsonObject me = flow.start();
        JsonObject buy = new JsonObject();
        for (String[] kv : new String[][]{{"id", "90004"}, {"title", "求购银杏"}, {"pid", "2"}, {"cid", "1"}, {"pname", "银杏"}, {"buytype", "1"},
                {"buycount", "10"}, {"area", "江苏省;浙江省"}, {"pricel", "50"}, {"priceh", "80"}, {"address", "上海市"},
                {"endtime", "2027-01-31 00:00:00"}, {"describes", ""}, {"buystatus", "1"}, {"offercount", "2"}, {"createDate", "2026-12-01 10:00:00"}})
            buy.addProperty(kv[0], kv[1]);
        buy.addProperty("appid", me.get("id").getAsString());
        // A request owned by the user, with two areas and a time on its end date, stored before
        // the form opens.
        flow.host.server.store.getAsJsonArray("buys").add(buy);

        Activity edit = flow.open(EditBuyInfoActivity.class, "buyId", "90004", "isSave", true, "isDaiKe", false);
        flow.waitFor(() -> ((TextView) edit.findViewById(R.id.tv_name)).getText().toString().equals("银杏"));
        // The stored areas, split on ";", give two area rows.
        assertEquals(2, ((LinearLayout) edit.findViewById(R.id.ll_area)).getChildCount());
        flow.click(R.id.tv_spec);
        flow.host.runUntil(SelectSpecActivity.class, 5000);
        set(R.id.et_f14, "精品");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        flow.pickProduct("桂花", true);
        set(R.id.et_priceh, "90");
        flow.click(R.id.btn_confirm);

        flow.host.runUntil(SearchSellResultActivity.class, 20000);
        assertTrue(ShadowToast.showedToast("  保存成功！  "));
        JsonObject saved = onlyBuy();
        // Saving keeps the same id, takes pid 3 from the new product, trims the end time to its
        // date part, and leaves offercount and createDate unchanged.
        assertFields(saved, "id", "90004", "pid", "3", "pname", "桂花", "priceh", "90", "area", "江苏省;浙江省", "endtime", "2027-01-31",
                "offercount", "2", "createDate", "2026-12-01 10:00:00");
        assertEquals("精品", saved.getAsJsonObject("detail").get("f14").getAsString());
        // The form returns the saved request to its caller as a BeanBuyInfo extra with the same
        // id.
        assertEquals("90004", ((cotton.lhb.bean.BeanBuyInfo) shadowOf(edit).getResultIntent().getParcelableExtra("beanBuyInfo")).getBuyinfo().getId());
    }
}
