/*
 * Declares a Retrofit POST call whose URL, headers and JSON body are all given per request, plus a
 * caller that sends one JSON object through it. The caller resolves a path, stops early when
 * isThrottled reports true, then enqueues the call asynchronously. Results reach a
 * ResultCallback2: a body through onSuccess, or a Failure through onError from non-2xx responses,
 * transport errors or exceptions thrown before enqueueing. A nested factory creates callers and
 * builds a string from a static byte table.
 */
package app.payment3;

import core.BaseRequest2;
import core.Card;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import java.util.Map;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    public Call<JSONObject> postJson(@Url String endpoint, @HeaderMap Map<String, String> headers, @Body JSONObject body);

    class RemoteCaller extends BaseRequest2 {
        /**
         * Returns as soon as the call is enqueued; the outcome arrives later on the callback.
         */
        public void submitRequest(ResultCallback2 callback, JSONObject object) {
            try {
                final String path = describeException(CardModel.ENDPOINT_PATH);

                // A throttled path returns without calling the callback at all, so the caller gets
                // neither success nor error.
                if (isThrottled(path, null)) {
                    return;
                }

                ServiceLocator.getAppConfig().getService(ApiService.class).postJson(path, buildHeadersFromComponents(object), object).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        // Every HTTP response, successful or not, is recorded before the callback
                        // runs; transport failures in onFailure record nothing.
                        storeRecord(RemoteCaller.this, path, response.code(), null);

                        // Codes 200 to 299 count as success; any other code is turned into a
                        // Failure.
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                        } else {
                            callback.onError(convertResponse(RemoteCaller.this, response));
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable e) {
                        callback.onError(convertError(RemoteCaller.this, e));
                    }
                });
            } catch (Exception e) {
                // CardException2 keeps its own conversion; any other exception becomes
                // JSON_EXCEPTION.
                if (e instanceof CardException2) {
                    callback.onError(toFailure(e));
                } else {
                    callback.onError(Failure.JSON_EXCEPTION);
                }
            }
        }

        public static class ServiceFactory {
            public RemoteCaller newService() {
                return new RemoteCaller();
            }

            /**
             * Read by buildText from a descending index; keyA is added to each index and keyB to
             * the first character.
             */
            private static byte[] payload = {-88, 93, -76, -88, -97, -86, -101, -38, 119, -76, -88, -99, -80, -71, -106, -62, -126, -90, -83, -100, -70, -106, -91, -88, -79, -87, -87, -70, -108, -104, -70, -92, -101, -62, -120, -88, -75, -105, -85, -77, -70, -53, 99, -76, -88, -99, -80, -71, -106, -62, -126, -90, -83, -100, -70, -106, -91, -88, -79, -87, -87, -70, -108, -104, -70, -92, -101, -62, -120, -88, -75, -105, -85, -77, -70, -53, 97, -88, -75, -105, -85, -77, -70, -107, -62, -126, -90, -83, -100, -70, -106, -91, -88, -79, -87, -87, -70, -108, -104, -70, -92, -101, -62, -120, -88, -75, -105, -85, -77, -70, 0};
            private static int keyA = 206791785;
            private static int keyB = 374990216;
            private static int offset = 22;
            private static short[] shortPayload;

            /**
             * Builds a string whose first character is seed plus keyB; each further character adds
             * the table entry plus delta, XORed with mask, to the previous one, so each depends on
             * all earlier ones.
             */
            private static String buildText(int start, int shift, short delta, int seed, byte mask) {
                StringBuilder builder = new StringBuilder();

                int len = shift + offset;
                // The table supplies the length only when shift plus offset is exactly -1.
                boolean lengthFromTable = len == -1;

                if (lengthFromTable) { // the length is read from the table itself
                    if (payload != null) {
                        len = (byte) (payload[keyA + start] + offset);
                    } else {
                        len = (short) (shortPayload[keyA + start] + offset);
                    }
                }

                if (len > 0) {
                    // For toString, start cancels keyA to 0 and the length is 89 plus 22, 111, so
                    // reading starts at index 109 and ends at 0.
                    int pos = start + len - 2 + keyA;
                    // Skips the length entry at the start index, so the loop ends one entry after
                    // it.
                    if (lengthFromTable) pos++;

                    char last = (char) (seed + keyB);
                    builder.append(last);

                    for (int i=1; i < len; i++) {
                        // The compound add wraps the running char at 16 bits.
                        last += (payload != null) ? (byte)(payload[pos--] + delta) ^ mask : (short)(shortPayload[pos--] + delta) ^ mask;
                        builder.append(last);
                    }
                }
                return builder.toString();
            }

            @Override
            public String toString() {
                // Rebuilt on every call; intern makes equal results share one instance.
                String res = buildText(-206791785, 89, (short) 89, -374990134, (byte) 0).intern();
                return res;
            }
        }

        /**
         * These static helpers let the anonymous callback reach the caller's inherited methods
         * through RemoteCaller.this.
         */
        public static Failure convertResponse(RemoteCaller rc, Response response) {
            return rc.send(response);
        }

        public static Failure convertError(RemoteCaller rc, Throwable e) {
            return rc.toFailure(e);
        }

        /**
         * The response code is passed as slot and the card is always null from submitRequest.
         */
        public static void storeRecord(RemoteCaller rc, String path, int slot, Card account) {
            rc.saveCacheEntry(path, slot, account);
        }

        public static ServiceFactory createFactory() {
            return new ServiceFactory();
        }
    }
}
