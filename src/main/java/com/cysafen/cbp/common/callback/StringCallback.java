package com.cysafen.cbp.common.callback;

import app.payment3.CharShuffler;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysafen.cbp.application.Failure;

public interface StringCallback extends android.os.IInterface {
    String DESCRIPTOR = "";

    void onSuccess(String responseData) throws android.os.RemoteException;

    void onFailure(com.cysafen.cbp.application.Failure failure) throws android.os.RemoteException;

    abstract class StringCallbackStub extends android.os.Binder implements StringCallback {
        private static long KEY;
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;
        // Counters that drive the obfuscation's opaque branches
        private static int stateA;
        private static int stateB;

        static {
            stateA = 0;
            KEY = 1508268663265182052L;
            stateB = 1;
        }

        public StringCallbackStub() {
            this.attachInterface(this, decodeString("").intern());
        }

        public static StringCallback asInterface(android.os.IBinder obj) {
            stateB = (stateA + 3) % 128;
            if (obj == null) {
                return null;
            }
            android.os.IInterface iInterface = obj.queryLocalInterface(decodeString("").intern());
            if (iInterface != null && iInterface instanceof StringCallback) {
                int i = stateB = (stateA + 23) % 128;
                StringCallback in = (StringCallback) iInterface;
                stateA = (i + 105) % 128;
                return in;
            }
            return new StringCallbackProxy(obj);
        }

        // Decodes an obfuscated string with the key
        private static String decodeString(String encoded) {
            // The binder's hidden descriptor: a setting of this machine when one is set
            // ("stringtable.StringCallback.descriptor"), else the original decoding.
            String setting = System.getProperty("stringtable.StringCallback.descriptor");
            if (setting != null) {
                return setting;
            }
            String copyOfRange;
            Object source = encoded;
            int i = (stateA + 59) % 128;
            stateB = i;
            if (encoded != null) {
                i += 119;
                stateA = i % 128;
                if (i % 2 != 0) {
                    encoded.toCharArray();
                    throw null;
                }
                source = encoded.toCharArray();
            }
            char[] chars = (char[]) source;
            char[] alphabet = CharShuffler.shuffleByMask(KEY, chars);
            for (int index = 4; index < alphabet.length; index++) {
                stateA = (stateB + 31) % 128;
                alphabet[index] = (char) ((alphabet[index] ^ alphabet[index % 4]) ^ ((int) (((long) (index - 4)) * KEY)));
                stateB = (stateA + 67) % 128;
            }
            copyOfRange = new String(alphabet, 4, alphabet.length - 4);
            return copyOfRange;
        }

        @Override
        public android.os.IBinder asBinder() {
            stateB = (stateA + 115) % 128;
            stateA = (stateB + 121) % 128;
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String DESCRIPTOR = decodeString("").intern();
            if (code >= 1 && code <= 16777215) {
                int i = stateB + 43;
                stateA = i % 128;
                if (i % 2 != 0) {
                    data.enforceInterface(DESCRIPTOR);
                    throw null;
                }
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case 1:
                    this.onSuccess(data.readString());
                    reply.writeNoException();
                    stateA = (stateB + 85) % 128;
                    return true;
                case 2:
                    this.onFailure((Failure) ParcelHelper.readParcelable(data, Failure.CREATOR));
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    stateA = (stateB + 27) % 128;
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class StringCallbackProxy implements StringCallback {
            private static boolean decodeBytes = true;
            private static boolean decodeChars = true;
            private static int shift = 255;
            // Counters that drive the obfuscation's opaque branches
            private static int stateB = 1;
            private static int stateA;
            private static char[] alphabet = {};
            private android.os.IBinder remote;

            public StringCallbackProxy(android.os.IBinder iBinder) {
                this.remote = iBinder;
            }

            // Decodes an obfuscated string from bytes, characters or codes through the alphabet
            private static String decodeString(String byteText, int[] codes, int offset, String charText) {
                try {
                    Object charSource = charText;
                    Object byteSource = byteText;
                    if (charText != null) {
                        int i1 = stateB + 83;
                        stateA = i1 % 128;
                        if (i1 % 2 != 0) {
                            charText.toCharArray();
                            throw null;
                        }
                        charSource = charText.toCharArray();
                    }
                    char[] chars = (char[]) charSource;
                    if (byteText != null) {
                        stateB = (stateA + 123) % 128;
                        byteSource = byteText.getBytes("");
                        stateA = (stateB + 37) % 128;
                    }
                    byte[] bytes = (byte[]) byteSource;
                    char[] table = alphabet;
                    int delta = shift;
                    boolean notFromBytes = !decodeBytes;
                    int index = 0;
                    if (notFromBytes) {
                        if (decodeChars) {
                            int i3 = stateB + 119;
                            stateA = i3 % 128;
                            int parity = i3 % 2;
                            int length = chars.length;
                            char[] result = new char[length];
                            for (; index < length; index++) {
                                result[index] = (char) (table[chars[length - 1 - index] - offset] - delta);
                            }
                            return new String(result);
                        }
                        int length = codes.length;
                        char[] result = new char[length];
                        for (; index < length; index++) {
                            stateA = (stateB + 73) % 128;
                            result[index] = (char) (table[codes[length - 1 - index] - offset] - delta);
                        }
                        String decoded = new String(result);
                        int i3 = stateB + 119;
                        stateA = i3 % 128;
                        if (i3 % 2 != 0) {
                            throw null;
                        }
                        return decoded;
                    }
                    int length = bytes.length;
                    char[] result = new char[length];
                    while (index < length) {
                        int i3 = stateB + 63;
                        stateA = i3 % 128;
                        if (i3 % 2 != 0) {
                            result[index] = (char) (table[bytes[length + index] >> offset] / delta);
                            index += 21;
                            continue;
                        }
                        result[index] = (char) (table[bytes[length - 1 - index] + offset] - delta);
                        index++;
                    }
                    String decoded = new String(result);
                    stateA = (stateB + 39) % 128;
                    return decoded;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                int current = stateA;
                android.os.IBinder iBinder = this.remote;
                stateB = (current + 15) % 128;
                return iBinder;
            }

            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) throws android.os.RemoteException {
                stateB = (stateA + 95) % 128;
                Parcel obtain = android.os.Parcel.obtain();
                Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", (int[]) null, 127, (String) null).intern());
                    ParcelHelper.writeParcelable(obtain, failure, 0);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                int i = stateA + 119;
                stateB = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void onSuccess(String str) throws android.os.RemoteException {
                stateA = (stateB + 53) % 128;
                Parcel obtain = android.os.Parcel.obtain();
                android.os.Parcel obtain2 = android.os.Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(decodeString("", (int[]) null, 127, (String) null).intern());
                    obtain.writeString(str);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                stateB = (stateA + 77) % 128;
            }

            public String getInterfaceDescriptor() {
                int i = stateB + 75;
                stateA = i % 128;
                String descriptor = decodeString("", (int[]) null, i % 2 != 0 ? 67 : 127, (String) null).intern();
                int i1 = stateB + 117;
                stateA = i1 % 128;
                if (i1 % 2 != 0) {
                    int ignored = 32 / 0;
                }
                return descriptor;
            }

            // Rethrows a checked exception without declaring it
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    class ParcelHelper {
        // Counters that drive the obfuscation's opaque branches
        private static int stateA;
        private static int stateB = 1;

        private static <T> T readNullableParcelable(android.os.Parcel parcel, android.os.Parcelable.Creator<T> creator) {
            stateB = (stateA + 37) % 128;
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            int i = stateA + 73;
            stateB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return null;
        }

        public static void writeParcelable(Parcel dest, Parcelable value, int flags) {
            int i = stateA + 115;
            stateB = i % 128;
            int parity = i % 2;
            writeNullableParcelable(dest, value, flags);
            if (parity == 0) {
                throw null;
            }
        }

        private static <T extends Parcelable> void writeNullableParcelable(Parcel dest, T value, int flags) {
            int i = stateA + 9;
            stateB = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0);
            }
            int i2 = stateA + 49;
            stateB = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
        }

        public static Object readParcelable(android.os.Parcel parcel, Parcelable.Creator creator) {
            stateA = (stateB + 41) % 128;
            Object readNullableParcelable = readNullableParcelable(parcel, creator);
            stateB = (stateA + 65) % 128;
            return readNullableParcelable;
        }
    }

    class Default implements StringCallback {
        // Counters that drive the obfuscation's opaque branches
        private static int stateA;
        private static int stateB = 1;

        @Override
        public android.os.IBinder asBinder() {
            stateB = (stateA + 57) % 128;
            stateA = (stateB + 67) % 128;
            return null;
        }

        @Override
        public void onFailure(com.cysafen.cbp.application.Failure failure) throws android.os.RemoteException {
            int i = stateB + 49;
            stateA = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
        }

        @Override
        public void onSuccess(String responseData) throws android.os.RemoteException {
            stateB = (stateA + 49) % 128;
        }
    }
}
