package app.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import backend.StandInBackend;

import com.cysafen.cbp.library.R_2;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;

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
        List<String> sent = requests.get(response.body().getInt("requestId") - 1);
        assertEquals("engine/sendActivationCode", sent.get(0));
        assertEquals("X0001", new JSONObject(sent.get(1)).getString("cardId"));
    }

    @Test
    public void withoutTheSettingTheClientIsMadeOnTheAppsGatewayAddress() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        DigitizationClient client = DigitizationClient.INSTANCE;
        // The object is made once; its client is made again here as on a device, where the setting is unset.
        Method createClient = DigitizationClient.class.getDeclaredMethod("createClient");
        createClient.setAccessible(true);
        Context previous = AppContextHolder.getContext();
        AppContextHolder.setContext(application);
        String setting = System.clearProperty("backend.url");
        try {
            Retrofit retrofit = (Retrofit) createClient.invoke(client);

            assertEquals(application.getString(R_2.string.ew_sdk_paw_url_base) + "/engine/", retrofit.baseUrl().toString());
        } finally {
            System.setProperty("backend.url", setting);
            AppContextHolder.setContext(previous);
        }
    }
}
