package cotton.lhb.utils;

import android.util.Base64;

/**
 * 编码工具
 */
public class EncodeUtil {

    //URL安全的Base64（'-' 和 '_' 代替 '+' 和 '/'，不换行）
    public static String encodeBase64UrlSafe(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
