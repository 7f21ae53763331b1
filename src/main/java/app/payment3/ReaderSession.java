package app.payment3;

import android.content.Context;

import com.cysafen.cbp.generic.common.model.CardModel;

public class ReaderSession {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static int flowParity;
    private static ReaderSession instance;
    private FlagsBuilder flagsBuilder = new FlagsBuilder();
    private Context context = ApplicationContextHolder.getContext();

    private ReaderSession() {
    }

    public static ReaderSession getInstance() {
        flowParity = (flowIndex + 107) % 128;
        if (instance == null) {
            instance = new ReaderSession();
            flowParity = (flowIndex + 9) % 128;
        }
        return instance;
    }

    public static Context contextOf(ReaderSession u) {
        int n = flowIndex + 93;
        int n1 = n % 128;
        flowParity = n1;
        int n2 = n % 2;
        Context context = u.context;
        if (n2 != 0) {
            throw null;
        }
        n1 += 51;
        flowIndex = n1 % 128;
        return context;
    }

    public static void refreshFlagsOf(ReaderSession u) {
        flowIndex = (flowParity + 121) % 128;
        u.refreshFlags();
        flowParity = (flowIndex + 111) % 128;
    }

    private void refreshFlags() {
        BackgroundExecutor.submit(new Runnable() {
            private static int flowParity;
            private static int flowIndex = 1;

            @Override
            public void run() {
                if (!PrimaryDeviceCheck.isAvailable(ReaderSession.contextOf(ReaderSession.this))) {
                    int n = flowIndex + 3;
                    flowParity = n % 128;
                    if (n % 2 != 0) {
                        SecondaryDeviceCheck.isAvailable(ReaderSession.contextOf(ReaderSession.this));
                        throw null;
                    }
                    if (SecondaryDeviceCheck.isAvailable(ReaderSession.contextOf(ReaderSession.this))) {
                        ReaderSession.flagsBuilderOf(ReaderSession.this).setBit80();
                    }
                } else {
                    ReaderSession.flagsBuilderOf(ReaderSession.this).setBit80();
                }
                if (ContextChecker.isAvailable(ReaderSession.contextOf(ReaderSession.this))) {
                    ReaderSession.flagsBuilderOf(ReaderSession.this).setBit10();
                }
                if (!ErrorCodes.getInstance().hasErrors()) {
                    flowParity = (flowIndex + 65) % 128;
                    ReaderSession.flagsBuilderOf(ReaderSession.this).setBit8();
                }
                if (ContextCheck.isAvailable(ReaderSession.contextOf(ReaderSession.this))) {
                    flowParity = (flowIndex + 119) % 128;
                    ReaderSession.flagsBuilderOf(ReaderSession.this).setBit4();
                    flowIndex = (flowParity + 87) % 128;
                }
            }
        });
        int n = flowParity + 101;
        flowIndex = n % 128;
        if (n % 2 == 0) {
            int n1 = 28 / 0;
        }
    }

    public static FlagsBuilder flagsBuilderOf(ReaderSession u) {
        int n = flowParity + 105;
        flowIndex = n % 128;
        int n1 = n % 2;
        FlagsBuilder builder = u.flagsBuilder;
        if (n1 == 0) {
            throw null;
        }
        return builder;
    }

    public byte getFlagValue() {
        int n = flowParity + 9;
        flowIndex = n % 128;
        int n1 = n % 2;
        FlagsBuilder builder = this.flagsBuilder;
        if (n1 == 0) {
            builder.getFlags();
            throw null;
        }
        byte by = builder.getFlags();
        flowParity = (flowIndex + 119) % 128;
        return by;
    }

    public void clearAndExecute() {
        this.flagsBuilder.reset();
        new WrappedRequest(new RequestTask(CardModel.DEFAULT) {
            private static int flowIndex = 1;
            private static int flowParity;

            @Override
            public void sendRequest() {
                int n = flowIndex + 41;
                flowParity = n % 128;
                if (n % 2 != 0) {
                    ReaderSession.flagsBuilderOf(ReaderSession.this).setBit40();
                    ReaderSession.refreshFlagsOf(ReaderSession.this);
                    throw null;
                }
                ReaderSession.flagsBuilderOf(ReaderSession.this).setBit40();
                ReaderSession.refreshFlagsOf(ReaderSession.this);
            }

            @Override
            public void execute() {
                flowIndex = (flowParity + 97) % 128;
                ReaderSession.refreshFlagsOf(ReaderSession.this);
                int n = flowParity + 91;
                flowIndex = n % 128;
                if (n % 2 == 0) {
                    int n1 = 38 / 0;
                }
            }
        }).execute(new Void[0]);
        flowParity = (flowIndex + 75) % 128;
    }

    public void setFlagValue(byte by) {
        int n = flowIndex + 113;
        flowParity = n % 128;
        int n1 = n % 2;
        this.flagsBuilder.setFlags(by);
        if (n1 != 0) {
            throw null;
        }
    }
}
