/*
 * Tests the agent search on the phone-password screen, where the picked agent becomes the user's
 * referrer. setUp signs in, sets the static LhbApp.userInfo from the signed-in record, seeds
 * agents with addAgents and starts the screen. Rows are counted on the adapter wrapped inside the
 * list's HeaderViewListAdapter, so header and footer views do not count. failedLoadsEnd is public
 * and static and takes a Search callback, so a screen with a different search field can run the
 * same failure steps.
 */
package cotton.lhb.main.my;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cotton.lhb.AppHost;
import cotton.lhb.ListGestures;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.bean.Agent;
import cotton.lhb.bean.BeanLogin;
import cotton.lhb.main.RedPacketPopActivity;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.LoginSteps.addAgents;
import static cotton.lhb.main.LoginSteps.click;
import static cotton.lhb.main.LoginSteps.type;
import static cotton.lhb.main.LoginSteps.waitFor;
import static cotton.lhb.main.LoginSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PhonePasswordActivityTest {
    private AppHost host;
    private JsonObject me;
    private CustomListView list;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        me = host.signIn("13900000061", "13900000061");
        // userInfo is parsed from the same record the fake server holds for this user.
        LhbApp.userInfo = LhbApp.gson.fromJson(me.toString(), BeanLogin.class);
        addAgents(host);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhonePasswordActivity.class));
        list = host.current.findViewById(R.id.lv_agent);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    private void search(String text, int rows) throws Exception {
        ((SearchView) host.current.findViewById(R.id.searchview)).setQuery(text, false);
        // The message names the expected count and query for when the wait times out.
        waitFor(host, () -> rows(list) == rows, rows + " agents for " + text);
    }

    private static int rows(CustomListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private String name(int row) {
        return ((Agent) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(row)).getAgentname();
    }

    @Test
    public void searchIsKeptForRefreshAndReplacedByANewOneThePickedAgentIsTheReferrer() throws Exception {
        search("测试", 20);
        ListGestures.pull(list);
        // A refresh keeps the query and must bring back the same 20 rows, starting at 测试代理01.
        waitFor(host, () -> rows(list) == 20 && !host.texts().contains(ListGestures.REFRESHING), "refreshed");
        assertEquals("测试代理01", name(0));

        // A new query replaces the old one: 测试代理2 matches 测试代理20 to 25, six agents.
        search("测试代理2", 6);
        assertEquals("测试代理20", name(0));
        // The click position counts one leading row, so position 1 is 测试代理20; after the password
        // is confirmed, its id t20 is stored on the user's record.
        list.performItemClick(null, 1, 0);
        type(host, R.id.et_password, "secret6");
        click(host, R.id.btn_ok);
        host.runUntil(RedPacketPopActivity.class, 5000);
        assertEquals("t20", me.get("agentid").getAsString());
    }

    @Test
    public void failedRefreshAndLoadMoreEnd() throws Exception {
        failedLoadsEnd(host, list, text -> ((SearchView) host.current.findViewById(R.id.searchview)).setQuery(text, false));
    }

    /**
     * Lets the caller type a query into whichever search field its screen has.
     */
    public interface Search {
        void type(String text) throws Exception;
    }

    /**
     * Searches the 25 agents 测试代理01..25 twice: a failed refresh of the first page and a failed load-more of the
     * second end, and the search and the load-more after them bring the first and the second page.
     */
    public static void failedLoadsEnd(AppHost host, CustomListView list, Search search) throws Exception {
        search.type("测试");
        waitFor(host, () -> rows(list) == 20, "first page");
        // Keeps the removed sessions for putting back.
        Map<String, JsonObject> sessions = ListGestures.expireSessions(host);
        ListGestures.pull(list);
        waitForToast(host, "请先登录");
        assertFalse(host.texts().contains(ListGestures.REFRESHING));

        host.server.sessions.putAll(sessions);
        // A new query, once the sessions are back, reloads the first page.
        search.type("测试代理");
        waitFor(host, () -> rows(list) == 20, "first page again");
        ListGestures.expireSessions(host);
        // The toast count taken before the scroll tells the new failure toast apart from earlier
        // ones.
        int toasts = ShadowToast.shownToastCount();
        ListGestures.scrollToEnd(list);
        waitFor(host, () -> ShadowToast.shownToastCount() > toasts, "failed load-more");
        assertFalse(host.texts().contains(ListGestures.LOADING_MORE));
        host.server.sessions.putAll(sessions);
        ListGestures.scrollToEnd(list);
        // The last 5 agents arrive, making 25.
        waitFor(host, () -> rows(list) == 25, "second page");
    }
}
