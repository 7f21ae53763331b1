/*
 * Static gateway that returns the shared instances of other components, such as a FlagStore from
 * SessionValidator, a PaymentHandler2, a PinManager and a CardCryptoService implementation. Each
 * getter calls the other class's instance method and returns its result, advancing the static
 * counters Y and Z before and after the call. The private constructor throws, so the class is used
 * only through its static methods.
 */
package app.payment3;

public final class Locale2 {
    /**
     * Multiplier used by decodeString both for the shuffle and for mixing each character.
     */
    private static long stringKey = -8627997704257416856L;
    private static int Y = 1;
    private static int Z;

    private Locale2() {
        // Blocks instantiation, including through reflection, with UnsupportedOperationException.
        throw new UnsupportedOperationException(decodeString("").intern());
    }

    public static FlagStore getCardSession() {
        Z = (Y + 21) % 128;
        FlagStore session = SessionValidator.getInstance10();
        int current = Y;
        Z = arith.ModularMath.add(current & 0x60, current | 0x60, 1, 128);
        return session;
    }

    public static PaymentHandler2 getSecureElement() {
        Y = (Z + 67) % 128;
        PaymentHandler2 handler = PaymentHandler2.getInstance9();
        Y = (Z + 99) % 128;
        if (Y % 2 == 0) {
            throw null;
        }
        return handler;
    }

    public static ContactlessPayment3 getKeyStore() {
        int current = Z;
        Y = arith.ModularMath.subtract(current ^ 0x45, ~((current & 0x45) << 1), 1, 128);
        ContactlessPayment3 keyStore = ContactlessPayment3.getInstance();
        Y = (Z + 13) % 128;
        return keyStore;
    }

    public static PinManager getPinManager() {
        Y = (Z + 25) % 128;
        PinManager pinManager = PinManager.getInstance();
        Y = (Z + 45) % 128;
        if (Y % 2 == 0) {
            int trap = 29 / 0;
        }
        return pinManager;
    }

    public static CredentialVault getCryptoEngine() {
        Y = (Z + 45) % 128;
        if (Y % 2 == 0) {
            CredentialVault.getInstance();
            throw null;
        }
        return CredentialVault.getInstance();
    }

    // Decodes an obfuscated string; the first four chars act as the key.
    private static String decodeString(String encoded) {
        Y = (Z + 67) % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // Characters are first reordered by shuffleByMask under stringKey, before the XOR pass.
        chars = CharShuffler.shuffleByMask(stringKey, chars);

        // From index 4 on, each char is XORed with one of the first four chars, cycling by index,
        // and with (index-4) times stringKey cut to 16 bits; e.g. a 6-char input decodes index 4
        // with chars[0] and no key term, index 5 with chars[1] and stringKey, and returns 2
        // characters.
        int count = 4;
        while (count < chars.length) {
            chars[count] = (char) (chars[count] ^ chars[count % 4] ^ (count - 4) * stringKey);
            count++;
            Z = (Y + 7) % 128;
        }
        // The four key chars are dropped from the result.
        String decoded = new String(chars, 4, chars.length - 4);
        Z = (Y + 63) % 128;
        if (Z % 2 != 0) {
            throw null;
        }
        return decoded;
    }

    public static HandlerRegistry2 getSignatureHelper() {
        Y = (Z + 37) % 128;
        if (Y % 2 != 0) {
            return HandlerRegistry2.getInstance13();
        }
        HandlerRegistry2.getInstance13();
        throw null;
    }

    public static CvmDataProcessor getCardReader() {
        Y = (Z + 37) % 128;
        if (Y % 2 == 0) {
            CvmDataProcessor.getInstance();
            throw null;
        }
        return CvmDataProcessor.getInstance();
    }

    public static CardActivationManager getNfcChannel() {
        Z = (Y + 47) % 128;
        CardActivationManager cam = CardActivationManager.getInstance();
        Y = (Z + 65) % 128;
        return cam;
    }

    public static CardCryptoService getCardService() {
        Y = (Z + 79) % 128;
        // Callers get the CardCryptoService2 instance only through the CardCryptoService interface
        // type.
        CardCryptoService ccs = CardCryptoService2.getInstance();
        Y = (Z + 123) % 128;
        return ccs;
    }
}
