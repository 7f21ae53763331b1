package app.payment3;

import java.util.Map;
import retrofit2.Call;

class ResponseCallback implements Callback<ResponseBody> {
    final RequestApi.RequestTask task;
    final StatusSubscriber subscriber;
    private static int seed = 1;
    private static int step;
    private static long mask = 7918992235489600171L;

    // Decodes an obfuscated string using the first character as key
    private static String decode(String str) {
        step = (seed + 61) % 128;
        char[] charArray = str != null ? str.toCharArray() : null;
        char first = charArray[0];
        int length = charArray.length;
        int i = 1;
        char[] cArr = new char[length - 1];
        while (i < charArray.length) {
            cArr[i - 1] = (char) (charArray[i] ^ i * first ^ mask);
            i++;
            step = (seed + 71) % 128;
        }
        return new String(cArr);
    }

    public ResponseCallback(RequestApi.RequestTask requestTask, StatusSubscriber statusSubscriber) {
        this.subscriber = statusSubscriber;
        this.task = requestTask;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        new ErrorReporter(this, th).start(this.subscriber.getParameters());
        int i = step;
        int i1 = i & 0x31;
        int i2 = ((i ^ 0x31 | i1) << 1) - ~-((i | 0x31) & ~i1) - 1;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 94 / 0;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int i = seed;
        int i1 = i & 0x67;
        int i2 = ((i | 0x67) & ~i1) - ~-(-(i1 << 1)) - 1;
        step = i2 % 128;
        if (i2 % 2 != 0) {
            JsonUtils.fromJson(response.headers()
                    .get(decode("")
                    .intern()));
            throw null;
        }
        Headers headers = response.headers();
        Map map = FResult.lookupInterned(decode(""),
                headers);
        if (map == null) {
            int i3 = seed;
            step = ((i3 & 0x25) + (i3 | 0x25)) % 128;
            map = this.subscriber.getParameters();
            int i4 = seed;
            int i5 = (i4 ^ 0x7d | i4 & 0x7d) << 1;
            int i6 = -(~i4 & 0x7d | i4 & ~0x7d);
            step = ((i5 ^ i6) + ((i6 & i5) << 1)) % 128;
        }
        new ResultRunnable(this, response).start(map);
        int i3 = seed;
        int i4 = i3 & 0x63;
        step = arith.Ops.combine((i3 | 0x63) & ~i4, ~-(-(i4 << 1)), 1, 128);
    }
}
