package app.payment3;


import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService4 {

    @POST
    Call<ResponseBody> postRequest(
            @Url String endpoint,
            @HeaderMap Map<String,String> headers,
            @Body JSONObject body
    );

    class RequestHandler extends BaseRequest2 {
        private static int lastIndex = 0;
        private static int nextIndex = 1;
        public static class StringHelper {
            private static int stringState;
            private static char separatorChar = 5;
            private static int decodeState = 1;
            private static char[] alphabet = {};

            // Decodes the input two characters at a time through the square character table
            private static String decode(String input, byte shift, int length) {
                stringState = (decodeState + 109)%128;
                char[] chars = (char[]) (input != null ? input.toCharArray() : input);
                char[] table = alphabet;
                char separator = separatorChar;
                char[] out = new char[length];
                if (length % 2 != 0) {
                    out[--length] = (char)(chars[length] - shift);
                }
                if (length > 1) {
                    decodeState = (stringState + 73)%128;
                    for (int k = 0; k < length; k += 2) {
                        char c1 = chars[k];
                        char c2 = chars[k + 1];
                        if (c1 == c2) {
                            out[k] = (char)(c1 - shift);
                            out[k + 1] = (char)(c2 - shift);
                        } else {
                            int row1 = IntMath.quotient(c1, separator);
                            int col1 = IntMath.remainder(c1, separator);
                            int row2 = IntMath.quotient(c2, separator);
                            int col2 = IntMath.remainder(c2, separator);
                            if (col1 == col2) {
                                stringState = (decodeState + 75)%128;
                                int w1 = IntMath.wrapIndex(row1, separator);
                                int w2 = IntMath.wrapIndex(row2, separator);
                                int i9 = IntMath.multiplyAdd(w1, col1, separator);
                                int i10 = IntMath.multiplyAdd(w2, col2, separator);
                                out[k] = table[i9];
                                out[k + 1] = table[i10];
                            } else if (row1 == row2) {
                                decodeState = (stringState + 13)%128;
                                int w1 = IntMath.wrapIndex(col1, separator);
                                int w2 = IntMath.wrapIndex(col2, separator);
                                int i9 = IntMath.multiplyAdd(row1, w1, separator);
                                int i10 = IntMath.multiplyAdd(row2, w2, separator);
                                out[k] = table[i9];
                                out[k + 1] = table[i10];
                            } else {
                                int i7 = IntMath.multiplyAdd(row1, col2, separator);
                                int i8 = IntMath.multiplyAdd(row2, col1, separator);
                                out[k] = table[i7];
                                out[k + 1] = table[i8];
                            }
                        }
                    }
                }
                return new String(out);
            }

            @Override
            public String toString() {
                int temp1 = (stringState ^ 0xb | stringState & 0xb) << 1;
                int temp2 = -(~stringState & 0xb | stringState & ~0xb);
                decodeState = (((temp1 | temp2) << 1) - (temp2 ^ temp1)) % 128;
                String s = decode("", (byte) 7, 105).intern();
                int temp3 = stringState & 0x63;
                int temp4 = -(-(stringState ^ 0x63 | temp3));
                int temp5 = (temp3 & temp4) + (temp4 | temp3);
                decodeState = temp5 % 128;
                if (temp5 % 2 == 0) {
                    throw null;
                }
                return s;
            }
            public RequestHandler newInstance() {
                RequestHandler handler = new RequestHandler();
                int temp = (stringState ^ 0x50) + ((stringState & 0x50) << 1) - 1;
                decodeState = temp % 128;
                if (temp % 2 == 0) {
                    int x = 84 / 0;
                }
                return handler;
            }
        }

        public static StringHelper createHelper() {
            StringHelper helper = new StringHelper();
            int temp = ((nextIndex | 0x73) << 1) - (~nextIndex & 0x73 | nextIndex & ~0x73);
            lastIndex = temp % 128;
            if (temp % 2 != 0) {
                int i = 47 / 0;
            }
            return helper;
        }

        public static JSONObject extractBody(RequestHandler reqClass, Response response) throws BaseRequest2.ResponseException {
            int temp1 = (nextIndex ^ 0x45) + ((nextIndex & 0x45) << 1);
            lastIndex = temp1 % 128;
            JSONObject res = reqClass.requestJson(response);
            int temp4 = lastIndex & 0x15;
            int temp5 = ((lastIndex | 0x15) & ~temp4) + (temp4 << 1);
            nextIndex = temp5 % 128;
            return res;
        }

        public static Failure toApiError(RequestHandler reqClass, Throwable throwable) {
            int temp1 = lastIndex & 0x61;
            nextIndex = Arithmetic.Modulo.reduce((lastIndex ^ 0x61 | temp1) << 1, ~-((lastIndex | 0x61) & ~temp1), 1, 128);
            Failure res = reqClass.toFailure(throwable);
            int temp5 = -2 - ~(((lastIndex | 0x58) << 1) - (lastIndex ^ 0x58));
            nextIndex = temp5 % 128;
            if (temp5 % 2 == 0) {
                throw null;
            }
            return res;
        }

        public static Failure toResponseError(RequestHandler reqClass, Response response) {
            int temp1 = lastIndex & 0x29;
            int temp2 = ((lastIndex ^ 0x29 | temp1) << 1);
            int temp3 = -((lastIndex | 0x29) & ~temp1);
            nextIndex = ((temp3 & temp2) + (temp3 | temp2)) % 128;
            Failure res = reqClass.send(response);
            int temp4 = lastIndex & 0xf;
            int temp5 = (lastIndex | 0xf) & ~temp4;
            int temp6 = temp4 << 1;
            int temp7 = ((temp5 | temp6) << 1) - (temp5 ^ temp6);
            nextIndex = temp7 % 128;
            if (temp7 % 2 == 0) {
                throw null;
            }
            return res;
        }

        public void sendAndNotify(ResponseCallback co, JSONObject body) {
            try {
                ApiService4 svc = ServiceLocator.getAppConfig().getServiceChecked(ApiService4.class);
                String actualUrl =
                        describeException(CardModel.CARD_ENDPOINT);
                Call<ResponseBody> call = svc.postRequest(
                        actualUrl,
                        buildHeadersFromComponents(body),
                        body);

                call.enqueue(new Callback<ResponseBody>() {
                    private static int state = 1;
                    private static int counter = 0;

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int temp1 = counter ^ 0x73;
                        state = (((counter & 0x73 | temp1) << 1) - temp1) % 128;
                        try {
                            if (response.isSuccessful()) {
                                int temp2 = ((counter | 0x64) << 1) - (counter ^ 0x64) - 1;
                                state = temp2 % 128;
                                if (temp2 % 2 != 0) {
                                    co.onSuccess(extractBody(RequestHandler.this, response));
                                } else {
                                    co.onSuccess(extractBody(RequestHandler.this, response));
                                    int cc = 76 / 0;
                                }
                                int temp3 = state & 0x69;
                                int temp4 = state ^ 0x69 | temp3;
                                counter = (((temp3 | temp4) << 1) - (temp4 ^ temp3)) % 128;
                            } else {
                                co.onError(toResponseError(RequestHandler.this, response));
                                state = ((counter ^ 0x5d) + ((counter & 0x5d) << 1)) % 128;
                            }
                            int temp5 = counter & 0x2f;
                            int temp6 = -(-(counter ^ 0x2f | temp5));
                            state = (((temp5 | temp6) << 1) - (temp6 ^ temp5)) % 128;
                        } catch (ResponseException e) {
                            co.onError(e.getFailure());
                        }
                        int temp7 = counter & 3;
                        int temp8 = ((counter ^ 3 | temp7) << 1) - ~-((counter | 3) & ~temp7) - 1;
                        state = temp8 % 128;
                        if (temp8 % 2 == 0) {
                            int x = 40 / 0;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        int temp1 = counter & 0x27;
                        state = Arithmetic.Modulo.reduce((counter ^ 0x27 | temp1) << 1, ~-((counter | 0x27) & ~temp1), 1, 128);
                        co.onError(toApiError(RequestHandler.this, t));
                        int temp2 = counter & 0x3f;
                        int temp3 = -(-(counter ^ 0x3f | temp2));
                        state = (((temp2 | temp3) << 1) - (temp3 ^ temp2))%128;
                    }
                });
            } catch (ApiException ex) {
                co.onError(toFailure(ex));
                int temp1 = nextIndex | 0x37;
                lastIndex = (((temp1 << 1) - (nextIndex ^ 0x37))%128);
                return;
            }
            int temp4 = (lastIndex & 0x66) + (lastIndex | 0x66);
            nextIndex = (~temp4 + (temp4 << 1)) % 128;
            int temp1 = nextIndex | 0x37;
            lastIndex = (((temp1 << 1) - (nextIndex ^ 0x37))%128);
        }
    }
}
