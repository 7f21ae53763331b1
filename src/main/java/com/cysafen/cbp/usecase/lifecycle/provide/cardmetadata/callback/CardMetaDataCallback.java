/*
 * Carries the result of a card metadata request across Binder. A Stub receives transactions in the
 * process that gets the result, and a Proxy2 sends them from the caller. Proxy2 writes an
 * interface token and the arguments into a Parcel, then calls transact with code 1 for a metadata
 * string or code 2 for a Failure. Stub.onTransact checks the token, reads the same fields in the
 * same order and calls the matching method. asInterface chooses between an in-process object and a
 * new Proxy2, and ParcelHelper frames a Failure with an int flag so that a null can travel. Each
 * class also rewrites its own static int counters modulo 128 as it runs.
 */
package com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback;

import Arithmetic.BitOps;

import app.payment3.TeaCipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;

/**
 * Binder callback reporting the result of a card metadata request.
 */
public interface CardMetaDataCallback extends IInterface{

    /**
     * Implementation whose two result methods do nothing but update the static counters.
     */
    class DefaultCallback implements CardMetaDataCallback{
        private static int sIndex;
        private static int sPhase = 1;

        @Override
        public void onCardMetaDataDone(String cardMetaData) throws RemoteException {
            // (a & b) + (a | b) equals a + b, so with sPhase at 1 this stores (1 + 75) % 128 = 76.
            sIndex = ((sPhase & 75) + (sPhase | 75)) % 128;
        }

        @Override
        public void onCardMetaDataError(Failure error) throws RemoteException {
            sIndex = ((sPhase & 9) + (sPhase | 9)) % 128;
        }

        @Override
        public IBinder asBinder() {
            // ((a | b) << 1) - (a ^ b) is another form of a + b. With sPhase at 1 it gives 186 -
            // 92 = 94, which is even, so the method returns null.
            int next = ((sPhase | 93) << 1) - (sPhase ^ 93);
            sIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return null;
        }
    }

    /**
     * Receives the metadata string on success; through Proxy2 it travels as transaction code 1.
     */
    void onCardMetaDataDone(String cardMetaData) throws RemoteException;

    /**
     * Receives a Failure on error as transaction code 2; it can be null, because ParcelHelper
     * writes an absence flag for null.
     */
    void onCardMetaDataError(Failure error) throws RemoteException;

    /**
     * Base class for the receiving side: subclasses implement the two callbacks, and onTransact
     * routes incoming Parcels to them.
     */
    abstract class Stub extends Binder implements CardMetaDataCallback {
        /**
         * Stub.onTransact and Proxy2 both key the call on these codes, so a change on one side
         * must be made on the other.
         */
        final static int TRANSACTION_onCardMetaDataDone = 1;
        final static int TRANSACTION_onCardMetaDataError = 2;
        private static int sPhase = 1;
        private static int sIndex = 0;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // hand it back directly to callers in the same process.
            attachInterface(this, decodeString(new int[]{}, true, "").intern());
        }

        // Decodes an obfuscated string from the encoded character table.
        private static char[] sEncodedChars = {}; private static String decodeString(int[] idxs,
        boolean facts, String s) {
            // Uses four ints from idxs: the start and the length of a slice of sEncodedChars, a
            // value subtracted from each char, and a rotation count. Differencing, rotation,
            // reversal and subtraction then run in that fixed order.
            try {
                byte[] buf;
                sIndex = (sPhase + 25) % 128;
                if (s == null) {
                    buf = null;
                } else {
                    buf = s.getBytes(""); sPhase = (sIndex + 89) % 128;
                }
                int idx2 = idxs[0];
                int bufLen = idxs[1];
                int offGin = idxs[2];
                int offset = idxs[3];
                char[] cryptedChars = sEncodedChars;
                char[] deltas = new char[bufLen];
                System.arraycopy(cryptedChars, idx2, deltas, 0, bufLen);
                // The bytes of s act as per-position flags for the differencing pass.
                if (buf != null) {
                    char clearCharDelta = 0;
                    char[] tmp = new char[bufLen];
                    // Each output char is twice the table char minus the previous output char,
                    // plus 1 where the flag byte is 1. For table chars 3 and 5 with flags 0 and 1,
                    // this gives 6, then 2*5 + 1 - 6 = 5.
                    for (int i = 0; i < bufLen; i++) {
                        if (buf[i] == 1) {
                            sIndex = (sPhase + 31) % 128;
                            tmp[i] = (char) (1 + (deltas[i] << 1) - clearCharDelta);
                        } else {
                            tmp[i] = (char) ((deltas[i] << 1) - clearCharDelta);
                        }
                        clearCharDelta = tmp[i];
                    }
                    deltas = tmp;
                }
                // Rotates left by offset: for a length of 5 and an offset of 2, abcde becomes
                // cdeab.
                if (offset > 0) {
                    char[] tmp = new char[bufLen];
                    System.arraycopy(deltas, 0, tmp, 0, bufLen);
                    System.arraycopy(tmp, 0, deltas, (bufLen - offset), offset);
                    System.arraycopy(tmp, offset, deltas, 0, (bufLen - offset));
                }
                // When facts is true, the chars are reversed into a new array.
                if (facts) {
                    char[] tmp = new char[bufLen];
                    int mid = 0;
                    while (mid < bufLen) {
                        int next = sIndex + 91;
                        sPhase = next % 128; if(next % 2 == 0) { tmp[mid] = deltas[(bufLen - mid)]; mid += 125; continue; } tmp[mid] = deltas[(bufLen - mid) - 1]; mid++;
                    }
                    deltas = tmp;
                }
                // Subtracts the third idxs value from each char the loop visits.
                if (offGin > 0) {
                    sIndex = (sPhase + 79) % 128; int i = 0; while (i < bufLen) {
                        int next = sPhase + 101;
                        // Any failure inside the decoding, checked or not, is passed on unchanged
                        // through rethrow.
                        sIndex = next % 128; if(next % 2 != 0) { deltas[i] = (char) (deltas[i] - idxs[2]); i += 116; continue; } deltas[i] = (char) (deltas[i] - idxs[2]); i++; } } return new String(deltas); } catch (Throwable thrown) { throw rethrow(thrown); } }public static CardMetaDataCallback asInterface(IBinder obj) {
            // Turns a binder into a CardMetaDataCallback. A null binder yields null, an object
            // registered in this process under the descriptor is returned as it is, and any other
            // binder is wrapped in a Proxy2.
            int lowBits = sIndex & 29;
            sPhase = BitOps.subtractMod(~lowBits & (sIndex | 29), ~(lowBits << 1), 1, 128);
            if (obj == null) {
                sPhase = BitOps.addMod(sIndex ^ 100, (sIndex & 100) << 1, 1, 128);
                int next = (sPhase & 112) + (sPhase | 112) - 1;
                sIndex = next % 128;
                if (next % 2 != 0) {
                    // deliberately throws ArithmeticException
                    int divisionByZero = 48 / 0;
                }
                return null;
            }

            // queryLocalInterface finds an object only if attachInterface ran with an equal
            // descriptor in this process.
            IInterface iin = obj.queryLocalInterface(decodeString(new int[]{}, true, "").intern());
            if (iin != null) {
                int advanced = (sPhase ^ 78) + ((sPhase & 78) << 1);
                int next = ~advanced + (advanced << 1);
                sIndex = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                if (iin instanceof CardMetaDataCallback) {
                    CardMetaDataCallback callback = (CardMetaDataCallback) iin;
                    int localState = (sIndex ^ 41) + ((sIndex & 41) << 1);
                    sPhase = localState % 128;
                    if (localState % 2 == 0) {
                        throw null;
                    }
                    return callback;
                }
            }
            // A remote binder gets a new Proxy2 on every call; nothing is cached.
            CardMetaDataCallback.Stub.Proxy2 proxy = new CardMetaDataCallback.Stub.Proxy2(obj);
            int proxyState = ((sIndex | 111) << 1) - (sIndex ^ 111);
            sPhase = proxyState % 128;
            if (proxyState % 2 == 0) {
                throw null;
            }
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            // Returns this object itself, because the Stub is its own binder.
            int next = (sPhase | 15) + (sPhase | 15) - (sPhase ^ 15); sIndex = next % 128; if (next % 2 != 0) { throw null; } return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Picks the descriptor, then checks the interface token for codes from 0 or 1 up to
            // 0xffffff. Codes outside that range, such as the framework's INTERFACE_TRANSACTION,
            // skip the check.
            int entryState = (sPhase & 87) + (sPhase | 87);
            sIndex = entryState % 128;
            String descriptor;
            checkInterface: {
                if (entryState % 2 != 0) {
                    descriptor = decodeString(new int[]{}, true, "").intern();
                    if (code < 0) {
                        break checkInterface;
                    }
                } else {
                    descriptor = decodeString(new int[]{}, true, "").intern();
                    if (code < 1) {
                        break checkInterface;
                    }
                }
                int checkState = (sIndex ^ 51) - ~((sIndex & 51) << 1) - 1;
                sPhase = checkState % 128;
                if (checkState % 2 == 0) {
                    throw null;
                }
                if (code <= 0xffffff) {
                    // enforceInterface consumes the token that Proxy2 wrote first and throws
                    // SecurityException on a mismatch, so it must run before any argument is read.
                    data.enforceInterface(descriptor);
                    sPhase = (sIndex + 23) % 128;
                }
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same string used for the
                    // token check.
                    reply.writeString(descriptor);
                    int replyState = (sIndex ^ 105) + ((sIndex & 105) << 1);
                    sPhase = replyState % 128;
                    if (replyState % 2 == 0) {
                        // deliberately throws ArithmeticException
                        int divisionByZero = 63 / 0;
                    }
                    return true;
                } case TRANSACTION_onCardMetaDataDone: {
                    // Reads the string in the order Proxy2 wrote it; writeNoException lets the
                    // caller's readException return normally.
                    this.onCardMetaDataDone(data.readString());
                    reply.writeNoException();
                    sIndex = (sPhase + 29) % 128;
                    break;
                } case TRANSACTION_onCardMetaDataError: {
                    // readTypedObject returns null when the sender wrote a 0 flag, so
                    // implementations receive null for a null Failure.
                    this.onCardMetaDataError((Failure) ParcelHelper.readTypedObject(data, Failure.CREATOR));
                    reply.writeNoException();
                    sIndex = (((sPhase | 33) << 1) - (sPhase ^ 33)) % 128;
                    break;
                } default: {
                    // Unknown codes go to Binder's own handling, and its answer is returned as is.
                    boolean handled = super.onTransact(code, data, reply, flags);
                    int superState = (sPhase ^ 51) + ((sPhase & 51) << 1);
                    sIndex = superState % 128;
                    if (superState % 2 != 0) {
                        throw null;
                    }
                    return handled;
                }
            }
            sPhase = ((sIndex & 99) + (sIndex | 99)) % 128;
            // Returning true tells Binder that the callback code was handled.
            return true;
        }
        /**
         * Sending side: each callback becomes a blocking transact on the wrapped binder.
         */
        public static class Proxy2 implements CardMetaDataCallback {
            private static int sPhase = 1;
            private static int sIndex;
            /**
             * Decrypts the input two chars at a time with TeaCipher under the four static keys.
             * Char 0 of the result then gives the length of the string that follows it: for
             * decrypted chars 3, x, y, z it returns xyz. The input length must be even, because
             * each step reads positions i and i + 1.
             */
            private static char sKeyA = '\uB5CD', sKeyB = '\u42F7', sKeyC = '\uC2C6', sKeyD = '\u17C2'; private static String decodeProxyString(String toDecode) {
                char[] encrypted;
                sIndex = (sPhase + 77) % 128; if(toDecode != null) { sIndex = (sPhase + 61) % 128; encrypted = toDecode.toCharArray(); } else { encrypted = null; }
                char[] decrypted = new char[encrypted.length];
                char[] encChar2 = new char[2];
                for (int i = 0; i < encrypted.length; i += 2) {
                    encChar2[0] = encrypted[i];
                    encChar2[1] = encrypted[i + 1];
                    TeaCipher.decryptPairs(encChar2, sKeyB, sKeyD, sKeyC, sKeyA);
                    decrypted[i] = encChar2[0];
                    decrypted[i + 1] = encChar2[1];
                    sPhase = (sIndex + 57) % 128;
                }
                String out = new String(decrypted, 1, decrypted[0]);
                int next = sIndex + 67;
                sPhase = next % 128;
                if(next % 2 == 0) { throw null; } else { return out; }
            }private IBinder mRemote;
            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this object.
                int next = ((sIndex | 1) << 1) - (sIndex ^ 1);
                sPhase = next % 128;
                IBinder binder = mRemote;
                if(next % 2 == 0) {
                    // deliberately throws ArithmeticException
                    int divisionByZero = 9 / 0;
                }
                return binder;
            }

            public String getInterfaceDescriptor() {
                sPhase = ((sIndex ^ 77) + ((sIndex & 77) << 1)) % 128;
                // Same decoded string that the callback methods write as the interface token.
                String descriptor = decodeProxyString("").intern();
                int next = (sIndex ^ 87) + ((sIndex & 87) << 1);
                sPhase = next % 128;
                if(next % 2 == 0) { throw null; } else { return descriptor; }
            }

            @Override
            public void onCardMetaDataDone(String cardMetaData) throws RemoteException {
                sPhase = ((sIndex ^ 113) + ((sIndex & 113) << 1)) % 128;
                // Both Parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first and the string second; onTransact reads them in this
                    // order.
                    data.writeInterfaceToken(decodeProxyString("").intern());
                    data.writeString(cardMetaData);
                    // A flags value of 0 makes this a two-way call that blocks until the Stub has
                    // replied.
                    mRemote.transact(Stub.TRANSACTION_onCardMetaDataDone, data, reply,
                            0);
                    // Rethrows here any exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                sIndex = (-2 - ~((sPhase ^ 38) + ((sPhase & 38) << 1))) % 128; int next = (sPhase ^ 75) + ((sPhase & 75) << 1);
                sIndex = next % 128;
                if(next % 2 != 0) { throw null; }
            }

            @Override
            public void onCardMetaDataError(Failure error) throws RemoteException {
                sPhase = (((sIndex | 101) << 1) - (sIndex ^ 101)) % 128;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(decodeProxyString("").intern());
                    // Writes a presence int and then the Failure's fields, matching
                    // readTypedObject on the Stub side.
                    ParcelHelper.writeTypedObject(data, error,
                            0);
                    mRemote.transact(Stub.TRANSACTION_onCardMetaDataError, data, reply,
                            0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int next = (87 & sIndex) + (sIndex | 87);
                sPhase = next % 128;
                if(next % 2 == 0) { throw null; }
            }
        }

        // Rethrows any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
            // The cast to T is unchecked and erased, so the original throwable propagates
            // unchanged. The declared RuntimeException return type lets callers write throw
            // rethrow(e).
            throw (T)exception;
        }
    }

    // Writes and reads nullable Parcelable objects.
    class ParcelHelper {
        /**
         * Counters shared by all four helpers and rewritten modulo 128 on each call.
         */
        private static int sWriteState = 0;
        private static int sReadState = 1;
        public static void writeTypedObject(Parcel out, Parcelable value,
                                            int parcelableFlags) {
            sReadState = ((sWriteState ^ 27) + ((sWriteState & 27) << 1)) % 128;
            writeNullableTypedObject(out, value, parcelableFlags);
            sWriteState = (sReadState + 25) % 128; if(sWriteState % 2 != 0) { throw null; }
        }

        public static Object readTypedObject(Parcel in, Parcelable.Creator c) {
            sReadState = ((sWriteState ^ 29) + ((sWriteState & 29) << 1)) % 128;
            Object result = readNullableTypedObject(in, c);
            sWriteState = (sReadState + 77) % 128;
            return result;
        }

        @SuppressWarnings("SameParameterValue")
        private static <T extends Parcelable> void writeNullableTypedObject(Parcel out, T value,
                                                                            int parcelableFlags) {
            sWriteState = (sReadState + 51) % 128;
            if(sWriteState % 2 != 0) {
                throw null;
            }
            // Writes 1 followed by the object's fields, or just 0 for null; a reader must consume
            // this int first.
            if (value != null) {
                sReadState = (sWriteState + 31) % 128;
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
                sReadState = ((sWriteState & 47) + (sWriteState | 47)) % 128;
            } else {
                out.writeInt(0);
                sWriteState = ((sReadState ^ 81) + ((81 & sReadState) << 1)) % 128;
            }
            sReadState = ((sWriteState & 59) + (sWriteState | 59)) % 128;
        }

        private static <T> T readNullableTypedObject(Parcel in, Parcelable.Creator<T> c) {
            sWriteState = ((sReadState ^ 123) + ((sReadState & 123) << 1)) % 128;
            // Any nonzero flag means an object follows, and the Creator builds it from the next
            // bytes.
            if (in.readInt() != 0) {
                sReadState = (sWriteState + 63) % 128;
                T result = c.createFromParcel(in);
                sReadState = (sWriteState + 5) % 128;
                return result;
            } else {
                sReadState = ((sWriteState ^ 125) + ((125 & sWriteState) << 1)) % 128;
                if(sReadState % 2 == 0) { throw null; } else { return null; }
            }
        }
    }

    /**
     * Interface constant; the Stub and Proxy2 do not read it and pass decoded strings as the
     * descriptor instead.
     */
    String DESCRIPTOR = "";

}
