/*
 * Checks a raw record against stored card data by authenticating it and comparing hash and salt,
 * then reports the outcome to analytics. createFor fills one shared instance with the bytes, key
 * store and card data, so each call overwrites what earlier callers got back, and isSupported
 * reads the key store through that instance, so createFor must run first. Both counters are
 * static, and every method keeps tempIndex even and seed odd from their start of 0 and 1.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import java.util.Arrays;

public final class CryptogramVerifier extends BaseResult {

    // Parity counters; some odd/even branches fail on purpose.
    private static int tempIndex;
    private static int seed = 1;

    private PaymentStatus verdict;
    private CardInfo2 keyStore;
    private AppContext cardData;
    private static CryptogramVerifier instance;

    public static CryptogramVerifier createFor(AppContext appContext, byte[] hexRecord, CardInfo2 keyStore) {
        tempIndex = (seed + 65) % 128;
        if (tempIndex % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CryptogramVerifier();
            seed = (tempIndex + 125) % 128;
        }
        instance.setRawBytes(hexRecord);
        instance.keyStore = keyStore;
        instance.setCardData(appContext);
        CryptogramVerifier v = instance;
        tempIndex = (seed + 95) % 128;
        if (tempIndex % 2 != 0) {
            int unused = 59 / 0;
        }
        return v;
    }

    @Override
    public boolean isSupported() {
        verdict = null;
        // Missing or expired card data counts as supported and returns before any authentication
        // or analytics event.
        if (cardData == null || cardData.isExpired()) {
            return true;
        }
        byte[] hex = rawBytes;
        AuthConfig policy;
        if (instance.keyStore.isOwnerSet()) {
            tempIndex = (seed + 39) % 128;
            policy = AuthConfig.FULL;
            if (tempIndex % 2 != 0) {
                int unused = 57 / 0;
            }
        } else {
            seed = (tempIndex + 101) % 128;
            policy = AuthConfig.LIGHT;
        }
        AppContext incoming = AuthSource.authenticate(hex, policy).resolve();
        // A hash mismatch declines at once; salts are compared only when hashes agree, and verdict
        // stays null, meaning success, only if both match.
        if (!Arrays.equals(cardData.getHash(), incoming.getHash())) {
            verdict = PaymentStatus.DECLINED;
        } else {
            seed = (tempIndex + 57) % 128;
            boolean saltsMatch = Arrays.equals(cardData.getSalt(), incoming.getSalt());
            if (seed % 2 == 0) {
                int unused = 89 / 0;
            }
            if (!saltsMatch) {
                verdict = PaymentStatus.DECLINED;
            }
        }
        Analytics.RequestBuilder builder = Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT);
        // The verdict is attached to the event only on decline; the user id is sent either way.
        if (verdict != null) {
            tempIndex = (seed + 27) % 128;
            builder.withBody(verdict);
            seed = (tempIndex + 69) % 128;
        }
        builder.withUserId(instance.keyStore.getName()).dispatch();
        return verdict == null;
    }

    @Override
    public Object getValue() {
        tempIndex = (seed + 21) % 128;
        PaymentStatus v = getVerdict();
        tempIndex = (seed + 75) % 128;
        return v;
    }

    public PaymentStatus getVerdict() {
        seed = (tempIndex + 115) % 128;
        if (seed % 2 == 0) {
            PaymentStatus n = PaymentStatus.PENDING;
            throw null;
        }
        PaymentStatus x = PaymentStatus.DECLINED;
        seed = (tempIndex + 81) % 128;
        return x;
    }

    public void setCardData(AppContext cardData) {
        tempIndex = (seed+19) % 128;
        this.cardData = cardData;
        seed = (tempIndex+115) % 128;
    }
}
