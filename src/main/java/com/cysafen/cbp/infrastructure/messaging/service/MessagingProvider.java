/*
 * Picks, loads and caches a MessagingInterface implementation for one of the ProviderType values,
 * and hands it to callers through MessageHandler2 callbacks. sendWithPayload picks by payload
 * support (TYPE_B, then TYPE_A, else TYPE_C). prepare uses the type stored in shared preferences
 * if that provider reports itself registered, and otherwise runs send. send probes TYPE_A and
 * TYPE_B, saves the winner, logs an analytics event and reports back through a FlowHelper.
 * Implementations are found by reflection from a built class name and a static factory method. The
 * cached instance and two counters are static and shared by every entry point; load failures reach
 * handleSession as MESSAGING_FAILURE with the exception message appended.
 */
package com.cysafen.cbp.infrastructure.messaging.service;


import app.payment3.AppContextHolder;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;

import Arithmetic.BitOps;

import app.payment3.StringHelper;
import analytics.Channel;
import app.payment3.FlowHelper;
import app.payment3.MessageHandler2;
import app.payment3.CardDetails;
import app.payment3.ProviderType;
import app.payment3.OutcomeHandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysafen.cbp.application.Failure;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;

public class MessagingProvider {
    // Opaque counters that steer the flow-obfuscation branches.
    private static int pathCounter = 1;
    /**
     * Character table that decodeString reads at offset + index; it is set only by initKeys.
     */
    private static char[] keyChars;
    /**
     * Multiplier that decodeString mixes with each character index; it is set together with
     * keyChars in initKeys.
     */
    private static long keyFactor;
    /**
     * The shared cached provider, starting as the placeholder below and replaced by
     * sendWithPayload, by prepare's stored-type path and by setInterface; the getTag() != null
     * checks elsewhere are what tell a real provider from the placeholder.
     */
    private static MessagingInterface instance;
    private static int branchCounter;

    static {
        // Runs before the placeholder is built, so the key fields are filled before any later call
        // can decode a string.
        initKeys();
        // Placeholder until a provider is loaded; getTag() returns null so callers load a real one.
        instance = new MessagingInterface() {
            // The placeholder keeps its own pair of counters, apart from the class's; every method
            // here only updates them and returns null or false, so it sends, registers and
            // connects nothing.
            private static int entryCounter = 1;
            private static int exitCounter;

            @Override
            public String getTag() {
                // From the initial entryCounter of 1: i1 = 1, i2 = 0x16 | 1 = 23, and i3 = (1 ^
                // 23) + (1 << 1) = 22 + 2 = 24, so exitCounter becomes 24 and, 24 being even, null
                // is returned.
                int i = entryCounter;
                int i1 = i & 0x17;
                int i2 = -(-(i ^ 0x17 | i1));
                int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
                exitCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    throw null;
                }
                return null;
            }

            @Override
            public String getIdentifier() {
                int i = entryCounter;
                int i1 = i & 0x6d;
                exitCounter = BitOps.subtractMod((i | 0x6d) & ~i1, ~-(-(i1 << 1)), 1, 128);
                return null;
            }

            @Override
            public void init() {
                int i = exitCounter;
                int i1 = (i & 0x1c) + (i | 0x1c) - 1;
                entryCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    int i2 = 22 / 0;
                }
            }

            @Override
            public void register(Context context) {
                int i = entryCounter;
                exitCounter = BitOps.subtractMod((i | 0x12) << 1, i ^ 0x12, 1, 128);
            }

            @Override
            public void disconnect() {
                int i = exitCounter;
                entryCounter = BitOps.differenceMod((i | 0x22) << 1, i ^ 0x22, -1, 128);
            }

            @Override
            public void sendMessage(String topic, OutcomeHandler callback) {
                int i = entryCounter;
                exitCounter = BitOps.sumMod(i ^ 0x18, (i & 0x18) << 1, 1, 128);
            }

            @Override
            public String getDescription() {
                int i = exitCounter + 93;
                entryCounter = i % 128;
                if (i % 2 == 0) {
                    throw null;
                }
                return null;
            }

            @Override
            public void handleMessage(Context context, Object payload) {
                int i = entryCounter;
                int i1 = i ^ 0xf;
                exitCounter = (((i & 0xf | i1) << 1) - i1) % 128;
            }

            @Override
            public boolean isRegistered(Context context) {
                // Reports not registered, so code testing registration on this object sees no
                // usable provider.
                exitCounter = (-2 - ~(entryCounter + 14)) % 128;
                return false;
            }

            @Override
            public boolean isSupported(Object payload) {
                int i = exitCounter;
                int i1 = i & 0x55;
                int i2 = ~i1 & (i | 0x55);
                int i3 = i1 << 1;
                entryCounter = ((i2 & i3) + (i3 | i2)) % 128;
                entryCounter = ((i & ~0x63 | ~i & 0x63) + ((i & 0x63) << 1)) % 128;
                return false;
            }

            @Override
            public void connect() {
                int i = exitCounter;
                entryCounter = (((i | 0x39) << 1) - (i ^ 0x39)) % 128;
            }

            @Override
            public void release() {
                int i = exitCounter;
                entryCounter = BitOps.subtractMod(i & 0x21, ~(i | 0x21), 1, 128);
            }

            @Override
            public void onEvent(CardDetails listener) {
                int i = exitCounter;
                int i1 = (i & 0x33) + (i | 0x33);
                entryCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    throw null;
                }
            }
        };
        // With pathCounter at 1 this gives 20, which is stored in branchCounter; 20 is even, so
        // the static block completes.
        int i = pathCounter + 19;
        branchCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void initKeys() {
        keyChars = new char[]{};
        keyFactor = -2887020565287289886L;
    }

    /**
     * Hands handler a provider suited to payload: a null payload goes to prepare, and a cached
     * real provider is reused. Otherwise a provider is chosen by isSupported, cached in instance
     * and passed to handleMessaging.
     */
    public static void sendWithPayload(Context context, Object payload, final MessageHandler2 handler) {
        int i = pathCounter;
        // On a first call with pathCounter at 1: i1 = 0 + 37 = 37 and i2 = ~37 + 74 = -38 + 74 =
        // 36, so branchCounter becomes 36 and the even value lets the call go on.
        int i1 = (i & 0x24) + (i | 0x24);
        int i2 = ~i1 + (i1 << 1);
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        // A null context is replaced by the application context from AppContextHolder, so the
        // later calls always get a context.
        if (context == null) {
            context = AppContextHolder.getAppContext();
            int step = branchCounter;
            pathCounter = ((step ^ 0x45) + ((step & 0x45) << 1)) % 128;
        }
        // With no payload there is nothing to test isSupported against, so selection moves to
        // prepare's stored-preference path and the handler is reached only through prepare.
        if (payload == null) {
            int i3 = pathCounter;
            int i4 = i3 & 0x71;
            int i5 = (i3 ^ 0x71 | i4) << 1;
            int i6 = -((i3 | 0x71) & ~i4);
            branchCounter = ((i5 & i6) + (i6 | i5)) % 128;
            prepare(context, handler);
            int i7 = pathCounter;
            branchCounter = ((i7 & 0x71) + (i7 | 0x71)) % 128;
            return;
        }
        MessagingInterface messagingInterface = instance;
        if (messagingInterface != null) {
            int step = branchCounter;
            pathCounter = BitOps.subtractMod((step ^ 0x31 | step & 0x31) << 1, ~-(~step & 0x31 | step & ~0x31), 1, 128);
            // Only the tag is checked: a provider cached by an earlier call is returned here
            // whether or not it would support this payload.
            if (messagingInterface.getTag() != null) {
                pathCounter = (branchCounter + 25) % 128;
                handler.handleMessaging(instance);
                int i3 = pathCounter;
                int i4 = i3 & 0x53;
                int i5 = (i3 ^ 0x53 | i4) << 1;
                int i6 = -((i3 | 0x53) & ~i4);
                int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
                branchCounter = i7 % 128;
                if (i7 % 2 != 0) {
                    throw null;
                }
                return;
            }
        }
        MessagingInterface loaded;
        try {
            // TYPE_C is the default; TYPE_B is probed first and TYPE_A second, and the first whose
            // isSupported(payload) is true is chosen. An exception from any probe skips the rest
            // and lands in the catch below.
            ProviderType pr = ProviderType.TYPE_C;
            ProviderType pr2 = ProviderType.TYPE_B;
            if (loadInterface(pr2).isSupported(payload)) {
                int i3 = pathCounter;
                int i4 = i3 & 0x77;
                int i5 = i4 + (i3 ^ 0x77 | i4);
                branchCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    int i6 = 0 / 0;
                }
                pr = pr2;
            } else {
                pr2 = ProviderType.TYPE_A;
                if (loadInterface(pr2).isSupported(payload)) {
                    int step = branchCounter;
                    int i3 = step & 0x43;
                    int i4 = (((step ^ 0x43 | i3) << 1) - ((step | 0x43) & ~i3)) % 128;
                    pathCounter = i4;
                    int i5 = i4 & ~0x4f | ~i4 & 0x4f;
                    int i6 = -(-((i4 & 0x4f) << 1));
                    branchCounter = (((i5 | i6) << 1) - (i5 ^ i6)) % 128;
                    pr = pr2;
                }
            }
            // The chosen type is loaded once more here, apart from the probe calls, and that
            // result becomes the cached instance.
            loaded = loadInterface(pr);
            instance = loaded;
        } catch (Throwable th) {
            // The message is a decoded prefix plus th.getMessage(); a null message is concatenated
            // as the text "null". Nothing is cached on this path.
            handler.handleSession(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(34, 69, '\0').intern() + th.getMessage()));
            return;
        }
        int step = branchCounter;
        int i3 = step & 0x31;
        int counter = BitOps.subtractMod(i3, ~-(-(step ^ 0x31 | i3)), 1, 128);
        pathCounter = counter;
        int i4 = (counter | 0x69) << 1;
        int i5 = -(counter ^ 0x69);
        int i6 = (i4 & i5) + (i5 | i4);
        branchCounter = i6 % 128;
        if (i6 % 2 != 0) {
            handler.handleMessaging(loaded);
            throw null;
        }
        handler.handleMessaging(loaded);
    }

    /**
     * Gives handler a provider without testing a payload. It uses the cached real provider if one
     * is set. Otherwise it uses the stored provider type when that provider is registered, and
     * otherwise falls to send's discovery.
     */
    public static void prepare(Context context, final MessageHandler2 handler) {
        int i = pathCounter;
        int i1 = i & 0x47;
        int i2 = -(-(i | 0x47));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        branchCounter = i4;
        if (i3 % 2 != 0) {
            throw null;
        }
        // Same fallback as in sendWithPayload: readMode and checkAvailable need a non-null context
        // for the preference read and registration check.
        if (context == null) {
            pathCounter = BitOps.subtractMod(i4 & ~0xf | ~i4 & 0xf, ~-(-((i4 & 0xf) << 1)), 1, 128);
            context = AppContextHolder.getAppContext();
            int step = branchCounter;
            int i5 = step ^ 0x21;
            int i6 = (step & 0x21 | i5) << 1;
            int i7 = -i5;
            pathCounter = ((i6 & i7) + (i6 | i7)) % 128;
        }
        MessagingInterface messagingInterface = instance;
        if (messagingInterface != null) {
            int step = branchCounter;
            int i5 = step & 0x37;
            int i6 = -(-(step ^ 0x37 | i5));
            pathCounter = ((i5 & i6) + (i6 | i5)) % 128;
            // A cached real provider is handed over as is, without checking registration again.
            if (messagingInterface.getTag() != null) {
                int i7 = pathCounter;
                int i8 = ((i7 | 0x6c) << 1) - (i7 ^ 0x6c) - 1;
                branchCounter = i8 % 128;
                if (i8 % 2 != 0) {
                    handler.handleMessaging(instance);
                    int i9 = 37 / 0;
                } else {
                    handler.handleMessaging(instance);
                }
                return;
            }
        }
        try {
            // readMode yields TYPE_C when no type has been saved yet, so a first run tests TYPE_C
            // here.
            ProviderType pr = readMode(context);
            // The stored provider is loaded fresh, cached and handed over only if it reports
            // itself registered for this context.
            if (checkAvailable(context, pr)) {
                int i5 = pathCounter;
                int i6 = i5 & 0x1d;
                int i7 = (i5 ^ 0x1d | i6) << 1;
                int i8 = -((i5 | 0x1d) & ~i6);
                int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                branchCounter = i9 % 128;
                int i10 = i9 % 2;
                if (i10 != 0) {
                    handler.handleMessaging(instance = loadInterface(pr));
                    throw null;
                }
                handler.handleMessaging(instance = loadInterface(pr));
                return;
            }
            // send calls this FlowHelper synchronously. prepare forwards failures to
            // handleSession, and release loads, caches and hands over the provider that send
            // chose. An exception raised inside release therefore reaches this method's catch.
            send(context, new FlowHelper() {
                private static int exitCounter;
                private static int entryCounter = 1;

                @Override
                public void prepare(Failure failure) {
                    int i11 = exitCounter;
                    int i12 = i11 & 0x13;
                    int i13 = -(-(i11 | 0x13));
                    entryCounter = (((i12 | i13) << 1) - (i13 ^ i12)) % 128;
                    handler.handleSession(failure);
                    int i14 = entryCounter;
                    int i15 = i14 & 0x31;
                    int i16 = ((i14 | 0x31) & ~i15) - ~-(-(i15 << 1)) - 1;
                    exitCounter = i16 % 128;
                    if (i16 % 2 != 0) {
                        int i17 = 96 / 0;
                    }
                }

                @Override
                public void release(Object resource) {
                    // send passes only ProviderType values to release, which this cast relies on.
                    ProviderType pr = (ProviderType) resource;
                    int i11 = entryCounter;
                    int i12 = i11 & 0x3b;
                    exitCounter = (((i11 ^ 0x3b | i12) << 1) - ((i11 | 0x3b) & ~i12)) % 128;
                    // setInterface stores the freshly loaded provider, so getInstance on the next
                    // line returns that same object.
                    MessagingProvider.setInterface(MessagingProvider.resolveInterface(pr));
                    handler.handleMessaging(MessagingProvider.getInstance());
                    int i13 = exitCounter;
                    int i14 = (i13 ^ 3) + ((i13 & 3) << 1);
                    entryCounter = i14 % 128;
                    if (i14 % 2 == 0) {
                        int i15 = 20 / 0;
                    }
                }
            });
        } catch (Throwable th) {
            // Catches failures from reading the mode, from loading the stored provider and from
            // send with its callbacks. The decoded prefix differs from sendWithPayload's.
            handler.handleSession(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(0, 34, '\0').intern() + th.getMessage()));
            return;
        }
        int i5 = branchCounter + 125;
        pathCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Treats a provider as available when it can be loaded and its isRegistered(context) is true.
     * A load failure such as InvalidParameterException counts as unavailable, but a thrown Error
     * is not caught.
     */
    private static boolean checkAvailable(Context context, ProviderType pr) {
        int step = branchCounter;
        int i = (step ^ 0x27 | step & 0x27) << 1;
        int i1 = -(~step & 0x27 | step & ~0x27);
        pathCounter = ((i ^ i1) + ((i1 & i) << 1)) % 128;
        boolean available = false;
        // Each check loads the implementation anew through loadInterface; the object is only
        // queried, not cached.
        try {
            available = loadInterface(pr).isRegistered(context);
            int step1 = branchCounter;
            pathCounter = ((step1 ^ 3) + ((step1 & 3) << 1)) % 128;
        } catch (Exception ignored) {
            // a provider that cannot be loaded counts as unavailable
        }
        int i2 = pathCounter + 75;
        branchCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return available;
    }

    /**
     * Turns a provider type into an instance by reflection. A decoded template has a decoded
     * marker replaced by the lowercased provider name and a decoded suffix appended, and the
     * result is passed through StringHelper.appendInterned with a decoded leading part.
     */
    private static MessagingInterface loadInterface(ProviderType pr) throws InvalidParameterException {
        StringBuilder builder = new StringBuilder()
                .append(decodeString(103, 38, '\uf948').intern().replace(decodeString(141, 9, '\0').intern(), pr.toString().toLowerCase()))
                .append(decodeString(150, 1, '\u4817').intern());
        // The class name depends only on the provider's toString(), so each ProviderType maps to
        // one fixed name.
        String className = StringHelper.appendInterned(decodeString(151, 16, '\0'), builder);
        MessagingInterface messagingInterface;
        try {
            // Looks up a public no-argument method by its decoded name and invokes it with a null
            // receiver, so it must be static. A returned object of another type fails the cast
            // with an uncaught ClassCastException.
            messagingInterface = (MessagingInterface) Class.forName(className).getMethod(decodeString(167, 11, '\0').intern()).invoke(null);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            // All four reflection failures are rethrown as one unchecked InvalidParameterException
            // whose message ends with the class name that was tried.
            throw new InvalidParameterException(decodeString(178, 31, '\u9a2a').intern() + className);
        }
        int i = branchCounter + 19;
        pathCounter = i % 128;
        if (i % 2 == 0) {
            int i1 = 53 / 0;
        }
        return messagingInterface;
    }

    /**
     * Finds a registered provider, saves its type for readMode and records an analytics event. It
     * then calls flow.release with the ProviderType, or flow.prepare with a Failure when nothing
     * is registered or context is null.
     */
    public static void send(Context context, final FlowHelper flow) {
        branchCounter = (pathCounter + 89) % 128;
        // With no context there are neither preferences nor a registration check, so only the
        // failure callback is made.
        if (context == null) {
            flow.prepare(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(226, 50, '\ue637').intern()));
            int i = pathCounter;
            int i1 = i & 0x5d;
            int i2 = (i | 0x5d) & ~i1;
            int i3 = -(-(i1 << 1));
            branchCounter = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
            return;
        }
        decodeString(276, 27, '\0').intern();
        ProviderType pr = ProviderType.TYPE_A;
        // TYPE_A availability is computed before TYPE_B is tested, so the event below can record
        // whether TYPE_A was also available.
        boolean typeAAvailable = checkAvailable(context, pr);
        ProviderType pr2 = ProviderType.TYPE_B;
        // TYPE_B wins whenever it is registered, even when TYPE_A is too; TYPE_C is never chosen
        // or saved by this method.
        if (checkAvailable(context, pr2)) {
            int i = pathCounter;
            int i1 = i & 0x73;
            int i2 = (i ^ 0x73 | i1) << 1;
            int i3 = -((i | 0x73) & ~i1);
            branchCounter = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
            // Saving before the callback means a later prepare finds this type through readMode;
            // apply writes asynchronously but updates the in-memory preferences at once.
            saveMode(context, pr2);
            Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.CATEGORY_A, Channel.CHANNEL_A)
                    .putString(ConfigFields.KEY_A, decodeString(276, 27, '\0').intern())
                    .putString(ConfigFields.KEY_B, pr2.toString());
            ConfigFields configKey = ConfigFields.KEY_C;
            String pd;
            int i4;
            int i5;
            // The KEY_C text records whether TYPE_A was unavailable; in that case one of two
            // decoded strings is chosen by the parity of the counter value.
            if (!typeAAvailable) {
                int step = branchCounter;
                int i6 = (step & 0x5c) + (step | 0x5c) - 1;
                pathCounter = i6 % 128;
                pd = i6 % 2 == 0 ? decodeString(2640, 27, '\0').intern() : decodeString(303, 18, '\0').intern();
                int step1 = branchCounter;
                i4 = step1 ^ 0x45;
                i5 = (step1 & 0x45) << 1;
            } else {
                pd = decodeString(321, 14, '\0').intern();
                int step = branchCounter;
                i4 = step & 0x67;
                i5 = step ^ 0x67 | i4;
            }
            int i6 = -(-i5);
            pathCounter = (((i4 | i6) << 1) - (i6 ^ i4)) % 128;
            // Only this branch adds device information to the event before it is flushed.
            requestBuilder.putString(configKey, pd).withDeviceInfo().initialize().flush();
            flow.release(pr2);
            int i7 = pathCounter;
            branchCounter = BitOps.subtractMod(i7 ^ 0x51, ~((i7 & 0x51) << 1), 1, 128);
        } else if (typeAAvailable) {
            int i = pathCounter;
            branchCounter = ((i & 0x6b) + (i | 0x6b)) % 128;
            saveMode(context, pr);
            Analytics.create(EventCategory.CATEGORY_A, Channel.CHANNEL_A).putString(ConfigFields.KEY_A, decodeString(276, 27, '\0').intern()).putString(ConfigFields.KEY_B, pr.toString())
                    .putString(ConfigFields.KEY_C, decodeString(335, 18, '\u8d33').intern()).initialize().flush();
            flow.release(pr);
            int step = branchCounter;
            int i1 = step | 0xb;
            int i2 = i1 << 1;
            int i3 = -(~(step & 0xb) & i1);
            pathCounter = ((i2 & i3) + (i3 | i2)) % 128;
        } else {
            // Neither provider is registered: the same failure text is logged with the analytics
            // event and passed to flow.prepare, and no type is saved.
            String ps = decodeString(353, 58, '\0').intern();
            Failure.Type type;
            Analytics.create(EventCategory.CATEGORY_A, Channel.CHANNEL_A).putString(ConfigFields.KEY_A, decodeString(276, 27, '\0').intern())
                    .withFailure(new Failure(type = Failure.Type.MESSAGING_FAILURE, ps)).initialize().flush();
            flow.prepare(new Failure(type, ps));
            branchCounter = (pathCounter + 81) % 128;
        }
        int i = -2 - ~(branchCounter + 34);
        pathCounter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Replaces the cached provider and returns its argument, which lets FlowHelper.release store a
     * value and read it back.
     */
    public static MessagingInterface setInterface(MessagingInterface messagingInterface) {
        int i = pathCounter;
        int i1 = ((i | 0xf) << 1) - (i ^ 0xf);
        branchCounter = i1 % 128;
        int i2 = i1 % 2;
        // The assignment happens before the parity test, so the new provider is cached even on the
        // path that then throws.
        instance = messagingInterface;
        if (i2 != 0) {
            throw null;
        }
        return messagingInterface;
    }

    /**
     * Returns the cached provider, which is the placeholder until a real one is stored, after
     * updating both counters.
     */
    public static MessagingInterface getInstance() {
        int i = pathCounter + 5;
        int i1 = i % 128;
        branchCounter = i1;
        if (i % 2 != 0) {
            throw null;
        }
        MessagingInterface messagingInterface = instance;
        i1 += 58;
        pathCounter = (-2 - ~i1) % 128;
        return messagingInterface;
    }

    /**
     * Public entry to loadInterface for callers outside this class such as the FlowHelper
     * callback; the result is not cached here.
     */
    public static MessagingInterface resolveInterface(ProviderType pr) throws InvalidParameterException {
        int step = branchCounter;
        pathCounter = ((step & ~0x17 | ~step & 0x17) + ((step & 0x17) << 1)) % 128;
        MessagingInterface messagingInterface = loadInterface(pr);
        int i = pathCounter;
        branchCounter = (((i | 5) << 1) - (i ^ 5)) % 128;
        return messagingInterface;
    }

    /**
     * Stores pr.getValue() as an int in the app's preferences under a decoded key.
     */
    private static void saveMode(Context context, ProviderType pr) {
        int i = pathCounter;
        int i1 = (i & 9) + (i | 9);
        branchCounter = i1 % 128;
        SharedPreferences.Editor edit;
        int offset;
        int length;
        // The key's decode arguments depend on the counter's parity; only the even branch uses
        // offset 209 and length 17, the same key readMode reads.
        if (i1 % 2 != 0) {
            edit = AppContextHolder.getPreferences(context).edit();
            offset = 23614;
            length = 76;
        } else {
            edit = AppContextHolder.getPreferences(context).edit();
            offset = 209;
            length = 17;
        }
        // The key is interned before use; apply() queues the disk write without reporting failure.
        edit.putInt(decodeString(offset, length, '\0').intern(), pr.getValue());
        edit.apply();
    }

    /**
     * Reads the saved provider type for prepare; when nothing is saved, the default value of
     * TYPE_C is passed to ProviderType.fromValue.
     */
    private static ProviderType readMode(Context context) {
        int i = pathCounter;
        int i1 = i & 0x2b;
        int i2 = i | 0x2b;
        branchCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        // Uses the same decoded key as saveMode's even branch and maps the stored int back through
        // ProviderType.fromValue.
        ProviderType pr = ProviderType.fromValue(AppContextHolder.getPreferences(context).getInt(decodeString(209, 17, '\0').intern(), ProviderType.TYPE_C.getValue()));
        int step = branchCounter;
        int i3 = step & 0xb;
        int i4 = (step ^ 0xb | i3) << 1;
        int i5 = -((step | 0xb) & ~i3);
        pathCounter = ((i4 & i5) + (i5 | i4)) % 128;
        return pr;
    }

    // Decodes an embedded string from the key table.
    private static String decodeString(int offset, int length, char factor) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.MessagingProvider."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.MessagingProvider." + offset);
        // A set property returns at once, before any counter is changed or the key table is read.
        if (setting != null) {
            return setting;
        }
        pathCounter = (branchCounter + 37) % 128;
        // Builds one char per requested position from keyChars, mixing in the index, keyFactor and
        // the factor argument.
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            int i3 = pathCounter + 5;
            branchCounter = i3 % 128;
            if (i3 % 2 != 0) {
                chars[i] = (char) (int) ((keyChars[offset * i] ^ (i ^ keyFactor)) * factor);
                i += 124;
                continue;
            }
            // The multiplication binds before the XORs, so this is table char ^ (i * keyFactor) ^
            // factor in long arithmetic, and the casts keep only the low 16 bits as the char.
            chars[i] = (char) (int) (keyChars[offset + i] ^ i * keyFactor ^ factor);
            i++;
        }
        return new String(chars);
    }
}
