/*
 * Holds a flags byte in one shared instance: of creates the instance on first use and overwrites
 * its flags on each call, so every caller sees the latest value. isSupported can return true only
 * when bit 0x02 of the first card-token byte and bit 0x08 of the stored flags are both set.
 * getValue returns the status field through getStatus.
 */
package app.payment3;

/**
 * Singleton that checks a flag bit against the card token.
 */
public class StatusFlags2 extends BaseResult {
    private static int phaseIndex = 1;
    private static int counterIndex;
    private static StatusFlags2 instance;
    private byte flags;
    private PaymentStatus status;

    public static StatusFlags2 of(byte flags) {
        counterIndex = (phaseIndex + 39) % 128;
        if (instance == null) {
            instance = new StatusFlags2();
        }
        instance.setFlags(flags);
        StatusFlags2 result = instance;
        phaseIndex = (counterIndex + 63) % 128;
        return result;
    }

    public PaymentStatus getStatus() {
        int step = phaseIndex + 7;
        int next = step % 128;
        counterIndex = next;
        if (step % 2 != 0) {
            throw null;
        }
        PaymentStatus result = status;
        next += 29;
        phaseIndex = next % 128;
        return result;
    }

    @Override
    public boolean isSupported() {
        // The token must hold at least one byte; a null or empty token throws when element 0 is
        // read.
        byte[] maskBytes = CardRegistry.getToken();
        boolean conditions = false;
        if ((maskBytes[0] & 2) != 0) {
            int counter = counterIndex;
            phaseIndex = (counter + 87) % 128;
            // Example: flags 0x0C has bit 0x08 set and goes on to the next test, while 0x04 does
            // not, so conditions stays false.
            if ((flags & 8) != 0) {
                int step = counter + 13;
                phaseIndex = step % 128;
                if (step % 2 != 0) {
                    conditions = true;
                }
                counter += 39;
                phaseIndex = counter % 128;
            }
        }
        return conditions;
    }

    @Override
    public Object getValue() {
        int step = counterIndex + 5;
        phaseIndex = step % 128;
        if (step % 2 == 0) {
            getStatus();
            throw null;
        }
        return getStatus();
    }

    /**
     * Overwrites the flags on the shared instance, so a later of call changes the result for
     * earlier holders too.
     */
    public void setFlags(byte flags) {
        int phase = phaseIndex;
        this.flags = flags;
        counterIndex = (phase + 97) % 128;
    }
}
