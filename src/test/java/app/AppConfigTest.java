package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.payment3.AppContextHolder;
import app.payment3.PaymentService;
import app.payment3.ServiceLocator;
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
public class AppConfigTest {

    @Test
    public void checkedEngineServicePostsThroughTheEngineClientsAndReadsTheAnswer() throws Exception {
        StandInBackend backend = StandInBackend.ensureStarted();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        JSONObject body = new JSONObject().put("cardId", "X0002");

        // getServiceChecked builds the client with the client certificate (res/raw/mobile) before it answers.
        PaymentService service = ServiceLocator.getAppConfig().getServiceChecked(PaymentService.class);
        Response<JSONObject> response = service.postRequest("payment", Collections.singletonMap("X-Request-Id", "p1"), body).execute();

        assertTrue(response.isSuccessful());
        assertEquals("RECEIVED", response.body().getString("status"));
        List<String> sent = backend.engineRequests().get(response.body().getInt("requestId") - 1);
        assertEquals("engine/payment", sent.get(0));
        assertEquals("X0002", new JSONObject(sent.get(1)).getString("cardId"));
    }

    @Test
    public void engineClientSendsARequestWithoutBody() throws Exception {
        StandInBackend.ensureStarted();
        AppContextHolder.init(RuntimeEnvironment.getApplication());

        // A GET has no body: the engine's client passes it on as it is.
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty("backend.url") + "stand-in/engine").build();
        try (okhttp3.Response response = ServiceLocator.getAppConfig().getPlainClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}
