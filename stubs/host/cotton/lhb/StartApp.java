/*
 * The start (README): runs the app under Robolectric, its host here, against the stand-in server, from the
 * launcher activity until MainActivity shows; prints the screen's texts (and those of the first-run notice that
 * MainActivity opens on a first run) and writes target/screenshot.png of MainActivity.
 * Run with: mvn -B test -Dtest=StartApp
 */
package cotton.lhb;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cotton.lhb.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("stand-in server: " + host.server.url() + "/lhbms/");
        host.launch();
        Activity main = host.runUntil(MainActivity.class, 20000);
        host.run(2000);
        if (host.current != main) {
            // On a first run MainActivity shows the first-run notice on top of itself.
            print(host);
            host.current = main;
        }
        print(host);
        System.out.println("screenshot: " + host.screenshot(new File("target/screenshot.png")).getAbsolutePath());
        host.server.stop();
    }

    private static void print(AppHost host) {
        System.out.println("== " + host.current.getClass().getSimpleName() + " shows:");
        for (String text : host.texts()) System.out.println("  " + text);
    }
}
