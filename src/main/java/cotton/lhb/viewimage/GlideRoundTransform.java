/*
 * A Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners. The radius is given in dp and converted to pixels once, in the constructor. equals,
 * hashCode and the disk cache key all depend on the dp value, so transforms with the same radius
 * share cached results.
 */
package cotton.lhb.viewimage;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪，再按 dp 半径切圆角（半径为 0 时只裁剪）
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "cotton.lhb.viewimage.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Kept for equality and cache keys; radiusPx is what the drawing uses.
     */
    private final int radiusDp;
    private final int radiusPx;

    public GlideRoundTransform(int radiusDp) {
        this.radiusDp = radiusDp;
        // The conversion uses the system display density at construction time. At a density of
        // 3.0, a radius of 4 dp becomes 12 px.
        this.radiusPx = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A radius that rounds to zero or less skips the corner step and returns only the crop.
        if (radiusPx <= 0) {
            return bitmap;
        }
        return TransformationUtils.roundedCorners(pool, bitmap, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the dp radius, not the pixel radius, matching hashCode and the disk cache key.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Writes the radius as four bytes after the identifier, so a radius of 4 and a radius of 8
        // give different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
