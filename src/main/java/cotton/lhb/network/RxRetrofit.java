/*
 * Builds the Retrofit instance used for HTTP calls on top of an OkHttp client. The client has
 * 120-second read and connect timeouts, a disk cache, full request and response logging, and a
 * cookie interceptor. Every log line first passes through mask, which hides cookie headers and
 * password, verify-code and session-id values before they reach the debug log. Each getRetrofit
 * call builds a new client and cache and overwrites the static retrofit field.
 */
package cotton.lhb.network;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import cotton.lhb.LhbApp;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Description: 简单封装 Retrofit
 */
public class RxRetrofit {

    // http static 变量
    private static Retrofit retrofit;
    private static final int READ_TIME_OUT = 120;
    private static final int CONNECT_TIME_OUT = 120;
    private static final Pattern SECRET_PARAM = Pattern.compile(
            "(?i)((?:password|verifycode|jsessionid)\"?\\s*[=:]\\s*\"?)[^&;\"\\s,}]*");
    private static final Pattern COOKIE_HEADER = Pattern.compile("(?i)^((?:set-)?cookie:).*$");

    /**
     * Masks cookie header lines as a whole, then hides secret parameter values wherever they
     * appear. Example: mobile=1&password=abc&x=2 becomes mobile=1&password=****&x=2, and
     * {"password":"abc"} becomes {"password":"****"}. A null message is passed through as null.
     */
    private static String mask(String message) {
        if (message == null) {
            return null;
        }
        // The cookie pattern is anchored to the whole message, so it fires only when a log line
        // starts with Cookie: or Set-Cookie:, in any letter case, as header lines do.
        String masked = COOKIE_HEADER.matcher(message).replaceAll("$1 ****");
        return SECRET_PARAM.matcher(masked).replaceAll("$1****");
    }

    public static Retrofit getRetrofit(String url) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                MyLog.d("message::" + mask(message));
            }
        });
        // BODY level logs headers and complete bodies, which is why every line is routed through
        // mask.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cacheFile = new File(LhbApp.getContext().getCacheDir(), "cache");

        // The cache directory under the app cache dir is limited to 100 MiB, that is 104,857,600
        // bytes.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new CookieReadInterceptor())
                .cache(cache)
                .build();
        // Scalars is registered before Gson because Retrofit uses the first converter that accepts
        // a type. String and primitive bodies therefore stay plain text, and other types go
        // through Gson. The base url must end in a slash, or Retrofit rejects it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
        return retrofit;
    }
}
