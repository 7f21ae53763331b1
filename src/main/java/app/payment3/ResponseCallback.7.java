package app.payment3;

import java.util.Map;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<JSONObject> {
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
