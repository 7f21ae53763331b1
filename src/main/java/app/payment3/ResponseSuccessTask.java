package app.payment3;

import retrofit2.Response;

class ResponseSuccessTask extends Task {
  @Override public void run() {
    BaseRequest2.RequestException e;
    try {
      if (response.isSuccessful()) {
        callback.reporter.reportJson(RequestTask.parseResponse(callback.owner, response));
      } else {
        callback.reporter.reportEvent(
            RequestTask.mapResponseError(callback.owner, response));
      }
      return;
    } catch (BaseRequest2.RequestException x) {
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
