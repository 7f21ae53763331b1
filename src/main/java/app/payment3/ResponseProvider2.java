package app.payment3;

import retrofit2.Response;

public interface ResponseProvider2 {
  Response getResponse();
}
