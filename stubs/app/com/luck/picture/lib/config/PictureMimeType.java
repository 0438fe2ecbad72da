// Stand-in for the called subset of the PictureSelector library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib.config;

/** Media kinds; the numbers are also the LocalMedia.getMimeType() values (1 image, 2 video). */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
