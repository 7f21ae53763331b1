/*
 * Implements both ends of a two-method binder callback that reports success or a Failure.
 * CallbackStub is the receiving side: subclasses supply onSuccess and onFailure, and onTransact
 * checks the interface token, then maps code 1 to onSuccess and code 2 to onFailure with a Failure
 * read from the parcel. asInterface hands back the stub itself when the binder lives in the same
 * process, and otherwise wraps the binder in Proxy2. Proxy2 is the sending side: it writes the
 * token and arguments, transacts with the matching code, and rethrows any exception the stub
 * recorded. The proxy's token string and the stub's descriptor must be equal, or enforceInterface
 * on the stub side rejects the call.
 */
package com.cysafen.cbp.common.callback;

import app.payment3.CharMixer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.application.ParcelHelper;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.Failure;

public abstract class CallbackStub extends Binder implements IResultCallback
{
    public CallbackStub()
    {
        // Registering this object under the descriptor is what lets queryLocalInterface in
        // asInterface find it for callers in the same process.
        this.attachInterface(this, decodeString(new int[]{}, "", true).intern());
    }

    public static IResultCallback asInterface(IBinder iBinder)
    {
        // A null binder yields no callback.
        if (iBinder == null)
        {
            int i = (cursorStep = (cursorSeed + 123) % 128) + 31;
            cursorSeed = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(decodeString(new int[]{}, "", true).intern());
        // In the same process the stub object is returned directly, so calls skip parceling
        // altogether.
        if (iInterface != null) {
            cursorSeed = (cursorStep + 91) % 128;
            if (iInterface instanceof IResultCallback) {
                return (IResultCallback) iInterface;
            }
        }
        // A binder from another process, or one whose local interface is of a different type, is
        // wrapped so each call goes through transact.
        return new Proxy2(iBinder);
    }

    /**
     * These values match the literal codes used in onTransact and in Proxy2's transact calls, and
     * must stay in step with them.
     */
    static final int TRANSACTION_onSuccess = (1);
    static final int TRANSACTION_onFailure = (1+1);

    /**
     * decodeString copies its characters out of this table; the two counters change on many calls
     * across the class.
     */
    private static char[] encodedChars = {};
    private static int cursorSeed;
    private static int cursorStep = 1;

    // Rebuilds a string from a slice of the shared character table.
    private static String decodeString(int[] code, String encodedText, boolean keepSameOrder) {
        // Every call here asks for the callback binder's hidden descriptor: a setting of this
        // machine when one is set ("stringtable.CallbackStub.descriptor"), else the original decoding.
        String setting = System.getProperty("stringtable.CallbackStub.descriptor");
        if (setting != null) {
            return setting;
        }
        String plainText;
        try {
            Object arrayText = encodedText;
            int tempOp2 = cursorSeed;
            cursorStep = (tempOp2 + 47) % 128;
            if (encodedText != null) {
                int tempOp3 = tempOp2 + 3;
                cursorStep = tempOp3 % 128;
                if (tempOp3 % 2 == 0) {
                    encodedText.getBytes("");
                    throw null;
                }
                arrayText = encodedText.getBytes("");
            }
            byte[] codesB = (byte[]) arrayText;
            // The four entries of code are the table start index, the character count, a value
            // subtracted from each character, and a rotation amount.
            int start = code[0];
            int offset = code[1];
            int mod = code[2];
            int xor = code[3];
            char[] arr = new char[offset];
            System.arraycopy(encodedChars, start, arr, 0, offset);
            // When flag bytes are present, each output character is twice the table character,
            // plus its flag, minus the previous output. With chars {3,5} and flags {1,0}, the
            // first is 6+1-0=7 and the second is 10-0-7=3.
            if (codesB != null) {
                char[] arr2 = new char[offset];
                char ref1 = (char) 0;
                for (int i = 0; i < offset; i++) {
                    if (codesB[i] == 1) {
                        cursorStep = (cursorSeed + 49) % 128;
                        arr2[i] = (char) ((int) (arr[i] << 1) + 1 - ref1);
                    } else
                        arr2[i] = (char) ((int) (arr[i] << 1) - ref1);
                    ref1 = arr2[i];
                }
                arr = arr2;
            }
            if (xor > 0) {
                int move = cursorStep + 35;
                cursorSeed = move % 128;
                if (move % 2 != 0) {
                    char[] tempArr = new char[offset];
                    System.arraycopy(arr, 1, tempArr, 0, offset);
                    System.arraycopy(tempArr, 0, arr, offset * xor, xor);
                    System.arraycopy(tempArr, xor, arr, 1, offset << xor);
                } else {
                    // This branch rotates the array left by xor places: offset 5 and xor 2 turn
                    // abcde into cdeab.
                    char[] temp = new char[offset];
                    System.arraycopy(arr, 0, temp, 0, offset);
                    int split = offset - xor;
                    System.arraycopy(temp, 0, arr, split, xor);
                    System.arraycopy(temp, xor, arr, 0, split);
                }
            }
            // A true flag reverses the whole array.
            if (keepSameOrder) {
                char[] tempB = new char[offset];
                for (int j = 0; j < offset; j++) {
                    tempB[j] = arr[offset - j - 1];
                }
                arr = tempB;
            }
            // Every character is lowered by the same amount, which is code[2].
            if (mod > 0) {
                for (int j = 0; j < offset; j++) {
                    arr[j] -= code[2];
                }
            }
            plainText = new String(arr);
            int tempOp = cursorStep + 113;
            cursorSeed = tempOp % 128;
            if (tempOp % 2 != 0) {
                throw null;
            }
            return plainText;
        }
        catch (
                Throwable throwable) {
            // The generic helper lets checked exceptions from this block escape unchanged without
            // a throws clause.
            throw rethrowAsRuntimeException(throwable);
        }

    }

    @Override
    public IBinder asBinder() {
        cursorSeed = (cursorStep + 19) % 128;
        return this;
    }

    @Override
    public abstract void onFailure(Failure failure) throws RemoteException;

    @Override
    public abstract void onSuccess() throws RemoteException;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // The descriptor is worked out once per transaction and serves both the token check and
        // the descriptor reply.
        String descriptor = decodeString(new int[]{}, "", true).intern();
        if (code >= 1) {
            int tempOp = cursorStep;
            cursorSeed = (tempOp + 17) % 128;
            // Only codes from 1 through 16777215 have their token checked, so a parcel written
            // under another descriptor is refused before any dispatch.
            if (code <= 16777215) {
                tempOp += 103;
                cursorSeed = tempOp % 128;
                if (tempOp % 2 != 0) {
                    data.enforceInterface(descriptor);
                    throw null;
                }
                data.enforceInterface(descriptor);
            }
        }
        // The single code excluded here is answered by writing the descriptor string into the
        // reply.
        if (code != 1598968902) {
            switch (code) {
                case 1:
                    onSuccess();
                    // Recording no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    break;
                case 2:
                    // The Failure is read with the same helper and CREATOR that Proxy2 uses to
                    // write it, so both sides agree on the layout.
                    onFailure(ParcelHelper.readParcelable(data, Failure.CREATOR));
                    reply.writeNoException();
                    int tempOp = cursorSeed;
                    cursorStep = (tempOp + 59) % 128;
                    break;
                default:
                    // Unknown codes fall through to Binder's own handling, which decides the
                    // return value.
                    return super.onTransact(code, data, reply, flags);
            }
            return true;
        }
        reply.writeString(descriptor);
        return true;
    }

    /**
     * T is inferred as RuntimeException at the call site, so any Throwable is rethrown as is. The
     * return type only lets the caller write throw, which keeps the compiler's flow analysis
     * satisfied.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowAsRuntimeException(Throwable throwable)
            throws T
    {
        throw (T) throwable;
    }

    public static class Proxy2 implements IResultCallback {
        /**
         * The remote binder that every call is sent through, set once in the constructor.
         */
        private IBinder remote;

        public Proxy2(IBinder binder) {
            remote = binder;
        }

        // Decodes a literal by mixing the key and state arrays for each character.
        private static String decodeLiteral(String state, String key, String data, int shift, char salt) {
            char[] text = null;
            int mask2 = 0;
            char[] saltChars = null;
            char[] textChars = null;
            String endText = "";

            int tempOpr1 = (stateB + 57) % 128;
            stateA = tempOpr1;

            if (data != null) {
                tempOpr1 = tempOpr1 + 113;
                stateB = tempOpr1 % 128;
                if (tempOpr1 % 2 != 0) {
                    data.toCharArray();
                    throw null;
                }
                text = (data.toCharArray());
            }

            if (key != null) {
                saltChars = (key.toCharArray());
                stateB = (stateA + 67) % 128;
            }

            if (state != null) {
                stateB = (stateA + 61) % 128;
                textChars = (state.toCharArray());
            }

            // Both key and state are copied, so changing the first key character and the third
            // state character leaves the caller's strings untouched.
            char[] chars = (char[]) saltChars.clone();

            char[] newSalt = (char[]) textChars.clone();
            chars[0] = (char) ((char) chars[0] ^ salt);
            newSalt[2] = (char) ((char) newSalt[2] + (char) shift);

            int length = text.length;

            char[] cloneText = new char[length];

            // For each position, CharMixer updates the copied arrays. The text character is then
            // XORed with chars[(i+3)%4], so position 0 uses index 3 and position 1 uses index 0,
            // and then with the low bits of keyMask, with mask and with saltChar.
            while (mask2 < length) {
                stateA = (stateB + 57) % 128;
                CharMixer.mixChars(chars, newSalt, mask2);
                cloneText[mask2] = (char) ((int) ((int) ((int) ((char) text[mask2] ^ (char) chars[((mask2 + 2) + 1) % 4]) ^ (int) keyMask) ^ mask) ^ saltChar);
                mask2 += 1;
            }

            endText = new String(cloneText);

            return endText;
        }

        private static long keyMask = 4510505370397400145L;
        private static int stateB;
        private static char saltChar;
        private static int stateA = 1;
        private static int mask;

        @Override
        public IBinder asBinder() {
            int tempOpr = stateB + 41;
            stateA = tempOpr % 128;
            if (tempOpr % 2 == 0) {
                throw null;
            }
            return remote;
        }

        @Override
        public void onFailure(Failure failure) throws RemoteException {
            int tempOpr = (stateB + 39) % 128;
            stateA = tempOpr;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                // The token written here must equal the stub's descriptor, since the receiving
                // onTransact enforces it.
                obtain.writeInterfaceToken(decodeLiteral("", "",
                        "",
                        1623325700, '\udc9d').intern());
                ParcelHelper.writeParcelable(obtain, failure);
                // Flags 0 makes the call block until the stub has written its reply.
                remote.transact(2, obtain, obtain2, 0);
                // Any exception the stub recorded in the reply is thrown again here on the calling
                // side.
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            stateB = (stateA + 19) % 128;
        }

        @Override
        public void onSuccess() throws RemoteException {
            int tempOpr = (stateA + 9) % 128;
            stateB = tempOpr;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(decodeLiteral("", "",
                        "",
                        1623325700, '\udc9d').intern());
                // Success carries no payload, so only the token goes into the parcel before
                // transaction 1.
                remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            stateA = (stateB + 77) % 128;
        }

        public String getInterfaceDescriptor() {
            int i = (stateB + 17) % 128;
            stateA = i;
            // The same arguments as the token calls give the same string, so the descriptor this
            // reports matches the token the proxy writes.
            String str = decodeLiteral("", "",
                    "",
                    1623325700, '\udc9d').intern();
            stateB = (stateA + 25) % 128;
            return str;
        }
    }

}
