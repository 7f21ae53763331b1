/*
 * Wraps one SiteConfig model in a serializable JSON record. readJson reads the superclass fields,
 * then reads the model object under the key label, which the static initializer decodes once at
 * class load. validate hands off to the model's initialize, so it needs a model set by readJson or
 * setModel first; otherwise the null field raises NullPointerException.
 */
package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord3 extends BaseRecord2 implements Serializable {
  private static int stateCounter = 1;
  private static char decodeTable[];
  private static long decodeKey;
  private static String label;
  private SiteConfig model;
  private static final long serialVersionUID = 4095462171023208211L;
  private static int stateSlot;

  static {
    // decodeText reads decodeTable and decodeKey, so both must be set before label is decoded.
    initTables();
    label = decodeText(0, 13, (char) 0x420c).intern();
    int step = 57;
    // (a & b) + (a | b) equals a + b, so with stateCounter 1 the sum is 58, which is even.
    int sum = (step & stateCounter) + (step | stateCounter);
    stateSlot = sum % 128;
    if (sum % 2 != 0) {
      throw null;
    }
  }

  public static void initTables() {
    decodeTable = new char[]{};
    decodeKey = 8896824048143896917L;
  }

  private static String decodeText(int offset, int length, char seed) {
    int step = 63;
    stateSlot = (stateCounter+step)%128;
    char out[] = new char[length];
    int i = 0;

    // stateSlot stays fixed for the whole loop, so every char in one call takes the same branch.
    while (i < length) {
      int next = stateSlot + 67;
      stateCounter = next % 128;
      boolean even = next % 2 == 0;
      if (even) {
        out[i] = (char) (decodeTable[offset >>> i] ^ (i | decodeKey) ^ seed);
        i += 3;
      } else {
        out[i] = (char) (decodeTable[offset + i] ^ ((i) * decodeKey) ^ seed);
        i++;
      }
    }

    String result = new String(out);
    stateCounter = ((stateSlot+ 7)%128);
    return result;
  }

  @Override
  public BaseRecord2 setJson(JSONObject json) throws JSONException {
    int step = stateSlot + 43;
    stateCounter = step % 128;
    if (step % 2 == 0) {
      this.readJson(json);
      throw null;
    }
    return this.readJson(json);
  }

  public SiteConfig getModel() {
    int step = stateSlot + 97;
    stateCounter = step % 128;
    if (step % 2 == 0) {
      throw null;
    }
    return this.model;
  }

  public void validate() throws JSONException {
    int step = stateCounter + 31;
    stateSlot = step % 128;
    boolean odd = step % 2 != 0;
    this.model.initialize();
    if (odd) {
      throw null;
    }
  }

  public JsonRecord3 readJson(JSONObject json) throws JSONException {
    int step = 41;
    // ((a | b) << 1) - (a ^ b) equals a + b, so this is (41 + stateSlot) % 128.
    stateCounter = (((step|stateSlot)<< 1)-(step^stateSlot))% 128;
    super.setJson(json);
    this.model = this.getObject(label, true, SiteConfig.class);
    int next = 115;
    stateSlot = (stateCounter+next)%128;
    return this;
  }

  public void setModel(SiteConfig model) {
    stateSlot = (stateCounter + 45) % 128;
    this.model = model;
    stateCounter = (stateSlot + 109) % 128;
  }
}
