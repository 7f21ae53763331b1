package analytics;

import app.payment3.Payload;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import app.payment3.ActivationFlag;
import app.payment3.Base64Codec;
import app.payment3.DeviceInfoProvider;
import app.payment3.Arith;
import app.payment3.HeaderInterceptor;
import app.payment3.ServiceLocator;
import app.payment3.TracingManager;
import app.payment3.TracingSpanBuilder;
import a.ValueUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {
    private static final String EMPTY = "";
    private static int parity = 1;
    private static final String BLANK = "";
    private static int counter;

    public static RequestBuilder create(EventCategory category, Channel channel) {
        RequestBuilder requestBuilder = new RequestBuilder(category, channel);
        parity = (counter + 105) % 128;
        return requestBuilder;
    }

    public static class RequestBuilder {
        // Control-flow counters mixed on every call.
        private static int counter;
        private static int parity = 1;
        // Source characters for decodeString.
        private static char[] charTable = {};
        private String tag;
        private Map<String, String> headers;
        private String userId;
        private TracingSpanBuilder builder;

        public RequestBuilder() {}

        private RequestBuilder(EventCategory category, Channel channel) {
            builder = TracingManager.newRecord();
            builder.putObject(ConfigFields.ALGORITHM, category);
            builder.putInt(ConfigFields.CIPHER_MODE, channel.ordinal());
            withDeviceInfo();
        }

        public static TracingSpanBuilder getBuilder(RequestBuilder requestBuilder) {
            int state = parity;
            int common = state & 0x57;
            int diff = ~common & (state | 0x57);
            int carry = -(-(common << 1));
            counter = ((diff & carry) + (carry | diff)) % 128;
            TracingSpanBuilder record = requestBuilder.builder;
            int shifted = (state | 0x25) << 1;
            int negated = -(state ^ 0x25);
            counter = ((shifted & negated) + (negated | shifted)) % 128;
            return record;
        }

        private void populateRequest() {
            try {
                int state = counter;
                int common = state & 0x67;
                parity = (common + (state ^ 0x67 | common)) % 128;
                String deviceId = ServiceLocator.getDeviceInfoProvider().getAndroidId();
                Object[] values = new Object[1];
                String token = ServiceLocator.getSecurePreferences().getString();
                values[0] = token;
                if (!ValueUtils.containsNull(values)) {
                    int current = counter;
                    int sum = (current & 0x15) + (current | 0x15);
                    parity = sum % 128;
                    if (sum % 2 == 0) {
                        int unused = 83 / 0;
                    }
                    parity = (((current ^ 0x13 | current & 0x13) << 1) - (~current & 0x13 | current & ~0x13)) % 128;
                } else {
                    token = null;
                }
                if (ValueUtils.containsNull(token)) {
                    int current = parity;
                    int low = current & 0x6f;
                    counter = (((current | 0x6f) & ~low) + (low << 1)) % 128;
                    token = ServiceLocator.getSecurePreferences().getOrCreateValue();
                    int after = counter;
                    int lowBits = after & 0x75;
                    int diff = (after | 0x75) & ~lowBits;
                    int doubled = lowBits << 1;
                    parity = ((diff ^ doubled) + ((diff & doubled) << 1)) % 128;
                }
                String decodedName;
                NoSuchAlgorithmException e;
                try {
                    if (false) {
                        throw (NoSuchAlgorithmException) null;
                    }
                    decodedName = decodeString(new int[]{}, true, "").intern();
                } catch (NoSuchAlgorithmException caught) {
                    e = caught;
                    return;
                }
                int current = counter;
                int low = current & 0x19;
                int diff = (current | 0x19) & ~low;
                int carry = -(-(low << 1));
                parity = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
                Object instance;
                try {
                    Object[] args = {decodedName};
                    instance = Class.forName(decodeString(new int[]{}, false,
                            "")
                            .intern())
                            .getMethod(decodeString(new int[]{}, false,
                            "").intern(), String.class)
                            .invoke(null, args);
                } catch (Throwable caught) {
                    try {
                        Throwable cause = caught.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw caught;
                    } catch (NoSuchAlgorithmException nested) {
                        e = nested;
                        return;
                    }
                }
                int afterLookup = counter;
                int lowBits = afterLookup & 0x49;
                int merged = -(-(afterLookup ^ 0x49 | lowBits));
                parity = (((lowBits | merged) << 1) - (merged ^ lowBits)) % 128;
                byte[] bytes = deviceId.getBytes();
                int beforeDigest = parity;
                int mixed = beforeDigest & ~0x61 | ~beforeDigest & 0x61;
                int doubled = (beforeDigest & 0x61) << 1;
                counter = ((mixed ^ doubled) + ((doubled & mixed) << 1)) % 128;
                byte[] key;
                try {
                    Object[] args = {bytes};
                    key = (byte[]) Class.forName(decodeString(new int[]{}, false,
                            "")
                            .intern())
                            .getMethod(decodeString(new int[]{}, false, "").intern(), byte[].class)
                            .invoke(instance, args);
                } catch (Throwable caught) {
                    Throwable cause = caught.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw caught;
                }
                builder.putString(ConfigFields.KEY_A,
                        decodeString(new int[]{}, true,
                        "")
                        .intern());
                builder.putString(ConfigFields.ENCODED_DATA, Base64Codec.encodeBytes(key));
                builder.putString(ConfigFields.SESSION_TOKEN, token);
                builder.putString(ConfigFields.KEY_B,
                        decodeString(new int[]{}, true,
                        "").intern());
                builder.putString(ConfigFields.APP_VERSION, DeviceInfoProvider.getInstance().getVersionName());
                builder.putString(ConfigFields.DEVICE_DETAILS, DeviceInfoProvider.getInstance().getDeviceDetails().toString());
                int next = counter + 17;
                parity = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        public static void populate(RequestBuilder requestBuilder) {
            int state = parity;
            int diff = state & ~0x57 | ~state & 0x57;
            int carry = -(-((state & 0x57) << 1));
            counter = (((diff | carry) << 1) - (carry ^ diff)) % 128;
            requestBuilder.populateRequest();
            int current = counter;
            int low = current & 0x37;
            int next = low - ~(current ^ 0x37 | low) - 1;
            parity = next % 128;
            if (next % 2 == 0) {
                int unused = 75 / 0;
            }
        }

        // Decodes a string from charTable using the given offsets and bit flags.
        private static String decodeString(int[] params, boolean reverse, String bitsSource) {
            try {
                Object source = bitsSource;
                if (bitsSource != null) {
                    source = bitsSource.getBytes("");
                    counter = (parity + 49) % 128;
                }
                byte[] bits = (byte[]) source;
                int index = 0;
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] result = new char[length];
                System.arraycopy(table, offset, result, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    char previous = '\0';
                    for (int pos = 0; pos < length; pos++) {
                        int step = (parity + 107) % 128;
                        counter = step;
                        if (bits[pos] == 1) {
                            step += 39;
                            parity = step % 128;
                            decoded[pos] = (char) ((result[pos] << 1) + 1 - previous);
                        } else {
                            decoded[pos] = (char) ((result[pos] << 1) - previous);
                        }
                        previous = decoded[pos];
                    }
                    result = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, result, split, rotation);
                    System.arraycopy(copy, rotation, result, 0, split);
                }
                if (reverse) {
                    counter = (parity + 87) % 128;
                    char[] reversed = new char[length];
                    int pos = 0;
                    while (pos < length) {
                        int step = counter + 95;
                        parity = step % 128;
                        if (step % 2 == 0) {
                            reversed[pos] = result[length / pos];
                            pos += 54;
                            continue;
                        }
                        reversed[pos] = result[length - pos - 1];
                        pos++;
                    }
                    result = reversed;
                }
                if (shift > 0) {
                    while (index < length) {
                        int step = parity + 71;
                        counter = step % 128;
                        if (step % 2 != 0) {
                            result[index] /= params[5];
                            index += 37;
                            continue;
                        }
                        result[index] -= params[2];
                        index++;
                    }
                }
                return new String(result);
            } catch (Throwable error) {
                throw rethrow(error);
            }
        }

        private void submit() {
            int state = parity;
            int common = state & 0x5d;
            int merged = -(-(state ^ 0x5d | common));
            int sum = (common ^ merged) + ((merged & common) << 1);
            counter = sum % 128;
            done: {
                applyHeaders: {
                    if (sum % 2 != 0) {
                        Object[] values = new Object[0];
                        values[1] = headers;
                        if (!ValueUtils.containsNull(values)) {
                            break applyHeaders;
                        }
                    } else if (!ValueUtils.containsNull(headers)) {
                        break applyHeaders;
                    }
                    if (!ValueUtils.containsNull(tag)) {
                        int current = parity;
                        int low = current & 0x73;
                        int next = low - ~-(-(current ^ 0x73 | low)) - 1;
                        counter = next % 128;
                        if (next % 2 != 0) {
                            builder.setTracingId(tag);
                            throw null;
                        }
                        builder.setTracingId(tag);
                        int after = counter;
                        parity = ((after ^ 0x25) + ((after & 0x25) << 1)) % 128;
                    }
                    break done;
                }
                int current = counter;
                parity = Arith.Ops.sumMod(current ^ 8, (current & 8) << 1, 1, 128);
                builder.setContext(headers);
                int after = parity;
                int low = after & 0x1f;
                int high = after ^ 0x1f | low;
                counter = (((low | high) << 1) - (high ^ low)) % 128;
            }
            int current = parity;
            int low = current & 0x2f;
            int shifted = (current ^ 0x2f | low) << 1;
            int negated = -((current | 0x2f) & ~low);
            int next = (shifted ^ negated) + ((negated & shifted) << 1);
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
        }

        public static void finish(RequestBuilder requestBuilder) {
            int state = parity;
            int common = state & 0x11;
            int merged = -(-(state ^ 0x11 | common));
            int sum = (common & merged) + (merged | common);
            counter = sum % 128;
            int flag = sum % 2;
            requestBuilder.submit();
            if (flag != 0) {
                throw null;
            }
            int current = parity;
            int next = (current & ~0x63 | ~current & 0x63) + ((current & 0x63) << 1);
            counter = next % 128;
            if (next % 2 != 0) {
                int unused = 19 / 0;
            }
        }

        public RequestBuilder withDefault() {
            int state = parity;
            counter = (-2 - ~(((state | 0xe) << 1) - (state ^ 0xe))) % 128;
            RequestBuilder result = withMappedValue("");
            int current = parity;
            counter = ((current & ~0xf | ~current & 0xf) + ((current & 0xf) << 1)) % 128;
            return result;
        }

        public void flush() {
            int state = counter;
            int sum = (state ^ 0x39) + ((state & 0x39) << 1);
            parity = sum % 128;
            int flag = sum % 2;
            builder.finish();
            if (flag == 0) {
                int unused = 52 / 0;
            }
        }

        public RequestBuilder ensureBuilt() {
            int state = parity;
            int common = state & 0x51;
            int sum = common + (state ^ 0x51 | common);
            counter = sum % 128;
            if (sum % 2 != 0) {
                builder.forceStore();
                throw null;
            }
            builder.forceStore();
            return this;
        }

        public void execute() {
            int state = parity;
            counter = ((state & ~0x5d | ~state & 0x5d) + ((state & 0x5d) << 1)) % 128;
            populateRequest();
            submit();
            builder.start();
            builder.finish();
            int current = counter;
            parity = Arith.Ops.sumMod(current ^ 0x7c, (current & 0x7c) << 1, 1, 128);
        }

        public RequestBuilder withPayload(ActivationFlag activationFlag) {
            counter = (parity + 99) % 128;
            builder.addEnum(activationFlag);
            int state = counter;
            int sum = ((state | 0x65) << 1) - (state ^ 0x65);
            parity = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder withEvent(Failure event) {
            int state = counter;
            parity = Arith.BitOps.diffMod(state & ~0x71 | ~state & 0x71, ~-(-((state & 0x71) << 1)), 1, 128);
            String origin = System.getProperty("stringtable.Analytics.origin");
            builder.putString(ConfigFields.ORIGIN, origin != null ? origin : decodeString(new int[]{}, false, "").intern());
            builder.setError(event.type);
            builder.setPayload(event.getJsonFormat().toString());
            int next = counter + 56;
            parity = (~next + (next << 1)) % 128;
            return this;
        }

        public RequestBuilder withTag(String tag) {
            int state = counter;
            int common = state & 0xb;
            int next = (((state | 0xb) & ~common) + (common << 1)) % 128;
            parity = next;
            this.tag = tag;
            int mixed = next ^ 0x53;
            int shifted = (next & 0x53 | mixed) << 1;
            int negated = -mixed;
            int sum = ((shifted | negated) << 1) - (negated ^ shifted);
            counter = sum % 128;
            if (sum % 2 != 0) {
                int unused = 49 / 0;
            }
            return this;
        }

        public RequestBuilder withHeaders(Map<String, String> map) {
            int state = parity;
            int diff = state & ~0x47 | ~state & 0x47;
            int carry = -(-((state & 0x47) << 1));
            int next = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
            counter = next;
            headers = map;
            int sum = (next ^ 0x7a) + ((next & 0x7a) << 1);
            int result = ~sum + (sum << 1);
            parity = result % 128;
            if (result % 2 == 0) {
                throw null;
            }
            return this;
        }

        public void dispatch() {
            HeaderInterceptor.executeAsync(new Runnable() {
                private static int counter;
                private static int parity = 1;

                @Override
                public void run() {
                    int state = counter;
                    int common = state & 0x73;
                    int merged = -(-(state ^ 0x73 | common));
                    parity = ((common & merged) + (merged | common)) % 128;
                    RequestBuilder.populate(RequestBuilder.this);
                    RequestBuilder.finish(RequestBuilder.this);
                    RequestBuilder.getBuilder(RequestBuilder.this).start();
                    RequestBuilder.getBuilder(RequestBuilder.this).finish();
                    int current = counter;
                    int low = current & 0x27;
                    int high = (current | 0x27) & ~low;
                    int carry = -(-(low << 1));
                    parity = (((high | carry) << 1) - (high ^ carry)) % 128;
                }
            });
            int state = counter;
            parity = Arith.BitOps.diffMod((state | 0x3e) << 1, state ^ 0x3e, 1, 128);
        }

        public RequestBuilder putValue(ConfigFields configFields, Object value) {
            int state = parity;
            int common = state & 0x39;
            int sum = common - ~(state ^ 0x39 | common) - 1;
            counter = sum % 128;
            if (sum % 2 != 0) {
                builder.putObject(configFields, value);
                throw null;
            }
            builder.putObject(configFields, value);
            int current = parity;
            int next = (current & 0x30) + (current | 0x30) - 1;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder putString(ConfigFields configFields, String value) {
            int state = counter;
            int common = state & 0x35;
            int sum = ((state | 0x35) & ~common) + (common << 1);
            parity = sum % 128;
            if (sum % 2 == 0) {
                builder.putString(configFields, value);
                throw null;
            }
            builder.putString(configFields, value);
            return this;
        }

        public RequestBuilder putFlag(ConfigFields field, boolean enabled) {
            int state = counter;
            int sum = (state & 0x19) + (state | 0x19);
            parity = sum % 128;
            if (sum % 2 == 0) {
                builder.putBoolean(field, enabled);
                int unused = 94 / 0;
            } else {
                builder.putBoolean(field, enabled);
            }
            return this;
        }

        public RequestBuilder withCardModel(CardInfo card) {
            int state = counter;
            int sum = (state & 0x35) + (state | 0x35);
            parity = sum % 128;
            if (sum % 2 == 0) {
                builder.putString(ConfigFields.CARD_ID, card.getDcId());
                throw null;
            }
            builder.putString(ConfigFields.CARD_ID, card.getDcId());
            return this;
        }

        public RequestBuilder withCardId(String cardId) {
            builder.putString(ConfigFields.CARD_ID, cardId);
            return this;
        }

        public RequestBuilder withCard(String cardId) {
            return withCardId(cardId);
        }

        public RequestBuilder withId(String cardId) {
            return withCardId(cardId);
        }

        /** Records the model that the event concerns. */
        public RequestBuilder withModel(CardModel model) {
            builder.putEnum(ConfigFields.EVENT_TYPE, model);
            return this;
        }

        public RequestBuilder withCard(CardModel model) {
            return withModel(model);
        }

        /** Records the models that the event concerns, in order. */
        public RequestBuilder withModels(CardModel[] models) {
            StringBuilder names = new StringBuilder();
            for (CardModel model : models) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(model.name());
            }
            builder.putString(ConfigFields.EVENT_TYPE, names.toString());
            return this;
        }

        public RequestBuilder withMessage(String message) {
            builder.putString(ConfigFields.MESSAGE, message);
            return this;
        }

        public RequestBuilder withStatus(MpaStatus mpaStatus) {
            return putMpaStatus(mpaStatus);
        }

        /** Sends the event as soon as it is dispatched. */
        public RequestBuilder immediate() {
            return ensureBuilt();
        }

        /** Marks the event as failed with the failure's type, and records its message. */
        public RequestBuilder withFailure(Failure failure) {
            builder.setError(failure.getType());
            builder.putString(ConfigFields.ERROR_MESSAGE, failure.getMessage());
            return this;
        }

        public RequestBuilder withUserId(String value) {
            int state = parity;
            int common = state & 0x65;
            int merged = -(-(state ^ 0x65 | common));
            counter = ((common ^ merged) + ((merged & common) << 1)) % 128;
            userId = value;
            builder.putString(ConfigFields.USER_ID, value);
            int current = parity;
            counter = ((current & 0x33) + (current | 0x33)) % 128;
            return this;
        }

        public Map<String, String> getHeaders() {
            int state = counter;
            int common = state & 0x11;
            int diff = (state | 0x11) & ~common;
            int carry = -(-(common << 1));
            int sum = ((diff | carry) << 1) - (diff ^ carry);
            parity = sum % 128;
            int flag = sum % 2;
            TracingSpanBuilder eventRecord = builder;
            if (flag == 0) {
                eventRecord.getContext();
                throw null;
            }
            Map<String, String> context = eventRecord.getContext();
            int current = counter;
            int low = current & 0x25;
            int shifted = (current ^ 0x25 | low) << 1;
            int negated = -((current | 0x25) & ~low);
            int next = (shifted & negated) + (negated | shifted);
            parity = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return context;
        }

        public RequestBuilder withDeviceInfo() {
            int state = counter;
            int common = state & 0x35;
            int merged = -(-(state | 0x35));
            parity = (((common | merged) << 1) - (merged ^ common)) % 128;
            // The origin is a hidden string of the build: the setting "stringtable.Analytics.origin"
            // when this machine gives one, else the hidden decoding as before.
            String origin = System.getProperty("stringtable.Analytics.origin");
            builder.putString(ConfigFields.ORIGIN, origin != null ? origin : decodeString(new int[]{}, false, "").intern());
            int current = counter;
            parity = (-2 - ~((current ^ 0x7a) + ((current & 0x7a) << 1))) % 128;
            return this;
        }

        public RequestBuilder withSessionId(String value) {
            int state = counter;
            int sum = (state & 0x44) + (state | 0x44) - 1;
            parity = sum % 128;
            if (sum % 2 == 0) {
                builder.putString(ConfigFields.SESSION_ID, value);
                throw null;
            }
            builder.putString(ConfigFields.SESSION_ID, value);
            return this;
        }

        public RequestBuilder withJson(JSONObject json) {
            int state = counter;
            int shifted = (state | 0x2f) << 1;
            int negated = -(~state & 0x2f | state & ~0x2f);
            parity = ((shifted & negated) + (negated | shifted)) % 128;
            builder.setPayload(json.toString());
            int current = parity;
            int low = current & 0x65;
            int next = ((current | 0x65) & ~low) - ~-(-(low << 1)) - 1;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder putCardStatus(CardStatus cardStatus) {
            int state = counter;
            int common = state & 0x2f;
            int diff = (state | 0x2f) & ~common;
            int carry = -(-(common << 1));
            parity = (((diff | carry) << 1) - (diff ^ carry)) % 128;
            builder.putString(ConfigFields.STATUS_LABEL,
                    String.format(decodeString(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001").intern(),
                    cardStatus.name(), Integer.valueOf(cardStatus.getValue())));
            int next = -2 - ~(counter + 48);
            parity = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder putMpaStatus(MpaStatus mpaStatus) {
            int state = counter;
            int common = state & 0x73;
            int shifted = (state ^ 0x73 | common) << 1;
            int negated = -((state | 0x73) & ~common);
            int sum = (shifted & negated) + (negated | shifted);
            parity = sum % 128;
            TracingSpanBuilder eventRecord;
            ConfigFields field;
            String value;
            if (sum % 2 == 0) {
                eventRecord = builder;
                field = ConfigFields.STATUS_DESCRIPTION;
                String format = decodeString(new int[]{}, false, "\u0001\u0001\u0001\u0001\u0001").intern();
                Object[] args = new Object[5];
                args[1] = mpaStatus.name();
                args[0] = mpaStatus.getValue();
                value = String.format(format, args);
            } else {
                eventRecord = builder;
                field = ConfigFields.STATUS_DESCRIPTION;
                value = String.format(decodeString(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001").intern(),
                        mpaStatus.name(), Integer.valueOf(mpaStatus.getValue()));
            }
            eventRecord.putString(field, value);
            return this;
        }

        public RequestBuilder withMappedValue(String value) {
            int state = parity;
            int common = state & 0x65;
            int shifted = (state ^ 0x65 | common) << 1;
            int negated = -((state | 0x65) & ~common);
            int sum = (shifted ^ negated) + ((negated & shifted) << 1);
            counter = sum % 128;
            if (sum % 2 != 0) {
                headers = ServiceLocator.getConfigLoader().loadMap(value);
                throw null;
            }
            headers = ServiceLocator.getConfigLoader().loadMap(value);
            return this;
        }

        public RequestBuilder addAll(CardInfo[] cards) {
            int step = parity + 107;
            counter = step % 128;
            int length;
            int index;
            if (step % 2 != 0) {
                length = cards.length;
                index = 1;
            } else {
                length = cards.length;
                index = 0;
            }
            while (index < length) {
                int state = counter;
                int common = state & 0x5d;
                parity = Arith.BitOps.diffMod((state ^ 0x5d | common) << 1, ~-((state | 0x5d) & ~common), 1, 128);
                withCardModel(cards[index]);
                int flipped = index ^ 1;
                int shifted = (index & 1 | flipped) << 1;
                int negated = -flipped;
                index = ((shifted | negated) << 1) - (shifted ^ negated);
                int current = counter;
                int low = current & 0x13;
                int merged = -(-(current ^ 0x13 | low));
                parity = ((low ^ merged) + ((merged & low) << 1)) % 128;
            }
            int state = counter;
            int low = state & 0x6f;
            int high = state ^ 0x6f | low;
            parity = (((low | high) << 1) - (high ^ low)) % 128;
            return this;
        }

        public void scheduleUpdate() {
            HeaderInterceptor.executeAsync(new Runnable() {
                private static int parity = 1;
                private static int counter;

                @Override
                public void run() {
                    int state = parity;
                    counter = ((state & 0x49) + (state | 0x49)) % 128;
                    RequestBuilder.getBuilder(RequestBuilder.this).finish();
                    int current = parity;
                    int merged = current | 0x65;
                    int next = (merged << 1) - (~(current & 0x65) & merged);
                    counter = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                }
            });
            int state = parity;
            int shifted = (state ^ 0x2b | state & 0x2b) << 1;
            int negated = -(~state & 0x2b | state & ~0x2b);
            counter = (((shifted | negated) << 1) - (negated ^ shifted)) % 128;
        }

        public RequestBuilder finalizeRequest() {
            int state = parity;
            int common = state & 0x27;
            counter = (common + (state ^ 0x27 | common)) % 128;
            builder.setFirstSpan();
            int current = counter;
            parity = ((current ^ 0x39) + ((current & 0x39) << 1)) % 128;
            return this;
        }

        public RequestBuilder putBytes(ConfigFields configFields, byte[] bytes) {
            int state = counter;
            int common = state & 0x41;
            parity = ((~common & (state | 0x41)) + (common << 1)) % 128;
            TracingSpanBuilder eventRecord = builder;
            if (bytes != null) {
                int low = state & 0x65;
                int merged = state ^ 0x65 | low;
                int sum = (low ^ merged) + ((merged & low) << 1);
                parity = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
            } else {
                bytes = new byte[0];
                parity = ((state ^ 0x7b) + ((state & 0x7b) << 1)) % 128;
            }
            eventRecord.putBytes(configFields, bytes);
            int next = parity + 3;
            counter = next % 128;
            if (next % 2 != 0) {
                int unused = 3 / 0;
            }
            return this;
        }

        public RequestBuilder withBody(Payload payload) {
            int state = parity;
            int common = state & 0x59;
            int shifted = (state ^ 0x59 | common) << 1;
            int negated = -((state | 0x59) & ~common);
            int sum = (shifted & negated) + (negated | shifted);
            counter = sum % 128;
            if (sum % 2 != 0) {
                builder.addEnum(payload);
                throw null;
            }
            builder.addEnum(payload);
            return this;
        }

        public RequestBuilder putCardStatusDescription(CardStatus cardStatus) {
            counter = (parity + 111) % 128;
            builder.putString(ConfigFields.STATUS_DESCRIPTION,
                    String.format(decodeString(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001").intern(),
                    cardStatus.name(), Integer.valueOf(cardStatus.getValue())));
            int state = counter;
            int common = state & 0x71;
            parity = (((state | 0x71) & ~common) + (common << 1)) % 128;
            return this;
        }

        public RequestBuilder putMpaStatusLabel(MpaStatus mpaStatus) {
            int state = parity;
            int shifted = (state | 0x61) << 1;
            int negated = -(~state & 0x61 | state & ~0x61);
            counter = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
            builder.putString(ConfigFields.STATUS_LABEL,
                    String.format(decodeString(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001").intern(),
                    mpaStatus.name(), Integer.valueOf(mpaStatus.getValue())));
            int current = counter;
            int low = current & 0x73;
            int merged = current ^ 0x73 | low;
            int next = (low ^ merged) + ((merged & low) << 1);
            parity = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder withCredential(String value) {
            int state = parity;
            int sum = ((state | 5) << 1) - (~state & 5 | state & ~5);
            counter = sum % 128;
            if (sum % 2 != 0) {
                tag = ServiceLocator.getConfigLoader().getValue(value);
                int unused = 4 / 0;
            } else {
                tag = ServiceLocator.getConfigLoader().getValue(value);
            }
            int current = parity;
            int low = current & 0x21;
            int next = low - ~(current ^ 0x21 | low) - 1;
            counter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return this;
        }

        public RequestBuilder initialize() {
            int state = counter;
            int diff = state & ~0x7d | ~state & 0x7d;
            int carry = -(-((state & 0x7d) << 1));
            int sum = (diff & carry) + (carry | diff);
            parity = sum % 128;
            if (sum % 2 == 0) {
                populateRequest();
                submit();
                builder.start();
                int unused = 57 / 0;
            } else {
                populateRequest();
                submit();
                builder.start();
            }
            int current = counter;
            int shifted = (current | 0x13) << 1;
            int negated = -(~current & 0x13 | current & ~0x13);
            parity = ((shifted & negated) + (negated | shifted)) % 128;
            return this;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
