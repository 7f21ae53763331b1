/*
 * Declares a Retrofit endpoint that POSTs a CVM check to a URL supplied by the caller, with a
 * header map and a raw body, plus a client that issues that call asynchronously.
 * CvmClient.newBuilder returns a CvmClientBuilder, and its build method creates the client.
 * enqueueCvmRequest first configures the inherited session with the access token and card details,
 * then builds the URL, headers and body from inherited helpers and enqueues the call. The
 * TransactionListener gets onFinished with a Failure for an unsuccessful HTTP response, a
 * transport error or a CardException2 thrown while preparing the call, and onCancel for a
 * successful response. Static int counters in each class are stepped as these paths run and carry
 * no request data.
 */
package app.payment3;

import core.BaseRequest2;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import util.BitOps;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CvmService {

    @POST
    Call<ResponseBody> postCvmCheck(
            @Url String cvmCheck,
            @HeaderMap Map<String, String> headerList,
            @Body RequestBody body);


    class CvmClient extends BaseRequest2 {
        /**
         * Counters shared by all CvmClient instances, updated in newBuilder, enqueueCvmRequest,
         * mapError and mapResponse.
         */
        private static int serviceState1 = 1;
        private static int serviceState2;



        /**
         * A fresh builder is made on each call and the counters are advanced; with serviceState2
         * at 0, step is 61, serviceState1 becomes 61, the parity test is odd and the builder is
         * returned.
         */
        public static CvmClientBuilder newBuilder() {
            CvmClientBuilder cvmClientBuilder = new CvmClientBuilder();
            int step = serviceState2 + 61;
            serviceState1 = step % 128;

            int result = step % 2;

            if (result == 0) {
                Object obj = null;
                obj.getClass();
            }
                return cvmClientBuilder;

        }

        public static class CvmClientBuilder {

            /**
             * Picks the start and length for decodeChars from the parity of decodeCounter + 125,
             * then interns the result so that equal strings share one instance.
             */
            @Override
            public String toString() {
                final String s1;

                int step = decodeCounter + 125;
                decodeIndex = step % 128;
                if (step % 2 == 0) {
                    s1 = decodeChars(1, 99, '\u2aff');
                } else {
                    s1 = decodeChars(0, 75, '\u2aff');
                }

                final String s = s1.intern();

                int next = decodeCounter + 115;
                decodeIndex = next % 128;
                if (next % 2 == 0) {
                    Object obj = null;
                    obj.getClass();
                }

                return s;
            }

            private static char[] decodeTable = {};
            private static long decodeKey = 7795991830751656832L;

            /**
             * decodeIndex and decodeCounter are rewritten by every decodeChars iteration and also
             * by toString and build.
             */
            private static int decodeIndex = 1;

            private static int decodeCounter;

            // Builds a string from the character table, keyed by decodeKey and op.
            private static String decodeChars(int rotFlag, int size, char op) {
                char[] tmpBuf = new char[size];
                // The formula depends on the parity of decodeCounter + 121. The even branch reads
                // decodeTable[rotFlag - i], adds decodeKey & i, reduces modulo op and jumps 12
                // slots, leaving the skipped chars as zero. The odd branch reads
                // decodeTable[rotFlag + i], XORs it with i * decodeKey and op, and advances by
                // one. The cast to char keeps the low 16 bits.
                for (int i = 0; i < size; ) {
                    decodeIndex = (decodeCounter + 121) % 128;
                    if ((decodeCounter + 121) % 2 == 0) {
                        tmpBuf[i] = (char) ((decodeTable[rotFlag - i] + (decodeKey & i)) % op);
                        i += 12;
                    } else {
                        tmpBuf[i] = (char) (decodeTable[rotFlag + i] ^ i * decodeKey ^ op);
                        i++;
                    }
                    // Adding 121 and then 39 modulo 128 moves a non-negative counter by 32 each
                    // iteration (0, 32, 64, 96, 0). The shift is even, so the branch chosen above
                    // stays the same for the whole call.
                    decodeCounter = (((decodeCounter + 121) % 128) + 39) % 128;
                }
                return new String(tmpBuf);
            }

            /**
             * Creates a new client and reseeds decodeCounter from decodeIndex through
             * BitOps.combineBits; the client takes no state from the builder.
             */
            public CvmClient build() {
                CvmClient cvmClient = new CvmClient();
                decodeCounter = BitOps.combineBits(decodeIndex & 93, ~(decodeIndex | 93), 1, 128);
                return cvmClient;
            }
        }

        /**
         * The session must be configured first, because describeException,
         * buildHeadersFromComponents and readCache run afterwards on the same instance. The
         * listener hears later from the Retrofit callback, or at once if preparation throws
         * CardException2.
         */
        public void enqueueCvmRequest(String accesToken, CardDetails cardDetails, TransactionListener transactionListener, JSONObject model) {
            super.configureSession(accesToken, cardDetails);

            try {
                // The service comes from ServiceLocator's app config. URL, headers and body are
                // computed in argument order before the Call exists, so a CardException2 from any
                // of them means nothing is enqueued.
                Call<ResponseBody> serviceCall = ServiceLocator.getAppConfig().getService(CvmService.class).postCvmCheck(
                        describeException(CardModel.DEFAULT),
                        buildHeadersFromComponents(model),
                        readCache(model)
                );

                // These counters are static fields of the anonymous class, so every enqueued
                // request shares them.
                serviceCall.enqueue(new Callback<ResponseBody>() {
                    private static int callbackState2;
                    private static int callbackState1 = 1;

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int step = callbackState1 + 75;
                        callbackState2 = step % 128;
                        if (step % 2 != 0) {
                            response.isSuccessful();
                            Object obj = null;
                            obj.getClass();
                        }
                            // A non-2xx response becomes a Failure through mapResponse and goes to
                            // onFinished. A successful response is reported through onCancel, and
                            // its body is never read here.
                            if (!response.isSuccessful()) {
                                transactionListener.onFinished(mapResponse(CvmClient.this, response));
                                callbackState1 = BitOps.combineBits((callbackState2 | 23) << 1, ~(-(callbackState2 ^ 23)), 1, 128);
                            } else {
                                callbackState1 = BitOps.combineBits(callbackState2 ^ 5, ~((callbackState2 & 5) << 1), 1, 128);
                                transactionListener.onCancel();
                                callbackState2 = (callbackState1 + 3) % 128;
                            }
                            int last = callbackState1 + 35;
                            callbackState2 = last % 128;
                            if (last % 2 != 0) {
                                Object obj = null;
                                obj.getClass();
                            }
                        }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callbackState2 = (callbackState1 + 103) % 128;
                        // Transport errors such as a lost connection or a timeout arrive here and
                        // are turned into a Failure through mapError.
                        transactionListener.onFinished(mapError(CvmClient.this, t));
                        int step = callbackState1 + 41;
                        callbackState2 = step % 128;

                            if (step % 2 != 0) {
                                int x = 98 / 0;
                            }
                        }
                    });
                serviceState1 = (serviceState2 + 91) % 128;

                } catch (CardException2 busException) {
                    // Preparation errors are also converted with toFailure before reaching the
                    // listener.
                    transactionListener.onFinished(toFailure(busException));
                }
            serviceState2 = (serviceState1 + 85) % 128;
        }


        /**
         * Static bridge that lets the anonymous callback reach the client's inherited toFailure;
         * it returns the Failure built for th2.
         */
        public static Failure mapError(CvmClient cvmClient, Throwable th2) {
            int step = serviceState2 + 63;
            serviceState1 = step % 128;
            if (step % 2 == 0) {
                cvmClient.toFailure(th2);
                Object obj = null;
                obj.getClass();
            }
            return cvmClient.toFailure(th2);
        }

        /**
         * The same kind of bridge for HTTP responses, passing the raw Response to the inherited
         * send.
         */
        public static Failure mapResponse(CvmClient cvmClient, Response response2) {
            int step = serviceState1 + 69;
            serviceState2 = step % 128;
            if (step % 2 != 0) {
                cvmClient.send(response2);
                Object obj = null;
                obj.getClass();
            }
            return cvmClient.send(response2);
        }
    }
}
