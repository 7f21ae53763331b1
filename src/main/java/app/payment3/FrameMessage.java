/*
 * Holds a byte frame and a header payload in one shared instance, which ofBytes creates on first
 * use and then reuses, swapping in new data. isSupported reads a flag bit from that data, and
 * getValue exposes the header. The static counters state and lastState are stepped modulo 128 on
 * each call.
 */
package app.payment3;

public class FrameMessage extends BaseSession2 {

    private Payload header;
    private byte[] data;

    /**
     * Static and shared by every caller; for example, lastState 110 makes ofBytes set state to
     * (110 + 27) % 128 = 9.
     */
    private static int state = 1;
    private static FrameMessage instance;
    private static int lastState = 0;

    public static FrameMessage ofBytes(byte[] data) {
        int step = state + 95;
        lastState = step % 128;
        if (step % 2 != 0) {
            FrameMessage existing = instance;
            int fault = 22 / 0;
            if (existing != null) {
                instance.setData(data);
                FrameMessage current = instance;
                state = (lastState + 27) % 128;
                return current;
            }
        } else if (instance != null) {
            instance.setData(data);
            FrameMessage current = instance;
            state = (lastState + 27) % 128;
            return current;
        }
        instance = new FrameMessage();
        instance.setData(data);
        FrameMessage current = instance;
        state = (lastState + 27) % 128;
        return current;
    }

    public Payload getHeader() {
        int step = lastState + 19;
        state = step % 128;
        int parity = step % 2;
        Payload current = this.header;
        if (parity == 0) {
            int fault = 20 / 0;
        }
        return current;
    }

    @Override
    public boolean isSupported() {
        boolean flag;
        // Checks bit 0x4 of the third byte, so data must hold at least three bytes.
        if ((this.data[2] & 0x4) != 0) {
            lastState = ((state = (lastState + 83) % 128) + 53) % 128;
            flag = true;
        } else {
            flag = false;
        }
        lastState = (state + 17) % 128;
        return flag;
    }

    @Override
    public Object getValue() {
        // Returns the header payload, not the raw bytes held in data.
        state = (lastState + 3) % 128;
        Object headerValue = this.getHeader();
        lastState = (state + 31) % 128;
        return headerValue;
    }

    public void setData(byte[] data) {
        int current = lastState;
        this.data = data;
        int step = current + 17;
        state = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

}
