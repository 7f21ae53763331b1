/*
 * Singleton that sends an MPA status. send wraps the status value and msisdn in a TaggedValue,
 * turns it into JSON and executes it through a JsonApi client with the given callback. The
 * callback's onSuccess or onFailure then carries the result. getInstance creates the single
 * instance on first use.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletSender {
    private static WalletSender walletSender;
    // Branch state shared by the arithmetic below
    private static int flowState;
    private static int flowSeed = 1;

    private WalletSender() {
    }

    public static WalletSender getInstance() {
        int i = flowSeed;
        flowState = (((i | 115) << 1) - (i ^ 115)) % 128;
        if (walletSender == null) {
            walletSender = new WalletSender();
            flowState = (-2 - ((flowSeed + 44) ^ -1)) % 128;
        }
        WalletSender walletSender2 = walletSender;
        int i2 = flowSeed + 119;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 88 / 0;
        }
        return walletSender2;
    }

    public void send(String msisdn, ResponseCallback3 callback, MpaStatus status) {
        try {
            // If building the JSON throws JSONException, nothing is sent and the callback gets
            // Failure.UNKNOWN at once. Other exceptions propagate to the caller, where
            // sendWithStatus catches them.
            JSONObject request = new TaggedValue(status.getValue(), msisdn).newJsonObject();
            JsonApi.JsonApiClient.newFactory().createOuter().execute(callback, request);
        } catch (JSONException e) {
            callback.onFailure(Failure.UNKNOWN);
            int i = flowState;
            flowSeed = ((i & 5) + (i | 5)) % 128;
            return;
        }
        int i = flowSeed;
        int i2 = i & 99;
        int i3 = i | 99;
        flowState = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        // The second step reads the flowState just written, so flowSeed ends at flowSeed + 99 + 5
        // reduced modulo 128.
        int i4 = flowState;
        flowSeed = ((i4 & 5) + (i4 | 5)) % 128;
    }
}
