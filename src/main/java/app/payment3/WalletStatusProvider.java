package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

public class WalletStatusProvider extends MpaRequestBase {
    private static int seed = 1;
    private static int guard = 0;
    private static final int TIMEOUT = 295000;
    public static final int REVISION = 11;

    @Override
    public boolean checkReady() {
        int value = guard;
        int common = value & 0x6D;
        int merged = value ^ 0x6D | common;
        seed = ((common ^ merged) + ((merged & common) << 1)) % 128;
        int next = ((seed | 9) << 1) - (seed ^ 9);
        guard = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public boolean isReady() {
        boolean result;
        seed = (guard + 95) % 128;
        if (!ConfigFlags.isEnabled()) {
            int value = guard;
            int common = value & 0x1B;
            int merged = value ^ 0x1B | common;
            seed = ((common & merged) + (merged | common)) % 128;
            int mixed = seed ^ 0x2D;
            int carry = (seed & 0x2D) << 1;
            guard = ((mixed & carry) + (mixed | carry)) % 128;
            result = true;
        } else {
            int value = seed;
            int common = value & 0x3D;
            int merged = value | 0x3D;
            guard = ((common & merged) + (merged | common)) % 128;
            result = false;
        }
        int value = guard;
        int common = value & 0x5B;
        int merged = value | 0x5B;
        seed = (((common | merged) << 1) - (merged ^ common)) % 128;
        return result;
    }


    @Override
    public MpaStatus getStatus() {
        int value = seed;
        int common = value & 0x15;
        int rest = (value | 0x15) & ~common;
        int carry = common << 1;
        int next = (rest & carry) + (rest | carry);
        guard = next % 128;
        if (next % 2 != 0) {
            MpaStatus result = MpaStatus.STOPPED;
            throw null;
        }
        return MpaStatus.REGISTERED_WO_CVM;
    }

    @Override
    public long getTimeout() {
        int value = seed;
        int mixed = value & ~0x23 | ~value & 0x23;
        int carry = (value & 0x23) << 1;
        int next = (mixed & carry) + (carry | mixed);
        guard = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return TIMEOUT;
    }
}
