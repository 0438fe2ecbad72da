/*
 * Image pager screen. It reads a list of photo strings and a start position from the launching
 * intent and shows them in a ViewPager through ImageShowPagerAdapter. An "n/total" counter stays
 * in step while paging. Back sets RESULT_OK before calling popactivity on the shared screen
 * manager.
 */
package cotton.lhb.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import cotton.lhb.R;
import cotton.lhb.adapter.ImageShowPagerAdapter;

import java.util.ArrayList;

public class ImageListBrowseActivity extends AbstractTemplateActivity {

    ViewPager pager;
    TextView tvText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_browse);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }
        // The "list" extra has to be present, because photos.size() below throws on null. The
        // position defaults to 0.
        ArrayList<String>photos = (ArrayList<String>) getIntent().getSerializableExtra("list");
        int current = getIntent().getIntExtra("position",0);
        tvText = findViewById(R.id.image_pager_browse_text);
        pager = findViewById(R.id.image_pager_browse_pager);
        pager.setAdapter(new ImageShowPagerAdapter(photos,this));
        pager.setCurrentItem(current);

        // The counter is one-based: position 0 of 5 photos shows "1/5".
        tvText.setText(current+1 +"/"+photos.size());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Set while scrolling rather than only on selection, so it follows the position
                // onPageScrolled reports, which is the left page during a drag.
                tvText.setText(position+1 +"/"+photos.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The result is set before the pop so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            screenManager.popactivity(this);
        }
        return false;
    }
}
