/*
 * Provides one shared SchemeFactory whose scheme objects are CardEnrollmentService instances. Its
 * reset() pushes a fixed set of payment components into the static EventBus. Callers get the
 * factory through getInstance(), which builds it on the first call. They then call createScheme or
 * getScheme, and each call returns a new client. Every method also rewrites the private static
 * seed and counter fields; the vts subclass declares its own pair, so the two classes never touch
 * each other's values.
 */
package com.cysafen.cbp.visa.boot.scheme.factory;

import Arithmetic.BitOps;

import app.payment3.CardEnrollmentService;
import app.payment3.ContactPayment;
import app.payment3.ContactlessPayment;
import app.payment3.ContactlessPayment2;
import app.payment3.CardEventHandler2;
import app.payment3.CvmVerifier4;
import app.payment3.KeyExchangeHandler;
import app.payment3.LegacyCvmVerifier;
import app.payment3.PaymentModeRule;
import app.payment3.TransactionHandler;
import app.payment3.ReplenishmentClient;
import app.payment3.PaymentRecord3;
import app.payment3.SchemeFactory;
import app.payment3.CardProfile2;
import app.payment3.EventBus;

public class SchemeServiceFactoryImpl implements SchemeFactory {
    // control-flow state counters
    private static int seed = 1;
    private static int counter = 0;

    private static SchemeFactory instance = null;

    /**
     * The first call stores a new instance in the static field, and later calls return that same
     * object. Starting from counter 0, the next line sets seed to (0 + 0x7a - 1) % 128 = 121,
     * because -2 - ~x equals x - 1 and (a & b) + (a | b) equals a + b.
     */
    public static SchemeFactory getInstance() {
        int i = counter;
        seed = (-2 - ~((i & 0x7a) + (i | 0x7a))) % 128;
        if (instance == null) {
            instance = new SchemeServiceFactoryImpl();
            int i1 = seed;
            counter = BitOps.sumMod(i1 & 0x62, i1 | 0x62, 1, 128);
        }
        SchemeFactory schemeFactory = instance;
        int i1 = counter;
        int i2 = ((i1 | 0x1d) << 1) - (i1 ^ 0x1d);
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }

        return schemeFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReplenishmentClient createScheme(CardProfile2 cardInformation) {
        // The argument is cast to PaymentRecord3, so a CardProfile2 that is not a PaymentRecord3
        // fails here with ClassCastException before any service is built.
        CardEnrollmentService cardEnrollmentService = new CardEnrollmentService((PaymentRecord3) cardInformation);
        counter = (seed + 45) % 128;

        return cardEnrollmentService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
     public ReplenishmentClient getScheme() {
        // A fresh CardEnrollmentService with no card data is built on every call; nothing is kept
        // between calls.
        CardEnrollmentService cardEnrollmentService = new CardEnrollmentService();
        int i = counter;
        int i1 = i ^ 0x27;
        int i2 = (i & 0x27 | i1) << 1;
        int i3 = -i1;
        seed = ((i2 & i3) + (i2 | i3)) % 128;

        return cardEnrollmentService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Registers nine extra components into the shared EventBus in this fixed order.
        // Each call to reset() creates new instances and passes them again.
        EventBus.record(new ContactPayment());
        EventBus.record(new ContactlessPayment());
        EventBus.record(new LegacyCvmVerifier());
        EventBus.record(new TransactionHandler());
        EventBus.record(new ContactlessPayment2());
        EventBus.record(new CvmVerifier4());
        EventBus.record(new KeyExchangeHandler());
        EventBus.record(new CardEventHandler2());
        EventBus.record(new PaymentModeRule());

        int i = seed;
        int i1 = i & 0x71;
        int i2 = (i | 0x71) & ~i1;
        int i3 = i1 << 1;
        counter = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
    }
}
