package app.payment3;

import arith.ModArith;
import a.ValueUtils;

public class KeySet {
    private byte[] keyA;
    private byte[] keyB;
    private byte[] keyC;
    private byte[] keyD;
    private static int flowStep = 1;
    private static int flowState;

    public KeySet(byte[] keyA, byte[] keyB) {
        this.keyA = keyA;
        this.keyB = keyB;
    }

    public KeySet(byte[] keyC, byte[] keyD, byte[] keyB) {
        this.keyC = keyC;
        this.keyD = keyD;
        this.keyB = keyB;
    }

    public byte[] getKeyC() {
        int step = flowStep;
        int next = ((step | 0x5d) << 1) - (step ^ 0x5d);
        flowState = next % 128;
        int parity = next % 2;
        byte[] tmp = keyC;
        if (parity != 0) {
            int fault = 88 / 0;
        }
        step += 104;
        int after = -2 - ~step;
        flowState = after % 128;
        if (after % 2 != 0) throw null;
        return tmp;
    }

    public void setKeyB(byte[] keyB) {
        int step = flowStep;
        this.keyB = keyB;
        int common = step & 0x59;
        int either = step | 0x59;
        int next = (common & either) + (common | either);
        flowState = next % 128;
        if (next % 2 != 0) throw null;
    }

    public byte[] getKeyA() {
        int step = flowStep;
        int diff = step & ~7 | ~step & 7;
        int carry = (step & 7) << 1;
        int next = (diff ^ carry) + ((diff & carry) << 1);
        flowState = next % 128;
        if (next % 2 != 0) throw null;

        byte[] tmp = keyA;
        flowState = ((step ^ 0x5d) + ((step & 0x5d) << 1)) % 128;
        return tmp;
    }

    public void setKeyC(byte[] keyC) {
        int step = flowStep;
        int next = (step & 0xa) + (step | 0xa) - 1;
        flowState = next % 128;
        int parity = next % 2;
        this.keyC = keyC;
        if (parity != 0) throw null;
    }

    public byte[] getKeyD() {
        int state = flowState;
        byte[] tmp = keyD;
        flowStep = ((state & 3) + (state | 3)) % 128;
        return tmp;
    }

    public void setKeyD(byte[] keyD) {
        int next = flowState + 123;
        flowStep = next % 128;
        int parity = next % 2;
        this.keyD = keyD;
        if (parity == 0) throw null;
    }

    public byte[] getKeyB() {
        int state = flowState;
        int common = state & 0xf;
        int diff = (state | 0xf) & ~common;
        int carry = common << 1;
        int next = (diff ^ carry) + ((diff & carry) << 1);
        int step = next % 128;
        flowStep = step;
        int parity = next % 2;
        byte[] tmp = keyB;
        if (parity == 0) {
            int fault = 14 / 0;
        }
        flowState = ((step ^ 0x6b) + ((step & 0x6b) << 1)) % 128;
        return tmp;
    }

    // Wipe all keys
    public void wipeKeys() {
        int step = flowStep;
        int common = step & 1;
        int either = -(-(step ^ 1 | common));
        flowState = (((common | either) << 1) - (either ^ common)) % 128;
        ValueUtils.wipe(keyA);
        ValueUtils.wipe(keyC);
        ValueUtils.wipe(keyD);
        ValueUtils.wipe(keyB);
        int state = flowState;
        int shared = state & 0x7b;
        int diff = (state | 0x7b) & ~shared;
        int carry = -(-(shared << 1));
        int next = (diff ^ carry) + ((diff & carry) << 1);
        flowStep = next % 128;
        if (next % 2 == 0) throw null;
    }

    public void setKeyA(byte[] keyA) {
        int step = flowStep;
        int state = flowState = ModArith.differenceMod(step ^ 0x79, ~-(-((step & 0x79) << 1)), 1, 128);
        this.keyA = keyA;
        int next = state + 81;
        flowStep = next % 128;
        if (next % 2 == 0) throw null;
    }
}
