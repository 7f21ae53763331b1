package app.payment3;

import com.cysafen.cbp.application.RequestFailure;
import com.cysafen.cbp.generic.common.model.ServiceType;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;

public interface HttpApi2 {
    @bjj
    bht<bdp> sendRequest(@bjs String url, @bjf Map<String, String> headers,
                         @bix bdr body);

    public static class ApiCall extends BaseRequest2 {

        private static long cipherKey = -6911350297620713309L;
        private static int flowState = 1;
        private static int flowCounter;

        private static final String Priority = null;

        public void execute(final String session, String reference, CardParams cardParams,
                            final TransactionCallback callback, JSONObject json, boolean withSuffix,
                            Map<String, String>... extraHeaders) {
            int step = flowCounter + 21;
            flowState = step % 128;
            if (step % 2 == 0) {
                super.initWithSession(session, reference, cardParams);
                prepareCallback(callback);
                throw null;
            }
            super.initWithSession(session, reference, cardParams);
            prepareCallback(callback);
            if (extraHeaders != null) {
                if (!(extraHeaders.length == 0)) {
                    int current = flowCounter;
                    flowState = (current + 71) % 128;
                    callback.headers = extraHeaders[0];
                    flowState = (current + 71) % 128;
                }
            }
            try {
                HttpApi2 api = ServiceLocator.getApiFactory().getService(HttpApi2.class);
                StringBuilder url = new StringBuilder().append(ServiceLocator.getUrlResolver()
                        .resolve(ServiceType.TRANSACTION, TokenServiceProvider.VTS));
                String suffix;
                if (withSuffix) {
                    flowCounter = (flowState + 67) % 128;
                    suffix = decrypt("").intern();
                    flowCounter = (flowState + 87) % 128;
                } else {
                    suffix = "";
                    flowState = (flowCounter + 9) % 128;
                }
                api.sendRequest(
                        url.append(suffix).toString(),
                        buildBody(json, callback.headers), buildParams(json)
                ).ˏ(new ResponseCallback(this, callback));
                flowCounter = (flowState + 19) % 128;
            } catch (final ApiException exception) {
                new Task() {
                    private static int flowCounter;
                    private static int flowState = 1;

                    @Override
                    public void run() {
                        int step = flowState + 103;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {
                            callback.onError(toErrorResponse(ApiCall.this, exception));
                            int divided = 13 / 0;
                        } else {
                            callback.onError(toErrorResponse(ApiCall.this, exception));
                        }
                    }
                }.schedule(callback.callbackTask());
            }
            flowCounter = (flowState + 83) % 128;
        }

        public static class Builder {
            @Override
            public String toString() {
                flowCounter = (flowState + 91) % 128;
                String text = decode("").intern();
                int step = flowCounter + 77;
                flowState = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                return text;
            }

            public ApiCall build() {
                ApiCall apiCall = new ApiCall();
                flowState = (flowCounter + 5) % 128;
                return apiCall;
            }

            private static char key0 = '\ub74a';
            private static char key2 = '\uee58';
            private static char key3 = '\u45b5';
            private static int flowCounter;
            private static int flowState = 1;
            private static char key1 = '\ua40f';

            // Decodes an obfuscated string constant; the first decoded char holds the length.
            private static String decode(String encoded) {
                char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                char[] decoded = new char[source.length];
                char[] pair = new char[2];
                int index = 0;
                while (index < source.length) {
                    flowState = (flowCounter + 67) % 128;
                    pair[0] = source[index];
                    int next = index + 1;
                    pair[1] = source[next];
                    TeaCipher.decryptPairs(pair, key0, key1, key2, key3);
                    decoded[index] = pair[0];
                    decoded[next] = pair[1];
                    index += 2;
                    flowCounter = (flowState + 97) % 128;
                }
                char length = decoded[0];
                String result = new String(decoded, 1, length);
                flowState = (flowCounter + 23) % 128;
                return result;
            }
        }

        public static JSONObject parseJson(ApiCall apiCall, bic response) throws BaseRequest2.RequestException {
            int step = flowState + 103;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                apiCall.requestJson(response);
                throw null;
            }
            return apiCall.requestJson(response);
        }

        public static RequestFailure buildErrorResponse(ApiCall apiCall, Throwable error) {
            flowState = (flowCounter + 97) % 128;
            RequestFailure failure = apiCall.toFailure(error);
            int current = flowState;
            flowCounter = FlowMath.Modular.combine(current ^ 89, ~((current & 89) << 1), 1, 128);
            return failure;
        }

        public static RequestFailure parseResponse(ApiCall apiCall, bic response) {
            int step = flowCounter + 69;
            flowState = step % 128;
            if (step % 2 == 0) {
                apiCall.send(response);
                throw null;
            }
            return apiCall.send(response);
        }

        public static RequestFailure toErrorResponse(ApiCall apiCall, Throwable error) {
            flowCounter = (flowState + 35) % 128;
            RequestFailure failure = apiCall.toFailure(error);
            flowState = (flowCounter + 5) % 128;
            return failure;
        }

        // Decodes an obfuscated string constant; the first four chars form the mask.
        private static String decrypt(String encoded) {
            Object source = encoded;
            int step = flowCounter + 89;
            int next = step % 128;
            flowState = next;
            if (step % 2 == 0) {
                throw null;
            }
            if (encoded != null) {
                next += 27;
                flowCounter = next % 128;
                source = encoded.toCharArray();
            }
            char[] charArray = (char[]) source;
            char[] shuffleByMask = CharShuffler.shuffleByMask(cipherKey, charArray);
            for (int index = 4; index < shuffleByMask.length; index++) {
                shuffleByMask[index] = (char) (shuffleByMask[index] ^ shuffleByMask[index % 4] ^ (index - 4) * cipherKey);
            }
            String result = new String(shuffleByMask, 4, shuffleByMask.length - 4);
            flowState = (flowCounter + 31) % 128;
            return result;
        }

        public static Builder newBuilder() {
            Builder builder = new Builder();
            flowState = (flowCounter + 61) % 128;
            return builder;
        }
    }
}
