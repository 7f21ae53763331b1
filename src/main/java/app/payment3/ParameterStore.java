package app.payment3;

import arith.Mixer;
import com.cysafen.cbp.generic.common.model.CardModel;
import java.util.HashMap;
import app.payment2.CardScheme;

public abstract class ParameterStore {
   private static int opState = 1;
   private static int opCounter;
   private static long mixKey = -1274474882936134002L;
   private HashMap<String, String> entries = new HashMap<>();

   // Decodes an obfuscated string literal; the first char is the per-string key.
   private static String decodeString(String str) {
      char[] chars = null;
      int i = opCounter;
      opState = (i + 73) % 128;
      if (str != null) {
         i += 15;
         opState = i % 128;
         if (i % 2 == 0) {
            chars = str.toCharArray();
            int fault = 18 / 0;
         } else {
            chars = str.toCharArray();
         }
      }
      char key = chars[0];
      char[] decoded = new char[chars.length - 1];
      opState = (opCounter + 45) % 128;
      for (int index = 1; index < chars.length; index++) {
         decoded[index - 1] = (char) (int) (chars[index] ^ index * key ^ mixKey);
      }
      return new String(decoded);
   }

   public String getValue(CardModel model) {
      int i = opState;
      int i1 = i & 0x3b;
      int i2 = (i ^ 0x3b | i1) << 1;
      int i3 = -((i | 0x3b) & ~i1);
      int i4 = (i2 & i3) + (i3 | i2);
      opCounter = i4 % 128;
      CardScheme scheme = CardScheme.NONE;
      if (i4 % 2 != 0) {
         this.lookupValue(model, scheme);
         throw null;
      }
      String value = this.lookupValue(model, scheme);
      int i5 = opCounter;
      opState = Mixer.combine(i5 & 0x38, i5 | 0x38, -1, 128);
      return value;
   }

   public void putValue(CardModel model, CardScheme scheme, String value) {
      opCounter = (-2 - ~(opState + 28)) % 128;
      this.entries.put(String.format(decodeString("").intern(), model.name(), scheme.name()), value);
      int i = opCounter;
      int i1 = i & 0x2d;
      int i2 = (i ^ 0x2d | i1) << 1;
      int i3 = -((i | 0x2d) & ~i1);
      opState = ((i2 & i3) + (i3 | i2)) % 128;
   }

   public void putValueByName(CardModel model, String value) {
      int i = opCounter;
      int i1 = i & 0x7d;
      int i2 = (i | 0x7d) & ~i1;
      int i3 = -(-(i1 << 1));
      opState = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
      this.entries.put(model.name(), value);
      int i4 = opCounter;
      int i5 = i4 & 0x41;
      int i6 = ((i4 ^ 0x41 | i5) << 1) - ~-((i4 | 0x41) & ~i5) - 1;
      opState = i6 % 128;
      if (i6 % 2 == 0) {
         throw null;
      }
   }

   // Looks up the value for the model and scheme, then for the scheme's fallback; "" if neither is stored.
   public String lookupValue(CardModel model, CardScheme scheme) {
      int i = opCounter;
      opState = Mixer.add(i ^ 0x52, (i & 0x52) << 1, 1, 128);
      String format = decodeString("").intern();
      Object[] args = new Object[2];
      args[0] = model.name();
      CardScheme none = CardScheme.NONE;
      String schemeName;
      if (scheme == none) {
         int i1 = opState;
         int i2 = i1 & 3;
         int i3 = -(-(i1 ^ 3 | i2));
         opCounter = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
         schemeName = "";
      } else {
         schemeName = scheme.name();
         int i1 = opCounter;
         opState = Mixer.subtract(i1 ^ 0x53, ~-(-((i1 & 0x53) << 1)), 1, 128);
      }
      args[1] = schemeName;
      String key = String.format(format, args);
      if (this.entries.containsKey(key)) {
         int i1 = opCounter;
         int i2 = i1 & 0x29;
         int i3 = i2 - ~(i1 ^ 0x29 | i2) - 1;
         opState = i3 % 128;
         String value;
         if (i3 % 2 == 0) {
            value = this.entries.get(key);
            int fault = 82 / 0;
         } else {
            value = this.entries.get(key);
         }
         int i4 = opCounter;
         opState = (((i4 | 0x4d) << 1) - (i4 ^ 0x4d)) % 128;
         return value;
      }
      String fallbackFormat = decodeString("").intern();
      Object[] fallbackArgs = new Object[2];
      fallbackArgs[0] = model.name();
      String fallbackName;
      if (scheme == none) {
         int i1 = opCounter;
         int i2 = i1 & 0x4f;
         int i3 = (i2 + (i1 ^ 0x4f | i2)) % 128;
         opState = i3;
         opCounter = (((i3 | 0x3d) << 1) - (i3 ^ 0x3d)) % 128;
         fallbackName = "";
      } else {
         fallbackName = scheme.getCategory().name();
         int i1 = opCounter;
         int i2 = i1 & 0x21;
         opState = Mixer.subtract(i2, ~-(-(i1 ^ 0x21 | i2)), 1, 128);
      }
      fallbackArgs[1] = fallbackName;
      String fallbackKey = String.format(fallbackFormat, fallbackArgs);
      if (this.entries.containsKey(fallbackKey)) {
         int i1 = opCounter + 97;
         opState = i1 % 128;
         if (i1 % 2 == 0) {
            this.entries.get(fallbackKey);
            throw null;
         }
         return this.entries.get(fallbackKey);
      }
      int i1 = opState;
      int i2 = i1 ^ 0x5f;
      opCounter = Mixer.subtract((i1 & 0x5f | i2) << 1, ~-i2, 1, 128);
      return "";
   }
}
