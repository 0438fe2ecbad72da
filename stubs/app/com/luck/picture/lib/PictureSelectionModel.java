// Stand-in for the called subset of the PictureSelector library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * One gallery or camera request, set up by chained calls and launched by forResult. Options
 * that only shape the library's own picker screen (grid columns, camera tile, minimum count,
 * built-in compression) have nothing to act on with the device's apps and are accepted as is.
 */
public final class PictureSelectionModel {
    private static final String TAG = "PictureSelector";

    final Context context;
    final int mimeType;
    final boolean camera;
    private Activity activity;
    private int maxSelectNum = 1;
    private int selectionMode = PictureConfig.MULTIPLE;
    int videoMaxSecond;
    private int recordVideoSecond;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** Longest video accepted, in seconds: gallery picks over it are left out. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** Recording limit in seconds handed to the camera app. */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        this.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /** How many items obtainMultipleResult keeps: one in single mode or from the camera. */
    int maxCount() {
        return camera || selectionMode != PictureConfig.MULTIPLE ? 1 : Math.max(1, maxSelectNum);
    }

    /** Opens the device's gallery or camera; its answer comes to onActivityResult(requestCode). */
    public void forResult(int requestCode) {
        boolean video = mimeType == PictureMimeType.ofVideo();
        Intent intent;
        if (camera) {
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            int limit = recordVideoSecond > 0 ? recordVideoSecond : videoMaxSecond;
            if (video && limit > 0) {
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, limit);
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(video ? "video/*" : "image/*");
            if (maxCount() > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.lastRequest = this;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app handles " + intent.getAction(), e);
        }
        // Kept as lastRequest until the answer is read, so it holds on to no activity.
        activity = null;
    }
}
