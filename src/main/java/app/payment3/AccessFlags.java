/*
 * Builds a short byte sequence by setting bits on seven byte fields through chainable setters,
 * then toBytes packs five of them plus a trailing zero into a six-byte array. Every method also
 * moves the static counters i and z forward modulo 128. The parity of a counter picks between two
 * bit operations, or decides whether the call ends in a NullPointerException (throw null) or an
 * ArithmeticException (division by zero). The counters are static, so a setter's effect depends on
 * how many and which calls ran before it anywhere in the program, not only on this instance.
 */
package app.payment3;

public class AccessFlags {
    public static  byte flagOne = 1, flagSixteen = 16, flagSixtyFour = 64;
    public static  byte flagThirtyTwo = 32, flagEight = 8;
    private static byte defaultFlag = 1;
    public static  byte flagFour = 4, flagTwo = 2, flagSignBit = -128;
    private static final int MASK_LIMIT = 6;
    // Rolling counters whose parity drives the checks in each method.
    private static int z = 1;

    /**
     * Starts at 50, and z starts at 1, so the first counter steps are fixed: for example create()
     * computes 50 + 41 = 91, which is odd, and returns normally.
     */
    private static int i = (1 + 49) % 128;
    private byte bitsA = -128;
    private byte bitsB = 0;
    private byte bitsC = -96;
    private byte bitsD = 0;
    private byte bitsE = 0;
    private byte bitsF = 0;
    private byte bitsG = 0;


    public static AccessFlags create() {
        AccessFlags flags = new AccessFlags();
        int i2 = i + 41;
        z = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return flags;
    }

    /**
     * The new value is stored before the parity check, so it stays in effect even when the call
     * then throws; later setBitsEDefault calls OR it into bitsD.
     */
    public static void setDefaultFlag(byte value) {
        int i2 = z + 109;
        int i3 = i2 % 128;
        i = i3;
        int i4 = i2 % 2;
        defaultFlag = value;
        if (i4 != 0) {
            throw null;
        }
        i3 += 61;
        z = i3 % 128;
    }

    public byte getBitsB() {
        // bitsB is read before the parity check, but an even counter still ends the call with an
        // ArithmeticException instead of returning it.
        int i2 = i = (z + 63) % 128;
        byte b = this.bitsB;
        int i3 = i2 + 59;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 24 / 0;
        }
        return b;
    }

    public AccessFlags setBitsEHigh() {
        int i2 = i + 93;
        z = i2 % 128;
        // Even counter sets bits 0 and 1 of bitsE, odd sets only bit 1; with i = 50, i2 = 143 is
        // odd, so only bit 1 is set.
        this.bitsE = (byte) (i2 % 2 == 0 ? this.bitsE | 3 : this.bitsE | 2);
        return this;
    }

    public AccessFlags resetBitsE() {
        int i2 = z + 101;
        int i3 = i2 % 128;
        i = i3;
        // Odd counter keeps only bits 1 and 2 of bitsE (& 6); even sets the sign bit, since
        // 0xffffff80 narrowed to a byte is -128.
        this.bitsE = (byte) (i2 % 2 != 0 ? this.bitsE & 6 : this.bitsE | 0xffffff80);
        i3 += 101;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public AccessFlags setBitsEFour() {
        int i2 = z;
        // Bit 2 is set before the parity check, so it remains set even when the call throws.
        this.bitsE = (byte) (this.bitsE | 4);
        int i3 = i2 + 109;
        i = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return this;
    }

    public AccessFlags setBitsDMix() {
        int i2 = z + 75;
        i = i2 % 128;
        int i3;
        if (i2 % 2 != 0) {
            // Odd counter sets bit 2 of bitsA and ORs 0x4a into bitsD; even sets bits 0 and 2 of
            // bitsA and ORs 0x60 into bitsD.
            this.bitsA = (byte) (this.bitsA | 4);
            i3 = this.bitsD | 0x4a;
        } else {
            this.bitsA = (byte) (this.bitsA | 5);
            i3 = this.bitsD | 0x60;
        }
        this.bitsD = (byte) i3;
        return this;
    }

    public AccessFlags setBitsCMask() {
        int i2 = i;
        // Leaves bitsC untouched: it sets bit 1 of bitsA and bit 5 of bitsD, with no parity check,
        // so it never throws.
        this.bitsA = (byte) (this.bitsA | 2);
        this.bitsD = (byte) (this.bitsD | 32);
        z = (i2 + 63) % 128;
        return this;
    }

    public AccessFlags toggleBitsD() {
        int i2 = i + 47;
        int i3 = i2 % 128;
        z = i3;
        int i4;
        if (i2 % 2 == 0) {
            // Even counter flips the two low bits of bitsA and keeps only bits 2, 4 and 5 of bitsD
            // (& 0x34); odd sets bits 0 and 2 of bitsA and the sign bit of bitsD.
            this.bitsA = (byte) (this.bitsA ^ 3);
            i4 = this.bitsD & 0x34;
        } else {
            this.bitsA = (byte) (this.bitsA | 5);
            i4 = this.bitsD | 0xffffff80;
        }
        this.bitsD = (byte) i4;
        i3 += 93;
        i = i3 % 128;
        return this;
    }

    public AccessFlags setBitsEDefault() {
        int i2 = z = (i + 79) % 128;
        // ORs the static defaultFlag into bitsD, not bitsE; the flag is 1 unless setDefaultFlag
        // changed it.
        this.bitsD = (byte) (this.bitsD | defaultFlag);
        int i3 = i2 + 11;
        i = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 83 / 0;
        }
        return this;
    }

    public AccessFlags toggleBitsE() {
        int i2 = z + 9;
        int i3 = i2 % 128;
        i = i3;
        // Odd counter flips bit 0 of bitsE, while even forces it on, so repeated calls can switch
        // the bit or leave it set depending on call history.
        this.bitsE = (byte) (i2 % 2 != 0 ? this.bitsE ^ 1 : this.bitsE | 1);
        i3 += 3;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public AccessFlags setBitsC64() {
        int i2 = z = (i + 67) % 128;
        // Sets bit 6 of bitsF; the write happens before the parity check, so it survives a thrown
        // ArithmeticException.
        this.bitsF = (byte) (this.bitsF | 64);
        int i3 = i2 + 55;
        i = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 95 / 0;
        }
        return this;
    }

    public AccessFlags setBitsD1() {
        int i2 = i + 101;
        z = i2 % 128;
        int i3;
        if (i2 % 2 == 0) {
            // Even counter leaves bitsA unchanged and ORs 0x1a into bitsD; odd sets bit 0 of bitsA
            // and bit 6 of bitsD.
            this.bitsA = (byte) this.bitsA;
            i3 = this.bitsD | 0x1a;
        } else {
            this.bitsA = (byte) (this.bitsA | 1);
            i3 = this.bitsD | 0x40;
        }
        this.bitsD = (byte) i3;
        return this;
    }

    public AccessFlags setBitsB3() {
        int i2 = i;
        int i3 = i2 + 107;
        z = i3 % 128;
        // Even sets bits 0 and 1 of bitsA, odd sets bit 2; z is then overwritten from the original
        // i + 25, and that value's parity decides the throw.
        this.bitsA = (byte) (i3 % 2 == 0 ? this.bitsA | 3 : this.bitsA | 4);
        i2 += 25;
        z = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public byte getBitsC() {
        int i2 = z;
        byte b = this.bitsC;
        i = (i2 + 89) % 128;
        return b;
    }

    /**
     * Clears bitsA and bitsC, then ORs value into bitsB, so bits given in earlier calls stay in
     * bitsB; there is no parity check here.
     */
    public AccessFlags setBitsC(byte value) {
        int i2 = i;
        this.bitsA = (byte) 0;
        this.bitsC = (byte) 0;
        this.bitsB = (byte) (value | this.bitsB);
        z = (i2 + 49) % 128;
        return this;
    }

    public AccessFlags setBitsCLow() {
        int i2 = z + 29;
        i = i2 % 128;
        // Odd counter keeps only bits 2, 4 and 6 of bitsA (& 0x54); even sets bit 4.
        this.bitsA = (byte) (i2 % 2 != 0 ? this.bitsA & 0x54 : this.bitsA | 0x10);
        return this;
    }

    public AccessFlags setBitsEEight() {
        int i2 = i + 87;
        z = i2 % 128;
        // Even counter keeps only bits 0 and 3 of bitsE (& 9); odd sets bit 3.
        this.bitsE = (byte) (i2 % 2 == 0 ? this.bitsE & 9 : this.bitsE | 8);
        return this;
    }

    public byte[] toBytes() {
        int i2 = z = (i + 103) % 128;
        // bitsA and bitsB are left out; a new array is built on each call, so callers may change
        // it without touching the fields.
        byte[] bArr = {this.bitsC, this.bitsD, this.bitsE, this.bitsF, this.bitsG, 0};
        i = (i2 + 115) % 128;
        return bArr;
    }

    /**
     * Returns true only when bitsD is zero and the stepped counter is odd, so a zero bitsD can
     * still give false.
     */
    public boolean isBitsDZero() {
        int i2 = (z + 11) % 128;
        i = i2;
        byte b = this.bitsD;
        boolean zero = false;
        if (b == 0) {
            i2 += 87;
            z = i2 % 128;
            if (i2 % 2 != 0) {
                zero = true;
            }
        }
        return zero;
    }

    public AccessFlags setBitsCXor() {
        int i2 = i + 89;
        z = i2 % 128;
        // Even counter XORs 0x6f into bitsC; odd sets bit 3.
        this.bitsC = (byte) (i2 % 2 == 0 ? this.bitsC ^ 0x6f : this.bitsC | 8);
        return this;
    }

    public AccessFlags setBitsFHigh() {
        int i2 = i;
        // Sets the sign bit of bitsF (0xffffff80 narrows to -128) before any check, so it remains
        // set if the call throws.
        this.bitsF = (byte) (this.bitsF | 0xffffff80);
        int i3 = i2 + 61;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public AccessFlags setBitsCFour() {
        int i2 = i;
        // Sets bit 2 of bitsC before the parity check.
        this.bitsC = (byte) (this.bitsC | 4);
        int i3 = i2 + 81;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 91 / 0;
        }
        return this;
    }

    public byte getBitsA() {
        int i2 = i + 73;
        z = i2 % 128;
        int i3 = i2 % 2;
        byte b = this.bitsA;
        if (i3 == 0) {
            int i4 = 40 / 0;
        }
        return b;
    }

    public AccessFlags setBitsE10() {
        int i2 = i = (z + 31) % 128;
        // Sets bit 4 of bitsE before the parity check.
        this.bitsE = (byte) (this.bitsE | 16);
        int i3 = i2 + 13;
        z = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public boolean isBitsAFive() {
        // Compares only the low three bits: bitsA = -123 (0x85) gives 5 and true, while the
        // initial -128 gives 0 and false.
        if ((this.bitsA & 7) == 5) {
            z = (i + 115) % 128;
            return true;
        }
        z = (i + 45) % 128;
        return false;
    }

    public boolean isBitsAFour() {
        int i2 = (z + 87) % 128;
        i = i2;
        int low = this.bitsA & 7;
        boolean four = false;
        // A low-three-bit value of 4 gives true only if i2 + 31 is odd; z is then overwritten from
        // i2 + 91 either way.
        if (low == 4) {
            int i3 = i2 + 31;
            z = i3 % 128;
            if (i3 % 2 != 0) {
                four = true;
            }
        }
        i2 += 91;
        z = i2 % 128;
        return four;
    }
}
