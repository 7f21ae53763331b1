/*
 * Wraps a CVM check payload: the constructor sets the card model to CARD_KEY, stores the byte
 * array and registers the callback as the service. Equality and hashing depend only on the bytes
 * returned by getBytes, compared element by element. equals also asks the other object's canEqual,
 * so both sides must accept the comparison. Each method advances the static stateA and stateB
 * counters shared by all instances.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;

import java.util.Arrays;

import util.StateMath;

public class CvmCheckData extends BaseEntry
{
    private static int stateA = 1;
    private static int stateB = 0;

    /**
     * The caller's array is stored as is, so later changes to it alter equals and hashCode.
     */
    private byte[] data;

    public CvmCheckData(byte[] data, CheckWalletCvmCallback cb) {
        setCards(CardModel.of(CardModel.CARD_KEY));

        this.data = data;
        setService(cb);
    }

    @Override
    public boolean equals(Object object) 
    {
        int state = stateB;
        int low = state & 0x7d;
        int high = state ^ 0x7d | low;
        stateA = ((low ^ high) + ((low & high) << 1)) % 128;
        if (object == this) {
            int next = ((state | 0x3f) << 1) - (state ^ 0x3f);
            stateA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return true;
        }
        // Also covers null, since instanceof is false for null.
        if (!(object instanceof CvmCheckData)) {
            int mixed = state & ~0x3f | ~state & 0x3f;
            int carry = -(-((state & 0x3f) << 1));
            int next = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
            stateA = next;
            stateB = (((next | 0x3d) << 1) - (next ^ 0x3d)) % 128;
            return false;
        }
        CvmCheckData other = (CvmCheckData) object;
        // Asking the other object's canEqual keeps equals symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) {
            int current = stateA;
            int common = current & 0x6f;
            stateB = (common + (current ^ 0x6f | common)) % 128;
            return false;
        }
        // Arrays.equals compares contents rather than identity and treats two null arrays as
        // equal.
        if (!Arrays.equals(getBytes(), other.getBytes())) {
            int current = stateB;
            stateA = StateMath.next(current & ~0x43 | ~current & 0x43, ~((current & 0x43) << 1), 1, 128);
            stateA = (((current ^ 0x3f | current & 0x3f) << 1) - (~current & 0x3f | current & ~0x3f)) % 128;
            return false;
        }
        int current = stateA;
        int next = ((current | 5) << 1) - (current ^ 5);
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() 
    {
        int state = stateB;
        int low = state & 0x33;
        int high = state ^ 0x33 | low;
        stateA = ((low ^ high) + ((high & low) << 1)) % 128;
        int arrayHash = -(-Arrays.hashCode(getBytes()));
        int common = 0x3b & arrayHash;
        // common + ((arrayHash ^ 0x3b) | common) equals arrayHash + 0x3b, so an empty array (hash
        // 1) gives 60 and a null array gives 59.
        int result = common + (arrayHash ^ 0x3b | common);
        int current = stateA;
        int shared = current & 0x39;
        int rest = -(-(current ^ 0x39 | shared));
        int next = ((shared | rest) << 1) - (rest ^ shared);
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * True for any CvmCheckData, subclasses included; false for null.
     */
    public boolean canEqual(Object other) 
    {
        int state = stateA;
        int next = stateB = ((state ^ 0x7b) + ((state & 0x7b) << 1)) % 128;
        boolean ret = other instanceof CvmCheckData;
        stateA = (next + 75) % 128;
        return ret;
    }

    public byte[] getBytes() 
    {
        int state = stateA;
        int next = (state ^ 0x1b) + ((state & 0x1b) << 1);
        stateB = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Returns the stored array itself.
        return data;
    }
}
