/*
 * Handles card events. handleCardCommand forwards a payload to the event bus named after its user
 * id. startCardSession asks the scheme service to fetch a key and reports the reply or the failure
 * through the event bus and Analytics. onCardEvent inspects the token's action and cause and then
 * logs an error, starts a reperso run through the wallet provider, or loads the card. decode
 * rebuilds stored strings from byteTable or shortTable. Each class here, including the anonymous
 * ones, keeps its own static counters, which are shared by all instances and rewritten as the
 * methods run.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import app.payment3.Analytics.RequestBuilder;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;

import flow.FlowMath;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Logged
public class CardEventHandler3 {
    // Control-flow state shared by all members
    private static int flowState;
    private static int flowIndex = 1;
    // Tables and offsets used to rebuild encoded strings
    private static int lengthBias = 35;
    private static short[] shortTable;
    private static byte[] byteTable = {};
    /**
     * Added to or reduced against the index in decode to locate table entries; -86325931 +
     * 86325931 gives position 0.
     */
    private static int tableOffset = 86325931;
    /**
     * Added to the first code passed to decode to form the first char of the result.
     */
    private static int charOffset = -93660026;

    // Rebuilds a string stored in the byte or short table
    private static String decode(int index, int length, short step, int first, byte mask) {
        StringBuilder builder = new StringBuilder();
        int bias = lengthBias;
        // In the call from onCardEvent, length -36 plus lengthBias 35 gives -1, which selects the
        // table branch below.
        int count = length + bias;
        int extra = 0;
        int position = 1;
        int fromTable;
        if (count == -1) {
            flowState = (flowIndex + 85) % 128;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int state = flowIndex;
            int next = state + 109;
            flowState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            byte[] bytes = byteTable;
            if (bytes != null) {
                state += 31;
                flowState = state % 128;
                // The length stored in the table replaces count; when it is zero or less, the
                // result is an empty string.
                count = (byte) (state % 2 != 0 ? bytes[index % tableOffset] >>> bias : bytes[tableOffset + index] + bias);
            } else {
                // Used only when byteTable is null, in which case shortTable must be set.
                count = (short) (shortTable[tableOffset + index] + bias);
            }
        }
        if (count > 0) {
            int state = flowIndex + 97;
            flowState = state % 128;
            int start;
            if (state % 2 != 0) {
                start = (index % count >>> 3) % tableOffset;
                if (fromTable != 0) {
                    extra = 1;
                }
            } else {
                // The starting cursor lies near the end of the stored run, because the loop moves
                // the cursor down by one on each step.
                start = index + count - 2 + tableOffset;
                if (fromTable != 0) {
                    extra = 1;
                }
            }
            int cursor = start + extra;
            // The first char comes straight from the argument shifted by charOffset, with no table
            // read.
            char c = (char) (first + charOffset);
            builder.append(c);
            for (; position < count; position++) {
                byte[] bytes = byteTable;
                int previous;
                short delta;
                if (bytes != null) {
                    previous = cursor - 1;
                    delta = (byte) (bytes[cursor] + step);
                } else {
                    short[] shorts = shortTable;
                    previous = cursor - 1;
                    delta = (short) (shorts[cursor] + step);
                }
                // The step is added to the table value, the mask is XORed in, and the result is
                // added to the previous char, so one wrong entry alters every char after it.
                c += delta ^ mask;
                cursor = previous;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Wraps the analytics request builder in an ActivationEventHandler, so reperso callbacks
     * report through the same builder that started the request.
     */
    private BaseEventHandler getCardEventHandler(RequestBuilder requestBuilder) {
        ActivationEventHandler handler = new ActivationEventHandler(requestBuilder);
        int state = flowState;
        // (state & 0x2d) + (state | 0x2d) equals state + 45.
        flowIndex = ((state & 0x2d) + (state | 0x2d)) % 128;
        return handler;
    }

    @Hint(level = 1,codes = {8,11})
    public void handleCardCommand(StringHolder payload) {
        int state = flowState + 123;
        flowIndex = state % 128;
        if (state % 2 == 0) {
            String userId = (String) payload.getAttributes().get(ConfigFields.ID);
            payload.setValue(userId);
            EventBus.getByName(userId).post(payload);
            throw null;
        }
        String userId = (String) payload.getAttributes().get(ConfigFields.ID);
        payload.setValue(userId);
        EventBus.getByName(userId).post(payload);
    }

    @Hint(level = 1,codes = {8,11})
    public void startCardSession(ResultKey key) {
        ServiceLocator.getSchemeService().fetch(key.getKey(), new JsonRequestSender() {
            private static int innerIndex = 1;
            private static long cipherKey = -5818565199860818960L;
            private static int innerState;

            // Rebuilds an encoded string with the key stream
            private static String unscramble(String s) {
                Object source = s;
                if (s != null) {
                    innerState = (innerIndex + 7) % 128;
                    source = s.toCharArray();
                }
                char[] chars = (char[]) source;
                char[] expanded = KeyStream.apply(cipherKey, chars);
                int i = 4;
                while (i < expanded.length) {
                    int next = innerIndex + 65;
                    innerState = next % 128;
                    if (next % 2 != 0) {
                        expanded[i] = (char) (int) (expanded[i] | expanded[i >> 3] | i >> 4 ^ cipherKey);
                        i += 105;
                        continue;
                    }
                    expanded[i] = (char) (int) (expanded[i] ^ expanded[i % 4] ^ (i - 4) * cipherKey);
                    i++;
                }
                return new String(expanded, 4, expanded.length - 4);
            }

            @Override
            public void postRequest(Failure failure) {
                EventBus.getOrCreateInstance()
                        .post(new ErrorEvent2(CardModel.SESSION, failure));
                Analytics.create(EventCategory.CARD_SESSION, Channel.PRIMARY)
                        .putValue(ConfigFields.STATE, key.getOutcome().getState())
                        .withFailure(failure).dispatch();
                int index = innerIndex;
                // (index ^ 0x2b) + ((index & 0x2b) << 1) equals index + 43.
                int next = (index ^ 0x2b) + ((index & 0x2b) << 1);
                innerState = next % 128;
                if (next % 2 != 0) {
                    int fault = 87 / 0;
                }
            }

            @Override
            public void postJson(JSONObject jsonObject) {
                int entry = innerIndex;
                innerState = ((entry & ~0xd | ~entry & 0xd) + ((entry & 0xd) << 1)) % 128;
                Analytics.create(EventCategory.CARD_SESSION, Channel.PRIMARY)
                        .putValue(ConfigFields.STATE, key.getOutcome().getState())
                        .withDeviceInfo().dispatch();
                try {
                    final Failure failure = ServiceLocator.getWalletProvider().parseFailure(jsonObject);
                    // getString throws a JSONException when the field is missing or null; that
                    // exception is handled by the catch block below.
                    final String userId = jsonObject.getString(unscramble("").intern());
                    if (failure == null) {
                        // When no failure is parsed, the user id is sent in an ActionMessage whose
                        // dispatcher reports any later failure together with that id.
                        EventBus.getOrCreateInstance().post(new ActionMessage(
                            userId,
                            Account.DEFAULT,
                            new AbstractDispatcher() {
                                private static int dispatchState;
                                private static int dispatchIndex = 1;

                                @RuntimeMethodTag
                                @Override
                                public void dispatch(Failure failure) {
                                    // Registers the user id before posting, so the event carries
                                    // it as an extra argument.
                                    EventBus.registerExtra(userId);
                                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SESSION, failure, new Object[]{userId}));
                                    dispatchState = (dispatchIndex + 119) % 128;
                                }

                                @RuntimeMethodMarker
                                @Override
                                public void flush() {
                                    // Only updates the dispatcher's counters; nothing is sent.
                                    int state = dispatchState;
                                    int low = state & 0x65;
                                    int high = (state | 0x65) & ~low;
                                    int carry = low << 1;
                                    dispatchIndex = (((high | carry) << 1) - (high ^ carry)) % 128;
                                }
                            }
                        ));
                        int state = innerIndex;
                        int low = state & 7;
                        int mixed = -(-(state ^ 7 | low));
                        innerState = ((low & mixed) + (mixed | low)) % 128;
                    } else {
                        // The id is registered before the failure is posted on the shared bus, and
                        // the failure is also sent to analytics.
                        EventBus.registerExtra(userId);
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SESSION, failure));
                        Analytics.create(EventCategory.CARD_SESSION, Channel.PRIMARY)
                            .putValue(ConfigFields.STATE, key.getOutcome().getState())
                            .withFailure(failure).dispatch();
                        innerState = (innerIndex + 1) % 128;
                    }
                    int step = innerState;
                    // (step ^ 0x77) + ((step & 0x77) << 1) equals step + 119.
                    innerIndex = ((step ^ 0x77) + ((step & 0x77) << 1)) % 128;
                } catch (JSONException e) {
                    // Turns a parse error into a JSON_EXCEPTION failure carrying the exception
                    // message, and reports it in the same two ways as a parsed failure.
                    Failure failure = new Failure(Failure.Type.JSON_EXCEPTION, e.getMessage());
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.SESSION, failure));
                    Analytics.create(EventCategory.CARD_SESSION, Channel.PRIMARY)
                            .putValue(ConfigFields.STATE, key.getOutcome().getState())
                            .withFailure(failure).dispatch();
                }
                int exit = innerState;
                int low = exit & 0x7d;
                int high = (exit | 0x7d) & ~low;
                int carry = low << 1;
                int mixed = ((high | carry) << 1) - (high ^ carry);
                innerIndex = mixed % 128;
                if (mixed % 2 == 0) {
                    int fault = 33 / 0;
                }
            }
        });
        int state = flowState + 100;
        flowIndex = (~state + (state << 1)) % 128;
    }

    @Hint(level = 1,codes = {8})
    public void onCardEvent(AuthToken token) {
        int entry = flowIndex;
        int entryLow = entry & 0x4b;
        int entryHigh = entry | 0x4b;
        // (entryLow ^ entryHigh) equals entry ^ 0x4b, so the sum is entry + 0x4b, which is 75.
        flowState = ((entryLow ^ entryHigh) + ((entryHigh & entryLow) << 1)) % 128;
        Map data = token.getAttributes();
        handled: {
            if (token.getAction().equals(EventCause.ERROR.name())) {
                // The MESSAGE attribute is appended to a decoded prefix; it is also passed to
                // toString below, so a missing message throws a NullPointerException there.
                AppLog.logNotice(decode(-86325931, -36, (short) 0, 93660117, (byte) 0).intern() + token.getAttributes().get(ConfigFields.MESSAGE));
                // The failure is marked GET_CARD_ERROR and the request is sent with execute rather
                // than dispatch.
                Analytics.create(EventCategory.GET_CARD, Channel.PRIMARY)
                        .putValue(ConfigFields.CAUSE, EventCause.ERROR.name())
                        .withFailure(new Failure(Failure.Type.GET_CARD_ERROR, token.getAttributes().get(ConfigFields.MESSAGE).toString()))
                        .execute();
                int state = flowIndex;
                int low = state & 0x4b;
                flowState = (low + (state ^ 0x4b | low)) % 128;
            } else if (!token.getAction().equals(EventCause.REPERSO.name())) {
                fallback: {
                    // With no attribute map, or with no CAUSE entry, control leaves the fallback
                    // block and the card is loaded.
                    if (data != null) {
                        int state = flowState;
                        int sum = (state & 0x15) + (state | 0x15);
                        flowIndex = sum % 128;
                        if (sum % 2 == 0) {
                            Object cause = data.get(ConfigFields.CAUSE);
                            int fault = 66 / 0;
                            if (cause == null) {
                                break fallback;
                            }
                        } else if (data.get(ConfigFields.CAUSE) == null) {
                            break fallback;
                        }
                        int check = flowIndex;
                        flowState = ((check ^ 0x7d) + ((check & 0x7d) << 1)) % 128;
                        // Compares the cause object with the REPERSO name, so a cause of another
                        // type never matches.
                        if (data.get(ConfigFields.CAUSE).equals(EventCause.REPERSO.name())) {
                            int step = flowIndex;
                            int diff = step ^ 0x17;
                            int carry = (step & 0x17) << 1;
                            flowState = ((diff & carry) + (carry | diff)) % 128;
                            final String userId = (String) token.getAttributes().get(ConfigFields.ID);
                            final RequestBuilder requestBuilder = Analytics.create(EventCategory.REPERSO, Channel.SECONDARY)
                                    .withPayload(token.getPayload())
                                    .withUserId(userId)
                                    .putValue(ConfigFields.SOURCE, EventCause.SDK.name())
                                    .initialize();
                            // The handler wraps the same builder whose headers are passed to
                            // startReperso, so the start request and its callback share one
                            // builder.
                            BaseEventHandler callback = getCardEventHandler(requestBuilder);
                            ServiceLocator.getWalletProvider().startReperso(
                                    userId,
                                    token.getChannel(),
                                    callback,
                                    requestBuilder.getHeaders()
                            );
                            int after = flowState;
                            int afterLow = after & 0x73;
                            flowIndex = FlowMath.combine(afterLow, ~(after ^ 0x73 | afterLow), 1, 128);
                            // Skips the loadCard call below, because reperso has already been
                            // started.
                            break handled;
                        }
                    }
                }
                final String userId = (String) token.getAttributes().get(ConfigFields.ID);
                // Reached for every non-ERROR action that is not REPERSO and has no REPERSO cause;
                // it passes null as the third argument.
                ServiceLocator.getWalletProvider().loadCard(
                        userId,
                        token.getChannel(),
                        null
                );
                int state = flowState;
                int low = state & 0x35;
                int high = (state | 0x35) & ~low;
                int carry = -(-(low << 1));
                flowIndex = (((high | carry) << 1) - (high ^ carry)) % 128;
            } else {
                int state = flowState;
                // The REPERSO action itself takes this branch, and the source is recorded as
                // BACKEND rather than SDK.
                flowIndex = FlowMath.combine((state | 0x50) << 1, state ^ 0x50, 1, 128);
                final String userId = (String) token.getAttributes().get(ConfigFields.ID);
                final RequestBuilder requestBuilder = Analytics.create(EventCategory.REPERSO, Channel.SECONDARY)
                        .withPayload(token.getPayload())
                        .withUserId(userId)
                        .putValue(ConfigFields.SOURCE, EventCause.BACKEND.name())
                        .initialize();
                BaseEventHandler callback = getCardEventHandler(requestBuilder);
                ServiceLocator.getWalletProvider().startReperso(
                        userId,
                        token.getChannel(),
                        callback,
                        requestBuilder.getHeaders()
                );
                int after = flowIndex;
                int sum = (after & 2) + (after | 2);
                flowState = (~sum + (sum << 1)) % 128;
            }
        }
        // Every branch meets here, so this last counter update runs after each handled event.
        int exit = flowState;
        int exitMixed = ((exit ^ 0xd | exit & 0xd) << 1) - (~exit & 0xd | exit & ~0xd);
        flowIndex = exitMixed % 128;
        if (exitMixed % 2 == 0) {
            throw null;
        }
    }
}
