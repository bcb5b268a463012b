/*
 * OkHttp interceptor that rebuilds each request with an oaid header taken from OaidReporter and
 * passes it down the chain.
 */
package app.network;

import java.io.IOException;

import app.device.oaid.OaidReporter;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OaidInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // addHeader appends rather than replaces, so an oaid header already on the request stays
        // alongside the new one.
        newBuilder.addHeader("oaid", OaidReporter.getOaid());
        Request newRequest = newBuilder.build();
        return chain.proceed(newRequest);
    }
}
