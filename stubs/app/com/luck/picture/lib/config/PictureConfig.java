// Stand-in for the called subset of the PictureSelector library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib.config;

/** Request code and selection modes used with PictureSelector. */
public final class PictureConfig {
    /** Request code the app passes to forResult and checks in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;
    /** Pick one item. */
    public static final int SINGLE = 1;
    /** Pick up to maxSelectNum items. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
