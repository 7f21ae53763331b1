package app.payment3;

import core.BaseRequest2;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.snappydb.SnappydbException;

import java.util.Map;

import org.json.JSONObject;
import a.ValueUtils;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.Callback;
import android.util.Base64;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.http.HeaderMap;

public interface PaymentApi6 {

    @POST
    Call<ResponseBody> sendRequest(@Url String path, @HeaderMap Map<String, String> queries, @Body RequestBody params);

    class CardRequestTask extends BaseRequest2 {

        private static int branchState;

        private static short[] encodedShorts;

        private static int branchSeed = 1;

        private static int lengthOffset = 67;

        private static byte[] encodedBytes = {};

        private static int indexOffset = 1220110425;

        private static int charBase = -1937250681;

        public CardRequestTask() {
        }

        public static Failure responseFailure(CardRequestTask task, Response response2) {
            int i = branchSeed;
            branchState = ((i ^ 0x77) + ((i & 0x77) << 1)) % 128;
            Failure failure = task.sendRaw(response2);
            branchState = (branchSeed + 107) % 128;
            return failure;
        }

        public static JSONObject parseResponse(CardRequestTask task, Response response2, Map map) throws BaseRequest2.ResponseException {
            int i = branchState;
            int i1 = i & 0xb;
            int i2 = -(-(i | 0xb));
            int i3 = (i1 & i2) + (i2 | i1);
            branchSeed = i3 % 128;
            int i4 = i3 % 2;
            JSONObject object = task.execute(response2, map);
            if (i4 == 0) {
                int i5 = 87 / 0;
            }
            return object;
        }

        // Decodes an obfuscated string constant from the encoded arrays.
        private static String decode(int index, int length, short key, int charSeed, byte mask) {
            StringBuilder stringbuilder = new StringBuilder();
            int offset = lengthOffset;
            int count = length + offset;
            int fromArray = 0;
            int n = 1;
            if (count == -1) {
                fromArray = 1;
            }
            if (fromArray != 0) {
                int i6 = branchState + 111;
                branchSeed = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    count = (byte) (bytes[indexOffset + index] + offset);
                } else {
                    count = (short) (encodedShorts[indexOffset + index] + offset);
                }
            }
            if (count > 0) {
                branchState = (branchSeed + 51) % 128;
                int position = index + count - 2 + indexOffset + fromArray;
                char c1 = (char) (charSeed + charBase);
                stringbuilder.append(c1);
                while (n < count) {
                    byte[] bytes = encodedBytes;
                    int next;
                    if (bytes != null) {
                        int i8 = branchState + 9;
                        branchSeed = i8 % 128;
                        int value;
                        if (i8 % 2 == 0) {
                            next = position + 122;
                            value = c1 - ((byte) (bytes[position] % key) & mask);
                        } else {
                            next = position - 1;
                            value = c1 + ((byte) (bytes[position] + key) ^ mask);
                        }
                        c1 = (char) value;
                    } else {
                        short[] shorts = encodedShorts;
                        next = position - 1;
                        c1 += (short) (shorts[position] + key) ^ mask;
                        branchState = (branchSeed + 35) % 128;
                    }
                    position = next;
                    stringbuilder.append(c1);
                    n++;
                    branchState = (branchSeed + 99) % 128;
                }
            }
            return stringbuilder.toString();
        }

        public static StringDecoder createDecoder() {
            StringDecoder decoder = new StringDecoder();
            int i = branchSeed;
            branchState = ((i & 0x63) + (i | 0x63)) % 128;
            return decoder;
        }

        public static Failure throwableFailure(CardRequestTask task, Throwable throwable) {
            int i = branchSeed;
            branchState = ((i ^ 0x69) + ((i & 0x69) << 1)) % 128;
            Failure failure = task.toFailure(throwable);
            int i1 = branchState;
            branchSeed = ((i1 ^ 0x59) + ((i1 & 0x59) << 1)) % 128;
            return failure;
        }

        public Map<String, String> buildHeaders(JSONObject jsonobject, CardInfo2 profile, ResponseSender responsesender) {
            int i = branchState;
            int i1 = i & 0x7b;
            int i2 = i ^ 0x7b | i1;
            branchSeed = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
            Map<String, String> map = super.mergeHeaders(jsonobject, responsesender.getParameters());
            String s = String.format(decode(-1220110425, -62, (short) -57, 1937250718, (byte) -58).intern(), new Object[]{profile.getName(), Long.valueOf(profile.getExpiryTime())});
            map.put(decode(-1220110421, -57, (short) -18, 1937250757, (byte) 94).intern(), s);
            int i3 = branchSeed;
            int i4 = i3 & 0x1f;
            branchState = (i4 + (i3 ^ 0x1f | i4)) % 128;
            return map;
        }

        public void submit(String s, CardInfo2 profile, CardDetails carddetails, ResponseSender responsesender, JSONObject jsonobject) {
            super.initWithRequest(s, profile.getName(), profile.getCardType(), carddetails);
            applyDefaultRequest(responsesender);
            try {
                ServiceLocator.getAppConfig().getService(PaymentApi6.class).sendRequest(formatException(CardModel.ENDPOINT_PATH, getRequest()), buildHeaders(jsonobject, profile, responsesender), readCache(jsonobject)).enqueue(new ResponseCallback(this, responsesender));
            } catch (CardException2 e) {
                responsesender.sendResponse(toFailure(e), getEndpoint());
                return;
            }
            int i = branchState;
            int i1 = ((i | 0x35) << 1) - (i ^ 0x35);
            branchSeed = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
        }

        @Override
        public byte[] decryptBytes(byte[] abyte0) {
            try {
                int length = abyte0.length;
                int i = length & ~7;
                // start of the trailing 8 bytes (length - 8)
                int i1 = i - ~(length ^ 0xfffffff8 | i) - 1;
                DataPair dataPair = new DataPair(ValueUtils.copyPrefix(abyte0, i1), ValueUtils.copyRange(abyte0, i1, 8));
                if (dataPair.getFirst() != null) {
                    int i2 = branchSeed;
                    int i3 = i2 ^ 0x13;
                    int i4 = -(-((i2 & 0x13) << 1));
                    branchState = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
                    if (dataPair.getFirst().length > 0) {
                        int i5 = branchState;
                        branchSeed = (-2 - ~((i5 & 0x76) + (i5 | 0x76))) % 128;
                        ByteArrayPair bArrayPair = ServiceLocator.getSecureStore().loadCredential(getSession().getLabel());
                        byte[] result = ServiceLocator.getCryptoOperations().verify(bArrayPair, dataPair, getEndpoint());
                        int i6 = branchSeed;
                        int i7 = i6 ^ 0x25;
                        branchState = (((i6 & 0x25 | i7) << 1) - i7) % 128;
                        return result;
                    }
                }
                int i8 = branchSeed;
                branchState = ((i8 & ~0x65 | ~i8 & 0x65) + ((i8 & 0x65) << 1)) % 128;
            } catch (CvmException | SecurityException | SnappydbException exception) {
                // falls through to the empty result
            }
            byte[] empty = new byte[0];
            int i9 = branchState;
            int i10 = i9 ^ 0x4d;
            int i11 = (i9 & 0x4d) << 1;
            branchSeed = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
            return empty;
        }

        public static class StringDecoder {

            private static int branchSeed = 1;

            private static long shuffleKey = 7308909411692267257L;

            private static int branchState;

            // Decodes an obfuscated string constant.
            private static String decode(String s) {
                Object obj = s;
                if (s != null) {
                    int i = branchSeed + 73;
                    branchState = i % 128;
                    if (i % 2 != 0) {
                        s.toCharArray();
                        throw null;
                    }
                    obj = s.toCharArray();
                }
                char[] chars = (char[]) obj;
                char[] ac = CharShuffler.shuffleByMask(shuffleKey, chars);
                for (int i = 4; i < ac.length; i++) {
                    branchState = (branchSeed + 83) % 128;
                    ac[i] = (char) (int) (ac[i] ^ ac[i % 4] ^ (i - 4) * shuffleKey);
                }
                return new String(ac, 4, ac.length - 4);
            }

            @Override
            public String toString() {
                branchState = (branchSeed + 97) % 128;
                String s = decode("").intern();
                int i = branchState;
                int i1 = ((i | 0x11) << 1) - (~i & 0x11 | i & ~0x11);
                branchSeed = i1 % 128;
                if (i1 % 2 == 0) {
                    throw null;
                }
                return s;
            }

            public CardRequestTask createRequest() {
                CardRequestTask task = new CardRequestTask();
                int i = branchSeed;
                int i1 = i & 7;
                branchState = FlowMath.Ops.combine((i | 7) & ~i1, ~(i1 << 1), 1, 128);
                return task;
            }
        }
    }

    static class ResponseCallback implements Callback<ResponseBody> {

        private static int branchSeed = 1;

        private static int branchState;

        private static int xorInt;

        private static char xorChar = '\u77c2';

        private static long xorLong;

        final PaymentApi6.CardRequestTask task;

        final ResponseSender sender;

        public ResponseCallback(PaymentApi6.CardRequestTask requestTask, ResponseSender responsesender) {
            task = requestTask;
            sender = responsesender;
        }

        // Decodes an obfuscated string constant.
        private static String decode(String input, String mixKey, char seed, String stateKey, int shift) {
            Object o = stateKey;
            Object o1 = mixKey;
            Object o2 = input;
            int index = 0;
            if (stateKey != null) {
                int i2 = branchState + 119;
                branchSeed = i2 % 128;
                if (i2 % 2 == 0) {
                    o = stateKey.toCharArray();
                    int i3 = 53 / 0;
                } else {
                    o = stateKey.toCharArray();
                }
            }
            char[] stateChars = (char[]) o;
            if (mixKey != null) {
                branchState = (branchSeed + 63) % 128;
                o1 = mixKey.toCharArray();
            }
            char[] mixChars = (char[]) o1;
            char[] inputChars = (char[]) (input != null ? input.toCharArray() : o2);
            char[] mixed = mixChars.clone();
            char[] state = stateChars.clone();
            mixed[0] = (char) (seed ^ mixed[0]);
            state[2] += (char) shift;
            int length = inputChars.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                branchState = (branchSeed + 25) % 128;
                CharMixer.mixChars(mixed, state, index);
                result[index] = (char) (int) (inputChars[index] ^ mixed[(index + 3) % 4] ^ xorLong ^ xorInt ^ xorChar);
            }
            return new String(result);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            (new ErrorHandler(this, throwable)).execute(sender.getParameters());
            branchSeed = (branchState + 31) % 128;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response2) {
            int i = branchState;
            branchSeed = (((i | 0x45) << 1) - (i ^ 0x45)) % 128;
            okhttp3.Headers okheaders = response2.headers();
            Map map = StringHelper.lookupInterned(decode("", "", '\u3679', "\0\0\0\0", -1713896146), okheaders);
            if (map == null) {
                int i1 = branchState;
                int i2 = i1 ^ 0x6b;
                int i3 = (i1 & 0x6b | i2) << 1;
                int i4 = -i2;
                int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
                branchSeed = i5 % 128;
                if (i5 % 2 == 0) {
                    map = sender.getParameters();
                    int i6 = 42 / 0;
                } else {
                    map = sender.getParameters();
                }
                int i7 = branchSeed;
                int i8 = i7 & 0x2d;
                int i9 = -(-(i7 ^ 0x2d | i8));
                branchState = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
            }
            (new SuccessHandler(this, response2)).execute(map);
            int j1 = branchSeed;
            int j2 = j1 & ~0x77 | ~j1 & 0x77;
            int j3 = -(-((j1 & 0x77) << 1));
            branchState = (((j2 | j3) << 1) - (j3 ^ j2)) % 128;
        }

    }

    static class ErrorHandler extends Task {

        private static int branchState;

        private static int branchSeed = 1;

        final ResponseCallback parent;

        final Throwable error;

        public ErrorHandler(ResponseCallback responsecallback, Throwable throwable) {
            parent = responsecallback;
            error = throwable;
        }

        @Override
        public void run() {
            int i = branchSeed;
            branchState = (((i | 0x3d) << 1) - (i ^ 0x3d)) % 128;
            parent.sender.sendResponse(PaymentApi6.CardRequestTask.throwableFailure(parent.task, error), parent.task.getEndpoint());
            int i1 = branchSeed;
            int i2 = (i1 ^ 0x33 | i1 & 0x33) << 1;
            int i3 = -(~i1 & 0x33 | i1 & ~0x33);
            branchState = ((i2 & i3) + (i3 | i2)) % 128;
        }

    }


    static class SuccessHandler extends Task {

        private static int branchState;

        private static int branchSeed = 1;

        final ResponseCallback parent;

        final Response response;

        public SuccessHandler(ResponseCallback responsecallback, Response response2) {
            parent = responsecallback;
            response = response2;
        }

        @Override
        public void run() {
            int i = branchSeed;
            int i1 = i & 9;
            branchState = FlowMath.Ops.combine((i | 9) & ~i1, ~(i1 << 1), 1, 128);
            try {
                if (response.isSuccessful()) {
                    ResponseCallback callback = parent;
                    ResponseSender sender = callback.sender;
                    sender.reportError(new ResponseHolder(PaymentApi6.CardRequestTask.parseResponse(callback.task, response, sender.getParameters()), response.code(), parent.task.getEndpoint()), parent.task.getEndpoint());
                    int i2 = branchState;
                    int i3 = (i2 ^ 0x2f | i2 & 0x2f) << 1;
                    int i4 = -(~i2 & 0x2f | i2 & ~0x2f);
                    branchSeed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
                } else {
                    Failure failure = PaymentApi6.CardRequestTask.responseFailure(parent.task, response);
                    if (failure.type != Failure.Type.INVALID_SEQUENCE_COUNTER_SUSPECTED) {
                        parent.sender.sendResponse(failure, parent.task.getEndpoint());
                        int i5 = branchState;
                        branchSeed = (-2 - ~((i5 & 0x4e) + (i5 | 0x4e))) % 128;
                    } else {
                        try {
                            String s = new String(parent.task.decryptBytes(Base64.decode(response.errorBody().string(), 0)));
                            parent.sender.handleResponse(failure, parent.task.getEndpoint(), s);
                            int i6 = branchState;
                            int i7 = i6 & 0x79;
                            int i8 = (i6 ^ 0x79 | i7) << 1;
                            int i9 = -((i6 | 0x79) & ~i7);
                            branchSeed = ((i8 & i9) + (i9 | i8)) % 128;
                        } catch (IOException ioexception) {
                            ioexception.printStackTrace();
                            parent.sender.sendResponse(failure, parent.task.getEndpoint());
                        }
                    }
                }
                int i10 = branchState;
                int i11 = i10 & 0x79;
                int i12 = (i10 | 0x79) & ~i11;
                int i13 = -(-(i11 << 1));
                branchSeed = ((i12 & i13) + (i12 | i13)) % 128;
            } catch (BaseRequest2.ResponseException responseexception) {
                parent.sender.sendResponse(responseexception.getFailure(), parent.task.getEndpoint());
            }
            int i14 = branchState;
            int i15 = (i14 ^ 0x73 | i14 & 0x73) << 1;
            int i16 = -(~i14 & 0x73 | i14 & ~0x73);
            int i17 = (i15 & i16) + (i16 | i15);
            branchSeed = i17 % 128;
            if (i17 % 2 == 0) {
                throw null;
            }
        }

    }
}
