/*
 * Keeps process-wide payment state in static fields: the card profile, the current verification
 * item, transaction data, three byte arrays and the ready, enabled and fetching flags, with plain
 * getters and setters and reset to clear them. loadCard returns the stored card or, when none is
 * stored, pulls card bytes from CardProviders, hands them to load with the caller's context and
 * calls itself again, using fetching to end a second pass that still finds no card. Most accessors
 * also advance two static counters, index and mark, modulo 128. decodeString builds exception text
 * with TeaCipher and the four key characters set in the static initializer.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import com.cysafen.cbp.wallet.common.model.TransactionData;

public final class PaymentContext {

    /**
     * Returned by loadCard as soon as it is non-null; set through setCard and cleared by reset.
     */
    private static CardProfile card;

    private static VerificationItem currentSession;
    /**
     * fetching marks that loadCard has already asked the provider once; enabled is the one flag
     * reset leaves untouched.
     */
    private static boolean ready, enabled, fetching;
    /**
     * snapshot is stored as a copy, while primary and secondary are stored and returned as the
     * same array references.
     */
    private static byte[] primary, secondary, snapshot;
    private static TransactionData transaction;
    /**
     * Key words for TeaCipher.decryptPairs, passed in the order D, B, A, C.
     */
    private static char keyCharA, keyCharB, keyCharC, keyCharD;
    /**
     * Counters updated by most accessors and kept in 0..127 by modulo 128.
     */
    private static int index = 1, mark = 0;
    protected static final String label = null;

    static {
        // Setting the key characters here guarantees they are in place before decodeString can
        // first run.
        initKeyChars();
        ready = false;
        enabled = false;
        fetching = false;
        int i6 = index + 63;
        mark = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
    }

    private PaymentContext() {
    }

    public static byte[] getPrimary() {
        int i6 = index + 9;
        int i3 = i6 % 128;
        mark = i3;
        byte[] primary;
        if (i6 % 2 != 0) {
            primary = PaymentContext.primary;
            int i10 = 37 / 0;
        } else {
            primary = PaymentContext.primary;
        }
        i3 += 123;
        index = i3 % 128;
        return primary;
    }

    public static byte[] getSecondary() {
        index = (mark + 31) % 128;
        byte[] secondary = PaymentContext.secondary;
        return secondary;
    }

    public static TransactionData getTransaction() {
        int i6 = mark;
        TransactionData transaction = PaymentContext.transaction;
        index = (i6 + 73) % 128;
        int i3 = index + 45;
        mark = i3 % 128;
        if (i3 % 2 != 0) {
            int i10 = 34 / 0;
        }
        return transaction;
    }

    public static void initKeyChars() {
        keyCharA = '\u44b8';
        keyCharB = '\ue7bd';
        keyCharC = '\u9f5b';
        keyCharD = '\u45a4';
    }

    public static void setCurrentSession(VerificationItem verificationItem) {
        int i6 = mark;
        int i7 = (i6 + 87) % 128;
        index = i7;
        if (i7 % 2 == 0) {
            currentSession = verificationItem;
            throw null;
        }
        currentSession = verificationItem;
    }

    public static void setPrimary(byte[] bArr) {
        int i6 = index;
        mark = (i6 + 125) % 128;
        primary = bArr;
        if ((i6 + 125) % 2 != 0) {
            int i12 = 34 / 0;
        }
        int i10 = mark;
        int i11 = i10 + 13;
        index = i11 % 128;
        if (i11 % 2 == 0) {
            int i12 = 75 / 0;
        }
    }

    /**
     * Never returns null: an absent snapshot becomes a new empty array, while a stored one is
     * returned as the same array.
     */
    public static byte[] getSnapshot() {
        int i6 = (index + 95) % 128;
        mark = i6;
        byte[] bArr = snapshot;
        if (bArr != null) {
            return bArr;
        }
        index = (i6 + 49) % 128;
        return new byte[0];
    }

    public static VerificationItem getCurrentSession() {
        int i6 = mark = (index + 7) % 128;
        VerificationItem verificationItem = currentSession;
        index = (i6 + 123) % 128;
        return verificationItem;
    }

    /**
     * Recursion goes at most one level deep: the second call either finds a card and returns it or
     * throws because fetching is still set.
     */
    public static CardProfile loadCard(CardLoadContext cardLoadContext) throws ModelException {
        CardProfile cardProfile2 = card;
        if (cardProfile2 == null) {
            mark = (index + 49) % 128;
            // A second pass without a card means loading did not produce one
            if (fetching) {
                fetching = false;
                throw new ModelException(decodeString("").intern());
            }
            // Set before contacting the provider so the recursive call can tell it is the second
            // pass.
            fetching = true;
            byte[] cardData = CardProviders.getInstance().getCardData();
            // Null or empty card data throws while fetching is still true, so the next loadCard
            // call without a card throws at once and clears the flag.
            if (cardData == null || cardData.length == 0) {
                throw new ModelException(decodeString("").intern());
            }
            CardProviders.getInstance().load(cardData, cardLoadContext);
            return loadCard(cardLoadContext);
        } else {
            // A found card clears fetching so later loads start fresh.
            fetching = false;
            int i6 = mark;
            int i7 = i6 + 113;
            index = i7 % 128;
            if (i7 % 2 == 0) {
                int i10 = 11 / 0;
            }
            return cardProfile2;
        }
    }

    public static void setSecondary(byte[] bArr) {
        int i6 = mark;
        int i7 = i6 + 79;
        index = i7 % 128;
        secondary = bArr;
        if (i7 % 2 == 0) {
            throw null;
        }
        i6 += 113;
        index = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    // Decodes an encoded string constant two characters at a time
    private static String decodeString(String str) {
        mark = (index + 15) % 128;
        char[] charArray = str != null ? str.toCharArray() : null;
        // A null str leaves charArray null and the length read here throws NullPointerException.
        char[] cArr = new char[charArray.length];
        char[] cArr2 = new char[2];
        int i6 = 0;
        // Each pass reads index i6 + 1, so the input length must be even.
        while (i6 < charArray.length) {
            index = (mark + 45) % 128;
            cArr2[0] = charArray[i6];
            int i3 = i6 + 1;
            cArr2[1] = charArray[i3];
            // decryptPairs works in place on the two-character buffer, whose result is copied back
            // to the same positions.
            TeaCipher.decryptPairs(cArr2, keyCharD, keyCharB, keyCharA, keyCharC);
            cArr[i6] = cArr2[0];
            cArr[i3] = cArr2[1];
            i6 += 2;
            index = (mark + 107) % 128;
        }
        // The first decoded character is a length prefix: decoded characters [3, 'a', 'b', 'c']
        // give the string "abc".
        return new String(cArr, 1, (int) cArr[0]);
    }

    /**
     * Clears every stored object and flag except enabled; the key characters stay as set by the
     * static initializer.
     */
    public static void reset() {
        int i6 = mark;
        card = null;
        currentSession = null;
        ready = false;
        primary = null;
        transaction = null;
        secondary = null;
        snapshot = null;
        fetching = false;
        index = (i6 + 83) % 128;
    }

    public static void setCard(CardProfile cardProfile) {
        int i6 = index;
        int i7 = i6 + 115;
        mark = i7 % 128;
        card = cardProfile;
        if (i7 % 2 != 0) {
            throw null;
        }
        i6 += 41;
        mark = i6 % 128;
        if (i6 % 2 != 0) {
            int i10 = 62 / 0;
        }
    }

    public static void setTransaction(TransactionData transactionData) {
        int i6 = mark = (index + 55) % 128;
        transaction = transactionData;
        int i3 = i6 + 95;
        index = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    public static void setEnabled(boolean z6) {
        int i6 = index + 109;
        mark = i6 % 128;
        enabled = z6;
        if (i6 % 2 != 0) {
            int i10 = 55 / 0;
        }
        int i3 = mark + 61;
        index = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Cloning keeps later edits to the caller's array out of the stored snapshot; a null argument
     * throws NullPointerException.
     */
    public static void setSnapshot(byte[] bArr) {
        int i6 = index;
        mark = (i6 + 63) % 128;
        snapshot = (byte[]) bArr.clone();
        int i3 = mark + 83;
        index = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * True exactly when a verification item has been stored and not cleared by reset or a null
     * set.
     */
    public static boolean hasCurrentSession() {
        int i6 = index;
        int i3 = i6 + 35;
        mark = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        boolean z6;
        if (currentSession != null) {
            i6 += 65;
            mark = i6 % 128;
            z6 = true;
        } else {
            z6 = false;
        }
        int i10 = mark + 9;
        index = i10 % 128;
        if (i10 % 2 == 0) {
            throw null;
        }
        return z6;
    }

    public static boolean isReady() {
        int i6 = (mark + 81) % 128;
        index = i6;
        if (i6 % 2 == 0) {
            throw null;
        }
        return ready;
    }

    public static CardProfile getCard() {
        int i6 = index;
        CardProfile cardProfile = card;
        mark = (i6 + 49) % 128;
        return cardProfile;
    }

    public static void setReady(boolean z6) {
        int i6 = index + 55;
        mark = i6 % 128;
        ready = z6;
        if (i6 % 2 != 0) {
            throw null;
        }
    }

    public static boolean isEnabled() {
        int i6 = (mark + 93) % 128;
        index = i6;
        boolean enabled = PaymentContext.enabled;
        mark = (i6 + 109) % 128;
        return enabled;
    }
}
