/*
 * The host's part of running the app here: Robolectric stands in for the device. It starts the stand-in server
 * (stubs/server), points GlobalVar.url at it (a setting made at start; the code's default stays), starts the
 * manifest's launcher activity and follows each activity that the app starts, as a device would.
 */
package cotton.lhb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cotton.lhb.network.api.Api;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    public final StubServer server;
    public Activity current;
    private final List<Activity> started = new ArrayList<>();

    public AppHost() throws IOException {
        server = new StubServer(0, new File("stubs/server/data.json")) {
            /**
             * Also lets the replies still on their way reach the app before the test ends: posted to the main
             * looper later, they would run in the next test's set-up, on views of an activity that is gone.
             */
            @Override
            public void stop() {
                super.stop();
                endCountdowns();
                for (int i = 0; i < 10; i++) {
                    if (!idleBriefly()) return;
                }
            }
        };
        GlobalVar.url = server.url();
        Api.defaultService = null;
    }

    /**
     * A screen's code countdown (its secMax, ticked from a Timer thread) cancels its Timer on the first tick that
     * finds secMax at 0. Ticks that the main looper holds when a test ends are dropped, so a countdown left running
     * would keep posting into the next tests, and lay out screens that are gone while Robolectric sets up the next
     * one. The host sets what is left to 0, as if the 60 seconds were over, and runs until the timers have ended.
     */
    private void endCountdowns() {
        boolean counting = false;
        for (Activity activity : started) {
            try {
                Field secMax = activity.getClass().getDeclaredField("secMax");
                secMax.setAccessible(true);
                if (secMax.getInt(activity) > 0) {
                    secMax.setInt(activity, 0);
                    counting = true;
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not a screen with a countdown
            }
        }
        long end = System.currentTimeMillis() + 5000;
        while (counting && System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().equals("java.util.TimerThread"))) {
            if (!idleBriefly()) return;
        }
    }

    /** Runs the main looper for 50 ms, then lets the other threads work for 30 ms; false once interrupted. */
    private static boolean idleBriefly() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(30);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * A user of the stand-in server with an open session, saved on the device as the app saves a login (the log-in
     * reply, with its counts), so that the next launch restores it (LaunchActivity's testconnect). Also turns off the
     * first-run notice. Returns the server's record of the user.
     */
    public JsonObject signIn(String mobile, String name) {
        JsonObject user = server.newUser(mobile, name);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userInfo", server.login(user).toString()).commit();
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
        return user;
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        started.add(current);
        return current;
    }

    /** Lets the main looper and the server calls run for the given time, following started activities. */
    public Activity run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
        return current;
    }

    /** Runs until an activity of the given class is in front, or fails after the time given. */
    public Activity runUntil(Class<? extends Activity> type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!type.isInstance(current)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown: " + type.getName() + ", in front: " + current);
            step();
        }
        return current;
    }

    private void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) start(next);
        Thread.sleep(20);
    }

    /** The texts of the shown TextViews (buttons and fields included) of the activity in front, in screen order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Draws the activity in front into a PNG file. */
    public File screenshot(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
