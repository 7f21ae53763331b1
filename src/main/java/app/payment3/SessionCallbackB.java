package app.payment3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import a.ValueUtils;

class SessionCallbackB extends PaymentCore.SessionCallback {
    private static long decodeKey = 5994710728310664333L;

    private static int decodeIndexA = 1;
    private static int decodeIndexB;
    final BaseFlow outerFlow;

    public SessionCallbackB(BaseFlow baseFlow, PaymentCore paymentCore, PaymentCore.SessionState sessionState) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        paymentCore.super(sessionState);
        this.outerFlow = baseFlow;
        try {
            Method m = Object.class.getMethod(unscramble("").intern(), new Class[0]);
            m.invoke(paymentCore, new Object[0]);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    private static String unscramble(String original) {
        Object source = original;
        if (original != null) {
            source = original.toCharArray();
            decodeIndexA = (decodeIndexB + 47) % 128;
        }
        char[] dataChars = CharCodec.transform(decodeKey, (char[]) source);
        // The first four chars act as the rolling key for the rest.
        for (int i = 4; i < dataChars.length; i++) {
            decodeIndexA = (decodeIndexB + 77) % 128;
            dataChars[i] = (char) (int) (dataChars[i] ^ dataChars[i % 4] ^ (i - 4) * decodeKey);
        }
        String result = new String(dataChars, 4, dataChars.length - 4);
        decodeIndexB = (decodeIndexA + 55) % 128;
        return result;
    }

    @Override
    public Object execute() {
        int pos = decodeIndexB + 29;
        decodeIndexA = pos % 128;
        Boolean activity = true;

        if (pos % 2 == 0) {
            Object[] args = new Object[1];
            args[1] = ServiceLocator.getStateProvider().currentState();
            if (ValueUtils.containsNull(args)) {
                activity = false;
            } else {
                decodeIndexA = (decodeIndexB + 55) % 128;
            }
        } else if (ValueUtils.containsNull(ServiceLocator.getStateProvider().currentState())) {
            activity = false;
        } else {
            decodeIndexA = (decodeIndexB + 55) % 128;
        }
        int next = decodeIndexB + 125;
        decodeIndexA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return activity;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
