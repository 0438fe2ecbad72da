/*
 * Activity version of the supply-detail menu. It shows the menu layout at the top of the screen
 * and closes with RESULT_OK, with no extras, when a touch is released outside the menu's vertical
 * span.
 */
package cotton.lhb.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cotton.lhb.R;

public class SellDetailPopMenuActivity extends FragmentActivity {

    private Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_sell_detail_layout);
        mContext = this;
        getWindow().setGravity(Gravity.TOP);
        getWindow().setWindowAnimations(R.style.MyAnimation);
    }

    /**
     * For a menu with top 0 and height 300, a release at y=450 calls back() while a release at
     * y=200 leaves the menu open. The event still goes on to super either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View ll_menu_sell_detail = findViewById(R.id.ll_menu_sell_detail);
        int top = ll_menu_sell_detail.getTop();
        // top + height is the menu's lower edge.
        int height = ll_menu_sell_detail.getHeight();

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top||y>(top+height)) {
                back();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void back() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

}
