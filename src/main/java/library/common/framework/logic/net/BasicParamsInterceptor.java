/*
 * Rebuilds each outgoing request with the headers that getHeaders returns. Subclasses override
 * getHeaders, and it is called again for every request, so changed values apply to the next call.
 * The request is then passed down the chain.
 */
package library.common.framework.logic.net;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers that getHeaders gives, computed anew for each request.
 */
public abstract class BasicParamsInterceptor implements Interceptor {

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            // header() replaces any value of the same name that is already on the request instead
            // of adding a second one.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
