/*
 * Lazily creates and caches one ApiService proxy bound to GlobalVar.url plus path. If building
 * fails, the error is printed and null is returned, and the next call tries again.
 */
package cotton.lhb.network.api;

import cotton.lhb.GlobalVar;
import cotton.lhb.network.RxRetrofit;

public class Api {
    public static ApiService defaultService;
    public static String path="/lhbms/";
    public static ApiService getDefaultService() {
        if (defaultService == null) {
            try {
                // The url and path are read only when the service is built, so changing them
                // afterwards has no effect on the cached service.
                defaultService = RxRetrofit.getRetrofit(GlobalVar.url + path).create(ApiService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultService;
    }
}
