package app.payment3;

import okhttp3.CertificatePinner;

/**
 * Factory for creating the client's {@link CertificatePinner} from three encoded host/pin pairs.
 *
 * <p>All configuration strings are stored in obfuscated (scrambled) form and are deobfuscated
 * at runtime via {@link #deobfuscateString(String)}.
 */
public final class ConfigFactory {

    // XOR key used for de-obfuscating configuration strings.
    private static long xorKey = -8822544634473784843L;

    /** Private constructor. This class cannot be instantiated. */
    private ConfigFactory() {

        throw new UnsupportedOperationException(deobfuscateString(
                          "").intern());
    }

    /**
     * Creates and returns the {@link CertificatePinner}.
     *
     * @return the populated {@link CertificatePinner}.
     */
    public static CertificatePinner buildConfig() {

        return
                new CertificatePinner
                    .Builder()
                        .add(
                              setting("host.1") != null ? setting("host.1") : deobfuscateString(
                                  "").intern()
                            , setting("pin.1") != null ? setting("pin.1") : deobfuscateString(
                                  "").intern()
                            )
                        .add(
                              setting("host.2") != null ? setting("host.2") : deobfuscateString(
                                  "").intern()
                            , setting("pin.2") != null ? setting("pin.2") : deobfuscateString(
                                  "").intern()
                              )
                        .add(
                              setting("host.3") != null ? setting("host.3") : deobfuscateString(
                                  "").intern()
                            , setting("pin.3") != null ? setting("pin.3") : deobfuscateString(
                                  "").intern()
                              )
                        .build();

    }

    /**
     * The host pattern or pin of pair n (host.n, pin.n) for this machine's engine server, given as the setting
     * stringtable.ConfigFactory.host.n / .pin.n; null when unset, and the hidden value is then decoded.
     */
    private static String setting(String name) {
        return System.getProperty("stringtable.ConfigFactory." + name);
    }

    /**
     * De-obfuscates a string by applying an XOR mask-shuffle operation.
     *
     * @param str the obfuscated string.
     * @return the plain text string.
     */
    private static String deobfuscateString(String str) {
      char[] data = str != null ? str.toCharArray() : null;
      char[] processed = (CharShuffler.shuffleByMask(xorKey, data));
      for (int i = 4; i < processed.length; i++) {
        char keyChar = (char) (xorKey * (i - 4));
        processed[i] ^= processed[i % 4]^keyChar;
      }

      return new String(processed, 4, (processed.length) - 4);
  }
}
