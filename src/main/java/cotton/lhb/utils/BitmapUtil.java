/*
 * compress reads an image file and shrinks it to at most 1080 px wide. It also turns the image
 * upright from its EXIF orientation and writes it as an 80-quality JPEG into the cache dir.
 * compressBitmapToBytes does the work: a bounds-only decode to size the image, a power-of-two
 * subsampled decode, one matrix that scales and rotates, and the final encode.
 */
package cotton.lhb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cotton.lhb.LhbApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class BitmapUtil {
    private static final int MAX_WIDTH = 1080;
    private static final int QUALITY = 80;

    /**
     * 压缩图片到应用缓存目录，返回压缩后文件的路径；无法解码或写入时返回原路径
     */
    public static String compress(String path) {
        // reqHeight 0 leaves the height unlimited, so only the width cap of 1080 applies.
        byte[] bytes = compressBitmapToBytes(path, MAX_WIDTH, 0, QUALITY, Bitmap.CompressFormat.JPEG);
        if (bytes == null) {
            return path;
        }
        // The output name comes from the source's base name, so two sources with the same base
        // name write to one cache file and the later one wins.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name such as ".jpg" whole instead of cutting it to an empty base.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(LhbApp.getContext().getCacheDir(), "compress_" + name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(bytes);
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按宽高缩小（0 表示该边不限制，保持比例）后按质量压缩，照片的EXIF方向会转正；无法解码时返回null
     */
    public static byte[] compressBitmapToBytes(String path, int reqWidth, int reqHeight, int quality,
                                               Bitmap.CompressFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        // With a missing or non-image file the bounds decode leaves the sizes unset (-1), and the
        // method returns null.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return null;
        }
        // scale only ever drops below 1, so an image already within the limits keeps its size.
        float scale = 1f;
        if (reqWidth > 0 && srcWidth > reqWidth) {
            scale = Math.min(scale, (float) reqWidth / srcWidth);
        }
        if (reqHeight > 0 && srcHeight > reqHeight) {
            scale = Math.min(scale, (float) reqHeight / srcHeight);
        }
        //先按2的幂次采样，再缩放到目标尺寸
        int sample = 1;
        // The largest power of two that still leaves the decoded image at least target size.
        // Example: 4000 px wide with reqWidth 1080 gives scale 0.27; 2*0.27 <= 1 gives sample 2,
        // and 4*0.27 = 1.08 stops the loop, so the decode is about 2000 px.
        while (sample * 2 * scale <= 1f) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The target size uses the original dimensions, not the sampled ones. Math.max keeps a
        // tiny scale from giving a zero size: 4000x3000 at 0.27 gives 1080x810.
        int width = Math.max(1, Math.round(srcWidth * scale));
        int height = Math.max(1, Math.round(srcHeight * scale));
        Matrix matrix = new Matrix();
        // Scaling maps the sampled bitmap onto the target size. The rotation is applied after the
        // scale, so at 90 or 270 degrees the output's width and height swap.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.postRotate(readDegree(path));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same instance when nothing changes, and recycling it then
        // would destroy the result.
        if (result != bitmap) {
            bitmap.recycle();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        result.compress(format, quality, baos);
        result.recycle();
        return baos.toByteArray();
    }

    //照片的旋转角度
    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped and transposed orientations fall to the default and are not turned; an
            // unreadable EXIF gives 0 as well.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
