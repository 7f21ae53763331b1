package app.payment3;

public class AbstractValueObject extends ProfileRecord {

    // Rolling counters whose parity decides which branch runs
    private static int flowState = 1;
    private static int flowCheck = 0;

    @Override
    public int hashCode() {
        int state = flowState;
        int next = (state ^ 0x6b) + ((state & 0x6b) << 1);
        flowCheck = next % 128;
        return next % 2 != 0 ? 0 : 1;
    }

    @Override
    public boolean equals(Object oobject) {
        int state = flowState;
        int sum = (state & 0x5f) + (state | 0x5f);
        int wrapped = sum % 128;
        flowCheck = wrapped;
        if (sum % 2 != 0) {
            throw null;
        }
        if (oobject == this) {
            state += 19;
            flowCheck = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return true;
        }
        if (!(oobject instanceof AbstractValueObject)) {
            int common = wrapped & 0x43;
            int doubled = (wrapped ^ 0x43 | common) << 1;
            int negated = -(~common & (wrapped | 0x43));
            int next = ((doubled & negated) + (doubled | negated)) % 128;
            flowState = next;
            flowCheck = ((next ^ 0x6b) + ((next & 0x6b) << 1)) % 128;
            return false;
        }
        if (!((AbstractValueObject) oobject)
                .canEqual(this)) {
            int current = flowCheck;
            flowCheck = ((flowState = ((current ^ 0x27) + ((current & 0x27) << 1)) % 128) + 115) % 128;
            return false;
        }
        int current = flowState;
        int common = current & 0x41;
        int rest = (current | 0x41) & ~common;
        int doubledCommon = -(-(common << 1));
        flowCheck = ((rest ^ doubledCommon) + ((rest & doubledCommon) << 1)) % 128;
        return true;
    }

    public boolean canEqual(Object oobject) {
        int step = -2 - ~(flowState + 98);
        flowCheck = step % 128;
        if (step % 2 != 0) {
            boolean lValue = oobject instanceof AbstractValueObject;
            throw null;
        }
        return oobject instanceof AbstractValueObject;
    }

}
