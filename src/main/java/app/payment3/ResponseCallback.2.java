package app.payment3;

import java.util.Map;

class ResponseCallback implements bhw<bdp> {
    private static int flowCounter;
    final TransactionCallback callback;
    final HttpApi2.ApiCall apiCall;
    private static char gridWidth = 4;
    private static int flowState = 1;
    private static char[] alphabet = new char[0];

    public ResponseCallback(HttpApi2.ApiCall apiCall, TransactionCallback callback) {
        this.apiCall = apiCall;
        this.callback = callback;
    }

    // Decodes an obfuscated string constant by substituting char pairs through a grid.
    private static String decode(String encoded, byte shift, int length) {
        flowState = (flowCounter + 97) % 128;
        char[] source = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        char[] table = alphabet;
        char width = gridWidth;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            flowState = (flowCounter + 111) % 128;
            int index = 0;
            while (index < length) {
                char left = source[index];
                int next = index + 1;
                char right = source[next];
                if (left != right) {
                    int quotient = GridMath.quotient(left, width);
                    int remainder = GridMath.remainder(left, width);
                    int quotient2 = GridMath.quotient(right, width);
                    int remainder2 = GridMath.remainder(right, width);
                    if (remainder == remainder2) {
                        flowState = (flowCounter + 7) % 128;
                        int wrapIndex = GridMath.wrapIndex(quotient, width);
                        int wrapIndex2 = GridMath.wrapIndex(quotient2, width);
                        int multiplyAdd = GridMath.multiplyAdd(wrapIndex, remainder, width);
                        int multiplyAdd2 = GridMath.multiplyAdd(wrapIndex2, remainder2, width);
                        result[index] = table[multiplyAdd];
                        result[next] = table[multiplyAdd2];
                    } else {
                        if (quotient == quotient2) {
                            int wrapIndex3 = GridMath.wrapIndex(remainder, width);
                            int wrapIndex4 = GridMath.wrapIndex(remainder2, width);
                            int multiplyAdd3 = GridMath.multiplyAdd(quotient, wrapIndex3, width);
                            int multiplyAdd4 = GridMath.multiplyAdd(quotient2, wrapIndex4, width);
                            result[index] = table[multiplyAdd3];
                            result[next] = table[multiplyAdd4];
                        } else {
                            int multiplyAdd5 = GridMath.multiplyAdd(quotient, remainder2, width);
                            int multiplyAdd6 = GridMath.multiplyAdd(quotient2, remainder, width);
                            result[index] = table[multiplyAdd5];
                            result[next] = table[multiplyAdd6];
                            flowState = (flowCounter + 79) % 128;
                        }
                    }
                } else {
                    int step = flowState + 17;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {
                        result[index] = (char) (left >>> shift);
                        result[index % 0] = (char) (right / shift);
                    } else {
                        result[index] = (char) (left - shift);
                        result[next] = (char) (right - shift);
                    }
                }
                index += 2;
            }
        }
        return new String(result);
    }

    @Override
    public void ˋ(bht<bdp> call, Throwable error) {
        new ErrorTask(this, error).schedule(this.callback.callbackTask());
        flowState = (flowCounter + 97) % 128;
    }

    @Override
    public void ᐝ(bht<bdp> call, bic<bdp> response) {
        int step = flowState + 47;
        flowCounter = step % 128;
        Map map;
        if (step % 2 != 0) {
            map = StringHelper.lookupInterned(decode("", (byte) 43, 28), response.ˎ());
        } else {
            map = StringHelper.lookupInterned(decode("", (byte) 23, 13), response.ˎ());
        }
        if (map == null) {
            flowState = (flowCounter + 95) % 128;
            map = this.callback.callbackTask();
            flowState = (flowCounter + 21) % 128;
        }
        new SuccessTask(this, response).schedule(map);
        flowCounter = (flowState + 83) % 128;
    }
}
