package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import core.BaseRequest2;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestApi {
    @POST
    Call<ResponseBody> send(@Url String endpoint, @HeaderMap Map<String, String> headerParams, @Body RequestBody body);

    class RequestTask extends BaseRequest2 {
        private static int seed = 1;
        private static int step;

        public static Failure handleResponse(RequestTask requestTask, Response response) {
            seed = (step + 13) % 128;
            Failure failure = requestTask.send(response);
            step = (seed + 63) % 128;
            return failure;
        }

        public static Failure handleError(RequestTask requestTask, Throwable th) {
            int i = seed;
            int i1 = i & 0x17;
            int i2 = i1 - ~(i ^ 0x17 | i1) - 1;
            step = i2 % 128;
            if (i2 % 2 != 0) {
                requestTask.toFailure(th);
                throw null;
            }
            Failure failure = requestTask.toFailure(th);
            int i3 = seed + 28;
            int i4 = ~i3 + (i3 << 1);
            step = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return failure;
        }

        public static StringTable createStringTable() {
            StringTable table = new StringTable();
            int current = step;
            int i = (current ^ 0x37) + ((current & 0x37) << 1);
            seed = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return table;
        }

        public void sendRequest(final String bearerToken, CardDetails cardDetails, final StatusSubscriber subscriber,
                                JSONObject payload, Map<String, String> refParam) {
            super.configureSession(bearerToken, cardDetails);
            applyDefaultRequest(subscriber);
            sending: {
                try {
                    ServiceLocator.getAppConfig().getService(RequestApi.class)
                            .send(describeException(CardModel.ENDPOINT), mergeHeaders(payload, subscriber.getParameters()),
                            readCache(payload)).enqueue(new ResponseCallback(this, subscriber));
                } catch (CardException2 e) {
                    subscriber.subscribe(toFailure(e));
                    break sending;
                }
                int i = seed;
                step = ((i & ~0x41 | ~i & 0x41) + ((i & 0x41) << 1)) % 128;
            }
            int current = step;
            int i = (current ^ 0x6d | current & 0x6d) << 1;
            int i1 = -(~current & 0x6d | current & ~0x6d);
            seed = ((i & i1) + (i1 | i)) % 128;
        }

        public static class StringTable {
            private static int seed = 1;
            private static int step;
            private static int[] keyTable = {};

            // Decodes an obfuscated string from its encrypted blocks
            private static String decode(int length, int[] chunks) {
                step = (seed + 43) % 128;
                char[] cArr = new char[4];
                char[] chunks2 = new char[chunks.length << 1];
                int[] key = (int[]) keyTable.clone();
                int i2 = 0;
                while (i2 < chunks.length) {
                    int c = chunks[i2];
                    cArr[0] = (char) (c >> 16);
                    cArr[1] = (char) c;
                    int c2 = chunks[i2 + 1];
                    cArr[2] = (char) (c2 >> 16);
                    cArr[3] = (char) c2;
                    FeistelCipher2.cipherBlock(cArr, key, false);
                    int i4 = i2 << 1;
                    chunks2[i4] = cArr[0];
                    chunks2[i4 + 1] = cArr[1];
                    chunks2[i4 + 2] = cArr[2];
                    chunks2[i4 + 3] = cArr[3];
                    i2 += 2;
                    seed = (step + 97) % 128;
                }
                String str = new String(chunks2, 0, length);
                int i3 = step + 55;
                seed = i3 % 128;
                if (i3 % 2 == 0) {
                    int i5 = 95 / 0;
                }
                return str;
            }

            @Override
            public String toString() {
                int i = step;
                int i1 = i ^ 0x3b;
                int i2 = (i & 0x3b | i1) << 1;
                int i3 = -i1;
                int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
                seed = i4 % 128;
                String decode = (i4 % 2 == 0
                        ? decode(89,
                        new int[]{})
                        : decode(102,
                        new int[]{})).intern();
                int i5 = seed + 65;
                step = i5 % 128;
                if (i5 % 2 != 0) {
                    throw null;
                }
                return decode;
            }

            public RequestTask newRequestTask() {
                RequestTask requestTask = new RequestTask();
                int i = seed;
                int i1 = i & 3;
                int i2 = ((i ^ 3 | i1) << 1) - ((i | 3) & ~i1);
                step = i2 % 128;
                if (i2 % 2 != 0) {
                    int i3 = 15 / 0;
                }
                return requestTask;
            }
        }
    }

    static class ResponseCallback implements Callback<ResponseBody> {
        final RequestApi.RequestTask task;
        final StatusSubscriber subscriber;
        private static int seed = 1;
        private static int step;
        private static long mask = 7918992235489600171L;

        // Decodes an obfuscated string using the first character as key
        private static String decode(String str) {
            step = (seed + 61) % 128;
            char[] charArray = str != null ? str.toCharArray() : null;
            char first = charArray[0];
            int length = charArray.length;
            int i = 1;
            char[] cArr = new char[length - 1];
            while (i < charArray.length) {
                cArr[i - 1] = (char) (charArray[i] ^ i * first ^ mask);
                i++;
                step = (seed + 71) % 128;
            }
            return new String(cArr);
        }

        public ResponseCallback(RequestApi.RequestTask requestTask, StatusSubscriber statusSubscriber) {
            this.subscriber = statusSubscriber;
            this.task = requestTask;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable th) {
            new ErrorReporter(this, th).execute(this.subscriber.getParameters());
            int i = step;
            int i1 = i & 0x31;
            int i2 = ((i ^ 0x31 | i1) << 1) - ~-((i | 0x31) & ~i1) - 1;
            seed = i2 % 128;
            if (i2 % 2 == 0) {
                int i3 = 94 / 0;
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            int i = seed;
            int i1 = i & 0x67;
            int i2 = ((i | 0x67) & ~i1) - ~-(-(i1 << 1)) - 1;
            step = i2 % 128;
            if (i2 % 2 != 0) {
                StringHelper.lookupInterned(decode("")
                        .intern(), response.headers());
                throw null;
            }
            Headers headers = response.headers();
            Map map = StringHelper.lookupInterned(decode(""),
                    headers);
            if (map == null) {
                int i3 = seed;
                step = ((i3 & 0x25) + (i3 | 0x25)) % 128;
                map = this.subscriber.getParameters();
                int i4 = seed;
                int i5 = (i4 ^ 0x7d | i4 & 0x7d) << 1;
                int i6 = -(~i4 & 0x7d | i4 & ~0x7d);
                step = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
            }
            new ResultRunnable(this, response).execute(map);
            int i3 = seed;
            int i4 = i3 & 0x63;
            step = arith.Ops.combine((i3 | 0x63) & ~i4, ~-(-(i4 << 1)), 1, 128);
        }
    }

    static class ErrorReporter extends Task {
        final Throwable error;
        final ResponseCallback callback;
        private static int step;
        private static int seed = 1;

        public ErrorReporter(ResponseCallback requestTask, Throwable th) {
            this.callback = requestTask;
            this.error = th;
        }

        @Override
        public void run() {
            int i = seed;
            int i1 = i & ~0x35 | ~i & 0x35;
            int i2 = (i & 0x35) << 1;
            step = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
            ResponseCallback requestTask = this.callback;
            requestTask.subscriber.subscribe(RequestApi.RequestTask.handleError(requestTask.task, this.error));
            int i3 = seed;
            int i4 = i3 & 0x2d;
            int i5 = (i3 ^ 0x2d | i4) << 1;
            int i6 = -((i3 | 0x2d) & ~i4);
            step = ((i5 & i6) + (i6 | i5)) % 128;
        }
    }

    static class ResultRunnable extends Task {
        final ResponseCallback callback;
        final Response response;
        private static int seed = 1;
        private static int step;

        public ResultRunnable(ResponseCallback requestTask, Response response2) {
            this.callback = requestTask;
            this.response = response2;
        }

        @Override
        public void run() {
            int i = step;
            int i1 = -2 - ~((i & 0x60) + (i | 0x60));
            seed = i1 % 128;
            failed: {
                if (i1 % 2 == 0) {
                    boolean isSuccessful = this.response.isSuccessful();
                    int i2 = 68 / 0;
                    if (!isSuccessful) {
                        break failed;
                    }
                } else if (!this.response.isSuccessful()) {
                    break failed;
                }
                int i2 = step;
                seed = (((i2 | 0x65) << 1) - (i2 ^ 0x65)) % 128;
                this.callback.subscriber.dispose();
                step = (seed + 113) % 128;
                int i3 = seed;
                step = ((i3 & 0xf) + (i3 | 0xf)) % 128;
                return;
            }
            ResponseCallback requestTask = this.callback;
            requestTask.subscriber.subscribe(RequestApi.RequestTask.handleResponse(requestTask.task, this.response));
            int i2 = step;
            int i3 = i2 & 0x21;
            int i4 = -(-(i2 ^ 0x21 | i3));
            seed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
            int i5 = seed;
            step = ((i5 & 0xf) + (i5 | 0xf)) % 128;
        }
    }
}
