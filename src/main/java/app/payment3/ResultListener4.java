package app.payment3;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;

public interface ResultListener4 {
  void onSuccess(JSONObject result);
  void onError(Failure failure);
}
