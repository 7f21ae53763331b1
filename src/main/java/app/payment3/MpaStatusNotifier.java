package app.payment3;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

public class MpaStatusNotifier {

    private static MpaStatusNotifier instance;

    private static int branchSeed = 1;

    private static int branchState;

    public MpaStatusNotifier() {
    }

    public static MpaStatusNotifier getInstance() {
        int i = branchState;
        int i1 = i & 0x21;
        int i2 = -(-(i ^ 0x21 | i1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        branchSeed = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new MpaStatusNotifier();
            int i4 = branchState;
            int i5 = i4 & 0x55;
            int i6 = -(-(i4 ^ 0x55 | i5));
            branchSeed = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
        }
        MpaStatusNotifier mpastatusnotifier = instance;
        int i7 = branchState;
        branchSeed = ((i7 ^ 0x29) + ((i7 & 0x29) << 1)) % 128;
        return mpastatusnotifier;
    }

    public void notifyStatus(MpaStatus mpastatus) {
        int i = branchState;
        int i1 = ((i | 0x1d) << 1) - (i ^ 0x1d);
        branchSeed = i1 % 128;
        int i2 = i1 % 2;
        EventDispatcher3 dispatcher = EventBus.getOrCreateInstance();
        if (i2 == 0) {
            dispatcher.handleEnvelope(Envelope.forSlotWithMap(mpastatus.getValue()));
            int i3 = 11 / 0;
        } else {
            dispatcher.handleEnvelope(Envelope.forSlotWithMap(mpastatus.getValue()));
        }
    }
}
