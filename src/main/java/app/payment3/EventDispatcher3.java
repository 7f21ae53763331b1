package app.payment3;

import android.os.IInterface;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.BitOps;
import a.ValueUtils;
import app.payment2.CardScheme;

public class EventDispatcher3 {

    public static boolean lastPostActive;

    private final Map<Integer, BaseRequest> stickyEvents = new HashMap<>();

    private final HashMap<String, HashMap<Class<?>, List<Subscription>>> subscriptions;

    private final HashMap<String, HashMap<Class<?>, List<Subscription>>> scopedSubscriptions;

    private final List<Class> registered = new ArrayList<>();
    private DelayedCallback delayedCallback;

    private boolean posting = false;
    private boolean      dispatching;
    private boolean      sticky;
    private final PendingPostQueue      queue;
    private String       eventKey;
    private String       label;
    private int          previousId;
    private int          id;

    // Scrambled counters consulted by the opaque checks spread through this class.
    private static int stateA;
    private static int stateB;
    private static final boolean assertionsDisabled;
    private static char[] decodeTable; private static long decodeKey;

    static {
        stateB = 1;
        initChars();
        int mixed = stateB + 25;
        stateA = mixed % 128;
        boolean disabled = mixed % 2 == 0;
        stateB = (stateA + 39) % 128;
        assertionsDisabled = disabled;
        stateB = (stateA + 75) % 128;
    }

    public static void initChars() {
        char[] chars = new char[550];
        support.BitOps.readChars("",
                "ISO-8859-1", chars, 0, 550);
        decodeTable = chars;
        decodeKey = -3024618448628067634L;
    }

    private static String decodeChars(int start, int length, char salt) {
        int mixed = stateB + 39;
        stateA = mixed % 128;
        char[] output;
        int idx;
        if (mixed % 2 != 0) {
            output = new char[length];
            idx = 1;
        } else {
            output = new char[length];
            idx = 0;
        }
        while (idx < length) {
            int step = stateB + 61;
            stateA = step % 128;
            if (step % 2 != 0) {
                output[idx] = (char) (decodeTable[start * idx] % (idx / decodeKey) & salt);
                idx += 98;
                continue;
            }
            output[idx] = (char) (decodeTable[start + idx] ^ idx * decodeKey ^ salt);
            idx++;
        }
        return new String(output);
    }

    /**
     * Creates a new EventDispatcher.
     */
    public EventDispatcher3(int id) {
        this.id = id;
        subscriptions = new HashMap<>();
        scopedSubscriptions = new HashMap<>();
        queue = new PendingPostQueue();
        delayedCallback = new DelayedCallback(this);
    }

    public EventDispatcher3(int id, String dispatcherLabel) {
        this.id = id;
        subscriptions = new HashMap<>();
        scopedSubscriptions = new HashMap<>();
        queue = new PendingPostQueue();
        delayedCallback = new DelayedCallback(this, dispatcherLabel);
        label = dispatcherLabel;
    }

    private void logMessage(String tag, String msg) {
        decodeChars(543, 3, '\ucc4b').intern();
        decodeChars(546, 2, '\uaf11').intern();
        if (msg == null) {
            int mixed = stateA + 31;
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
        } else {
            StringBuilder sb = new StringBuilder();
            MiscHelpers.appendInterned2(decodeChars(548, 2, '\uaa6f'), sb, msg);
            stateA = (stateB + 13) % 128;
        }
        stateB = (stateA + 117) % 128;
    }

    /**
     * Registers the given subscriber to receive events.
     *
     * @param subscriber The subscriber to register.
     */
    public EventDispatcher3 register(Object subscriber) {
        int mixed = stateA + 23;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            registered.contains(subscriber.getClass());
            throw null;
        }
        if (!registered.contains(subscriber.getClass())) {
            stateA = (stateB + 89) % 128;
            registered.add(subscriber.getClass());
            Method[] methods = subscriber.getClass().getMethods();
            int methodCount = methods.length;
            stateB = (stateA + 79) % 128;
            int methodIndex = 0;
            while (methodIndex < methodCount) {
                stateA = BitOps.subtractMod(stateB & 0x69, ~(stateB ^ 0x69 | stateB & 0x69), 1, 128);
                Method method = methods[methodIndex];
                if (!method.isBridge()) {
                    int step = stateB + 19;
                    stateA = step % 128;
                    if (step % 2 != 0) {
                        method.isSynthetic();
                        throw null;
                    }
                    if (method.isSynthetic()) {
                        stateA = BitOps.mixMod(stateB ^ 0x6e, (stateB & 0x6e) << 1, 1, 128);
                    } else {
                        HandlerAnnotation annotation = method.getAnnotation(HandlerAnnotation.class);
                        if (annotation != null) {
                            int kindStep = stateA + 115;
                            stateB = kindStep % 128;
                            if (kindStep % 2 == 0) {
                                annotation.getKind();
                                throw null;
                            }
                            Class eventType;
                            switch (annotation.getKind()) {
                                case 0:
                                    stateA = (stateB + 97) % 128;
                                    eventType = DefaultEventMarker.class;
                                    break;
                                case 1:
                                    Class[] types = method.getParameterTypes();
                                    if (types.length < 1) {
                                        throw new IllegalArgumentException(decodeChars(0, 53, '\u9ff8').intern() + method.getName());
                                    }
                                    eventType = types[0];
                                    stateB = (stateA + 1) % 128;
                                    break;
                                case 2:
                                    stateB = (stateA + 29) % 128;
                                    eventType = ProducerMarker.class;
                                    break;
                                default:
                                    throw new IllegalArgumentException(decodeChars(53, 24, '\0').intern() + annotation.getKind());
                            }
                            int[] indexedEvents = annotation.getIndexes();
                            WalletFlags[] walletFlags = annotation.getFlags();
                            int indexedCount = indexedEvents.length;
                            stateA = (stateB + 9) % 128;
                            int indexedCounter = 0;
                            while (indexedCounter < indexedCount) {
                                int indexStep = stateA + 57;
                                stateB = indexStep % 128;
                                if (indexStep % 2 == 0) {
                                    throw null;
                                }
                                int eventIndex = indexedEvents[indexedCounter];
                                if (walletFlags.length == 0) {
                                    subscribe(subscriber, eventType, method, eventIndex, annotation);
                                    stateB = (stateA + 83) % 128;
                                } else {
                                    int flaggedCount = walletFlags.length;
                                    stateB = (stateA + 53) % 128;
                                    int flagCounter = 0;
                                    while (flagCounter < flaggedCount) {
                                        int flagStep = stateA + 33;
                                        stateB = flagStep % 128;
                                        boolean isDefault = walletFlags[flagCounter].equals(WalletFlags.getDefault());
                                        if (flagStep % 2 == 0) {
                                            int unused = 57 / 0;
                                        }
                                        if (isDefault) {
                                            int defaultStep = stateB + 13;
                                            stateA = defaultStep % 128;
                                            subscribe(subscriber, eventType, method, eventIndex, annotation);
                                            if (defaultStep % 2 != 0) {
                                                int unused = 48 / 0;
                                            }
                                        }
                                        flagCounter++;
                                        stateB = BitOps.subtractMod((stateA | 0x15) & ~(stateA & 0x15), ~((stateA & 0x15) << 1), 1, 128);
                                    }
                                }
                                indexedCounter++;
                                stateA = BitOps.subtractMod((stateB ^ 0x47 | stateB & 0x47) << 1, ~-(~stateB & 0x47 | stateB & ~0x47), 1, 128);
                            }
                        }
                    }
                }
                methodIndex++;
                stateB = (stateA + 47) % 128;
            }
        }
        stateA = BitOps.subtractMod(stateB & 0x61, ~(stateB | 0x61), 1, 128);
        return this;
    }

    private void subscribe(Object subscriber, final Class<?> eventType, Method method, int eventIndex, HandlerAnnotation annotation) {
        int mixed = stateB + 101;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            annotation.isScoped();
            throw null;
        }
        HashMap<Class<?>, List<Subscription>> sub;
        if (annotation.isScoped()) {
            sub = scopedSubscriptions.get(eventIndex + decodeChars(77, 1, '\0').intern() + annotation.getTarget().getValue());
            stateA = (stateB + 85) % 128;
        } else {
            sub = subscriptions.get(eventIndex + decodeChars(77, 1, '\0').intern() + annotation.getTarget().getValue());
            stateB = (stateA + 95) % 128;
        }

        if (sub == null) {
            sub = new HashMap<>();
            if (annotation.isScoped()) {
                scopedSubscriptions.put(eventIndex + decodeChars(77, 1, '\0').intern() + annotation.getTarget().getValue(),
                        sub);
                stateB = (stateA + 71) % 128;
            } else {
                subscriptions.put(eventIndex + decodeChars(77, 1, '\0').intern() + annotation.getTarget().getValue(), sub);
                stateA = (stateB + 117) % 128;
            }
        }

        Subscription newSub = new Subscription(method, subscriber);
        List<Subscription> subs = sub.get(eventType);
        boolean hasSubs = false;
        if (subs != null) {
            stateA = (stateB + 73) % 128;
            hasSubs = !subs.isEmpty();
        }
        if (hasSubs) {
            stateB = (stateA + 103) % 128;
            HandlerAnnotation firstAnnotation = subs.get(0).method.getAnnotation(HandlerAnnotation.class);
            HandlerAnnotation newAnnotation = newSub.method.getAnnotation(HandlerAnnotation.class);
            boolean done = false;
            if (firstAnnotation.isSticky()) {
                int step = stateA + 101;
                stateB = step % 128;
                if (step % 2 == 0) {
                    newAnnotation.isSticky();
                    throw null;
                }
                if (newAnnotation.isSticky()) {
                    subs.add(newSub);
                    stateB = (stateA + 71) % 128;
                    done = true;
                }
            }
            if (!done) {
                if (newAnnotation.getPriority() > firstAnnotation.getPriority()) {
                    stateB = (stateA + 87) % 128;
                    subs.clear();
                    subs.add(newSub);
                    sub.put(eventType, subs);
                    stateB = (stateA + 91) % 128;
                } else {
                    newAnnotation.getPriority();
                    firstAnnotation.getPriority();
                }
            }
            stateB = (stateA + 109) % 128;
        } else {
            ArrayList<Subscription> newSubs = new ArrayList<>();
            newSubs.add(newSub);
            sub.put(eventType, newSubs);
            stateA = (stateB + 3) % 128;
        }
        mixed = stateA + 101;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    public void dispatchConnection() {
        stateA = (stateB + 29) % 128;
        Connection appRequest = ServiceLocator.getMpaRegistry().getProvider(id);
        PendingPost pending = PendingPost.obtain(PendingPost.TYPE_ENVELOPE, null, appRequest.getStatus().getValue(),
                appRequest.getTimeout());
        previousId = id;
        dispatch(DefaultEventMarker.class, Envelope.fromApplication(appRequest), id, pending.timestamp);
        stateA = (stateB + 27) % 128;
    }

    public void post(BaseRequest event) {
        stateA = (stateB + 69) % 128;
        lastPostActive = event.isActive();
        PendingPost pending = PendingPost.obtain(PendingPost.TYPE_REQUEST, event, -1, -1L);
        queue.enqueue(pending);
        if (!dispatching) {
            stateA = (stateB + 21) % 128;
            drainQueue();
            stateA = (stateB + 57) % 128;
        }
        int mixed = stateA + 51;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    public BaseRequest dispatchRequest(BaseRequest event) {
        stateA = BitOps.subtractMod(stateB & 0x15, ~-(-(stateB ^ 0x15 | stateB & 0x15)), 1, 128);
        if (event == null) {
            throw new IllegalArgumentException(decodeChars(114, 47, '\0').intern());
        }
        final Class<? extends BaseRequest> type = event.getClass();

        dispatchToType(type, event, Integer.MIN_VALUE);
        dispatchToType(type, event, id);
        stateB = (stateA + 95) % 128;
        return event;
    }

    private boolean dispatchToType(Class<?> type, BaseRequest event, int targetId) {
        stateA = (stateB + 101) % 128;
        boolean dispatched = dispatch(type, event, targetId, -1L);
        int mixed = stateA + 49;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 65 / 0;
        }
        return dispatched;
    }

    public static boolean dispatchStatic(EventDispatcher3 dispatcher, Class type, BaseRequest event, int targetId) {
        stateB = (stateA + 53) % 128;
        boolean dispatched = dispatcher.dispatchToType(type, event, targetId);
        int mixed = stateA + 71;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        return dispatched;
    }

    private boolean dispatch(Class<?> type, BaseRequest event, int targetId, long timestamp) {
        stateA = (stateB + 95) % 128;
        String separator = decodeChars(77, 1, '\0').intern();
        if (!assertionsDisabled) {
            stateA = (stateB + 49) % 128;
            if (event == null)
                throw new AssertionError();
        }
        String statusName = event.getStatus().name();
        String scopeKey = String.valueOf(targetId).concat(separator).concat(statusName);
        HashMap<Class<?>, List<Subscription>> scoped = scopedSubscriptions.get(scopeKey);
        List<Subscription> subs = null;
        if (scoped != null) {
            stateB = BitOps.mixMod(stateA & 0x52, stateA | 0x52, 1, 128);
            subs = scoped.get(type);
        }
        if (subs == null) {
            stateB = (stateA + 11) % 128;
            String categoryKey = String.valueOf(targetId).concat(separator).concat(CardScheme.valueOf(statusName).getCategory().name());
            HashMap<Class<?>, List<Subscription>> scopedByCategory = scopedSubscriptions.get(categoryKey);
            if (scopedByCategory != null) {
                stateA = (stateB + 103) % 128;
                subs = scopedByCategory.get(type);
            }
        }
        if (subs == null) {
            int mixed = stateB + 83;
            stateA = mixed % 128;
            String noneKey = String.valueOf(targetId).concat(separator).concat(CardScheme.NONE.name());
            HashMap<Class<?>, List<Subscription>> scopedNone = scopedSubscriptions.get(noneKey);
            if (mixed % 2 != 0) {
                throw null;
            }
            if (scopedNone != null) {
                int step = stateB + 57;
                stateA = step % 128;
                subs = scopedNone.get(type);
                if (step % 2 != 0) {
                    int unused = 86 / 0;
                }
                stateA = BitOps.subtractMod((stateB | 0x78) << 1, stateB ^ 0x78, 1, 128);
            }
        }
        if (subs == null) {
            int mixed = stateB + 105;
            stateA = mixed % 128;
            HashMap<Class<?>, List<Subscription>> plain = subscriptions.get(scopeKey);
            if (mixed % 2 != 0) {
                int unused = 68 / 0;
            }
            if (plain != null) {
                subs = plain.get(type);
                stateB = (stateA + 43) % 128;
            }
        }
        if (subs == null) {
            int mixed = stateB + 75;
            stateA = mixed % 128;
            String categoryKey = String.valueOf(targetId).concat(separator).concat(CardScheme.valueOf(statusName).getCategory().name());
            HashMap<Class<?>, List<Subscription>> plain = subscriptions.get(categoryKey);
            if (mixed % 2 != 0) {
                int unused = 10 / 0;
            }
            if (plain != null) {
                stateB = (stateA + 41) % 128;
                subs = plain.get(type);
                stateB = (stateA + 113) % 128;
            }
        }
        if (subs == null) {
            int mixed = stateA + 45;
            stateB = mixed % 128;
            String noneKey = String.valueOf(targetId).concat(separator).concat(CardScheme.NONE.name());
            HashMap<Class<?>, List<Subscription>> plain = subscriptions.get(noneKey);
            if (mixed % 2 == 0) {
                int unused = 4 / 0;
            }
            if (plain != null) {
                stateB = (stateA + 119) % 128;
                subs = plain.get(type);
            }
        }
        if (subs != null) {
            stateB = (stateA + 107) % 128;
            if (!subs.isEmpty()) {
                stateA = BitOps.subtractMod((stateB | 0x65) << 1, ~-(~(stateB & 0x65) & (stateB | 0x65)), 1, 128);
                int index = 0;
                while (index < subs.size()) {
                    stateA = (stateB + 53) % 128;
                    try {
                        Subscription subscription = subs.get(index);
                        Method method = subscription.getMethod();
                        int paramCount = method.getParameterTypes().length;
                        Class<?> subscriberType = method.getDeclaringClass();
                        String methodKey = String.format(decodeChars(317, 11, '\u0476').intern(),
                                subscriberType.getPackage().getName(),
                                subscriberType.getName(),
                                method.getName(),
                                event.getLabel()
                        );
                        String cacheKey = String.format(decodeChars(328, 2, '\0').intern(), Integer.valueOf(methodKey.hashCode()));

                        Map<String, String> cachedValues;
                        if (event.getProcessor() == null) {
                            cachedValues = event.getParameters();
                            stateB = BitOps.subtractMod((stateA | 0x3d) << 1, ~-(~(stateA & 0x3d) & (stateA | 0x3d)), 1, 128);
                        } else {
                            int mixed = stateA + 85;
                            stateB = mixed % 128;
                            cachedValues = event.getProcessor().getHeaders();
                            if (mixed % 2 == 0) {
                                int unused = 99 / 0;
                            }
                            stateA = (stateB + 35) % 128;
                        }
                        ServiceLocator.getConfigLoader().saveMap(cacheKey, cachedValues);
                        boolean marker = type == DefaultEventMarker.class;
                        if (!marker) {
                            stateB = (stateA + 53) % 128;
                            marker = type == ProducerMarker.class;
                        }
                        if (!marker) {
                            if (eventKey != null) {
                                logMessage(decodeChars(396, 7, '\ua825').intern(), decodeChars(403, 15, '\0').intern() + event);
                                stateB = (stateA + 53) % 128;
                            }
                            if (paramCount != 1) {
                                throw new IllegalArgumentException(decodeChars(418, 53, '\u1f49').intern());
                            }
                            event.setDispatcher(this);
                            boolean async = ValueUtils.containsNull(method.getReturnType());
                            if (!async) {
                                stateB = (stateA + 69) % 128;
                                async = method.getReturnType().equals(Void.class);
                            }
                            if (!async) {
                                event.setValue(method.invoke(subscription.getSubscriber(), event));
                                stateB = BitOps.subtractMod((stateA | 0x19) & ~(stateA & 0x19), ~((stateA & 0x19) << 1), 1, 128);
                            } else {
                                HeaderInterceptor.postToMain(new Runnable() {

                                    private static int stateB = 1;
                                    private static int stateA;

                                    @Override
                                    public void run() {
                                        stateB = (stateA + 37) % 128;
                                        try {
                                            method.invoke(subscription.getSubscriber(), event);
                                            stateB = (stateA + 85) % 128;
                                        } catch (IllegalAccessException | InvocationTargetException e2) {
                                            // failures of asynchronous handlers are ignored
                                        }
                                        int mixed = stateA + 101;
                                        stateB = mixed % 128;
                                        if (mixed % 2 == 0) {
                                            throw null;
                                        }
                                    }
                                });
                                stateB = (stateA + 53) % 128;
                            }
                        } else {
                            if (eventKey != null) {
                                stateA = (stateB + 15) % 128;
                                if (type == DefaultEventMarker.class) {
                                    int mixed = stateB + 89;
                                    stateA = mixed % 128;
                                    logMessage(mixed % 2 != 0 ? decodeChars(29659, 29, '\ufb04').intern() : decodeChars(330, 7, '\ufb04').intern(),
                                            null);
                                } else {
                                    logMessage(decodeChars(337, 6, '\0').intern(), null);
                                    stateB = (stateA + 91) % 128;
                                }
                            }
                            if (type == DefaultEventMarker.class) {
                                int mixed = stateB + 91;
                                stateA = mixed % 128;
                                delayedCallback.schedule(timestamp);
                                if (mixed % 2 != 0) {
                                    throw null;
                                }
                                stateA = (stateB + 123) % 128;
                            } else {
                                delayedCallback.cancel();
                                stateA = (stateB + 69) % 128;
                            }
                            switch (paramCount) {
                                case 1:
                                    method.invoke(subscription.getSubscriber(), event);
                                    stateB = (stateA + 89) % 128;
                                    break;
                                case 3:
                                    method.invoke(subscription.getSubscriber(), previousId, id, event);
                                    stateB = (stateA + 115) % 128;
                                    break;
                                case 4:
                                    method.invoke(subscription.getSubscriber(), previousId, id, label, event);
                                    stateA = (stateB + 57) % 128;
                                    break;
                                default:
                                    throw new IllegalArgumentException(decodeChars(343, 53, '\u7695').intern());
                            }
                        }
                    } catch (Exception e) {
                        if (e instanceof RuntimeException)
                            throw (RuntimeException) e;
                        throw new IllegalStateException(decodeChars(471, 72, '\0').intern(), e);
                    }
                    int mixed = stateB + 23;
                    stateA = mixed % 128;
                    if (mixed % 2 != 0) {
                        index += 20;
                    } else {
                        index++;
                    }
                    stateA = BitOps.addMod(stateB ^ 0x36, (stateB & 0x36) << 1, -1, 128);
                }
                int mixed = stateB + 49;
                stateA = mixed % 128;
                if (mixed % 2 != 0) {
                    throw null;
                }
                return true;
            }
        }
        int mixed = stateB + 115;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 3 / 0;
            return false;
        }
        return false;
    }

    private void drainQueue() {
        stateA = (stateB + 77) % 128;
        dispatching = true;
        try {
            PendingPost entry;
            while ((entry = queue.poll()) != null) {
                int mixed = stateB + 27;
                stateA = mixed % 128;
                if (mixed % 2 != 0) {
                    throw null;
                }
                if (entry.type != PendingPost.TYPE_REQUEST) {
                    throw new IllegalStateException(decodeChars(283, 34, '\u936d').intern() + entry.type);
                }
                BaseRequest request = entry.request;
                if (!ValueUtils.containsNull(new Object[] {request})) {
                    stateB = (stateA + 29) % 128;
                    Class<?> type = request.getClass();
                    if (BaseEntry.class.isAssignableFrom(request.getClass())) {
                        stateA = BitOps.addMod(stateB ^ 0x2e, (stateB & 0x2e) << 1, -1, 128);
                        BaseEntry cardEntry = (BaseEntry) request;
                        if (cardEntry.getCards() != null) {
                            int serviceStep = stateA + 67;
                            stateB = serviceStep % 128;
                            IInterface service = cardEntry.getService();
                            if (serviceStep % 2 == 0) {
                                int unused = 81 / 0;
                            }
                            if (service != null) {
                                ServiceLocator.getCallbackRegistry().register(cardEntry.getService(), cardEntry.getCards());
                                cardEntry.setService(null);
                                stateB = (stateA + 61) % 128;
                            }
                        }
                    }
                    boolean typeDispatched = dispatchToType(type, request, Integer.MIN_VALUE);
                    boolean idDispatched = dispatchToType(type, request, id);
                    if (!typeDispatched) {
                        int failStep = stateA + 65;
                        stateB = failStep % 128;
                        if (failStep % 2 == 0) {
                            int unused = 79 / 0;
                        }
                        if (!idDispatched && !ValueUtils.containsNull(request)) {
                            int entryStep = stateB + 95;
                            stateA = entryStep % 128;
                            if (entryStep % 2 != 0) {
                                BaseEntry.class.isAssignableFrom(request.getClass());
                                throw null;
                            }
                            if (BaseEntry.class.isAssignableFrom(request.getClass())) {
                                int cardStep = stateA + 31;
                                stateB = cardStep % 128;
                                BaseEntry cardEntry = (BaseEntry) request;
                                CardModel[] cards = cardEntry.getCards();
                                if (cardStep % 2 == 0) {
                                    int unused = 13 / 0;
                                }
                                if (cards != null && cardEntry.getCards().length != 0) {
                                    post(new ErrorEvent2(cardEntry.getCards()[0],
                                            new Failure(Failure.Type.UNAUTHORIZED_OPERATION,
                                                    String.format(decodeChars(225, 58, '\u7353').intern(), type.getSimpleName(),
                                                            Integer.valueOf(id)))));
                                    stateA = (stateB + 97) % 128;
                                }
                            }
                        }
                    }
                }
                stateB = (stateA + 15) % 128;
                stateA = BitOps.addMod(stateB ^ 0x4c, (stateB & 0x4c) << 1, -1, 128);
                entry.release();
                stateA = BitOps.subtractMod((stateB | 0x1d) & ~(stateB & 0x1d), ~((stateB & 0x1d) << 1), 1, 128);
            }
        } finally {
            dispatching = false;
        }
        stateB = (stateA + 109) % 128;
        stateA = BitOps.subtractMod(stateB & 0x43, ~(stateB | 0x43), 1, 128);
    }

    public void submitCard(final BaseEntry cardEntry) {
        stateB = (stateA + 33) % 128;
        if (cardEntry == null) {
            throw new IllegalArgumentException(decodeChars(161, 51, '\ua4c1').intern());
        }
        HeaderInterceptor.postToBackground(new Runnable() {
            private static int stateB = 1;
            private static int stateA;

            private static char[] decodeTable = {};

            private static String decodeString(int[] layout, boolean reverse, String mask) {
                int mixed = stateB + 39;
                stateA = mixed % 128;
                if (mixed % 2 != 0) {
                    int unused = 68 / 0;
                }
                byte[] maskBytes = null;
                if (mask != null) {
                    maskBytes = mask.getBytes(StandardCharsets.ISO_8859_1);
                }
                int start = layout[0];
                int length = layout[1];
                int offset = layout[2];
                int rotation = layout[3];
                char[] chars = new char[length];
                System.arraycopy(decodeTable, start, chars, 0, length);
                if (maskBytes != null) {
                    stateA = (stateB + 5) % 128;
                    char[] decoded = new char[length];
                    char previous = '\0';
                    for (int idx = 0; idx < length; idx++) {
                        stateB = (stateA + 113) % 128;
                        if (maskBytes[idx] == 1) {
                            decoded[idx] = (char) ((chars[idx] << 1) + 1 - previous);
                        } else {
                            decoded[idx] = (char) ((chars[idx] << 1) - previous);
                        }
                        previous = decoded[idx];
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                    stateA = (stateB + 93) % 128;
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    for (int idx = 0; idx < length; idx++) {
                        reversed[idx] = chars[length - idx - 1];
                    }
                    chars = reversed;
                }
                if (offset > 0) {
                    for (int idx = 0; idx < length; idx++) {
                        chars[idx] -= layout[2];
                    }
                }
                return new String(chars);
            }

            @Override
            public void run() {
                stateB = (stateA + 89) % 128;

                Class<?> cardClass = cardEntry.getClass();

                if (cardEntry.getCards() != null) {
                    stateA = (stateB + 55) % 128;
                    if (cardEntry.getService() != null) {
                        int mixed = stateA + 49;
                        stateB = mixed % 128;
                        ServiceLocator.getCallbackRegistry().register(cardEntry.getService(), cardEntry.getCards());
                        cardEntry.setService(null);
                        if (mixed % 2 == 0) {
                            throw null;
                        }
                        stateA = (stateB + 93) % 128;
                    }
                }
                boolean dispatchedType = EventDispatcher3.dispatchStatic(EventDispatcher3.this, cardClass, cardEntry, Integer.MIN_VALUE);
                EventDispatcher3 dispatcher = EventDispatcher3.this;
                boolean dispatchedId = EventDispatcher3.dispatchStatic(dispatcher, cardClass, cardEntry, EventDispatcher3.idOf(dispatcher));
                if (!dispatchedType) {
                    stateB = (stateA + 41) % 128;
                    if (!dispatchedId) {
                        stateA = (stateB + 111) % 128;
                        if (cardEntry.getCards() != null) {
                            int mixed = stateB + 83;
                            stateA = mixed % 128;
                            if (mixed % 2 != 0) {
                                throw null;
                            }
                            if (cardEntry.getCards().length != 0) {
                                EventDispatcher3.this.post(new ErrorEvent2(cardEntry.getCards()[0],
                                        new Failure(Failure.Type.UNAUTHORIZED_OPERATION,
                                                String.format(decodeString(new int[]{}, false,
                                                        "")
                                                        .intern(), cardClass.getSimpleName(), Integer.valueOf(EventDispatcher3.idOf(EventDispatcher3.this))))));
                                stateB = (stateA + 107) % 128;
                            }
                        }
                    }
                }
                stateB = (stateA + 105) % 128;
            }
        });
        int mixed = stateA + 41;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 73 / 0;
        }
    }

    public void handleEnvelope(Envelope envelope) {
        stateB = (stateA + 65) % 128;
        PendingPost pending = PendingPost.obtain(PendingPost.TYPE_ENVELOPE, null, envelope.getSlotId(), envelope.getTimestamp());
        int slotId = pending.slotId;
        if (id != slotId) {
            stateA = BitOps.subtractMod(stateB ^ 0x1f, ~((stateB & 0x1f) << 1), 1, 128);
            dispatchToType(ProducerMarker.class, envelope, Integer.MIN_VALUE);
            dispatchToType(ProducerMarker.class, envelope, id);
            previousId = id;
            id = slotId;
            dispatch(DefaultEventMarker.class, envelope, Integer.MIN_VALUE, pending.timestamp);
            dispatch(DefaultEventMarker.class, envelope, id, pending.timestamp);
            stateB = (stateA + 33) % 128;
        }
        int mixed = stateB + 27;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 41 / 0;
        }
    }

    public void cancelPending() {
        int mixed = stateA + 61;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            posting = true;
        } else {
            posting = false;
        }
        delayedCallback.cancel();
    }

    public void scheduleDelayed(long timestamp) {
        int mixed = stateB + 15;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            rescheduleWith(timestamp, true);
        } else {
            rescheduleWith(timestamp, false);
        }
        mixed = stateB + 121;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
    }

    public void rescheduleWith(long timestamp, boolean alsoPosting) {
        int mixed = stateA + 115;
        stateB = mixed % 128;
        posting = alsoPosting;
        this.delayedCallback.cancel();
        this.delayedCallback.schedule(timestamp);
        if (mixed % 2 == 0) {
            int unused = 71 / 0;
        }
        mixed = stateA + 99;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    public boolean getPosting() {
        boolean result = posting;
        stateA = (stateB + 107) % 128;
        return result;
    }

    public void setPosting(boolean newPosting) {
        stateB = (stateA + 31) % 128;
        posting = newPosting;
        int mixed = stateB + 95;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 88 / 0;
        }
    }

    public boolean isSticky() {
        stateB = (stateA + 81) % 128;
        boolean result = sticky;
        stateA = BitOps.mixMod(stateB ^ 0x26, (stateB & 0x26) << 1, 1, 128);
        return result;
    }

    public void setSticky(boolean sticky) {
        stateA = BitOps.subtractMod((stateB ^ 0x41 | stateB & 0x41) << 1, ~-((stateB | 0x41) & ~(stateB & 0x41)), 1, 128);
        this.sticky = sticky;
        int mixed = stateA + 27;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 7 / 0;
        }
    }

    public void setId(int newId) {
        stateB = (stateA + 45) % 128;
        this.id = newId;
        stateA = (stateB + 99) % 128;
    }

    public int getId() {
        stateB = (stateA + 67) % 128;
        int result = id;
        int mixed = stateB + 113;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 27 / 0;
        }
        return result;
    }

    public int getTargetId() {
        int mixed = stateB + 87;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        int result = id;
        stateA = (stateB + 99) % 128;
        return result;
    }

    public int getPreviousId() {
        stateA = (stateB + 15) % 128;
        int result = previousId;
        int mixed = stateA + 7;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 63 / 0;
        }
        return result;
    }

    public void setPreviousId(int newPreviousId) {
        int mixed = stateA + 91;
        stateB = mixed % 128;
        previousId = newPreviousId;
        if (mixed % 2 == 0) {
            throw null;
        }
        stateB = (stateA + 21) % 128;
    }

    public Map<Integer, BaseRequest> getStickyEvents() {
        int mixed = stateB + 15;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        Map<Integer, BaseRequest> result = stickyEvents;
        mixed = stateB + 39;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return result;
    }

    public BaseRequest removeStickyEvent(int hashCode) {
        stateB = (stateA + 97) % 128;
        BaseRequest removed = stickyEvents.remove(Integer.valueOf(hashCode));
        stateA = (stateB + 33) % 128;
        return removed;
    }

    public void putStickyEvent(Integer hashCode, BaseRequest event) {
        stateB = (stateA + 67) % 128;
        stickyEvents.put(hashCode, event);
        int mixed = stateA + 35;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            int unused = 79 / 0;
        }
    }

    public String getEventKey() {
        int mixed = stateA + 19;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        String result = eventKey;
        stateB = (stateA + 55) % 128;
        return result;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
        stateB = (stateA + 119) % 128;
    }

    public EventDispatcher3 withEventKey(String key) {
        stateB = (stateA + 11) % 128;
        this.eventKey = key;
        if (key != null) {
            int step = stateB + 51;
            stateA = step % 128;
            int start;
            int length;
            if (step % 2 != 0) {
                start = 25681;
                length = 91;
            } else {
                start = 212;
                length = 13;
            }
            logMessage(decodeChars(start, length, '\0').intern(), null);
            stateB = (stateA + 73) % 128;
        }
        int mixed = stateB + 93;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return this;
    }

    public void setDelayedCallback(DelayedCallback callback) {
        delayedCallback = callback;
        int mixed = stateA + 31;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    public DelayedCallback getDelayedCallback() {
        DelayedCallback result = delayedCallback;
        stateB = (stateA + 23) % 128;
        return result;
    }

    public HashMap<String, HashMap<Class<?>, List<Subscription>>> getSubscriptions() {
        HashMap<String, HashMap<Class<?>, List<Subscription>>> result = subscriptions;
        int mixed = stateB + 75;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return result;
    }

    public HashMap<String,HashMap<Class<?>,List<Subscription>>> getScopedSubscriptions(){
        int mixed = stateA + 49;
        stateB = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
        HashMap<String, HashMap<Class<?>, List<Subscription>>> result = scopedSubscriptions;
        mixed = stateB + 87;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return result;
    }

    public List<Class> getRegistered(){
        List<Class> result = registered;
        stateB = (stateA + 95) % 128;
        return result;
    }

    public boolean isDispatching(){
        int mixed = stateB + 23;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        return dispatching;
    }

    public void setDispatching(boolean newDispatching) {
        stateB = (stateA + 107) % 128;
        dispatching = newDispatching;
        int mixed = stateB + 21;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            int unused = 3 / 0;
        }
    }

    public String getLabel(){
        int mixed = stateB + 93;
        stateA = mixed % 128;
        if (mixed % 2 != 0) {
            throw null;
        }
        String outLabel = label;
        stateA = BitOps.addMod(stateB ^ 0xc, (stateB & 0xc) << 1, -1, 128);
        return outLabel;
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        stateB = BitOps.subtractMod(stateA & 0x1d, ~-(-(stateA | 0x1d)), 1, 128);
    }

    public static int idOf(EventDispatcher3 subject) {
        int mixed = stateA + 115;
        stateB = mixed % 128;
        int oldId = subject.id;
        if (mixed % 2 == 0) {
            int unused = 14 / 0;
        }
        return oldId;
    }

    public PendingPostQueue getQueue(){
        int mixed = stateB + 1;
        stateA = mixed % 128;
        PendingPostQueue getQ = queue;
        if (mixed % 2 != 0) {
            int unused = 65 / 0;
        }
        stateA = (stateB + 5) % 128;
        return getQ;
    }


    public static class Subscription {

        private static int stateA;
        private static int stateB = 1;

        Method method;
        Object subscriber;

        public Subscription(Method method, Object subscriber) {
            this.method = method;
            this.subscriber = subscriber;
        }

        public Method getMethod() {
            Method getMethod = method;
            int mixed = stateA + 99;
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
            return getMethod;
        }

        public void setMethod(Method method) {
            stateA = (stateB + 83) % 128;
            this.method = method;
            stateB = (stateA + 113) % 128;
        }

        public Object getSubscriber() {
            stateA = (stateB + 105) % 128;
            Object getSubs = subscriber;
            int mixed = stateA + 5;
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                int unused = 76 / 0;
            }
            return getSubs;
        }

        public void setSubscriber(Object subscriber) {
            stateB = (stateA + 71) % 128;
            this.subscriber = subscriber;
            int mixed = stateB + 69;
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                int unused = 33 / 0;
            }
        }
    }

    public static class DefaultEventMarker {
        private DefaultEventMarker() {
        }
    }

    public static class ProducerMarker {
        private ProducerMarker() {
        }
    }

    public static class PendingPostQueue {

        protected PendingPost head;
        protected PendingPost tail;

        private PendingPostQueue() {
        }

        public PendingPost poll() {
            synchronized (this) {
                PendingPost oldHead = head;
                if (oldHead != null) {
                    head = oldHead.next;
                    if (head == null)
                        tail = null;
                    return oldHead;
                }
            }
            return null;
        }

        public void enqueue(PendingPost pp) {
            synchronized (this) {
                if (tail == null)
                    head = pp;
                else
                    tail.next = pp;

                tail = pp;
            }
        }
    }

    public static class PendingPost {
        public static final int TYPE_REQUEST = 0;
        public static final int TYPE_ENVELOPE = 1;

        private static int stateB = 1;

        private static final PendingPostPool pool = new PendingPostPool(1000);

        private static int stateA;

        public long timestamp;
        public int slotId;
        public BaseRequest request;
        public PendingPost next;
        public int type;

        static {
            int mixed = stateB + 21;
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                int unused = 40 / 0;
            }
        }

        private PendingPost() {
        }

        public static PendingPost obtain(int type, BaseRequest request, int slotId, long timestamp) {
            final PendingPost pp;

            synchronized (pool) {
                pp = pool.obtain();
            }

            pp.type = type;
            pp.request = request;
            pp.slotId = slotId;
            pp.next = null;
            pp.timestamp = timestamp;
            return pp;
        }

        public void release() {
            request = null;
            synchronized (pool) {
                pool.recycle(this);
            }
        }
    }

    public static class PendingPostPool {
        private static int stateA;
        private static int stateB = 1;

        private int poolSize;
        private PendingPost freeHead;
        private final int maxSize;

        public PendingPostPool(int size) {
            maxSize = size;
        }

        public PendingPost obtain() {
            int snapshot = stateA;
            int mixed = snapshot + 121;
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
            PendingPost entry = freeHead;

            if (entry == null) {
                entry = new PendingPost();
                stateA = (stateB + 115) % 128;
            } else {
                freeHead = entry.next;
                poolSize = poolSize - 1;
                stateB = (snapshot + 89) % 128;
            }

            mixed = stateA + 37;
            stateB = mixed % 128;
            if (mixed % 2 == 0) {
                throw null;
            }
            return entry;
        }

        public void recycle(PendingPost entry) {
            int snapshot = stateB;
            int mixed = snapshot + 13;
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }
            int size = poolSize;
            if (size < maxSize) {
                int step = snapshot + 87;
                stateA = step % 128;
                entry.next = freeHead;
                freeHead = entry;
                if (step % 2 != 0) {
                    poolSize = size;
                } else {
                    poolSize = size + 1;
                }
            }
            mixed = snapshot + 73;
            stateA = mixed % 128;
            if (mixed % 2 != 0) {
                throw null;
            }
        }
    }

}
