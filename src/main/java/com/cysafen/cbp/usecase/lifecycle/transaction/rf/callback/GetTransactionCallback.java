/*
 * A Binder IPC callback through which a transaction request reports its outcome: success with a
 * masked PAN string, or failure with a Failure parcelable. On the receiving side, Stub.onTransact
 * unpacks a Parcel by transaction code and calls the matching method. On the calling side, Proxy2
 * writes an interface token and the argument into a Parcel and sends it through the held IBinder.
 * Constants frames a possibly null Failure as an int presence flag followed by its body, and both
 * directions use it. Each nested class keeps its own static sState and sCounter ints, which every
 * call updates.
 */
package com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback;

import Arithmetic.BitOps;

import app.payment3.CharShuffler;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;

/**
 * Both calls are sent with flags 0, so they are not one-way: the caller blocks until the receiving
 * side has written its reply.
 */
public interface GetTransactionCallback extends IInterface {

    /**
     * Called when the transaction succeeds.
     */
    public void onSuccess(String maskedPan) throws RemoteException;
    /**
     * Called when the transaction fails.
     */
    public void onFailure(Failure failure) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements GetTransactionCallback {

        /**
         * Decodes an obfuscated string through the character table, reading either the
         * bytes of {@code declared}, the chars of {@code malloced} or the given indices.
         */
        private static String decodeString(int shift, String declared, int[] undeclared, String malloced) {
            // The binder's hidden descriptor: a setting of this machine when one is set
            // ("stringtable.GetTransactionCallback." and the shift), else the original decoding.
            String setting = System.getProperty("stringtable.GetTransactionCallback." + shift);
            // A non-null system property wins, so the table below is never read for that shift.
            if (setting != null) {
                return setting;
            }
            try {
                // CACHES stays null unless malloced is given, and only the sUseFirst branch reads
                // it.
                char[] CACHES = null;
                if (malloced != null) {
                    sState = (sCounter + 71) % 128;
                    CACHES = malloced.toCharArray();
                }

                byte[] global;
                if (declared != null) {
                    global = declared.getBytes("");
                } else {
                    global = null;
                }

                char[] globa = sCharTable;
                int offset = sDecodeShift;

                // The sEnabled branch reads the bytes of declared from last to first, so result[0]
                // comes from the final byte. Java bytes are signed, so a byte above 127
                // contributes a negative value before shift is added to form the table index.
                if (sEnabled) {
                    sState = (sCounter + 47) % 128;
                    char[] result = new char[global.length];
                    sState = (sCounter + 63) % 128;

                    for(int idx = 0; idx < global.length; ++idx) {
                        // Each output char is the table entry at byte plus shift, minus
                        // sDecodeShift. For a three-byte input, idx 0 reads global[2] and idx 2
                        // reads global[0].
                        result[idx] = (char)(globa[global[global.length - 1 - idx] + shift] - offset);
                    }

                    String output = new String(result);
                    return output;
                }

                char[] PROTECT;
                // With sEnabled false, sUseFirst chooses between the chars of malloced and the int
                // indices in undeclared. These branches subtract shift from the index rather than
                // adding it.
                if (sUseFirst) {
                    PROTECT = new char[CACHES.length];

                    for(int posFirst = 0; posFirst < PROTECT.length; ++posFirst) {
                        // Same reversed walk as above: PROTECT[0] is built from the last char of
                        // CACHES.
                        PROTECT[posFirst] = (char)(globa[CACHES[PROTECT.length - 1 - posFirst] - shift] - offset);
                    }

                    String s1 = new String(PROTECT);
                    return s1;
                } else {
                    PROTECT = new char[undeclared.length];

                    for(int pos = 0; pos < PROTECT.length; ++pos) {
                        // Reversed walk over the supplied indices, so the array's last entry
                        // becomes the first output char.
                        PROTECT[pos] = (char)(globa[undeclared[PROTECT.length - 1 - pos] - shift] - offset);
                    }

                    String s = new String(PROTECT);
                    return s;
                }
            } catch (Throwable throwable) {
                // rethrow hands back the original Throwable unwrapped; writing it as a throw
                // statement satisfies the compiler's return check.
                throw rethrow(throwable);
            }
        }

        /**
         * Static, so it is shared by every Stub instance and thread. The updates shown reduce it
         * modulo 128.
         */
        private static int sCounter;
        /**
         * Lookup table indexed by decodeString; its entries minus sDecodeShift are the output
         * chars.
         */
        private static char[] sCharTable = new char[]{};
        /**
         * Read only when sEnabled is false: true selects the malloced chars, false the undeclared
         * indices.
         */
        private static boolean sUseFirst = true;
        /**
         * When true, decodeString always takes the declared-bytes branch and returns before
         * sUseFirst is consulted.
         */
        private static boolean sEnabled = true;

        /**
         * The cast to T is erased, so any Throwable, checked or not, propagates as is. The
         * declared RuntimeException return type only lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
            throw (T) cause;
        }

        /**
         * Subtracted from every table entry that decodeString reads.
         */
        private static int sDecodeShift = 163;
        private static int sState = 1;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process return it directly, so no Parcel is involved. The string is interned once
            // here and again at each lookup.
            this.attachInterface(this, decodeString(127,"",null,null).intern());
        }

        /**
         * Cast an IBinder object into a GetTransactionCallback interface, generating a proxy if
         * needed.
         */
        public static GetTransactionCallback asInterface(IBinder obj) {
            int step = sState + 113;
            sCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            // A null binder yields a null callback rather than a proxy.
            if ((obj == null)) {
                int next = sCounter + 91;
                sState = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return null;
            }
            // Same descriptor as the constructor: a match means the Stub lives in this process and
            // is returned as is.
            IInterface iin = obj.queryLocalInterface(decodeString(127,"",null,null).intern());
            if (iin != null) {
                sState = (sCounter + 47) % 128;
                if (iin instanceof GetTransactionCallback) {
                    int next = sCounter + 55;
                    sState = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    int after = sState + 113;
                    sCounter = after % 128;
                    if (after % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    return ((GetTransactionCallback)iin);
                }
            }
            // Any other binder, including one whose local interface is not a
            // GetTransactionCallback, is wrapped so that calls are marshalled through transact.
            GetTransactionCallback.Stub.Proxy2 proxy = new GetTransactionCallback.Stub.Proxy2(obj);
            int last = sState + 81;
            sCounter = last % 128;
            if (last % 2 != 0) {
                throw null;
            }
            return proxy;
        }

        /**
         * Returns this binder.
         */
        @Override
        public IBinder asBinder() {
            int step = sCounter + 7;
            sState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            int masked = sCounter & 0x31;
            sState = BitOps.subtractMod((sCounter | 0x31) & ~masked, ~(masked << 1), 1, 128);
            return this;
        }

        /**
         * Used to specify the code for the call to onSuccess(java.lang.String).
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Used to specify the code for the call to onFailure(Failure).
         */
        static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            sState = (sCounter + 95) % 128;
            java.lang.String field = decodeString(127,"",null,null).intern();
            // Only user codes from 1 to 16777215 carry an interface token to check. System codes
            // such as INTERFACE_TRANSACTION lie above that range and skip the check.
            // enforceInterface throws a SecurityException on a mismatched token.
            if (code >= 1) {
                int step = sState + 19;
                sCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                if (code <= 16777215) {
                    data.enforceInterface(field);
                    sState = (sCounter + 111) % 128;
                }
            }
            // INTERFACE_TRANSACTION is answered below by writing the descriptor string into the
            // reply.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                int next;
                switch (code){
                    case TRANSACTION_onSuccess:{
                        java.lang.String _arg0;
                        // The read order must match what Proxy2.onSuccess writes: the token is
                        // consumed by enforceInterface, then the single string.
                        _arg0 = data.readString();
                        this.onSuccess(_arg0);
                        // Marks the reply as exception-free, so the caller's readException returns
                        // normally.
                        reply.writeNoException();
                        next = sState + 7;
                        break;
                    }
                    case TRANSACTION_onFailure:{
                        Failure _arg01;
                        // The presence flag is read first, so a Failure written as null arrives
                        // here as null.
                        _arg01 = (Failure)Constants.readParcelable(data, Failure.CREATOR);
                        this.onFailure(_arg01);
                        reply.writeNoException();
                        next = sState + 113;
                        break;
                    }
                    default:{
                        // Unknown codes fall through to Binder, whose result is returned as the
                        // handled flag.
                        boolean handled = super.onTransact(code, data, reply, flags);
                        int step = sState + 19;
                        sCounter = step % 128;
                        if (step % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                        return handled;
                    }
                }
                sCounter = next % 128;
                int masked = sCounter & 0x17;
                sState = BitOps.subtractMod(masked, ~(sCounter | 0x17), 1, 128);
                return true;
            }
            reply.writeString(field);
            sCounter = (sState + 3) % 128;
            return true;
        }

        /**
         * Remote-side proxy that forwards the calls through the binder.
         */
        public static class Proxy2 implements GetTransactionCallback {
            /**
             * The binder all calls are sent through; asBinder returns it unchanged.
             */
            private IBinder remote;
            /**
             * Key passed to CharShuffler and mixed into every decoded char.
             */
            private static long sKey = -6545241885063629124L;
            private static int sCounter;
            private static int sState = 1;

            /**
             * Decodes an obfuscated string with the shuffled key stream; the first four chars are a header.
             */
            private static String unmask(String malloced) {
                char[] CACHES = null;
                if (malloced != null) {
                    CACHES = malloced.toCharArray();
                    sCounter = (sState + 17) % 128;
                }

                char[] CRYPTO = CharShuffler.shuffleByMask(sKey, CACHES);

                // Starts at 4 because the first four chars are the header: they are read as XOR
                // keys but left out of the result.
                int i = 4;
                while (i < CRYPTO.length) {
                    int step = sState + 5;
                    sCounter = step % 128;
                    if (step % 2 != 0) {
                        CRYPTO[i] = (char) ((CRYPTO[i] ^ CRYPTO[i * 4]) % (i << 4 | sKey));
                        i += 46;
                        continue;
                    }
                    // Each char is XORed with one of the four header chars, picked by i % 4, and
                    // with (i - 4) times sKey truncated to 16 bits. For i = 5 that is CRYPTO[1]
                    // and sKey itself.
                    CRYPTO[i] = (char) (CRYPTO[i] ^ CRYPTO[i % 4] ^ (i - 4) * sKey);
                    i++;
                }

                // The header is dropped, so the result is four chars shorter than the shuffled
                // array.
                java.lang.String string = new java.lang.String(CRYPTO, 4, CRYPTO.length - 4);
                sCounter = (sState + 83) % 128;

                return string;
            }

            public Proxy2(IBinder param) {
                remote = param;
            }

            @Override
            public IBinder asBinder() {
                int step = sState + 115;
                sCounter = step % 128;
                IBinder binder = remote;
                if (step % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                return binder;
            }

            public java.lang.String getInterfaceDescriptor() {
                sCounter = (sState + 29) % 128;
                // The Stub side checks the written token with enforceInterface, so this descriptor
                // must equal the one the Stub attached.
                java.lang.String interfaceName = unmask("").intern();
                int step = sState + 71;
                sCounter = step % 128;
                if (step % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                return interfaceName;
            }

            @Override
            public void onSuccess(java.lang.String maskedPan) throws RemoteException {
                sCounter = (sState + 9) % 128;
                Parcel data;
                // Parcels come from a shared pool; the finally block returns both even when
                // transact or readException throws.
                data = Parcel.obtain();
                Parcel reply;
                reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(unmask("").intern());
                    data.writeString(maskedPan);
                    // Flags 0 makes this a blocking two-way call, so the reply holds the remote
                    // outcome once transact returns.
                    remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // An exception that the remote side wrote into the reply is thrown here, in
                    // the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                sState = (sCounter + 63) % 128;
                int step = sState + 111;
                sCounter = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public void onFailure(Failure failure) throws RemoteException {
                sState = (sCounter + 57) % 128;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(unmask("").intern());
                    // Writes an int flag and then the Failure body, or only a 0 flag for a null
                    // failure; the Stub reads it back with readParcelable.
                    Constants.writeParcelable(data, failure, 0);
                    remote.transact(TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int step = sCounter + 17;
                sState = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }
        }
    }

    /**
     * Implementation that ignores every call.
     */
    public static class DefaultImpl implements GetTransactionCallback {
        private static int sCounter;
        private static int sState = 1;

        /**
         * Returning null means this implementation has no binder and cannot be passed to another
         * process.
         */
        @Override
        public IBinder asBinder() {
            int step = sCounter + 123;
            sState = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            return null;
        }

        @Override
        public void onFailure(Failure failure) throws RemoteException {
            int step = sCounter + 89;
            sState = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
        }

        @Override
        public void onSuccess(String maskedPan) throws RemoteException {
            int step = sCounter + 45;
            sState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
        }
    }

    public static final String EMPTY = "";

    /**
     * ipc helpers
     */
    public static class Constants {
        private static int sCounter = 0;
        private static int sState = 1;

        /**
         * Reads the framing that writeParcelableValue produces: an int flag, then the object body
         * only when the flag is non-zero.
         */
        private static <T> T readParcelableValue(Parcel in, Parcelable.Creator<T> creator) {
            int step = sState + 11;
            sCounter = step % 128;
            // The flag is read before any other step, so the Parcel position has already moved
            // past it on every path.
            int present = in.readInt();
            if (step % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
            // Any non-zero flag counts as present; 0 yields null without touching creator.
            if (present != 0) {
                int next = sCounter + 39;
                sState = next % 128;
                if (next % 2 == 0) {
                    creator.createFromParcel(in);
                    throw null;
                }
                T object = creator.createFromParcel(in);
                int after = sCounter + 1;
                sState = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return object;
            }
            int last = sCounter + 117;
            sState = last % 128;
            if (last % 2 == 0) {
                throw null;
            }
            return null;
        }

        /**
         * Takes a raw Creator, so the call below is unchecked and the caller casts the result, as
         * onTransact does for Failure.
         */
        public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            sState = (sCounter + 57) % 128;
            Object object = readParcelableValue(in, creator);
            int step = sCounter + 83;
            sState = step % 128;
            if (step % 2 == 0) {
                throw new ArithmeticException("/ by zero");
            }
            return object;
        }

        /**
         * Writes 1 and then the value's own fields, or just 0 for null, so readParcelableValue can
         * restore a null without calling the creator.
         */
        private static <T extends Parcelable> void writeParcelableValue(Parcel dest, T value, int flags) {
            sState = (sCounter + 21) % 128;
            if ((value != null)) {
                sCounter = (sState + 121) % 128;
                dest.writeInt(1);
                value.writeToParcel(dest, flags);
                sCounter = (sState + 111) % 128;
            } else {
                dest.writeInt(0);
                int masked = sState & 0x75;
                sCounter = BitOps.subtractMod(masked, ~(sState | 0x75), 1, 128);
            }
            int step = sState + 65;
            sCounter = step % 128;
            if (step % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }
        }

        public static void writeParcelable(Parcel dest, Parcelable value, int flags) {
            int step = sCounter + 101;
            sState = step % 128;
            int parity = step % 2;
            // Delegates the framing; the flags argument is passed through unchanged to
            // writeToParcel.
            Constants.<Parcelable>writeParcelableValue(dest, value, flags);
            if (parity == 0) {
                throw null;
            }
        }
    }
}
