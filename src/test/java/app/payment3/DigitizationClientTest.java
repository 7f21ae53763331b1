/*
 * Sends an activation code request for card X0001 through DigitizationClient's Retrofit API to the
 * backend started by StandInBackend. It checks that the answer's status is RECEIVED and that the
 * backend logged the call under engine/sendActivationCode with the same card id.
 */
package app.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.StandInBackend;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitizationClientTest {

    @Test
    public void activationCodeRequestReachesTheEngineServerAndItsAnswerIsRead() throws Exception {
        StandInBackend backend = StandInBackend.ensureStarted();
        JSONObject body = new JSONObject().put("cardId", "X0001");

        Response<JSONObject> response = DigitizationClient.INSTANCE.getApi()
                .sendActivationCode(Collections.singletonMap("X-Request-Id", "r1"), body).execute();

        assertTrue(response.isSuccessful());
        assertEquals("RECEIVED", response.body().getString("status"));
        List<List<String>> requests = backend.engineRequests();
        // requestId counts from 1 while the request log is zero-based, so id 1 sits at index 0.
        // Each logged entry holds the path first and then the body.
        List<String> sent = requests.get(response.body().getInt("requestId") - 1);
        assertEquals("engine/sendActivationCode", sent.get(0));
        assertEquals("X0001", new JSONObject(sent.get(1)).getString("cardId"));
    }
}
