package app.payment3;

import core.BaseRequest2;

import okhttp3.Headers;

import java.util.Map;

import org.json.JSONObject;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PaymentApi4 {
  @POST
  Call<JSONObject> post(
      @Url String url, 
      @HeaderMap Map<String, String> headers, 
      @Body JSONObject body);
  
  public static class PaymentService extends BaseRequest2 {
    
    private static int state;
    private static  int scratch = 1;
    public static PaymentServiceBuilder newBuilder() {
      PaymentServiceBuilder builder = new PaymentService.PaymentServiceBuilder();
      int i = state + 119;
      scratch = i % 128;
      if (i % 2 == 0) {
        throw null;
      }
      return builder;
    }
    
    public static Failure mapError(PaymentService service, Throwable throwable) {
      int current = scratch;
      int i = ((current ^ 0x55 | current & 0x55) << 1) - ~-(~current & 0x55 | current & ~0x55) - 1;
      state = i % 128;
      if (i % 2 != 0) {
        service.toFailure(throwable);
        throw null;
      }
      return service.toFailure(throwable);
    }
    
    public static Failure mapResponse(PaymentService service, Response response) {
      int current = scratch;
      int i = current & 0xD;
      int i1 = -(-(current | 0xD));
      int i2 = (i & i1) + (i1 | i);
      state = i2 % 128;
      int i3 = i2 % 2;
      Failure failure = service.send(response);
      if (i3 != 0) {
        int i4 = 22 / 0;
      }
      int next = scratch;
      int i4 = next | 0x75;
      int i5 = i4 << 1;
      int i6 = -(~(next & 0x75) & i4);
      state = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
      return failure;
    }
    
    public static Failure mapFailure(PaymentService service, Throwable throwable) {
      int current = scratch;
      int i = current & 0x11;
      int i1 = ((current | 0x11) & ~i) - ~-(-(i << 1)) - 1;
      state = i1 % 128;
      if (i1 % 2 != 0) {
        service.toFailure(throwable);
        throw null;
      }
      return service.toFailure(throwable);
    }
    
    public void send(EventReporter reporter, JSONObject body) {
      try {
        applyDefaultRequest(reporter);
        ServiceLocator.getAppConfig().getService(PaymentApi4.class)
          .post(describeException(CardModel.PAYMENT), mergeHeaders(body, reporter.getParameters()), body)
          .enqueue(new PaymentCallback(this, reporter));
        scratch = ((state & 0x4D) + (state | 0x4D)) % 128;
      } catch (Exception exception) {
        (new Task() {
            private static int counter = 1;
            
            private static int flow;
            
            @Override
            public void run() {
              int i1 = flow;
              int i2 = ((i1 | 0x7C) << 1) - (i1 ^ 0x7C) - 1;
              counter = i2 % 128;
              if (i2 % 2 == 0) {
                boolean isCardException = exception instanceof CardException2;
                int i3 = 26 / 0;
                if (!isCardException) {
                  reporter.reportEvent(Failure.JSON_EXCEPTION);
                  counter = (flow + 47) % 128;
                  int i4 = counter + 36;
                  flow = (~i4 + (i4 << 1)) % 128;
                  return;
                }
              } else if (!(exception instanceof CardException2)) {
                reporter.reportEvent(Failure.JSON_EXCEPTION);
                counter = (flow + 47) % 128;
                int i3 = counter + 36;
                flow = (~i3 + (i3 << 1)) % 128;
                return;
              }
              counter = ((i1 ^ 0x3D) + ((i1 & 0x3D) << 1)) % 128;
              reporter.reportEvent(PaymentService.mapError(PaymentService.this, exception));
              int i3 = counter;
              int i4 = i3 & 0x5F;
              flow = (i4 + (i3 ^ 0x5F | i4)) % 128;
              int i5 = counter + 36;
              flow = (~i5 + (i5 << 1)) % 128;
            }
          }).execute(reporter.getParameters());
      } 
      int current = scratch;
      int i = (current & ~0x25 | ~current & 0x25) + ((current & 0x25) << 1);
      state = i % 128;
      if (i % 2 != 0) {
        throw null;
      }
    }
    
    public static class PaymentServiceBuilder {
      private static int flow = 1;
      
      private static int counter = 0;
      
      private static int salt = 0;
      
      private static char key = '\u2963';
      
      private static long mask = 0L;
      
      // Decodes an obfuscated string constant.
      private static String decode(String input, String keyText, 
          char keyXor, String stateText, int stateOffset) {
        char[] stateChars = null;
        if (stateText != null) {
          flow = (counter + 57) % 128;
          stateChars = stateText.toCharArray();
        }
        char[] keyChars = null;
        if (keyText != null) {
          int i = counter + 5;
          flow = i % 128;
          if (i % 2 == 0) {
            keyText.toCharArray();
            throw null;
          }
          keyChars = keyText.toCharArray();
          flow = (counter + 41) % 128;
        }
        char[] inputChars = null;
        if (input != null) {
          int i = flow + 57;
          counter = i % 128;
          if (i % 2 != 0) {
            input.toCharArray();
            throw null;
          }
          inputChars = input.toCharArray();
        }
        char[] keyCopy = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyCopy[0] = (char)(keyXor ^ keyCopy[0]);
        stateCopy[2] += (char) stateOffset;
        int length = inputChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          CharMixer.mixChars(keyCopy, stateCopy, i);
          result[i] = 
            (char)(int)(inputChars[i] ^ keyCopy[(i + 3) % 4] ^ mask ^ salt ^ key);
        } 
        return new String(result);
      }
      
      @Override
      public String toString() {
        int i = counter;
        int i1 = (i & ~0x5F | ~i & 0x5F) - ~((i & 0x5F) << 1) - 1;
        flow = i1 % 128;
        String str = decode("", "", '粅', "\000\000\000\000", 0).intern();
        i = flow + 41;
        counter = i % 128;
        if (i % 2 != 0)
          throw null; 
        return str;
      }
      
      public PaymentService build() {
        PaymentService service = new PaymentService();
        int i = counter;
        int i1 = i & 0x7;
        int i2 = i ^ 0x7 | i1;
        flow = ((i1 & i2) + (i2 | i1)) % 128;
        return service;
      }
    }
  }

    static class PaymentCallback implements Callback<JSONObject> {

        final PaymentApi4.PaymentService service;

        final EventReporter reporter;

        private static int flowState = 1;

        private static int flowCounter = 0;

        private static char keyA = '\u1B16';

        private static char keyB = '\u6CC0';

        private static char keyC = '\u1A03';

        private static char keyD = '\uDE36';

          public PaymentCallback(PaymentApi4.PaymentService service, EventReporter reporter) {
            this.service = service;
            this.reporter = reporter;
          }

          // Decodes an obfuscated string constant; the first decoded char holds the length.
          private static String decodeString(String input) {
            char[] source = (input != null) ? input.toCharArray() : null;
            char[] decoded = new char[source.length];
            char[] pair = new char[2];
            flowCounter = (flowState + 103) % 128;
            for (int i = 0; i < source.length; i += 2) {
              flowState = (flowCounter + 71) % 128;
              pair[0] = source[i];
              int next = i + 1;
              pair[1] = source[next];
              TeaCipher.decryptPairs(pair, keyD, keyC, keyB, keyA);
              decoded[i] = pair[0];
              decoded[next] = pair[1];
              flowState = (flowCounter + 15) % 128;
            } 
            char length = decoded[0];
            String result = new String(decoded, 1, length);
            int j = flowCounter + 11;
            flowState = j % 128;
            if (j % 2 == 0)
              throw null; 
            return result;
          }

          @Override
          public void onFailure(Call<JSONObject> call, final Throwable e) {
            (new Task() {

                private static int flowState = 1;

                private static int flowCounter = 0;

                @Override
                public void run() {
                  int i = flowCounter;
                  int i1 = (i ^ 0x41 | i & 0x41) << 1;
                  int i2 = -(~i & 0x41 | i & ~0x41);
                  flowState = ((i1 & i2) + (i2 | i1)) % 128;
                  reporter.reportEvent(PaymentApi4.PaymentService.mapFailure(service, e));
                  int i3 = flowCounter;
                  int i4 = i3 & 0x21;
                  int i5 = ((i3 ^ 0x21 | i4) << 1) - ~-((i3 | 0x21) & ~i4) - 1;
                  flowState = i5 % 128;
                  if (i5 % 2 == 0)
                    throw null;
                }
              }).execute(this.reporter.getParameters());
            flowState = (flowCounter + 123) % 128;
          }

          @Override
          public void onResponse(Call<JSONObject> call, final Response<JSONObject> response) {
            int i = flowState;
            int i1 = i & 0x5D;
            int i2 = i1 - ~(i ^ 0x5D | i1) - 1;
            flowCounter = i2 % 128;
            Map<String, String> map;
            lookup: {
              if (i2 % 2 != 0) {
                Headers headers = response.headers();
                map = StringHelper.lookupInterned(decodeString(""), headers);
                int i3 = 47 / 0;
                if (map != null)
                  break lookup;
              } else {
                Headers headers = response.headers();
                map = StringHelper.lookupInterned(decodeString(""), headers);
                if (map != null)
                  break lookup;
              }
              int i3 = flowState;
              int i4 = i3 & 0x31;
              int i5 = (i3 | 0x31) & ~i4;
              int i6 = i4 << 1;
              flowCounter = ((i5 & i6) + (i5 | i6)) % 128;
              map = this.reporter.getParameters();
              int i7 = flowState + 116;
              flowCounter = (~i7 + (i7 << 1)) % 128;
            }
            (new Task() {

                private static int flowState = 1;

                private static int flowCounter = 0;

                @Override
                public void run() {
                  int i = flowCounter;
                  int i1 = i & 0x5B;
                  int i2 = (i ^ 0x5B | i1) << 1;
                  int i3 = -((i | 0x5B) & ~i1);
                  int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                  flowState = i4 % 128;
                  if (i4 % 2 == 0) {
                    response.isSuccessful();
                    throw null;
                  }
                  if (response.isSuccessful()) {
                    reporter.reportJson(response.body());
                    int i5 = flowCounter;
                    flowState = (((i5 | 0xB) << 1) - (i5 ^ 0xB)) % 128;
                  } else {
                    reporter.reportEvent(PaymentApi4.PaymentService.mapResponse(service, response));
                    int i5 = flowCounter;
                    flowState = (((i5 | 0x21) << 1) - (i5 ^ 0x21)) % 128;
                  } 
                  int i5 = flowState + 77;
                  flowCounter = i5 % 128;
                  if (i5 % 2 != 0)
                    throw null;
                }
              }).execute(map);
            int i3 = flowCounter;
            flowState = MathHelper.Ops.subtractMod((i3 | 0x26) << 1, i3 ^ 0x26, 1, 128);
          }
    }
}
