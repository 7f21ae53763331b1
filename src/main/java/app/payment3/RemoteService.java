package app.payment3;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import core.BaseRequest2;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Callback;
import app.payment2.CardScheme;

public interface RemoteService {
  @POST @RuntimeMarker Call<JSONObject> fetchJson(
      @Url String type, @HeaderMap Map<String, String> headers, @Body RequestBody body);

  class RequestTask extends BaseRequest2 {
    public void execute(String endpoint, CardDetails details, EventReporter reporter,
        CardScheme scheme, JSONObject json) {
      super.configureSession(endpoint, details);
      setReporter(reporter);
      try {
        RemoteService service = ServiceLocator.getAppConfig().getService(RemoteService.class);
        String type = formatException(CardModel.REQUEST_TYPE, scheme);
        Map<String, String> headers = mergeHeaders(json, reporter.getParameters());
        RequestBody body = readCache(json);
        Call<JSONObject> call = service.fetchJson(type, headers, body);
        call.enqueue(new ResponseCallback(this, reporter));
      } catch (CardException2 e) {
        new Task() {
          @Override public void run() {
            reporter.reportEvent(wrapThrowable(RequestTask.this, e));
          }
        }.execute(reporter.getParameters());
      }
    }

    public static JSONObject parseResponse(RequestTask task, Response response)
        throws ResponseException {
      return task.requestJson(response);
    }

    public static Failure mapThrowableToError(RequestTask task, Throwable error) {
      return task.toFailure(error);
    }

    public static Failure mapResponseError(RequestTask task, Response response) {
      return task.sendRaw(response);
    }

    public static StringDecoder newDecoder() {
      return new StringDecoder();
    }

    public static Failure wrapThrowable(RequestTask task, Throwable error) {
      return task.toFailure(error);
    }

    public static class StringDecoder {
      private static char[] table = {};

      // Copies a slice of the table, optionally unpacks it with the mask bits,
      // then rotates, reverses and shifts the characters.
      private static String decode(int[] params, boolean reverse, String mask) {
        try {
          byte[] bits = mask != null ? mask.getBytes("ISO-8859-1") : null;
          int start = params[0];
          int length = params[1];
          int shift = params[2];
          int rotation = params[3];
          char[] chars = new char[length];
          System.arraycopy(table, start, chars, 0, length);
          if (bits != null) {
            char[] unpacked = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
              if (bits[i] == 1) {
                unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
              } else {
                unpacked[i] = (char) ((chars[i] << 1) - previous);
              }
              previous = unpacked[i];
            }
            chars = unpacked;
          }
          if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(chars, 0, temp, 0, length);
            int split = length - rotation;
            System.arraycopy(temp, 0, chars, split, rotation);
            System.arraycopy(temp, rotation, chars, 0, split);
          }
          if (reverse) {
            char[] temp = new char[length];
            for (int i = 0; i < length; i++) {
              temp[i] = chars[length - i - 1];
            }
            chars = temp;
          }
          if (shift > 0) {
            for (int i = 0; i < length; i++) {
              chars[i] -= params[2];
            }
          }
          return new String(chars);
        } catch (Throwable t) {
          throw rethrow(t);
        }
      }

      public RequestTask createTask() {
        return new RequestTask();
      }

      @Override public String toString() {
        return decode(new int[] {}, false, "").intern();
      }

      private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
      }
    }
  }

    static class ResponseCallback implements Callback<JSONObject> {
      private static int charBase = 10;

      public ResponseCallback(RequestTask owner, EventReporter reporter) {
        this.owner = owner;
        this.reporter = reporter;
      }

      // Offsets each character, then rotates and optionally reverses the result.
      private static String decrypt(String source, int offset, int length, boolean reverse,
          int rotation) {
        char[] chars = source != null ? source.toCharArray() : null;
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
          out[i] = (char) ((char) (chars[i] + offset) - charBase);
        }
        if (rotation > 0) {
          char[] temp = new char[length];
          System.arraycopy(out, 0, temp, 0, length);
          System.arraycopy(temp, 0, out, length - rotation, rotation);
          System.arraycopy(temp, rotation, out, 0, length - rotation);
        }
        if (reverse) {
          char[] temp = new char[length];
          for (int i = 0; i < length; i++) {
            temp[i] = out[length - i - 1];
          }
          out = temp;
        }
        return new String(out);
      }

      @Override public void onFailure(Call<JSONObject> call, Throwable error) {
        new ResponseErrorTask(this, error).execute(reporter.getParameters());
      }

      @Override public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        Headers2 headers = response.getHeaders();
        Map<String, String> parameters = StringHelper.lookupInterned(
            decrypt("", 106, 13, false, 4), headers);
        if (parameters == null) {
          parameters = reporter.getParameters();
        }
        new ResponseSuccessTask(this, response).execute(parameters);
      }

      final RequestTask owner;
      final EventReporter reporter;
    }

    static class ResponseErrorTask extends Task {
      @Override public void run() {
        callback.reporter.reportEvent(RequestTask.mapThrowableToError(callback.owner, error));
      }

      public ResponseErrorTask(ResponseCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
      }

      final ResponseCallback callback;
      final Throwable error;
    }

    static class ResponseSuccessTask extends Task {
      @Override public void run() {
        BaseRequest2.ResponseException e;
        try {
          if (response.isSuccessful()) {
            callback.reporter.reportJson(RequestTask.parseResponse(callback.owner, response));
          } else {
            callback.reporter.reportEvent(
                RequestTask.mapResponseError(callback.owner, response));
          }
          return;
        } catch (BaseRequest2.ResponseException x) {
          e = x;
        }
        callback.reporter.reportEvent(e.getFailure());
      }

      public ResponseSuccessTask(ResponseCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
      }

      final ResponseCallback callback;
      final Response response;
    }
}
