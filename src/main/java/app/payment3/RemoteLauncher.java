package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import org.json.JSONObject;

@Logged
public class RemoteLauncher {

    private static int lastState = 1;
    private static int counter;

    @HandlerAnnotation(getIndexes = -2147483648)
    public void launchTask(final CallbackAdapter jsonResultCallback) {
        new WrappedRequest(new RequestTask(CardModel.DEFAULT) {
            private static int lastState;
            private static int counter = 1;

            @Override
            public void execute() throws RemoteException {
                super.execute();
                ServiceLocator.getPaymentFlow().registerMessageListener(new ResultHandler() {
                    private static int lastState = 1;
                    private static int counter;

                    @Override
                    public void handleJson(JSONObject jsonObject) {
                        int x = counter;
                        int high = x | 9;
                        lastState = ((high << 1) - (~(x & 9) & high)) % 128;
                        PaymentFlow2 dispatcher = ServiceLocator.getPaymentFlow();
                        boolean matches;
                        if (EventBus.getOrCreateInstance().getId() == 9) {
                            int current = counter;
                            counter = ((lastState = ModArith.Ops.subtractMod(current ^ 0x51, ~-(-((current & 0x51) << 1)), 1, 128)) + 113) % 128;
                            matches = true;
                        } else {
                            int current = counter;
                            int mask = current & 0x5f;
                            lastState = ModArith.Ops.subtractMod((current | 0x5f) & ~mask, ~(mask << 1), 1, 128);
                            matches = false;
                        }
                        dispatcher.handleConfig(this, jsonObject, matches);
                        int next = lastState;
                        int sum = ((next | 0x43) << 1) - (next ^ 0x43);
                        counter = sum % 128;
                        if (sum % 2 != 0) {
                            int crash = 78 / 0;
                        }
                    }

                    @Override
                    public void handleResponse(Failure failure) {
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, failure));
                        Analytics.create(EventCategory.ERROR, Channel.DEFAULT).withFailure(failure).dispatch();
                        lastState = (counter + 111) % 128;
                    }
                });
                int v = counter;
                lastState = ((v & 0x77) + (v | 0x77)) % 128;
            }
        }).execute(new Void[0]);
        int t = counter;
        int u = t & 0x5d;
        int w = ((t | 0x5d) & ~u) + (u << 1);
        lastState = w % 128;
        if (w % 2 == 0) {
            int crash = 9 / 0;
        }
    }
}
