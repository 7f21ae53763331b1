/*
 * Declares a Retrofit POST for deleting a token and a task that sends it and reports the outcome.
 * deleteToken sets the task up from the session, builds an analytics report, resolves the target
 * URL and enqueues requestDelete. The callbacks turn the outcome into an endpoint value or a
 * Failure for the ConfigBinder, then execute the report. The static helpers map a throwable or an
 * unsuccessful response to a Failure through the task's own toFailure and send methods.
 */
package app.payment3;

import retrofit2.Response;
import analytics.ConfigFields;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.Map;

import org.json.JSONObject;
import core.BaseRequest2;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Service for Tokens.
 */

public interface TokenService {
  @POST
  ApiCall<ResponseBody> requestDelete(
                                    @Url String walletId,
                                    @HeaderMap Map<String, String> headers,
                                    @Body RequestBody params);
  /**
   * Delete token request.
   */
  class DeleteTokenTask extends BaseRequest2 {

      /**
       * Factory for delete token tasks.
       */
      public static class TaskFactory {
          /**
           * Subtracted from every shifted character in unscrambleString; it is static and not
           * final, so all callers share one value.
           */
          private static int key = 112;

          // Shifts each character, then rotates and optionally reverses the result.
          private static String unscrambleString(String s, int seed, int length, boolean reverse, int shift) {
              char[] buffer = s == null ? null : s.toCharArray();
              char[] result = new char[length];
              for (int i = 0; i < length; i++) {
                  // The net shift is seed minus key, wrapped to 16 bits by the char casts; for
                  // example, 65 with seed 209 gives 65 + 209 - 112 = 162.
                  result[i] = (char) ((char) (buffer[i] + seed) - key);
              }
              if (shift > 0) {
                  char[] temp = new char[length];
                  System.arraycopy(result, 0, temp, 0, length);
                  // Together with the next copy this rotates left by shift: with length 5 and
                  // shift 2, "abcde" becomes "cdeab".
                  System.arraycopy(temp, 0, result, length - shift, shift);
                  System.arraycopy(temp, shift, result, 0, length - shift);
              }

              if (reverse) {
                  char[] temp = new char[length];
                  for (int i = 0; i < length; i++) {
                      temp[i] = result[length - i - 1];
                  }
                  result = temp;
              }
              return new String(result);
          }

          @Override
          public  String toString(){
              // The label is built by unscrambleString with seed 209, length 63 and a rotation of
              // 35, without reversal, and is interned so equal results share one instance.
              return unscrambleString("",
                      209, 63, false, 35).intern();
          }

          /**
           * Create task.
           *
           * @return Delete Token Task
           */
          public DeleteTokenTask create() {
              return new DeleteTokenTask();
          }
      }

      /**
       * Maps a failed call to a failure.
       *
       * @param seabedCarbonTask task
       * @param resp             call error
       * @return failure
       */
    public static Failure failureFromThrowable(final DeleteTokenTask seabedCarbonTask,
        final Throwable resp) {
        // Delegates to the task's toFailure, as errorFromThrowable does, so both helpers give the
        // same mapping.
        return seabedCarbonTask.toFailure(resp);
    }

      public static Failure errorFromThrowable(final DeleteTokenTask deleteTokenTask, final Throwable throwable) {
          return deleteTokenTask.toFailure(throwable);
      }

      public static Failure failureFromResponse(final DeleteTokenTask deleteTokenTask, final Response<ResponseBody> response) {
          // Delegates to the task's send, as errorFromResponse does, so both helpers map an
          // unsuccessful response the same way.
          return deleteTokenTask.send(response);
      }

      public static Failure errorFromResponse(final DeleteTokenTask deleteTokenTask, final Response<ResponseBody> response) {
          return deleteTokenTask.send(response);
      }

      public static TaskFactory factory() {
          return new TaskFactory();
      }

    /**
     * Deletes the token of the given session.
     */
    public void deleteToken(final String keyStorePath, final BaseSession3 session,
        final CardDetails cardDetails, final ConfigBinder configBinder,
        final JSONObject urlToReturn) {
      // Sets the task up with the key-store path, the session label and the card details before
      // the request is built.
      super.initWithSession(keyStorePath,
              session.getLabel(), cardDetails);

      // The report carries the session status as the card id and the label as the card label; each
      // callback path executes it once.
      final ApiClient.ApiClientBuilder report = ApiClient.create(ApiOperation.DELETE_TOKEN, ApiMode.SECURE)
              .putString(ConfigFields.CARD_ID, session.getStatus())
              .putString(ConfigFields.CARD_LABEL, session.getLabel());
      try {
        // The URL is resolved from the session key and status, and headers and body come from
        // urlToReturn; enqueue returns at once and the outcome arrives in a callback.
        ServiceLocator.getAppConfig().getService(TokenService.class).requestDelete(
                ServiceLocator.keyResolver().resolveKey(CardModel.SESSION_KEY, session.getStatus()),
                buildHeadersFromComponents(urlToReturn),
                readCache(urlToReturn)
        ).enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(ApiCall<ResponseBody> call,
                                 Response<ResponseBody> response) {
            // On success the binder receives the task's endpoint and the report goes out with no
            // failure attached.
            if (response.isSuccessful()) {
              configBinder
                      .bindCallback(getEndpoint());
              report.execute();
            } else {
              // The response is mapped twice, once for the binder and once for the failure message
              // attached to the report.
              configBinder.bindCallback(errorFromResponse(DeleteTokenTask.this,
                      response));
              report.withCardDetails(
                      new Failure(Failure.Type.DELETE_TOKEN_ERROR,
                              failureFromResponse(DeleteTokenTask.this,
                                      response).getMessage()));
              report.execute();
            }
          }

          @Override
          public void onFailure(ApiCall<ResponseBody> call,
                                Throwable failure) {
            // A transport error is mapped the same way as an unsuccessful response, through
            // toFailure instead of send.
            configBinder.bindCallback(errorFromThrowable(DeleteTokenTask.this,
                    failure));
            report.withCardDetails(
                    new Failure(Failure.Type.DELETE_TOKEN_ERROR,
                            failureFromThrowable(DeleteTokenTask.this,
                                    failure).getMessage()));
            report.execute();
          }
        });
      } catch (ApiException e) {
        // An ApiException raised while building or enqueuing the call is bound as a failure, but
        // this path executes no report.
        configBinder.bindCallback(toFailure(e));
      }
    }
  }
}
