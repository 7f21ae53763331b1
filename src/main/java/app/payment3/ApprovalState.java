/*
 * Holds three approval flags: HCE, alternative CVM and online authentication. They are set either
 * through the three-argument constructor or through the setters, and read back through the
 * getters. Every accessor also rewrites the static counters lastValue and seed, which all
 * instances share. Reading or writing a flag on one object therefore changes the counter state
 * that the other objects see, while the flag values themselves are stored and returned as given.
 */
package app.payment3;

import counter.CounterMath;

public class ApprovalState {
    private static final long serialVersionUID = 1613494175183352898L;
    /**
     * These are static counters that belong to the class rather than to any instance; each
     * accessor combines one of them with a constant and reduces the result with % 128.
     */
    private static int lastValue = 1;
    private static int seed;
    protected boolean alternativeCvmApproved;
    protected boolean hceApproved;
    protected boolean onlineAuthenticationApproved;

    public ApprovalState() {
    }

    /**
     * Arguments come in the order hce, alternative CVM, online authentication. This differs from
     * the order the fields are declared, so callers must pass them positionally as the parameters
     * name them.
     */
    public ApprovalState(boolean hceApproved2, boolean alternativeCvmApproved2, boolean onlineAuthenticationApproved2) {
        this.hceApproved = hceApproved2;
        this.alternativeCvmApproved = alternativeCvmApproved2;
        this.onlineAuthenticationApproved = onlineAuthenticationApproved2;
    }

    public boolean isHceApproved() {
        int i = lastValue;
        int i1 = ((i | 0x5d) << 1) - (i ^ 0x5d);
        int i2 = i1 % 128;
        seed = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        boolean z = this.hceApproved;
        int i3 = i2 & 0x3f;
        int i4 = -(-(i2 | 0x3f));
        lastValue = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        return z;
    }

    public boolean isOnlineAuthenticationApproved() {
        int i = seed;
        boolean z = this.onlineAuthenticationApproved;
        // subtractMod is given modulus 128, the same modulus the other accessors apply with % 128.
        lastValue = CounterMath.subtractMod((i | 0x65) << 1, ~-(i ^ 0x65), 1, 128);
        return z;
    }

    public boolean isAlternativeCvmApproved() {
        int i = lastValue;
        int i1 = (i ^ 0x52) + ((i & 0x52) << 1) - 1;
        seed = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return this.alternativeCvmApproved;
    }

    public void setHceApproved(boolean z) {
        int i = seed;
        int i1 = (i ^ 0x68) + ((i & 0x68) << 1) - 1;
        int i2 = i1 % 128;
        lastValue = i2;
        int i3 = i1 % 2;
        // The flag is assigned before the parity test, so the new value is already stored
        // whichever branch follows.
        this.hceApproved = z;
        if (i3 == 0) {
            throw null;
        }
        i2 += 83;
        seed = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    public void setOnlineAuthenticationApproved(boolean z) {
        int i = lastValue;
        // Here too the field is written before the counter is advanced.
        this.onlineAuthenticationApproved = z;
        int i1 = (i & 0x17) - ~(i | 0x17) - 1;
        seed = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 57 / 0;
        }
    }

    public void setAlternativeCvmApproved(boolean z) {
        int i = seed;
        int i1 = i ^ 0x73;
        int i2 = (i & 0x73) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        lastValue = i3 % 128;
        int i4 = i3 % 2;
        this.alternativeCvmApproved = z;
        if (i4 == 0) {
            throw null;
        }
    }
}
