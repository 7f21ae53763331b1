package app.payment3;

public interface ResponseCallback2 {
  void onMessage(String message);

  void onResponse(com.cysafen.cbp.application.Failure failure, String message);
}
