// Stand-in for the called subset of the com.iceteck.silicompressorr library (SiliCompressor), written for this app.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Video "compression" without a transcoder: the video is copied unchanged into the destination
 * dir under a new name, so callers get a separate file to upload as they would after compressing.
 */
public class SiliCompressor {
    private static final String TAG = "SiliCompressor";

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context);
    }

    /**
     * Copies the video at videoPath (a file path, or a file:// or content:// url) into destDir and
     * returns the copy's path. If the copy fails, the source path is returned so the original is
     * used. Throws URISyntaxException when videoPath is a url that does not parse.
     */
    public String compressVideo(String videoPath, String destDir) throws URISyntaxException {
        boolean isUrl = videoPath.contains("://");
        if (isUrl) {
            new URI(videoPath);
        }
        String ext = ".mp4";
        int dot = videoPath.lastIndexOf('.');
        if (dot > videoPath.lastIndexOf('/') && videoPath.length() - dot <= 6) {
            ext = videoPath.substring(dot);
        }
        File dir = new File(destDir);
        File out = new File(dir, "VID_" + System.currentTimeMillis() + ext);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = isUrl
                    ? context.getContentResolver().openInputStream(Uri.parse(videoPath))
                    : new FileInputStream(videoPath);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("cannot open " + videoPath);
                }
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            return out.getPath();
        } catch (IOException e) {
            Log.w(TAG, "copying " + videoPath + " failed", e);
            out.delete();
            return videoPath;
        }
    }
}
