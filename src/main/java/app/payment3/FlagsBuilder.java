package app.payment3;

public class FlagsBuilder {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static int flowParity;
    private byte flags = 0;

    public FlagsBuilder reset() {
        flowParity = (flowIndex + 17) % 128;
        this.flags = 0;
        flowIndex = (flowParity + 79) % 128;
        return this;
    }

    public FlagsBuilder setBit8() {
        flowParity = (flowIndex + 5) % 128;
        this.flags |= 8;
        flowIndex = (flowParity + 105) % 128;
        return this;
    }

    public FlagsBuilder setFlags(byte by) {
        int n = flowParity;
        int n2 = n + 41;
        flowIndex = n2 % 128;
        if (n2 % 2 == 0) {
            this.flags = by;
            throw null;
        }
        this.flags = by;
        n += 123;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return this;
    }

    public FlagsBuilder setBit40() {
        flowParity = (flowIndex + 55) % 128;
        this.flags |= 64;
        return this;
    }

    public FlagsBuilder setBit10() {
        flowParity = (flowIndex + 121) % 128;
        this.flags |= 16;
        flowIndex = (flowParity + 77) % 128;
        return this;
    }

    public FlagsBuilder setBit80() {
        flowIndex = (flowParity + 121) % 128;
        this.flags |= 128;
        int n = flowIndex + 117;
        flowParity = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return this;
    }

    public FlagsBuilder setBit4() {
        flowParity = (flowIndex + 59) % 128;
        this.flags |= 4;
        int n = flowParity + 121;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return this;
    }

    public byte getFlags() {
        int n = flowParity + 63;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return this.flags;
    }
}
