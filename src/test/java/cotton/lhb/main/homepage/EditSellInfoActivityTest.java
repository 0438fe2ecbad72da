/*
 * Robolectric tests that drive the supply-publishing screen, EditSellInfoActivity, by clicking
 * views by id, waiting with runUntil for each next screen, and then reading the listings the
 * in-process server stored. Each test gets a fresh PublishFlow from setUp, which carries the host,
 * its server and the signed-in user, and tearDown stops that server. The cases cover a new listing
 * with spec, photo and video; the order of required-field checks and the price input filter; the
 * attachment limits and a retry after a failed upload; picking a product from recent searches; and
 * editing an existing listing, which must keep its id.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.GlobalVar;
import cotton.lhb.R;
import cotton.lhb.main.PublishBtnPopActivity;

import static cotton.lhb.main.homepage.PublishFlow.file;
import static cotton.lhb.main.homepage.PublishFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditSellInfoActivityTest {
    /**
     * Per-test driver; every helper below reaches the screens and the server through it.
     */
    private PublishFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new PublishFlow();
    }

    @After
    public void tearDown() {
        // Stops the server the flow's host runs, so it does not outlive the test.
        flow.host.server.stop();
    }

    /**
     * Reads from whatever activity flow.host.current holds, not from a fixed one, so the result
     * depends on the helpers having moved current to the screen being checked.
     */
    private String text(int id) {
        return ((TextView) flow.host.current.findViewById(id)).getText().toString();
    }

    /**
     * Moves the cursor to the end and inserts one character at a time, so an input filter on the
     * field sees each keystroke as typing would give it; setText would hand over the whole string
     * at once and the filter checks below would not hold.
     */
    private void type(int id, String s) {
        EditText et = flow.host.current.findViewById(id);
        for (char ch : s.toCharArray()) {
            et.setSelection(et.length());
            et.getText().insert(et.length(), String.valueOf(ch));
        }
    }

    /**
     * Fails unless the user owns exactly one listing, so a save that created a second record
     * instead of updating the first is caught here.
     */
    private JsonObject onlySell() {
        assertEquals(1, flow.mine("sells").size());
        return flow.mine("sells").get(0);
    }

    @Test
    public void publishSupplyOfANewProductWithSpecPhotoAndVideoFromTheBuyHall() throws Exception {
        // The returned user supplies the id that the stored listing must carry as appid.
        JsonObject me = flow.start();
        // The route runs from the buy hall, through its publish button and the publish popup, to
        // the supply editor; edit is kept to return to after each sub-screen.
        flow.click(R.id.qiugou);
        flow.host.runUntil(SearchBuyResultActivity.class, 5000);
        flow.click(R.id.iv_fb);
        flow.host.runUntil(PublishBtnPopActivity.class, 5000);
        flow.click(R.id.rl_fbgy);
        Activity edit = flow.host.runUntil(EditSellInfoActivity.class, 5000);

        flow.pickProduct("金叶女贞", false);
        assertEquals("金叶女贞", text(R.id.tv_name));
        flow.click(R.id.tv_spec);
        // The spec screen gets only the stem range, 10 to 12.
        flow.host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) flow.host.current.findViewById(R.id.et_f2)).setText("10");
        ((EditText) flow.host.current.findViewById(R.id.et_fbt2)).setText("12");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        // Only the filled range reaches the summary, with its unit and a trailing semicolon.
        assertEquals("杆径区间:10-12厘米;", text(R.id.tv_spec));
        // The true flag makes the file present on the device; the later tests pass false for a
        // video whose upload must fail.
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectphoto, file("a.jpg", true));
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectvideo, file("v.mp4", true));
        ((EditText) edit.findViewById(R.id.et_title)).setText("新苗供应");
        ((EditText) edit.findViewById(R.id.et_price)).setText("35.5");
        ((EditText) edit.findViewById(R.id.et_num)).setText("200");
        // The area text that is picked is what the listing must store as addr.
        String area = flow.pickArea(edit.findViewById(R.id.tv_area), 0);
        ((EditText) edit.findViewById(R.id.et_desc)).setText("带土球");
        flow.click(R.id.btn_confirm);

        // The longer wait covers both uploads and the submit call before the hall comes back.
        Activity hall = flow.host.runUntil(SearchBuyResultActivity.class, 20000);
        // The toast text carries padding spaces, so the match is exact.
        assertTrue(ShadowToast.showedToast("  发布成功！  "));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "publish.sell.action".equals(i.getAction())));
        JsonObject sell = onlySell();
        // The picked name must resolve to a product of category "1" that the listing points to by
        // pid.
        JsonObject product = flow.host.server.store.getAsJsonArray("productlist").asList().stream()
                .map(e -> e.getAsJsonObject()).filter(p -> p.get("name").getAsString().equals("金叶女贞")).findFirst().get();
        assertEquals("1", product.get("cid").getAsString());
        assertEquals(product.get("id"), sell.get("pid"));
        assertEquals(me.get("id"), sell.get("appid"));
        assertEquals("1", sell.get("sellstatus").getAsString());
        for (String[] kv : new String[][]{{"title", "新苗供应"}, {"price", "35.5"}, {"number", "200"}, {"addr", area}, {"describes", "带土球"}, {"pname", "金叶女贞"}, {"cid", "1"}})
            assertEquals(kv[1], sell.get(kv[0]).getAsString());
        // The upper stem value typed as "12" is stored with two decimals.
        assertEquals("12.00", sell.getAsJsonObject("detail").get("fbt2").getAsString());
        JsonArray files = sell.getAsJsonArray("sellattachment");
        // Attachment order follows the picks: the photo, type "1", then the video, type "2"; the
        // thumbnail is the first attachment's href.
        assertEquals("1", files.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("2", files.get(1).getAsJsonObject().get("type").getAsString());
        assertEquals(files.get(0).getAsJsonObject().get("href"), sell.get("thumbnail"));
        // Two files picked, two uploads, none repeated.
        assertEquals(2, flow.uploads());
        assertEquals("1", hall.getIntent().getStringExtra("cid"));
        // The global product list is filled in the background, so this waits rather than asserting
        // at once.
        flow.waitFor(() -> GlobalVar.productList.stream().anyMatch(p -> p.getName().equals("金叶女贞")));
    }

    /**
     * The checks run in a fixed order: product name, then title, then quantity, each failing
     * submit stopping at the first gap; nothing reaches the server.
     */
    @Test
    public void requiredFieldsPriceFilterAndSpecRowsOfTheCategory() throws Exception {
        flow.start();
        Activity edit = flow.open(EditSellInfoActivity.class);
        flow.click(R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("  请输入货品名称！  "));
        flow.click(R.id.tv_spec);
        // Opening the spec screen before a product is chosen is refused.
        assertEquals("请选择货品种类", toast());
        flow.pickProduct("罗汉松盆景", true);
        // The price unit follows the product chosen, here per pot.
        assertEquals("元/盆", text(R.id.tv_priceunit));
        flow.click(R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("  请输入供应标题！  "));
        ((EditText) edit.findViewById(R.id.et_title)).setText("盆景");
        flow.click(R.id.btn_confirm);
        assertTrue(ShadowToast.showedToast("  请输入数量！  "));
        // The filter keeps at most two decimals: typing "12.345" stops at "12.34".
        type(R.id.et_price, "12.345");
        assertEquals("12.34", text(R.id.et_price));
        ((EditText) edit.findViewById(R.id.et_price)).setText("");
        // A second dot is dropped: 0, ".", 5, then "." refused, then 1, giving "0.51".
        type(R.id.et_price, "0.5.1");
        assertEquals("0.51", text(R.id.et_price));

        // category 2 switches on the stem and height rows, not the stem position or planting state
        flow.click(R.id.tv_spec);
        Activity spec = flow.host.runUntil(SelectSpecActivity.class, 5000);
        assertEquals(View.GONE, spec.findViewById(R.id.ll_f1).getVisibility());
        assertEquals(View.GONE, spec.findViewById(R.id.ll_f5).getVisibility());
        assertEquals(View.VISIBLE, spec.findViewById(R.id.ll_f2).getVisibility());
        ((EditText) spec.findViewById(R.id.et_f3)).setText("80");
        flow.click(R.id.rl_confirm);
        assertEquals("请输入高度第二个值!", toast());
        ((EditText) spec.findViewById(R.id.et_f3)).setText("");
        ((EditText) spec.findViewById(R.id.et_fbt4)).setText("60");
        flow.click(R.id.rl_confirm);
        assertEquals("请输入冠幅第一个值!", toast());
        assertTrue(!spec.isFinishing());
        ((EditText) spec.findViewById(R.id.et_f4)).setText("50");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        // The height field was cleared, so only the crown range appears.
        assertEquals("冠幅:50-60厘米;", text(R.id.tv_spec));
        assertTrue(flow.mine("sells").isEmpty());
    }

    @Test
    public void pictureLimitOneVideoAndAFailedUploadResumes() throws Exception {
        flow.start();
        Activity edit = flow.open(EditSellInfoActivity.class);
        flow.pickProduct("香樟", true);
        ((EditText) edit.findViewById(R.id.et_title)).setText("香樟");
        ((EditText) edit.findViewById(R.id.et_num)).setText("5");
        // Seven photos, then one video, fill most of the grid before the limits are checked.
        java.io.File[] photos = new java.io.File[7];
        for (int i = 0; i < 7; i++) photos[i] = file("p" + i + ".jpg", true);
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectphoto, photos);
        // the video is not on the device yet: its upload fails
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectvideo, file("late.mp4", false));
        // With no files the helper returns the popup; a second video is refused, and the photo
        // picker it opens allows one more file.
        Activity pop = flow.pickFiles(R.id.rv_attachment, R.id.rl_takevideo);
        assertEquals("一个供应信息，最多只能上传一个视频！", toast());
        assertEquals(1, pop.getIntent().getIntExtra("maxCount", 0));
        // The popup is closed by hand and the editor becomes current again.
        pop.finish();
        flow.back(edit);
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectphoto, file("x.jpg", true), file("y.jpg", true));
        RecyclerView grid = edit.findViewById(R.id.rv_attachment);
        // Of the two photos only one fits: 7 photos, the video and one more give the 9 items, the
        // same count as the 9 attachments finally saved.
        assertEquals(9, grid.getAdapter().getItemCount());

        flow.click(R.id.btn_confirm);
        // The upload stops at the missing video after the 7 photos went up, and the submit button
        // stays visible for a retry.
        flow.waitFor(() -> toast().startsWith("上传图片失败"));
        assertEquals(7, flow.uploads());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_confirm).getVisibility());
        // The video now exists, so the retry can finish.
        file("late.mp4", true);
        flow.click(R.id.btn_confirm);
        flow.host.runUntil(SearchBuyResultActivity.class, 20000);
        // 7 earlier uploads plus the video and the last photo make 9: files already on the server
        // are not sent again.
        assertEquals(9, flow.uploads());
        JsonArray files = onlySell().getAsJsonArray("sellattachment");
        assertEquals(9, files.size());
        assertTrue(files.get(8).getAsJsonObject().get("href").getAsString().startsWith("/lhbms/upload/"));
    }

    @Test
    public void aRecentSearchPicksTheProduct() throws Exception {
        // the recent searches come from a/app/rencentsearch (HomeCalls, issue 7)
        flow.start();
        // A recent-search record for this user naming product 2 in category 1.
        JsonObject search = new JsonObject();
        for (String[] kv : new String[][]{{"id", "90001"}, {"userid", flow.me.get("id").getAsString()}, {"cid", "1"}, {"pid", "2"}, {"pname", "银杏"}})
            search.addProperty(kv[0], kv[1]);
        JsonObject store = flow.host.server.store;
        // The store may lack the list, so it is created before the append.
        if (!store.has("searches")) store.add("searches", new JsonArray());
        store.getAsJsonArray("searches").add(search);
        Activity edit = flow.open(EditSellInfoActivity.class);
        flow.click(R.id.tv_name);
        Activity names = flow.host.runUntil(ProductNameSelectActivity.class, 5000);
        // The recent-search block shows only after its data loads.
        flow.waitFor(() -> names.findViewById(R.id.ll_common_name).getVisibility() == View.VISIBLE);
        ((android.view.ViewGroup) names.findViewById(R.id.ll_common_name_list)).getChildAt(0).findViewById(R.id.tv_common1).performClick();
        flow.back(edit);
        assertEquals("银杏", text(R.id.tv_name));
        // The product from the search brings its own price unit, per plant.
        assertEquals("元/株", text(R.id.tv_priceunit));
    }

    @Test
    public void listingWithNoSpecTakesOneAndAFileFailedBeforeADeletionIsUploaded() throws Exception {
        JsonObject me = flow.start();
        JsonObject sell = new JsonObject();
        for (String[] kv : new String[][]{{"id", "90008"}, {"title", "老银杏"}, {"number", "3"}, {"pid", "2"}, {"cid", "1"}, {"pname", "银杏"}, {"sellstatus", "1"}})
            sell.addProperty(kv[0], kv[1]);
        sell.addProperty("appid", me.get("id").getAsString());
        // A null detail is a listing with no spec; the editor must still open it.
        sell.add("detail", JsonNull.INSTANCE);
        sell.add("sellattachment", JsonParser.parseString("[{\"href\":\"/lhbms/upload/old.jpg\",\"type\":\"1\"}]"));
        flow.host.server.store.getAsJsonArray("sells").add(sell);

        // sellId and isSave open the editor on the stored listing rather than a blank one.
        Activity edit = flow.open(EditSellInfoActivity.class, "sellId", "90008", "isSave", true);
        flow.waitFor(() -> text(R.id.et_title).equals("老银杏"));
        RecyclerView grid = edit.findViewById(R.id.rv_attachment);
        // One stored photo plus the add tile make two grid items.
        assertEquals(2, grid.getAdapter().getItemCount());
        flow.click(R.id.tv_spec);
        flow.host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) flow.host.current.findViewById(R.id.et_f3)).setText("300");
        ((EditText) flow.host.current.findViewById(R.id.et_fbt3)).setText("350");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        // the video is not on the device yet: its upload fails after the photo on the server is passed
        flow.pickFiles(R.id.rv_attachment, R.id.rl_selectvideo, file("late.mp4", false));
        flow.click(R.id.btn_confirm);
        flow.waitFor(() -> toast().startsWith("上传图片失败"));
        // Position 0 is the stored photo, deleted after the failed attempt.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_del).performClick();
        file("late.mp4", true);
        flow.click(R.id.btn_confirm);
        flow.host.runUntil(SearchBuyResultActivity.class, 20000);
        JsonArray files = onlySell().getAsJsonArray("sellattachment");
        // Only the video is saved: the deleted photo is gone even though it had passed the first
        // attempt.
        assertEquals(1, files.size());
        assertTrue(files.get(0).getAsJsonObject().get("href").getAsString().startsWith("/lhbms/upload/"));
    }

    @Test
    public void editMyListingSavesTheSameRecord() throws Exception {
        // loads through a/app/getsellinfo (DetailCalls, issue 8)
        JsonObject me = flow.start();
        JsonObject sell = new JsonObject();
        // createDate is seeded so the test can check the save leaves it unchanged.
        for (String[] kv : new String[][]{{"id", "90007"}, {"title", "老香樟"}, {"price", "100"}, {"number", "3"}, {"addr", "浙江省"},
                {"describes", ""}, {"pid", "1"}, {"cid", "1"}, {"pname", "香樟"}, {"sellstatus", "1"}, {"createDate", "2026-12-01 10:00:00"}})
            sell.addProperty(kv[0], kv[1]);
        sell.addProperty("appid", me.get("id").getAsString());
        JsonObject photo = new JsonObject();
        photo.addProperty("href", "/lhbms/upload/old.jpg");
        photo.addProperty("type", "1");
        sell.add("sellattachment", new JsonArray());
        sell.getAsJsonArray("sellattachment").add(photo);
        flow.host.server.store.getAsJsonArray("sells").add(sell);

        Activity edit = flow.open(EditSellInfoActivity.class, "sellId", "90007", "isSave", true);
        flow.waitFor(() -> text(R.id.et_title).equals("老香樟"));
        flow.click(R.id.tv_spec);
        flow.host.runUntil(SelectSpecActivity.class, 5000);
        ((EditText) flow.host.current.findViewById(R.id.et_f3)).setText("300");
        ((EditText) flow.host.current.findViewById(R.id.et_fbt3)).setText("350");
        flow.click(R.id.rl_confirm);
        flow.back(edit);
        // Changing the product must change pid and pname on the same record.
        flow.pickProduct("银杏", true);
        ((EditText) edit.findViewById(R.id.et_title)).setText("银杏大苗");
        flow.click(R.id.btn_confirm);

        flow.host.runUntil(SearchBuyResultActivity.class, 20000);
        // Editing confirms with the save toast, not the publish one.
        assertTrue(ShadowToast.showedToast("  保存成功！  "));
        JsonObject saved = onlySell();
        // The id stays the one opened, so the save updated the record in place.
        assertEquals("90007", saved.get("id").getAsString());
        assertEquals("银杏大苗", saved.get("title").getAsString());
        assertEquals("2", saved.get("pid").getAsString());
        assertEquals("银杏", saved.get("pname").getAsString());
        assertEquals("2026-12-01 10:00:00", saved.get("createDate").getAsString());
        // The new stem-position value 350 is stored with two decimals.
        assertEquals("350.00", saved.getAsJsonObject("detail").get("fbt3").getAsString());
        // With no new photos, the thumbnail stays the stored photo.
        assertEquals("/lhbms/upload/old.jpg", saved.get("thumbnail").getAsString());
        // The editor hands the saved listing back to its caller as a result.
        Intent result = shadowOf(edit).getResultIntent();
        assertEquals("90007", ((cotton.lhb.bean.BeanSellInfo) result.getParcelableExtra("beanSellInfo")).getMysellinfo().getId());
    }
}
