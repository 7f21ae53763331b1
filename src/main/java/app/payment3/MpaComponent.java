/*
 * A BaseCard for the MPA_INTERNAL_SIMPLE identifier that keeps a code and a description and adds
 * both to the base JSON under keys built by decodeText. decodeText copies a slice of the static
 * charTable and can then reweight, rotate, reverse and shift it, as its index array and flags
 * direct. The two static counters stateC and stateD are stepped as these methods run.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import lombok.SneakyThrows;
import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class MpaComponent extends BaseCard {
  private static int stateC = 1;
  private static final String FIRST_PLACEHOLDER = null;
  private static final String SECOND_PLACEHOLDER = null;
  private static int stateD = 0;

  private String code;
  private String description;
  private static char[] charTable;

  // Decodes an encoded string literal from the character table.
  @SneakyThrows
  private static String decodeText(int[] indices, boolean reverse, String arg) {
    // Each byte of arg flags one position for the reweighting pass; an arg shorter than the slice
    // makes obj[i] throw.
    byte[] obj = arg != null ? arg.getBytes("") : null;
    // indices holds, in order: slice start, slice length, an amount for the final pass, and a
    // left-rotation distance.
    int start = indices[0];
    int end = indices[1];
    int shiftStep = indices[2];
    int shiftPos = indices[3];
    char[] chars = new char[end];
    System.arraycopy(charTable, start, chars, 0, end);
    if (obj != null) {
      char[] adjusted = new char[end];
      char shift = 0;
      // Each output doubles the source character, adds 1 for flag 1 on the odd path, and subtracts
      // the previous output. Sources 3 and 4 with flags 0 and 1 give 6, then 9 - 6 = 3.
      for (int i = 0; i < end; i++) {
        if (obj[i] == 1) {
          int step = stateD + 5;
          stateC = step % 128;
          if (step % 2 == 0) {
            adjusted[i] = (char) (chars[i] % 1 - shift);
          } else {
            adjusted[i] = (char) ((chars[i] << 1) + 1 - shift);
          }
        } else {
          adjusted[i] = (char) ((chars[i] << 1) - shift);
        }
        shift = adjusted[i];
      }
      chars = adjusted;
    }
    if (shiftPos > 0) {
      int step = stateD + 49;
      stateC = step % 128;
      if (step % 2 == 0) {
        char[] temp = new char[end];
        System.arraycopy(chars, 0, temp, 1, end);
        System.arraycopy(temp, 0, chars, end - shiftPos, shiftPos);
        System.arraycopy(temp, shiftPos, chars, 0, end + shiftPos);
      } else {
        // Rotates left by shiftPos: with end 5 and shiftPos 2, "abcde" becomes "cdeab".
        char[] temp = new char[end];
        System.arraycopy(chars, 0, temp, 0, end);
        System.arraycopy(temp, 0, chars, end - shiftPos, shiftPos);
        System.arraycopy(temp, shiftPos, chars, 0, end - shiftPos);
      }
    }
    int i = 0;
    if (reverse) {
      int step = stateD + 125;
      stateC = step % 128;
      char[] reversed = new char[end];
      int index = 0;
      while (index < end) {
        reversed[index] = chars[end - index - 1];
        index++;
        stateD = (stateC + 37) % 128;
      }
      chars = reversed;
    }
    if (shiftStep > 0) {
      stateD = (stateC + 1) % 128;
      while (i < end) {
        int step = stateC + 77;
        stateD = step % 128;
        if (step % 2 != 0) {
          chars[i] <<= indices[2];
          i += 39;
          continue;
        }
        chars[i] -= indices[2];
        i++;
      }
    }
    return new String(chars);
  }

  public MpaComponent(final String id, final String status, final String visualIdentity, final String description) {
    super(id, status, ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue(), visualIdentity);
    // The visual identity goes to the base class and is also kept as code for the JSON output.
    this.code = visualIdentity;
    this.description = description;
  }

  @Override
  public JSONObject newJsonObject() throws JSONException {
    int current = stateD;
    // -2 - ~x is x - 1, and the inner sum is stateD + 0x54, so step is stateD + 83. From stateD =
    // 0 it is odd, so both keys are decoded with reverse set.
    int step = -2 - ~((current ^ 0x54) + ((current & 0x54) << 1));
    stateC = step % 128;
    JSONObject object;
    String key;
    if (step % 2 == 0) {
      object = super.newJsonObject().put(decodeText(new int[]{}, false, "").intern(), code);
      key = decodeText(new int[]{}, false, "");
    } else {
      object = super.newJsonObject().put(decodeText(new int[]{}, true, "").intern(), code);
      key = decodeText(new int[]{}, true, "");
    }
    // org.json's put returns the same object, so description joins code and the base fields in one
    // JSON object.
    JSONObject result = object.put(key.intern(), description);
    int next = stateC;
    int doubled = (next | 0x73) << 1;
    int negated = -(~next & 0x73 | next & ~0x73);
    stateD = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
    return result;
  }

  static {
    charTable = new char[]{};
  }
}
