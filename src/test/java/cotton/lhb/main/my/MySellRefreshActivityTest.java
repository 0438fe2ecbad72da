/*
 * Drives the sell-listing refresh screen end to end: three listings of the signed-in user are
 * seeded in the fake server's store, the screen is reached through the My tab and the sell list,
 * and the refresh button is tried with no row checked, with one row checked, and with the
 * select-all box checked. Dates are read straight from the seeded JsonObjects, so a changed value
 * shows that the server wrote the new date to the stored listing.
 */
package cotton.lhb.main.my;

import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cotton.lhb.R;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MySellRefreshActivityTest extends MyAreaTestBase {
    @Test
    public void refreshesThePickedListingsOrAll() throws Exception {
        String old = "2026-01-01 10:00:00";
        JsonObject a = add("sells", "id", "m1", "appid", id(me), "title", "香樟A", "sellstatus", "1", "refreshdate", old);
        JsonObject b = add("sells", "id", "m2", "appid", id(me), "title", "香樟B", "sellstatus", "1", "refreshdate", old);
        add("sells", "id", "m3", "appid", id(me), "title", "香樟C", "sellstatus", "2", "refreshdate", old);
        openFromMyTab(R.id.btn_mysell);
        host.runUntil(MySellActivity.class, 10000);
        host.current.findViewById(R.id.btn_refresh).performClick();
        host.runUntil(MySellRefreshActivity.class, 10000);
        waitFor("香樟B");

        host.current.findViewById(R.id.btn_refresh).performClick();
        // With nothing checked, the click only toasts and no date changes.
        assertEquals("请勾选要刷新的数据！", toast());

        ((CheckBox) row(R.id.ll_mysell, "香樟B").findViewById(R.id.cb_select)).setChecked(true);
        host.current.findViewById(R.id.btn_refresh).performClick();
        waitForToast("一键刷新成功！");
        // Only the checked row is refreshed, so listing a keeps its old date.
        assertEquals(old, a.get("refreshdate").getAsString());
        assertNotEquals(old, b.get("refreshdate").getAsString());

        // Putting b back to the old date lets the select-all step prove that it rewrites b as
        // well.
        b.addProperty("refreshdate", old);
        ((CheckBox) host.current.findViewById(R.id.cb_all)).setChecked(true);
        host.current.findViewById(R.id.btn_refresh).performClick();
        // Polls in 100 ms steps, up to 100 times, until both dates have moved.
        for (int i = 0; i < 100 && (old.equals(a.get("refreshdate").getAsString()) || old.equals(b.get("refreshdate").getAsString())); i++) host.run(100);
        assertNotEquals(old, a.get("refreshdate").getAsString());
        assertNotEquals(old, b.get("refreshdate").getAsString());
    }
}
