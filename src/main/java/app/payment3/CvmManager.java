package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import android.os.IBinder;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;

import java.util.Map;

import util.Arithmetic;

public final class CvmManager extends com.cysafen.cbp.application.ProtocolUtils {
    // This class manages card verification methods.

    private CvmManager() {
        throw new UnsupportedOperationException(decode(""
            , (byte) 98, 50).intern());
    }

    // Decodes a string two characters at a time using the character pool.
    private static String decode(String cipherText, byte k2, int shift) {
        char[] toks;

        if (cipherText != null) {
            bridge = (cycle + 21) % 128;
            toks = cipherText.toCharArray();
        } else {
            toks = null;
        }

        char[] expanded = pool;
        char anchor = offset;
        char[] line = new char[shift];
        if (shift % 2 != 0) {
            int step = bridge + 75;
            cycle = step % 128;

            if (step % 2 == 0) {
                shift += 92;
                line[shift] = (char) (toks[shift] + k2);
            } else {
                shift--;
                line[shift] = (char) (toks[shift] - k2);
            }
        }

        if (shift > 1) {
            for (int location = 0; location < shift; location += 2) {
                int step = cycle + 9;
                bridge = step % 128;
                int cursor = location + 1;
                char first;
                char second;

                if (step % 2 != 0) {
                    first = toks[location];
                    second = toks[location];
                } else {
                    first = toks[location];
                    second = toks[cursor];
                }

                if (first == second) {
                    line[location] = (char) (first - k2);
                    line[cursor] = (char) (second - k2);
                    continue;
                }
                int ci = IntMath.quotient(first, anchor);
                int ri = IntMath.remainder(first, anchor);
                int cj = IntMath.quotient(second, anchor);
                int rj = IntMath.remainder(second, anchor);
                if (ri == rj) {
                    cycle = 15 + bridge;
                    cycle %= 128;
                    int cio = IntMath.wrapIndex(ci, anchor);
                    int cjo = IntMath.wrapIndex(cj, anchor);
                    int i1i = IntMath.multiplyAdd(cio, ri, anchor);
                    int i2i = IntMath.multiplyAdd(cjo, rj, anchor);
                    line[location] = expanded[i1i];
                    line[cursor] = expanded[i2i];
                } else if (ci == cj) {
                    int rio = IntMath.wrapIndex(ri, anchor);
                    int rjo = IntMath.wrapIndex(rj, anchor);
                    int i1i = IntMath.multiplyAdd(ci, rio, anchor);
                    int i2i = IntMath.multiplyAdd(cj, rjo, anchor);
                    line[location] = expanded[i1i];
                    line[cursor] = expanded[i2i];
                } else {
                    int i1i = IntMath.multiplyAdd(ci, rj, anchor);
                    int i2i = IntMath.multiplyAdd(cj, ri, anchor);
                    line[location] = expanded[i1i];
                    line[cursor] = expanded[i2i];
                    bridge = (57 + cycle) % 128;
                }
            }
        }
        String text = new String(line);
        return text;
    }

    // Control-flow counters; their parity selects the guarded branches.
    private static int cycle = 1;
    private static int bridge = 0;
    private static char offset = '\u0005';
    private static char[] pool = {};

    public static void requestCvm(CvmType cvmType, IResultCallback callback) {
        int start = cycle;
        bridge = (start + 121) % 128;

        if (callback == null) {
            int step = start + 79;
            bridge = step % 128;

            if (step % 2 != 0) {
                Analytics.create(EventCategory.CVM_REQUEST, Channel.STANDARD)
                        .withFailure(Failure.CALLBACK_IS_NULL)
                        .putValue(ConfigFields.CVM_TYPE, cvmType.name())
                        .dispatch();
                int nullvalue = 47/0;
            } else {
                Analytics.create(EventCategory.CVM_REQUEST, Channel.STANDARD)
                        .withFailure(Failure.CALLBACK_IS_NULL)
                        .putValue(ConfigFields.CVM_TYPE, cvmType.name())
                        .dispatch();
            }
            cycle = (bridge + 97) % 128;
        } else if (ProtocolUtils.isReady()) {
            Analytics.create(EventCategory.CVM_REQUEST, Channel.STANDARD)
                    .putValue(ConfigFields.CVM_TYPE, cvmType.name())
                    .dispatch();
            EventBus.getOrCreateInstance().submitCard(new CvmVerifier8(cvmType, callback));
            cycle = (bridge + 39) % 128;
        } else {
            int step = bridge + 35;
            cycle = step % 128;
            if (step % 2 == 0) {
                ProtocolUtils.failCallback(EventCategory.CVM_REQUEST, callback);
                int vnull = 47/0;
            } else {
                ProtocolUtils.failCallback(EventCategory.CVM_REQUEST, callback);
            }
            cycle = (bridge + 23) % 128;
        }
        cycle = (bridge + 45) % 128;
    }

    public static void requestCvmWithData(CvmType cvmType, String data, IResultCallback callback) {
        int start = bridge + 37;
        cycle = start % 128;
        if (callback == null) {
            bridge = (cycle + 95) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().submitCard(new PinCvmRequest(data, cvmType, callback));
            int current = cycle;
            bridge = Arithmetic.differenceMod(current ^ 115, ~((current & 115) << 1), 1, 128);
        } else {
            int step = bridge + 53;
            cycle = step % 128;
            if (step % 2 == 0) {
                ProtocolUtils.failCallback(EventCategory.CVM_DATA, callback);
                throw null;
            }
            ProtocolUtils.failCallback(EventCategory.CVM_DATA, callback);
            bridge = (cycle + 107) % 128;
        }
        int tail = cycle + 101;
        bridge = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
    }

    public static void requestBiometricCvm(CvmType cvmType, String data,
                                           IResultCallback callback, BiometricInfo biometricInfo) {
        int start = cycle + 95;
        bridge = start % 128;

        if (callback == null) {
            cycle = (bridge + 41) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().submitCard(
                    new CvmCredential(data, cvmType, callback, biometricInfo));
            cycle = (bridge + 89) % 128;
        } else {
            int current = bridge;
            cycle = Arithmetic.sumMod(current & 16, current | 16, 1, 128);
            ProtocolUtils.failCallback(EventCategory.CVM_DATA, callback);
            current = cycle;
            bridge = Arithmetic.differenceMod(current & 53, ~(current | 53), 1, 128);
        }
        int tail = bridge + 21;
        cycle = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    public static void requestWithParams(String params, Map paramsMap,
                                         IResultCallback callback) {
        int start = cycle + 29;
        bridge = start % 128;

        if (callback == null) {
            cycle = (bridge + 91) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().submitCard(
                    new ParameterBag(params, paramsMap, callback));
            bridge = (cycle + 115) % 128;
        } else {
            cycle = (bridge + 59) % 128;

            ProtocolUtils.failCallback(EventCategory.CVM_PARAMS, callback);
            cycle = (bridge + 97) % 128;
        }
        int tail = bridge + 109;
        cycle = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    public static byte[] fetchCvmBytes() {
        int start = cycle + 19;
        bridge = start % 128;

        boolean ready;
        if (start % 2 != 0) {
            ready = ProtocolUtils.isReady();
            int v = 16/0;
        } else {
            ready = ProtocolUtils.isReady();
        }

        if (!ready) {
            cycle = (bridge + 61) % 128;
            ProtocolUtils.reportNotInitialized(EventCategory.CVM_FETCH);

            bridge = (cycle + 125) % 128;
            cycle = (bridge + 25) % 128;
            return (new byte[0]);
        } else {
            Analytics.RequestBuilder eventObj = Analytics.create(EventCategory.CVM_FETCH,
                    Channel.STANDARD).finalizeRequest().initialize();
            eventObj.execute();
            BaseRequest container = EventBus.getOrCreateInstance().dispatchRequest(
                new ParamMap(eventObj.getHeaders()));
            byte[] val = container.valueAs(byte[].class, new byte[][]{new byte[0]});
            int current = cycle;
            bridge = Arithmetic.differenceMod(current ^ 121, ~((current & 121) << 1), 1, 128);
            return val;
        }
    }

    public static ActiveCvms getActiveCvms() {
        int step = bridge + 35;
        cycle = step % 128;
        if (step % 2 == 0) {
            return loadActiveCvms(decode("tttttttttt", (byte) 29, 91).intern());
        } else {
            return loadActiveCvms(decode("tttttttttt", (byte) 68, 10).intern());
        }
    }

    public static ActiveCvms loadActiveCvms(String activeCvmKey) {
        bridge = (cycle + 43) % 128;

        if (!ProtocolUtils.isReady()) {
            int current = bridge;
            cycle = Arithmetic.differenceMod(current ^ 23, ~((current & 23) << 1), 1, 128);
            ProtocolUtils.reportNotInitialized(EventCategory.ACTIVE_CVMS);
            cycle = (bridge + 61) % 128;
            ActiveCvms buffer = new ActiveCvms();

            cycle = (bridge + 113) % 128;
            return buffer;
        } else {
            BaseRequest generated = EventBus.getOrCreateInstance().dispatchRequest(new PaymentError(activeCvmKey));
            ActiveCvms map = generated.valueAs(ActiveCvms.class, new ActiveCvms[]{new ActiveCvms()});
            int tail = cycle + 71;
            bridge = tail % 128;
            if (tail % 2 != 0) {
                int v = 58/0;
            }

            return map;
        }
    }

    public static void requestCvmRetry(CvmType cvmType, IResultCallback callback) {
        cycle = (bridge + 9) % 128;
        sendCvmRequest(cvmType, decode("tttttttttt", (byte) 68, 10).intern(), callback);

        int tail = bridge + 55;
        cycle = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    public static void requestCvmWithDefaultData(CvmType cvmType, IResultCallback callback) {
        cycle = (bridge + 45) % 128;
        requestCvmWithData(cvmType, decode("tttttttttt", (byte) 68, 10).intern(), callback);
        bridge = (cycle + 83) % 128;
    }

    public static void requestBiometricCvmWithDefaultData(CvmType cvmType, IResultCallback callback,
                                                          BiometricInfo biometricInfo) {
        int step = bridge + 41;
        cycle = step % 128;
        int key;
        int length;
        if (step % 2 == 0) {
            key = 101;
            length = 104;
        } else {
            key = 68;
            length = 10;
        }
        requestBiometricCvm(cvmType, decode("tttttttttt", (byte) key, length).intern(), callback, biometricInfo);
        bridge = (cycle + 33) % 128;
    }

    public static void sendCvmRequest(CvmType cvmType, String cvm, IResultCallback callback) {
        int start = bridge;
        cycle = Arithmetic.differenceMod((start | 80) << 1, start ^ 80, 1, 128);

        if (callback == null) {
            cycle = (start + 19) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().submitCard(new CvmRule2(cvm, cvmType, callback));
            cycle = (bridge + 9) % 128;
        } else {
            cycle = (bridge + 25) % 128;
            ProtocolUtils.failCallback(EventCategory.CVM_RETRY, callback);
            cycle = (bridge + 43) % 128;
        }
        cycle = (bridge + 99) % 128;
    }

    // The mobile PIN is sent first; the parameters follow once it succeeds.
    public static void notifyCvmResult(String failuredata, Map images,
                                       IResultCallback callback) {
        int start = cycle;
        int step = start + 67;
        bridge = step % 128;
        if (step % 2 != 0) {
            throw null;
        }

        if (callback == null) {
            bridge = (start + 73) % 128;
        } else if (!ProtocolUtils.isReady()) {
            int next = cycle + 91;
            bridge = next % 128;
            if (next % 2 != 0) {
                ProtocolUtils.failCallback(EventCategory.CVM_PARAMS, callback);
                int v = 4/0;
            } else {
                ProtocolUtils.failCallback(EventCategory.CVM_PARAMS, callback);
            }
            cycle = (bridge + 115) % 128;
        } else if (!images.containsKey(CvmType.MOBILE_PIN.name())) {
            try {
                callback.onFailure(Failure.CVM_NOT_AVAILABLE);
                int current = cycle;
                bridge = Arithmetic.differenceMod(current & 31, ~(current | 31), 1, 128);
            } catch (RemoteException e) {
                // The remote callback is gone; there is nobody left to notify.
            }
        } else {
            sendCvmBytes((byte[]) images
                            .get(CvmType.MOBILE_PIN.name()),
                    new IResultCallback() {
                        private static int innerBridge;
                        private static int innerCycle = 1;

                        @Override
                        public IBinder asBinder() {
                            int step = innerCycle + 105;
                            innerBridge = step % 128;
                            innerCycle = Arithmetic.sumMod(innerBridge & 66, innerBridge | 66, 1, 128);
                            return null;
                        }

                        @Override
                        public void onSuccess() throws RemoteException {
                            int step = innerCycle + 71;
                            innerBridge = step % 128;
                            if (step % 2 != 0) {
                                requestWithParams(failuredata, images, callback);
                                int v = 64/0;
                            } else {
                                requestWithParams(failuredata, images, callback);
                            }
                            int tail = innerCycle + 117;
                            innerBridge = tail % 128;
                            if (tail % 2 != 0) {
                                throw null;
                            }
                        }

                        @Override
                        public void onFailure(Failure joker) throws RemoteException {
                            innerBridge = (innerCycle + 93) % 128;
                            callback.onFailure(joker);
                            innerCycle = (innerBridge + 41) % 128;
                        }
                    });
            bridge = (cycle + 1) % 128;
        }
        int tail = bridge + 51;
        cycle = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    public static void cancelCvm(IResultCallback callback) {
        int start = bridge + 83;
        cycle = start % 128;

        if (callback == null) {
            bridge = (cycle + 45) % 128;
        } else if (ProtocolUtils.isReady()) {
            String token = CardFacade.getCardToken();
            EventBus.getOrCreateInstance().submitCard(new Token3(token, callback));
            bridge = (cycle + 51) % 128;
        } else {
            bridge = (cycle + 47) % 128;

            ProtocolUtils.failCallback(EventCategory.CVM_CONFIRM, callback);

            cycle = (bridge + 57) % 128;
        }
        int tail = bridge + 31;
        cycle = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
    }

    public static void sendCvmBytes(byte[] bytes, IResultCallback callback) {
        int start = cycle;
        int step = start + 19;
        bridge = step % 128;
        if (step % 2 != 0) {
            throw null;
        }

        if (callback == null) {
            bridge = Arithmetic.offsetMod((start | 22) << 1, start ^ 22, -1, 128);
        } else if (!ProtocolUtils.isReady()) {
            int token = cycle;
            bridge = Arithmetic.sumMod(token & 18, token | 18, 1, 128);
            ProtocolUtils.failCallback(EventCategory.CVM_BYTES, callback);

            bridge = (cycle + 65) % 128;
        } else {
            EventBus.getOrCreateInstance().submitCard(new PayloadHolder(bytes, callback));
            cycle = (bridge + 119) % 128;
        }
        int current = cycle;
        bridge = Arithmetic.differenceMod(current ^ 55, ~((current & 55) << 1), 1, 128);
    }
}
