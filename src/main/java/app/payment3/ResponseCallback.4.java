package app.payment3;

import java.util.Map;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<ResponseBody> {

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
    public void onFailure(bht<ResponseBody> call, Throwable throwable) {
        (new ErrorHandler(this, throwable)).enqueue(sender.getHeaders());
        branchSeed = (branchState + 31) % 128;
    }

    @Override
    public void onResponse(bht<ResponseBody> call, Response<ResponseBody> response2) {
        int i = branchState;
        branchSeed = (((i | 0x45) << 1) - (i ^ 0x45)) % 128;
        Headers2 okheaders = response2.getHeaders();
        Map map = StringHelper.lookupInterned(decode("", "", '\u3679', "\0\0\0\0", -1713896146), okheaders);
        if (map == null) {
            int i1 = branchState;
            int i2 = i1 ^ 0x6b;
            int i3 = (i1 & 0x6b | i2) << 1;
            int i4 = -i2;
            int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
            branchSeed = i5 % 128;
            if (i5 % 2 == 0) {
                map = sender.getHeaders();
                int i6 = 42 / 0;
            } else {
                map = sender.getHeaders();
            }
            int i7 = branchSeed;
            int i8 = i7 & 0x2d;
            int i9 = -(-(i7 ^ 0x2d | i8));
            branchState = (((i8 | i9) << 1) - (i9 ^ i8)) % 128;
        }
        (new SuccessHandler(this, response2)).enqueue(map);
        int j1 = branchSeed;
        int j2 = j1 & ~0x77 | ~j1 & 0x77;
        int j3 = -(-((j1 & 0x77) << 1));
        branchState = (((j2 | j3) << 1) - (j3 ^ j2)) % 128;
    }

}
