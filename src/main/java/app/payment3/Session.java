/*
 * Keeps one shared Session. getInstance creates it on the first call and overwrites its source and
 * flags on every call, so all callers see the values from the latest call. isSupported reports bit
 * 0 of flags, and getValue returns the stored result through getResult.
 */
package app.payment3;

public class Session extends BaseSession2 {
    private static Session instance = null;
    private static int cursor;
    private static int stateSlot = 1;

    private CardSession source;
    private Payload result;
    private byte flags;

    public static Session getInstance(CardSession source, byte flags) {
        int step = 39;
        // cursor starts at 0, so the first call sets stateSlot to 39.
        stateSlot = (cursor+step)%128;
        if (instance == null) {
            instance = new Session();
            cursor = (stateSlot+99)%128;
        }
        instance.setSource(source);
        instance.setFlags(flags);
        return instance;
    }

    public Payload getResult() {
        int step = stateSlot + 95;
        cursor = step % 128;
        boolean odd = step % 2 != 0;
        Payload result = this.result;
        if (odd) {
            throw null;
        }
        return result;
    }

    public void setSource(CardSession source) {
        int step = stateSlot + 125;
        cursor = step % 128;
        boolean odd = step % 2 != 0;
        this.source = source;
        if (odd) {
            throw null;
        }
        int next = cursor + 115;
        stateSlot = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported() {
        int counter = cursor;
        stateSlot = (counter+81)%128;
        boolean active;
        // Only bit 0 counts: flags 3 or -1 give true, and flags 2 or 0 give false.
        if ((flags & 1) == 0) {
            stateSlot = (counter+69)%128;
            active = false;
        } else {
            active = true;
        }
        stateSlot = (counter+109)%128;
        return active;
    }

    @Override
    public Object getValue() {
        cursor = (stateSlot+115)%128;
        // getResult advances cursor again before it reads the field.
        Payload result = getResult();
        int step = cursor + 93;
        stateSlot = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void setFlags(byte flags) {
        int step = stateSlot + 53;
        cursor = step % 128;
        boolean odd = step % 2 != 0;
        this.flags = flags;
        if (odd) {
            int dividend = 3;
            int divisor = 0;
            dividend /= divisor;
        }
    }
}
