// Stand-in for the called subset of the com.youth.banner 1.4-style carousel library, written for this app.
package com.youth.banner.listener;

/** Told which page was tapped (0-based index into the images given to Banner). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
