package a;

import app.payment3.ApiMarker;

import app.payment3.HeaderInterceptor;

import app.payment3.EventBus;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment3.ServiceLocator;
import app.payment3.Base64Codec;
import app.payment2.CardScheme;
import app.payment3.CardInfo2;
import app.payment3.BaseSession3;
import app.payment3.DetailedException;
import app.payment3.ItemList;
import app.payment3.ResponseHolder;
import app.payment3.ResultHandler2;
import app.payment3.ResultListener2;
import app.payment3.RuntimeMethodMarker;
import app.payment3.RuntimeMethodTag;
import app.payment3.StreamFailure;
import app.payment3.StringPair2;

@ApiMarker
public class Handler27 {
    private static int lastIndex;
    private static int counter = 1;
    private static char[] encodedChars = {};

    private boolean evaluateRule(String uuid, CvmCode conditionType) throws DetailedException {
        int i = counter;
        int i1 = ((i ^ 0x13 | i & 0x13) << 1) - (~i & 0x13 | i & ~0x13);
        lastIndex = i1 % 128;
        if (i1 % 2 != 0) {
            conditionType.ordinal();
            throw null;
        }
        switch (conditionType) {
            case ALWAYS:
                counter = (lastIndex + 19) % 128;
                return true;
            case EMPTY_CHECK: {
                boolean isEmpty = ServiceLocator.getCardStore().getAttributes(uuid).isEmpty();
                int i2 = counter;
                lastIndex = arith.CounterMath.combine((i2 | 0x65) << 1, ~-(~i2 & 0x65 | i2 & ~0x65), 1, 128);
                return isEmpty;
            }
            case RULE_MATCH: {
                List<StringPair2> attributes = ServiceLocator.getCardStore().getAttributes(uuid);
                CardInfo2 card = ServiceLocator.getCardStore().readCard(uuid);
                BaseSession3 request = EventBus.getByName(uuid).createRequest(new ItemList(card, attributes));
                Boolean[] output = {Boolean.FALSE};
                boolean value = request.valueAs(Boolean.class, output).booleanValue();
                int j = counter;
                int i3 = j ^ 0xd;
                int i4 = ((j & 0xd | i3) << 1) - ~-i3 - 1;
                lastIndex = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return value;
            }
            default: {
                int i2 = counter;
                lastIndex = arith.CounterMath.combine(i2 & ~0x67 | ~i2 & 0x67, ~-(-((i2 & 0x67) << 1)), 1, 128);
                return false;
            }
        }
    }

    // 인코딩된 문자 테이블에서 문자열을 복원한다
    private static String decodeString(int[] params, boolean reverse, String flags) {
        try {
            byte[] flagBytes = flags != null ? flags.getBytes("") : null;
            int index = 0;
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (flagBytes != null) {
                int i5 = counter + 7;
                lastIndex = i5 % 128;
                char[] decoded;
                char previous;
                if (i5 % 2 != 0) {
                    decoded = new char[length];
                    previous = '\u0001';
                } else {
                    decoded = new char[length];
                    previous = '\0';
                }
                for (int i = 0; i < length; i++) {
                    if (flagBytes[i] == 1) {
                        counter = (lastIndex + 87) % 128;
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                counter = (lastIndex + 13) % 128;
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    lastIndex = (counter + 13) % 128;
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (subtract > 0) {
                while (index < length) {
                    int i5 = lastIndex + 39;
                    counter = i5 % 128;
                    if (i5 % 2 == 0) {
                        chars[index] *= params[3];
                        index += 89;
                        continue;
                    }
                    chars[index] -= params[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void invokeFor(Handler27 handler, String str) {
        int i = lastIndex;
        counter = arith.CounterMath.combine((i | 0x78) << 1, i ^ 0x78, 1, 128);
        handler.subscribe(str);
        int i1 = lastIndex + 121;
        counter = i1 % 128;
        if (i1 % 2 == 0) {
            int unused = 72 / 0;
        }
    }

    private void subscribe(String str) {
        try {
            ServiceLocator.getRequestService().sendRequest(ServiceLocator.getSessionProvider().getSessionId(), str, new ResultHandler2() {
                private static int lastIndex;
                private static int counter = 1;

                @Override
                public void handle(JSONObject jSONObject) {
                    int i = counter;
                    int i1 = i & 7;
                    int i2 = i ^ 7 | i1;
                    lastIndex = ((i1 & i2) + (i2 | i1)) % 128;
                    ServiceLocator.getRequestService().update();
                    int i3 = lastIndex;
                    int i4 = i3 & 0x27;
                    int i5 = ((i3 | 0x27) & ~i4) - ~-(-(i4 << 1)) - 1;
                    counter = i5 % 128;
                    if (i5 % 2 == 0) {
                        throw null;
                    }
                }

                @Override
                public void handle(Failure failure) {
                    int i = lastIndex;
                    int i1 = ((i | 0x33) << 1) - (i ^ 0x33);
                    counter = i1 % 128;
                    if (i1 % 2 == 0) {
                        Analytics.create(EventCategory.EVENT, Channel.STANDARD).withFailure(failure).withUserId(str).withPayload(JsonPayload.DEFAULT).dispatch();
                        int unused = 76 / 0;
                    } else {
                        Analytics.create(EventCategory.EVENT, Channel.STANDARD).withFailure(failure).withUserId(str).withPayload(JsonPayload.DEFAULT).dispatch();
                    }
                    counter = (-2 - ~(lastIndex + 26)) % 128;
                }
            });
            int i = counter;
            lastIndex = ((i & ~0x63 | ~i & 0x63) + ((i & 0x63) << 1)) % 128;
        } catch (ClassNameMessage2 e) {
            Analytics.create(EventCategory.EVENT, Channel.STANDARD).withFailure(Failure.UNSECURED_DEVICE).withUserId(str).withPayload(JsonPayload.DEFAULT).dispatch();
        }
        int i = lastIndex;
        int i1 = i | 0x55;
        int i2 = i1 << 1;
        int i3 = -(~(i & 0x55) & i1);
        counter = ((i2 & i3) + (i3 | i2)) % 128;
    }

    @Step(value = 4)
    public void handleFailedEvent(ValueHolder valueHolder) {
        int i = counter;
        int i1 = i & 7;
        lastIndex = arith.CounterMath.combine(i1, ~-(-(i ^ 7 | i1)), 1, 128);
        String type = valueHolder.getType();
        EventCause cause = EventCause.ERROR;
        if (type.equals(cause.name())) {
            String prefix = decodeString(new int[]{}, true,
                    "")
                    .intern();
            Map attributes = valueHolder.getAttributes();
            ConfigFields key = ConfigFields.ALIAS;
            DebugLog.logNotice(prefix + attributes.get(key));
            Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD).putString(ConfigFields.ERROR_TYPE, cause.name());
            Object alias = valueHolder.getAttributes().get(key);
            Objects.requireNonNull(alias);
            builder.withCardDetails(new Failure(Failure.Type.GET_REPLENISHMENT_ERROR, alias.toString())).execute();
            int i2 = lastIndex;
            int i3 = i2 & ~0x5b | ~i2 & 0x5b;
            int i4 = -(-((i2 & 0x5b) << 1));
            counter = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        } else if (!ServiceLocator.getRegistrationStore().isRegistered(valueHolder.getValue())) {
            ServiceLocator.getRegistrationStore().setRegistered(valueHolder.getValue(), true);
            final List<String> list = Base64Codec.toStringList(ServiceLocator.getCardStore().getAttributes(valueHolder.getValue()));
            try {
                ServiceLocator.getHandlerProvider().getHandler(ServiceLocator.getCardStore().readCard(valueHolder.getValue())).process(valueHolder.getKey(), new ResponseSender() {
                    private static int lastIndex;
                    private static int counter = 1;
                    private static long key = 2164610643580258140L;

                    private static String decode(String encoded) {
                        char[] chars = encoded != null ? encoded.toCharArray() : null;
                        char first = chars[0];
                        int length = chars.length;
                        int i = 1;
                        char[] result = new char[length - 1];
                        lastIndex = (counter + 105) % 128;
                        for (; i < chars.length; i++) {
                            result[i - 1] = (char) (chars[i] ^ i * first ^ key);
                        }
                        String decoded = new String(result);
                        counter = (lastIndex + 125) % 128;
                        return decoded;
                    }

                    @Override
                    public void reportError(ResponseHolder responseHolder, String str) {
                        int i = lastIndex;
                        int i1 = i & 0x3b;
                        int i2 = -(-(i ^ 0x3b | i1));
                        counter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                        try {
                            CardInfo2 card = ServiceLocator.getCardStore().readCard(str);
                            if (ServiceLocator.getHandlerProvider().getHandler(card).accept(responseHolder, this)) {
                                int i3 = counter;
                                int i4 = i3 & 0xf;
                                int i5 = (i3 ^ 0xf | i4) << 1;
                                int i6 = -((i3 | 0xf) & ~i4);
                                lastIndex = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
                                Handler27.invokeFor(Handler27.this, str);

                                ServiceLocator.getRegistrationStore().setRegistered(str, false);
                                List<String> stringList = Base64Codec.toStringList(ServiceLocator.getCardStore().getAttributes(str));
                                Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD).withTag(str).withUserId(card.getName()).withSessionId(card.getDescription());

                                int j = (lastIndex + 89) % 128;
                                counter = j;
                                int j1 = j & 0x2f;
                                int j2 = j | 0x2f;
                                lastIndex = (((j1 | j2) << 1) - (j2 ^ j1)) % 128;
                                String str2;
                                try {
                                    str2 = (String) Object.class.getMethod(decode("").intern(), null).invoke(list, null);
                                } catch (Throwable e) {
                                    Throwable reason = e.getCause();
                                    if (reason != null) {
                                        throw sneakyThrow(reason);
                                    }
                                    throw sneakyThrow(e);
                                }
                                Analytics.RequestBuilder withPrimary = builder.putString(ConfigFields.PRIMARY, str2);

                                int k = counter;
                                int k1 = k & 0x6d;
                                int k2 = k ^ 0x6d | k1;
                                lastIndex = ((k1 & k2) + (k2 | k1)) % 128;
                                String str3;
                                try {
                                    str3 = (String) Object.class.getMethod(decode("").intern(), null).invoke(stringList, null);
                                } catch (Throwable e) {
                                    Throwable reason = e.getCause();
                                    if (reason != null) {
                                        throw sneakyThrow(reason);
                                    }
                                    throw sneakyThrow(e);
                                }
                                withPrimary.putString(ConfigFields.SECONDARY, str3).withPayload(JsonPayload.DEFAULT).execute();
                                lastIndex = (counter + 109) % 128;
                            }
                            counter = (lastIndex + 15) % 128;
                        } catch (DetailedException | StreamFailure e) {
                            sendResponse(Failure.MISSING_DB_ELEMENT, str);
                        }
                        int i3 = counter;
                        int i4 = i3 & 0x49;
                        int i5 = ((i3 ^ 0x49 | i4) << 1) - ((i3 | 0x49) & ~i4);
                        lastIndex = i5 % 128;
                        if (i5 % 2 != 0) {
                            int unused = 11 / 0;
                        }
                    }

                    @Override
                    public void sendResponse(Failure failure, String str) {
                        EventBus.registerExtra(str);
                        EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.FAILED, failure, new Object[]{getLabel(), str}));
                        ServiceLocator.getRegistrationStore().setRegistered(str, false);
                        Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD)
                                .withTag(str)
                                .withFailure(failure)
                                .withUserId(str);
                        int i = lastIndex;
                        int i1 = ((i ^ 0x7d) + ((i & 0x7d) << 1)) % 128;
                        counter = i1;
                        int i2 = i1 & 0x73;
                        lastIndex = (i2 + (i1 ^ 0x73 | i2)) % 128;
                        String str2;
                        try {
                            str2 = (String) Object.class.getMethod(decode("").intern(), null).invoke(list, null);
                        } catch (Throwable e) {
                            Throwable reason = e.getCause();
                            if (reason != null) {
                                throw sneakyThrow(reason);
                            }
                            throw sneakyThrow(e);
                        }
                        builder.putString(ConfigFields.PRIMARY, str2)
                                .withPayload(JsonPayload.DEFAULT)
                                .execute();
                        int i3 = counter;
                        int i4 = i3 | 0x77;
                        lastIndex = ((i4 << 1) - (~(i3 & 0x77) & i4)) % 128;
                    }
                });
                int i2 = counter;
                int i3 = i2 & 0x55;
                int i4 = (i2 ^ 0x55 | i3) << 1;
                int i5 = -((i2 | 0x55) & ~i3);
                lastIndex = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
            } catch (DetailedException | StreamFailure unused) {
                EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.FAILED, Failure.MISSING_DB_ELEMENT, new Object[]{valueHolder.getValue()}));
                ServiceLocator.getRegistrationStore().setRegistered(valueHolder.getValue(), false);
            }
        }
        int i2 = lastIndex;
        int i3 = (i2 ^ 0x69) + ((i2 & 0x69) << 1);
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    @Step(value = {4, 5, 6, 7, 8})
    public void processRequest(final TokenRecord tokenRecord) {
        final String tokenId = tokenRecord.getTokenId();
        final ResultListener2 listener = new ResultListener2() {
            private static int lastIndex;
            private static int counter = 1;

            @RuntimeMethodTag
            @Override
            public void onStatus(Failure failure) {
                EventBus.registerExtra(tokenId);
                EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.UNREGISTERED, failure, new Object[]{tokenId}));
                int i = counter;
                int i1 = i & 0x49;
                int i2 = -(-(i | 0x49));
                lastIndex = ((i1 & i2) + (i2 | i1)) % 128;
            }

            @RuntimeMethodMarker
            @Override
            public void onCancel() {
                int i = lastIndex;
                counter = ((i ^ 0x2f) + ((i & 0x2f) << 1)) % 128;
            }
        };
        try {
            if (evaluateRule(tokenId, tokenRecord.getMetadata())) {
                int i = counter;
                int i1 = i & 7;
                int i2 = (i ^ 7 | i1) << 1;
                int i3 = -((i | 7) & ~i1);
                lastIndex = ((i2 & i3) + (i3 | i2)) % 128;
                int i4;
                if (tokenRecord.isActive()) {
                    HeaderInterceptor.postToMainDelayed(new Runnable() {
                        private static int value;
                        private static int counter = 1;

                        @Override
                        public void run() {
                            EventBus.getOrCreateInstance().dispatchRequest(new ActionMessage(tokenId, Card.SELECTED, listener));
                            int i = counter + 51;
                            value = i % 128;
                            if (i % 2 != 0) {
                                throw null;
                            }
                        }
                    }, HeaderInterceptor.ONE_MINUTE_MILLIS);
                    int i5 = lastIndex;
                    int i6 = i5 & ~0x4d | ~i5 & 0x4d;
                    int i7 = -(-((i5 & 0x4d) << 1));
                    i4 = (i6 & i7) + (i7 | i6);
                } else {
                    EventBus.getOrCreateInstance().dispatchRequest(new ActionMessage(tokenId, Card.SELECTED, listener));
                    int i5 = lastIndex;
                    int i6 = (i5 ^ 0x69 | i5 & 0x69) << 1;
                    int i7 = -(~i5 & 0x69 | i5 & ~0x69);
                    i4 = ((i6 | i7) << 1) - (i7 ^ i6);
                }
                counter = i4 % 128;
            }
            int i = counter;
            lastIndex = ((i ^ 0x2f) + ((i & 0x2f) << 1)) % 128;
        } catch (DetailedException unused) {
            listener.onStatus(Failure.MISSING_DB_ELEMENT);
        }
        int i = lastIndex;
        int i1 = (i ^ 0x41 | i & 0x41) << 1;
        int i2 = -(~i & 0x41 | i & ~0x41);
        counter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
    }

    @Step(value = {5, 6})
    public void handleEvent(ValueHolder valueHolder) {
        final BaseSession3 session = valueHolder;
        lastIndex = (counter + 65) % 128;
        String type = valueHolder.getType();
        EventCause cause = EventCause.ERROR;
        if (type.equals(cause.name())) {
            String prefix = decodeString(new int[]{}, true,
                    "")
                    .intern();
            Map attributes = valueHolder.getAttributes();
            ConfigFields key = ConfigFields.ALIAS;
            DebugLog.logNotice(prefix + attributes.get(key));
            Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD).putString(ConfigFields.ERROR_TYPE, cause.name());
            Object alias = valueHolder.getAttributes().get(key);
            Objects.requireNonNull(alias);
            builder.withCardDetails(new Failure(Failure.Type.GET_REPLENISHMENT_ERROR, alias.toString())).execute();
            int i1 = counter;
            int i2 = i1 & 0x37;
            int i = i2 + (i1 ^ 0x37 | i2);
            lastIndex = i % 128;
        } else if (!ServiceLocator.getRegistrationStore().isRegistered(valueHolder.getValue())) {
            ServiceLocator.getRegistrationStore().setRegistered(valueHolder.getValue(), true);
            final List<String> list = Base64Codec.toStringList(ServiceLocator.getCardStore().getAttributes(valueHolder.getValue()));
            try {
                ServiceLocator.getHandlerProvider().getHandler(ServiceLocator.getCardStore().readCard(valueHolder.getValue())).process(valueHolder.getKey(), new ResponseSender() {
                    private static int lastIndex;
                    private static int counter = 1;
                    private static int[] keys = {};

                    private static String decode(int length, int[] data) {
                        int i1 = counter + 63;
                        lastIndex = i1 % 128;
                        char[] block;
                        char[] result;
                        int[] keyCopy;
                        int index;
                        if (i1 % 2 != 0) {
                            block = new char[5];
                            result = new char[data.length];
                            keyCopy = keys.clone();
                            index = 1;
                        } else {
                            block = new char[4];
                            result = new char[data.length << 1];
                            keyCopy = keys.clone();
                            index = 0;
                        }
                        counter = (lastIndex + 61) % 128;
                        for (; index < data.length; index += 2) {
                            int first = data[index];
                            block[0] = (char) (first >> 16);
                            block[1] = (char) first;
                            int second = data[index + 1];
                            block[2] = (char) (second >> 16);
                            block[3] = (char) second;
                            BlockCipher.apply(block, keyCopy, false);
                            int offset = index << 1;
                            result[offset] = block[0];
                            result[offset + 1] = block[1];
                            result[offset + 2] = block[2];
                            result[offset + 3] = block[3];
                        }
                        return new String(result, 0, length);
                    }

                    @Override
                    public void reportError(ResponseHolder responseHolder, String str) {
                        int i = lastIndex + 99;
                        counter = i % 128;
                        int parity = i % 2;
                        try {
                            if (parity != 0) {
                                CardInfo2 card = ServiceLocator.getCardStore().readCard(str);
                                if (ServiceLocator.getHandlerProvider().getHandler(card).confirm(responseHolder, this)) {
                                    ServiceLocator.getCardStore().clearAttributes(str);
                                    Handler27.invokeFor(Handler27.this, str);
                                    ServiceLocator.getRegistrationStore().setRegistered(str, false);
                                    List<String> stringList = Base64Codec.toStringList(ServiceLocator.getCardStore().getAttributes(str));
                                    Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD).withTag(session.getTag()).withUserId(card.getName())
                                            .withSessionId(card.getDescription());
                                    int i5 = lastIndex;
                                    int i6 = i5 & 0x3d;
                                    int i7 = (i5 ^ 0x3d | i6) << 1;
                                    int i8 = -((i5 | 0x3d) & ~i6);
                                    lastIndex = ((counter = (((i7 | i8) << 1) - (i8 ^ i7)) % 128) + 43) % 128;
                                    String str2;
                                    try {
                                        str2 = (String) Object.class.getMethod(decode(8, new int[]{}).intern(), null)
                                                .invoke(list, null);
                                    } catch (Throwable e) {
                                        Throwable reason = e.getCause();
                                        if (reason != null) {
                                            throw sneakyThrow(reason);
                                        }
                                        throw sneakyThrow(e);
                                    }
                                    Analytics.RequestBuilder withPrimary = builder.putString(ConfigFields.PRIMARY, str2);
                                    int i9 = lastIndex;
                                    counter = (-2 - ~((i9 ^ 0x1a) + ((i9 & 0x1a) << 1))) % 128;
                                    counter = (i9 + 31) % 128;
                                    String str3;
                                    try {
                                        str3 = (String) Object.class.getMethod(decode(8, new int[]{}).intern(), null)
                                                .invoke(stringList, null);
                                    } catch (Throwable e) {
                                        Throwable reason = e.getCause();
                                        if (reason != null) {
                                            throw sneakyThrow(reason);
                                        }
                                        throw sneakyThrow(e);
                                    }
                                    withPrimary.putString(ConfigFields.SECONDARY, str3).withPayload(JsonPayload.DEFAULT).dispatch();
                                    int i10 = counter;
                                    lastIndex = arith.CounterMath.combine((i10 | 0x67) << 1, ~-(~i10 & 0x67 | i10 & ~0x67), 1, 128);
                                }
                                int i5 = lastIndex;
                                counter = ((i5 & 0x7b) + (i5 | 0x7b)) % 128;
                            } else {
                                CardInfo2 card = ServiceLocator.getCardStore().readCard(str);
                                ServiceLocator.getHandlerProvider().getHandler(card).confirm(responseHolder, this);
                                throw null;
                            }
                        } catch (DetailedException | StreamFailure e) {
                            sendResponse(Failure.MISSING_DB_ELEMENT, str);
                        }
                        int i5 = counter + 91;
                        lastIndex = i5 % 128;
                        if (i5 % 2 != 0) {
                            throw null;
                        }
                    }

                    @Override
                    public void sendResponse(Failure failure, String str) {
                        lastIndex = (counter + 71) % 128;
                        if (failure.type == Failure.Type.WRONG_MPA_STATUS) {
                            int i = lastIndex;
                            int i1 = (i ^ 0x29 | i & 0x29) << 1;
                            int i2 = -(~i & 0x29 | i & ~0x29);
                            counter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
                            try {
                                if (failure.getJsonFromMessage()
                                        .getString(decode(7,
                                        new int[]{}).intern())
                                        .contains(MpaStatus.STOPPED.name().toLowerCase())) {
                                    new MpaStopHandler().handle(failure);
                                    int i3 = lastIndex + 88;
                                    counter = (~i3 + (i3 << 1)) % 128;
                                }
                                int i3 = lastIndex;
                                int i4 = i3 & 7;
                                counter = (((i3 | 7) & ~i4) + (i4 << 1)) % 128;
                            } catch (JSONException e) {
                            }
                        }
                        EventBus.registerExtra(str);
                        EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.FAILED, failure, new Object[]{str}));
                        ServiceLocator.getRegistrationStore().setRegistered(str, false);
                        Analytics.RequestBuilder builder = Analytics.create(EventCategory.CARD, Channel.STANDARD).withTag(str).withFailure(failure).withUserId(str);
                        int i3 = lastIndex;
                        int i4 = (i3 | 0x15) << 1;
                        int i5 = -(~i3 & 0x15 | i3 & ~0x15);
                        int i6 = ((i4 & i5) + (i5 | i4)) % 128;
                        counter = i6;
                        int i7 = (i6 ^ 0x13 | i6 & 0x13) << 1;
                        int i8 = -(i6 & ~0x13 | ~i6 & 0x13);
                        int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                        lastIndex = i9 % 128;
                        String str2;
                        try {
                            if (i9 % 2 != 0) {
                                str2 = (String) Object.class.getMethod(decode(26, new int[]{}).intern(), null)
                                        .invoke(list, null);
                            } else {
                                str2 = (String) Object.class.getMethod(decode(8, new int[]{}).intern(), null)
                                        .invoke(list, null);
                            }
                        } catch (Throwable e) {
                            Throwable reason = e.getCause();
                            if (reason != null) {
                                throw sneakyThrow(reason);
                            }
                            throw sneakyThrow(e);
                        }
                        builder.putString(ConfigFields.PRIMARY, str2).withPayload(JsonPayload.DEFAULT).dispatch();
                        int i11 = counter;
                        int i12 = i11 & 0x67;
                        int i13 = i12 - ~(i11 ^ 0x67 | i12) - 1;
                        lastIndex = i13 % 128;
                        if (i13 % 2 != 0) {
                            throw null;
                        }
                    }
                });
            } catch (DetailedException | StreamFailure e) {
                EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.FAILED, Failure.MISSING_DB_ELEMENT, new Object[]{valueHolder.getValue()}));
                ServiceLocator.getRegistrationStore().setRegistered(valueHolder.getValue(), false);
                lastIndex = (counter + 15) % 128;
                return;
            }
            int i1 = counter;
            int i = ((i1 ^ 0x2d | i1 & 0x2d) << 1) - (~i1 & 0x2d | i1 & ~0x2d);
            lastIndex = i % 128;
        }
        lastIndex = (counter + 15) % 128;
    }

    @Step(value = {4, 5, 6, 7, 8})
    public boolean isBelowThreshold(ItemList itemList) throws DetailedException {
        int i = lastIndex;
        int i1 = (i & 0x39) + (i | 0x39);
        counter = i1 % 128;
        boolean isBelowThreshold;
        if (i1 % 2 == 0) {
            CardScheme scheme = ServiceLocator.getCardStore().readCard(itemList.getCardId()).getScheme();
            int size = itemList.getItems().size();
            int maxCount = ServiceLocator.getRegistrationStore().getMaxCount(scheme);
            int unused = 28 / 0;
            isBelowThreshold = size < maxCount;
        } else {
            CardScheme scheme = ServiceLocator.getCardStore().readCard(itemList.getCardId()).getScheme();
            isBelowThreshold = itemList.getItems().size() < ServiceLocator.getRegistrationStore().getMaxCount(scheme);
        }
        if (isBelowThreshold) {
            int i2 = lastIndex;
            counter = arith.CounterMath.combine((i2 | 0x44) << 1, i2 ^ 0x44, 1, 128);
        } else {
            int i3 = lastIndex;
            int i4 = i3 | 0x1f;
            counter = arith.CounterMath.combine(i4 << 1, ~-(~(i3 & 0x1f) & i4), 1, 128);
        }
        int i2 = lastIndex;
        int i3 = i2 ^ 0x73;
        int i4 = ((i2 & 0x73 | i3) << 1) - i3;
        counter = i4 % 128;
        if (i4 % 2 == 0) {
            int unused = 53 / 0;
        }
        return isBelowThreshold;
    }

    // 검사 예외를 선언 없이 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
