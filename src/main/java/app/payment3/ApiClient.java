package app.payment3;

import okhttp3.Headers;
import core.BaseRequest2;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import java.io.IOException;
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

public interface ApiClient {

    @POST
    Call<ResponseBody> post(
        @Url String path,
        @HeaderMap Map<String, String> headers,
        @Body RequestBody body
    );

    class Submitter extends BaseRequest2 {

        public void submit(ResponseSink responseSink, JSONObject json) {
            applyDefaultRequest(responseSink);

            try {
                ServiceLocator.getAppConfig().getService(ApiClient.class).post(
                    describeException(CardModel.ENDPOINT),
                    mergeHeaders(json, responseSink.getParameters()),
                    Base64Codec.createRequestBody(json.toString().getBytes())
                ).enqueue(new Callback<ResponseBody>() {

                    private static char[] messageKey = {};

                    @Override public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        Headers headers = response.headers();

                        Map parameters = StringHelper.lookupInterned(
                                decodeString(new int[]{}, true, ""),
                                headers
                        );
                        if (parameters == null) parameters = responseSink.getParameters();

                        new Task() { @Override public void run() {
                            try {
                                if (response.isSuccessful()) responseSink.complete(response.body().bytes());
                                else responseSink.notifyFailure(mapResponse(Submitter.this, response));
                            } catch (IOException e) {
                                responseSink.notifyFailure(Failure.SERVER_INTERNAL_ERROR);
                            }
                        }}.execute(parameters);

                    }

                    @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                        new Task() { @Override public void run() { responseSink.notifyFailure(mapException(Submitter.this, t)); }}.execute(responseSink.getParameters());
                    }

                    // Decodes a string from the key table: optional bit mixing, rotation, reversal and shift
                    private static String decodeString(int[] data, boolean isSimple, String s) {
                        try {
                            byte[] bytes = s != null ? s.getBytes("ISO-8859-1") : null;

                            int startIndex = data[0];
                            int length = data[1];
                            int shiftPrev = data[2];
                            int rotation = data[3];

                            char[] result = new char[length];
                            System.arraycopy(messageKey, startIndex, result, 0, length);

                            if (bytes != null) {
                                char[] temp = new char[length];
                                char prev = 0;
                                for (int i = 0; i < length; i++) {
                                    if (bytes[i] == 1)
                                        temp[i] = (char) ((result[i] << 1) + 1 - prev);
                                    else
                                        temp[i] = (char) ((result[i] << 1) - prev);

                                    prev = temp[i];
                                }
                                result = temp;
                            }

                            if (rotation > 0) {

                                char[] temp = new char[length];
                                System.arraycopy(result, 0, temp, 0, length);

                                System.arraycopy(temp, 0, result, length - rotation, rotation);
                                System.arraycopy(temp, rotation, result, 0, length - rotation);
                            }

                            if (isSimple) {
                                char[] reversed = new char[length];
                                for (int i = 0; i < length; i++) {
                                    reversed[i] = result[length - i - 1];
                                }
                                result = reversed;
                            }

                            if (shiftPrev > 0) {
                                for (int i = 0; i < length; i++) {
                                    result[i] = (char) (result[i] - data[2]);
                                }
                            }

                            return new String(result);

                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    // Rethrows a checked exception without declaring it
                    @SuppressWarnings("unchecked")
                    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }

                });
            } catch (final RuntimeException e) {
                new Task() {

                    @Override public void run() { responseSink.notifyFailure(mapError(Submitter.this, e)); }

                }.execute(responseSink.getParameters());
            }
        }

        public static class Factory {

            public ApiClient.Submitter newSubmitter() { return new ApiClient.Submitter(); }

            @Override
            public String toString() {
                return decode(57, new int[]{}).intern();
            }

            // Decodes packed pairs of characters in blocks of four with the block cipher
            private static String decode(int length, int[] data) {
                char[] block = new char[4];
                char[] chars = new char[data.length << 1];
                int[] key = (int[]) decodeKey.clone();
                for (int i = 0; i < data.length; i += 2) {
                    int first = data[i];
                    block[0] = (char) (first >> 16);
                    block[1] = (char) first;
                    int second = data[i + 1];
                    block[2] = (char) (second >> 16);
                    block[3] = (char) second;
                    FeistelCipher2.cipherBlock(block, key, false);
                    int offset = i << 1;
                    chars[offset] = block[0];
                    chars[offset + 1] = block[1];
                    chars[offset + 2] = block[2];
                    chars[offset + 3] = block[3];
                }
                return new String(chars, 0, length);
            }

            private static int[] decodeKey = new int[0];
        }

        public static Failure mapException(Submitter submitter, Throwable error) { return submitter.toFailure(error); }

        public static Failure mapError(Submitter submitter, Throwable error) { return submitter.toFailure(error); }

        public static Failure mapResponse(Submitter submitter, Response<ResponseBody> response) { return submitter.send(response); }

        public static Submitter.Factory newBuilder() { return new Submitter.Factory(); }
    }
}
