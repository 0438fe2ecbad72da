/*
 * Robolectric tests for the offer screen, where a signed-in user quotes a price for a buy request,
 * built on SellDetailFixture for the signed-in user, the stored buy request and waits. A photo is
 * added through the grid's add tile, the action sheet and the device picker, then the offer is
 * submitted and confirmed, and the tests check the stored offer, the files in the server's upload
 * folder and the request's offer count. The failure cases keep the screen open and show that
 * photos already on the server are not uploaded again, even after a deletion.
 */
package cotton.lhb.main.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import cotton.lhb.GlobalVar;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.main.my.SelectAreaActivity;
import cotton.lhb.utils.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfferActivityTest {
    /**
     * Fresh per test; tearDown stops its server.
     */
    private SellDetailFixture f;

    @Before
    public void setUp() throws Exception {
        f = new SellDetailFixture();
    }

    @After
    public void tearDown() {
        f.host.server.stop();
    }

    @Test
    public void offerFromTheBuyHallWithAPhotoRaisesTheOfferCount() throws Exception {
        JsonObject me = f.signIn();
        // Offers on buy request "21", which the stored offer must name as buyid.
        f.feedRow(true, "21").findViewById(R.id.tv_item_offer).performClick();
        Activity offer = f.host.runUntil(OfferActivity.class, 10000);
        f.waitText("正在采购香樟");
        assertTrue(f.host.texts().contains("李四"));
        offer.findViewById(R.id.tv_type2).performClick();
        offer.findViewById(R.id.tv_area).performClick();
        // The area picker is opened for a result and its answer is fed back as if chosen.
        Intent area = f.started(offer);
        assertEquals(SelectAreaActivity.class.getName(), area.getComponent().getClassName());
        shadowOf(offer).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("area", "江苏省宿迁市"));
        pick(offer, photo("a.jpg"));
        ((EditText) offer.findViewById(R.id.et_price)).setText("88");
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(offer::isFinishing);

        JsonObject o = f.list("offers").get(0).getAsJsonObject();
        assertEquals("88", o.get("price").getAsString());
        assertEquals("江苏省宿迁市", o.get("area").getAsString());
        assertEquals("21", o.get("buyid").getAsString());
        assertEquals(me.get("id"), o.get("appid"));
        String href = o.getAsJsonArray("imagelist").get(0).getAsJsonObject().get("href").getAsString();
        // The href's file name must exist in the server's upload folder.
        assertTrue(new File(f.host.server.uploads, new File(href).getName()).isFile());
        // The offer lists and the offer detail (items_f18: "1" 上车价, "2" 到货价) name the type by the label tapped.
        String type = o.get("type").getAsString();
        assertEquals(((TextView) offer.findViewById(R.id.tv_type2)).getText().toString(), Common.getPriceType(type));
        // Type "2" reads index 1 of items_f18, so the tapped label and the stored type agree.
        assertEquals(GlobalVar.items_f18[Integer.parseInt(type) - 1], Common.getPriceType(type));
        // One accepted offer raises the request's offer count from 0 to 1.
        assertEquals("1", f.buy.get("offercount").getAsString());
    }

    @Test
    public void emptyPriceFailedUploadAndFailedOfferKeepTheScreen() throws Exception {
        JsonObject me = f.signIn();
        f.openBuy().findViewById(R.id.rl_price).performClick();
        Activity offer = f.host.runUntil(OfferActivity.class, 10000);
        f.waitText("正在采购香樟");
        pick(offer, photo("a.jpg"), photo("b.jpg"));
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        // The empty price is reported only after the confirm step.
        assertEquals("  请输入供货价！  ", ShadowToast.getTextOfLatestToast());

        ((EditText) offer.findViewById(R.id.et_price)).setText("88");
        String session = me.get("JSESSIONID").getAsString();
        // Without the session the first upload fails and nothing lands in the upload folder.
        f.host.server.sessions.remove(session);
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("上传图片失败"));
        assertEquals(0, f.host.server.uploads.list().length);

        // Uploaded, but the request is gone: the offer fails and the photos stay on the server.
        f.host.server.sessions.put(session, me);
        JsonArray buys = f.host.server.store.getAsJsonArray("buys");
        buys.remove(f.buy);
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("提交报价失败"));
        // Both photos are on the server, yet no offer was stored.
        assertEquals(2, f.host.server.uploads.list().length);
        assertEquals(0, f.list("offers").size());
        ((RecyclerView) offer.findViewById(R.id.rv_images)).getChildAt(1).performClick();
        // Tapping the second photo opens its preview at position 1.
        assertEquals(1, f.started(offer).getIntExtra("position", -1));

        buys.add(f.buy);
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(offer::isFinishing);
        assertEquals(2, f.list("offers").get(0).getAsJsonObject().getAsJsonArray("imagelist").size());
        // The retry stores both images but the folder still has 2 files: no photo was uploaded
        // twice.
        assertEquals(2, f.host.server.uploads.list().length);
    }

    @Test
    public void deletingAnUploadedPhotoAfterAFailedUploadStillUploadsTheRest() throws Exception {
        f.signIn();
        f.openBuy().findViewById(R.id.rl_price).performClick();
        Activity offer = f.host.runUntil(OfferActivity.class, 10000);
        f.waitText("正在采购香樟");
        pick(offer, photo("a.jpg"));
        ((EditText) offer.findViewById(R.id.et_price)).setText("88");
        // a.jpg uploads and the offer fails (the request is gone); then b.jpg's upload fails (the session has expired)
        JsonArray buys = f.host.server.store.getAsJsonArray("buys");
        buys.remove(f.buy);
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("提交报价失败"));
        buys.add(f.buy);
        pick(offer, photo("b.jpg"));
        Map<String, JsonObject> sessions = ListGestures.expireSessions(f.host);
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("上传图片失败"));
        f.host.server.sessions.putAll(sessions);
        ((RecyclerView) offer.findViewById(R.id.rv_images)).getChildAt(0).findViewById(R.id.ll_del).performClick();
        offer.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(offer::isFinishing);
        JsonArray images = f.list("offers").get(0).getAsJsonObject().getAsJsonArray("imagelist");
        // Only b.jpg remains in the offer, uploaded on this last attempt.
        assertEquals(1, images.size());
        assertTrue(images.get(0).getAsJsonObject().get("href").getAsString().startsWith("/lhbms/upload/"));
    }

    private File photo(String name) throws IOException {
        // Writes a three-byte file to the cache directory; its contents do not matter.
        File file = new File(f.context.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** Adds photos as a user does: the add tile, the action sheet, and the device's picker handing back the files. */
    private void pick(Activity offer, File... files) throws Exception {
        // Granted before the tap so the flow below does not depend on a permission prompt.
        shadowOf(offer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = offer.findViewById(R.id.rv_images);
        // The last grid child is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(offer).getNextStartedActivityForResult();
        Activity pop = f.host.start(sheet.intent);
        pop.findViewById(R.id.rl_selectphoto).performClick();
        Intent picker = f.started(pop);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first file starts the clip and the rest are added, as a multiple pick returns them.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(pop).receiveResult(picker, Activity.RESULT_OK, data);
        assertTrue(pop.isFinishing());
        // Hands the sheet's result back to the offer screen, as the system would when the sheet
        // closes.
        shadowOf(offer).receiveResult(sheet.intent, Activity.RESULT_OK, shadowOf(pop).getResultIntent());
        // Current returns to the offer screen and the host runs so the new photos reach the grid.
        f.host.current = offer;
        f.host.run(300);
    }
}
