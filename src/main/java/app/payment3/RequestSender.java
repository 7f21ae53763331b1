package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import java.nio.charset.StandardCharsets;

class RequestSender extends Task {

    private static char[] keyChars = {'7', 'k', '\u008f', '\u011f', '\u011d'};

    final SendAsyncTask sendTask;

    public RequestSender(SendAsyncTask sendTask) {
        this.sendTask = sendTask;
    }

    // val holds offset, length, delta and rotation into keyChars
    private static String decodeString(int[] val, boolean reverse, String key) {
        byte[] keyBytes = key != null ? key.getBytes(StandardCharsets.ISO_8859_1) : null;
        int offset = val[0];
        int length = val[1];
        int delta = val[2];
        int rotation = val[3];
        char[] result = new char[length];
        System.arraycopy(keyChars, offset, result, 0, length);
        if (keyBytes != null) {
            char[] doubled = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (keyBytes[i] == 1) {
                    doubled[i] = (char) ((result[i] << 1) + 1 - previous);
                } else {
                    doubled[i] = (char) ((result[i] << 1) - previous);
                }
                previous = doubled[i];
            }
            result = doubled;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        if (delta > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= delta;
            }
        }
        return new String(result);
    }

    @Override
    public void run() {
        EventCategory phase = EventCategory.SEND;
        Channel category = Channel.NATIVE;
        Analytics.RequestBuilder startEvent = Analytics.create(phase, category).withHeaders(PaymentClient.getParams(sendTask.paymentClient));
        ConfigFields level = ConfigFields.INFO;
        EventLogger.log(decodeString(new int[]{0, 2, 0, 0}, true, "\u0000\u0001"), startEvent, level);
        synchronized (LockHolder.lock) {
            PaymentClient.setBody(sendTask.paymentClient, PaymentClient.getStore(sendTask.paymentClient).c(AppContextHolder.getAppContext()));
            PaymentClient.dispatchJson(sendTask.paymentClient, sendTask.sink, PaymentClient.getBody(sendTask.paymentClient), sendTask.tag);
        }
        Analytics.RequestBuilder stopEvent = Analytics.create(phase, category).withHeaders(PaymentClient.getParams(sendTask.paymentClient));
        EventLogger.log(decodeString(new int[]{2, 3, 171, 0}, true, "\u0001\u0001\u0000"), stopEvent, level);
    }
}
