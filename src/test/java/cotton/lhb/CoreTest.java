/*
 * Robolectric tests covering the network layer, money and spec formatting, the saved listening
 * list, the screen stack, and one adapter row. Tests that talk to the server create an AppHost and
 * stop its server in a finally block. Other tests call the utilities directly on the application
 * context.
 */
package cotton.lhb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import cotton.lhb.adapter.OfferImageAddAdpater;
import cotton.lhb.base.ImageListBrowseActivity;
import cotton.lhb.bean.OfferImage;
import cotton.lhb.bean.SellDetail;
import cotton.lhb.network.api.Api;
import cotton.lhb.network.api.ApiService;
import cotton.lhb.utils.Common;
import cotton.lhb.utils.ToolFunc;
import cotton.lhb.utils.UtilAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The app's core: its requests, utilities, base screen and an adapter. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordsGoInTheBodyAndTheCacheInTheAppsCacheFolder() throws Exception {
        // Creating the host starts the local server that the default service sends its requests
        // to.
        AppHost host = new AppHost();
        try {
            ApiService api = Api.getDefaultService();
            // blockingFirst waits for each response, so all four requests have been logged before
            // the checks below run.
            api.loginByPassword("a/app/loginbymobileandpwd", "13900000001", "pw1").blockingFirst();
            api.login("a/app/login", "13900000001", "pw1").blockingFirst();
            api.setPassword("a/app/setpwd", "u1", "pw2", "").blockingFirst();
            api.changePassword("a/app/changepwd", "u1", "13900000001", "123456", "pw3").blockingFirst();
        } finally {
            // Stopping the server in finally frees it even when a request throws.
            host.server.stop();
        }
        int urls = 0;
        // Every logged line that contains an http URL must leave out the word password; at least
        // one such line is expected per request.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZHOUDAO")) {
            if (item.msg.contains("http://")) {
                urls++;
                assertFalse(item.msg, item.msg.contains("password"));
            }
        }
        assertTrue(urls >= 4);
        // The requests must also have produced a journal file under cache/ in the app's cache
        // folder.
        assertTrue(new File(context.getCacheDir(), "cache/journal").isFile());
    }

    @Test
    public void moneyHasTwoDecimals() {
        // 0.1 times 3 must come out as "0.30" and 12.5 times 2 as "25.00": two decimal places,
        // even when zero.
        assertEquals("0.30", ToolFunc.calcMoney("0.1", "3"));
        assertEquals("25.00", ToolFunc.calcMoney("12.5", "2"));
    }

    @Test
    public void specSummariesLabelFieldsFiveAndSixAsTheSpecScreen() {
        SellDetail detail = new SellDetail();
        detail.setF5("地栽苗");
        detail.setF6("移栽苗");
        // getSpec ends each labelled field with a semicolon, including the last. getSpec2 joins
        // the fields with a newline and leaves no trailing separator.
        assertEquals("栽培状态:地栽苗;种植状态:移栽苗;", Common.getSpec(detail));
        assertEquals("栽培状态:地栽苗\n种植状态:移栽苗", Common.getSpec2(detail));
    }

    @Test
    public void detailRangeKeepsItsDecimals() {
        SellDetail detail = new SellDetail();
        detail.setF2("12.50");
        detail.setFbt2("15.00");
        // Index 2 reads f2 and fbt2. The lower bound keeps "12.50" as given, while "15.00" is
        // shown as "15" before the unit.
        assertEquals("12.50-15厘米", Common.getSellDetialValue(detail, 2, new String[1]));
    }

    @Test
    public void deletedListeningEntryIsSaved() {
        for (String music : new String[]{"a", "b", "c"}) UtilAndroid.saveMusicdata(context, music);
        // Removing the middle entry leaves "a,c". Removing the last one then leaves "a" with no
        // trailing comma.
        UtilAndroid.deleteMusicDate(context, "b");
        assertEquals("a,c", UtilAndroid.loadMusicdata(context));
        UtilAndroid.deleteMusicDate(context, "c");
        assertEquals("a", UtilAndroid.loadMusicdata(context));
    }

    @Test
    public void recreatedAndFinishedScreensLeaveTheScreenStack() {
        Intent intent = new Intent(context, ImageListBrowseActivity.class).putExtra("list", new ArrayList<String>());
        ActivityController<ImageListBrowseActivity> screen = Robolectric.buildActivity(ImageListBrowseActivity.class, intent).setup();
        Activity first = screen.get();
        // recreate swaps in a new activity instance; the test then finishes and destroys that new
        // one.
        screen.recreate();
        screen.get().finish();
        screen.destroy();
        // Neither the first instance nor its replacement may remain the current screen once each
        // has gone.
        assertNotSame(first, LhbApp.getScreen().currentactivity());
        assertNotSame(screen.get(), LhbApp.getScreen().currentactivity());
    }

    @Test
    public void fileUriHrefIsShownFromThatFile() {
        // The row's image comes from a file URI read into the bean by Gson.
        OfferImage image = LhbApp.gson.fromJson("{\"href\":\"file:///sdcard/DCIM/pic.png\"}", OfferImage.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null convertView makes the adapter build a new row, which sets the image from the
        // href.
        new OfferImageAddAdpater(activity, Collections.singletonList(image)).getView(0, null, null);
        // The file itself is not there, so the ImageView logs the URI that it tried to open.
        boolean opened = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImageView"))
            opened |= item.msg.endsWith(" uri: file:///sdcard/DCIM/pic.png");
        assertTrue(ShadowLog.getLogsForTag("ImageView").toString(), opened);
    }
}
