/*
 * Holds an integer error code and a message as a JSON record on top of PaymentRecord2. readJson
 * lets the superclass read its fields before it fills these two, and newJsonObject appends both to
 * the superclass output under keys from decodeString. Every method also updates the static
 * stateCounter and stateSlot, which all instances share, and tests their parity. The sequence of
 * calls across the whole class therefore decides which branch each call takes.
 */
package app.payment3;

import ops.IntOps;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo extends PaymentRecord2
{
  private String message;
  private static long cipherKey = -230215468955654486L;
  private static final String valueName = null;
  private static final String keyName = null;
  private static int stateSlot;
  private int code;
  private static int stateCounter = 1;

  public ErrorInfo(int code, String message)
  {
    this.code = code;
    this.message = message;
  }

  private static String decodeString(String encoded) {
    char chars[];

    Object object = null;
    if (encoded != null) {
      int step = stateCounter + 33;
      stateSlot = step%128;
      if(step%2!= 0){
        encoded.toCharArray();
        throw null;
      }
      object = encoded.toCharArray();
    }

    chars = ((char[])object);

    // The chars are shuffled with cipherKey and rewritten from index 4 onward, and only the part
    // after the first four is returned, so a 10-char input gives a 6-char string.
    char cd[] = CharShuffler.shuffleByMask(cipherKey, chars);

    int pos = 4;
    // stateCounter does not change inside this loop, so every pass uses the same parity: an even
    // step moves one char at a time, and an odd step jumps 121.
    while (pos < cd.length) {
      int step = stateCounter + 69;
      stateSlot = step % 128;
      boolean even = step % 2 == 0;
      if (even) {
        cd[pos] = (char) (cd[pos] ^ cd[pos % 4] ^ ((pos - 4) * cipherKey));
        pos++;
      } else {
        cd[pos] = (char) ((cd[pos] ^ cd[pos >> 2]) - ((pos >>> 4) - cipherKey));
        pos += 121;
      }
    }

    int start = 4;
    int count = cd.length - 4;
    String result = new String(cd, start, count);

    return result;
  }

  public int getCode() {
    int slot = stateSlot;
    int low = slot & 11;
    int counter = IntOps.subtractMod(low, ~(slot ^ 11 | low), 1, 128);
    stateCounter = counter;
    int code = this.code;
    // This is counter + 53, written as xor plus doubled carry bits; counter 1 gives 52 + 2 = 54,
    // an even value.
    int next = (counter & ~53 | ~counter & 53) + ((counter & 53) << 1);
    stateSlot = next % 128;
    if(next%2!= 0){
      int dividend = 15;
      int divisor = 0;
      dividend /= divisor;
    }
    return code;
  }

  @Override
  public BaseRecord2 setJson(JSONObject json) throws JSONException {
    int step = stateCounter + 101;
    stateSlot = step % 128;
    boolean odd = step%2!= 0;
    if(odd){
      this.readJson(json);
      throw null;
    }
    return this.readJson(json);
  }

  public String getMessage() {
    int step = stateCounter + 113;
    String result = this.message;
    stateSlot = step % 128;
    if(step%2!= 0){
      throw null;
    }
    return result;
  }

  @Override
  public JSONObject newJsonObject() throws JSONException {
    stateSlot = (stateCounter + 77) % 128;
    JSONObject json = super.newJsonObject().put(decodeString("").intern(), this.code).put(decodeString("").intern(), this.message);
    stateCounter = (stateSlot + 59) % 128;
    return json;
  }

  public void setCode(int code) {
    int counter = stateCounter;
    int step = counter + 29;
    stateSlot = step % 128;
    boolean odd = step%2!= 0;
    this.code = code;
    if(odd){
      throw null;
    }
    int next = counter + 21;
    stateSlot = next % 128;
    if(next%2!= 0){
      int dividend = 4;
      int divisor = 0;
      dividend /= divisor;
    }
  }

  public void setMessage(String message) {
    int slot = (stateCounter + 57) % 128;
    stateSlot = slot;
    this.message = message;
    int next = slot + 5;
    stateCounter = next % 128;
    if(next%2== 0){
      int dividend = 83;
      int divisor = 0;
      dividend /= divisor;
    }
  }

  public ErrorInfo readJson(JSONObject json) throws JSONException {
    int step = stateCounter + 67;
    stateSlot = step % 128;
    // The superclass reads its fields first, and its return value is dropped because this method
    // returns this.
    super.setJson(json);
    this.code = this.getInt(decodeString("").intern(), false);
    this.message = this.optString(decodeString("").intern());
    int next = stateSlot + 39;
    stateCounter = next % 128;
    if(next%2== 0){
      throw null;
    }
    return this;

  }
}
