package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import core.BaseRequest2;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService3 {
    @POST
    Call<ResponseBody> send(@Url String str, @HeaderMap Map<String, String> map, @Body JSONObject jSONObject);

    public class PaymentRequest extends BaseRequest2 {
        private static int lastState;
        private static int counter = 1;

        public static class RequestBuilder {
            private static int offset = 60;
            private static int step = 1;
            private static int seed;

            @Override
            public String toString() {
                int i = seed;
                int i2 = (i ^ 0x33) + ((i & 0x33) << 1);
                step = i2 % 128;
                String intern = (i2 % 2 == 0
                        ? decodeString("", 7030, 69, true, 34)
                        : decodeString("", 162, 108, true, 39)).intern();
                int i3 = step;
                int i4 = (i3 & ~0x27 | ~i3 & 0x27) + ((0x27 & i3) << 1);
                seed = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return intern;
            }

            public PaymentRequest build() {
                PaymentRequest paymentRequest = new PaymentRequest();
                int i = step;
                int i2 = ((i | 0x19) << 1) - (i ^ 0x19);
                seed = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
                return paymentRequest;
            }

            // Shifts each char, optionally rotates and reverses the result.
            private static String decodeString(String str, int i, int i2, boolean z, int i3) {
                Object obj = str;
                int i4 = step + 25;
                seed = i4 % 128;
                int i5 = i4 % 2;
                int i6 = 0;
                if (i5 != 0) {
                    int i7 = 88 / 0;
                    if (str != null) {
                        obj = str.toCharArray();
                    }
                } else if (str != null) {
                    obj = str.toCharArray();
                }
                char[] cArr = (char[]) obj;
                char[] cArr2 = new char[i2];
                for (int i7 = 0; i7 < i2; i7++) {
                    seed = (step + 93) % 128;
                    cArr2[i7] = (char) ((cArr2[i7] = (char) (cArr[i7] + i)) - offset);
                }
                if (i3 > 0) {
                    char[] cArr3 = new char[i2];
                    System.arraycopy(cArr2, 0, cArr3, 0, i2);
                    int i7 = i2 - i3;
                    System.arraycopy(cArr3, 0, cArr2, i7, i3);
                    System.arraycopy(cArr3, i3, cArr2, 0, i7);
                }
                if (z) {
                    int i8 = seed + 121;
                    step = i8 % 128;
                    int i9 = i8 % 2;
                    char[] cArr4 = new char[i2];
                    for (; i6 < i2; i6++) {
                        cArr4[i6] = cArr2[i2 - i6 - 1];
                    }
                    cArr2 = cArr4;
                }
                String result = new String(cArr2);
                step = (seed + 79) % 128;
                return result;
            }
        }

        public static RequestBuilder builder() {
            RequestBuilder requestBuilder = new RequestBuilder();
            int i = counter;
            lastState = (-2 - ~((i & 0x20) + (i | 0x20))) % 128;
            return requestBuilder;
        }

        public static JSONObject extractJson(PaymentRequest paymentRequest, Response<ResponseBody> response2) throws ResponseException {
            int i = counter;
            int i2 = i & 0x41;
            lastState = (i2 + (i ^ 0x41 | i2)) % 128;
            JSONObject jSONObject = paymentRequest.requestJson(response2);
            int i3 = counter;
            int i4 = i3 & 0x77;
            int i5 = -(-(i3 | 0x77));
            lastState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
            return jSONObject;
        }

        public static Failure buildError(PaymentRequest paymentRequest, Throwable th) {
            int i = counter;
            lastState = arith.IntOps.next((i | 8) << 1, i ^ 8, -1, 128);
            Failure failure = paymentRequest.toFailure(th);
            int i2 = counter;
            int i3 = i2 & 3;
            int i4 = (i2 ^ 3 | i3) << 1;
            int i5 = -((i2 | 3) & ~i3);
            lastState = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            return failure;
        }

        public static Failure mapResponse(PaymentRequest paymentRequest, Response<ResponseBody> response2) {
            lastState = (counter + 81) % 128;
            Failure send = paymentRequest.send(response2);
            int i = counter;
            int i2 = i ^ 0x5f;
            int i3 = (i & 0x5f) << 1;
            lastState = ((i2 & i3) + (i3 | i2)) % 128;
            return send;
        }

        public static Failure buildFailure(PaymentRequest paymentRequest, Throwable th) {
            int i = lastState;
            int i2 = ((i ^ 5 | i & 5) << 1) - (~i & 5 | i & ~5);
            counter = i2 % 128;
            if (i2 % 2 == 0) {
                paymentRequest.toFailure(th);
                throw null;
            }
            Failure failure = paymentRequest.toFailure(th);
            int i3 = lastState;
            int i4 = ((i3 | 0x4d) << 1) - (i3 ^ 0x4d);
            counter = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return failure;
        }

        public void execute(PaymentRequestSender paymentRequestSender, JSONObject jSONObject) {
            configureSender(paymentRequestSender);
            try {
                ServiceLocator.getApiFactory().create(ApiService3.class).send(ServiceLocator.getConfigStore().lookup(CardModel.CARD_ID), buildHeaders(jSONObject), jSONObject).enqueue(new ResponseCallback(this, paymentRequestSender));
                int i = counter;
                lastState = ((i & 0x27) + (i | 0x27)) % 128;
            } catch (CardException e) {
                new Task() {
                    private static int step = 1;
                    private static int seed;

                    @Override
                    public void run() {
                        int i4 = step;
                        int i5 = (i4 ^ 0x55 | i4 & 0x55) << 1;
                        int i6 = -(~i4 & 0x55 | i4 & ~0x55);
                        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
                        seed = i7 % 128;
                        int i8 = i7 % 2;
                        paymentRequestSender.dispatch(PaymentRequest.buildError(PaymentRequest.this, e));
                        if (i8 != 0) {
                            throw null;
                        }
                        int i9 = step;
                        int i10 = -2 - ~((i9 ^ 0x18) + ((i9 & 0x18) << 1));
                        seed = i10 % 128;
                        if (i10 % 2 != 0) {
                            int i11 = 44 / 0;
                        }
                    }
                }.execute(paymentRequestSender.getHeaders());
            }
            int i = lastState;
            int i1 = i | 0x5b;
            int i2 = i1 << 1;
            int i3 = -(~(i & 0x5b) & i1);
            counter = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        }
    }
}
