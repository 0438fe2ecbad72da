/*
 * Checks two behaviours of MainActivity: the first-run notice, which shows until it is accepted,
 * and the broadcast that brings the home tab back. Each test starts a new AppHost with no
 * logged-in user and stops its server afterwards. The first test leaves the firstLogin preference
 * unset, so the notice appears. The second test sets that preference to false, so it can go
 * straight to the tabs.
 */
package cotton.lhb.main;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.main.homepage.HomePageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // userInfo is static, so it is cleared to keep a log-in from another test from carrying
        // over.
        LhbApp.userInfo = null;
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void firstRunShowsTheNoticeUntilItIsAccepted() throws Exception {
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With firstLogin never written, starting the main screen brings FirstPopActivity to the
        // front.
        host.runUntil(FirstPopActivity.class, 5000);
        host.current.findViewById(R.id.btn_confirm).performClick();
        // The default passed here is true, so the assert passes only if confirming wrote false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("firstLogin", true));

        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.run(500);
        // On a second start the notice no longer appears, and after 500 ms the main screen is
        // still in front.
        assertTrue(host.current instanceof MainActivity);
    }

    @Test
    public void backHomePageBroadcastShowsTheHomeTab() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).commit();
        MainActivity main = (MainActivity) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A minimal logged-in user with only an id and a session, set before the tab switch.
        LhbApp.userInfo = LhbApp.gson.fromJson("{\"id\":\"u1\",\"JSESSIONID\":\"s1\"}", cotton.lhb.bean.BeanLogin.class);
        main.setTabSelection(1);
        host.run(300);
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // Selecting tab 1 hides the fragment tagged "home".
        assertTrue(home.isHidden());

        // This broadcast action makes the main screen show the home fragment again without
        // starting another screen.
        main.sendBroadcast(new Intent("backhomepage.action"));
        host.run(300);
        assertFalse(home.isHidden());
        assertEquals(MainActivity.class, host.current.getClass());
    }
}
