package app.payment3;

import java.util.Map;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import mixing.Mixer;

import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi {
    @POST
    Call<JSONObject> post(@Url String path, @HeaderMap Map<String, String> headers, @Body JSONObject body);

    class CallHelper extends BaseRequest2 {
        private static int seed = 1;
        private static int tick;

        public static class Decoder {
            private static int counterB;
            private static int tickB = 1;
            private static char[] table = {};

            // Rebuilds a string from a slice of the character table.
            private static String decode(int[] spec, boolean reverse, String mask) {
                try {
                    byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
                    int i = 0;
                    int offset = spec[0];
                    int length = spec[1];
                    int shift = spec[2];
                    int rotate = spec[3];
                    char[] source = table;
                    char[] chars = new char[length];
                    System.arraycopy(source, offset, chars, 0, length);
                    if (maskBytes != null) {
                        int i5 = tickB + 15;
                        counterB = i5 % 128;
                        char[] decoded;
                        char c;
                        int j;
                        if (i5 % 2 != 0) {
                            decoded = new char[length];
                            c = '\0';
                            j = 1;
                        } else {
                            decoded = new char[length];
                            j = 0;
                            c = '\0';
                        }
                        for (; j < length; j++) {
                            int i7 = counterB;
                            tickB = (i7 + 95) % 128;
                            if (maskBytes[j] == 1) {
                                i7 += 123;
                                tickB = i7 % 128;
                                if (i7 % 2 == 0) {
                                    char c1 = chars[j];
                                    decoded[j] = (char) 0;
                                } else {
                                    decoded[j] = (char) ((chars[j] << 1) + 1 - c);
                                }
                            } else {
                                decoded[j] = (char) ((chars[j] << 1) - c);
                            }
                            c = decoded[j];
                        }
                        chars = decoded;
                    }
                    if (rotate > 0) {
                        int i5 = tickB + 109;
                        counterB = i5 % 128;
                        if (i5 % 2 != 0) {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            System.arraycopy(copy, 0, chars, length >>> rotate, rotate);
                            System.arraycopy(copy, rotate, chars, 1, length >> rotate);
                        } else {
                            char[] copy = new char[length];
                            System.arraycopy(chars, 0, copy, 0, length);
                            int i6 = length - rotate;
                            System.arraycopy(copy, 0, chars, i6, rotate);
                            System.arraycopy(copy, rotate, chars, 0, i6);
                        }
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        for (int k = 0; k < length; k++) {
                            int i6 = counterB + 125;
                            tickB = i6 % 128;
                            if (i6 % 2 == 0) {
                                reversed[k] = chars[length * k];
                            } else {
                                reversed[k] = chars[length - k - 1];
                            }
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        for (; i < length; i++) {
                            chars[i] -= spec[2];
                        }
                    }
                    return new String(chars);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public String toString() {
                tickB = (counterB + 89) % 128;
                String s = decode(new int[]{}, true, "").intern();
                int i = counterB;
                int i1 = i ^ 0x3b;
                int i2 = (i & 0x3b | i1) << 1;
                int i3 = -i1;
                tickB = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
                return s;
            }

            public CallHelper build() {
                CallHelper helper = new CallHelper();
                int i = counterB;
                int i1 = i & 0x5d;
                int i2 = -(-(i | 0x5d));
                int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
                tickB = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                return helper;
            }

            // Rethrows any throwable unchanged without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        public static Decoder create() {
            Decoder decoder = new Decoder();
            int current = seed;
            int i = current & 5;
            int i1 = (current | 5) & ~i;
            int i2 = i << 1;
            tick = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
            return decoder;
        }

        public static Failure responseFailure(CallHelper helper, Response response) {
            int i = tick + 111;
            seed = i % 128;
            int i1 = i % 2;
            Failure result = helper.toResult(response);
            if (i1 == 0) {
                int i2 = 91 / 0;
            }
            seed = (tick + 37) % 128;
            return result;
        }

        public static Failure errorFailure(CallHelper helper, Throwable error) {
            int i = tick;
            seed = Mixer.offset(i ^ 0x20, (i & 0x20) << 1, -1, 128);
            Failure failure = helper.toError(error);
            int i1 = tick;
            int i2 = i1 & 0x53;
            int i3 = (i1 ^ 0x53 | i2) << 1;
            int i4 = -((i1 | 0x53) & ~i2);
            int i5 = (i3 & i4) + (i4 | i3);
            seed = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            return failure;
        }

        public static JSONObject responseBody(CallHelper helper, Response response) throws RequestException {
            int i = tick;
            int i1 = -2 - ~(((i | 0x42) << 1) - (i ^ 0x42));
            seed = i1 % 128;
            if (i1 % 2 == 0) {
                helper.extractBody(response);
                throw null;
            }
            JSONObject body = helper.extractBody(response);
            int current = seed;
            int i2 = (current ^ 6) + ((current & 6) << 1);
            int i3 = ~i2 + (i2 << 1);
            tick = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return body;
        }

        public void execute(final ResultCallback callback, JSONObject body) {
            try {
                ServiceLocator.getAppConfig().getService(PaymentApi.class).post(resolvePath(CardModel.PAYMENT_ENDPOINT), buildHeadersFromComponents(body), body).enqueue(new Callback<JSONObject>() {
                    private static int counter;
                    private static int lastValue = 1;

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable error) {
                        int i5 = lastValue;
                        int i6 = (i5 & 0x58) + (i5 | 0x58) - 1;
                        counter = i6 % 128;
                        if (i6 % 2 != 0) {
                            callback.onError(errorFailure(CallHelper.this, error));
                            throw null;
                        }
                        callback.onError(errorFailure(CallHelper.this, error));
                        int i7 = lastValue;
                        counter = Mixer.blend(i7 & 0x15, ~(i7 | 0x15), 1, 128);
                    }

                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        lastValue = (counter + 5) % 128;
                        try {
                            if (!response.isSuccessful()) {
                                callback.onError(responseFailure(CallHelper.this, response));
                                int i6 = lastValue;
                                int i7 = i6 & ~0x35 | ~i6 & 0x35;
                                int i8 = (i6 & 0x35) << 1;
                                counter = ((i7 ^ i8) + ((i8 & i7) << 1)) % 128;
                                int i5 = lastValue;
                                counter = ((i5 & ~0x1f | ~i5 & 0x1f) + ((i5 & 0x1f) << 1)) % 128;
                            } else {
                                int i6 = counter + 50;
                                lastValue = (~i6 + (i6 << 1)) % 128;
                                callback.onSuccess(responseBody(CallHelper.this, response));
                                int i7 = lastValue;
                                counter = Mixer.merge(i7 & 0x40, i7 | 0x40, 1, 128);
                                int i5 = lastValue;
                                counter = ((i5 & ~0x1f | ~i5 & 0x1f) + ((i5 & 0x1f) << 1)) % 128;
                            }
                        } catch (BaseRequest2.RequestException e) {
                            callback.onError(e.getFailure());
                        }
                        int i5 = counter;
                        int i6 = (i5 | 0x49) << 1;
                        int i7 = -(~i5 & 0x49 | i5 & ~0x49);
                        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                        lastValue = i8 % 128;
                        if (i8 % 2 == 0) {
                            throw null;
                        }
                    }
                });
                int current = seed;
                int i = current ^ 0x1b;
                int i1 = (current & 0x1b) << 1;
                tick = (((i | i1) << 1) - (i1 ^ i)) % 128;
            } catch (ApiException e) {
                callback.onError(toFailure(e));
            }
            int current = seed;
            int i = current & 0x1d;
            int i1 = (current | 0x1d) & ~i;
            int i2 = -(-(i << 1));
            int i3 = ((i1 | i2) << 1) - (i1 ^ i2);
            tick = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 48 / 0;
            }
        }
    }
}
