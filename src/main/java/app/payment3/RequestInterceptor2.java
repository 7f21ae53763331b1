/*
 * OkHttp interceptor that forwards each request unchanged, touches the response body's metadata,
 * and prints then rethrows any exception, so callers still see the failure.
 */
package app.payment3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestInterceptor2 implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response;
        try {
            this.recordRequest(chain.request());
            response = chain.proceed(chain.request());
            this.consumeBody(response);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // The only checked exception the try block throws is IOException, so this rethrow fits
            // the method's throws clause.
            throw exception;
        }
        return response;
    }

    // Hook for the outgoing request; it does nothing.
    private void recordRequest(Request request) {
    }

    private void consumeBody(Response response) {
        if (response == null) return;
        ResponseBody body = response.body();
        if (body == null) return;
        // These calls read header metadata only, so the body stream stays unread for the caller.
        body.contentType();
        body.contentLength();
    }
}
