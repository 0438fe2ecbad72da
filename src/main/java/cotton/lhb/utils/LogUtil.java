/*
 * Writes info and warning lines to Logcat. String.valueOf turns a null message into the text
 * "null" instead of failing.
 */
package cotton.lhb.utils;

import android.util.Log;

/**
 * 日志输出，tag 为空时使用默认 tag
 */
public class LogUtil {
    private static final String TAG = "LHB";

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
