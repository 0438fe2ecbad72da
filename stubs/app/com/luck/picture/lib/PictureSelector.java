// Stand-in for the called subset of the PictureSelector library (com.luck.picture.lib), written for this app.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking and capturing handed on to the device's own gallery and camera apps. create() starts a
 * request, forResult() launches it, and obtainMultipleResult() turns what came back into
 * LocalMedia items whose paths are local files (copies in the app's cache dir).
 */
public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    /** The request launched last; obtainMultipleResult reads its limits. */
    static PictureSelectionModel lastRequest;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Pick existing media of the given kind (PictureMimeType) from the device's gallery. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Take a new photo or video (PictureMimeType) with the device's camera app. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Reads the items a gallery or camera app returned. Content urls are copied into the app's
     * cache dir; a camera photo returned only as a bitmap is saved there as JPEG. Videos longer
     * than the request's videoMaxSecond and items past its maxSelectNum are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = lastRequest;
        if (data == null || request == null) {
            return result;
        }
        Context context = request.context;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (result.size() >= request.maxCount()) {
                break;
            }
            int kind = kindOf(context, uri, request.mimeType);
            String path = localPath(context, uri, kind, dir);
            if (path == null) {
                continue;
            }
            if (kind == PictureMimeType.ofVideo() && request.videoMaxSecond > 0
                    && durationMs(path) > request.videoMaxSecond * 1000L + 999) {
                Log.i(TAG, "video longer than " + request.videoMaxSecond + " s left out: " + uri);
                continue;
            }
            result.add(new LocalMedia(path, kind));
        }
        if (result.isEmpty() && request.camera && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            String path = saveBitmap((Bitmap) data.getExtras().get("data"), dir);
            if (path != null) {
                result.add(new LocalMedia(path, PictureMimeType.ofImage()));
            }
        }
        return result;
    }

    /** 2 for video, 1 for image; falls back to the requested kind when the type is unknown. */
    private static int kindOf(Context context, Uri uri, int requested) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        } else {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
        }
        if (type != null && type.startsWith("video/")) {
            return PictureMimeType.ofVideo();
        }
        if (type != null && type.startsWith("image/")) {
            return PictureMimeType.ofImage();
        }
        return requested == PictureMimeType.ofVideo() ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
    }

    /** A file path for uri: file urls as they are, anything else copied into dir. */
    private static String localPath(Context context, Uri uri, int kind, File dir) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (ext == null) {
            ext = kind == PictureMimeType.ofVideo() ? "mp4" : "jpg";
        }
        File out = new File(dir, (kind == PictureMimeType.ofVideo() ? "VID_" : "IMG_")
                + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + "." + ext);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return null;
        }
    }

    private static String saveBitmap(Bitmap bitmap, File dir) {
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            return out.getPath();
        } catch (IOException e) {
            Log.w(TAG, "cannot save photo", e);
            return null;
        }
    }

    private static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing more to free.
            }
        }
    }
}
