package cotton.lhb.network;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description: 读取服务器返回的 Cookie
 * The session itself travels as ";JSESSIONID=" in the path, so the cookies are only read and
 * their names logged; values are never logged (as RxRetrofit masks them).
 */
public class CookieReadInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        for (String cookie : cookies) {
            int index = cookie.indexOf('=');
            String name = index == -1 ? cookie : cookie.substring(0, index);
            MyLog.d("cookie::" + name.trim());
        }
        return response;
    }
}
