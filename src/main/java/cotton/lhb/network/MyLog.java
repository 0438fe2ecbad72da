/*
 * Writes a message to the Android debug log under one fixed tag.
 */
package cotton.lhb.network;

import android.util.Log;

public class MyLog {
    public static void d(String message) {
        Log.d("ZHOUDAO", message);
    }
}
