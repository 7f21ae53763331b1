/*
 * Maps integer codes to Connection providers and CardState handlers, which the constructor fills
 * with fixed defaults, behind a lazily created shared instance. Lookups by code fetch an entry and
 * forward to its readiness, status or timeout methods; setHandler replaces entries, and the create
 * methods build new instances reflectively. Every method also advances two static counters modulo
 * 128. Depending on a sum's parity, some methods throw NullPointerException or ArithmeticException
 * instead of returning, so results depend on the order and number of earlier calls.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry2 {

    // Flow counters updated on every call; some of their values deliberately end in an exception
    private static int primaryCounter = 1;
    /**
     * Defaults to 0, pairing with primaryCounter's initial 1.
     */
    private static int secondaryCounter;

    private final Map<Integer, Connection> serviceProviders = new HashMap<>();
    private final Map<Integer, CardState> handlers = new HashMap<>();

    private static ServiceRegistry2 instance = null;

    public ServiceRegistry2() {
        registerDefaults();
    }

    private void registerDefaults() {
        // Provider codes are 3, 4 and 7 to 12; for any other code get yields null, and getProvider
        // returns that null.
        serviceProviders.put(9, new MpaStatusProvider());
        serviceProviders.put(10, new MpaStatusProvider2());
        serviceProviders.put(3, new EligibilityCheck());
        serviceProviders.put(7, new MpaStatusHandler());
        serviceProviders.put(8, new NullConnection());
        serviceProviders.put(11, new SecureState());
        serviceProviders.put(12, new WalletStatusProvider());
        serviceProviders.put(4, new WalletStatusProvider2());

        // Codes 0 and 3 get separate StoppedCardPolicy instances, 9 and 11 SuspendedCardPolicy,
        // and 7, 8 and 10 CardStatusCheck; codes 2 and 12 have no handler.
        handlers.put(0, new StoppedCardPolicy());
        handlers.put(3, new StoppedCardPolicy());
        handlers.put(9, new SuspendedCardPolicy());
        handlers.put(11, new SuspendedCardPolicy());
        handlers.put(1, new CardStatusRule());
        handlers.put(4, new CardReaderPolicy());
        handlers.put(5, new PersonalizedCardPolicy());
        handlers.put(6, new CardReadinessPolicy());
        handlers.put(7, new CardStatusCheck());
        handlers.put(8, new CardStatusCheck());
        handlers.put(10, new CardStatusCheck());
        handlers.put(13, new CardLifecycleState());
        handlers.put(14, new CardStatusHandler2());
        primaryCounter = (secondaryCounter + 121) % 128;
    }

    /**
     * Trace from initial counters: primaryCounter becomes 109, the constructor sets it to 121,
     * secondaryCounter becomes (121 + 103) % 128 = 96, and next is 163, which is odd, so the
     * instance is returned.
     */
    public static ServiceRegistry2 getInstance() {
        primaryCounter = (secondaryCounter + 109) % 128;
        if (instance == null) {
            instance = new ServiceRegistry2();
            secondaryCounter = (primaryCounter + 103) % 128;
        }
        ServiceRegistry2 current = instance;
        int next = secondaryCounter + 67;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return current;
    }

    public Connection getProvider(int code){
        secondaryCounter = (primaryCounter + 85) % 128;
        Connection provider = serviceProviders.get(code);
        int next = secondaryCounter + 37;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return provider;
    }

    /**
     * When primaryCounter + 103 is odd, checkReady still runs before the NullPointerException.
     */
    public boolean isProviderEnabled(int code){
        int next = primaryCounter + 103;
        secondaryCounter = next % 128;
        Connection provider = serviceProviders.get(code);
        if (next % 2 != 0) {
            provider.checkReady();
            throw null;
        }
        return provider.checkReady();
    }

    public boolean isProviderActive(int code){
        secondaryCounter = (primaryCounter + 101) % 128;
        boolean active = serviceProviders.get(code).isReady();
        primaryCounter = (secondaryCounter + 67) % 128;
        return active;
    }

    /**
     * Class.newInstance is used; an uninstantiable or inaccessible class yields null, and a class
     * that is not a Connection raises ClassCastException.
     */
    public <T> Connection createProvider(Class<T> tClass){
        primaryCounter = (secondaryCounter + 87) % 128;
        Connection mpaRequestProvider = null;
        try
        {
            mpaRequestProvider = (Connection)tClass.newInstance();
        }catch (InstantiationException e)
        {
            return null;
        }catch (IllegalAccessException e)
        {
            return null;
        }
        secondaryCounter = (primaryCounter + 53) % 128;
        return mpaRequestProvider;
    }

    /**
     * The timeout is read from the provider map, not from a handler.
     */
    public long getHandlerValue(int code){
        secondaryCounter = (primaryCounter + 95) % 128;
        long value = serviceProviders.get(code).getTimeout();
        secondaryCounter = (primaryCounter + 19) % 128;
        return value;
    }

    /**
     * Parity is fixed before getProvider runs, although getProvider updates both counters again
     * and can itself throw.
     */
    public MpaStatus getMpaStatus(int code){
        int next = secondaryCounter + 45;
        primaryCounter = next % 128;
        boolean even = next % 2 == 0;
        Connection provider = getProvider(code);
        if (even) {
            provider.getStatus();
            throw null;
        }
        return provider.getStatus();
    }

    public void setHandler(int code, CardState handler){
        secondaryCounter = (primaryCounter + 89) % 128;
        handlers.put(code, handler);
        int next = secondaryCounter + 75;
        primaryCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Throws when primaryCounter is even, since adding 123 then gives an odd sum; e.g. 35 + 123 =
     * 158 returns the handler.
     */
    public CardState getHandler(int code){
        int next = primaryCounter + 123;
        secondaryCounter = next % 128;
        CardState handler = handlers.get(code);
        if (next % 2 != 0) {
            throw null;
        }
        primaryCounter = (secondaryCounter + 121) % 128;
        return handler;
    }

    public boolean isHandlerActive(int code){
        secondaryCounter = (primaryCounter + 73) % 128;
        // Reports the handler's isLocked result.
        boolean active = handlers.get(code).isLocked();
        primaryCounter = (secondaryCounter + 81) % 128;
        return active;
    }

    public boolean isHandlerReady(int code){
        int next = primaryCounter + 1;
        secondaryCounter = next % 128;
        CardState handler = handlers.get(code);
        if (next % 2 != 0) {
            handler.isEnabled();
            throw null;
        }
        return handler.isEnabled();
    }

    public long getHandlerLimit(int code){
        primaryCounter = (secondaryCounter + 1) % 128;
        long limit = handlers.get(code).getTimeout();
        int next = primaryCounter + 9;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return limit;
    }

    public <T> CardState createHandler(Class<T> tClass){
        int next = primaryCounter + 63;
        secondaryCounter = next % 128;
        CardState mpaRequestProvider = null;
        try
        {
            mpaRequestProvider = (CardState)tClass.newInstance();
        }catch (InstantiationException e)
        {
            return null;
        }catch (IllegalAccessException e)
        {
            return null;
        }
        if (next % 2 != 0) {
            throw null;
        }
        secondaryCounter = (primaryCounter + 69) % 128;
        return mpaRequestProvider;
    }

    public CardStatus getCardStatus(int code){
        secondaryCounter = (primaryCounter + 13) % 128;
        // Goes through getHandler, so that method's parity check runs first; afterwards an odd
        // primaryCounter + 65 ends in ArithmeticException.
        CardStatus status = getHandler(code).getDefaultStatus();
        int next = primaryCounter + 65;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            int divisionTrap = 89 / 0;
        }
        return status;
    }
}
