package app.payment3;

import okhttp3.Headers;
import java.util.Map;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import app.payment2.CardScheme;

public interface Sdk2 {
    @POST
    Call<JSONObject> request(
            @Url String scheme,
            @HeaderMap Map<String, String> headers,
            @Body JSONObject body
    );

    class ApiCall extends BaseRequest2 {

        private static int seed = 1;
        private static int state;

        public void execute(final JsonRequestSender sender, CardScheme scheme, JSONObject params) {

            super.register(sender);

            try {
                ServiceLocator.getAppConfig()
                        .getService(Sdk2.class)
                        .request(buildUrl(CardModel.ENDPOINT, scheme), mergeHeaders(params, sender.getHeaders()), params)
                        .enqueue(new Callback<JSONObject>() {
                            private static int seed = 1;
                            private static int lengthBias = 71;
                            private static short[] shortTable;
                            private static int state;
                            private static byte[] byteTable = {};
                            private static int offsetBias = -1886717200;
                            private static int charBias = 1028766875;

                            // Builds a string from the lookup tables, one character at a time.
                            private static String decodeKey(int offset, int length, short delta, int first, byte mask) {
                                StringBuilder builder = new StringBuilder();
                                int bias = lengthBias;
                                int count = length + bias;
                                int index = 1;
                                int fromTable;
                                if (count == -1) {
                                    seed = (state + 67) % 128;
                                    fromTable = 1;
                                } else {
                                    fromTable = 0;
                                }
                                if (fromTable != 0) {
                                    byte[] bytes = byteTable;
                                    int next;
                                    if (bytes != null) {
                                        count = (byte) (bytes[offsetBias + offset] + bias);
                                        next = seed + 107;
                                    } else {
                                        count = (short) (shortTable[offsetBias + offset] + bias);
                                        next = seed + 3;
                                    }
                                    state = next % 128;
                                }
                                if (count > 0) {
                                    state = (seed + 1) % 128;
                                    int position = offset + count - 2 + offsetBias + fromTable;
                                    char c = (char) (first + charBias);
                                    builder.append(c);
                                    for (; index < count; index++) {
                                        int current = state;
                                        seed = (current + 113) % 128;
                                        byte[] bytes = byteTable;
                                        if (bytes != null) {
                                            current += 57;
                                            seed = current % 128;
                                            int nextPosition;
                                            if (current % 2 == 0) {
                                                nextPosition = position + 101;
                                                c >>>= (byte) (bytes[position] / delta) & mask;
                                            } else {
                                                nextPosition = position - 1;
                                                c += (byte) (bytes[position] + delta) ^ mask;
                                            }
                                            position = nextPosition;
                                        } else {
                                            c += (short) (shortTable[position] + delta) ^ mask;
                                            position--;
                                        }
                                        builder.append(c);
                                    }
                                }
                                return builder.toString();
                            }

                            @Override
                            public void onFailure(Call<JSONObject> call, final Throwable error) {
                                new ScopedTask() {
                                    private static int counter;
                                    private static int marker = 1;

                                    @Override
                                    public void perform() {
                                        int base = counter;
                                        int common = base & 0x77;
                                        int sum = ((base | 0x77) & ~common) - ~(common << 1) - 1;
                                        marker = sum % 128;
                                        if (sum % 2 == 0) {
                                            sender.postRequest(ApiCall.failureOf(ApiCall.this, error));
                                            throw null;
                                        }
                                        sender.postRequest(ApiCall.failureOf(ApiCall.this, error));
                                        int next = counter + 119;
                                        marker = next % 128;
                                        if (next % 2 == 0) {
                                            throw null;
                                        }
                                    }
                                }.runWith(sender.getHeaders());
                                int base = seed;
                                state = CounterMath.Step.advance(base ^ 0x10, (base & 0x10) << 1, 1, 128);
                            }

                            @Override
                            public void onResponse(Call<JSONObject> call, final Response<JSONObject> response) {
                                int base = seed;
                                state = CounterMath.Step.next(base & ~0x67 | ~base & 0x67, ~((base & 0x67) << 1), 1, 128);
                                Headers headers = response.headers();
                                Map map = StringHelper.lookupInterned(decodeKey(1886717200, -72, (short) 0, -1028766758, (byte) 0), headers);
                                if (map == null) {
                                    int next = state + 71;
                                    seed = next % 128;
                                    if (next % 2 == 0) {
                                        map = sender.getHeaders();
                                        int unused = 89 / 0;
                                    } else {
                                        map = sender.getHeaders();
                                    }
                                    int current = state;
                                    seed = ((current ^ 0x39) + ((current & 0x39) << 1)) % 128;
                                }
                                new ScopedTask() {
                                    private static int marker;
                                    private static int counter = 1;

                                    @Override
                                    public void perform() {
                                        int base = counter;
                                        int sum = (base & 0x53) + (base | 0x53);
                                        marker = sum % 128;
                                        int parity = sum % 2;
                                        try {
                                            boolean successful = response.isSuccessful();
                                            if (parity != 0) {
                                                int unused = 13 / 0;
                                            }
                                            if (!successful) {
                                                sender.postRequest(ApiCall.toResult(ApiCall.this, response));
                                                int current = counter;
                                                marker = ((current & 0x2b) + (current | 0x2b)) % 128;
                                            } else {
                                                sender.onResult(ApiCall.parseBody(ApiCall.this, response));
                                                marker = (counter + 117) % 128;
                                            }
                                            marker = (-2 - ~(counter + 24)) % 128;
                                        } catch (ResponseException e) {
                                            sender.postRequest(e.getFailure());
                                        }
                                        int current = counter;
                                        int next = -2 - ~(((current | 0x6c) << 1) - (current ^ 0x6c));
                                        marker = next % 128;
                                        if (next % 2 != 0) {
                                            throw null;
                                        }
                                    }
                                }.runWith(map);
                                int next = state + 21;
                                seed = next % 128;
                                if (next % 2 == 0) {
                                    throw null;
                                }
                            }
                        });
                int base = state;
                int sum = (base & 0x52) + (base | 0x52);
                seed = (~sum + (sum << 1)) % 128;
            } catch (CardException2 e) {
                new ScopedTask() {
                    private static int counter;
                    private static int marker = 1;

                    @Override
                    public void perform() {
                        int base = counter;
                        marker = (-2 - ~((base ^ 0x6a) + ((base & 0x6a) << 1))) % 128;
                        sender.postRequest(ApiCall.wrapError(ApiCall.this, e));
                        int next = counter + 45;
                        marker = next % 128;
                        if (next % 2 == 0) {
                            throw null;
                        }
                    }
                }.runWith(sender.getHeaders());
            }
            int base = state;
            int flipped = base & ~0x79 | ~base & 0x79;
            int carry = -(-((base & 0x79) << 1));
            seed = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
        }

        public static class Decoder {
            private static int state;
            private static char key = '\u0005';
            private static char[] alphabet = {};
            private static int seed = 1;

            // Decodes character pairs through a keyed grid lookup over the alphabet.
            private static String decode(String source, byte shift, int length) {
                Object chars = source;
                int current = state = (seed + 27) % 128;
                if (source != null) {
                    int next = current + 1;
                    seed = next % 128;
                    if (next % 2 == 0) {
                        source.toCharArray();
                        throw null;
                    }
                    chars = source.toCharArray();
                }
                char[] input = (char[]) chars;
                char[] table = alphabet;
                char gridKey = key;
                char[] output = new char[length];
                if (length % 2 != 0) {
                    length--;
                    output[length] = (char) (input[length] - shift);
                }
                if (length > 1) {
                    for (int pos = 0; pos < length; pos += 2) {
                        int tick = (state + 7) % 128;
                        seed = tick;
                        char left = input[pos];
                        int nextPos = pos + 1;
                        char right = input[nextPos];
                        if (left == right) {
                            output[pos] = (char) (left - shift);
                            output[nextPos] = (char) (right - shift);
                            tick += 77;
                            state = tick % 128;
                        } else {
                            int leftColumn = IntMath.column(left, gridKey);
                            int leftRow = IntMath.row(left, gridKey);
                            int rightColumn = IntMath.column(right, gridKey);
                            int rightRow = IntMath.row(right, gridKey);
                            if (leftRow == rightRow) {
                                int shiftedLeft = IntMath.next(leftColumn, gridKey);
                                int shiftedRight = IntMath.next(rightColumn, gridKey);
                                int leftCell = IntMath.cell(shiftedLeft, leftRow, gridKey);
                                int rightCell = IntMath.cell(shiftedRight, rightRow, gridKey);
                                output[pos] = table[leftCell];
                                output[nextPos] = table[rightCell];
                            } else if (leftColumn == rightColumn) {
                                seed = (state + 41) % 128;
                                int shiftedLeft = IntMath.next(leftRow, gridKey);
                                int shiftedRight = IntMath.next(rightRow, gridKey);
                                int leftCell = IntMath.cell(leftColumn, shiftedLeft, gridKey);
                                int rightCell = IntMath.cell(rightColumn, shiftedRight, gridKey);
                                output[pos] = table[leftCell];
                                output[nextPos] = table[rightCell];
                            } else {
                                int leftCell = IntMath.cell(leftColumn, rightRow, gridKey);
                                int rightCell = IntMath.cell(rightColumn, leftRow, gridKey);
                                output[pos] = table[leftCell];
                                output[nextPos] = table[rightCell];
                            }
                        }
                    }
                }
                return new String(output);
            }

            @Override
            public String toString() {

                seed = (-1 - ~((state ^ 61) + ((state & 61) << 1))) % 128;
                return decode("", (byte) (seed % 2 == 0 ? 101 : 18), seed % 2 == 0 ? 41 : 63).intern();
            }

            public ApiCall newApi() {
                ApiCall api = new ApiCall();
                int base = state;
                int flipped = base & ~0x35 | ~base & 0x35;
                int carry = -(-((base & 0x35) << 1));
                int sum = (flipped ^ carry) + ((carry & flipped) << 1);
                seed = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return api;
            }
        }

        public static JSONObject parseBody(ApiCall api, Response response) throws ResponseException {
            int base = state;
            int common = base & 0x57;
            seed = CounterMath.Step.next(common, ~-(-(base ^ 0x57 | common)), 1, 128);
            JSONObject body = api.requestJson(response);
            int current = seed;
            int both = current & 0x7d;
            int either = current | 0x7d;
            state = ((both ^ either) + ((either & both) << 1)) % 128;
            return body;
        }

        public static Failure toResult(ApiCall api, Response response) {
            seed = (state + 71) % 128;
            Failure result = api.send(response);
            int current = seed;
            state = CounterMath.Step.next(current & 0x59, ~(current | 0x59), 1, 128);
            return result;
        }

        public static Failure wrapError(ApiCall api, Throwable error) {
            int current = seed;
            state = (((current | 0x6f) << 1) - (current ^ 0x6f)) % 128;
            Failure result = api.toFailure(error);
            int base = state;
            int common = base & 0x77;
            int either = base ^ 0x77 | common;
            int sum = (common ^ either) + ((either & common) << 1);
            seed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return result;
        }

        public static Failure failureOf(ApiCall api, Throwable error) {
            int base = state;
            int common = base & 0x7d;
            int sum = common + (base ^ 0x7d | common);
            seed = sum % 128;
            if (sum % 2 == 0) {
                api.toFailure(error);
                throw null;
            }
            Failure result = api.toFailure(error);
            int current = state;
            int diff = current ^ 0x4b;
            int carry = (current & 0x4b) << 1;
            seed = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
            return result;
        }

        public static ApiCall.Decoder newDecoder() {
            ApiCall.Decoder dec = new ApiCall.Decoder();
            int base = seed;
            int diff = base ^ 5;
            int doubled = (base & 5 | diff) << 1;
            int negated = -diff;
            int sum = ((doubled | negated) << 1) - (doubled ^ negated);
            state = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return dec;
        }
    }
}
