/*
 * Static helpers around the platform FingerprintManager: look it up, query enrollment and
 * hardware, start authentication, and convert between its CryptoObject and CryptoHolder. Several
 * helpers take Object and cast it, so passing anything but the expected platform type throws
 * ClassCastException. A null crypto argument casts without error. wrapResult and toCryptoObject
 * mirror each other, testing cipher, then signature, then Mac, so a value converted one way and
 * back keeps its kind.
 */
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

public abstract class FingerprintUtils {
    /**
     * All arguments go straight to FingerprintManager.authenticate. Results arrive later through
     * the callback on the given handler, not as a return value.
     */
    public static void authenticate2(Object manager, Object crypto, CancellationSignal cancel, int flags, Object callback, Handler handler) {
        ((FingerprintManager) manager).authenticate((FingerprintManager.CryptoObject) crypto, cancel, flags, (FingerprintManager.AuthenticationCallback) callback, handler);
    }

    public static FingerprintManager.CryptoObject getCryptoObject2(Object result) {
        return ((FingerprintManager.AuthenticationResult) result).getCryptoObject();
    }

    public static FingerprintManager getFingerprintManager(Context context) {
        // Checking the system feature first means devices without fingerprint support get null
        // instead of a service lookup. Callers must handle that null.
        if (context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    public static boolean hasEnrolledFingerprints2(Object manager) {
        return ((FingerprintManager) manager).hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected2(Object manager) {
        return ((FingerprintManager) manager).isHardwareDetected();
    }

    /**
     * Null input returns null. A CryptoObject with none of the three set also returns null,
     * through the initial cryptoHolder value.
     */
    public static CryptoHolder wrapResult(Object o) {
        CryptoHolder cryptoHolder = null;
        FingerprintManager.CryptoObject cryptoObject = (FingerprintManager.CryptoObject) o;
        if (cryptoObject == null) {
            return null;
        } else if (cryptoObject.getCipher() != null) {
            return new CryptoHolder(cryptoObject.getCipher());
        } else {
            if (cryptoObject.getSignature() != null) {
                return new CryptoHolder(cryptoObject.getSignature());
            }
            return cryptoObject.getMac() != null ? new CryptoHolder(cryptoObject.getMac()) : cryptoHolder;
        }
    }

    /**
     * Example: for a holder built from a Mac, cipher and signature are null, so the first two
     * tests fail and the Mac branch builds the CryptoObject. An empty holder returns null.
     */
    public static FingerprintManager.CryptoObject toCryptoObject(CryptoHolder cryptoHolder) {
        FingerprintManager.CryptoObject cryptoObject = null;
        if (cryptoHolder == null) {
            return null;
        }
        else if (cryptoHolder.cipher != null) {
            return new FingerprintManager.CryptoObject(cryptoHolder.cipher);
        } else {
            if (cryptoHolder.signature != null) {
                return new FingerprintManager.CryptoObject(cryptoHolder.signature);
            }
            return cryptoHolder.mac != null ? new FingerprintManager.CryptoObject(cryptoHolder.mac) : cryptoObject;
        }
    }
}
