package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.snappydb.SnappydbException;
import util.Counters;

public class CardHandler extends CardManager {
    private static int MYPRIME = 1;
    private static int Z = 0;

    public static void shine(CardHandler yourInstance) {
        int cur = MYPRIME;
        int flipped = cur ^ 0x5b;
        Z = (((cur & 0x5b | flipped) << 1) - flipped) % 128;
        yourInstance.resetAll();
        int step = MYPRIME + 61;
        Z = step % 128;
        if (step % 2 != 0) {
            int trap = 94 / 0;
        }
    }

    public static boolean check(CardHandler yourInstance) {
        int cur = Z;
        MYPRIME = Counters.sum(cur & 0x20, cur | 0x20, 1, 128);
        boolean active = yourInstance.hasActiveSession();
        int next = MYPRIME;
        int doubled = (next | 7) << 1;
        int flipped = -(~next & 7 | next & ~7);
        int sum = ((doubled | flipped) << 1) - (flipped ^ doubled);
        Z = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return active;
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 11, 4, 12})
    public boolean canHandle(final CardEvent event) {
        int step = (Z = (MYPRIME + 125) % 128) + 105;
        MYPRIME = step % 128;
        if (step % 2 == 0) {
            int trap = 38 / 0;
        }
        return false;
    }

    @HandlerAnnotation(getIndexes = 8)
    public void dispatchRequest(final CardRequest request) {
        final String cmd = request.getTitle();
        final boolean isPending = request.isPending();
        HeaderInterceptor.executeAsync(new Runnable() {
            private static int MYPRIME = 1;
            private static int Z = 0;

            @Override
            public void run() {
                int cur = MYPRIME;
                int masked = cur & 0x33;
                int merged = -(-(cur ^ 0x33 | masked));
                int sum = (masked ^ merged) + ((merged & masked) << 1);
                Z = sum % 128;
                checks: {
                    Result2<Failure> var5;
                    if (sum % 2 != 0) {
                        var5 = ServiceLocator.getApplicationEventResult();
                        var5.setNext(Registry.getInstance(cmd));
                        var5.setNext(RequestTokens.build(cmd, isPending));
                        boolean passed = var5.isEmpty();
                        int trap = 30 / 0;
                        if (passed) {
                            break checks;
                        }
                    } else {
                        var5 = ServiceLocator.getApplicationEventResult();
                        var5.setNext(Registry.getInstance(cmd));
                        var5.setNext(RequestTokens.build(cmd, isPending));
                        if (var5.isEmpty()) {
                            break checks;
                        }
                    }
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, var5.get()));
                    Analytics.create(EventCategory.REQUEST, Channel.DEFAULT).withFailure(var5.get()).withCard(CardModel.DEFAULT).putValue(ConfigFields.PENDING, isPending).putValue(ConfigFields.NAME, cmd).execute();
                    int v3 = MYPRIME;
                    int flipped = v3 ^ 0x5f;
                    int doubled = (v3 & 0x5f | flipped) << 1;
                    int negated = -flipped;
                    Z = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
                    int v4 = MYPRIME;
                    Z = (((v4 | 0x45) << 1) - (v4 ^ 0x45)) % 128;
                    return;
                }

                if (ServiceLocator.getCommandService().verify(isPending, cmd)) {
                    int step = Z + 57;
                    MYPRIME = step % 128;
                    if (step % 2 == 0) {
                        boolean active = check(CardHandler.this);
                        int trap = 24 / 0;
                        if (active) {
                            shine(CardHandler.this);
                            Z = (MYPRIME + 99) % 128;
                        }
                    } else if (check(CardHandler.this)) {
                        shine(CardHandler.this);
                        Z = (MYPRIME + 99) % 128;
                    }

                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT));
                    Analytics.create(EventCategory.REQUEST, Channel.DEFAULT).withCard(CardModel.DEFAULT).putValue(ConfigFields.PENDING, isPending).putValue(ConfigFields.NAME, cmd).execute();
                    int v7 = Z;
                    int added = (v7 ^ 0x2c) + ((v7 & 0x2c) << 1);
                    MYPRIME = (~added + (added << 1)) % 128;
                } else {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.DEFAULT, Failure.INTERNAL_ERROR));
                    Analytics.create(EventCategory.REQUEST, Channel.DEFAULT).withFailure(Failure.INTERNAL_ERROR).withCard(CardModel.DEFAULT).putValue(ConfigFields.PENDING, isPending).putValue(ConfigFields.NAME, cmd).execute();
                    int v8 = Z;
                    int low = v8 & 9;
                    int high = -(-(v8 | 9));
                    MYPRIME = (((low | high) << 1) - (high ^ low)) % 128;
                }
                int v13 = MYPRIME;
                Z = (((v13 | 0x45) << 1) - (v13 ^ 0x45)) % 128;
            }
        });
        int cur = Z;
        int doubled = (cur | 0x47) << 1;
        int flipped = -(~cur & 0x47 | cur & ~0x47);
        int sum = (doubled & flipped) + (flipped | doubled);
        MYPRIME = sum % 128;
        if (sum % 2 == 0) {
            int trap = 85 / 0;
        }
    }

    @HandlerAnnotation(getIndexes = 8)
    public boolean processEvent(CardEvent event) {
        int cur = MYPRIME;
        int doubled = (cur ^ 0x47 | cur & 0x47) << 1;
        int flipped = -(~cur & 0x47 | cur & ~0x47);
        int sum = ((doubled | flipped) << 1) - (flipped ^ doubled);
        Z = sum % 128;
        int parity = sum % 2;
        boolean v3;
        lookup: {
            try {
                if (parity == 0) {
                    v3 = ServiceLocator.getFlagStore().isFlagSet(event.getData());
                    break lookup;
                }
                ServiceLocator.getFlagStore().isFlagSet(event.getData());
            } catch (RuntimeException e) {
                return false;
            }
            throw null;
        }
        int v4 = Z;
        int low = v4 & 0x7d;
        int high = -(-(v4 ^ 0x7d | low));
        MYPRIME = ((low & high) + (high | low)) % 128;
        return v3;
    }
}
