// Stand-in for the called subset of the com.youth.banner 1.4-style carousel library, written for this app.
package com.youth.banner;

/** Style and indicator position values that Banner understands. */
public class BannerConfig {
    /** Banner style: a row of dots under the pages, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator position: centred along the bottom edge. */
    public static final int CENTER = 6;
}
