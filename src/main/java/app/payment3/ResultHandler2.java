package app.payment3;

import com.cysafen.cbp.application.Failure;
import org.json.JSONObject;

public interface ResultHandler2 {
  public void handle(JSONObject response);

  void handle(Failure failure);
}
