/*
 * Robolectric tests for the launch sequence: catalogue loading, restoring a saved session, the
 * update prompt and the fallback when loading fails. setUp clears the global user, config and
 * catalogue lists, and marks the first-run notice as accepted. Each launch therefore loads
 * everything again and goes straight to the checks. Tests poll the host's looper in bounded loops
 * until a text, dialog, file or activity appears.
 */
package cotton.lhb.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cotton.lhb.AppHost;
import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private AppHost host;
    private Context context;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        context = RuntimeEnvironment.getApplication();
        LhbApp.userInfo = null;
        GlobalVar.sysConfigParam = null;
        GlobalVar.categoryList.clear();
        GlobalVar.productList.clear();
        // The first-run notice has been accepted already.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private void waitForText(String text) throws Exception {
        // Runs at most 100 rounds of host.run(100); the message shows what was on screen if the
        // text never appears.
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) host.run(100);
        assertTrue("shown: " + host.texts(), host.texts().contains(text));
    }

    @Test
    public void launchLoadsCatalogAndOpensHomeWithListings() throws Exception {
        JsonObject sell = new JsonObject();
        sell.addProperty("id", "s1");
        sell.addProperty("title", "精品香樟");
        sell.addProperty("price", "120");
        sell.addProperty("pid", "1");
        sell.addProperty("addr", "江苏省南京市");
        sell.addProperty("sellstatus", "1");
        // The listing only needs to show in the home list, with its price unit.
        sell.addProperty("refreshdate", "2026-12-01 10:00:00");
        sell.addProperty("readcount", "3");
        host.server.store.getAsJsonArray("sells").add(sell);

        host.launch();
        host.runUntil(MainActivity.class, 20000);
        waitForText("精品香樟");
        assertTrue(host.texts().contains("元/株"));
        // The global lists must hold exactly as many entries as the server's catalogue arrays.
        assertEquals(host.server.store.getAsJsonArray("categorylist").size(), GlobalVar.categoryList.size());
        assertEquals(host.server.store.getAsJsonArray("productlist").size(), GlobalVar.productList.size());
        // The settings come by their own call, which LaunchActivity does not wait for before the home screen.
        for (int i = 0; i < 100 && GlobalVar.sysConfigParam == null; i++) host.run(100);
        assertNotNull(GlobalVar.sysConfigParam);
    }

    @Test
    public void savedSessionIsKeptOnlyWhenTheServerKnowsIt() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("username", "张三");
        host.server.sessions.put("known", user);
        // Only the session id differs between the two launches below.
        String saved = "{\"id\":\"u1\",\"JSESSIONID\":\"%s\"}";

        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", String.format(saved, "known")).commit();
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        // A session the server recognises is restored as the global user.
        assertEquals("u1", LhbApp.userInfo.getId());

        LhbApp.userInfo = null;
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", String.format(saved, "unknown")).commit();
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        // An unknown session leaves no global user after launch.
        assertNull(LhbApp.userInfo);
    }

    private Dialog newerVersionDialog() throws Exception {
        JsonObject version = host.server.store.getAsJsonArray("appup").get(0).getAsJsonObject();
        version.addProperty("version", "V9.9");
        version.addProperty("packagename", "/lhbms/upload/lhb-V9.9.apk");
        // Writes a three-byte package at the path that the version record names, so the download
        // has something to fetch.
        Files.write(new File(host.server.uploads, "lhb-V9.9.apk").toPath(), new byte[]{1, 2, 3});
        host.launch();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) host.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title carries the server's version string; the left button postpones and the right
        // button updates.
        assertEquals("发现新版本V9.9", ((TextView) dialog.findViewById(R.id.messgagedialog_text_title)).getText().toString());
        assertEquals("稍后再说", ((TextView) dialog.findViewById(R.id.messgagedialog_button_left)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.messgagedialog_button_right)).getText().toString());
        return dialog;
    }

    @Test
    public void newerVersionAsksAndUpdateNowDownloadsThePackage() throws Exception {
        newerVersionDialog().findViewById(R.id.messgagedialog_button_right).performClick();
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        for (int i = 0; i < 100 && !apk.isFile(); i++) host.run(100);
        // The file exists once the download starts; the progress dialog closes when it ends.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) host.run(100);
        // The downloaded file must hold exactly the three bytes served.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void newerVersionLaterOpensMainActivity() throws Exception {
        newerVersionDialog().findViewById(R.id.messgagedialog_button_left).performClick();
        host.runUntil(MainActivity.class, 20000);
    }

    @Test
    public void versionWithATwoDigitPartIsNewer() throws Exception {
        // Installed 1.9 against server V1.10. Compared part by part as numbers, 10 is greater than
        // 9, so an update must be offered; a plain string comparison would put "1.10" before
        // "1.9".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9";
        host.server.store.getAsJsonArray("appup").get(0).getAsJsonObject().addProperty("version", "V1.10");
        host.launch();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) host.run(100);
        assertNotNull("no update offered", ShadowDialog.getLatestDialog());
        assertEquals("发现新版本V1.10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messgagedialog_text_title)).getText().toString());
    }

    @Test
    public void failedCatalogLoadStillOpensMainActivity() throws Exception {
        // Without the category list the catalogue load fails, but the launch must still reach the
        // home screen with an empty list.
        host.server.store.remove("categorylist");
        host.launch();
        host.runUntil(MainActivity.class, 20000);
        assertTrue(GlobalVar.categoryList.isEmpty());
    }
}
