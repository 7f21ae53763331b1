package app.payment3;

import java.io.IOException;

public class RequestInterceptor2 implements bdf {
    @Override
    public bdq ᐝ(bdf.u2b9 chain) throws IOException {
        bdq response;
        try {
            this.recordRequest(chain.ᐝ());
            response = chain.ˏ(chain.ᐝ());
            this.consumeBody(response);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            throw exception;
        }
        return response;
    }

    // Hook for the outgoing request; it does nothing.
    private void recordRequest(bdk request) {
    }

    private void consumeBody(bdq response) {
        if (response == null) return;
        bdg body = response.ʽ();
        if (body == null) return;
        body.ˎ();
        body.ˋ();
    }
}
