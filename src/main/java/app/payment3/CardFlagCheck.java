package app.payment3;

/**
 * Passes when bit 0 of the third byte read from the settings is set. It holds bytes only and no
 * card.
 */
public final class CardFlagCheck extends BaseSession2 {

    private static int opIndex;
    private static CardFlagCheck instance;

    private static int lastOpIndex = 1;

    /**
     * Shared instance; each call replaces the bytes for every holder.
     */
    public static CardFlagCheck create(byte[] bytes) {
        lastOpIndex = (opIndex + 27) % 128;
        if (instance == null) {
            instance = new CardFlagCheck();
            lastOpIndex = (opIndex + 79) % 128;
        }
        instance.setData(bytes);
        return instance;
    }

    @Override
    public boolean isSupported() {
        int counter = lastOpIndex + 125;
        opIndex = counter % 128;
        int parity = counter % 2;
        boolean unlocked = false;

        byte[] raw;
        if (parity != 0) {
            // The length guard ensures raw[2] exists. A result of two bytes or fewer always fails.
            raw = SessionStore.getInstance().readData(data);
            if (raw.length <= 4) {
                return unlocked;
            }
        } else {
            raw = SessionStore.getInstance().readData(data);
            if (raw.length <= 2) {
                return unlocked;
            }
        }

        // Only the lowest bit of the third byte is tested.
        if ((raw[2] & 1) == 1) {
            int next = opIndex + 119;
            lastOpIndex = next % 128;
            if (next % 2 != 0) {
                unlocked = true;
            }
        }

        return unlocked;
    }

    @Override
    public Object getValue() {
        int counter = opIndex + 17;
        lastOpIndex = counter % 128;
        if (counter % 2 == 0) {
            getStatus();
            throw null;
        }
        return getStatus();
    }

    /**
     * Returns DEFAULT; this status does not depend on matches.
     */
    public Payload getStatus() {
        int counter = opIndex + 65;
        lastOpIndex = counter % 128;
        if (counter % 2 == 0) {
            Payload status = Payload.ELIGIBLE;
            throw null;
        }
        Payload status = Payload.DEFAULT;
        opIndex = (lastOpIndex + 17) % 128;
        return status;
    }
}
