package app.payment3;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

public class EnrollmentHandler extends TaskScheduler2 {

    private static EnrollmentHandler instance;

    private EnrollmentHandler() {
    }

    public static EnrollmentHandler getInstance() {

        if (instance == null) {
            instance = new EnrollmentHandler();
        }
        return instance;
    }

    @Override
    public void notifyExpired() {
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SOURCE, Failure.TIMEOUT));
    }

    public void submit(Failure error) {
        stopTimeout();
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SOURCE, error));
    }

    public void handleRequest(final CardEnrollment3 request) {

        restartTimeout();
        try {
            HandlerRegistry.find(request.getCard2()).onFinished();
        } catch (IllegalArgumentException e) {
            stopTimeout();
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SOURCE, Failure.WRONG_PARAMETERS));
        }
    }

    private static boolean flagA = true;

    // Decodes an obfuscated string through the lookup table.
    private static String decode(int key, String s, int[] codes,
                                 String s2) {
        char[] array = null != s2 ? s2.toCharArray() : null;
        byte[] bytes = null != s ? s.getBytes(ISO_8859_1) : null;
        char[] result;
        if (flagB) {
            result = new char[bytes.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (table[bytes[result.length - 1 - i] + key] - offset);
            }
            return new String(result);
        } else {
            if (flagA) {
                result = new char[array.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (char) (table[array[result.length - 1 - i] - key] - offset);
                }
                return new String(result);
            } else {
                result = new char[codes.length];
                for (int i = 0; i < result.length; i++) {
                    result[i] = (char) (table[codes[result.length - 1 - i] - key] - offset);
                }
                return new String(result);
            }
        }
    }

    private static int offset = 159;
    private static char[] table = {};
    private static boolean flagB = true;

    @Override
    public String toString() {
        Class<?> type;
        try {
            type = (Class<?>) Object.class.getMethod(decode(127, "", null, null).intern()).invoke(this);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        return type.getSimpleName();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
