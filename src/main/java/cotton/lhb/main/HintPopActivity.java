/*
 * Shows a centered hint popup that closes with the dialog exit animation. It closes when its panel
 * is tapped or when a touch is released above the panel.
 */
package cotton.lhb.main;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cotton.lhb.R;

public class HintPopActivity extends FragmentActivity {

    private Context mContext;
    private RelativeLayout rl_hint_pop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_pop);
        mContext = this;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.MyAnimation);

        rl_hint_pop = findViewById(R.id.rl_hint_pop);

        rl_hint_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Releasing above the panel's top edge closes the popup. The event is still dispatched
        // either way.
        int top = findViewById(R.id.rl_hint_pop).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with the panel's top at 400, releasing at y=350 closes the popup, while
            // releasing at y=450 does not.
            if (y < top) {
                back();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void back() {
        finish();
        // Called right after finish so that these animations replace the default ones for this
        // closing.
        this.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    /**
     * Closes on a click on rl_hint_pop, just as the click listener set in onCreate does.
     */
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_hint_pop:
                back();
                break;

        }
    }

}
