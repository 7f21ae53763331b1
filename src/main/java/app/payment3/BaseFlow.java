package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;
import a.ValueUtils;

public class BaseFlow extends BaseSession {
    private static int stateCounterA;
    private static final byte ZERO_BYTE = 0;
    private static final byte MIN_BYTE = -128;
    private static char tableSeed;
    private static char[] charTable;
    private static String cachedValue;
    private static int stateCounterB = 1;

    static {
        initTables();
        cachedValue = "";
        int pos = stateCounterA;
        stateCounterB = (pos + 73) % 128;
        if ((pos + 73) % 2 == 0) {
            throw null;
        }
    }

    public static boolean isExpected(String value) {
        int pos = stateCounterB;
        stateCounterA = (pos + 117) % 128;
        if ((pos + 117) % 2 != 0) {
            boolean match = cachedValue.equals(value);
            int junk = 44 / 0;
            return match;
        }
        return cachedValue.equals(value);
    }

    public static void initTables() {
        tableSeed = '\u0003';
        charTable = new char[]{};
    }

    public static void setCachedValue(String value, boolean flag) {
        int pos = stateCounterB + 15;
        int posB = pos % 128;
        stateCounterA = posB;
        if (pos % 2 != 0) {
            int junk = 87 / 0;
            if (!flag) {
                value = "";
            }
        } else if (!flag) {
            value = "";
        }
        cachedValue = value;
        stateCounterB = (posB + 97) % 128;
    }

    // Decodes an encoded string through the character table.
    private static String unscramble(String str, byte shift, int length) {
        stateCounterB = (stateCounterA + 55) % 128;
        char[] input = (char[]) (str != null ? str.toCharArray() : (Object) str);
        char[] result = new char[length];

        if (length % 2 != 0) {
            int pos = stateCounterB + 9;
            stateCounterA = pos % 128;
            if (pos % 2 != 0) {
                length += 7;
                result[length] = (char) (input[length] >> shift);
            } else {
                length--;
                result[length] = (char) (input[length] - shift);
            }
        }

        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char charA = input[i];
                char charB = input[i + 1];

                if (charA == charB) {
                    result[i] = (char) (charA - shift);
                    result[i + 1] = (char) (charB - shift);
                    continue;
                }

                int quotientA = IntMath.quotient(charA, tableSeed);
                int remainderA = IntMath.remainder(charA, tableSeed);
                int quotientB = IntMath.quotient(charB, tableSeed);
                int remainderB = IntMath.remainder(charB, tableSeed);

                if (remainderA == remainderB) {
                    int normA = IntMath.wrapIndex(quotientA, tableSeed);
                    int normB = IntMath.wrapIndex(quotientB, tableSeed);
                    int idxA = IntMath.multiplyAdd(normA, remainderA, tableSeed);
                    int idxB = IntMath.multiplyAdd(normB, remainderB, tableSeed);
                    result[i] = charTable[idxA];
                    result[i + 1] = charTable[idxB];
                } else if (quotientA == quotientB) {
                    stateCounterB = (stateCounterA + 117) % 128;
                    int normA = IntMath.wrapIndex(remainderA, tableSeed);
                    int normB = IntMath.wrapIndex(remainderB, tableSeed);
                    int idxA = IntMath.multiplyAdd(quotientA, normA, tableSeed);
                    int idxB = IntMath.multiplyAdd(quotientB, normB, tableSeed);
                    result[i] = charTable[idxA];
                    result[i + 1] = charTable[idxB];
                } else {
                    int idxA = IntMath.multiplyAdd(quotientA, remainderB, tableSeed);
                    int idxB = IntMath.multiplyAdd(quotientB, remainderA, tableSeed);
                    result[i] = charTable[idxA];
                    result[i + 1] = charTable[idxB];
                }
            }
        }

        return new String(result);
    }

    public byte[] getCommandBytes() {
        stateCounterA = (stateCounterB + 49) % 128;
        byte[] cmd = ValueUtils.shortToBytes((short) 27013);
        stateCounterB = (stateCounterA + 113) % 128;
        return cmd;
    }

    public byte[] getAltCommandBytes() {
        int pos = stateCounterB + 1;
        stateCounterA = pos % 128;
        byte[] cmd;
        cmd = ValueUtils.shortToBytes((short) ((pos % 2 != 0) ? 24104 : 27013));
        stateCounterB = (stateCounterA + 29) % 128;
        return cmd;
    }

    public byte[] fetchResponseBytes() {
        stateCounterB = (stateCounterA + 15) % 128;
        try {
            byte[] response = ServiceLocator.getChannelProvider().open(AppContext.getChannelId()).read();
            int pos = stateCounterA + 11;
            stateCounterB = pos % 128;
            if (pos % 2 == 0) {
                int junk = 80 / 0;
            }
            return response;
        } catch (StreamFailure failure) {
            return ValueUtils.shortToBytes((short) 27012);
        }
    }

    public void scheduleCleanup() {
        HeaderInterceptor.postToMain(new Runnable() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            public void run() {
                if (!DisplayStateChecker.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                    int next = stateB + 13;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        ServiceLocator.getSessionStore().clear();
                        EncodedTable.prepare(AppContextHolder.getAppContext());
                        throw null;
                    } else {
                        ServiceLocator.getSessionStore().clear();
                        EncodedTable.prepare(AppContextHolder.getAppContext());
                        stateA = (stateB + 61) % 128;
                    }
                }
            }
        });
        stateCounterA = (stateCounterB + 13) % 128;
        if ((stateCounterB + 13) % 2 != 0) {
            throw null;
        }
    }

    public void reportInternalError(String message) {
        stateCounterB = (stateCounterA + 7) % 128;
        if ((stateCounterA + 7) % 2 != 0) {
            EventCause cause = EventCause.INTERNAL_ERROR;
            ServiceLocator.getStore().notifyPaymentKo(cause, message);
        } else {
            EventCause cause = EventCause.INTERNAL_ERROR;
            ServiceLocator.getStore().notifyPaymentKo(cause, message);
            int temp = 25 / 0;
        }
    }

    public byte[] extractTrailer32(byte[] buffer) {
        stateCounterB = (stateCounterA + 43) % 128;
        byte[] window = new byte[32];
        System.arraycopy(buffer, buffer.length - 33, window, 0, 32);
        stateCounterB = (stateCounterA + 101) % 128;
        return window;
    }

    public boolean readBooleanSetting() {
        int pos = stateCounterA + 9;
        stateCounterB = pos % 128;
        boolean result = false;
        Boolean value;

        if (pos % 2 == 0) {
            value = ServiceLocator.getPaymentCore()
                    .getSetting(PaymentCore.SessionState.STATE_A, boolean.class, Boolean.FALSE);
            Object[] args = new Object[0];
            args[1] = value;

            if (!ValueUtils.containsNull(args)) {
                result = value;
                stateCounterA = (stateCounterB + 9) % 128;
            }
        } else {
            Object[] args = new Object[1];
            value = ServiceLocator.getPaymentCore()
                    .getSetting(PaymentCore.SessionState.STATE_A, boolean.class, Boolean.FALSE);
            args[0] = value;

            if (!ValueUtils.containsNull(args)) {
                result = value;
                stateCounterA = (stateCounterB + 9) % 128;
            }
        }

        int next = stateCounterA + 19;
        stateCounterB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public byte[] resetAndGetBytes() {
        stateCounterB = (stateCounterA + 39) % 128;
        ServiceLocator.getApplicationRegistry().setSelected(null);
        EventBus.registerExtra(AppContext.getDefaultName());
        byte[] lock = ValueUtils.shortToBytes((short) 27013);
        stateCounterB = (stateCounterA + 41) % 128;
        return lock;
    }

    public byte[] resetAndGetStatus() {
        stateCounterB = (stateCounterA + 53) % 128;
        short mask;

        if ((stateCounterA + 53) % 2 != 0) {
            ServiceLocator.getApplicationRegistry().setSelected(null);
            EventBus.registerExtra(AppContext.getDefaultName());
            mask = 27013;
        } else {
            ServiceLocator.getApplicationRegistry().setSelected(null);
            EventBus.registerExtra(AppContext.getDefaultName());
            mask = 1012;
        }

        return ValueUtils.shortToBytes(mask);
    }

    public void initSession() {
        try {
            PaymentCore paymentCore = ServiceLocator.getPaymentCore();
            // Invokes a decoded no-argument Object method on the payment core first.
            try {
                Object.class.getMethod(unscramble("", (byte) 30, 8).intern(), (Class<?>[]) null)
                        .invoke(paymentCore, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            PaymentCore.SessionCallback callback = new SessionCallbackB(
                    this,
                    paymentCore,
                    PaymentCore.SessionState.STATE_A
            );

            registerCallback(callback);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void initCardSession(CardInfo2 card) {
        try {
            PaymentCore paymentCore = ServiceLocator.getPaymentCore();
            try {
                Object.class.getMethod(unscramble("", (byte) 30, 8).intern(), (Class<?>[]) null)
                        .invoke(paymentCore, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            PaymentCore.SessionCallback callback = new SessionCallbackA(
                    this,
                    paymentCore,
                    PaymentCore.SessionState.CARD_STATE,
                    card
            );

            registerCallback(callback);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void registerCallback(PaymentCore.SessionCallback callback) {
        stateCounterA = (stateCounterB + 61) % 128;
        ServiceLocator.getPaymentCore().enqueue(callback);
        stateCounterB = (stateCounterA + 3) % 128;

        if ((stateCounterA + 3) % 2 == 0) {
            throw null;
        }
    }

    public void removeListener(PaymentCore.SessionState state) {
        stateCounterB = (stateCounterA + 121) % 128;

        if ((stateCounterA + 121) % 2 == 0) {
            ServiceLocator.getPaymentCore().cancel(state);
            throw null;
        } else {
            ServiceLocator.getPaymentCore().cancel(state);
        }
    }

    public void reportLinkLoss(String localitationCode, boolean flag) {
        HeaderInterceptor.postToMain(new Runnable() {
            private static int stateA;
            private static int stateB = 1;

            @Override
            public void run() {
                stateA = (stateB + 35) % 128;

                if (isExpected(localitationCode)) {
                    int next = stateB + 91;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        EncodedTable.release(AppContextHolder.getAppContext());
                        ServiceLocator.getStore().sendFailure(
                                EventCause.RF_LINK_LOSS_DURING_PAYMENT,
                                localitationCode,
                                false
                        );
                        postMessage(localitationCode);
                        if (!flag) {
                            return;
                        }
                    } else {
                        EncodedTable.release(AppContextHolder.getAppContext());
                        EventCause cause = EventCause.RF_LINK_LOSS_DURING_PAYMENT;
                        ServiceLocator.getStore().sendFailure(cause, localitationCode, true);
                        postMessage(localitationCode);

                        if (!flag) {
                            return;
                        }
                    }
                    ApplicationRegistry.getInstance().refresh();
                }
            }
        });
        stateCounterA = (stateCounterB + 115) % 128;
    }

    public boolean hasData(byte[] buffer) {
        if (buffer != null) {
            stateCounterB = (stateCounterA + 105) % 128;
            return true;
        } else {
            stateCounterA = (stateCounterB + 93) % 128;
            return false;
        }
    }

    public void postMessage(String message) {
        EventBus.registerExtra(message);
        HeaderInterceptor.postToMain(new Runnable() {
            private static int oldParam = 1;
            private static int variable;

            @Override
            public void run() {
                EventBus.getOrCreateInstance().send(new ActivationRequest(message));
                variable = (oldParam + 11) % 128;
            }
        });
        int pos = stateCounterA + 121;
        stateCounterB = pos % 128;
        if (pos % 2 == 0) {
            int junk = 98 / 0;
        }
    }

    public byte[] fetchResponseBytesAsync() {
        try {
            byte[] buffer = ServiceLocator.getChannelProvider().open(AppContext.getChannelId()).readWithCallback(new Callback() {
                private static int temp = 1;
                private static int something;

                @Override
                public void onOpen() {
                    something = (temp + 39) % 128;
                    if ((temp + 39) % 2 != 0) {
                        int junk = 64 / 0;
                    }
                }

                @Override
                public void onClose() {
                    temp = (something + 41) % 128;
                }
            });

            int pos = stateCounterA + 33;
            stateCounterB = pos % 128;
            if (pos % 2 == 0) {
                throw null;
            }
            return buffer;
        } catch (StreamFailure e) {
            return ValueUtils.shortToBytes((short) 27012);
        }
    }

    public boolean checkStatus(byte[] input) {
        stateCounterB = (stateCounterA + 39) % 128;
        byte trueByte, falseByte;

        if ((stateCounterA + 39) % 2 == 0) {
            trueByte = 13;
            falseByte = ServiceLocator.getSessionStore().readValue0(input);
        } else {
            trueByte = -128;
            falseByte = ServiceLocator.getSessionStore().readValue0(input);
        }

        if (falseByte == trueByte) {
            stateCounterA = (stateCounterB + 59) % 128;
            return true;
        }

        if (falseByte == ZERO_BYTE) {
            stateCounterA = (stateCounterB + 59) % 128;
            return true;
        }

        return false;
    }

    public byte[] getEmptyResponse() {
        stateCounterB = (stateCounterA + 123) % 128;
        byte[] lock = ValueUtils.shortToBytes((short) 27013);
        stateCounterA = (stateCounterB + 13) % 128;
        return lock;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
