/*
 * Keeps one shared instance that reports whether a payment record's looked-up code differs from a
 * fixed decoded value, and that returns Payload.INITIAL as its value. getInstance creates the
 * instance on its first call and rebinds its source on every call, so all callers share one object
 * whose source is the record passed most recently. isSupported reads that source, so getInstance
 * must have set it first. Two static counters are advanced mod 128 by most methods, and their
 * values pick between branches.
 */
package app.payment3;

import com.snappydb.SnappydbException;

public final class AccountStateProvider extends BaseSession2 {

    public static final String token = null;
    private static int flowState;
    /**
     * Mixed into each decoded char; only its low 16 bits survive the cast to char.
     */
    private static long xorKey = -6417997588033891525L;
    private static int flowCounter = 1;
    /**
     * Shared instance, created only on the first getInstance call and reused afterwards.
     */
    private static AccountStateProvider instance;
    /**
     * Record whose id isSupported looks up; replaced on each getInstance call.
     */
    private PaymentRecord3 source;

    public static AccountStateProvider getInstance(PaymentRecord3 pc) {
        int sum = flowCounter + 103;
        flowState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        // Only the first call constructs the instance; later calls reuse it.
        if (instance == null) {
            instance = new AccountStateProvider();
            flowState = (flowCounter + 23) % 128;
        }
        // The source is rebound even when the instance already exists, so an earlier caller's
        // record is replaced.
        instance.setSource(pc);
        return instance;
    }

    // Decodes an obfuscated string: each char is XORed with its index times the first char and the key
    private static String decodeSecret(String string) {
        char[] charArray = null;
        if (string != null) {
            int sum = flowCounter + 25;
            flowState = sum % 128;
            if (sum % 2 != 0) {
                charArray = string.toCharArray();
                int crash = 17 / 0;
            } else {
                charArray = string.toCharArray();
            }
            flowCounter = (flowState + 111) % 128;
        }
        // The first char is only a multiplier seed and is left out of the result, so the output is
        // one char shorter than the input and the input needs at least one char.
        char first = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i = 1;
        while (i < charArray.length) {
            int step = flowState + 95;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                cArr[i] = (char) (int) (charArray[i] & i * first & xorKey);
                i += 34;
                continue;
            }
            // For i = 1 the output char at index 0 is input[1] XOR first XOR the low 16 bits of
            // xorKey; each later index uses i times first instead.
            cArr[i - 1] = (char) (int) (charArray[i] ^ i * first ^ xorKey);
            i++;
        }
        return new String(cArr);
    }

    public void setSource(PaymentRecord3 pc) {
        int state = flowState;
        int sum = state + 65;
        flowCounter = sum % 128;
        int parity = sum % 2;
        this.source = pc;
        if (parity == 0) {
            throw null;
        }
        state += 113;
        flowCounter = state % 128;
    }

    @Override
    public boolean isSupported() {
        boolean registered = false;
        NamedCodeGroup ra;
        try {
            // A storage or lookup failure counts as unsupported and returns false.
            ra = baPaymentContact.getLookupProvider().lookup(source.getId());
        } catch (SnappydbException | LookupException e) {
            return registered;
        }
        // True only when the looked-up code differs, ignoring case, from the decoded constant; an
        // equal code gives false.
        if (!ra.getCode().equalsIgnoreCase(decodeSecret("\uc109\ud274\u916f\u5066\u1759").intern())) {
            flowCounter = (flowState + 71) % 128;
            registered = true;
        } else {
            flowState = (flowCounter + 95) % 128;
        }
        return registered;
    }

    @Override
    public Object getValue() {
        flowCounter = (flowState + 41) % 128;
        // The value is always the default state, so getValue and getDefaultState agree.
        Payload payload = getDefaultState();
        int sum = flowState + 71;
        flowCounter = sum % 128;
        if (sum % 2 == 0) {
            int crash = 75 / 0;
        }
        return payload;
    }

    /**
     * Always returns Payload.INITIAL; getState returns the same value.
     */
    public Payload getDefaultState() {
        flowCounter = (flowState + 79) % 128;
        Payload payload = Payload.INITIAL;
        flowState = (flowCounter + 3) % 128;
        return payload;
    }
}
