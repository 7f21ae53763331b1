package app.payment3;

class ResponseErrorTask extends Task {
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
