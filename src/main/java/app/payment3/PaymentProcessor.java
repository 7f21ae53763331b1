package app.payment3;

import analytics.Analytics;
import analytics.Channel;

import android.util.Base64;

import arith.BitOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.generic.common.model.ModelException;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;
import app.payment2.CardScheme;

@ApiMarker
public class PaymentProcessor extends CardPaymentHandler {
    private static PaymentProcessor instance;
    // Control-flow counters updated along every path.
    private static int flowIndex = 1;
    private static int flowMarker;
    private static char[] encodedChars = {};
    private static long decodeKey = -4791921340626424415L;
    private byte[] payload;

    private Failure findExistingToken(JSONObject object) {
        int i = flowMarker;
        int i1 = (i ^ 0x70) + ((i & 0x70) << 1);
        flowIndex = (~i1 + (i1 << 1)) % 128;
        l1: {
            String requestedLabel;
            Iterator<String> iterator;
            Exception e;
            try {
                if (false) {
                    throw (ElementNotFoundException) null;
                }
                requestedLabel = object.getString(unscramble(352, 16, '\0').intern());
                iterator = ServiceLocator.getWalletStore().getCardIds().iterator();
            } catch (SnappydbException | SecurityException | CardStoreException | ElementNotFoundException | JSONException e1) {
                e = e1;
                break l1;
            }
            flowIndex = (flowMarker + 77) % 128;
            while (true) {
                boolean hasNext;
                try {
                    if (false) {
                        throw (SnappydbException) null;
                    }
                    if (false) {
                        throw (CardStoreException) null;
                    }
                    if (false) {
                        throw (ElementNotFoundException) null;
                    }
                    if (false) {
                        throw (JSONException) null;
                    }
                    hasNext = iterator.hasNext();
                } catch (SnappydbException | SecurityException | CardStoreException | ElementNotFoundException | JSONException e1) {
                    e = e1;
                    break;
                }
                if (!hasNext) {
                    int i2 = flowMarker;
                    int i3 = i2 | 0x15;
                    flowIndex = BitOps.mixMod(i3 << 1, ~-(~(i2 & 0x15) & i3), 1, 128);
                    break;
                }
                flowIndex = (flowMarker + 5) % 128;
                CardInfo2 card;
                CardScheme securityMode;
                CardScheme cardScheme;
                try {
                    if (false) {
                        throw (SnappydbException) null;
                    }
                    if (false) {
                        throw (CardStoreException) null;
                    }
                    if (false) {
                        throw (JSONException) null;
                    }
                    String next = iterator.next();
                    card = ServiceLocator.getCardStore().readCard(next);
                    securityMode = card.getCardType();
                    cardScheme = CardScheme.VTS;
                } catch (SnappydbException | SecurityException | CardStoreException | ElementNotFoundException | JSONException e1) {
                    e = e1;
                    break;
                }
                l3: {
                    if (securityMode == cardScheme) {
                        int i2 = flowIndex;
                        int i3 = i2 & ~0x19 | ~i2 & 0x19;
                        int i4 = -(-((i2 & 0x19) << 1));
                        int i5 = (i3 & i4) + (i4 | i3);
                        flowMarker = i5 % 128;
                        int i6 = i5 % 2;
                        PaymentRecord3 record;
                        String label;
                        l4: {
                            try {
                                if (false) {
                                    throw (SnappydbException) null;
                                }
                                if (false) {
                                    throw (CardStoreException) null;
                                }
                                if (false) {
                                    throw (ElementNotFoundException) null;
                                }
                                if (false) {
                                    throw (JSONException) null;
                                }
                                if (i6 == 0) {
                                    record = (PaymentRecord3) card;
                                    label = record.getLabel();
                                    break l4;
                                }
                                ((PaymentRecord3) card).getLabel();
                            } catch (SnappydbException | SecurityException | CardStoreException | ElementNotFoundException | JSONException e1) {
                                e = e1;
                                break;
                            }
                            throw null;
                        }
                        if (label != null) {
                            int i7 = flowMarker;
                            int i8 = i7 ^ 0x6d;
                            int i9 = (i7 & 0x6d) << 1;
                            int i10 = (i8 & i9) + (i9 | i8);
                            flowIndex = i10 % 128;
                            int i11 = i10 % 2;
                            Failure failure;
                            l5: {
                                try {
                                    if (false) {
                                        throw (SnappydbException) null;
                                    }
                                    if (false) {
                                        throw (CardStoreException) null;
                                    }
                                    if (false) {
                                        throw (ElementNotFoundException) null;
                                    }
                                    if (false) {
                                        throw (JSONException) null;
                                    }
                                    if (i11 != 0) {
                                        if (!record.getLabel().equalsIgnoreCase(requestedLabel)) {
                                            break l3;
                                        }
                                        failure = Failure.TOKEN_ALREADY_EXISTS;
                                        break l5;
                                    }
                                    record.getLabel().equalsIgnoreCase(requestedLabel);
                                } catch (SnappydbException | SecurityException | CardStoreException | ElementNotFoundException | JSONException e1) {
                                    e = e1;
                                    break;
                                }
                                throw null;
                            }
                            int i12 = flowIndex;
                            int i13 = (i12 ^ 0x65) + ((i12 & 0x65) << 1);
                            flowMarker = i13 % 128;
                            if (i13 % 2 != 0) {
                                throw null;
                            }
                            return failure;
                        }
                    }
                }
                int i2 = flowIndex;
                flowMarker = (((i2 | 0x1d) << 1) - (i2 ^ 0x1d)) % 128;
            }
        }
        int i2 = flowMarker;
        int i3 = i2 & ~0x1d | ~i2 & 0x1d;
        int i4 = (i2 & 0x1d) << 1;
        flowIndex = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        return null;
    }

    public static void dispatchRequest(PaymentProcessor processor, ConfigItem item) {
        int i = flowMarker;
        int i1 = i & 0x6d;
        int i2 = i ^ 0x6d | i1;
        flowIndex = ((i1 & i2) + (i2 | i1)) % 128;
        processor.handleRequest(item);
        int i3 = flowMarker;
        flowIndex = ((i3 & 0x69) + (i3 | 0x69)) % 128;
    }

    public static PaymentProcessor getInstance() {
        int i = flowMarker;
        flowIndex = (((i | 0x31) << 1) - (i ^ 0x31)) % 128;
        if (PaymentProcessor.instance == null) {
            PaymentProcessor.instance = new PaymentProcessor();
            int i1 = flowMarker;
            flowIndex = (((i1 | 0x51) << 1) - (i1 ^ 0x51)) % 128;
        }
        PaymentProcessor current = PaymentProcessor.instance;
        int i1 = flowIndex + 113;
        flowMarker = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 2 / 0;
        }
        return current;
    }

    private JSONObject prepareCardJson(JSONObject object, String s) {
        int i = flowIndex;
        int i1 = i & ~0x13 | ~i & 0x13;
        int i2 = -(-((i & 0x13) << 1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowMarker = i3 % 128;
        int i4 = i3 % 2;
        String key;
        l1: {
            Throwable e;
            l2: {
                try {
                    if (i4 == 0) {
                        key = CertificateKeys.getInstance().getIntegrityKeyPem();
                        break l1;
                    }
                    key = CertificateKeys.getInstance().getIntegrityKeyPem();
                } catch (ModelException | IOException e1) {
                    e = e1;
                    break l2;
                }
                try {
                    try {
                        if (false) {
                            throw (ModelException) null;
                        }
                        if (false) {
                            throw (IOException) null;
                        }
                        int i5 = 48 / 0;
                        break l1;
                    } catch (ModelException | IOException e1) {
                        e = e1;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            startSessionFor(Failure.MISSING_DB_ELEMENT.name() + unscramble(25, 37, '\0').intern() + e.getMessage(), s);
            return null;
        }
        flowMarker = (flowIndex + 109) % 128;
        Throwable e;
        l3: {
            Throwable e1;
            l4: {
                boolean b;
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    b = object.isNull(unscramble(62, 7, '\ue019').intern());
                } catch (JSONException e2) {
                    e = e2;
                    break l3;
                } catch (Exception e2) {
                    e1 = e2;
                    break l4;
                }
                if (!b) {
                    flowMarker = (flowIndex + 87) % 128;
                    try {
                        String string = object.getJSONObject(unscramble(62, 7, '\ue019').intern())
                                .getString(unscramble(69, 16, '\0').intern());
                        if (string.isEmpty()) {
                            throw new JSONException(unscramble(85, 25, '\u958e').intern());
                        }
                        String s2 = Base64Codec.bytesToString(ServiceLocator.getCryptoService().unwrap(string, key));
                        object.getJSONObject(unscramble(62, 7, '\ue019').intern())
                                .put(unscramble(110, 16, '\u877a').intern(),
                                new JSONObject(s2).getJSONObject(unscramble(110, 16, '\u877a').intern()));
                    } catch (JSONException e2) {
                        e = e2;
                        break l3;
                    } catch (Exception e2) {
                        e1 = e2;
                        break l4;
                    }
                    int i5 = flowMarker;
                    int i6 = i5 & 0x4b;
                    flowIndex = (((i5 | 0x4b) & ~i6) + (i6 << 1)) % 128;
                }
                int i5 = flowIndex;
                int i6 = i5 & ~0x19 | ~i5 & 0x19;
                int i7 = -(-((i5 & 0x19) << 1));
                int i8 = (i6 & i7) + (i7 | i6);
                flowMarker = i8 % 128;
                int i9 = i8 % 2;
                l5: {
                    try {
                        l6: {
                            String string;
                            if (i9 != 0) {
                                string = object.getJSONObject(unscramble(4120, 22, '\u5175').intern())
                                        .getString(unscramble(32166, 120, '\0').intern());
                                if (string.isEmpty()) {
                                    break l6;
                                }
                            } else {
                                string = object.getJSONObject(unscramble(207, 9, '\u5175').intern())
                                        .getString(unscramble(216, 12, '\0').intern());
                                if (string.isEmpty()) {
                                    break l6;
                                }
                            }
                            String s2 = Base64Codec.bytesToString(ServiceLocator.getCryptoService().unwrap(string, key));
                            object.getJSONObject(unscramble(207, 9, '\u5175').intern())
                                    .put(unscramble(216, 12, '\0').intern(),
                                    new JSONObject(s2).getString(unscramble(249, 5, '\u6c25').intern()));
                            break l5;
                        }
                        throw new JSONException(unscramble(228, 21, '\0').intern());
                    } catch (JSONException e2) {
                        startSessionFor(Failure.INVALID_JSON.name() + unscramble(254, 39, '\u3b62').intern()
                                + e2.getMessage(), s);
                        return null;
                    } catch (Exception e2) {
                        startSessionFor(Failure.CBP_SECURITY.name() + unscramble(293, 34, '\ue33d').intern()
                                + e2.getMessage(), s);
                        return null;
                    }
                }
                int i10 = flowMarker;
                int i11 = (i10 & 0x32) + (i10 | 0x32) - 1;
                flowIndex = i11 % 128;
                int i12 = i11 % 2;
                JSONObject cardJson;
                l7: {
                    try {
                        if (i12 != 0) {
                            cardJson = CardJson.toCardJson(object.toString());
                            break l7;
                        }
                        CardJson.toCardJson(object.toString());
                    } catch (JSONException e2) {
                        startSessionFor(Failure.INVALID_JSON.name() + unscramble(327, 25, '\0').intern() + e2.getMessage(),
                                s);
                        return null;
                    }
                    throw null;
                }
                int i13 = (flowIndex + 89) % 128;
                flowMarker = i13;
                int i14 = i13 & 0x75;
                int i15 = -(-(i13 | 0x75));
                int i16 = (i14 ^ i15) + ((i15 & i14) << 1);
                flowIndex = i16 % 128;
                if (i16 % 2 == 0) {
                    throw null;
                }
                return cardJson;
            }
            startSessionFor(Failure.CBP_SECURITY.name() + unscramble(169, 38, '\0').intern() + e1.getMessage(), s);
            return null;
        }
        startSessionFor(Failure.INVALID_JSON.name() + unscramble(126, 43, '\u6802').intern() + e.getMessage(), s);
        return null;
    }

    private void handleRequest(ConfigItem item) {
        try {
            String name = item.getName();
            item.setValue(encodeValue(ServiceLocator.getCardStore().readCard(name).getCurrency()));
            JSONObject newJsonObject = item.newJsonObject();
            StatusApi.Client.builder().build().execute(new PaymentRequestSender() {
                private static int callIndex = 1;
                private static int callMarker;

                @Override
                public void dispatch(Failure failure) {
                    EventBus.getOrCreateInstance()
                            .post(new ErrorEvent2(CardModel.EVENT_SOURCE, ErrorMapper.map(failure.getMessage()),
                            getInstance()));
                    int i = callIndex;
                    callMarker = (((i | 0x1d) << 1) - (i ^ 0x1d)) % 128;
                }

                @Override
                public void sendJson(JSONObject json) {
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.EVENT_SOURCE));
                    DeviceServices.getSynchronizer().requestSync();
                    int i = callMarker;
                    int i1 = i & 0x79;
                    int i2 = i ^ 0x79 | i1;
                    int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
                    callIndex = i3 % 128;
                    if (i3 % 2 == 0) {
                        int i4 = 95 / 0;
                    }
                }
            }, newJsonObject);
        } catch (JSONException | ElementNotFoundException | NoSuchAlgorithmException e) {
            int i = flowIndex;
            flowMarker = BitOps.sumMod(i & 0x36, i | 0x36, 1, 128);
            return;
        }
        flowMarker = (flowIndex + 85) % 128;
        int i = flowIndex;
        flowMarker = BitOps.sumMod(i & 0x36, i | 0x36, 1, 128);
    }

    public static void submitRequest(PaymentProcessor processor, String s, String s2) {
        int i = flowIndex;
        flowMarker = BitOps.mixMod(i & ~0xb | ~i & 0xb, ~-(-((i & 0xb) << 1)), 1, 128);
        processor.startSessionFor(s, s2);
        int i1 = flowMarker;
        int i2 = (i1 & 0x4b) + (i1 | 0x4b);
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 16 / 0;
        }
    }

    // Decodes a string from the shared character table.
    private static String unscramble(int offset, int length, char mask) {
        int i2 = flowMarker + 53;
        flowIndex = i2 % 128;
        char[] array;
        int n3;
        if (i2 % 2 == 0) {
            array = new char[length];
            n3 = 1;
        } else {
            array = new char[length];
            n3 = 0;
        }
        while (n3 < length) {
            array[n3] = (char) (int) (encodedChars[offset + n3] ^ n3 * decodeKey ^ mask);
            n3++;
            flowMarker = (flowIndex + 113) % 128;
        }
        return new String(array);
    }

    public static void startSessionWith(PaymentProcessor processor, String s) {
        flowIndex = (flowMarker + 25) % 128;
        processor.startSession(s);
        int i = flowIndex;
        int i1 = i & ~0x19 | ~i & 0x19;
        int i2 = (i & 0x19) << 1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        flowMarker = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 39 / 0;
        }
    }

    private void startSession(String name) {
        EventBus.getByName(name).publish(Envelope.forSlotWithMap(ServiceLocator.getStatusCatalog().statusFor(5),
                ServiceLocator.getTracker().snapshot()));
        this.handleRequest(new ConfigItem(name));
        int i = flowMarker;
        int i1 = i & 0x31;
        int i2 = i1 + (i ^ 0x31 | i1);
        flowIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    private void startSessionFor(String s, String s2) {
        this.handleRequest(new ConfigItem(s2, s));
        int i = flowIndex;
        int i1 = (i & ~0x69 | ~i & 0x69) - ~-(-((i & 0x69) << 1)) - 1;
        flowMarker = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
    }

    private void sendRequest(String channelId, CardDetails cardDetails, BaseEventHandler transactionCallback,
            String walletId, JSONObject jsonObject, boolean isPayment, Map<String, String>... maps) {
        ApiCall.Client.newBuilder().build().execute(walletId, channelId, cardDetails, new BaseEventHandler() {
            private static int callMarker;
            private static int callIndex = 1;
            private static char gridKey = '\u0004';
            private static char[] alphabet = {};

            // Decodes a string pair-wise through the character grid.
            private static String decodeText(String s, byte b, int i) {
                char[] cs = (char[]) (s != null ? s.toCharArray() : s);
                char[] cs1 = alphabet;
                char c = gridKey;
                char[] cs2 = new char[i];
                if (i % 2 != 0) {
                    i--;
                    cs2[i] = (char) (cs[i] - b);
                }
                if (i > 1) {
                    int i1 = 0;
                    while (i1 < i) {
                        int i2 = callIndex + 73;
                        callMarker = i2 % 128;
                        l1: {
                            char c1;
                            char c2;
                            if (i2 % 2 != 0) {
                                c1 = cs[i1];
                                c2 = cs[i1 << 1];
                                if (c1 == c2) {
                                    cs2[i1] = (char) (c1 - b);
                                    cs2[i1 + 1] = (char) (c2 - b);
                                    break l1;
                                }
                            } else {
                                c1 = cs[i1];
                                c2 = cs[i1 + 1];
                                if (c1 == c2) {
                                    cs2[i1] = (char) (c1 - b);
                                    cs2[i1 + 1] = (char) (c2 - b);
                                    break l1;
                                }
                            }
                            int i3 = CharGrid.rowOf(c1, c);
                            int i4 = CharGrid.columnOf(c1, c);
                            int i5 = CharGrid.rowOf(c2, c);
                            int i6 = CharGrid.columnOf(c2, c);
                            if (i4 == i6) {
                                callMarker = (callIndex + 55) % 128;
                                int i7 = CharGrid.wrap(i3, c);
                                int i8 = CharGrid.wrap(i5, c);
                                int i9 = CharGrid.cellAt(i7, i4, c);
                                int i10 = CharGrid.cellAt(i8, i6, c);
                                cs2[i1] = cs1[i9];
                                cs2[i1 + 1] = cs1[i10];
                            } else if (i3 == i5) {
                                int i7 = CharGrid.wrap(i4, c);
                                int i8 = CharGrid.wrap(i6, c);
                                int i9 = CharGrid.cellAt(i3, i7, c);
                                int i10 = CharGrid.cellAt(i5, i8, c);
                                cs2[i1] = cs1[i9];
                                cs2[i1 + 1] = cs1[i10];
                            } else {
                                int i7 = CharGrid.cellAt(i3, i6, c);
                                int i8 = CharGrid.cellAt(i5, i4, c);
                                cs2[i1] = cs1[i7];
                                cs2[i1 + 1] = cs1[i8];
                            }
                        }
                        i1 += 2;
                        callMarker = (callIndex + 77) % 128;
                    }
                }
                return new String(cs2);
            }

            @Override
            public void sendEvent(String s, JSONObject json) {
                BaseEventHandler target = this;
                int i5 = callMarker;
                int i6 = (i5 | 0x19) << 1;
                int i7 = -(i5 & ~0x19 | ~i5 & 0x19);
                int i8 = (i6 & i7) + (i6 | i7);
                callIndex = i8 % 128;
                if (i8 % 2 == 0) {
                    throw null;
                }
                if (isPayment) {
                    int i9 = (i5 & 0x52) + (i5 | 0x52);
                    callIndex = (~i9 + (i9 << 1)) % 128;
                    PaymentProcessor processor = PaymentProcessor.this;
                    String s2 = json.toString();
                    BaseEventHandler callback = transactionCallback;
                    if (callback == null) {
                        int i10 = callIndex;
                        int i11 = i10 ^ 0x7d;
                        int i12 = -(-((i10 & 0x7d) << 1));
                        int i13 = (((i11 | i12) << 1) - (i12 ^ i11)) % 128;
                        callMarker = i13;
                        int i14 = i13 & ~0x7b | ~i13 & 0x7b;
                        int i15 = (i13 & 0x7b) << 1;
                        callIndex = (((i14 | i15) << 1) - (i14 ^ i15)) % 128;
                        callback = this;
                    } else {
                        callMarker = (callIndex + 109) % 128;
                    }
                    processor.submitPayment(s, s2, callback, channelId);
                    int i10 = callMarker;
                    int i11 = (i10 ^ 8) + ((i10 & 8) << 1);
                    callIndex = (~i11 + (i11 << 1)) % 128;
                } else {
                    PaymentProcessor processor = PaymentProcessor.this;
                    String s2 = json.toString();
                    BaseEventHandler callback = transactionCallback;
                    if (callback == null) {
                        int i9 = callIndex;
                        int i10 = (i9 | 0x43) << 1;
                        int i11 = -(~i9 & 0x43 | i9 & ~0x43);
                        int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                        callMarker = i12 % 128;
                        if (i12 % 2 != 0) {
                            int i13 = 8 / 0;
                        }
                    } else {
                        int i9 = callIndex;
                        int i10 = i9 ^ 0x4f;
                        callMarker = (((i9 & 0x4f | i10) << 1) - i10) % 128;
                        target = callback;
                    }
                    processor.handleJsonRequest(s, s2, target);
                    int i9 = callIndex;
                    callMarker = ((i9 ^ 3) + ((i9 & 3) << 1)) % 128;
                }
                callIndex = (callMarker + 71) % 128;
            }

            @Override
            public void onError(Failure failure) {
                int i5 = callIndex;
                int i6 = i5 & 0x51;
                int i7 = (i5 | 0x51) & ~i6;
                int i8 = i6 << 1;
                int i9 = (i7 & i8) + (i7 | i8);
                callMarker = i9 % 128;
                l1: {
                    int i10;
                    if (i9 % 2 != 0) {
                        Failure.Type type = failure.type;
                        Failure.Type type1 = Failure.Type.NOT_AVAILABLE_FOR_REPERSO;
                        int i11 = 28 / 0;
                        if (type == type1) {
                            i10 = callMarker;
                            callIndex = BitOps.shiftMod(i10 & 4, i10 | 4, -1, 128);
                            break l1;
                        }
                    } else if (failure.type == Failure.Type.NOT_AVAILABLE_FOR_REPERSO) {
                        i10 = callMarker;
                        callIndex = BitOps.shiftMod(i10 & 4, i10 | 4, -1, 128);
                        break l1;
                    }
                    BaseEventHandler callback = transactionCallback;
                    int i11;
                    int i12;
                    if (callback == null) {
                        PaymentProcessor processor = PaymentProcessor.this;
                        StringBuilder builder = new StringBuilder().append(failure.name());
                        PaymentProcessor.submitRequest(processor,
                                StringHelper.appendTo(decodeText("",
                                (byte) 30, 28), builder), channelId);
                        int i13 = callMarker;
                        i11 = i13 & 0x5f;
                        i12 = -(-(i13 ^ 0x5f | i11));
                    } else {
                        callback.onError(failure);
                        int i13 = callMarker;
                        i11 = i13 & 0xb;
                        i12 = i13 | 0xb;
                    }
                    callIndex = ((i11 ^ i12) + ((i12 & i11) << 1)) % 128;
                }
                int i10 = callIndex;
                int i11 = (i10 ^ 0x6f) + ((i10 & 0x6f) << 1);
                callMarker = i11 % 128;
                if (i11 % 2 != 0) {
                    int i12 = 94 / 0;
                }
            }
        }, jsonObject, isPayment, maps);
        int i = flowMarker;
        int i1 = (i ^ 0x6d | i & 0x6d) << 1;
        int i2 = -(~i & 0x6d | i & ~0x6d);
        int i3 = (i1 & i2) + (i2 | i1);
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 42 / 0;
        }
    }

    @Override
    @ApiMarker
    public void handleJsonRequest(String s, String s2, BaseEventHandler transactionCallback) {
        ServiceLocator.getTracker().track(ServiceLocator.getTracker().currentKey(), transactionCallback.getTag());
        l1: {
            l2: {
                try {
                    Object[] os = new Object[1];
                    JSONObject jsonObject = new JSONObject(s2);
                    String cardId = jsonObject.getString(unscramble(0, 4, '\u5734').intern());
                    JSONObject cardJson = prepareCardJson(jsonObject, cardId);
                    os[0] = cardJson;
                    if (ValueUtils.hasNull(os)) {
                        break l1;
                    }
                    ContentItem contentItem = new ContentItem().populateFrom(cardJson);
                    PaymentRecord3 buildRequest = CardJson.buildRequest(contentItem);
                    buildRequest.getStatus().setFailure(parseFromJson(buildRequest.getRawJson()));
                    buildRequest.setIdentifier(buildRequest.getProfile().getSecondary().getIdentifier());
                    buildRequest.setProvider(CardProviders.getRd().resolve(buildRequest));
                    buildRequest.setMetaIdentifier(contentItem.getMeta().getIdentifier());
                    buildRequest.setExpiryValue(contentItem.getMeta().getExpiry().getValue());
                    buildRequest.setVersion(contentItem.getHeader().getVersion());
                    CardDetails2 cardDetails2 = new CardDetails2(contentItem);
                    processCard(buildRequest, new BaseEventHandler() {
                        private static int callMarker;
                        private static int callIndex = 1;

                        @Override
                        public void sendEvent(String s3, JSONObject json) {
                            int i4 = callMarker;
                            int i5 = i4 ^ 0x2f;
                            int i6 = ((i4 & 0x2f | i5) << 1) - i5;
                            callIndex = i6 % 128;
                            if (i6 % 2 == 0 ? EventBus.getByName(cardId).getState() == 3
                                    : EventBus.getByName(cardId).getState() == 4) {
                                int current = callIndex;
                                int i7 = current ^ 0xf;
                                callMarker = (((current & 0xf | i7) << 1) - i7) % 128;
                                TokenActivator.getInstance().activate(cardDetails2, new ActivationListener() {
                                    private static int listenerIndex = 1;
                                    private static int listenerMarker;

                                    @Override
                                    public void onResult(CardInfo2 userData, String s) {
                                        listenerIndex = (listenerMarker + 7) % 128;
                                        PaymentProcessor.startSessionWith(PaymentProcessor.this, userData.getName());
                                        Analytics.create(EventType.TOKEN_EVENT, Channel.DEFAULT)
                                                .withContext(ServiceLocator.getTracker().snapshot())
                                                .withCardId(userData.getName())
                                                .withDescription(userData.getDescription())
                                                .withStatus(EventStatus.SUCCESS).dispatch();
                                        int i = listenerIndex;
                                        int i1 = (i ^ 0x5f | i & 0x5f) << 1;
                                        int i2 = -(~i & 0x5f | i & ~0x5f);
                                        listenerMarker = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
                                    }

                                    @Override
                                    public void onFailure(String s, String s1, String s2) {
                                        int i = listenerIndex;
                                        int i1 = i & 0x79;
                                        listenerMarker = BitOps.mixMod(i1, ~(i ^ 0x79 | i1), 1, 128);
                                        PaymentProcessor.submitRequest(PaymentProcessor.this, s, s1);
                                        int i2 = listenerIndex;
                                        int i3 = i2 & 0x11;
                                        int i4 = i2 ^ 0x11 | i3;
                                        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                                        listenerMarker = i5 % 128;
                                        if (i5 % 2 != 0) {
                                            int i6 = 30 / 0;
                                        }
                                    }
                                });
                                int current2 = callIndex;
                                int i8 = current2 & ~0x7d | ~current2 & 0x7d;
                                int i9 = -(-((current2 & 0x7d) << 1));
                                callMarker = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
                            } else {
                                int current = callIndex;
                                int i7 = (current | 0x21) << 1;
                                int i8 = -(current ^ 0x21);
                                callMarker = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
                                transactionCallback.sendEvent(cardId, cardJson);
                                int i9 = callMarker;
                                int i10 = i9 ^ 0x35;
                                int i11 = (i9 & 0x35) << 1;
                                callIndex = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
                            }
                            int current = callIndex;
                            int i7 = (current & 0x19) + (current | 0x19);
                            callMarker = i7 % 128;
                            if (i7 % 2 != 0) {
                                throw null;
                            }
                        }

                        @Override
                        public void onError(Failure failure) {
                            int current = callIndex;
                            int i = current & ~0x69 | ~current & 0x69;
                            int i1 = -(-((current & 0x69) << 1));
                            callMarker = ((i & i1) + (i1 | i)) % 128;
                            super.onError(failure);
                            int current2 = callIndex;
                            int i2 = current2 & 0x23;
                            int i3 = current2 ^ 0x23 | i2;
                            int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                            callMarker = i4 % 128;
                            if (i4 % 2 != 0) {
                                throw null;
                            }
                        }
                    });
                } catch (InvalidDataException | JSONException e) {
                    transactionCallback.onError(Failure.INVALID_PERSONALIZE_DATA);
                    break l2;
                }
                flowIndex = (flowMarker + 121) % 128;
            }
            int i = flowIndex;
            int i1 = i & 0xb;
            int i2 = -(-(i ^ 0xb | i1));
            int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
            flowMarker = i3 % 128;
            if (i3 % 2 != 0) {
                throw null;
            }
            return;
        }
        int i = flowIndex;
        flowMarker = (((i ^ 0x67 | i & 0x67) << 1) - (~i & 0x67 | i & ~0x67)) % 128;
    }

    public String encodeValue(String s) throws NoSuchAlgorithmException {
        try {
            int i = flowIndex;
            flowMarker = ((i ^ 0x33) + ((i & 0x33) << 1)) % 128;
            String s1 = CodecSettings.Mode.DEFAULT.getName();
            int i1 = flowMarker;
            flowIndex = ((i1 & ~0xf | ~i1 & 0xf) + ((i1 & 0xf) << 1)) % 128;
            Object instanceObject;
            try {
                Object[] os = {s1};
                instanceObject = Class.forName(unscramble(408, 27, '\u695b').intern())
                        .getMethod(unscramble(435, 11, '\ufb88').intern(), String.class).invoke(null, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte[] bytes = s.getBytes();
            int i2 = flowMarker;
            flowIndex = (i2 + 83) % 128;
            flowIndex = ((i2 ^ 0x69) + ((i2 & 0x69) << 1)) % 128;
            byte[] result;
            try {
                Object[] os = {bytes};
                result = (byte[]) Class.forName(unscramble(408, 27, '\u695b').intern())
                        .getMethod(unscramble(446, 6, '\ud945').intern(), byte[].class).invoke(instanceObject, os);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String string = Base64.encodeToString(result, 0);
            int i3 = flowIndex;
            int i4 = (i3 & 0x24) + (i3 | 0x24) - 1;
            flowMarker = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            return string;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void publishCardStatus(CardInfo2 card) {
        int i = flowMarker;
        int i1 = -2 - ~((i & 0x66) + (i | 0x66));
        flowIndex = i1 % 128;
        CardEvents events;
        ServiceRegistry2 catalog;
        int i2;
        if (i1 % 2 == 0) {
            events = EventBus.getByName(card.getName());
            catalog = ServiceLocator.getStatusCatalog();
            i2 = 3;
        } else {
            events = EventBus.getByName(card.getName());
            catalog = ServiceLocator.getStatusCatalog();
            i2 = 4;
        }
        events.publish(Envelope.forSlotWithMap(catalog.statusFor(i2), ServiceLocator.getTracker().snapshot()));
        int i3 = flowIndex;
        int i4 = i3 & 0x69;
        int i5 = i3 ^ 0x69 | i4;
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        flowMarker = i6 % 128;
        if (i6 % 2 != 0) {
            throw null;
        }
    }

    @Override
    @LifecycleMarker
    public void onRequestResult(String s, CardDetails cardDetails, BaseEventHandler transactionCallback) {
        l1: {
            try {
                sendRequest(s, cardDetails, transactionCallback, ServiceLocator.getWalletStore().getWalletId(),
                        new CardDetails(cardDetails.getReference(), cardDetails.getLabel(), s).newJsonObject(), false);
            } catch (WalletStateException e) {
                transactionCallback.onError(Failure.MISSING_DB_ELEMENT);
                break l1;
            } catch (Exception e) {
                transactionCallback.onError(Failure.UNKNOWN_ERROR);
                break l1;
            }
            flowMarker = (flowIndex + 103) % 128;
        }
        int i = flowMarker;
        int i1 = i & 0x6b;
        int i2 = (i ^ 0x6b | i1) << 1;
        int i3 = -((i | 0x6b) & ~i1);
        flowIndex = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
    }

    @Override
    public void onRequestJson(String s, BaseEventHandler transactionCallback) {
        int i = flowIndex;
        int i1 = i & ~0x41 | ~i & 0x41;
        int i2 = -(-((i & 0x41) << 1));
        flowMarker = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        handleJsonRequest("", s, transactionCallback);
        int i3 = flowMarker;
        int i4 = i3 & ~0x7d | ~i3 & 0x7d;
        int i5 = -(-((i3 & 0x7d) << 1));
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        flowIndex = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    @LifecycleMarker
    public void startPayment(String channelId, CardDetails cardDetails, BaseEventHandler transactionCallback,
            Map<String, String>... maps) {
        l1: {
            try {
                String walletId = ServiceLocator.getWalletStore().getWalletId();
                MessageRequest messageRequest = new MessageRequest(cardDetails.getReference(), cardDetails.getLabel(),
                        channelId);
                messageRequest.setDelegate(DeviceServices.getIdentity().getValue());
                sendRequest(channelId, cardDetails, transactionCallback, walletId, messageRequest.newJsonObject(), true,
                        maps);
            } catch (WalletStateException | JSONException e) {
                transactionCallback.onError(new Failure(Failure.Type.INTERNAL_ERROR, e.getMessage()));
                break l1;
            }
            int i = flowMarker;
            int i1 = (i ^ 0x28) + ((i & 0x28) << 1);
            flowIndex = (~i1 + (i1 << 1)) % 128;
        }
        int i = flowIndex;
        int i1 = i & 0x5d;
        flowMarker = BitOps.mixMod((i ^ 0x5d | i1) << 1, ~-((i | 0x5d) & ~i1), 1, 128);
    }

    @ApiMarker
    public void submitPayment(String source, String s, BaseEventHandler transactionCallback, String s2) {
        ServiceLocator.getTracker().track(ServiceLocator.getTracker().currentKey(), transactionCallback.getTag());
        try {
            JSONObject jsonObject = new JSONObject(s);
            String cardId = jsonObject.getString(unscramble(0, 4, '\u5734').intern());
            Settings2 card = (Settings2) ServiceLocator.getCardStore().readCard(cardId);
            JSONObject jsonObject2 = jsonObject.getJSONObject(unscramble(368, 17, '\0').intern())
                    .getJSONObject(unscramble(385, 14, '\u076b').intern());
            card.getProfile().getPrimary()
                    .setExpiry(new CardExpiry(jsonObject2.getString(unscramble(399, 5, '\uc33a').intern()),
                    jsonObject2.getString(unscramble(404, 4, '\u8b67').intern())));
            card.setExpiryValue(card.getProfile().getPrimary().getExpiry().getValue());
            JSONObject jsonObject3 = jsonObject.getJSONObject(unscramble(207, 9, '\u5175').intern())
                    .getJSONObject(unscramble(385, 14, '\u076b').intern());
            card.getProfile().getSecondary()
                    .setExpiry(new CardExpiry(jsonObject3.getString(unscramble(399, 5, '\uc33a').intern()),
                    jsonObject3.getString(unscramble(404, 4, '\u8b67').intern())));
            card.setProvider(CardProviders.getRd().resolve(card));
            processCard(card, new BaseEventHandler() {
                private static int callMarker;
                private static int callIndex = 1;

                @Override
                public void sendEvent(String s3, JSONObject json) {
                    transactionCallback.sendEvent(cardId, new JSONObject());
                    PaymentProcessor.dispatchRequest(PaymentProcessor.this, new ConfigItem(cardId, Boolean.TRUE));
                    int i3 = callIndex;
                    int i4 = i3 ^ 0x47;
                    int i5 = ((i3 & 0x47 | i4) << 1) - ~-i4 - 1;
                    callMarker = i5 % 128;
                    if (i5 % 2 != 0) {
                        throw null;
                    }
                }

                @Override
                public void onError(Failure failure) {
                    transactionCallback.onError(failure);
                    PaymentProcessor.dispatchRequest(PaymentProcessor.this,
                            new ConfigItem(cardId, failure.toString(), Boolean.TRUE));
                    int i3 = callIndex + 49;
                    callMarker = i3 % 128;
                    if (i3 % 2 != 0) {
                        int i4 = 56 / 0;
                    }
                }
            });
        } catch (JSONException | InvalidDataException e) {
            transactionCallback.onError(Failure.INVALID_PERSONALIZE_DATA);
            handleRequest(new ConfigItem(s2, Failure.INVALID_PERSONALIZE_DATA.name(), Boolean.TRUE));
            int i = flowIndex;
            int i1 = i & 0x69;
            flowMarker = (((i | 0x69) & ~i1) + (i1 << 1)) % 128;
            return;
        } catch (ElementNotFoundException e) {
            transactionCallback.onError(Failure.MISSING_DB_ELEMENT);
            handleRequest(new ConfigItem(s2, Failure.MISSING_DB_ELEMENT.name(), Boolean.TRUE));
            int i = flowIndex;
            int i1 = i & 0x69;
            flowMarker = (((i | 0x69) & ~i1) + (i1 << 1)) % 128;
            return;
        }
        int i = flowMarker;
        flowIndex = ((i & 3) + (i | 3)) % 128;
        int i1 = flowIndex;
        int i2 = i1 & 0x69;
        flowMarker = (((i1 | 0x69) & ~i2) + (i2 << 1)) % 128;
    }

    public Failure parseFromJson(JSONObject jsonObject) {
        int i = flowIndex;
        flowMarker = ((i & 0x59) + (i | 0x59)) % 128;
        Failure failure = findExistingToken(jsonObject);
        if (failure != null) {
            int i1 = flowIndex;
            int sum = BitOps.sumMod(i1 & 0x6c, i1 | 0x6c, 1, 128);
            flowMarker = sum;
            int i2 = sum & 0x33;
            int i3 = ((sum | 0x33) & ~i2) + (i2 << 1);
            flowIndex = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 54 / 0;
            }
            return failure;
        }
        l1: {
            Throwable e;
            l2: {
                Settings2 card;
                boolean saved;
                try {
                    card = new Settings2();
                    card.setName(jsonObject.getString(unscramble(0, 4, '\u5734').intern()));
                    ProfileRecord2 profileRecord = new ProfileRecord2().readFields(jsonObject);
                    card.setMetaIdentifier(profileRecord.getMeta().getIdentifier());
                    card.setExpiryValue(profileRecord.getMeta().getExpiry().getValue());
                    card.setVersion(profileRecord.getHeader().getVersion());
                    card.setProfile(JsonRecord.parse(jsonObject.getString(unscramble(4, 12, '\0').intern())));
                    saved = ServiceLocator.getCardStore().saveCard(card);
                } catch (JSONException e1) {
                    e = e1;
                    break l2;
                }
                if (saved) {
                    flowIndex = (flowMarker + 49) % 128;
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        ServiceLocator.getWalletStore().setPaymentMode(PaymentMode.valueOf(unscramble(16, 9, '\u0a43').intern()));
                        EventBus.getByName(card.getName()).update(Envelope.forSlotWithMap(
                                ServiceLocator.getStatusCatalog().statusFor(14),
                                ServiceLocator.getTracker().snapshotFor(card.getName())));
                    } catch (JSONException e1) {
                        e = e1;
                        break l2;
                    }
                    int i1 = flowMarker;
                    flowIndex = (((i1 | 0x73) << 1) - (i1 ^ 0x73)) % 128;
                    return null;
                }
                int i1 = flowIndex;
                flowMarker = ((i1 ^ 0x3d) + ((i1 & 0x3d) << 1)) % 128;
                break l1;
            }
            failure = new Failure(Failure.Type.JSON_EXCEPTION, e.getMessage());
        }
        int i1 = flowIndex;
        int i2 = i1 ^ 5;
        int i3 = (i1 & 5 | i2) << 1;
        int i4 = -i2;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        flowMarker = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 8 / 0;
        }
        return failure;
    }

    public byte[] getPayload() {
        int i = flowMarker;
        int i1 = i & ~0x69 | ~i & 0x69;
        int i2 = -(-((i & 0x69) << 1));
        int i3 = (i1 & i2) + (i1 | i2);
        flowIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        byte[] payload = this.payload;
        flowIndex = BitOps.mixMod((i | 0x7a) << 1, i ^ 0x7a, 1, 128);
        return payload;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
