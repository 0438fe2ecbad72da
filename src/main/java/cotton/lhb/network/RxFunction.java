/*
 * Unwraps an HttpResponse in an RxJava map step: a successful response yields its body, and a
 * failed one throws ApiException carrying the response message.
 */
package cotton.lhb.network;

import io.reactivex.functions.Function;

/**
 * Description: 观察者转换类
 */
public class RxFunction<T> implements Function<HttpResponse<T>, T> {

    @Override
    public T apply(HttpResponse<T> tHttpResponse) throws Exception {
        // Throwing here stops the chain, and the subscriber's error path receives the ApiException
        // instead of a value.
        if (!tHttpResponse.isSuccess()) {
            throw new ApiException(tHttpResponse.getMsg());
        }
        return tHttpResponse.getBody();
    }
}
