/*
 * Blurs a Bitmap in place, in one of two ways, and returns the same Bitmap. rsBlur hands the work
 * to RenderScript's built-in Gaussian blur. blur runs a pure-Java stack blur: a horizontal pass
 * over each row fills separate r, g and b arrays, then a vertical pass over each column writes the
 * final colours back into the pixel array. Both write into the Bitmap that is passed in, so it
 * must be mutable, and a caller that needs the original must pass a copy.
 */
package cotton.lhb.glide.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 模糊
 */

public class BlurUtils {

    /**
     * SDK 17以上
     * 高斯模糊
     */
    public static Bitmap rsBlur(Context context, Bitmap bitmap, int radius) {
        // A new RenderScript context is created on each call and destroyed before returning, so
        // every blur pays that setup cost.
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The script reads from input and writes to a second allocation of the same type, which is
        // then copied back over the bitmap.
        Allocation output = Allocation.createTyped(rs, input.getType());
        //ScriptIntrinsicBlur 实现模糊效果
        ScriptIntrinsicBlur scriptIntrinsicBlu = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //设置数据来源
        scriptIntrinsicBlu.setInput(input);
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; a value outside that range
        // makes setRadius throw.
        scriptIntrinsicBlu.setRadius(radius);
        //开始操作，把数据放进output
        scriptIntrinsicBlu.forEach(output);
        //从output拷贝数据到bitmap
        output.copyTo(bitmap);
        // Frees the native context; by this point the blurred pixels are already in bitmap.
        rs.destroy();
        return bitmap;
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        // A radius below 1 returns null instead of the bitmap, so callers must handle null; radius
        // 1 gives a window of 3 pixels.
        if (radius < 1) {
            return (null);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int wh = w * h;
        int[] pix = new int[wh];

        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        // Window width: radius 2 gives 5 samples.
        int div = radius + radius + 1;

        int yw, yi;
        int rsums, gsums, bsums, p, x, y, i, yp;
        int rinsum, ginsum, binsum, routsum;
        int goutsum, boutsum, stackstart, stackpointer;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        // For each column in the first pass, and for each row in the second, holds where the pixel
        // entering the window lies, clamped to the last column or row. It is sized to the larger
        // dimension so both passes can reuse it.
        int[] vmin = new int[Math.max(w, h)];
        // Circular buffer holding the RGB values of the div pixels currently in the window.
        int[][] stack = new int[div][3];
        int rbs;

        // Sum of the triangular weights. For radius 2, div is 5, (5+1)>>1 is 3 and divsum is 9,
        // which matches the weights 1+2+3+2+1.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;

        // Lookup table where dv[s] = s / divsum turns a weighted sum back into 0..255 without
        // dividing per pixel. The largest sum is 255*divsum, so it fits. The table grows with the
        // square of the radius: radius 25 gives 256*676 = 173,056 ints.
        int[] dv = new int[256 * divsum];

        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        yw = yi = 0;

        int r1 = radius + 1;

        for (y = 0; y < h; y++) {
            rsums = gsums = bsums = 0;
            rinsum = ginsum = binsum = 0;
            routsum = goutsum = boutsum = 0;
            for (i = -radius; i <= radius; i++) {
                // Clamping the column to 0..wm repeats the edge pixels at the left and right ends
                // of the row.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                stack[i + radius][0] = (p & 0xff0000) >> 16;
                stack[i + radius][1] = (p & 0x00ff00) >> 8;
                stack[i + radius][2] = p & 0x0000ff;
                // The centre pixel gets weight radius+1 and each step outward loses 1, down to 1
                // at both ends.
                rbs = r1 - Math.abs(i);
                rsums += stack[i + radius][0] * rbs;
                gsums += stack[i + radius][1] * rbs;
                bsums += stack[i + radius][2] * rbs;
                // insum gathers the right half of the window, the side that pixels enter from.
                // outsum gathers the left half plus the centre, the side that pixels leave from.
                if (i > 0) {
                    rinsum += stack[i + radius][0];
                    ginsum += stack[i + radius][1];
                    binsum += stack[i + radius][2];
                } else {
                    routsum += stack[i + radius][0];
                    goutsum += stack[i + radius][1];
                    boutsum += stack[i + radius][2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                // Emits the current average, then slides the window. Subtracting outsum lowers
                // every left-side weight by one. The oldest slot is replaced by the entering
                // pixel, and adding insum raises every right-side weight.
                r[yi] = dv[rsums];
                g[yi] = dv[gsums];
                b[yi] = dv[bsums];
                rsums -= routsum;
                gsums -= goutsum;
                bsums -= boutsum;
                // Adding div before the modulo keeps the index non-negative, which picks the
                // oldest slot, radius places behind the centre.
                stackstart = stackpointer - radius + div;

                stackstart %= div;
                routsum -= stack[stackstart][0];
                goutsum -= stack[stackstart][1];
                boutsum -= stack[stackstart][2];
                // The entering column depends only on x, so it is computed during the first row
                // and reused for every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                // yw is the index where the row starts. The entering pixel sits at column
                // min(x+radius+1, wm), so the right edge repeats the last column.
                p = pix[yw + vmin[x]];

                stack[stackstart][0] = (p & 0xff0000) >> 16;
                stack[stackstart][1] = (p & 0x00ff00) >> 8;
                stack[stackstart][2] = p & 0x0000ff;

                rinsum += stack[stackstart][0];
                ginsum += stack[stackstart][1];
                binsum += stack[stackstart][2];

                rsums += rinsum;
                gsums += ginsum;
                bsums += binsum;
                stackpointer++;
                stackpointer %= div;

                // After the pointer advances, the new centre pixel moves from the entering half's
                // sum to the leaving half's sum.
                routsum += stack[(stackpointer) % div][0];
                goutsum += stack[(stackpointer) % div][1];
                boutsum += stack[(stackpointer) % div][2];

                rinsum -= stack[(stackpointer) % div][0];
                ginsum -= stack[(stackpointer) % div][1];
                binsum -= stack[(stackpointer) % div][2];

                yi++;
            }
            yw += w;
        }
        // The vertical pass reads the horizontally blurred r, g and b values, so the two passes
        // together give a 2D blur.
        for (x = 0; x < w; x++) {
            rsums = gsums = bsums = 0;
            rinsum = ginsum = binsum = 0;
            routsum = goutsum = boutsum = 0;
            // Starts radius rows above the top; max(0, yp) below clamps those rows to row 0.
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                stack[i + radius][0] = r[yi];
                stack[i + radius][1] = g[yi];
                stack[i + radius][2] = b[yi];
                rbs = r1 - Math.abs(i);
                rsums += r[yi] * rbs;
                gsums += g[yi] * rbs;
                bsums += b[yi] * rbs;
                if (i > 0) {
                    rinsum += stack[i + radius][0];
                    ginsum += stack[i + radius][1];
                    binsum += stack[i + radius][2];
                } else {
                    routsum += stack[i + radius][0];
                    goutsum += stack[i + radius][1];
                    boutsum += stack[i + radius][2];
                }
                // Stops advancing once i reaches hm, so on images shorter than the window the
                // lower rows clamp to the last row instead of running past the array.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsums] << 16) | (dv[gsums] << 8) | dv[bsums];

                rsums -= routsum;
                gsums -= goutsum;
                bsums -= boutsum;

                stackstart = stackpointer - radius + div;
                stackstart %= div;

                routsum -= stack[stackstart][0];
                goutsum -= stack[stackstart][1];
                boutsum -= stack[stackstart][2];

                if (x == 0) {
                    // Stores the offset of the entering row, min(y+radius+1, hm)*w, while
                    // processing column 0; later columns reuse it.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                stack[stackstart][0] = r[p];
                stack[stackstart][1] = g[p];
                stack[stackstart][2] = b[p];

                rinsum += stack[stackstart][0];
                ginsum += stack[stackstart][1];
                binsum += stack[stackstart][2];

                rsums += rinsum;
                gsums += ginsum;
                bsums += binsum;

                stackpointer++;
                stackpointer %= div;

                routsum += stack[stackpointer][0];
                goutsum += stack[stackpointer][1];
                boutsum += stack[stackpointer][2];

                rinsum -= stack[stackpointer][0];
                ginsum -= stack[stackpointer][1];
                binsum -= stack[stackpointer][2];

                yi += w;
            }
        }

        // Writes the result into the same bitmap; setPixels throws IllegalStateException if that
        // bitmap is immutable.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
