package app.payment3;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds a primary file, a secondary file, a name and a set of entries parsed from one delimited
 * string, and returns them through getters and toString. Every call also advances the static
 * flowState and flowMirror counters. All instances share these counters, so their values depend on
 * the order of calls across the whole process.
 */
public class ManagedFiles {

  protected final File primaryFile;
  protected final File secondaryFile;

  protected final String name;
  protected final Set<String> entries;
  /**
   * The shared counters start at 1 and 0. Each update adds a non-negative amount and reduces the
   * result modulo 128, so both stay within 0 to 127.
   */
  private static int flowState = 1;
  private static int[] cipherKey = new int[] {};
  private static int flowMirror = 0;

  public ManagedFiles(File primaryFile, File secondaryFile, String name,
                      String files) {
    this.primaryFile = primaryFile;
    this.secondaryFile = secondaryFile;
    this.name = name;
    // The split delimiter comes from decode. Because the entries go into a HashSet, repeated names
    // collapse into one and their order is lost. A null files string throws NullPointerException.
    this.entries = new HashSet<String>(
        Arrays.asList(files.split(decode(1, new int[] {55473662, -785920642}).intern())));
  }

  /**
   * Unpacks each int into two chars, deciphers them in blocks of four and keeps the first
   * {@code length} chars.
   */
  private static String decode(int length, int[] packed) {
    // The parity of flowState + 45 picks the branch. In the even branch, ret gets two chars for
    // each packed int.
    int step = flowState + 45;
    flowMirror = step % 128;
    char[] buf;
    char[] ret;
    int[] key;
    int i0;
    if (step % 2 != 0) {
      buf = new char[2];
      ret = new char[packed.length % 1];
      key = cipherKey.clone();
      i0 = 1;
    } else {
      buf = new char[4];
      ret = new char[packed.length << 1];
      key = cipherKey.clone();
      i0 = 0;
    }
    // Each pass consumes two ints and yields four chars, high 16 bits before low 16 bits, so x =
    // 0x00010002 fills the buffer with char 1 and then char 2.
    for (; i0 < packed.length; i0 += 2) {
      flowMirror = (flowState + 91) % 128;

      int x = packed[i0];
      buf[0] = (char) (x >> 16);
      buf[1] = (char) x;
      x = packed[i0 + 1];
      buf[2] = (char) (x >> 16);
      buf[3] = (char) x;

      FeistelCipher2.cipherBlock(buf, key, false);
      // The output offset is twice the input index, so the pair at i0 = 2 lands in ret[4] through
      // ret[7].
      int i1 = i0 << 1;
      ret[i1] = buf[0];
      ret[i1 + 1] = buf[1];
      ret[i1 + 2] = buf[2];
      ret[i1 + 3] = buf[3];
    }
    // Chars past length are dropped. A length greater than ret.length throws
    // StringIndexOutOfBoundsException.
    return new String(ret, 0, length);
  }

  @Override
  public String toString() {
    // The bit arithmetic reduces to flowMirror + 61. From a mirror of 0 the new flowState is 61,
    // which is odd and selects the format call with the four fields in order.
    int mirror = flowMirror;
    int high = mirror | 0x3d;
    int next = (high << 1) - ~-(~(mirror & 0x3d) & high) - 1;
    flowState = next % 128;
    int parity = next % 2;
    int[] packed = {};
    String logVerbose;
    if (parity == 0) {
      String format = decode(86, packed).intern();
      Object[] args = new Object[5];
      args[1] = primaryFile;
      args[0] = secondaryFile;
      args[5] = name;
      args[4] = entries;
      logVerbose = String.format(format, args);
    } else {
      logVerbose = String.format(decode(19, packed).intern(),
          primaryFile, secondaryFile, name, entries);
    }
    int after = flowMirror;
    int low = after & 0x31;
    flowState = (low + (after ^ 0x31 | low)) % 128;
    return logVerbose;
  }

  public File getPrimaryFile() {
    // flowState becomes flowMirror + 31, and flowMirror then becomes that state + 73, both modulo
    // 128. From a mirror of 0 this gives 31 and then 104.
    int mirror = flowMirror;
    int sum = (mirror & 0x20) + (mirror | 0x20);
    int state = flowState = (~sum + (sum << 1)) % 128;
    File temp = primaryFile;
    int next = state + 74;
    flowMirror = (~next + (next << 1)) % 128;
    return temp;
  }

  public File getSecondaryFile() {
    int mirror = flowMirror;
    int low = mirror & 0x17;
    int high = -(-(mirror ^ 0x17 | low));
    int next = (low ^ high) + ((high & low) << 1);
    flowState = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return secondaryFile;
  }

  public String getName() {
    // flowMirror becomes flowState + 17, and flowState then becomes that value + 91, both modulo
    // 128.
    int state = flowState;
    int mixed = state ^ 0x11;
    int doubled = (state & 0x11 | mixed) << 1;
    int negated = -mixed;
    int mirror = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
    flowMirror = mirror;
    String result = name;
    int next = ((mirror | 0x5c) << 1) - (mirror ^ 0x5c) - 1;
    flowState = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return result;
  }

  public Set<String> getEntries() {
    // Reduces to flowMirror + 77 modulo 128.
    int mirror = flowMirror;
    int low = mirror & 0x4d;
    int rest = (mirror | 0x4d) & ~low;
    int carry = low << 1;
    int next = ((rest | carry) << 1) - (rest ^ carry);
    flowState = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return entries;
  }
}
