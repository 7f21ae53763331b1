package app.payment3;

import android.os.Parcelable;

import com.cysafen.cbp.application.Failure;

public final class SessionManager3 extends FileEntry {

    private static SessionManager3 instance;

    private static int branchState;

    private static int branchSeed = 1;

    private String token;

    private SnappyStore2 store;

    private SessionManager3() {
        store = ServiceLocator.getCardStatusStore();
    }

    public static SessionManager3 getInstance(String s) {
        int i = branchSeed;
        int i1 = i & 0x7d;
        int i2 = i ^ 0x7d | i1;
        branchState = ((i1 & i2) + (i2 | i1)) % 128;
        if (instance == null) {
            instance = new SessionManager3();
            int i3 = branchSeed;
            int i4 = i3 & ~0x37 | ~i3 & 0x37;
            int i5 = -(-((i3 & 0x37) << 1));
            branchState = ((i4 & i5) + (i5 | i4)) % 128;
        }
        instance.setToken(s);
        SessionManager3 manager = instance;
        branchSeed = (branchState + 51) % 128;
        return manager;
    }

    private boolean validate() {
        int i = branchSeed;
        int i1 = ((i | 0x69) << 1) - ~-(~i & 0x69 | i & ~0x69) - 1;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        SnappyStore2 u20 = store;
        String s = token;
        if (i2 != 0) {
            u20.fetchRecord(s);
            throw null;
        }
        return u20.fetchRecord(s);
    }

    @Override
    public boolean isSupported() {
        branchSeed = (branchState + 19) % 128;
        boolean flag = validate();
        branchSeed = (branchState + 53) % 128;
        return flag;
    }

    @Override
    public Object getValue() {
        int i = branchState;
        int i1 = i & 0x23;
        branchSeed = FlowMath.Ops.combine((i | 0x23) & ~i1, ~(i1 << 1), 1, 128);
        Failure failure = getDefaultResult();
        int i2 = branchState;
        branchSeed = (((i2 | 0x59) << 1) - (i2 ^ 0x59)) % 128;
        return failure;
    }

    public Failure getDefaultResult() {
        int i = branchSeed + 45;
        branchState = i % 128;
        if (i % 2 != 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        return Failure.CVM_NOT_AVAILABLE_FOR_THIS_CARD;
    }

    public void setToken(String s) {
        int i = branchState;
        int i1 = i & 0x5f;
        int i2 = i1 - ~(i ^ 0x5f | i1) - 1;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        token = s;
        if (i3 == 0) {
            throw null;
        }
    }

}
