package com.cysafen.cbp.usecase.enrollment.eligibility.check.callback;

import Arithmetic.BitOps;

import app.payment3.CharMixer;
import app.payment3.IntMath;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.model.EligibilityResponse;

// ========================================================================================
// CLASSE PRINCIPALE : DeviceEligibilityCallback (Interface AIDL)
// ========================================================================================

/**
 * Interface AIDL pour les callbacks du service de vérification d'éligibilité device.
 *
 * Cette interface définit les méthodes de callback que l'application appelante
 * doit implémenter pour recevoir les résultats de la vérification d'éligibilité.
 */
public interface DeviceEligibilityCallback extends IInterface {
    final String DESCRIPTOR = "";

    // ========================================================================================
    // MÉTHODES DU CALLBACK : Réponses de la vérification
    // ========================================================================================

    /**
     * Méthode appelée en cas de succès de la vérification d'éligibilité.
     *
     * @param registrationResponse Réponse d'éligibilité
     * @param message Chaîne transmise avec la réponse
     */
    public void onSuccess(EligibilityResponse registrationResponse, String message) throws RemoteException;

    /**
     * Méthode appelée en cas d'échec de la vérification d'éligibilité.
     *
     * @param failure Détails de l'échec
     */
    public void onFailure(Failure failure) throws RemoteException;

    // ========================================================================================
    // STUB : Implémentation côté récepteur (Binder)
    // ========================================================================================

    abstract class Stub extends Binder implements DeviceEligibilityCallback {
        private static int stateCounter = 1;
        private static int stateSlot;
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static char keyChar = '\u0005';
        static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static char[] keyTable = {};

        public Stub() {
            this.attachInterface(this, decodeString(
                    "",
                    (byte) 88, 90)
                    .intern());
        }

        // Décode une chaîne chiffrée par paires de caractères à l'aide de la table de clés
        private static String decodeString(String str, byte mod, int keyLength) {
            stateSlot = (stateCounter + 85) % 128;
            char[] chars = str != null ? str.toCharArray() : null;
            char[] key = keyTable;
            char seed = keyChar;
            char[] out = new char[keyLength];
            if (keyLength % 2 != 0) {
                int step = stateSlot + 15;
                stateCounter = step % 128;
                if (step % 2 == 0) {
                    out[keyLength += 2] = (char) (chars[keyLength] % mod);
                } else {
                    out[--keyLength] = (char) (chars[keyLength] - mod);
                }
            }
            if (keyLength > 1) {
                int index = 0;
                while (index < keyLength) {
                    char c1 = chars[index];
                    char c2 = chars[index + 1];
                    if (c1 == c2) {
                        out[index] = (char) (c1 - mod);
                        out[index + 1] = (char) (c2 - mod);
                    } else {
                        int d1 = IntMath.quotient(c1, seed);
                        int r1 = IntMath.remainder(c1, seed);
                        int d2 = IntMath.quotient(c2, seed);
                        int r2 = IntMath.remainder(c2, seed);
                        if (r1 == r2) {
                            c1 = key[IntMath.multiplyAdd(IntMath.wrapIndex(d1, seed), r1, seed)];
                            c2 = key[IntMath.multiplyAdd(IntMath.wrapIndex(d2, seed), r2, seed)];
                        } else if (d1 == d2) {
                            stateSlot = (stateCounter + 87) % 128;
                            c1 = key[IntMath.multiplyAdd(d1, IntMath.wrapIndex(r1, seed), seed)];
                            c2 = key[IntMath.multiplyAdd(d2, IntMath.wrapIndex(r2, seed), seed)];
                        } else {
                            c1 = key[IntMath.multiplyAdd(d1, r2, seed)];
                            c2 = key[IntMath.multiplyAdd(d2, r1, seed)];
                        }
                        out[index] = c1;
                        out[index + 1] = c2;
                    }
                    index += 2;
                    stateSlot = (stateCounter + 65) % 128;
                }
            }
            return new String(out);
        }

        public static DeviceEligibilityCallback asInterface(IBinder iBinder) {
            int step = stateCounter + 33;
            int slot = step % 128;
            stateSlot = slot;
            if (step % 2 != 0) {
                throw null;
            }
            if (iBinder == null) {
                int combined = BitOps.combine(slot & ~(0b1101101) | ~slot & (0b1101101),
                        ~((slot & (0b1101101)) << 1), 1, 128);
                stateCounter = combined;
                int next = (combined & 0b111) + (combined | 0b111);
                stateSlot = next % 128;
                if (next % 2 != 0) {
                    int trap = 33 / 0;
                }
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(
                    decodeString("",
                            (byte) 88, 90)
                            .intern());
            if (localInterface != null) {
                int counter = stateCounter;
                int masked = counter & (0b110111);
                stateSlot = BitOps.combine(masked, ~-(-(counter ^ (0b110111) | masked)), 1, 128);
                if (localInterface instanceof DeviceEligibilityCallback) {
                    int next = ((counter | 0b110011) << 1) - (counter ^ 0b110011);
                    stateSlot = next % 128;
                    if (next % 2 != 0) {
                        DeviceEligibilityCallback callback = (DeviceEligibilityCallback) localInterface;
                        throw null;
                    }
                    DeviceEligibilityCallback callback = (DeviceEligibilityCallback) localInterface;
                    stateSlot = BitOps.combineOffset(counter & 0b11010, counter | 0b11010, -1, 128);
                    return callback;
                }
            }
            DeviceEligibilityCallback.Stub.Proxy2 proxy = new DeviceEligibilityCallback.Stub.Proxy2(iBinder);
            int current = stateSlot;
            stateCounter = ((current & 0b1001111) + (current | 0b1001111)) % 128;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            int step = stateCounter + 117;
            stateSlot = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int counter = stateCounter;
            int flipped = counter & ~0x67 | ~counter & 0x67;
            int doubled = (counter & 0x67) << 1;
            stateSlot = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
            String descriptor = decodeString("",
                    (byte) 88, 90)
                    .intern();
            if (code >= 1) {
                int slot = stateSlot;
                int step = (slot ^ 0b1111011) + ((slot & (0b1111011)) << 1);
                stateCounter = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
                if (code <= 16777215) {
                    int low = slot & ~(0b101011) | ~slot & (0b101011);
                    int high = (slot & (0b101011)) << 1;
                    int next = (low ^ high) + ((high & low) << 1);
                    stateCounter = next % 128;
                    if (next % 2 == 0) {
                        data.enforceInterface(descriptor);
                        throw null;
                    }
                    data.enforceInterface(descriptor);
                    int current = stateCounter;
                    int k = current & 0b110101;
                    stateSlot = (((current | 0b110101) & ~k) + (k << 1)) % 128;
                }
            }
            KEY:
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    int current = stateCounter;
                    int k = current & 0b1110111;
                    stateSlot = BitOps.combine(k, ~-(-(current ^ (0b1110111) | k)), 1, 128);
                    return true;
                }
                case DeviceEligibilityCallback.Stub.TRANSACTION_onSuccess: {
                    onSuccess((EligibilityResponse) ParcelHelper.readParcelable(data, EligibilityResponse.CREATOR), data.readString());
                    reply.writeNoException();
                    int current = stateSlot;
                    int z = current & 0b1000001;
                    int zz = -(-(current ^ (0b1000001) | z));
                    stateCounter = (((z | zz) << 1) - (zz ^ z)) % 128;
                    break KEY;
                }
                case Stub.TRANSACTION_onFailure: {
                    onFailure((Failure) ParcelHelper.readParcelable(data, Failure.CREATOR));
                    reply.writeNoException();

                    int current = stateSlot;
                    int m = current & 0b10011;
                    int rest = (current | 0b10011) & ~m;
                    int mm = -(-(m << 1));
                    stateCounter = (((rest | mm) << 1) - (rest ^ mm)) % 128;
                    break KEY;
                }
                default: {
                    boolean handled = super.onTransact(code, data, reply, flags);
                    int current = stateCounter;
                    int next = (current ^ 0x65) + ((current & 0x65) << 1);
                    stateSlot = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return handled;
                }
            }
            int current = stateCounter;
            int n = current & 0b101;
            stateSlot = BitOps.combine(n, ~((current ^ (0b101)) | n), 1, 128);
            return true;

        }

        public static class Proxy2 implements DeviceEligibilityCallback {
            private static int proxyCounter;
            private static int proxySlot = 1;
            private static long proxyMark;
            private static int proxyIndex;
            private static char proxyKey = '\u5710';
            private IBinder mRemote;

            public Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            // Décode une chaîne chiffrée par XOR avec une clé mélangée à chaque caractère
            private static String decodeString(String encoded, String keyText, char salt, String mixText, int shift) {
                proxySlot = (proxyCounter + 75) % 128;
                if (proxySlot % 2 == 0) {
                    throw null;
                }
                char[] mixChars = mixText != null ? mixText.toCharArray() : null;
                char[] keyChars = null;
                if (keyText != null) {
                    int step = proxyCounter + 91;
                    proxySlot = step % 128;
                    if (step % 2 == 0) {
                        keyChars = keyText.toCharArray();
                        int trap = 61 / 0;
                    } else {
                        keyChars = keyText.toCharArray();
                    }
                }
                char[] encodedChars = null;
                if (encoded != null) {
                    int step = proxyCounter + 31;
                    proxySlot = step % 128;
                    if (step % 2 == 0) {
                        encodedChars = encoded.toCharArray();
                        int trap = 67 / 0;
                    } else {
                        encodedChars = encoded.toCharArray();
                    }
                }
                char[] key = keyChars.clone();
                char[] mix = mixChars.clone();
                key[0] = (char) (salt ^ key[0]);
                mix[2] += (char) shift;
                int length = encodedChars.length;
                char[] output = new char[length];

                for (int i = 0; i < length; i++) {
                    CharMixer.mixChars(key, mix, i);
                    output[i] = (char) (encodedChars[i] ^ key[(i + 3) % 4] ^ proxyMark ^ proxyIndex ^ proxyKey);
                }

                return new String(output);
            }

            @Override
            public IBinder asBinder() {
                int counter = proxyCounter;
                int step = counter + 13;
                proxySlot = step % 128;
                int parity = step % 2;
                IBinder binder = this.mRemote;
                if (parity == 0) {
                    int trap = 47 / 0;
                }

                int next = (counter ^ 0b110001) + ((counter & 0b110001) << 1);
                proxySlot = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }

                return binder;
            }

            @Override
            public void onFailure(Failure failure) throws RemoteException {
                proxyCounter = (proxySlot + 77) % 128;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(decodeString("", "", (char) 0, "", 0).intern());
                    ParcelHelper.writeParcelable(data, failure, 0);

                    this.mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                int counter = proxyCounter;
                int flipped = counter & ~(0b11001) | ~counter & (0b11001);
                int doubled = -(-((counter & (0b11001)) << 1));
                int slot = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
                proxySlot = slot;
                int next = (slot & (0b1010111)) + (slot | (0b1010111));
                proxyCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 76 / 0;
                }
            }

            @Override
            public void onSuccess(EligibilityResponse response, String message)
                    throws RemoteException {
                int slot = proxySlot;
                proxyCounter = BitOps.combineAlt(
                        slot & (0b1011010), slot | (0b1011010), 1, 128);

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(
                            decodeString("", "", (char) 0, "", 0).intern());
                    ParcelHelper.writeParcelable(data, response, 0);
                    data.writeString(message);

                    this.mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int current = proxySlot;
                int common = current & (0b11);
                int merged = current ^ (0b11) | common;
                int counter = ((common & merged) + (merged | common)) % 128;
                proxyCounter = counter;
                int next = ((counter & (0b1001110)) + (counter |
                        (0b1001110))) - 1;
                proxySlot = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }

            public String getInterfaceDescriptor() {
                int counter = proxyCounter;
                int q = counter & (0b110101);
                int next = ((counter | 0b110101) & ~q) - ~-(-(q << 1)) - 1;
                proxySlot = next % 128;
                String descriptor;

                if (next % 2 == 0) {
                    descriptor = decodeString(
                            "",
                            "",
                            (char) 0,
                            "",
                            1
                    ).intern();
                } else {
                    descriptor = decodeString(
                            "",
                            "",
                            (char) 0,
                            "",
                            0
                    ).intern();
                }

                int current = proxyCounter;
                int masked = current & (0b101001);
                int merged = -(-(current ^ (0b101001) | masked));
                proxySlot = (((masked | merged) << 1) - (merged ^ masked)) % 128;

                return descriptor;
            }
        }

    }
// ========================================================================================
// CLASSE UTILITAIRE POUR PARCELABLE
// ========================================================================================
// Classe de définition de la sérialisation des objets Parcelable pour l'IPC [AIDL]

    class ParcelHelper {
        private static int lastState = 1;
        private static int pendingState;

        // Lecture d'objet Parcelable

        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            int state = lastState;
            int flipped = (state & ~(0b110111) | ~state & (0b110111));
            int next = flipped + ((state & (0b110111)) << 1);
            pendingState = next % 128;
            int parity = next % 2;
            Object result = ParcelHelper.readNullableParcelable(parcel, creator);
            if (parity != 0) {
                int trap = 14 / 0;
            }
            return result;
        }

        private static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            pendingState = (lastState + 101) % 128;
            if (parcel.readInt() != 0) {
                int step = pendingState + 45;
                lastState = step % 128;
                T result;
                if (step % 2 == 0) {
                    result = creator.createFromParcel(parcel);
                    int trap = 63 / 0;
                } else {
                    result = creator.createFromParcel(parcel);
                }
                int state = lastState;
                int mixed = (state ^ (0b110010)) + ((state & (0b110010)) << 1);
                int next = ~mixed + (mixed << 1);
                pendingState = next % 128;
                if (next % 2 != 0) {
                    int trap = 13 / 0;
                }
                return result;
            }
            int state = pendingState;
            lastState = (-2 - ~((state ^ 2) + ((state & 2) << 1))) % 128;
            return null;
        }

        // Écriture d'objet Parcelable

        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int subType) {
            int next = -2 - ~(ParcelHelper.pendingState + 114);
            ParcelHelper.lastState = next % 128;
            int parity = next % 2;

            ParcelHelper.writeNullableParcelable(parcel, parcelable, subType);
            if (parity == 0) {
                throw null;
            }
            int state = ParcelHelper.pendingState;
            int after = (((state | (0b1011100)) << 1) - (state ^ (0b1011100))) - 1;
            ParcelHelper.lastState = after % 128;
            if (after % 2 == 0) {
                int trap = 34 / 0;
            }
        }

        private static <T extends Parcelable> void writeNullableParcelable(Parcel parcel, T parcelable, int subType) {
            int shifted = lastState + 64;
            int next = ~shifted + (shifted << 1);
            pendingState = next % 128;

            if (next % 2 != 0) {
                throw null;
            }

            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, subType);
                int state = lastState;
                int doubled = (state | 0b100111) << 1;
                int negated = -(~state & 0b100111 | state & ~0b100111);
                pendingState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            } else {
                parcel.writeInt(0);
                pendingState = (lastState + 113) % 128;
            }
            int state = pendingState;
            int masked = state & 0b110111;
            lastState = BitOps.combine(masked, ~(state ^ (0b110111) | masked), 1, 128);
        }
    }

    // Implémentation par défaut sans effet
    class DefaultCallback implements DeviceEligibilityCallback {
        private static int stateA = 1;
        private static int stateB;

        @Override
        public void onSuccess(EligibilityResponse response, String message)
                throws RemoteException {
            int state = stateB;
            int next = (state ^ (0b1010010)) + ((state & (0b1010010)) << 1) - 1;
            stateA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        }

        @Override
        public void onFailure(Failure failure)
                throws RemoteException {
            int step = stateA + 91;
            stateB = step % 128;
            if (step % 2 != 0) {
                int trap = 48 / 0;
            }
        }

        @Override
        public IBinder asBinder() {
            int state = stateA;
            int common = state & (0b1001001);
            int next = common - ~(state ^ (0b1001001) | common) - 1;
            int slot = next % 128;
            stateB = slot;
            if (next % 2 != 0) {
                throw null;
            }
            int after = (slot & (0b10011)) + (slot | (0b10011));
            stateA = after % 128;
            if (after % 2 == 0) {
                int trap = 82 / 0;
            }
            return null;
        }
    }
}
