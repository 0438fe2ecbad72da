package cotton.lhb.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cotton.lhb.LhbApp;
import cotton.lhb.utils.ScreenManager;

/**
 * Base for FragmentActivity screens, the counterpart of AbstractTemplateActivity: lays content
 * under a transparent status bar, registers the activity with the shared screen manager until it is
 * destroyed, and drops touch-downs that come too fast.
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {
    private static ScreenManager screenManager = LhbApp.getScreen();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        screenManager.pushactivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenManager.removeactivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        screenManager.popactivity(this);
    }

    private long lastClickTime = 0;

    /**
     * A touch-down within 300 ms of the previous one is dropped, as in AbstractTemplateActivity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            lastClickTime = time;
            if (timeD <= 300) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
