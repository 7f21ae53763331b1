/*
 * Holds a card's label, scheme, token and, optionally, its number, CVV and expiry, and builds Card
 * objects from text produced by a private static decoding routine. Each of the three create
 * methods branches on the scheme field and passes the interned decoded string to Card.parse.
 * clearSensitive drops the number and CVV but keeps every other field. The static flags, shift and
 * lookup table are shared by all instances and are read again on every decode call.
 */
package app.payment3;

import app.payment2.CardScheme;

public class CardProfile {
    /**
     * Selects the input that decodeText reads: useBytes is tested first, so the char input is used
     * only when useBytes is false, and the int codes only when both flags are false.
     */
    private static boolean useChars = true;
    private static boolean useBytes = true;
    /**
     * Subtracted from each looked-up table entry before the result is narrowed to a char.
     */
    private static int shift = 72;
    private static char[] table = {};
    String cvv;
    String expiry;
    String label;
    String number;
    CardScheme type;
    String token;

    public CardProfile() {
    }

    /**
     * Number, CVV, expiry and token stay null until their setters run.
     */
    public CardProfile(String label, CardScheme type) {
        this.label = label;
        this.type = type;
    }

    public CardProfile(String label, CardScheme type, String token) {
        this.label = label;
        this.type = type;
        this.token = token;
    }

    // Maps each input element, read from last to first, through the lookup table and subtracts the shift
    private static String decodeText(int offset, String bytesText, int[] codes, String charsText) {
        try {
            char[] chars = charsText != null ? charsText.toCharArray() : null;
            // Only the input chosen by the flags is dereferenced later, so callers may pass null
            // for the others.
            byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;
            char[] lookup = table;
            int delta = shift;
            if (useBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                // Output is reversed: with length 3, result[0] comes from bytes[2] and result[2]
                // from bytes[0].
                for (int i = 0; i < length; i++) {
                    // Java bytes are signed, so the offset is added here to move them toward
                    // non-negative indices: a byte of 0 with offset 127 reads lookup[127], while
                    // the char and code paths subtract the offset instead.
                    result[i] = (char) (lookup[bytes[length - 1 - i] + offset] - delta);
                }
                return new String(result);
            }
            if (useChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (lookup[chars[length - 1 - i] - offset] - delta);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (lookup[codes[length - 1 - i] - offset] - delta);
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCvv() {
        return this.cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpiry() {
        return this.expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public Card createCard() {
        // The scheme is compared by reference, so a null type matches neither test and reaches the
        // final branch.
        if (getType() == CardScheme.VISA) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        if (getType() == CardScheme.VTS) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        return Card.parse(decodeText(127, "", null, null).intern());
    }

    /**
     * Expiry, label, token and scheme are left untouched.
     */
    public void clearSensitive() {
        this.number = null;
        this.cvv = null;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public CardScheme getType() {
        return this.type;
    }

    public void setType(CardScheme type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public Card createTokenCard() {
        if (getType() == CardScheme.VISA) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        if (getType() == CardScheme.VTS) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        return Card.parse(decodeText(127, "", null, null).intern());
    }

    public Card createWalletCard() {
        if (getType() == CardScheme.VISA) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        if (getType() == CardScheme.VTS) {
            return Card.parse(decodeText(127, "", null, null).intern());
        }
        return Card.parse(decodeText(127, "", null, null).intern());
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is rethrown as-is; the method never
        // returns normally, and its RuntimeException return type lets callers write "throw
        // sneakyThrow(...)" to end a branch.
        throw (T) thrown;
    }
}
