package app.payment3;

import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import a.ValueUtils;

/**
 * EventDispatcher Manager
 */

public final class EventBus {
    private static int flowState;
    private static long cipherKey;
    private static EventDispatcher3 instance;
    private static final Object lock;
    private static final Map<String, EventDispatcher3> eventDispatcherHashMap;
    private static int flowStep;

    static {
        flowStep = 1;
        init();
        lock = new Object();
        eventDispatcherHashMap = Collections
                .synchronizedMap(new HashMap<String, EventDispatcher3>());
        int b = flowState;
        int b1 = b & ~77 | ~b & 77;
        int b2 = (b & 77) << 1;
        flowStep = (((b1 | b2) << 1) - (b2 ^ b1)) % 128;
    }

    private EventBus() {
        throw new UnsupportedOperationException(decode("").intern());
    }

    public static void init() {
        cipherKey = -4724499568678664532L;
    }

    /**
     * Reads the MPA info, falling back to a status reader when it cannot be looked up.
     */
    private static Connection readMpaInfo() {
        int b = flowStep;
        flowState = (-2 - ~((b ^ 110) + ((b & 110) << 1))) % 128;

        Connection connect;
        lookup:
        {
            try {
                connect = ServiceLocator.getMpaRegistry().createProvider(ServiceLocator.getSecureStore().getStoredClass());
            } catch (ClassInfoMessage error) {
                connect = new NullConnection();
                break lookup;
            }
            int d = flowState;
            int d1 = d & 73;
            flowStep = FlowMath.Ops.subtractMod(d1, ~(d ^ 73 | d1), 1, 128);
        }
        int d = flowStep;
        flowState = FlowMath.Ops.subtractMod(d & ~31 | ~d & 31, ~((d & 31) << 1), 1, 128);
        return connect;
    }

    /**
     * Decodes an obfuscated string with the cipher key.
     */
    private static String decode(String j) {
        char[] bArr = j != null ? j.toCharArray() : null;
        char[] shuffle = CharShuffler.shuffleByMask(cipherKey, bArr);
        flowState = (flowStep + 61) % 128;

        for (int i = 4; i < shuffle.length; i++) {
            shuffle[i] = (char) (shuffle[i] ^ shuffle[i % 4] ^ (i - 4) * cipherKey);
        }
        String copy = new String(shuffle, 4, shuffle.length - 4);
        flowStep = (flowState + 97) % 128;
        return copy;

    }

    public static List<Object> getModules() {
        int b = flowState;
        flowStep = FlowMath.Ops.addMod(b ^ 2, (b & 2) << 1, 1, 128);
        List<Object> modules = DefaultModules.getModules();
        int b1 = flowState + 59;
        flowStep = b1 % 128;
        if (b1 % 2 == 0) {
            throw null;
        }

        return modules;
    }

    public static synchronized <SUBSCRIBER> void record(SUBSCRIBER subscriber) {

        int b = flowStep;
        int b1 = b & 25;
        int b2 = -(-(b ^ 25 | b1));
        int b3 = (b1 & b2) + (b2 | b1);
        flowState = b3 % 128;
        if (b3 % 2 == 0) {
            ExtraModules.getHandlers().add(subscriber);

            int b4 = flowStep;
            int b5 = b4 ^ 95;
            flowState = (((b4 & 95 | b5) << 1) - b5) % 128;
            return;
        }
        ExtraModules.getHandlers().add(subscriber);
        throw null;
    }

    public static EventDispatcher3 notificationHandler() {

        int b = flowState;
        int b1 = -2 - ~((b ^ 126) + ((b & 126) << 1));
        flowStep = b1 % 128;
        dispatch:
        {
            if (b1 % 2 == 0) {
                Object[] values = new Object[1];
                values[1] = instance;
                if (ValueUtils.containsNull(values)) {
                    break dispatch;
                }
            } else if (ValueUtils.containsNull(instance)) {
                break dispatch;
            }
            int b2 = flowState;
            int b3 = b2 & 53;
            int b4 = ((b2 | 53) & ~b3) + (b3 << 1);
            flowStep = b4 % 128;
            if (b4 % 2 == 0) {
                instance.handleEnvelope(
                        Envelope.fromApplicationWithMap(readMpaInfo(), ServiceLocator.getConfigLoader().loadAll()));
                throw null;
            }
            instance.handleEnvelope(
                    Envelope.fromApplicationWithMap(readMpaInfo(), ServiceLocator.getConfigLoader().loadAll()));
        }
        EventDispatcher3 dispatcher = instance;
        int j = flowStep;
        int j1 = j ^ 17;
        int j2 = -(-((j & 17) << 1));
        flowState = ((j1 ^ j2) + ((j2 & j1) << 1)) % 128;
        return dispatcher;
    }

    public static EventDispatcher3 getByName(String n) {
        Map<String, EventDispatcher3> map = eventDispatcherHashMap;
        EventDispatcher3 value;
        synchronized (map) {
            if (!map.containsKey(n)) {
                EventDispatcher3 dispatcher = new EventDispatcher3(fetchCard(n).getDefaultCode(), n);
                for (Object module : getExtraModules()) {
                    dispatcher.register(module);

                }
                eventDispatcherHashMap.put(n, dispatcher);
            }
            value = eventDispatcherHashMap.get(n);
        }
        return value;
    }

    public static synchronized EventDispatcher3 getOrCreateInstance() {

        synchronized (lock) {

            if (ValueUtils.containsNull(instance)) {
                if (hasValidSession()) {
                    instance = new EventDispatcher3(
                            ServiceLocator.getApplicationRegistry().getOwner().getStatus().getValue());
                } else {
                    instance = new EventDispatcher3(readMpaInfo().getStatus().getValue());
                }
                instance.setPosting(true);
                for (Object module : getModules()) {
                    instance.register(module);
                }

                instance.dispatchConnection();
            }

            return instance;

        }


    }

    public static synchronized <SUBSCRIBER> void generate(SUBSCRIBER subscriber) {

        int j = flowStep;
        int j1 = ((j | 29) << 1) - (j ^ 29);
        flowState = j1 % 128;
        if (j1 % 2 == 0) {
            DefaultModules.getModules().add(subscriber);
            return;
        }
        DefaultModules.getModules().add(subscriber);
        throw null;
    }

    public static EventDispatcher3 getConfigured(com.cysafen.cbp.application.Failure failure) {
        int bool = flowState;
        flowStep = ((bool ^ 17) + ((bool & 17) << 1)) % 128;

        if (!ValueUtils.containsNull(instance)) {
            int i = flowStep + 73;
            flowState = i % 128;

            if (i % 2 != 0) {
                instance.handleEnvelope(Envelope.fromApplicationWith(readMpaInfo(), failure));
                int crash = 44 / 0;
            } else {
                instance.handleEnvelope(Envelope.fromApplicationWith(readMpaInfo(), failure));
            }

            int b = flowStep;
            flowState = (((b ^ 107 | b & 107) << 1) - (~b & 107 | b & ~107)) % 128;

        }
        EventDispatcher3 dispatcher = instance;
        int b1 = flowStep + 9;
        flowState = b1 % 128;
        if (b1 % 2 != 0) {
            int crash = 55 / 0;
        }

        return dispatcher;
    }

    /**
     * Loads the stored card state, or builds a default one when it is not found.
     */
    private static CardState fetchCard(String parse) {

        int bool = flowStep + 43;
        flowState = bool % 128;

        CardState cardState;
        try {
            cardState = ServiceLocator.getApplicationRegistry().getService(parse);
        } catch (RecordException error) {
            return ServiceLocator.getPolicyRegistry().policyFor(ServiceLocator.getCardStore().getHandlerClass(parse));
        }
        if (bool % 2 != 0) {
            int crash = 19 / 0;
        }

        int b = flowStep + 1;
        flowState = b % 128;
        if (b % 2 != 0) {
            throw null;
        }
        return cardState;
    }

    /**
     * Checks the stored payment session and saves it when it is valid.
     */
    private static boolean hasValidSession() {

        int bool = -2 - ~(flowState + 18);
        flowStep = bool % 128;

        com.cysafen.cbp.generic.common.model.PaymentSession paymentSession = null;
        boolean isValid;
        try {
            paymentSession = ServiceLocator.getWalletCardManager().createStore();
            isValid = paymentSession.isValid();
        } catch (SnappydbException | SessionException e) {
            isValid = false;
        }
        if (isValid) {
            int b = flowState;
            flowStep = (((b | 45) << 1) - (b ^ 45)) % 128;
            ServiceLocator.getApplicationRegistry()
                    .loadConfig(paymentSession);
            flowStep = (flowState + 107) % 128;
        }
        int i = flowState + 23;
        flowStep = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return (isValid);
    }

    public static List<Object> getExtraModules() {

        int j = flowStep;
        int j1 = j & 95;
        flowState = (((j | 95) & ~j1) + (j1 << 1)) % 128;
        List<Object> handlers = ExtraModules.getHandlers();

        int a1 = flowState;
        int a2 = (a1 ^ 67) + ((a1 & 67) << 1);
        flowStep = a2 % 128;
        if (a2 % 2 == 0) {
            throw null;
        }
        return handlers;

    }

    public static void registerExtra(final String s) {
        int b = flowState;
        int b1 = b & 55;
        int b2 = (b | 55) & ~b1;
        int b3 = -(-(b1 << 1));
        flowStep = (((b2 | b3) << 1) - (b2 ^ b3)) % 128;

        Map<String, EventDispatcher3> map = eventDispatcherHashMap;
        if (map.containsKey(s)) {

            int j = flowState;
            int j1 = (j ^ 15) + ((j & 15) << 1);
            flowStep = j1 % 128;

            if (j1 % 2 == 0) {
                map.get(s).handleEnvelope(
                        Envelope.fromCard(fetchCard(s)));
                int crash = 77 / 0;
            } else {
                map.get(s).handleEnvelope(
                        Envelope.fromCard(fetchCard(s)));
            }

        }

        int b4 = flowState + 8;
        flowStep = (~b4 + (b4 << 1)) % 128;
    }

    public static class DefaultModules {
        private static int flowState;
        private static List<Object> modules;
        private static int flowStep;

        static {
            flowStep = 1;
            modules = new ArrayList<>();
            modules.add(new PaymentEventHandler2());
            modules.add(new WalletStateHandler());
            modules.add(new RemoteLauncher());
            modules.add(new RegistrationController());
            modules.add(new ComponentMessagingHandler());
            modules.add(new RequestHandler());
            modules.add(new Handler40());
            modules.add(new CardCache());
            modules.add(new DeviceUnlockHandler());
            modules.add(new PinBlockProvider());
            modules.add(new CardRequestHandler());
            modules.add(new PaymentModeHandler3());
            modules.add(new EventDispatcher());
            modules.add(new PaymentEventHandler());
            modules.add(new Handler41());
            modules.add(new CardSessionHandler());
            modules.add(new CvmHandler());
            modules.add(new Handler30());
            modules.add(new EventHandler3());
            modules.add(new TransactionHandler2());
            modules.add(new CardService());
            modules.add(new Handler38());
            modules.add(new Handler39());
            modules.add(new CardHandler());
            modules.add(new FeatureGate());
            modules.add(new PaymentModeHandler());
            modules.add(new Handler14());
            modules.add(new MetadataStore());

            int b1 = flowState;
            int b2 = b1 & ~37 | ~b1 & 37;
            int b3 = (b1 & 37) << 1;
            flowStep = ((b2 & b3) + (b3 | b2)) % 128;

        }

        public static List getModules() {

            int b1 = flowState + 71;
            flowStep = b1 % 128;
            List<Object> list;
            if (b1 % 2 == 0) {
                list = modules;
                int crash = 57 / 0;
            } else {
                list = modules;
            }
            return list;
        }
    }

    public static class ExtraModules {
        private static int flowState;
        private static List<Object> handlers;
        private static int flowStep;

        static {
            flowStep = 1;
            handlers = new ArrayList<>();
            handlers.add(new PaymentEventHandler2());
            handlers.add(new CardStatusHandler());
            handlers.add(new DatabaseCleaner());
            handlers.add(new CardRegistry());
            handlers.add(new CardEventSubscriber());
            handlers.add(new CardEventPublisher());
            handlers.add(new Handler29());
            handlers.add(new LifecycleHandler());

            int b2 = flowState;
            int b3 = b2 & 59;
            flowStep = FlowMath.Ops.subtractMod(b3, ~(b2 ^ 59 | b3), 1, 128);

        }

        public static List getHandlers() {

            int b2 = flowStep;
            List<Object> firstHandler = handlers;

            int b3 = (b2 ^ 39 | b2 & 39) << 1;
            int b4 = -(~b2 & 39 | b2 & ~39);
            flowState = ((b3 ^ b4) + ((b4 & b3) << 1)) % 128;
            return firstHandler;
        }
    }

}
