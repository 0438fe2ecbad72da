/*
 * Robolectric tests of the buy-request detail screen, opened from the buy-hall row of the
 * fixture's request 21. They cover what the screen shows for a request posted for a client, and
 * how call, offer, report and the poster's shop behave for a signed-in user and for a guest. Then
 * the request is turned into the poster's own and reopened. Outgoing screens are checked through
 * the Intent each tap started, read with f.started.
 */
package cotton.lhb.main.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cotton.lhb.R;
import cotton.lhb.main.my.ShopInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowBuyInfoActivityTest {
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
    public void buyHallRowOpensTheRequestPostedForAClient() throws Exception {
        f.signIn();
        Activity detail = f.openBuy();
        List<String> texts = f.host.texts();
        for (String t : new String[]{"王五", "13700000003", "近期采购1单", "香樟", "江苏省南京市", "玄武区1号", "2027-01-31", "要求带土球"})
            assertTrue(t + " not in " + texts, texts.contains(t));
        // The spec line joins the label and the detail's f1 value with a colon.
        assertTrue(((TextView) detail.findViewById(R.id.tv_spec)).getText().toString().contains("杆径位置:米径"));
        // The request's one buyimage entry gives one image item.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_buyimage)).getAdapter().getItemCount());
    }

    @Test
    public void callOfferReportAndShopFromARequest() throws Exception {
        JsonObject me = f.signIn();
        Activity detail = f.openBuy();
        // Posted for a client: the client's phone is called, the poster's shop is not shown.
        detail.findViewById(R.id.rl_callphone).performClick();
        f.confirm();
        // For a request posted for a client, the client's number is dialled, not the owner's.
        assertEquals(Uri.parse("tel:13700000003"), f.started(detail).getData());
        f.waitFor(() -> f.list("callrecords").size() == 1);
        JsonObject call = f.list("callrecords").get(0).getAsJsonObject();
        assertEquals(me.get("id"), call.get("userid"));
        // Even when the client's phone is called, calledby is the request owner's id.
        assertEquals(f.owner.get("id"), call.get("calledby"));
        assertEquals("13700000003", call.get("phone").getAsString());
        detail.findViewById(R.id.iv_userlogo).performClick();
        assertEquals("  代客求购信息，无法浏览用户店铺！  ", ShadowToast.getTextOfLatestToast());
        // The logo tap started nothing.
        assertNull(f.started(detail));

        detail.findViewById(R.id.rl_price).performClick();
        Intent offer = f.started(detail);
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("21", offer.getStringExtra("buyId"));
        detail.findViewById(R.id.rl_inform).performClick();
        Intent report = f.started(detail);
        // The default of true makes the test fail unless isSell is set to false explicitly; pid
        // carries the request id.
        assertFalse(report.getBooleanExtra("isSell", true));
        assertEquals("21", report.getStringExtra("pid"));

        // With buytype 1 and no buyer, the request is the poster's own: the logo then opens the
        // owner's shop, and the call dials the owner.
        f.buy.addProperty("buytype", "1");
        f.buy.remove("buyer");
        // A new screen, so it fetches the edited record from the store.
        detail = f.host.start(new Intent(detail, ShowBuyInfoActivity.class).putExtra("buyId", "21"));
        // With buyer removed, the owner's name is shown instead.
        f.waitText("李四");
        detail.findViewById(R.id.iv_userlogo).performClick();
        Intent shop = f.started(detail);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(f.owner.get("id").getAsString(), shop.getStringExtra("shopId"));
        detail.findViewById(R.id.rl_callphone).performClick();
        f.confirm();
        assertEquals(Uri.parse("tel:13900000002"), f.started(detail).getData());
    }

    @Test
    public void guestMustLogInToCallOfferOrReport() throws Exception {
        Activity detail = f.openBuy();
        // Each of the three buttons must show the login toast and start nothing.
        for (int id : new int[]{R.id.rl_callphone, R.id.rl_price, R.id.rl_inform}) {
            detail.findViewById(id).performClick();
            assertEquals("  请先登录！  ", ShadowToast.getTextOfLatestToast());
            assertNull(f.started(detail));
        }
    }
}
