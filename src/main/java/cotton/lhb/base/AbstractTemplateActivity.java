/*
 * Base activity for screens. On creation it lets the layout draw under a transparent status bar
 * and calls pushactivity on the shared ScreenManager, and on destroy it calls removeactivity. Back
 * presses and first back key-downs also call popactivity. Every touch-down first goes through
 * isFastDoubleClick, and a down that comes within 300 ms of the previous one is swallowed before
 * any view sees it.
 */
package cotton.lhb.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cotton.lhb.LhbApp;
import cotton.lhb.utils.ScreenManager;

/**
 * Base for screens: lays content under a transparent status bar, registers each activity with the
 * shared screen manager until it is destroyed, and drops touch-downs that come too fast.
 */
public abstract class AbstractTemplateActivity extends AppCompatActivity {
    /**
     * The field is static, so it is fetched from LhbApp once when the class loads and is shared by
     * every subclass instance.
     */
    public static ScreenManager screenManager = LhbApp.getScreen();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//直接调用API会导致API21以下的机器，应用直接崩溃
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN makes the content start under the status bar, and LAYOUT_STABLE
            // keeps the insets fixed while system bars show or hide.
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

    /**
     * Returns false for every key, so nothing is marked consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            screenManager.popactivity(this);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                //防止过快点击
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Time in milliseconds of the last checked touch-down. Because it starts at 0, the first gap
     * is huge, so the first tap is never dropped.
     */
    long lastClickTime = 0;

    /**
     * Compares the current time with the previous call and stores the current time before
     * returning, so every call resets the timer, even a dropped one. For example, downs at 1000
     * and 1250 ms give a gap of 250, so the second is dropped; a third down at 1600 ms gives a gap
     * of 350 and passes.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 300;
    }
}
