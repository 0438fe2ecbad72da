/*
 * Tests the province, city and district picker, both reached from shop editing and started alone.
 * Taps feed a position straight into a list's item click, and the choice is read back from the
 * area extra of the result Intent; each "all" entry returns the levels picked so far.
 */
package cotton.lhb.main.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cotton.lhb.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest extends ShopAreaTestBase {

    private static void tap(Activity a, int list, int position) {
        ((ListView) a.findViewById(list)).performItemClick(null, position, position);
    }

    private static String picked(Activity a) {
        // Null when the screen set no result.
        return shadowOf(a).getResultIntent() == null ? null : shadowOf(a).getResultIntent().getStringExtra("area");
    }

    @Test
    public void aDistrictPickedAfterAnotherProvinceIsOfThatProvince() throws Exception {
        Activity shop = fromMyTab(R.id.tv_myshop, ShopInfoActivity.class);
        waitFor("张三");
        click(shop.findViewById(R.id.btn_editshop));
        Activity edit = host.runUntil(EditShopInfoActivity.class, 10000);
        click(edit.findViewById(R.id.rl_addr));
        Activity area = host.runUntil(SelectAreaActivity.class, 10000);
        tap(area, R.id.lv_province, 10);
        // A district tapped after another province with no city tapped must belong to that
        // province: 浙江省杭州市上城区.
        tap(area, R.id.lv_district, 1);
        returnTo(edit, area);
        assertEquals("浙江省杭州市上城区", text(edit, R.id.tv_addr));
    }

    @Test
    public void eachLevelReturnsItsText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectAreaActivity.class);
        Activity a = host.start(intent);
        click(a.findViewById(R.id.tv_country_all));
        assertEquals("全国", picked(a));

        // Restarted with the same Intent so each level starts from a fresh screen.
        a = host.start(intent);
        tap(a, R.id.lv_province, 10);
        click(a.findViewById(R.id.tv_province_all));
        assertEquals("浙江省", picked(a));

        a = host.start(intent);
        tap(a, R.id.lv_province, 10);
        tap(a, R.id.lv_city, 1);
        click(a.findViewById(R.id.tv_city_all));
        assertEquals("浙江省宁波市", picked(a));

        a = host.start(intent);
        tap(a, R.id.lv_province, 10);
        tap(a, R.id.lv_city, 1);
        tap(a, R.id.lv_district, 5);
        assertEquals("浙江省宁波市鄞州区", picked(a));

        a = host.start(intent);
        click(a.findViewById(R.id.iv_back));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // Back ends with RESULT_CANCELED and no area.
        assertNull(picked(a));
    }
}
