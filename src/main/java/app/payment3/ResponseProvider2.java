package app.payment3;

public interface ResponseProvider2 {
  Response2 getResponse();
}
