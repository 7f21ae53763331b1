/*
 * Starts wallet CVM checks and CVM submissions by posting request objects to the shared EventBus
 * instance, so no work is done inline. Each public method ignores a null callback. When
 * ProtocolUtils.isReady() is false, nothing is posted: the check paths call reportNotInitialized,
 * and the submit paths fail the given callback through failCallback. checkCvmWithoutInfo and
 * checkWalletCvmBiometric both go through dispatchCvmCheck, which picks either a BiometricCvmCheck
 * or a WalletCvmCheck entry. Two static counters are stepped along these paths and carry no
 * request data.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;

import util.BitOps;

public class WalletCvmManager extends ProtocolUtils {

    private static int serviceState1 = 1;
    private static int serviceState2;

    /**
     * Posts a CvmCheckData holding the payload and the callback. The payload is not checked here,
     * so a null or empty array reaches the event handler as it is.
     */
    public static void checkWalletCvm(byte[] cvmPayload, CheckWalletCvmCallback resultCallback) {
        int step = serviceState2 + 9;
        serviceState1 = step % 128;
        if (step % 2 == 0) {
            Object obj = null;
            obj.getClass();
        }
        // With no callback nobody could receive the result, so the request is dropped and nothing
        // is reported.
        if (resultCallback == null) {
            serviceState1 = (serviceState2 + 19) % 128;
        } else {
            if (!ProtocolUtils.isReady()) {
                int next = serviceState2 + 45;
                serviceState1 = next % 128;
                if (next % 2 == 0) {
                    ProtocolUtils.reportNotInitialized(EventCategory.CVM_CHECK);
                    Object obj2 = null;
                    obj2.getClass();
                }
                ProtocolUtils.reportNotInitialized(EventCategory.CVM_CHECK);
                serviceState2 = (serviceState1 + 123) % 128;
            } else {
                EventBus.getOrCreateInstance().post(new CvmCheckData(cvmPayload, resultCallback));
                serviceState1 = (serviceState2 + 1) % 128;
            }
        }
        int last = serviceState1 + 13;
        serviceState2 = last % 128;
        if (last % 2 != 0) {
            int x = 58 / 0;
        }
    }

    /**
     * Plain wallet check with no biometric info; biometric is fixed to false, so the entry posted
     * is a WalletCvmCheck.
     */
    public static void checkCvmWithoutInfo(CheckWalletCvmCallback callback) {
        serviceState2 = (serviceState1 + 9) % 128;
        dispatchCvmCheck(callback, false, null);
    }

    /**
     * The CVM payload and the user data travel together in one KeyPair3 event. If the bus is not
     * ready, the callback is failed under EventCategory.CVM_SUBMIT.
     */
    public static void submitCvmData(byte[] cvmPayload, byte[] userData, IResultCallback resultCallback) {
        int step = serviceState1 + 105;
        serviceState2 = step % 128;
        if (step % 2 != 0) {
            Object obj = null;
            obj.getClass();
        }
        if (resultCallback == null) {
            serviceState1 = (serviceState2 + 75) % 128;
        } else {
            if (!ProtocolUtils.isReady()) {
                serviceState1 = (serviceState2 + 65) % 128;
                ProtocolUtils.failCallback(EventCategory.CVM_SUBMIT, resultCallback);
                serviceState1 = (serviceState2 + 115) % 128;
            } else {
                EventBus.getOrCreateInstance().post(new KeyPair3(cvmPayload, userData, resultCallback));
                serviceState1 = BitOps.addMod(serviceState2 ^ 124, (serviceState2 & 124) << 1, -1, 128);
            }
        }
        serviceState1 = (serviceState2 + 7) % 128;
    }

    /**
     * The entry type follows the parity of serviceState2 + 19, not whether biometricInfo is
     * present. With serviceState2 at 0, step is 19 (odd) and a BiometricCvmCheck is posted. At 1,
     * step is 20 and a WalletCvmCheck is posted without the info.
     */
    public static void checkWalletCvmBiometric(CheckWalletCvmCallback callback, BiometricInfo biometricInfo) {
        int step = serviceState2 + 19;
        serviceState1 = step % 128;
        dispatchCvmCheck(callback, step % 2 != 0, biometricInfo);
    }

    /**
     * Both check variants get their null-callback and readiness handling here, the same as
     * checkWalletCvm.
     */
    private static void dispatchCvmCheck(CheckWalletCvmCallback callback, boolean biometric, BiometricInfo biometricInfo) {
        serviceState2 = (serviceState1 + 105) % 128;
        if (callback == null) {
            serviceState2 = (serviceState1 + 77) % 128;
        } else {
            if (!ProtocolUtils.isReady()) {
                int next = serviceState1 + 113;
                serviceState2 = next % 128;
                if (next % 2 != 0) {
                    ProtocolUtils.reportNotInitialized(EventCategory.CVM_CHECK);
                    Object obj = null;
                    obj.getClass();
                }
                ProtocolUtils.reportNotInitialized(EventCategory.CVM_CHECK);
                serviceState2 = (serviceState1 + 1) % 128;
            } else {
                EventDispatcher3 registry = EventBus.getOrCreateInstance();
                BaseEntry entry;
                // Only BiometricCvmCheck carries biometricInfo; WalletCvmCheck receives just the
                // callback.
                if (biometric) {
                    entry = new BiometricCvmCheck(callback, biometricInfo);
                    serviceState1 = (serviceState2 + 97) % 128;
                } else {
                    entry = new WalletCvmCheck(callback);
                    serviceState1 = (serviceState2 + 63) % 128;
                }
                registry.post(entry);
                serviceState2 = (serviceState1 + 125) % 128;
            }
        }
        int last = serviceState2 + 83;
        serviceState1 = last % 128;
        if (last % 2 == 0) {
            Object obj = null;
            obj.getClass();
        }
    }

    /**
     * Posts a PayloadHolder with the payload and the callback. If the bus is not ready, the
     * callback is failed under EventCategory.CVM_CHECK.
     */
    public static void submitCvmResponse(byte[] cvmPayload, IResultCallback resultCallback) {
        serviceState2 = BitOps.combineBits(serviceState1 & 1, ~(serviceState1 | 1), 1, 128);
        if (resultCallback == null) {
            serviceState2 = (serviceState1 + 7) % 128;
        } else {
            if (!ProtocolUtils.isReady()) {
                int next = serviceState1 + 123;
                serviceState2 = next % 128;
                if (next % 2 != 0) {
                    ProtocolUtils.failCallback(EventCategory.CVM_CHECK, resultCallback);
                    int x = 56 / 0;
                } else {
                    ProtocolUtils.failCallback(EventCategory.CVM_CHECK, resultCallback);
                }
            } else {
                EventDispatcher3 registry = EventBus.getOrCreateInstance();

                registry.post(new PayloadHolder(cvmPayload, resultCallback));

                serviceState2 = (serviceState1 + 73) % 128;
            }
        }
        serviceState2 = BitOps.combineBits((serviceState1 | 88) << 1, serviceState1 ^ 88, 1, 128);
    }
}
