// Stand-in for the called subset of the com.youth.banner 1.4-style carousel library, written for this app.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page change animations for Banner. Default is the pager's plain horizontal slide. */
public class Transformer implements ViewPager.PageTransformer {
    public static final Transformer Default = new Transformer();

    @Override
    public void transformPage(View page, float position) {
        // The plain slide needs no change to the page.
    }
}
