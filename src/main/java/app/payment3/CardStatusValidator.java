package app.payment3;

import analytics.EventCategory;
import analytics.ConfigFields;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Validates the status fields of a request.
 *
 * <p>The request is accepted as soon as one of these checks passes (short-circuit evaluated):
 * SUSPENDED, PENDING, INITIALIZED + CL_READY, provider-ID present, REGISTERED, ACTIVE.
 */
public class CardStatusValidator implements RequestValidator {

    private static char[] TABLE = {};

    /**
     * Checks the REGISTERED category and that the card-scheme field matches the formatted
     * {@link MpaStatus#REGISTERED}.
     */
    private boolean checkRegistered(Map<String, String> headers) {

        String keyCardStatus = String.valueOf(ConfigFields.CARD_STATUS.ordinal());
        String keyCardScheme = String.valueOf(ConfigFields.CARD_SCHEME.ordinal());
        if (!Objects.equals(headers.get(keyCardStatus)
                , String.valueOf(EventCategory.REGISTERED.ordinal()))) {
            return false;
        }
        String expectedCardScheme =
                String.format(
                        Locale.getDefault()
                        , decode(new int[]{}, true, "").intern()
                        , MpaStatus.REGISTERED.name()
                        , MpaStatus.REGISTERED.getValue());
        return Objects.equals(
                headers.get(keyCardScheme)
                , expectedCardScheme);
    }

    /**
     * Checks the INITIALIZED category and that the fields match the formatted
     * {@link CardStatus#INITIALIZED} and {@link CardStatus#CL_READY}.
     */
    private boolean checkInitializedAndReady(Map<String, String> headers) {

        String keyCardStatus = String.valueOf(ConfigFields.CARD_STATUS.ordinal());
        String keyPaymentSystem = String.valueOf(ConfigFields.PAYMENT_SYSTEM.ordinal());
        String keyProductCode = String.valueOf(ConfigFields.CARD_SCHEME.ordinal());

        if (!Objects.equals(
                headers.get(keyCardStatus)
                , String.valueOf(EventCategory.INITIALIZED.ordinal()))
        ) {
            return false;
        }
        String expectedPaymentSystem =
                String.format(
                        Locale.getDefault()
                        , decode(new int[]{}, true, "").intern()
                        , CardStatus.INITIALIZED.name()
                        , CardStatus.INITIALIZED.getValue());
        String expectedProductCode =
                String.format(
                        Locale.getDefault()
                        , decode(new int[]{}, true, "").intern()
                        , CardStatus.CL_READY.name()
                        , CardStatus.CL_READY.getValue());

        return Objects.equals(headers.get(keyPaymentSystem), expectedPaymentSystem)
                && Objects.equals(headers.get(keyProductCode), expectedProductCode);
    }

    /**
     * Decodes a string from the character table.
     */
    private static String decode(int[] params, boolean reverse, String mask) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(TABLE, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        unmasked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unmasked[i];
                }
                chars = unmasked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks the PENDING category.
     */
    private boolean checkStatusPending(Map<String, String> headers) {

        String keyCardStatus = String.valueOf(ConfigFields.CARD_STATUS.ordinal());

        return Objects.equals(
                headers.get(keyCardStatus)
                , String.valueOf(EventCategory.PENDING.ordinal()));
    }

    /**
     * Checks the SUSPENDED category.
     */
    private boolean checkStatusSuspended(Map<String, String> headers) {

        String keyCardStatus = String.valueOf(ConfigFields.CARD_STATUS.ordinal());

        return (Objects.equals(
                headers.get(keyCardStatus)
                , String.valueOf(EventCategory.SUSPENDED.ordinal())));
    }

    /**
     * Checks that the provider-ID field is present.
     */
    private boolean hasProviderId(Map<String, String> headers) {
        return headers.get(String.valueOf(ConfigFields.PROVIDER_ID.ordinal())) != null;
    }

    /**
     * Checks the ACTIVE category.
     */
    private boolean checkStatusActive(Map<String, String> headers) {

        String keyCardStatus = String.valueOf(ConfigFields.CARD_STATUS.ordinal());

        return Objects.equals(
                headers.get(keyCardStatus)
                , String.valueOf(EventCategory.ACTIVE.ordinal()));
    }

    @Override
    public boolean validate(Map<String, String> headers) {
        return checkStatusSuspended(headers)
                || checkStatusPending(headers)
                || checkInitializedAndReady(headers)
                || hasProviderId(headers)
                || checkRegistered(headers)
                || checkStatusActive(headers);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
