package app.payment3;

import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class ResponseConverter
implements Converter<ResponseBody, ResponseBody> {
    private static int secondKeyword;
    static final ResponseConverter INSTANCE;
    private static int firstKeyword;

    static {
        firstKeyword = 1;
        INSTANCE = new ResponseConverter();
        firstKeyword = (secondKeyword + 125) % 128;
    }

    @Override
    public ResponseBody convert(ResponseBody value) throws IOException {
        int state = firstKeyword;
        int sum = ((state ^ 0x57 | state & 0x57) << 1) - (~state & 0x57 | state & ~0x57);
        secondKeyword = sum % 128;
        int parity = sum % 2;
        ResponseBody responseBody = this.convertBody(value);
        if (parity != 0) {
            int trap = 24 / 0;
        }
        return responseBody;
    }

    public ResponseBody convertBody(ResponseBody responseBody) throws IOException {
        int state = firstKeyword;
        int doubled = (state | 0x33) << 1;
        int negated = -(~state & 0x33 | state & ~0x33);
        int counter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        secondKeyword = counter;
        firstKeyword = ((counter ^ 0x19) + ((counter & 0x19) << 1)) % 128;
        return responseBody;
    }
}
