/*
 * Retrofit callback for the card status request. It keeps the issuing CardUpdateTask, two senders
 * and the requested status, and passes each outcome to a Task: FailureNotifier when the call ends
 * in onFailure, ResultNotifier when a response arrives. For a response, the parameter map given to
 * that Task comes from a lookup in the response headers, or from messageSender when the lookup
 * returns null.
 */
package app.payment3;

import okhttp3.Headers;
import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

class UpdateCallback implements Callback<ResponseBody> {
    private static int state;
    private static int nextState = 1;
    /**
     * decodeString uses hashKey in every character it produces.
     */
    private static long hashKey = 4322872882897132232L;

    final CardRequestApi.CardUpdateTask owner;
    final MessageSender messageSender;
    final CardStatus status;
    /**
     * CardUpdateTask passes one sender for both messageSender and replySender; ResultNotifier uses
     * messageSender on success and replySender on failure.
     */
    final MessageSender replySender;

    public UpdateCallback(CardRequestApi.CardUpdateTask owner, MessageSender messageSender, CardStatus status, MessageSender replySender) {
        this.owner = owner;
        this.messageSender = messageSender;
        this.status = status;
        this.replySender = replySender;
    }

    // Decodes an encoded string constant; the first character is the key.
    private static String decodeString(String input) {
        // The first input character is the key and is not copied, so the result is one character
        // shorter than the input; each later character is combined with its index, the key and
        // hashKey.
        char[] chars = null;
        int current = state;
        nextState = (current + 67) % 128;
        if (input != null) {
            current += 23;
            nextState = current % 128;
            chars = input.toCharArray();
        }
        char key = chars[0];
        int index = 1;
        char[] result = new char[chars.length - 1];
        while (index < chars.length) {
            int step = nextState + 87;
            state = step % 128;
            if (step % 2 != 0) {
                result[index >>> 1] = (char) (int) ((chars[index] ^ index % key) / hashKey);
                index += 33;
                continue;
            }
            result[index - 1] = (char) (int) (chars[index] ^ index * key ^ hashKey);
            index++;
        }
        return new String(result);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        new FailureNotifier(this, t).execute(messageSender.getParameters());
        int current = nextState;
        // state becomes (nextState + 81) % 128 after execute is called on the FailureNotifier.
        int next = ((current | 0x51) << 1) - (current ^ 0x51);
        state = next % 128;
        if (next % 2 != 0) {
            int trap = 15 / 0;
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int current = nextState;
        int next = (current & 0x37) + (current | 0x37);
        state = next % 128;
        if (next % 2 != 0) {
            ConfigLoader.fromJson(response.headers()
                    .get(decodeString("")
                            .intern()));
            throw null;
        }
        Headers headers = response.headers();
        // lookupInterned receives the decodeString key and the response headers; a null result
        // falls back to the sender's own parameters.
        Map sender = StringHelper.lookupInterned(decodeString(""), headers);
        if (sender == null) {
            int before = nextState;
            int shifted = (before ^ 0x1f | before & 0x1f) << 1;
            int negated = -(~before & 0x1f | before & ~0x1f);
            state = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
            sender = messageSender.getParameters();
            int after = nextState;
            int masked = after & 0x7b;
            state = (((after ^ 0x7b | masked) << 1) - ((after | 0x7b) & ~masked)) % 128;
        }
        // The ResultNotifier is executed with whichever map was chosen; state then becomes
        // (nextState + 121) % 128.
        new ResultNotifier(this, response).execute(sender);
        int last = nextState;
        int flipped = last & ~0x79 | ~last & 0x79;
        int doubled = -(-((last & 0x79) << 1));
        state = (((flipped | doubled) << 1) - (doubled ^ flipped)) % 128;
    }
}
