package app.payment3;

public final class CardProviders {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static int flowParity;
    private static char[] encodedChars = {};
    private static long decodeKey = -786045563023803803L;

    private CardProviders() {
        throw new UnsupportedOperationException(decode(0, 50, '\0').intern());
    }

    public static EntryRegistry getEntryRegistry() {
        int i = flowIndex;
        int i1 = (i & 0x29) + (i | 0x29);
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        EntryRegistry registry = EntryRegistry.getInstance();
        if (i2 != 0) {
            int i3 = 91 / 0;
        }
        return registry;
    }

    public static SnappyStore getSnappyStore() {
        int i = flowIndex;
        int i1 = (i ^ 0x77) - ~-(-((i & 0x77) << 1)) - 1;
        flowParity = i1 % 128;
        int i2 = i1 % 2;
        SnappyStore store = SnappyStore.getInstance4();
        if (i2 != 0) {
            int i3 = 21 / 0;
        }
        return store;
    }

    public static CvmVerifier2 getCvmVerifier() {
        int i = flowParity;
        int i1 = i & 0x39;
        int i2 = (i ^ 0x39 | i1) << 1;
        int i3 = -((i | 0x39) & ~i1);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        flowIndex = i4 % 128;
        if (i4 % 2 == 0) {
            CvmVerifier2.getInstance();
            throw null;
        }
        CvmVerifier2 verifier = CvmVerifier2.getInstance();
        int i5 = flowParity;
        int i6 = i5 & ~0x33 | ~i5 & 0x33;
        int i7 = (i5 & 0x33) << 1;
        flowIndex = (((i6 | i7) << 1) - (i7 ^ i6)) % 128;
        return verifier;
    }

    public static CardVerifier getCardVerifier() {
        int i = flowIndex;
        int i1 = (i & 0x75) + (i | 0x75);
        flowParity = i1 % 128;
        if (i1 % 2 != 0) {
            CardVerifier.getInstance();
            throw null;
        }
        CardVerifier verifier = CardVerifier.getInstance();
        int i2 = flowParity;
        int i3 = (i2 ^ 0x11 | i2 & 0x11) << 1;
        int i4 = -(~i2 & 0x11 | i2 & ~0x11);
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        flowIndex = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return verifier;
    }

    public static PaymentDataSource getPaymentDataSource() {
        int i = flowParity;
        int i1 = (i ^ 0x43) + ((i & 0x43) << 1);
        flowIndex = i1 % 128;
        if (i1 % 2 == 0) {
            PaymentDataBuilder.getInstance();
            throw null;
        }
        return PaymentDataBuilder.getInstance();
    }

    private static String decode(int offset, int length, char key) {
        char[] cs = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            flowParity = (flowIndex + 69) % 128;
            cs[i2] = (char) (int) (encodedChars[offset + i2] ^ i2 * decodeKey ^ key);
        }
        String s = new String(cs);
        flowIndex = (flowParity + 25) % 128;
        return s;
    }

    public static CardCommandHandler getCardCommandHandler() {
        int i = flowParity;
        int i1 = i & 0x45;
        int i2 = i1 + (i ^ 0x45 | i1);
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            CardCommandHandler.getInstance();
            throw null;
        }
        CardCommandHandler handler = CardCommandHandler.getInstance();
        int i3 = flowIndex;
        int i4 = (i3 & 0x32) + (i3 | 0x32);
        flowParity = (~i4 + (i4 << 1)) % 128;
        return handler;
    }

    public static ServerResponseHandler getServerResponseHandler() {
        int i = flowParity + 117;
        flowIndex = i % 128;
        ServerResponseHandler handler;
        if (i % 2 == 0) {
            handler = NfcAidRegistry.getInstance();
            int i1 = 47 / 0;
        } else {
            handler = NfcAidRegistry.getInstance();
        }
        int i1 = flowIndex;
        int i2 = ((i1 | 0x3f) << 1) - (i1 ^ 0x3f);
        flowParity = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 3 / 0;
        }
        return handler;
    }

    public static PaymentManager getPaymentManager() {
        int i = flowIndex;
        int i1 = (i ^ 0x37) + ((i & 0x37) << 1);
        flowParity = i1 % 128;
        if (i1 % 2 != 0) {
            PaymentManager.getInstance();
            throw null;
        }
        PaymentManager manager = PaymentManager.getInstance();
        int i2 = flowIndex;
        int i3 = i2 & 0x43;
        flowParity = (((i2 | 0x43) & ~i3) + (i3 << 1)) % 128;
        return manager;
    }

    public static ServiceRegistry getServiceRegistry() {
        int i = flowParity;
        int i1 = (i & ~0x5d | ~i & 0x5d) + ((i & 0x5d) << 1);
        flowIndex = i1 % 128;
        if (i1 % 2 == 0) {
            ServiceRegistry.getInstance2();
            throw null;
        }
        ServiceRegistry registry = ServiceRegistry.getInstance2();
        int i2 = flowParity;
        int i3 = (i2 & 0x15) - ~(i2 | 0x15) - 1;
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return registry;
    }

    public static CardPaymentHandler getCardPaymentHandler() {
        int i = flowIndex;
        int i1 = i & 1;
        int i2 = i1 + (i ^ 1 | i1);
        flowParity = i2 % 128;
        int i3 = i2 % 2;
        CardPaymentHandler handler = CardPaymentHandler.getInstance3();
        if (i3 != 0) {
            int i4 = 53 / 0;
        }
        return handler;
    }
}
