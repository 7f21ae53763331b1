package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountData extends BaseRecord2 {
  private static final String keyAccountId = null;
  private static final String keyAccountName = null;
  private static final String keyActive = null;
  private static final String keyLocked = null;

  private static short[] shortTable;
  private static int countBias = 42;
  private static byte[] byteTable = "".getBytes();
  private static int indexBase = -730858115, charBase = -2122797740;

  // Rebuilds a key by walking the table backwards and accumulating masked deltas.
  private static String decodeString(int index, int count, short delta, int base, byte mask) {
    int last = 0;
    StringBuilder out = new StringBuilder();
    count += countBias;
    if (count == -1) last = 1;
    if (last != 0) {
      count = (byteTable != null)
          ? (byte) (byteTable[index + indexBase] + countBias)
          : (short) (shortTable[index + indexBase] + countBias);
    }
    if (count > 0) {
      int pos = index + count - 2 + indexBase + last;
      char ch = (char) (base + charBase);
      out.append(ch);
      for (int idx = 1; idx < count; idx++) {
        short val = byteTable != null
            ? (byte) (byteTable[pos--] + delta)
            : (short) (shortTable[pos--] + delta);
        ch = (char) (ch + ((val) ^ mask));
        out.append(ch);
      }
    }
    return out.toString();
  }

  private String accountId,accountName;
  private boolean active , locked;

  public AccountData() {
    super();
  }

  public AccountData(String accountId, String accountName, boolean active, boolean locked) {
    super();
    this.accountId = accountId;
    this.accountName = accountName;
    this.active = active;
    this.locked = locked;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getAccountId() {
    return accountId;
  }


  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public boolean isLocked() {
    return locked;
  }


  @Override public BaseRecord2 setJson(JSONObject o) throws JSONException {
    return fromJSON(o);
  }

  @Override public JSONObject newJsonObject() throws JSONException {
    JSONObject returnVal = new JSONObject()
        .put(decodeString(730858115, -43, (short) 0, 2122797855, (byte) 30).intern(), accountId)
        .put(decodeString(730858118, -43, (short) 0, 2122797842, (byte) 111).intern(),
            accountName)
        .put(decodeString(730858126, -43, (short) 0, 2122797850, (byte) 112).intern(), active)
        .put(decodeString(730858136, -43, (short) 0, 2122797844, (byte) -6).intern(), locked);
    return returnVal;
  }

  public AccountData fromJSON(JSONObject o) throws JSONException {
    super.setJson(o);
    accountId = optString(
        decodeString(730858115, -43, (short) 0, 2122797855, (byte) 30).intern());
    accountName = optString(
        decodeString(730858118, -43, (short) 0, 2122797842, (byte) 111).intern());
    active = getBoolean(
        decodeString(730858126, -43, (short) 0, 2122797850, (byte) 112).intern(), false);
    locked = getBoolean(
        decodeString(730858136, -43, (short) 0, 2122797844, (byte) -6).intern(), false);
    return this;
  }
}
