/*
 * Walks the shop editor end to end on top of ShopAreaTestBase. The photo grid opens the image
 * browser at the tapped photo. Typed fields, a picked area, a profile picture and a new shop photo
 * are saved to the server record and shown back on the shop screen. A second test checks that a
 * bad e-mail address and a bad delivery phone are refused, and that the phone row leads to
 * binding. Gallery picks are simulated by writing a small PNG into the cache directory and
 * answering the screen's GET_CONTENT request with its file Uri. The FileImageView shadow lets such
 * a picked file be shown.
 */
package cotton.lhb.main.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.main.BindPhoneActivity;
import cotton.lhb.view.PicActionPopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = EditShopInfoActivityTest.FileImageView.class)
@RunWith(RobolectricTestRunner.class)
public class EditShopInfoActivityTest extends ShopAreaTestBase {
    /**
     * Under this JVM (java.io not opened to Robolectric) closing the descriptor that the framework's ImageDecoder
     * opens for a file Uri fails, so a picked file is shown through BitmapFactory instead.
     */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        /**
         * The ImageView the shadow stands over, which receives the decoded bitmap.
         */
        @RealObject
        private ImageView real;

        @Implementation
        protected void setImageURI(Uri uri) {
            // Reads the Uri's path as a local file, so this only serves file Uris such as those
            // made in pick.
            real.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }

    /**
     * Kept so the test can return from the editor to the same shop screen and check what it shows
     * after saving.
     */
    private Activity shop;

    /**
     * Opens the shop from the my tab and waits for the user's name to appear. It then taps edit
     * and returns the editor once it becomes current, waiting up to 10 seconds.
     */
    private Activity openEditor() throws Exception {
        shop = fromMyTab(R.id.tv_myshop, ShopInfoActivity.class);
        waitFor("张三");
        click(shop.findViewById(R.id.btn_editshop));
        return host.runUntil(EditShopInfoActivity.class, 10000);
    }

    /** Hands a new picture file, as the device's gallery would, to the request that the screen just started. */
    private static void pick(Activity a, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 40 by 30 RGB image is enough for decoding and uploading.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        // Takes the intent the screen just started, so pick must follow the tap that asks for a
        // picture, with no other start in between.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Sets the EditText with the given id on the given activity.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void editMyShopUploadsPhotosSavesAndTheShopShowsIt() throws Exception {
        // Two existing photos on the server record give the grid tiles at positions 0 and 1, ahead
        // of any tile for adding.
        me.add("imagelist", JsonParser.parseString("[{\"href\":\"/lhbms/upload/a.jpg\"},{\"href\":\"/lhbms/upload/b.jpg\"}]"));
        // The picture flows need storage permission, which is granted up front so no permission
        // prompt interrupts them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity edit = openEditor();
        RecyclerView grid = edit.findViewById(R.id.rv_shopimage);
        // Lets the grid lay out so its view holders exist before they are looked up by position.
        host.run(200);
        // A tapped shop photo opens the browser at itself.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browse = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageListBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The browser is started with the tapped index, here 1 for the second photo.
        assertEquals(1, browse.getIntExtra("position", -1));

        type(edit, R.id.et_name, "张三苗圃");
        type(edit, R.id.et_major, "红枫");
        type(edit, R.id.et_email, "zs@example.com");
        type(edit, R.id.et_strength, "基地百亩");
        click(edit.findViewById(R.id.rl_addr));
        Activity area = host.runUntil(SelectAreaActivity.class, 10000);
        click(area.findViewById(R.id.tv_province_all));
        // Tapping the province-wide entry closes the area picker, and its result is handed back to
        // the editor.
        returnTo(edit, area);
        assertEquals("北京市", text(edit, R.id.tv_addr));

        click(edit.findViewById(R.id.ll_selectphoto));
        Activity photo = host.runUntil(SelectUserPhotoActivity.class, 10000);
        click(photo.findViewById(R.id.btn_photo));
        // The profile picture chooser finishes on its own once it gets the file, which is then
        // handed back to the editor.
        pick(photo, "face.png");
        waitUntil(photo::isFinishing);
        returnTo(edit, photo);

        // Position 2 is the tile after the two existing photos. Tapping its image opens the
        // add-photo pop-up.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fiv).performClick();
        Activity pop = host.runUntil(PicActionPopActivity.class, 10000);
        click(pop.findViewById(R.id.rl_selectphoto));
        pick(pop, "yard.png");
        returnTo(edit, pop);
        // The adapter holds one tile beyond the photos, so minus one gives two existing photos
        // plus the one just picked.
        assertEquals(3, grid.getAdapter().getItemCount() - 1);

        click(edit.findViewById(R.id.btn_save));
        waitUntil(edit::isFinishing);
        // me is the server's own record, so the saved values are read straight off it.
        JsonObject user = me;
        assertEquals("张三苗圃", user.get("username").getAsString());
        // The shop name typed in is stored as both username and name.
        assertEquals("张三苗圃", user.get("name").getAsString());
        assertEquals("zs@example.com", user.get("email").getAsString());
        String face = user.get("photo").getAsString();
        // The photo value is checked by its file name against the server's upload directory, so
        // the upload really took place.
        assertTrue(new File(host.server.uploads, new File(face).getName()).isFile());
        // The in-app current user is updated to the same photo path as the server.
        assertEquals(face, LhbApp.userInfo.getPhoto());
        assertEquals(3, user.getAsJsonArray("imagelist").size());
        String yard = user.getAsJsonArray("imagelist").get(2).getAsJsonObject().get("href").getAsString();
        // The new shop photo is stored last, under the upload path, with its file on the server.
        assertTrue(yard.startsWith("/lhbms/upload/") && new File(host.server.uploads, new File(yard).getName()).isFile());

        returnTo(shop, edit);
        waitFor("张三苗圃");
        // The shop screen prefixes the main business with a label, and the area shows the province
        // chosen in the editor.
        assertEquals("主营：红枫", text(shop, R.id.tv_major));
        assertEquals("北京市", text(shop, R.id.tv_area));
        // The strength text is only seen after tapping this row, so the test waits for it there.
        click(shop.findViewById(R.id.rl_slzs));
        waitFor("基地百亩");
    }

    @Test
    public void invalidEmailOrDeliveryPhoneIsRefusedAndPhoneGoesToBinding() throws Exception {
        Activity edit = openEditor();
        // An address with no dot after the at sign.
        type(edit, R.id.et_email, "zs@example");
        click(edit.findViewById(R.id.btn_save));
        host.run(500);
        assertEquals("  邮箱格式不正确，请重新输入！  ", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused save left the server record without any e-mail.
        assertFalse(me.has("email"));

        click(edit.findViewById(R.id.rl_recv));
        Activity recv = host.runUntil(RecvAddrActivity.class, 10000);
        type(recv, R.id.et_name, "王五");
        // Ten digits, one short of a mobile number.
        type(recv, R.id.et_phone, "1390000000");
        type(recv, R.id.et_address, "梅园路1号");
        click(recv.findViewById(R.id.rl_addr));
        Activity area = host.runUntil(SelectAreaActivity.class, 10000);
        click(area.findViewById(R.id.tv_country_all));
        returnTo(recv, area);
        click(recv.findViewById(R.id.btn_confirm));
        assertEquals("  请输入正确的手机号！  ", ShadowToast.getTextOfLatestToast());
        assertFalse(recv.isFinishing());
        // An 11-digit number is accepted, and confirming closes the delivery-address screen.
        type(recv, R.id.et_phone, "13900000005");
        click(recv.findViewById(R.id.btn_confirm));
        returnTo(edit, recv);
        // The shown delivery address joins the nationwide area name and the street typed in.
        assertEquals("全国梅园路1号", text(edit, R.id.tv_recaddress));

        click(edit.findViewById(R.id.rl_phone));
        // Tapping the phone row opens the binding screen; reaching it within 10 seconds is the
        // check.
        host.runUntil(BindPhoneActivity.class, 10000);
    }
}
