package cotton.lhb.main.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.MainActivity;
import cotton.lhb.main.my.SelectAreaActivity;
import cotton.lhb.view.PicActionPopActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The taps of the publishing screens that the tests share: picking a product, an area, files; returning results. */
class PublishFlow {
    final AppHost host;
    JsonObject me;

    PublishFlow() throws Exception {
        this(new AppHost());
    }

    PublishFlow(AppHost host) {
        this.host = host;
        LhbApp.userInfo = null;
        ShadowToast.reset();
    }

    /** Signs a user in and runs the app's start up to the main screen (the catalog is loaded then). */
    JsonObject start() throws Exception {
        me = host.signIn("13800000001", "张三");
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        return me;
    }

    Activity open(Class<? extends Activity> screen, Object... extras) throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) it.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            else it.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return host.start(it);
    }

    void click(int id) {
        host.current.findViewById(id).performClick();
    }

    void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) host.run(50);
        assertTrue(done.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString().trim();
    }

    /** The screen in front has finished: its result goes to the caller, which is in front again. */
    Activity back(Activity caller) throws Exception {
        Activity child = host.current;
        assertTrue(child + " still open", child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        host.current = caller;
        host.run(100);
        return caller;
    }

    /** Types a name on ProductNameSelectActivity and takes the first suggestion, or, for an unknown name, the first category. */
    void pickProduct(String name, boolean known) throws Exception {
        Activity edit = host.current;
        click(R.id.tv_name);
        host.runUntil(ProductNameSelectActivity.class, 5000);
        ((SearchView) host.current.findViewById(R.id.searchview)).setQuery(name, false);
        ListView list = host.current.findViewById(known ? R.id.lv_search : R.id.lv_category);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 0, 0);
        back(edit);
    }

    /** Taps an area field and takes the province of that row on SelectAreaActivity; returns its name. */
    String pickArea(View field, int province) throws Exception {
        Activity edit = host.current;
        field.performClick();
        host.runUntil(SelectAreaActivity.class, 5000);
        ((ListView) host.current.findViewById(R.id.lv_province)).performItemClick(null, province, 0);
        click(R.id.tv_province_all);
        back(edit);
        return ((android.widget.TextView) field).getText().toString();
    }

    /** Taps the add tile of the picture grid, then the entry of PicActionPopActivity; the device's picker hands back the files. */
    Activity pickFiles(int gridId, int entry, File... files) throws Exception {
        Activity edit = host.current;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = edit.findViewById(gridId);
        host.run(100);
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.fiv).performClick();
        Activity pop = host.runUntil(PicActionPopActivity.class, 5000);
        click(entry);
        Intent picker = shadowOf(pop).getNextStartedActivity();
        if (picker == null) return pop;
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(pop).receiveResult(picker, Activity.RESULT_OK, data);
        return back(edit);
    }

    static File file(String name, boolean write) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        if (write && name.endsWith(".jpg")) javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, 1), "jpg", f);
        else if (write) java.nio.file.Files.write(f.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return f;
    }

    /** The signed-in user's records of that store list (the seed may hold others'). */
    java.util.List<JsonObject> mine(String list) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : host.server.store.getAsJsonArray(list))
            if (e.getAsJsonObject().get("appid").equals(me.get("id"))) out.add(e.getAsJsonObject());
        return out;
    }

    int uploads() {
        return host.server.uploads.list().length;
    }
}
