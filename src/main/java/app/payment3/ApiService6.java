package app.payment3;

import core.BaseRequest2;

import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

import org.json.JSONObject;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService6 {

    @POST
    Call<ResponseBody> postRequest(
            @Url String endpoint,
            @HeaderMap Map<String, String> headers,
            @Body RequestBody body);

    class ApiRequestHandler extends BaseRequest2 {

        private static int seq = 1;
        private static int guard;

        public void execute(String endpoint, CardDetails cardParams, AbstractPaymentListener listener, JSONObject payload) {

            super.configureSession(endpoint, cardParams);

            try {
                ApiService6 api = ServiceLocator.getAppConfig().getService(ApiService6.class);

                String path = describeException(CardModel.ENDPOINT_PATH);
                Map<String, String> headers = buildHeadersFromComponents(payload);
                RequestBody body = readCache(payload);

                Call<ResponseBody> call = api.postRequest(path, headers, body);
                call.enqueue(new Callback<ResponseBody>() {
                    private static int seq = 1;
                    private static int state;

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int current = seq;
                        int xor = current ^ 0x4d;
                        int carry = -(-((current & 0x4d) << 1));
                        state = (((xor | carry) << 1) - (carry ^ xor)) % 128;

                        if (response.isSuccessful()) {
                            int last = state;
                            int next = (last ^ 0x4d) + ((last & 0x4d) << 1);
                            seq = next % 128;
                            if (next % 2 == 0) {
                                listener.onStart();
                                throw null;
                            }
                            listener.onStart();
                        } else {
                            listener.onEvent(unwrapResponse(ApiRequestHandler.this, response));
                            int last = state;
                            seq = (((last ^ 0x39 | last & 0x39) << 1) - (~last & 0x39 | last & ~0x39)) % 128;
                        }
                        int last = state;
                        seq = ((last & 0x6d) + (last | 0x6d)) % 128;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        int current = state;
                        int next = -2 - ~(((current | 0xc) << 1) - (current ^ 0xc));
                        seq = next % 128;
                        if (next % 2 == 0) {
                            listener.onEvent(mapError(ApiRequestHandler.this, t));
                            throw null;
                        }
                        listener.onEvent(mapError(ApiRequestHandler.this, t));
                    }
                });

                int current = seq;
                guard = ((current & ~0x6b | ~current & 0x6b) + ((current & 0x6b) << 1)) % 128;
            } catch (CardException2 e) {
                listener.onEvent(toFailure(e));
            }
            int current = seq;
            int and = current & 0x17;
            int left = (current ^ 0x17 | and) << 1;
            int right = -((current | 0x17) & ~and);
            int next = ((left | right) << 1) - (right ^ left);
            guard = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }

        public static class StringDecoder {

            private static int[] table = {};
            private static int seq = 1, state;

            private static String decodeChars(int len, int[] chars) {
                int next = seq + 37;
                state = next % 128;
                char[] out;
                char[] buf;
                int[] tbl;
                int i;

                if (next % 2 != 0) {
                    out = new char[4];
                    buf = new char[chars.length];
                    tbl = table.clone();
                    i = 1;
                } else {
                    out = new char[4];
                    buf = new char[chars.length << 1];
                    tbl = table.clone();
                    i = 0;
                }

                for (; i < chars.length; i += 2) {
                    state = (seq + 43) % 128;
                    out[0] = (char) (chars[i] >> 16);
                    out[1] = (char) chars[i];
                    out[2] = (char) (chars[i + 1] >> 16);
                    out[3] = (char) chars[i + 1];

                    FeistelCipher2.cipherBlock(out, tbl, false);
                    int index = i << 1;
                    buf[index] = out[0];
                    buf[index + 1] = out[1];
                    buf[index + 2] = out[2];
                    buf[index + 3] = out[3];
                }
                String result = new String(buf, 0, len);
                int after = state + 63;
                seq = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }

                return result;
            }

            @Override
            public String toString() {
                int current = state;
                int left = (current ^ 0x67 | current & 0x67) << 1;
                int right = -(0x67 & ~current | current & ~0x67);
                seq = (((left | right) << 1) - (right ^ left)) % 128;
                String result = decodeChars(120,
                        new int[]{}).intern();
                int last = state;
                int xor = last ^ 0x65;
                int shifted = (last & 0x65 | xor) << 1;
                int negated = -xor;
                seq = ((shifted ^ negated) + ((shifted & negated) << 1)) % 128;
                return result;
            }

            public ApiRequestHandler newInstance() {
                ApiRequestHandler handler = new ApiRequestHandler();
                int current = state;
                int and = current & 0xb;
                int or = -(-(current ^ 0xb | and));
                int next = (and ^ or) + ((or & and) << 1);
                seq = next % 128;
                if (next % 2 == 0) {
                    int temp = 24 / 0;
                }
                return handler;
            }
        }

        public static com.cysafen.cbp.application.Failure mapError(ApiRequestHandler handler, Throwable t) {
            int current = guard;
            int and = current & 0x7d;
            int next = ((current | 0x7d) & ~and) + (and << 1);
            seq = next % 128;
            if (next % 2 == 0) {
                handler.toFailure(t);
                throw null;
            }
            com.cysafen.cbp.application.Failure failure = handler.toFailure(t);
            int last = seq;
            int lastAnd = last & 0x49;
            int lastOr = -(-(last | 0x49));
            int after = ((lastAnd | lastOr) << 1) - (lastOr ^ lastAnd);
            guard = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return failure;
        }

        public static com.cysafen.cbp.application.Failure unwrapResponse(ApiRequestHandler handler, Response response) {
            int current = seq;
            guard = CounterMath.Modulo.apply(current ^ 0x36, (current & 0x36) << 1, 1, 128);
            com.cysafen.cbp.application.Failure failure = handler.send(response);
            int last = guard;
            int and = last & 0x2f;
            int next = ((last ^ 0x2f | and) << 1) - ((last | 0x2f) & ~and);
            seq = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return failure;
        }

        public static StringDecoder newDecoder() {
            StringDecoder d = new StringDecoder();
            seq = (guard + 49) % 128;
            return d;
        }
    }
}
