package app.payment3;

import java.util.Arrays;

public final class AuthValidator extends BaseSession2 {
  private static int counter = 1;

  private static int flow;

  private static AuthValidator instance;

  private AppContext authData;

  private Payload authResult;

  public static AuthValidator getInstance(AppContext appContext, byte[] data) {
    flow = (counter + 27) % 128;
    if (instance == null) {
      instance = new AuthValidator();
      counter = (flow + 69) % 128;
    } 
    AuthValidator authValidator = instance;
    authValidator.setData(data);
    authValidator.setAuthData(appContext);
    return authValidator;
  }

  public void setAuthData(AppContext appContext) {
    int i = counter = (flow + 85) % 128;
    this.authData = appContext;
    int j = i + 1;
    flow = j % 128;
    if (j % 2 != 0) {
      int k = 97 / 0;
    }
  }

  @Override
  public boolean isSupported() {
    boolean bool = false;
    this.authResult = null;
    if (this.authData != null && !this.authData.isEmpty()) {
      flow = (counter + 73) % 128;
      AppContext current = AuthSource.from(context, AuthConfig.DEFAULT).getAppContext();
      if (!Arrays.equals(this.authData.getIdBytes(), current.getIdBytes())) {
        this.authResult = Payload.MISMATCH;
      } else {
        int i = counter + 23;
        flow = i % 128;
        if (i % 2 != 0) {
          boolean equals = Arrays.equals(this.authData.getDataBytes(), current.getDataBytes());
          int j = 65 / 0;
          if (!equals)
            this.authResult = Payload.MISMATCH; 
        } else if (!Arrays.equals(this.authData.getDataBytes(), current.getDataBytes())) {
          this.authResult = Payload.MISMATCH;
        } 
      } 
    } 
    if (this.authResult == null) {
      flow = (counter + 21) % 128;
      bool = true;
    }
    return bool;
  }

  @Override
  public Object getValue() {
    counter = (flow + 43) % 128;
    Payload result = getDefaultResult();
    flow = (counter + 55) % 128;
    return result;
  }

  public Payload getDefaultResult() {
    int i = counter + 41;
    flow = i % 128;
    if (i % 2 != 0) {
      Payload failure = Payload.FAILURE;
      throw null;
    } 
    Payload result = Payload.MISMATCH;
    int j = counter + 43;
    flow = j % 128;
    if (j % 2 != 0)
      throw null; 
    return result;
  }
}
