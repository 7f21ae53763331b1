package com.cysafen.cbp.pure.boot.scheme.factory;

import Arithmetic.BitOps;

import app.payment3.ReplenishmentClient;
import app.payment3.CardEnrollmentHandler2;
import app.payment3.CvmHandler2;
import app.payment3.TransactionEventHandler;
import app.payment3.SchemeFactory;
import app.payment3.CardProfile2;
import app.payment3.CardDataLoader;
import app.payment3.PinHandler;
import app.payment3.CardResponseHandler;
import app.payment3.MessageDispatcher2;
import app.payment3.PaymentModeHandler;
import app.payment3.PaymentCard2;
import app.payment3.ResponseProvider;
import app.payment3.EventBus;

/**
 * Process-wide singleton that builds scheme handlers and registers the scheme's helper components.
 */
public final class SchemeServiceFactoryImpl implements SchemeFactory {


    // Control-flow counters
    private static int controlFlowState = 0;
    private static int controlFlowCheck = 1;

    private static SchemeFactory sInstance;

    private SchemeServiceFactoryImpl() {
        // Singleton; use getInstance().
    }

    /**
     * Lazily creates the single instance; later calls return the same object. With the initial
     * controlFlowState of 0, next is 69, which is odd.
     */
    public static SchemeFactory getInstance() {
        int next = controlFlowState + 69;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (sInstance == null) {
            sInstance = new SchemeServiceFactoryImpl();
            controlFlowCheck = (controlFlowState + 41) % 128;
        }
        controlFlowCheck = (controlFlowState + 19) % 128;
        return sInstance;
    }

    @Override
    public ReplenishmentClient createScheme(PaymentCard2 card) {
        // The card is cast to CardProfile2, so any other PaymentCard2 implementation fails here
        // with ClassCastException.
        CardEnrollmentHandler2 handler = new CardEnrollmentHandler2((CardProfile2) card);
        int current = controlFlowCheck;
        controlFlowState = BitOps.sumMinus(current & 0x68, current | 0x68, 1, 128);
        return handler;
    }

    @Override
    public ReplenishmentClient getScheme() {
        // Returns a new handler on every call, not bound to any card and not cached.
        CardEnrollmentHandler2 handler = new CardEnrollmentHandler2();
        controlFlowCheck = (controlFlowState + 71) % 128;
        return handler;
    }

    /**
     * Each call builds fresh instances of all eight components and registers them in this order;
     * whether earlier registrations are replaced depends on EventBus.
     */
    @Override
    public void reset() {
        EventBus.record(new MessageDispatcher2());
        EventBus.record(new PaymentModeHandler());
        EventBus.record(new TransactionEventHandler());
        EventBus.record(new CvmHandler2());
        EventBus.record(new PinHandler());
        EventBus.record(new CardDataLoader());
        EventBus.record(new ResponseProvider());
        EventBus.record(new CardResponseHandler());
        int next = controlFlowCheck + 99;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

}
