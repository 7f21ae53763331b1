package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretKeyMaterial extends BaseRecord2 implements Serializable {
   private static final long serialVersionUID = -7069889804944244761L;
   private static final String placeholderA = null;
   private static final String placeholderB = null;
   private static final String placeholderC = null;
   private static final String placeholderD = null;
   private static final String placeholderE = null;
   private static final String placeholderF = null;
   private static int stateA = 1, stateB = 0;
   private static final String placeholderG = null;
   private static char[] cipherTable = {};
   private static long xorSeed = -7015058163901927561L;
   private String label;
   private String detail;
   private String tag;
   private int rank;
   private String text;
   private String source;
   private String extra;

   public SecretKeyMaterial() {
   }

   public SecretKeyMaterial(final String label, final String detail, final String tag, final int rank, final String text, final String source, final String extra) {
      this.label = label;
      this.detail = detail;
      this.tag = tag;
      this.rank = rank;
      this.text = text;
      this.source = source;
      this.extra = extra;
   }

   // Decodes a string from the character table using start index, length and key.
   private static String decryptChars(final int start, final int len, final char key) {
      char[] result = new char[len];
      stateA = (stateB + 83) % 128;

      for(int i = 0; i < len; ++i) {
         stateA = (stateB + 35) % 128;
         result[i] = (char) (int) (cipherTable[start + i] ^ i * xorSeed ^ key);
      }

      String ro = new String(result);
      int sum = stateB + 51;
      stateA = sum % 128;
      if (sum % 2 == 0) {
         int trap = 14 / 0;
      }

      return ro;
   }

   @Override
   public boolean equals(final Object o) {
      try {
         int state = stateA;
         boolean result = true;
         int startShift = (state | 0x39) << 1;
         int startNeg = -(state ^ 0x39);
         stateB = (((startShift | startNeg) << 1) - (startNeg ^ startShift)) % 128;
         boolean noMatch = false;
         String eqN = decryptChars(68, 6, '\u0000').intern();
         if (o == this) {
            int cur = stateB;
            int andBits = cur & 0x75;
            int xorBits = (cur | 0x75) & ~andBits;
            int shifted = -(-(andBits << 1));
            stateA = (((xorBits | shifted) << 1) - (xorBits ^ shifted)) % 128;
            return true;
         }
         if (o instanceof SecretKeyMaterial) {
            SecretKeyMaterial that = (SecretKeyMaterial)o;
            if (!that.isSameKind((Object) this)) {
               int cur = stateA;
               stateB = numeric.BitOps.subtractMod((cur ^ 9 | cur & 9) << 1, ~-(~cur & 9 | cur & ~9), 1, 128);
               return false;
            }
            String l1 = this.getLabel();
            String l2 = that.getLabel();
            labelCheck: {
               if (l1 == null) {
                  int cur = stateA;
                  int andBits = cur & 0x61;
                  int shifted = (cur ^ 0x61 | andBits) << 1;
                  int neg = -(~andBits & (cur | 0x61));
                  int next = ((shifted | neg) << 1) - (shifted ^ neg);
                  stateB = next % 128;
                  if (next % 2 != 0) {
                     throw null;
                  }
                  if (l2 == null) {
                     break labelCheck;
                  }
                  cur += 39;
                  stateB = cur % 128;
               } else {
                  int cur = stateA;
                  int andBits = cur & 0x1f;
                  int orBits = cur | 0x1f;
                  stateB = ((andBits ^ orBits) + ((orBits & andBits) << 1)) % 128;
                  boolean same;
                  try {
                     Object[] args = {l2};
                     same = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(l1, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if (same) {
                     break labelCheck;
                  }
               }
               int cur = stateA;
               int andBits = cur & 0x4b;
               int xorBits = (cur | 0x4b) & ~andBits;
               int shifted = andBits << 1;
               stateB = ((xorBits ^ shifted) + ((xorBits & shifted) << 1)) % 128;
               return false;
            }

            String d1 = this.getDetail();
            String d2 = that.getDetail();
            detailCheck: {
               if (d1 == null) {
                  int cur = stateA;
                  stateB = numeric.BitOps.subtractMod((cur | 0xe) << 1, cur ^ 0xe, 1, 128);
                  if (d2 == null) {
                     break detailCheck;
                  }
                  int andBits = cur & 0x67;
                  int xorBits = ~andBits & (cur | 0x67);
                  int shifted = -(-(andBits << 1));
                  stateB = ((xorBits & shifted) + (shifted | xorBits)) % 128;
               } else {
                  int cur = stateB;
                  int andBits = cur & 0x3b;
                  int orBits = cur | 0x3b;
                  int next = (((andBits | orBits) << 1) - (orBits ^ andBits)) % 128;
                  stateA = next;
                  int low = next & 0x3f;
                  stateB = numeric.BitOps.subtractMod(low, ~-(-(next ^ 0x3f | low)), 1, 128);
                  boolean same;
                  try {
                     Object[] args = {d2};
                     same = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(d1, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if (same) {
                     break detailCheck;
                  }
               }
               int cur = stateB;
               int sum = (cur & 0x39) + (cur | 0x39);
               stateA = sum % 128;
               if (sum % 2 == 0) {
                  int trap = 46 / 0;
               }
               return false;
            }

            String t1 = this.getTag();
            String t2 = that.getTag();
            if (t1 == null) {
               int cur = stateA;
               int andBits = cur & 0x43;
               stateB = numeric.BitOps.subtractMod((cur | 0x43) & ~andBits, ~-(-(andBits << 1)), 1, 128);
               if (t2 != null) {
                  return false;
               }
            } else {
               int cur = stateB;
               int orBits = cur | 0x2f;
               stateA = numeric.BitOps.subtractMod(orBits << 1, ~-(orBits & ~(cur & 0x2f)), 1, 128);
               int shifted = (cur ^ 0x59 | cur & 0x59) << 1;
               int neg = -(~cur & 0x59 | cur & ~0x59);
               stateA = ((shifted & neg) + (neg | shifted)) % 128;
               boolean sameTag;
               try {
                  Object[] args = {t2};
                  sameTag = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(t1, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               if (!sameTag) {
                  return false;
               }
            }

            if (this.getRank() != that.getRank()) {
               int cur = stateA;
               int shifted = (cur ^ 0x53 | cur & 0x53) << 1;
               int neg = -(cur & ~0x53 | ~cur & 0x53);
               int next = (shifted ^ neg) + ((shifted & neg) << 1);
               stateB = next % 128;
               boolean differs = next % 2 != 0 ? true : noMatch;
               stateB = ((cur ^ 0x2f) + ((cur & 0x2f) << 1)) % 128;
               return differs;
            }

            String f1 = this.getText();
            String f2 = that.getText();
            textCheck: {
               if (f1 == null) {
                  int cur = stateB;
                  int sum = (cur ^ 0x71) + ((cur & 0x71) << 1);
                  int next = sum % 128;
                  stateA = next;
                  if (sum % 2 == 0) {
                     throw null;
                  }
                  if (f2 == null) {
                     break textCheck;
                  }
                  int xorBits = next ^ 0x55;
                  int shifted = (next & 0x55) << 1;
                  stateB = ((xorBits & shifted) + (xorBits | shifted)) % 128;
               } else {
                  int cur = stateA;
                  int next = (((cur | 0x6b) << 1) - (~cur & 0x6b | cur & ~0x6b)) % 128;
                  stateB = next;
                  int andBits = next & 0x67;
                  int neg = -(-(next ^ 0x67 | andBits));
                  stateA = (((andBits | neg) << 1) - (andBits ^ neg)) % 128;
                  boolean same;
                  try {
                     Object[] args = {f2};
                     same = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(f1, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if (same) {
                     break textCheck;
                  }
               }
               int cur = stateB;
               int andBits = cur & 0x25;
               int xorBits = (cur | 0x25) & ~andBits;
               int shifted = andBits << 1;
               int sum = (xorBits ^ shifted) + ((xorBits & shifted) << 1);
               stateA = sum % 128;
               if (sum % 2 == 0) {
                  throw null;
               }
               return false;
            }

            String e1 = this.getSource();
            String e2 = that.getSource();
            sourceCheck: {
               if (e1 == null) {
                  int cur = stateA;
                  int next = (((cur | 0x27) << 1) - (cur ^ 0x27)) % 128;
                  stateB = next;
                  if (e2 == null) {
                     break sourceCheck;
                  }
                  int andBits = next & 0x7b;
                  int xorBits = ~andBits & (next | 0x7b);
                  int shifted = -(-(andBits << 1));
                  stateA = ((xorBits ^ shifted) + ((shifted & xorBits) << 1)) % 128;
               } else {
                  int cur = stateB;
                  stateA = numeric.BitOps.addMod(cur & 0x46, cur | 0x46, 1, 128);
                  boolean ok;
                  try {
                     Object[] args = {e2};
                     ok = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(e1, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if (ok) {
                     break sourceCheck;
                  }
               }
               int cur = stateB;
               int sum = ((cur ^ 0x61 | cur & 0x61) << 1) - ~-(~cur & 0x61 | cur & ~0x61) - 1;
               stateA = sum % 128;
               if (sum % 2 == 0) {
                  throw null;
               }
               return false;
            }

            String x1 = this.getExtra();
            String x2 = that.getExtra();
            extraCheck: {
               if (x1 == null) {
                  int cur = stateB;
                  stateA = (((cur | 0x29) << 1) - (cur ^ 0x29)) % 128;
                  if (x2 == null) {
                     break extraCheck;
                  }
               } else {
                  int cur = stateB;
                  stateA = numeric.BitOps.subtractMod(cur & 0x11, ~-(-(cur | 0x11)), 1, 128);
                  boolean same;
                  try {
                     Object[] args = {x2};
                     same = (Boolean) Object.class.getMethod(eqN, Object.class).invoke(x1, args);
                  } catch (Throwable e) {
                     Throwable cause = e.getCause();
                     if (cause != null) {
                        throw cause;
                     }
                     throw e;
                  }
                  if (same) {
                     break extraCheck;
                  }
               }
               int cur = stateB;
               int xorBits = cur & ~0x55 | ~cur & 0x55;
               int shifted = (cur & 0x55) << 1;
               int sum = (xorBits & shifted) + (shifted | xorBits);
               stateA = sum % 128;
               if (sum % 2 == 0) {
                  throw null;
               }
               return false;
            }

            int cur = stateB;
            int shifted = (cur | 0x2d) << 1;
            int neg = -(cur ^ 0x2d);
            int sum = ((shifted | neg) << 1) - (neg ^ shifted);
            stateA = sum % 128;
            if (sum % 2 == 0) {
               int trap = 5 / 0;
            }
            return true;
         }
         int cur = stateA;
         int andBits = cur & 0x79;
         int orBits = cur ^ 0x79 | andBits;
         int sum = (andBits ^ orBits) + ((orBits & andBits) << 1);
         stateB = sum % 128;
         return sum % 2 == 0 ? false : result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int hashCode() {
      try {
         int start = stateB;
         stateA = numeric.BitOps.subtractMod(start & 0x5d, ~(start | 0x5d), 1, 128);
         String hashN = decryptChars(74, 8, '\uB4A4').intern();
         String l = this.getLabel();
         int extraHash = 43;
         int labelHash;
         if (l == null) {
            int c = stateB;
            int sum = ((c | 0x3e) << 1) - (c ^ 0x3e);
            int next = ~sum + (sum << 1);
            stateA = next % 128;
            labelHash = next % 2 == 0 ? 122 : 43;
         } else {
            int next = (stateA + 17) % 128;
            stateB = next;
            int andBits = next & 9;
            stateA = numeric.BitOps.subtractMod((next | 9) & ~andBits, ~(andBits << 1), 1, 128);
            try {
               labelHash = (Integer) Object.class.getMethod(hashN, null).invoke(l, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int after = stateB;
            stateA = numeric.BitOps.sumMod(after ^ 0x38, (after & 0x38) << 1, -1, 128);
         }

         int pos = -(-labelHash);
         int acc = (0x3b ^ pos) + ((pos & 0x3b) << 1);
         String d = this.getDetail();
         int mul = acc * 59;
         int detailHash;
         if (d == null) {
            int c = stateB;
            int sum = (c & 0x4b) + (c | 0x4b);
            int next = sum % 128;
            stateA = next;
            if (sum % 2 == 0) {
               detailHash = 86;
            } else {
               detailHash = 43;
            }
            int xorBits = next ^ 0x77;
            int shifted = (next & 0x77) << 1;
            stateB = ((xorBits & shifted) + (shifted | xorBits)) % 128;
         } else {
            int c = stateB;
            int andBits = c & 0x15;
            int xorBits = (c | 0x15) & ~andBits;
            int shifted = -(-(andBits << 1));
            int next = ((xorBits ^ shifted) + ((xorBits & shifted) << 1)) % 128;
            stateA = next;
            int low = next & 0xd;
            stateB = (low + (next ^ 0xd | low)) % 128;
            try {
               detailHash = (Integer) Object.class.getMethod(hashN, null).invoke(d, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            stateB = (stateA + 115) % 128;
         }

         int detailAnd = mul & detailHash;
         int detailOr = mul ^ detailHash | detailAnd;
         int afterDetail = (detailAnd & detailOr) + (detailAnd | detailOr);
         String tagStr = this.getTag();
         int tagMul = afterDetail * 59;
         int tagHash;
         if (tagStr == null) {
            int c = stateA;
            stateB = numeric.BitOps.addMod(c & 0x2e, c | 0x2e, 1, 128);
            tagHash = 43;
         } else {
            int c = stateB;
            int andBits = c & 0x55;
            int xorBits = (c | 0x55) & ~andBits;
            int shifted = -(-(andBits << 1));
            stateA = ((xorBits ^ shifted) + ((xorBits & shifted) << 1)) % 128;
            try {
               tagHash = (Integer) Object.class.getMethod(hashN, null).invoke(tagStr, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int after = stateB;
            stateA = numeric.BitOps.sumMod(after ^ 0x64, (after & 0x64) << 1, -1, 128);
         }

         int tagInc = -~tagHash;
         int tagSum = (tagMul & tagInc) + (tagInc | tagMul);
         int rankMul = (~tagSum + (tagSum << 1)) * 59;
         int rankValue = this.getRank();
         int rankAnd = rankMul & rankValue;
         int rankOr = rankMul ^ rankValue | rankAnd;
         String textStr = this.getText();
         int textMul = ((rankAnd ^ rankOr) + ((rankOr & rankAnd) << 1)) * 59;
         int textHash;
         if (textStr == null) {
            int c = stateB;
            int andBits = c & 0x13;
            int orBits = c ^ 0x13 | andBits;
            stateA = ((andBits & orBits) + (orBits | andBits)) % 128;
            textHash = 43;
         } else {
            int next = (stateB + 79) % 128;
            stateA = next;
            int andBits = next & 0x7b;
            int xorBits = (next | 0x7b) & ~andBits;
            int shifted = -(-(andBits << 1));
            stateB = ((xorBits & shifted) + (xorBits | shifted)) % 128;
            try {
               textHash = (Integer) Object.class.getMethod(hashN, null).invoke(textStr, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int c = stateB;
            int low = c & 0x51;
            stateA = (low + (c ^ 0x51 | low)) % 128;
         }

         int textAnd = textMul & textHash;
         int textXor = (textHash | textMul) & ~textAnd;
         int textCarry = textAnd << 1;
         int afterText = (textXor ^ textCarry) + ((textXor & textCarry) << 1);
         String sourceStr = this.getSource();
         int sourceMul = afterText * 59;
         int sourceHash;
         if (sourceStr == null) {
            int c = stateB;
            stateA = ((c & 0x3f) + (c | 0x3f)) % 128;
            sourceHash = 43;
         } else {
            int c = stateB;
            stateA = ((c ^ 0x1f) + ((c & 0x1f) << 1)) % 128;
            int shifted = (c ^ 0x1d | c & 0x1d) << 1;
            int neg = -(~c & 0x1d | c & ~0x1d);
            int sum = (shifted ^ neg) + ((neg & shifted) << 1);
            stateA = sum % 128;
            int parity = sum % 2;
            try {
               if (parity == 0) {
                  sourceHash = (Integer) Object.class.getMethod(hashN, null).invoke(sourceStr, null);
                  int trap = 38 / 0;
               } else {
                  sourceHash = (Integer) Object.class.getMethod(hashN, null).invoke(sourceStr, null);
               }
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int after = stateB;
            int andBits = after & 0x11;
            int xorBits = (after | 0x11) & ~andBits;
            int carry = -(-(andBits << 1));
            stateA = ((xorBits ^ carry) + ((xorBits & carry) << 1)) % 128;
         }

         int afterSource = (sourceMul ^ sourceHash) - ~((sourceHash & sourceMul) << 1) - 1;
         String extraStr = this.getExtra();
         int extraMul = afterSource * 59;
         if (extraStr == null) {
            int c = stateA;
            int sum = ((c | 0x2c) << 1) - (c ^ 0x2c);
            stateB = (~sum + (sum << 1)) % 128;
         } else {
            int c = stateB;
            int next = ((c & 0x23) + (c | 0x23)) % 128;
            stateA = next;
            int sum = (next ^ 0x20) + ((next & 0x20) << 1) - 1;
            stateB = sum % 128;
            int parity = sum % 2;
            try {
               if (parity != 0) {
                  ((Integer) Object.class.getMethod(hashN, null).invoke(extraStr, null)).intValue();
                  throw null;
               }
               extraHash = (Integer) Object.class.getMethod(hashN, null).invoke(extraStr, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            int after = stateB;
            stateA = numeric.BitOps.subtractMod(after & 0x55, ~-(-(after | 0x55)), 1, 128);
         }

         int extraInc = -~extraHash;
         int hash = -2 - ~((extraMul ^ extraInc) + ((extraInc & extraMul) << 1));
         int end = stateB;
         stateA = ((end ^ 0x65) + ((end & 0x65) << 1)) % 128;
         return hash;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String toString() {
      String result = StringHelper.appendTwoStrings(new StringBuilder().append(decryptChars(55, 13, '\u3c01').intern()), this.label, "'}");
      stateA = (stateB + 51) % 128;
      return result;
   }

   public byte[] toBytes() {
      int cur = stateB;
      int sum = (cur ^ 0xa) + ((cur & 0xa) << 1);
      int next = ~sum + (sum << 1);
      stateA = next % 128;
      int parity = next % 2;
      byte[] bytes = Base64Codec.toBytes(this.label);
      if (parity == 0) {
         int trap = 31 / 0;
      }

      return bytes;
   }

   public String getExtra() {
      int cur = stateA;
      String value = this.extra;
      stateB = (cur + 99) % 128;
      return value;
   }

   public String getLabel() {
      int cur = stateA;
      int next = ((cur & 0x2d) + (cur | 0x2d)) % 128;
      stateB = next;
      String value = this.label;
      int orBits = next | 0x7d;
      int shifted = orBits << 1;
      int neg = -(orBits & ~(next & 0x7d));
      stateA = (((shifted | neg) << 1) - (neg ^ shifted)) % 128;
      return value;
   }

   public void setRank(final int rank) {
      int cur = stateB;
      int sum = -2 - ~(cur + 96);
      stateA = sum % 128;
      int parity = sum % 2;
      this.rank = rank;
      if (parity == 0) {
         throw null;
      }
      int andBits = cur & 0x57;
      int orBits = cur ^ 0x57 | andBits;
      stateA = ((andBits & orBits) + (andBits | orBits)) % 128;
   }

   public void setLabel(final String label) {
      int cur = stateA;
      int next = numeric.BitOps.sumMod(cur ^ 0x1c, (cur & 0x1c) << 1, -1, 128);
      stateB = next;
      this.label = label;
      int sum = (next & 0x78) + (next | 0x78) - 1;
      stateA = sum % 128;
      if (sum % 2 == 0) {
         throw null;
      }
   }

   public boolean isSameKind(final Object other) {
      int cur = stateB;
      int sum = (cur & 0x77) + (cur | 0x77);
      stateA = sum % 128;
      if (sum % 2 == 0) {
         boolean equ = other instanceof SecretKeyMaterial;
         throw null;
      }
      boolean equ = other instanceof SecretKeyMaterial;
      int andBits = cur & 0x29;
      int xorBits = (cur | 0x29) & ~andBits;
      int shifted = -(-(andBits << 1));
      int next = (xorBits ^ shifted) + ((xorBits & shifted) << 1);
      stateA = next % 128;
      if (next % 2 == 0) {
         int trap = 49 / 0;
      }

      return equ;
   }

   @Override
   public BaseRecord2 setJson(final JSONObject jo) throws JSONException {
      int cur = stateB;
      stateA = numeric.BitOps.addMod(cur ^ 0x4a, (cur & 0x4a) << 1, 1, 128);
      super.setJson(jo);
      this.label = this.optString(decryptChars(0, 3, '\uFA2B').intern());
      this.detail = this.optString(decryptChars(3, 16, '\u0000').intern());
      this.tag = this.optString(decryptChars(19, 3, '\u0000').intern());
      this.rank = this.getInt(decryptChars(22, 8, '\u5899').intern(), false);
      this.text = this.getStringOrDefault(decryptChars(30, 10, '\u2DEC').intern(), false, "");
      this.source = this.getStringOrDefault(decryptChars(40, 3, '\u0000').intern(), false, "");
      this.extra = this.getStringOrDefault(decryptChars(43, 11, '\u0000').intern(), false, decryptChars(54, 1, '\u0000').intern());
      int after = stateA;
      int andBits = after & 0x3f;
      int xorBits = (after | 0x3f) & ~andBits;
      int shifted = andBits << 1;
      int next = ((xorBits | shifted) << 1) - (xorBits ^ shifted);
      stateB = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
      return this;
   }

   public String getDetail() {
      int sum = stateB + 49;
      int next = sum % 128;
      stateA = next;
      if (sum % 2 == 0) {
         throw null;
      }
      String value = this.detail;
      next += 66;
      int mixed = ~next + (next << 1);
      stateB = mixed % 128;
      if (mixed % 2 != 0) {
         int trap = 16 / 0;
      }

      return value;
   }

   public void setDetail(final String detail) {
      int cur = stateA;
      int sum = ((cur | 0x5f) << 1) - (cur ^ 0x5f);
      stateB = sum % 128;
      int parity = sum % 2;
      this.detail = detail;
      if (parity != 0) {
         int trap = 66 / 0;
      }
   }

   @Override
   public JSONObject newJsonObject() throws JSONException {
      JSONObject obj = new JSONObject().put(decryptChars(0, 3, '\uFA2B').intern(), this.label);
      obj = obj.put(decryptChars(3, 16, '\u0000').intern(), this.detail);
      obj = obj.put(decryptChars(19, 3, '\u0000').intern(), this.tag);
      obj = obj.put(decryptChars(22, 8, '\u5899').intern(), this.rank);
      obj = obj.put(decryptChars(30, 10, '\u2DEC').intern(), this.text);
      obj = obj.put(decryptChars(40, 3, '\u0000').intern(), this.source);
      obj = obj.put(decryptChars(43, 11, '\u0000').intern(), this.extra);
      int sum = stateB + 41;
      stateA = sum % 128;
      if (sum % 2 == 0) {
         int trap = 27 / 0;
      }

      return obj;
   }

   public String getTag() {
      int cur = stateA;
      int sum = (cur ^ 0x55) + ((cur & 0x55) << 1);
      int next = sum % 128;
      stateB = next;
      int parity = sum % 2;
      String value = this.tag;
      if (parity != 0) {
         int trap = 45 / 0;
      }
      int xorBits = next & ~0x19 | ~next & 0x19;
      int shifted = (next & 0x19) << 1;
      int mixed = (xorBits ^ shifted) + ((shifted & xorBits) << 1);
      stateA = mixed % 128;
      if (mixed % 2 == 0) {
         throw null;
      }
      return value;
   }

   public void setTag(final String tag) {
      int cur = stateA;
      int sum = ((cur | 0xd) << 1) - (cur ^ 0xd);
      stateB = sum % 128;
      int parity = sum % 2;
      this.tag = tag;
      if (parity != 0) {
         throw null;
      }
      int next = (cur & 0x57) + (cur | 0x57);
      stateB = next % 128;
      if (next % 2 != 0) {
         throw null;
      }
   }

   public int getRank() {
      int cur = stateB;
      int sum = cur + 81;
      stateA = sum % 128;
      if (sum % 2 == 0) {
         throw null;
      }
      int value = this.rank;
      stateA = ((cur ^ 0x35) + ((cur & 0x35) << 1)) % 128;
      return value;
   }

   public void setSource(final String source) {
      int cur = stateB;
      int sum = cur + 1;
      stateA = sum % 128;
      int parity = sum % 2;
      this.source = source;
      if (parity == 0) {
         throw null;
      }
      int andBits = cur & 0x31;
      int xorBits = ~andBits & (cur | 0x31);
      int shifted = andBits << 1;
      stateA = ((xorBits & shifted) + (shifted | xorBits)) % 128;
   }

   public String getText() {
      int sum = stateA + 107;
      stateB = sum % 128;
      if (sum % 2 != 0) {
         throw null;
      }
      return this.text;
   }

   public void setText(final String text) {
      int cur = stateA;
      this.text = text;
      int andBits = cur & 0x69;
      int orBits = -(-(cur | 0x69));
      int sum = (andBits ^ orBits) + ((andBits & orBits) << 1);
      stateB = sum % 128;
      if (sum % 2 != 0) {
         int trap = 45 / 0;
      }
   }

   public String getSource() {
      int cur = stateA;
      int next = (-2 - ~((cur ^ 0x30) + ((cur & 0x30) << 1))) % 128;
      stateB = next;
      String value = this.source;
      int sum = (next ^ 0x7a) + ((next & 0x7a) << 1) - 1;
      stateA = sum % 128;
      if (sum % 2 == 0) {
         throw null;
      }
      return value;
   }

   public void setExtra(final String extra) {
      int cur = stateB;
      int sum = cur + 23;
      stateA = sum % 128;
      int parity = sum % 2;
      this.extra = extra;
      if (parity == 0) {
         throw null;
      }
      stateA = numeric.BitOps.addMod(cur & 0x3a, cur | 0x3a, 1, 128);
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
