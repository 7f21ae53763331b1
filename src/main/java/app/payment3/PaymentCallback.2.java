package app.payment3;

import java.util.Map;

import org.json.JSONObject;

class PaymentCallback implements bhw<JSONObject> {

    final PaymentApi4.PaymentService service;
    
    final DependencyReporter reporter;
    
    private static int flowState = 1;
    
    private static int flowCounter = 0;
    
    private static char keyA = '\u1B16';
    
    private static char keyB = '\u6CC0';
    
    private static char keyC = '\u1A03';
    
    private static char keyD = '\uDE36';

      public PaymentCallback(PaymentApi4.PaymentService service, DependencyReporter reporter) {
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
      public void ˋ(bht<JSONObject> call, final Throwable e) {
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
          }).execute(this.reporter.getHeaders());
        flowState = (flowCounter + 123) % 128;
      }
      
      @Override
      public void ᐝ(bht<JSONObject> call, final bic<JSONObject> response) {
        int i = flowState;
        int i1 = i & 0x5D;
        int i2 = i1 - ~(i ^ 0x5D | i1) - 1;
        flowCounter = i2 % 128;
        Map<String, String> map;
        lookup: {
          if (i2 % 2 != 0) {
            bdh headers = response.ˎ();
            map = StringHelper.lookupInterned(decodeString(""), headers);
            int i3 = 47 / 0;
            if (map != null)
              break lookup;
          } else {
            bdh headers = response.ˎ();
            map = StringHelper.lookupInterned(decodeString(""), headers);
            if (map != null)
              break lookup;
          }
          int i3 = flowState;
          int i4 = i3 & 0x31;
          int i5 = (i3 | 0x31) & ~i4;
          int i6 = i4 << 1;
          flowCounter = ((i5 & i6) + (i5 | i6)) % 128;
          map = this.reporter.getHeaders();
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
                response.ˋ();
                throw null;
              }
              if (response.ˋ()) {
                reporter.reportJson(response.ͺ());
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
