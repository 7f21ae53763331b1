package app.payment3;

import java.util.Map;

import app.payment3.ApiService3.PaymentRequest;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<ResponseBody> {
    private static int state;
    private static int charOffset = 105;
    private static int counter = 1;
    private static boolean useChars = true;
    private static boolean useBytes = true;
    private static char[] alphabet = {};
    final PaymentRequest paymentRequest;
    final PaymentRequestSender sender;

    public ResponseCallback(PaymentRequest paymentRequest2, PaymentRequestSender paymentRequestSender) {
        this.paymentRequest = paymentRequest2;
        this.sender = paymentRequestSender;
    }

    // Maps reversed indices through the alphabet table to rebuild a string.
    private static String decode(int i, String str, int[] iArr, String str2) {
        try {
            Object obj = str;
            char[] cArr = str2 != null ? str2.toCharArray() : null;
            if (str != null) {
                int i2 = counter + 93;
                state = i2 % 128;
                if (i2 % 2 != 0) {
                    str.getBytes("ISO-8859-1");
                    throw null;
                }
                obj = str.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) obj;
            char[] chars = alphabet;
            int offset = charOffset;
            int i3 = 0;
            if (useBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                for (; i3 < length; i3++) {
                    out[i3] = (char) (chars[bytes[length - 1 - i3] + i] - offset);
                }
                return new String(out);
            }
            if (useChars) {
                int length = cArr.length;
                char[] out = new char[length];
                for (; i3 < length; i3++) {
                    out[i3] = (char) (chars[cArr[length - 1 - i3] - i] - offset);
                }
                return new String(out);
            }
            int length = iArr.length;
            char[] out = new char[length];
            int i4 = 0;
            while (i4 < length) {
                out[i4] = (char) (chars[iArr[length - 1 - i4] - i] - offset);
                i4++;
                state = (counter + 25) % 128;
            }
            String result = new String(out);
            int i5 = state + 117;
            counter = i5 % 128;
            if (i5 % 2 == 0) {
                int i6 = 57 / 0;
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        new ErrorTask(this, th).execute(this.sender.getHeaders());
        int i = state;
        int i2 = i & 0x3b;
        counter = arith.IntOps.advance((i ^ 0x3b | i2) << 1, ~-((i | 0x3b) & ~i2), 1, 128);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response2) {
        int i = state;
        int i2 = (i & 0x43) + (i | 0x43);
        counter = i2 % 128;
        Map<String, String> lookupInterned;
        if (i2 % 2 == 0) {
            Headers2 headers = response2.headers();
            lookupInterned = StringHelper.lookupInterned(decode(79, "", null, null), headers);
        } else {
            Headers2 headers2 = response2.headers();
            lookupInterned = StringHelper.lookupInterned(decode(127, "", null, null), headers2);
        }
        if (lookupInterned == null) {
            lookupInterned = this.sender.getHeaders();
            int i3 = counter;
            int i4 = (i3 | 0x2d) << 1;
            int i5 = -(i3 ^ 0x2d);
            state = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
        }
        new ResponseTask(this, response2).execute(lookupInterned);
        int i6 = state;
        int i7 = (i6 & 0x34) + (i6 | 0x34);
        int i8 = ~i7 + (i7 << 1);
        counter = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
