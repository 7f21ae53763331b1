package app.payment3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class SessionCallbackA extends PaymentCore.SessionCallback {

    private static char decodeA = '\u579e';
    private static char decodeB = '\u1b90';
    private static char decodeC = '\ub8f3';
    private static char decodeD = '\uc6d5';

    private static int decodeIndexA = 0;
    private static int decodeIndexB = 1;

    final BaseFlow outerFlow;
    final CardInfo2 card;

    public SessionCallbackA(BaseFlow baseFlow, PaymentCore paymentCore, PaymentCore.SessionState sessionState, CardInfo2 cardInfo)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        paymentCore.super(sessionState);

        this.outerFlow = baseFlow;
        this.card = cardInfo;

        try {
            Method method = Object.class.getMethod(unscramble("").intern(), new Class[0]);
            method.invoke(paymentCore, new Object[0]);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    private static String unscramble(String input) {
        int pos = decodeIndexB + 19;
        decodeIndexA = pos % 128;
        if (pos % 2 != 0) {
            throw null;
        }
        char[] source = (char[]) (input != null ? input.toCharArray() : (Object) input);
        char[] output = new char[source.length];
        char[] block = new char[2];

        for (int i = 0; i < source.length; i += 2) {
            decodeIndexA = (decodeIndexB + 105) % 128;

            block[0] = source[i];
            block[1] = source[i + 1];

            TeaCipher.decryptPairs(block, decodeD, decodeC, decodeB, decodeA);

            output[i] = block[0];
            output[i + 1] = block[1];
        }

        // The first decoded char holds the length of the string that follows.
        int length = output[0];
        return new String(output, 1, length);
    }

    @Override
    public Object execute() {
        EventBus.getByName(card.getName())
                .post(new ValueWrapper(card, getPayload()));
        PaymentCore.SessionResult result = PaymentCore.SessionResult.SUCCESS;
        decodeIndexA = (decodeIndexB + 121) % 128;
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
