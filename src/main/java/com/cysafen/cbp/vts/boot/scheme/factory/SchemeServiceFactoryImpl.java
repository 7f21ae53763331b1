/*
 * Extends the visa factory with a second singleton that hands out CardEnrollmentHandler objects
 * instead of CardEnrollmentService. Its reset() first runs the parent's registrations and then
 * adds more components. Its static getInstance hides the parent's, so the class named in the call
 * decides which singleton a caller gets. Its own static seed and counter hide the parent's pair,
 * so the two classes update separate state.
 */
package com.cysafen.cbp.vts.boot.scheme.factory;

import payment.ExtraHandler;
import app.payment3.FingerprintCvmHandler;
import payment.ExtraComponent;
import app.payment3.PinCvmHandler;
import app.payment3.FeatureGate;
import app.payment3.CardEnrollmentHandler;
import app.payment3.EventHandler2;
import app.payment3.CardEventHandler3;
import app.payment3.EventHandlers;
import app.payment3.RequestHandler;
import app.payment3.CardEnrollment;
import app.payment3.CardEnrollment2;
import app.payment3.ReplenishmentClient;
import app.payment3.ServiceActions;
import app.payment3.PaymentRecord3;
import app.payment3.SchemeFactory;
import app.payment3.CardProfile2;
import app.payment3.HandlerRegistry;
import app.payment3.EventBus;
import app.payment3.EnrollmentCardHandler;
import app.payment3.CardDataFetcher;
import app.payment3.CommandDispatcher;

public final class SchemeServiceFactoryImpl extends com.cysafen.cbp.visa.boot.scheme.factory.SchemeServiceFactoryImpl implements SchemeFactory {
    // control-flow state counters
    private static int seed = 1;
    private static int counter = 0;
    private static SchemeFactory instance = null;

    /**
     * The private constructor leaves getInstance as the only way for code outside this class to
     * obtain an instance.
     */
    private SchemeServiceFactoryImpl() {
    }

    /**
     * Advances counter from seed, creates the instance on first use and then advances seed again.
     * With seed 1 the first update gives counter 94, since (a | b) * 2 - (a ^ b) equals a + b.
     */
    public static SchemeFactory getInstance() {
        int i = seed;
        int i1 = ((i | 0x5d) << 1) - (i ^ 0x5d);
        counter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }

        if (instance == null) {
            instance = new SchemeServiceFactoryImpl();
            int i2 = seed;
            counter = (-2 - ~(((i2 | 0x68) << 1) - (i2 ^ 0x68))) % 128;
        }
        SchemeFactory schemeFactory = instance;
        int i2 = counter;
        int i3 = i2 | 0x43;
        int i4 = i3 << 1;
        int i5 = -(~(i2 & 0x43) & i3);
        seed = ((i4 & i5) + (i5 | i4)) % 128;

        return schemeFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReplenishmentClient createScheme(CardProfile2 cardInformation) {
        // As in the parent, the cast requires the CardProfile2 to really be a PaymentRecord3, or
        // ClassCastException is thrown before the handler exists.
        CardEnrollmentHandler enrollmentHandler = new CardEnrollmentHandler((PaymentRecord3)cardInformation);
        seed = (counter + 23) % 128;

        return enrollmentHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReplenishmentClient getScheme() {
        // Builds a new, empty handler on every call rather than reusing one.
        CardEnrollmentHandler enrollmentHandler =  new CardEnrollmentHandler();
        counter = (seed + 3) % 128;

        return enrollmentHandler;
    }

    @Override
    public void reset() {
        // super.reset() runs first, so the nine parent components reach EventBus before any entry
        // below; without this call they would not be registered at all.
        super.reset();
        // These five go through EventBus.generate, while the next seven use EventBus.record, so
        // moving an entry between the groups changes which EventBus method receives it.
        EventBus.generate(new CardEventHandler3());
        EventBus.generate(new CardDataFetcher());
        EventBus.generate(new RequestHandler());
        EventBus.generate(new ServiceActions());
        EventBus.generate(new FeatureGate());

        EventBus.record(new EventHandler2());
        EventBus.record(new EventHandlers());
        EventBus.record(new ExtraHandler());
        EventBus.record(new CommandDispatcher());
        EventBus.record(new PinCvmHandler());
        EventBus.record(new FingerprintCvmHandler());
        EventBus.record(new ExtraComponent());

        // Enrollment handlers go to HandlerRegistry, not EventBus.
        HandlerRegistry.register(new CardEnrollment());
        HandlerRegistry.register(new CardEnrollment2());
        HandlerRegistry.register(new EnrollmentCardHandler());

        int i = counter;
        int i1 = i & 0x5b;
        int i2 = i1 - ~(i ^ 0x5b | i1) - 1;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 82 / 0;
        }
    }
}
