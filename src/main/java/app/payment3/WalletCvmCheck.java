/*
 * Wallet CVM check with no fields of its own. The constructor binds the wallet card model and the
 * callback through BaseEntry. Equality is decided by type alone, through matchesType, and hashCode
 * is constant to match.
 */
package app.payment3;

import arith.ModMath;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;

public class WalletCvmCheck extends BaseEntry {
    // Control-flow counters
    private static int flowState;
    private static int flowStep = 1;

    public WalletCvmCheck(CheckWalletCvmCallback callback) {
        setCard(CardModel.CVM_WALLET);
        setService(callback);
    }

    @Override
    public boolean equals(Object o) {
        int i = flowStep;
        int i1 = i & 0x23;
        int i2 = (~i1 & (i | 0x23)) + (i1 << 1);
        int i3 = i2 % 128;
        flowState = i3;
        if (i2 % 2 != 0) {
            throw null;
        }
        // Same instance returns true.
        if (o == this) {
            i3 += 56;
            flowStep = (-2 - ~i3) % 128;
            return true;
        }
        if (o instanceof WalletCvmCheck) {
            // matchesType is an instanceof check, so this object passed from here is accepted.
            if (!((WalletCvmCheck) o).matchesType(this)) {
                int i4 = flowStep;
                int i5 = (i4 ^ 0x4f | i4 & 0x4f) << 1;
                int i6 = -(~i4 & 0x4f | i4 & ~0x4f);
                int i7 = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
                flowState = i7;
                int i8 = ((i7 | 0x77) << 1) - (i7 ^ 0x77);
                flowStep = i8 % 128;
                if (i8 % 2 == 0) {
                    int i9 = 99 / 0;
                }
                return false;
            }
            flowStep = (flowState + 57) % 128;
            return true;
        }
        // Null and objects of other types end here.
        int i4 = i ^ 0x65;
        flowState = (((i & 0x65 | i4) << 1) - i4) % 128;
        return false;
    }

    @Override
    public int hashCode() {
        int i = flowStep;
        int i1 = ((i & 3) + (i | 3)) % 128;
        flowState = i1;
        flowStep = ModMath.shiftedSumMod(i1 & 0x1e, i1 | 0x1e, -1, 128);
        // A constant hash keeps hashCode consistent with equals, which looks only at the type.
        return 1;
    }

    public boolean matchesType(Object o) {
        int i = flowStep;
        int i1 = (i ^ 0x4d) - ~-(-((i & 0x4d) << 1)) - 1;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // Null yields false.
        boolean z = o instanceof WalletCvmCheck;
        if (i2 != 0) {
            int i3 = 84 / 0;
        }
        return z;
    }
}
