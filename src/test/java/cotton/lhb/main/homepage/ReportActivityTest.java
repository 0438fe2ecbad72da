/*
 * Drives ReportActivity from a listing and from a request, both opened through SellDetailFixture,
 * then checks what the server's reports list holds: the target type and id, the reporter, the
 * flags picked and the description. Each test signs in first, and tearDown stops the fixture's
 * server after every test.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Rebuilt before every test, so no report or signed-in user carries over from one test to the
     * next.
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
    public void reportAListingWithTheReasonsPicked() throws Exception {
        JsonObject me = f.signIn();
        f.openSell().findViewById(R.id.tv_inform).performClick();
        Activity report = f.host.runUntil(ReportActivity.class, 5000);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_gy).getVisibility());
        // Nothing picked: refused by the screen.
        report.findViewById(R.id.btn_confirm).performClick();
        // The refusal toast must come even after the fixture's confirm step, so nothing reaches
        // the server for an empty pick.
        f.confirm();
        assertEquals("  请至少选择一项行为！  ", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to land before the store is checked for zero reports.
        f.host.run(300);
        assertEquals(0, f.list("reports").size());

        // Flags 1 and 3 of the four give option flags 1, 0, 1, 0, which the assert below joins
        // into 1010.
        report.findViewById(R.id.rl_flag1).performClick();
        report.findViewById(R.id.rl_flag3).performClick();
        ((EditText) report.findViewById(R.id.et_desc)).setText("价格不实");
        report.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(report::isFinishing);
        assertEquals("  举报成功！  ", ShadowToast.getTextOfLatestToast());
        // The list was empty before this submit, so entry 0 is this report.
        JsonObject r = f.list("reports").get(0).getAsJsonObject();
        assertEquals("sell", r.get("type").getAsString());
        assertEquals("11", r.get("targetid").getAsString());
        assertEquals(me.get("id"), r.get("userid"));
        assertEquals("1010", r.get("option1flag").getAsString() + r.get("option2flag").getAsString()
                + r.get("option3flag").getAsString() + r.get("option4flag").getAsString());
        assertEquals("价格不实", r.get("describes").getAsString());
    }

    @Test
    public void reportOfARequestNamesTheRequestAndNeedsALogin() throws Exception {
        f.signIn();
        f.openBuy().findViewById(R.id.rl_inform).performClick();
        Activity report = f.host.runUntil(ReportActivity.class, 5000);
        // A request opens the request variant of the form, which has three flags; picking only
        // flag 2 gives 010.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_qg).getVisibility());
        report.findViewById(R.id.rl_flag2_buy).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        f.waitFor(report::isFinishing);
        JsonObject r = f.list("reports").get(0).getAsJsonObject();
        assertEquals("buy", r.get("type").getAsString());
        assertEquals("21", r.get("targetid").getAsString());
        assertEquals("010", r.get("option1flag").getAsString() + r.get("option2flag").getAsString() + r.get("option3flag").getAsString());

        // Logged out meanwhile: the screen asks for a login and sends nothing.
        cotton.lhb.LhbApp.userInfo = null;
        // The same intent starts the form afresh, now with no user signed in.
        report = f.host.start(report.getIntent());
        report.findViewById(R.id.rl_flag1_buy).performClick();
        report.findViewById(R.id.btn_confirm).performClick();
        f.confirm();
        assertEquals("  请先登录！  ", ShadowToast.getTextOfLatestToast());
        f.host.run(300);
        // Still the one report from before, and the form stays open for a login.
        assertEquals(1, f.list("reports").size());
        assertTrue(!report.isFinishing());
    }
}
