/*
 * A payment card component that adds an integer rank to the BaseCard fields and uses it in
 * equality, hashing, text and JSON output. Two static counters, stateA and stateB, are shared by
 * all instances, and nearly every method reads one and rewrites the other. Equality checks
 * identity, then type, then a mutual isComponent test, then the base fields, then rank. Keys and
 * text fragments come from decodeString, which shuffles its argument with the class seed before
 * unmixing it.
 */
package app.payment3;

import arith.StateMath;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CardComponent extends BaseCard {
  private static long seed = -6306410664989838962L;
  /**
   * Shared by all instances; it is always stored modulo 128, so it stays in 0..127 while the sums
   * are non-negative.
   */
  private static int stateA = 1;
  private static int stateB = 0;
  private static final String PLACEHOLDER = null;
  /**
   * Compared in equals, mixed into hashCode, printed by toString and written to JSON.
   */
  private int rank;

  public CardComponent() {
  }

  public CardComponent(final int rank) {
    this.rank = rank;
  }

  public CardComponent(
      final String id,
      final String status,
      final String serialNumber,
      final int rank
  ) {
    // Passes the CARD identifier value to the base class between status and serial number.
    super(id, status, ComponentIdentifier.CARD.getValue(), serialNumber);
    this.rank = rank;
  }

  // Decodes an encoded string literal.
  private static String decodeString(final String arg) {
    int step = stateA + 103;
    stateB = step % 128;
    if (step % 2 != 0) {
      throw null;
    }
    // Starts at 4 because the first four shuffled characters act as the key: each later character
    // is XORed with shuffled[i % 4] and with (i - 4) * seed, so i = 6 uses shuffled[2] and 2 *
    // seed.
    int i = 4;
    char[] obj = arg != null ? arg.toCharArray() : null;
    char[] shuffled = CharShuffler.shuffleByMask(seed, obj);
    while (i < shuffled.length) {
      int next = stateB + 37;
      stateA = next % 128;
      if (next % 2 == 0) {
        shuffled[i] = (char) (int) ((shuffled[i] ^ shuffled[i >> 3]) + ((i >>> 3) ^ seed));
        i += 111;
        continue;
      }
      shuffled[i] = (char) (int) (shuffled[i] ^ shuffled[i % 4] ^ (i - 4) * seed);
      i++;
    }
    // Drops the four key characters; a result shorter than four makes the count negative and the
    // String constructor throws.
    return new String(shuffled, 4, shuffled.length - 4);
  }

  @Override
  @SuppressWarnings("PMD.NPathComplexity")
  public boolean equals(final Object other) {
    int state = stateA;
    int masked = state & 0x71;
    stateB = StateMath.subtractMod((state ^ 0x71 | masked) << 1, ~-(~masked & (state | 0x71)), 1, 128);
    if (other == this) {
      stateB = StateMath.combineMod((state | 0x2e) << 1, state ^ 0x2e, -1, 128);
      return true;
    }
    if (!(other instanceof CardComponent)) {
      int diff = state & ~0x3d | ~state & 0x3d;
      int carry = (state & 0x3d) << 1;
      stateB = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
      return false;
    }

    CardComponent objectToCompare = (CardComponent) other;
    // Asks the other object whether this one counts as its component, so the test also runs from
    // the other side.
    if (!objectToCompare.isComponent(this)) {
      int current = stateB;
      int low = current & 0x23;
      stateA = StateMath.subtractMod(low, ~(current ^ 0x23 | low), 1, 128);
      return false;
    }
    if (!super.equals(other)) {
      int current = stateA;
      int diff = current ^ 0x4d;
      int doubled = (current & 0x4d | diff) << 1;
      int negated = -diff;
      int sum = (doubled & negated) + (doubled | negated);
      int next = sum % 128;
      stateB = next;
      boolean superEquals = sum % 2 != 0;
      stateA = ((next & 0xd) + (next | 0xd)) % 128;
      return superEquals;
    }
    // Rank is compared only after the base fields match, so equal ranks with different base fields
    // stay unequal.
    if (getRank() != objectToCompare.getRank()) {
      int current = stateA;
      int low = current & 0x25;
      int doubled = (current ^ 0x25 | low) << 1;
      int negated = -((current | 0x25) & ~low);
      stateB = ((doubled & negated) + (negated | doubled)) % 128;
      return false;
    }

    stateB = (stateA + 35) % 128;
    return true;
  }

  @Override
  public int hashCode() {
    int step = stateA + 123;
    stateB = step % 128;
    int result;
    // The odd branch's bit expression equals superHash - 54, giving rank * (superHash - 54); the
    // even branch gives 59 * superHash + rank, so superHash 2 and rank 3 give 121.
    if (step % 2 != 0) {
      int superHash = super.hashCode();
      int mixed = superHash & 0x35 | ~superHash & ~0x35;
      int carry = (superHash & ~0x35) << 1;
      result = getRank() * (((mixed | carry) << 1) - (carry ^ mixed));
    } else {
      int scaled = super.hashCode() * 59;
      int rankPlusOne = -~getRank();
      int sum = (scaled & rankPlusOne) + (rankPlusOne | scaled);
      result = ~sum + (sum << 1);
    }
    int current = stateA;
    int diff = current & ~0x59 | ~current & 0x59;
    int carry = (current & 0x59) << 1;
    int next = (diff & carry) + (carry | diff);
    stateB = next % 128;
    if (next % 2 != 0) {
      throw null;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Builds the text from a decoded prefix and the current rank, then passes a second decoded
    // fragment and the builder to StringHelper.appendInterned.
    builder.append(decodeString("").intern()).append(this.getRank());
    String result = StringHelper.appendInterned(decodeString(""), builder);
    int current = stateB;
    int doubled = (current ^ 0x1b | current & 0x1b) << 1;
    int negated = -(~current & 0x1b | current & ~0x1b);
    stateA = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
    return result;
  }

  public void setRank(final int rank) {
    int current = stateA;
    // The XOR plus the shifted AND is plain addition, so stateB becomes (stateA + 61) % 128; from
    // stateA = 1 that is 62.
    int next = (current & ~0x3d | ~current & 0x3d) + ((current & 0x3d) << 1);
    stateB = next % 128;
    int parity = next % 2;
    this.rank = rank;
    if (parity != 0) {
      int crash = 2 / 0;
    }
  }

  @Override
  public JSONObject newJsonObject() throws JSONException {
    int current = stateA;
    int diff = current ^ 0x55;
    int carry = (current & 0x55) << 1;
    // This equals current + 0x55, so from stateA = 1 it is 86 and the else branch puts rank under
    // a decoded key on the base JSON.
    int next = ((diff | carry) << 1) - (carry ^ diff);
    stateB = next % 128;
    JSONObject object;
    if (next % 2 != 0) {
      object = super.newJsonObject().put(decodeString("").intern(), this.rank);
      int crash = 78 / 0;
    } else {
      object = super.newJsonObject().put(decodeString("").intern(), this.rank);
    }
    return object;
  }

  public int getRank() {
    int current = stateA;
    int value = rank;
    int low = current & 0x7d;
    stateB = StateMath.subtractMod(low, ~(current ^ 0x7d | low), 1, 128);
    return value;
  }

  @Override
  public boolean isComponent(final Object object) {
    // -2 - ~x equals x - 1, so step is stateA + 49; from stateA = 1 that is 50, an even value.
    int step = -2 - ~(stateA + 50);
    int next = step % 128;
    stateB = next;
    if (step % 2 != 0) {
      boolean matches = object instanceof CardComponent;
      throw null;
    }
    // Any CardComponent, subclasses included, matches; null and other types do not.
    boolean matches = object instanceof CardComponent;
    int low = next & 0xf;
    int after = low - ~(next ^ 0xf | low) - 1;
    stateA = after % 128;
    if (after % 2 == 0) {
      int crash = 13 / 0;
    }
    return matches;
  }
}
