package cotton.lhb.main.my;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cotton.lhb.AppHost;
import cotton.lhb.LhbApp;
import cotton.lhb.R;
import cotton.lhb.view.CustomListView;

import static cotton.lhb.main.my.AgentScreens.daysAgo;
import static cotton.lhb.main.my.AgentScreens.member;
import static cotton.lhb.main.my.AgentScreens.pay;
import static cotton.lhb.main.my.AgentScreens.record;
import static cotton.lhb.main.my.AgentScreens.text;
import static cotton.lhb.main.my.AgentScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettleRecordActivityTest {
    private AppHost host;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        LhbApp.userInfo = null;
        me = host.signIn("13800001241", "代理丁");
        AgentScreens.agent(host, me, "30");
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void recordsShowTheirStateAndOneRecordItsPaymentsAndTotal() throws Exception {
        JsonObject m1 = member(host, "13800001242", "会员甲");
        JsonObject m2 = member(host, "13800001243", "会员乙");
        record(host, "2", me, "210.00", "2", pay(host, m1, "300.00", "2", daysAgo(9), null), pay(host, m2, "400.00", "2", daysAgo(8), null));
        record(host, "3", me, "150.00", "3", pay(host, m1, "500.00", "2", daysAgo(7), null));
        record(host, "4", host.server.newUser("13800001244", "别的代理"), "120.00", "1");
        AgentScreens.openAgent(host);
        host.current.findViewById(R.id.iv_settlepay).performClick();
        host.runUntil(SettlePayActivity.class, 10000);
        host.current.findViewById(R.id.rl_settle).performClick();
        host.runUntil(SettleRecordActivity.class, 10000);
        waitFor(host, () -> host.texts().contains("已结算") && host.texts().contains("退回"));
        assertFalse(host.texts().contains("120.00"));

        CustomListView rows = host.current.findViewById(R.id.lv_settlerecord);
        rows.getChildAt(1).findViewById(R.id.tv_details).performClick();
        host.runUntil(SettleRecordDetailsActivity.class, 10000);
        waitFor(host, () -> text(host, R.id.tv_settleamount).equals("结算金额：￥210.00元") && host.texts().contains("会员乙"));
        assertTrue(host.texts().contains("120.00") && host.texts().contains("90.00"));

        host.start(new Intent(host.current, SettleRecordDetailsActivity.class).putExtra("settleRecordId", "4"));
        waitFor(host, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("结算记录不存在"));
    }
}
