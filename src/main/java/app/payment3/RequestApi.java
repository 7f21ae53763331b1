package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.Endpoints;
import core.BaseRequest2;
import retrofit2.Call;

public interface RequestApi {
    @bjj
    Call<ResponseBody> send(@bjs String endpoint, @bjf Map<String, String> headerParams, @Body RequestBody body);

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
            bind(subscriber);
            sending: {
                try {
                    ServiceLocator.getApiClient().create(RequestApi.class)
                            .send(setEndpoint(Endpoints.ENDPOINT), mergeHeaders(payload, subscriber.getParameters()),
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
                    BlockCipher.cipherBlock(cArr, key, false);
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

}
