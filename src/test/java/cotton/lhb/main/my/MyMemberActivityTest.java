/*
 * Tests an agent's two lists. The member screen shows the agent's users who have paid, valid or
 * expired. The user screen shows the agent's users without a payment. Both lists filter by search
 * text and, for members, by a status picked from a popup, and a row opens that user's shop. Unlike
 * the other my-area tests, this class builds its own AppHost and seeds it through AgentScreens.
 * The static pageThrough takes a host, a list and a search button. It runs one 45-row list through
 * failed, overlapping and interrupted loads.
 */
package cotton.lhb.main.my;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.ListGestures;
import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.member;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMemberActivityTest {
    private AppHost host;
    private JsonObject valid;
    private JsonObject plain;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        // Signs in as 代理丙 and makes that user an agent before any members are added.
        AgentScreens.agent(host, host.signIn("13800001231", "代理丙"), "30");
        valid = member(host, "13800001232", "有效会员");
        // Paid ten days ago and valid for 355 more days.
        pay(host, valid, "300.00", "2", daysAgo(10), LocalDate.now().plusDays(355).toString());
        JsonObject expired = member(host, "13800001233", "过期会员");
        // Paid 400 days ago and expired 35 days ago, so it is listed as 失效.
        pay(host, expired, "300.00", "2", daysAgo(400), LocalDate.now().minusDays(35).toString());
        // Made the agent's user with no payment, so it is listed on the user screen only.
        plain = member(host, "13800001234", "普通用户");
        // A paid user whose agentid is "a1", which must show on neither screen.
        JsonObject other = host.server.newUser("13800001235", "别家会员");
        other.addProperty("agentid", "a1");
        pay(host, other, "300.00", "2", daysAgo(10), LocalDate.now().plusDays(355).toString());
        // Launches after all seeding, so the first loads already see these records.
        AgentScreens.launch(host);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** Searches with the text and, unless null, the status picked from the popup; waits for the rows to change. */
    private void search(String status, String query, String shown, String hidden) throws Exception {
        ((SearchView) host.current.findViewById(R.id.searchview)).setQuery(query, false);
        // With status null the popup is skipped. 有效 picks tv_valid; any other value picks
        // tv_invalid.
        if (status != null) {
            host.current.findViewById(R.id.tv_type).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(status.equals("有效") ? R.id.tv_valid : R.id.tv_invalid).performClick();
        }
        host.current.findViewById(R.id.iv_search).performClick();
        waitFor(host, () -> host.texts().contains(shown) && !host.texts().contains(hidden));
    }

    @Test
    public void membersFilterByStatusAndSearchAndOpenTheMembersShop() throws Exception {
        host.start(new Intent(host.current, MyMemberActivity.class));
        waitFor(host, () -> host.texts().contains("有效会员") && host.texts().contains("过期会员") && host.texts().contains("失效"));
        assertFalse(host.texts().contains("普通用户") || host.texts().contains("别家会员"));
        search("有效", "", "有效会员", "过期会员");
        search("失效", "", "过期会员", "有效会员");
        // 1233 ends the expired member's phone, so with 有效 picked nothing matches and no_data
        // shows. 1232 finds the valid member.
        search("有效", "1233", host.current.getString(R.string.no_data), "过期会员");
        search("有效", "1232", "有效会员", "过期会员");

        CustomListView rows = host.current.findViewById(R.id.lv_my_member);
        // Child 1 is the first row; its rl_user opens that member's shop with fromMyFocus set.
        rows.getChildAt(1).findViewById(R.id.rl_user).performClick();
        host.runUntil(ShopInfoActivity.class, 10000);
        assertEquals(valid.get("id").getAsString(), host.current.getIntent().getStringExtra("shopId"));
        assertTrue(host.current.getIntent().getBooleanExtra("fromMyFocus", false));
    }

    @Test
    public void myUsersAreTheAgentsUsersWithoutMembershipAndOpenTheirShop() throws Exception {
        host.start(new Intent(host.current, MyUserActivity.class));
        waitFor(host, () -> host.texts().contains("普通用户"));
        assertFalse(host.texts().contains("有效会员") || host.texts().contains("过期会员") || host.texts().contains("别家会员"));
        // On the user screen the query 有效 matches no one, while 普通 matches 普通用户's name.
        search(null, "有效", host.current.getString(R.string.no_data), "普通用户");
        search(null, "普通", "普通用户", "");

        CustomListView rows = host.current.findViewById(R.id.lv_my_user);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        host.runUntil(ShopInfoActivity.class, 10000);
        assertEquals(plain.get("id").getAsString(), host.current.getIntent().getStringExtra("shopId"));
    }

    private static int count(CustomListView rows) {
        // Subtracts the two adapter entries that are not rows.
        return rows.getAdapter().getCount() - 2;
    }

    /**
     * On a list of 45 rows showing its first page: a search (if the screen has one) empties the rows before the user
     * scrolls them; a failed refresh ends its header; a failed load of more rows frees the footer and the next one
     * asks again for the page that failed; a refresh or another load of more rows while one runs neither empties the
     * list nor skips a page.
     */
    static void pageThrough(AppHost host, CustomListView rows, View search) throws Exception {
        waitFor(host, () -> count(rows) == 20);
        // A search followed at once by a scroll must still end with a full first page of 20.
        if (search != null) {
            search.performClick();
            rows.scrollListBy(200);
            waitFor(host, () -> count(rows) == 20);
        }
        // Takes the server's sessions away so the next pull fails. The pull must end its
        // refreshing header, and once the sessions are put back a pull reloads 20.
        Map<String, JsonObject> saved = ListGestures.expireSessions(host);
        ListGestures.pull(rows);
        assertTrue(host.texts().contains(ListGestures.REFRESHING));
        waitFor(host, () -> !host.texts().contains(ListGestures.REFRESHING));
        host.server.sessions.putAll(saved);
        ListGestures.pull(rows);
        waitFor(host, () -> count(rows) == 20);

        // With sessions gone, reaching the end shows one failure toast. Running 1000 more must
        // show no second one.
        int toasts = ShadowToast.shownToastCount();
        saved = ListGestures.expireSessions(host);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> ShadowToast.shownToastCount() > toasts);
        host.run(1000);
        assertEquals("the footer's new text lays the list out, which asks for no page again", toasts + 1, ShadowToast.shownToastCount());
        // With sessions back, the next scroll asks again for the page that failed: 40 rows.
        host.server.sessions.putAll(saved);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> count(rows) == 40);

        // A pull resets to 20. A scroll, a pull and a scroll in a row then end at 40, and the last
        // page brings 45.
        ListGestures.pull(rows);
        waitFor(host, () -> count(rows) == 20);
        ListGestures.scrollToEnd(rows);
        ListGestures.pull(rows);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> count(rows) == 40);
        ListGestures.scrollToEnd(rows);
        waitFor(host, () -> count(rows) == 45);
    }

    @Test
    public void memberPagesSurviveFailedAndOverlappingLoads() throws Exception {
        // 43 new members (phones 13900001210 to 13900001252) plus the valid and expired ones make
        // 45.
        for (int i = 10; i < 53; i++)
            pay(host, member(host, "139000012" + i, "会员" + i), "300.00", "2", daysAgo(10), LocalDate.now().plusDays(355).toString());
        host.start(new Intent(host.current, MyMemberActivity.class));
        pageThrough(host, host.current.findViewById(R.id.lv_my_member), host.current.findViewById(R.id.iv_search));
    }

    @Test
    public void userPagesSurviveFailedAndOverlappingLoads() throws Exception {
        // 44 new users plus 普通用户 make 45.
        for (int i = 10; i < 54; i++) member(host, "139000012" + i, "用户" + i);
        host.start(new Intent(host.current, MyUserActivity.class));
        pageThrough(host, host.current.findViewById(R.id.lv_my_user), host.current.findViewById(R.id.iv_search));
    }
}
