package com.cysafen.cbp.mastercard.boot.scheme.factory;

import Arithmetic.BitOps;

import app.payment3.CardDetails4;
import app.payment3.CardEnrollmentHandler3;
import app.payment3.CardOperationHandler;
import app.payment3.CardProfile2;
import app.EventBus;
import app.payment3.EventDispatcher2;
import app.payment3.MobilePinVerifier;
import app.payment3.PaymentTransaction;
import app.payment3.PinVerificationHandler;
import app.payment3.PinVerificationHandler2;
import app.payment3.PinVerifier;
import app.payment3.ReplenishmentClient;
import app.SchemeEventHandler;
import app.SchemeEventListener;
import app.payment3.SchemeFactory;
import app.payment3.ScreenStateHandler;

public class SchemeServiceFactoryImpl implements SchemeFactory {

    // Counters used only by the control-flow obfuscation
    private static int controlFlowStep;

    private static int controlFlowState = 1;

    private static SchemeFactory instance;

    public static SchemeFactory getInstance() {
        int i = controlFlowStep;
        controlFlowState = ((i & 59) + (i | 59)) % 128;
        if (instance == null) {
            instance = new SchemeServiceFactoryImpl();
            controlFlowState = (-2 - ~(controlFlowStep + 18)) % 128;
        }
        SchemeFactory schemeFactory = instance;
        controlFlowState = (controlFlowStep + 15) % 128;
        return schemeFactory;
    }

    @Override
    public ReplenishmentClient createClientFor(CardProfile2 cardProfile2) {
        CardEnrollmentHandler3 cardEnrollmentHandler3 = new CardEnrollmentHandler3((CardDetails4) cardProfile2);
        int i = controlFlowState;
        controlFlowStep = BitOps.combine(i ^ 64, (i & 64) << 1, 1, 128);
        return cardEnrollmentHandler3;
    }

    @Override
    public void registerHandlers() {
        EventBus.registerExtra(new SchemeEventHandler());
        EventBus.registerExtra(new SchemeEventListener());
        EventBus.registerExtra(new PinVerifier());
        EventBus.registerExtra(new PinVerificationHandler());
        EventBus.registerExtra(new ScreenStateHandler());
        EventBus.registerExtra(new PaymentTransaction());
        EventBus.registerExtra(new CardOperationHandler());
        EventBus.registerExtra(new PinVerificationHandler2());
        EventBus.registerExtra(new MobilePinVerifier());
        EventBus.registerExtra(new EventDispatcher2());
        int i = controlFlowState;
        int mixed = ((99 | i) << 1) - ((~(i & 99)) & (i | 99));
        controlFlowStep = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 71 / 0;
        }
    }

    @Override
    public ReplenishmentClient createClient() {
        CardEnrollmentHandler3 cardEnrollmentHandler3 = new CardEnrollmentHandler3();
        int i = controlFlowStep + 93;
        controlFlowState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return cardEnrollmentHandler3;
    }
}
