/*
 * Routes wallet cardholder-verification events to a CVM session obtained from ServiceLocator. The
 * events cover fingerprint requests, biometric results, mobile PIN submissions, PIN resets and PIN
 * changes. Each PIN or fingerprint handler first checks ConfigFlags.isEnabled(). When that check
 * fails, the handler posts an ErrorEvent2 with UNAUTHORIZED_OPERATION and records a failed
 * analytics event. On success, a handler sets the session's card model and CVM values, posts a
 * PendingRequest on the EventBus and records an enabled payload. Both fingerprint entry points
 * funnel into runFingerprintCvm, and every method also advances the static counters sStateCounter
 * and sChecksum modulo 128.
 */
package app.payment3;

import core.Card;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.ModMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.security.InvalidKeyException;
import java.util.Map;
import a.ValueUtils;

@Logged
public class Handler38 {

    private static final char[] CHAR_MAP = {};
    /**
     * Subtracted from every entry looked up in the table by decryptString before it becomes an
     * output char.
     */
    private static final int BYTE_MULTIPLIER = 226;
    private static final boolean BYTE_FLAG = true;
    private static final boolean STRING_FLAG = true;
    // Counters driving the opaque control-flow checks.
    private static int sStateCounter = 1;
    /**
     * Paired with sStateCounter: most updates derive one counter from the current value of the
     * other, so the two alternate.
     */
    private static int sChecksum;

    /**
     * Shared fingerprint path: a false hasBeenCalled comes from onPinRequest with null info, and
     * true comes from onPinVerified with that event's BiometricInfo. On any failure it reports
     * once on the EventBus and in analytics, both tagged with the FINGERPRINT type.
     */
    private void runFingerprintCvm(BaseEntry baseEntry, boolean hasBeenCalled, BiometricInfo info) {
        int i = sStateCounter;
        int i1 = i & 81;
        // Adding xor and doubled and gives a plain sum, so this is i + 81; for i = 1: (80) + (1 <<
        // 1) = 82.
        int i2 = (~i1 & (i | 81)) + (i1 << 1);
        sChecksum = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 29 / 0;
        }
        if (!hasBeenCalled) {
            decryptString(127, "", null, null).intern();
            sStateCounter = (sChecksum + 3) % 128;
        } else {
            i += 2;
            // ~i equals -i - 1, so this is i - 1 after the +2 above, giving the original counter
            // plus 1; for an original 1: i = 3, -4 + 6 = 2.
            sChecksum = (~i + (i << 1)) % 128;
            decryptString(127, "", null, null).intern();
            int i3 = sChecksum;
            // i4 is twice (i3 | 115) and i5 is -(i3 ^ 115); the next line combines them into i4 +
            // i5, which equals i3 + 115.
            int i4 = (i3 ^ 115 | i3 & 115) << 1;
            int i5 = -(~i3 & 115 | i3 & ~115);
            sStateCounter = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        }
        CvmType fingerprint = CvmType.FINGERPRINT;
        if (!ConfigFlags.isEnabled()) {
            Failure unauthorizedOperation = Failure.UNAUTHORIZED_OPERATION;
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CURRENT_CARD, unauthorizedOperation));
            Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_B).withFailure(unauthorizedOperation).putValue(ConfigFields.CVM_TYPE, fingerprint.name()).dispatch();
            int i4 = sStateCounter;
            // Doubled or minus xor is a sum, so this stores sStateCounter + 113 modulo 128.
            sChecksum = (((i4 | 113) << 1) - (i4 ^ 113)) % 128;
        } else {
            Failure failure;
            try {
                // Only StringDecodeException and InvalidKeyException are turned into Failures
                // here, each keeping the exception's toString() as its message; other exceptions
                // propagate.
                startCvmVerification(fingerprint, baseEntry.getParameters(), hasBeenCalled, info);
                sStateCounter = (sChecksum + 105) % 128;
                // Returning here skips the error report below and the final counter step after
                // this if/else.
                return;
            } catch (StringDecodeException e) {
                failure = new Failure(Failure.Type.CVM_NOT_AVAILABLE, e.toString());
            } catch (InvalidKeyException e2) {
                failure = new Failure(Failure.Type.INVALID_KEY_EXCEPTION, e2.toString());
            }
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CURRENT_CARD, failure));
            Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_B).withFailure(failure).putValue(ConfigFields.CVM_TYPE, fingerprint.name()).dispatch();
            int i5 = sChecksum;
            sStateCounter = ModMath.addMod(i5 & 92, i5 | 92, -1, 128);
        }
        int i6 = sChecksum + 73;
        sStateCounter = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Builds one callback and passes it to either the fingerprint authenticator or the biometric
     * controller. The callback's onSuccess later prepares the session and posts the
     * PendingRequest, so that work happens when the authenticator calls back, not in this method.
     */
    private void startCvmVerification(CvmType cvmType, Map<String, String> map, boolean hasBeenCalled, BiometricInfo info) throws StringDecodeException, InvalidKeyException {
        CvmCallback callback = new CvmCallback() {
            // These counters belong to the callback and are separate from the outer class's
            // sStateCounter and sChecksum.
            private static int callbackCounter = 1;
            private static int callbackChecksum;

            @Override
            public void onSuccess(CardConfig cardConfig) {
                // The session model is set before setCvm, and both happen before the
                // PendingRequest that carries the same session object is posted.
                ServiceLocator.getCvmSession().setModel(CardModel.CURRENT_CARD);
                // A fingerprint CVM carries no key material, so both value slots are null, unlike
                // the mobile PIN paths.
                ServiceLocator.getCvmSession().setCvm(cvmType, null, null);
                EventBus.getOrCreateInstance().post(new PendingRequest(Card.FINGERPRINT_CARD, ServiceLocator.getCvmSession(), map));
                Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_B).withPayload(ActivationFlag.ENABLED).putValue(ConfigFields.CVM_TYPE, cvmType.name()).dispatch();
                int i = callbackChecksum;
                // Doubled or minus xor is a sum, so i2 is i + 80 - 1, which is i + 79.
                int i2 = (((i | 80) << 1) - (i ^ 80)) - 1;
                callbackCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void onFailure(CardConfig cardConfig, Failure failure) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CURRENT_CARD, failure));
                // This failure is recorded under the MOBILE_PIN CVM type even though this callback
                // is built for the cvmType passed in.
                Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_B).withFailure(failure).putValue(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name()).dispatch();
                callbackCounter = (callbackChecksum + 109) % 128;
            }
        };
        // Both branches pass CardConfig.STANDARD, the same callback and true; only the biometric
        // controller also receives the BiometricInfo.
        if (!hasBeenCalled) {
            ServiceLocator.getFingerprintAuthenticator().startAuthentication(CardConfig.STANDARD, callback, true);
            sChecksum = (sStateCounter + 59) % 128;
        } else {
            int i4 = sStateCounter;
            // The counter moves here, between choosing the branch and starting authentication.
            sChecksum = ModMath.subtractMod(i4 ^ 23, ~((i4 & 23) << 1), 1, 128);
            ServiceLocator.getBiometricController().authenticate(CardConfig.STANDARD, callback, true, info);
            int i5 = sChecksum;
            int i6 = i5 & 69;
            // The double negation cancels, so i7 is i5 | 69; summing xor and doubled and below
            // gives i6 + i7, which is i5 + 69.
            int i7 = -(-(i5 ^ 69 | i6));
            sStateCounter = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
        }
        int i = sChecksum;
        // i1 is i + 56, and on the next line ~i1 + 2*i1 is i1 - 1, so i2 ends as i + 55.
        int i1 = (i ^ 56) + ((i & 56) << 1);
        int i2 = ~i1 + (i1 << 1);
        sStateCounter = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 82 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinResult(KeyPair3 keyPair3) {
        // The counter moves before the enabled check.
        int i = sChecksum + 69;
        sStateCounter = i % 128;
        if (i % 2 == 0) {
            ConfigFlags.isEnabled();
            throw null;
        }
        if (!ConfigFlags.isEnabled()) {
            Failure unauthorizedOperation = Failure.UNAUTHORIZED_OPERATION;
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_CARD, unauthorizedOperation));
            // The PIN handlers end their analytics chains with flush() on Channel.MODE_A, while
            // the fingerprint paths use dispatch() on MODE_B.
            Analytics.create(EventCategory.PIN_EVENT, Channel.MODE_A).withFailure(unauthorizedOperation).putValue(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name()).flush();
            int i1 = sStateCounter;
            int i2 = i1 & 21;
            int i3 = -(-(i1 ^ 21 | i2));
            // i3 simplifies to i1 | 21, which contains i2, so the sum is i2 + i3, which is i1 +
            // 21.
            sChecksum = ((i2 & i3) + (i3 | i2)) % 128;
        } else {
            Result2<Failure> validatePinResult = ServiceLocator.getApplicationEventResult();
            validatePinResult.setNext(new NumericPin(keyPair3.getFirstKey()));
            validatePinResult.setNext(new NumericPin(keyPair3.getSecondKey()));
            // Both NumericPins are queued before this single check, so one failure from either key
            // takes this branch.
            if (!validatePinResult.isEmpty()) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PIN_CARD, validatePinResult.get()));
                Analytics.create(EventCategory.PIN_EVENT, Channel.MODE_A).withFailure(validatePinResult.get()).putValue(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name()).flush();
                int i1 = sChecksum;
                // The or-of-parts term is i1 | 69 and the subtracted term is i1 ^ 69, giving i1 +
                // 69.
                sStateCounter = (((i1 ^ 69 | i1 & 69) << 1) - (~i1 & 69 | i1 & ~69)) % 128;
            } else {
                ServiceLocator.getCvmSession().setModel(CardModel.PIN_CARD);
                ServiceLocator.getCvmSession().setCvm(CvmType.MOBILE_PIN, keyPair3.getFirstKey(), keyPair3.getSecondKey());
                EventBus.getOrCreateInstance().post(new PendingRequest(Card.PIN_CARD, ServiceLocator.getCvmSession(), keyPair3.getParameters()));
                Analytics.create(EventCategory.PIN_EVENT, Channel.MODE_A).withPayload(ActivationFlag.ENABLED).putValue(ConfigFields.CVM_TYPE, CvmType.MOBILE_PIN.name()).flush();
                int i1 = sStateCounter;
                int i2 = i1 & 39;
                int i3 = i1 | 39;
                // Xor plus doubled and of i2 and i3 is their sum, which is i1 + 39.
                sChecksum = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            }
        }
        int i4 = sStateCounter;
        // i5 is i4 + 1 written as xor plus carry.
        int i5 = (i4 ^ 1) + ((i4 & 1) << 1);
        sChecksum = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 73 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onMobilePinSubmit(CvmCheckData validateEvent) {
        int i = sChecksum;
        int i1 = i & 3;
        int i2 = -(-(i | 3));
        // i1 and i2 are i & 3 and i | 3; doubled or minus xor sums them, giving i + 3.
        sStateCounter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        byte[] pinBytes = validateEvent.getBytes();
        CvmType mobilePin = CvmType.MOBILE_PIN;
        if (!ConfigFlags.isEnabled()) {
            Failure unauthorizedOperation = Failure.UNAUTHORIZED_OPERATION;
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CURRENT_CARD, unauthorizedOperation));
            Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_A).withFailure(unauthorizedOperation).putValue(ConfigFields.CVM_TYPE, mobilePin.name()).flush();
            int i3 = sChecksum;
            sStateCounter = ModMath.addMinusMod(i3 & 84, i3 | 84, 1, 128);
        } else {
            // Default failure, used as-is only when pinBytes is null; a failed validation replaces
            // it.
            Failure failure2 = new Failure(Failure.Type.BAD_MOBILE_PIN_FORMAT, decryptString(127, "", null, null).intern());
            if (pinBytes != null) {
                Result2<Failure> validatePinResult = ServiceLocator.getApplicationEventResult();
                validatePinResult.setNext(new NumericPin(pinBytes));
                // An empty result means the NumericPin check passed.
                if (validatePinResult.isEmpty()) {
                    ServiceLocator.getCvmSession().setModel(CardModel.CURRENT_CARD);
                    ServiceLocator.getCvmSession().setCvm(mobilePin, validateEvent.getBytes(), null);
                    EventBus.getOrCreateInstance().post(new PendingRequest(Card.FINGERPRINT_CARD, ServiceLocator.getCvmSession(), validateEvent.getParameters()));
                    Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_A).withPayload(ActivationFlag.ENABLED).putValue(ConfigFields.CVM_TYPE, mobilePin.name()).flush();
                    int i3 = sStateCounter;
                    int i4 = i3 & 105;
                    sChecksum = ModMath.subtractMod(i4, ~(i3 ^ 105 | i4), 1, 128);
                    // The return skips the shared error report and the final counter step.
                    return;
                }
                failure2 = validatePinResult.get();
                int i5 = sChecksum;
                // Xor plus doubled and is a sum, so this is i5 + 119.
                sStateCounter = ((i5 ^ 119) + ((i5 & 119) << 1)) % 128;
            }
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CURRENT_CARD, failure2));
            Analytics.create(EventCategory.CVM_EVENT, Channel.MODE_A).withFailure(failure2).putValue(ConfigFields.CVM_TYPE, mobilePin.name()).flush();
            int i6 = sChecksum;
            // This stores i6 + 19 modulo 128.
            sStateCounter = (((i6 | 19) << 1) - (i6 ^ 19)) % 128;
        }
        int i7 = sStateCounter;
        // Reached by the disabled path and by both failure paths, not by the success return; it
        // stores i7 + 49.
        sChecksum = (((i7 | 49) << 1) - (i7 ^ 49)) % 128;
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinReset(DefaultModel modelEntity) {
        sStateCounter = (sChecksum + 79) % 128;
        ServiceLocator.getCvmSession().prepareSubmit(modelEntity.getParameters());
        int i = sStateCounter;
        sChecksum = ModMath.subtractMod((i | 110) << 1, i ^ 110, 1, 128);
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.CARD_PIN_EXTERNAL)
    public void onCardPinUpdate(ModelEntity modelEntity) {
        int i = sStateCounter;
        // i1 is i ^ 25 and i2 is the doubled carry, so i3 is their sum, i + 25; for i = 1: 24 + 2
        // = 26.
        int i1 = i & ~25 | ~i & 25;
        int i2 = (i & 25) << 1;
        int i3 = (i1 & i2) + (i2 | i1);
        sChecksum = i3 % 128;
        int i4 = i3 % 2;
        ServiceLocator.getCvmSession().submitCvm(modelEntity.getDetails());
        if (i4 != 0) {
            int i5 = 77 / 0;
        }
        int i6 = sChecksum + 97;
        sStateCounter = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinRequest(WalletCvmCheck walletCvmCheck) {
        sChecksum = (sStateCounter + 87) % 128;
        runFingerprintCvm(walletCvmCheck, false, null);
        sChecksum = (sStateCounter + 43) % 128;
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinVerified(BiometricCvmCheck biometricCvmCheck) {
        int i = sStateCounter;
        // Doubled or minus xor is a sum, so this is i + 55.
        int i1 = ((i ^ 55 | i & 55) << 1) - (~i & 55 | i & ~55);
        sChecksum = i1 % 128;
        int i2 = i1 % 2;
        runFingerprintCvm(biometricCvmCheck, true, biometricCvmCheck.getInfo());
        int i3 = sChecksum;
        int i4 = i3 & 103;
        int i5 = (i3 | 103) & ~i4;
        int i6 = -(-(i4 << 1));
        // i5 is the xor and i6 the doubled and of i3 and 103, so i7 is i3 + 103.
        int i7 = (i5 & i6) + (i5 | i6);
        sStateCounter = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {11, 8}, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinFailure(PayloadHolder payloadHolder) {
        int i = sStateCounter;
        // This computes i + 17.
        int i1 = ((i ^ 17 | i & 17) << 1) - (~i & 17 | i & ~17);
        sChecksum = i1 % 128;
        boolean containsNull;
        if (i1 % 2 != 0) {
            Object[] values = new Object[0];
            values[0] = payloadHolder.getPayload();
            containsNull = ValueUtils.containsNull(values);
        } else {
            // Wraps the single payload in a one-element array for the varargs-style null check.
            containsNull = ValueUtils.containsNull(new Object[]{payloadHolder.getPayload()});
        }
        if (!containsNull) {
            ServiceLocator.getCvmSession().verifyPin(payloadHolder.getPayload());
            Analytics.create(EventCategory.PIN_CHANGE_EVENT, Channel.MODE_C).dispatch();
            int i2 = sChecksum;
            int i3 = (i2 ^ 113 | i2 & 113) << 1;
            int i4 = -(~i2 & 113 | i2 & ~113);
            // i3 is twice (i2 | 113) and i4 is -(i2 ^ 113), so the sum is i2 + 113.
            sStateCounter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        } else {
            Failure nullData = Failure.NULL_DATA;
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_CARD, nullData));
            Analytics.create(EventCategory.PIN_CHANGE_EVENT, Channel.MODE_C).withFailure(nullData).dispatch();
            int i3 = sStateCounter;
            // This stores i3 + 7 modulo 128.
            sChecksum = ((i3 ^ 7) + ((i3 & 7) << 1)) % 128;
        }
        int i5 = sChecksum;
        // Both branches converge here; this is i5 + 59.
        sStateCounter = (((i5 | 59) << 1) - (i5 ^ 59)) % 128;
    }

    @HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onPinCleared(ProvisionRequest provisionRequest) {
        int i = sChecksum;
        int i1 = (i | 77) << 1;
        int i2 = -(~i & 77 | i & ~77);
        // i1 is twice (i | 77) and i2 is -(i ^ 77); combining them gives i + 77.
        sStateCounter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        ServiceLocator.getCvmSession().verifyCvm(provisionRequest.getCard());
        int i3 = sChecksum;
        int i4 = i3 & ~73 | ~i3 & 73;
        int i5 = (i3 & 73) << 1;
        // Derived from sChecksum again, so it overwrites the value set before verifyCvm; it gives
        // i3 + 73.
        sStateCounter = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
    }

    @HandlerAnnotation(getIndexes = {8, 12}, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
    public void onCardPinChange(ModelEntity modelEntity) {
        int i = sChecksum;
        int i1 = (i ^ 15 | i & 15) << 1;
        int i2 = -(~i & 15 | i & ~15);
        // i1 + i2 reduces to i + 15.
        sStateCounter = ((i1 & i2) + (i2 | i1)) % 128;
        ServiceLocator.getCvmSession().handleResult(modelEntity.getDetails());
        int i3 = sChecksum;
        int i4 = i3 & ~77 | ~i3 & 77;
        int i5 = -(-((i3 & 77) << 1));
        // The double negation cancels, so i5 is the doubled carry and the sum is i3 + 77.
        sStateCounter = ((i4 & i5) + (i5 | i4)) % 128;
    }

    // Decodes an obfuscated string by reading its units in reverse and mapping them through CHAR_MAP.
    private static String decryptString(int offset, String byteSource, int[] codes, String charSource) {
        try {
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            byte[] bytes = null;
            if (byteSource != null) {
                sStateCounter = (sChecksum + 81) % 128;
                bytes = byteSource.getBytes("");
            }
            char[] table = CHAR_MAP;
            int index = 0;
            if (BYTE_FLAG) {
                int state = sStateCounter = (sChecksum + 45) % 128;
                int length = bytes.length;
                char[] out = new char[length];
                sChecksum = (state + 113) % 128;
                while (index < length) {
                    sChecksum = (sStateCounter + 95) % 128;
                    // Output position index reads the mirrored input position length - 1 - index,
                    // so the text comes out reversed. Here offset is added to the byte before the
                    // table lookup.
                    out[index] = (char) (table[bytes[(length - 1) - index] + offset] - BYTE_MULTIPLIER);
                    index++;
                }
                return new String(out);
            } else if (STRING_FLAG) {
                int length = chars.length;
                char[] out = new char[length];
                while (index < length) {
                    // In the char branch the offset is subtracted rather than added.
                    out[index] = (char) (table[chars[(length - 1) - index] - offset] - BYTE_MULTIPLIER);
                    index++;
                }
                return new String(out);
            } else {
                int length = codes.length;
                char[] out = new char[length];
                while (index < length) {
                    out[index] = (char) (table[codes[(length - 1) - index] - offset] - BYTE_MULTIPLIER);
                    index++;
                }
                return new String(out);
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and T is erased, so the original throwable itself escapes. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
