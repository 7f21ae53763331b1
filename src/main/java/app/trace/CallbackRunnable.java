/*
 * Holds a status, response body and request URL so that a later call to run, on whichever thread
 * makes it, delivers all three to the result listener at once.
 */
package app.trace;

public final class CallbackRunnable implements Runnable {
  final ResultListener callback;
  final String status;
  final String responseBody;
  final String requestUrl;

  public CallbackRunnable(ResultListener callback, String status, String responseBody, String requestUrl) {
    this.callback = callback;
    this.status = status;
    this.responseBody = responseBody;
    this.requestUrl = requestUrl;
  }

  @Override
  public void run() {
    callback.onResult(status, responseBody, requestUrl);
  }
}
