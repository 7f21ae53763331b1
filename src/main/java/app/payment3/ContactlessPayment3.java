package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import a.Context2;
import a.ValueUtils;

public class ContactlessPayment3 {
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EXTENDED = 8;
    public static final int FLAG_MASK = 2;
    public static final int MAX_RETRIES = 10;
    private static final String EMPTY_MARKER;
    private static final int TAG_LENGTH = 2;
    private static final byte[] SUCCESS_SW;
    private static final byte[] ZERO_SW;
    private static final byte[] ZERO_BLOCK;
    private static final byte[] MASK_BYTES;
    // Rolling state counters
    private static int callState;
    private static long cipherSeed;
    private static int cipherKey;
    private static char cipherChar;
    private static int flowState;
    private static ContactlessPayment3 instance;

    static {
        callState = 1;
        EMPTY_MARKER = null;
        initStaticState();
        SUCCESS_SW = new byte[]{8, 64};
        ZERO_SW = new byte[]{0, 0};
        ZERO_BLOCK = new byte[8];
        MASK_BYTES = new byte[]{-1, 127};
        callState = (flowState + 33) % 128;
    }

    private byte[] sessionData;

    public static void initStaticState() {
        cipherKey = 431214810;
        cipherChar = 0;
        cipherSeed = 0L;
    }

    private Context2 castToCard(CardInfo2 info) throws InvalidParameterException {
        int indexVar = flowState + 65;
        callState = indexVar % 128;
        if (indexVar % 2 == 0) {
            throw null;
        }
        if (!(info instanceof Context2)) {
            throw new InvalidParameterException(ContactlessPayment3.decodeString("", "", '\0', "\0\0\0\0", 0).intern());
        }
        Context2 ctx = (Context2) info;
        callState = (flowState + 97) % 128;
        return ctx;
    }

    public static ContactlessPayment3 getInstance() {
        int rand = callState + 65;
        flowState = rand % 128;
        if (rand % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ContactlessPayment3();
        }
        ContactlessPayment3 current = instance;
        flowState = (callState + 81) % 128;
        return current;
    }

    private byte[] processCryptogram(AuthConfig config, byte[] source) {
        callState = (flowState + 99) % 128;
        byte[] cryptogram = AuthSource.create(source, config).compute().result();
        callState = (flowState + 7) % 128;
        return cryptogram;
    }

    private boolean checkFlags(byte[] flags, byte[] target) {
        int state = flowState;
        int holder = state + 121;
        callState = holder % 128;
        boolean match = (holder % 2 == 0 ? (flags[5] & target[1]) != 0 : (flags[3] & target[0]) != 0)
                || (flags[4] & target[1]) != 0
                || (flags[5] & target[2]) != 0;
        state += 15;
        callState = state % 128;
        return match;
    }

    public byte[] processApdu(ApduCommand apdu, CardInfo2 info, byte[] input) throws SnappydbException, IOException {
        int holder = callState + 19;
        flowState = holder % 128;
        byte[] result;
        try {
            if (holder % 2 != 0) {
                MobilePinRequest.create(castToCard(info), input);
                throw null;
            }
            MobilePinRequest request = MobilePinRequest.create(castToCard(info), input);
            switch (apdu) {
                case READ:
                    request.withSkipPin();
                    break;
                case WRITE:
                    request.withDefaultData();
                    break;
                case GENERATE:
                    request.withEmptyData();
                    break;
                default:
                    request.withSkipFlag();
                    break;
            }
            result = request.buildRequest();

            // A bare two-byte answer is already a status word
            if (result.length != 2) {
                int index = flowState + 81;
                callState = index % 128;
                if (index % 2 == 0) {
                    byte[][] byteArrays = new byte[5][];
                    byteArrays[0] = result;
                    byteArrays[0] = ValueUtils.shortToBytes((short) 0xC97);
                    result = ValueUtils.concat2(byteArrays);
                } else {
                    result = ValueUtils.concat2(result, ValueUtils.shortToBytes((short) 0x9000));
                }
            }
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
        callState = (flowState + 13) % 128;
        return result;
    }

    public byte[] getSelectResponse() throws SnappydbException, SecurityException, IOException {
        byte[] meta = ServiceLocator.getRecordStore().lookupKey(AppContext.getAppId());
        byte[] encoded = null;
        byte[] result;
        int dataOffset;

        try {
            result = new byte[meta.length - 2];
            System.arraycopy(meta, 2, result, 0, meta.length - 2);
            sessionData = result;
            result = SessionHolder2.getSession().getPayload();

            TlvParser.Tree tree;
            TlvParser.Filter filter;
            List<TlvParser.Node> list;
            TlvParser.Cursor cursor = new TlvParser.Cursor();
            int length = result.length;
            list = new ArrayList<>();
            if (length != 0) {
                dataOffset = 0;

                for (int i = 0; i < 100; i++) {
                    Helpers.Step step = cursor.read(0, dataOffset, length - dataOffset, result);
                    list.add((TlvParser.Node) step.node);
                    dataOffset = step.next;

                    if (dataOffset >= length) {
                        break;
                    }
                }
            }

            tree = new TlvParser.Tree(list);
            filter = new TlvParser.Filter();
            Iterator<TlvParser.Node> nodes = tree.items.iterator();

            TlvParser.Node found = null;
            while (nodes.hasNext()) {
                TlvParser.Node node = nodes.next();
                found = node.select(filter);
                if (found != null) {
                    break;
                }
            }

            if (found != null) {
                encoded = Base64Codec.decodeBytes(found.getValue());
            } else {
                encoded = new byte[0];
            }

            if (meta.length >= 13) {
                dataOffset = callState + 117;
                flowState = dataOffset % 128;
                if (dataOffset % 2 != 0) {
                    byte[] data = ValueUtils.copyRange(meta, 0x03, 0x7C);
                    byte[] status = ValueUtils.copyRange(meta, 0x7C, 0x05);

                    if (Arrays.equals(status, SUCCESS_SW) || Arrays.equals(status, ZERO_SW)) {
                        if (Arrays.equals(data, ZERO_BLOCK) && encoded != null) {
                            encoded = ByteOps.and(encoded, MASK_BYTES);
                            callState = (flowState + 67) % 128;
                        }
                    }
                } else {
                    byte[] data = ValueUtils.copyRange(meta, 0x02, 0x08);
                    byte[] status = ValueUtils.copyRange(meta, 0x0A, 0x02);

                    if (Arrays.equals(status, SUCCESS_SW) || Arrays.equals(status, ZERO_SW)) {
                        if (Arrays.equals(data, ZERO_BLOCK) && encoded != null) {
                            encoded = ByteOps.and(encoded, MASK_BYTES);
                            callState = (flowState + 67) % 128;
                        }
                    }
                }
            }
            System.arraycopy(encoded, 0, result, 0x04, encoded.length);

            byte[] status = ValueUtils.shortToBytes((short) 0x9000);
            result = ValueUtils.concat2(result, status);
            return result;
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
    }

    public byte[] processApduWithFlags(ApduCommand apdu, CardInfo2 info, byte[] input,
                                       ApduOptions options, boolean alt) throws SnappydbException, IOException {
        int version = callState + 87;
        flowState = version % 128;
        Context2 card;
        MobilePinRequest request;
        try {
            if (version % 2 != 0) {
                MobilePinRequest.create(castToCard(info), options, input);
                throw null;
            } else {
                card = castToCard(info);
                request = MobilePinRequest.create(card, options, input);
                switch (apdu) {
                    case SELECT:
                        request.defaultCvmType().initServices().buildPinBlock();
                        callState = (flowState + 85) % 128;
                        break;
                    case READ:
                        request.withSkipPin();
                        break;
                    case WRITE:
                        request.withDefaultData();
                        break;
                    default:
                        request.withSkipFlag();
                        break;
                }
            }
            byte[] result = request.buildRequest();
            if (apdu == ApduCommand.SELECT) {
                new CachedRequestTask().execute(card.getCardId(), request.getKey().getIv(), request.getKey().getData(), request.getPinBlock(), alt, 2);
            } else {
                ServiceLocator.getStore().notifyTransactionDataError(card.isRemote() ? card.getRemoteName() : card.getCardId());
            }

            if (result.length != 2) {
                byte[] status = ValueUtils.shortToBytes((short) 0x9000);
                result = ValueUtils.concat2(result, status);
            }
            return result;
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
    }

    public byte[] getPaymentData() throws SecurityException, IOException {
        byte[] payload;
        try {
            ByteFrame.MessageWriter writer = new ByteFrame.MessageWriter();
            writer.putBytes(ConstantTable.TAG_KEY_ID, SessionHolder2.getSession().getKeyId());
            writer.putString(ConstantTable.TAG_REFERENCE, SessionHolder2.getSession().getRef());

            ByteFrame.MessageWriter wrapper = new ByteFrame.MessageWriter();
            wrapper.putBytes(ConstantTable.TAG_TEMPLATE, writer.toMessage().copyBytes());

            if (DeviceSupportChecker.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                int state = flowState + 47;
                callState = state % 128;
                if (state % 2 != 0) {
                    return EmptyResponse.NOT_SUPPORTED;
                }
                short empty = EmptyResponse.NOT_SUPPORTED_SW;
                throw null;
            }

            payload = wrapper.toMessage().copyBytes();
            payload = ValueUtils.concat2(payload, ValueUtils.shortToBytes((short) 0x9000));
        } catch (InvalidParameterException | NullPointerException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
        callState = (flowState + 55) % 128;
        return payload;
    }

    public byte[] processRequest(AuthOutcome outcome, CardInfo2 info, byte[] input) throws SnappydbException, SecurityException, IOException {
        flowState = (callState + 43) % 128;
        try {
            Context2 card = castToCard(info);
            ContactlessSession session = ApduBuilder.createDefault(card, input);
            session.checkTerminalMatch();
            session.verifyPinStatus();
            byte[] result = dispatchByType(outcome, session, card, input);
            result = ValueUtils.concat2(result, ValueUtils.shortToBytes((short) 0x9000));
            flowState = (callState + 69) % 128;
            return result;
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
    }

    public byte[] findRecord() throws SnappydbException, SecurityException, IOException {
        try {
            Context2 card = castToCard(AppContext.getCurrentCard());
            byte recordSlot = ServiceLocator.getRecordStore().lookupSlot(AppContext.getAppId());
            byte recordType = ServiceLocator.getRecordStore().lookupType(AppContext.getAppId());
            int slotIndex = ServiceLocator.getRecordStore().getSlotIndex(recordSlot);
            int typeIndex = ServiceLocator.getRecordStore().getTypeIndex(recordType);

            LabeledRecord[] records = card.getToken3().getRecords();
            for (LabeledRecord value : records) {
                if (value.getCount() == slotIndex) {
                    flowState = (callState + 123) % 128;
                    if (value.getSize() == typeIndex) {
                        byte[] data = value.getData();
                        return ValueUtils.concat2(data, ValueUtils.shortToBytes((short) 0x9000));
                    }
                }
            }
            byte[] notFound = ValueUtils.shortToBytes((short) 0x6A83);
            int state = flowState + 53;
            callState = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return notFound;
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
    }

    public byte[] getCardData() throws SnappydbException, SecurityException, IOException {
        callState = (flowState + 109) % 128;
        try {
            Context2 card = castToCard(AppContext.getCurrentCard());
            Tracker.create(TrackerEvent.CARD_DATA, TrackerChannel.DEFAULT).withCardId(card.getCardId()).build().send();
            if (DisplayStateChecker.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                flowState = (callState + 33) % 128;
                return EmptyResponse.NOT_SUPPORTED;
            }

            byte[] response = null;
            if (card.isRemote() && !card.isUnavailable()) {
                response = card.getToken3().getCryptogram();
                flowState = (callState + 37) % 128;
            } else {
                ByteFrame.MessageWriter writer = new ByteFrame.MessageWriter();
                writer.putBytes(ConstantTable.TAG_TEMPLATE, card.getToken3().getPayload());
                response = writer.toMessage().copyBytes();
            }
            return ValueUtils.concat2(response, ValueUtils.shortToBytes((short) 0x9000));
        } catch (InvalidParameterException ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
    }

    public byte[] processTransaction(AuthOutcome outcome, CommandType commandType, CardInfo2 cardInfo, byte[] apduData, ApduOptions options, boolean externalFlag) throws SnappydbException, SecurityException, IOException {
        callState = (flowState + 109) % 128;

        byte[] result;

        try {
            Context2 card = castToCard(cardInfo);
            card.setReference(options.getValue());

            ContactlessSession session;
            if (!outcome.equals(AuthOutcome.ALTERNATE) && !outcome.equals(AuthOutcome.STANDARD)) {
                session = ApduBuilder.create(card, options, apduData);
            } else {
                session = CardSession6.create(card, options, apduData);
                if (commandType.equals(CommandType.CONTACTLESS)) {
                    session.useContactless();
                } else {
                    session.useDefaultInterface();
                }
            }

            verifySession(session);

            switch (outcome) {
                case STANDARD:
                case ALTERNATE:
                    if (!cardInfo.isAlternate() && checkFlags(session.getTerminalFlags(), SessionHolder2.getSession().getCapabilityFlags())) {
                        ApduBuilder builder = ApduBuilder.create(card, options, apduData);
                        verifySession(builder);
                        result = dispatchByType(AuthOutcome.DIRECT, builder, card, apduData);
                        flowState = (callState + 119) % 128;
                        break;
                    }
                    String cachedConfig = Base64Codec.bytesToString(SessionHolder2.getSession().getConfig())
                            .replaceAll(ContactlessPayment3.decodeString("", "", '\0', "\0\0\0\0", 0).intern(), "");
                    boolean alternate = false;
                    if (outcome == AuthOutcome.ALTERNATE) {
                        int state = callState + 73;
                        flowState = state % 128;
                        alternate = state % 2 == 0;
                    }
                    result = executeContactless(session, card, commandType, apduData, externalFlag, alternate, cachedConfig);
                    break;
                default:
                    result = dispatchByType(outcome, session, card, apduData);
                    break;
            }

            result = ValueUtils.concat2(result, ValueUtils.shortToBytes((short) 0x9000));
        } catch (SnappydbException | SecurityException | IOException ignored) {
            throw ignored;
        } catch (ProcessingException ignored) {
            return ValueUtils.shortToBytes(PaymentStatus.PROCESSING_ERROR.getCode());
        } catch (Exception ignored) {
            return ValueUtils.shortToBytes((short) 0x6984);
        }
        int state = flowState + 1;
        callState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    private void verifySession(ContactlessSession session) {
        int state = flowState + 25;
        callState = state % 128;
        if (state % 2 == 0) {
            session.checkTerminalMatch();
            session.verifyPinStatus();
            throw null;
        }
        session.checkTerminalMatch();
        session.verifyPinStatus();
    }

    private byte[] executeContactless(ContactlessSession session, Context2 card, CommandType commandType, byte[] reqData, boolean useAlt, boolean useSecondary, String defaultMsg) throws SnappydbException, ProcessingException {
        CardSession6 cardSession = (CardSession6) session;
        cardSession.requestAuthorization().prepare().applySignature().encode().finish().store(sessionData, card);

        AuthConfig config;
        if (Boolean.TRUE.equals(card.isAlternate())) {
            callState = (flowState + 125) % 128;
            config = AuthConfig.SECONDARY;
        } else {
            config = AuthConfig.PRIMARY;
        }

        byte[] cryptogram = processCryptogram(config, reqData);
        ServiceLocator.getCommandChannel().send(commandType, cryptogram);

        String atc = Base64Codec.encodeBytes(cardSession.getTransactionData().getAtc());
        String primaryBlock = Base64Codec.encodeBytes(cardSession.getPrimaryBlock());
        new CachedRequestTask(card.getReference(), atc, primaryBlock).execute(card.getCardId(),
                cardSession.getTransactionData().getUnpredictableNumber(),
                cardSession.getTransactionData().getAtc(),
                cardSession.getPrimaryBlock(), useAlt, 1, card.getReference());

        byte[] merchantBytes = ValueUtils.containsNull(defaultMsg) ? null : defaultMsg.getBytes();
        cardSession.getTransactionData().setMerchantName(merchantBytes);

        CvmType cvmType;
        if (!commandType.equals(CommandType.CONTACTLESS)) {
            cvmType = cardSession.getCvmType();
        } else {
            flowState = (callState + 41) % 128;
            cvmType = CvmType.NONE;
        }

        ServiceLocator.getTransactionManager().addTransaction(card, cardSession.getTransactionData(), ActionType.DEFAULT, cvmType);
        AppContext.setCurrentCard(card);

        ServiceLocator.getStore().notifyPaymentOk(EventCause.PAYMENT_CONTACTLESS,
                cardSession.getTransactionData(),
                CryptogramHelper.buildWrapper(cardSession.getSecondaryBlock(), cardSession.getPrimaryBlock()), card);

        return useSecondary ? cardSession.buildRequestTlv() : cardSession.buildResponseTlv();
    }

    private byte[] dispatchByType(AuthOutcome outcome, ContactlessSession session, CardInfo2 info, byte[] data) throws SnappydbException, IOException {
        callState = (flowState + 73) % 128;
        ApduBuilder builder = (ApduBuilder) session;
        byte[] result;

        switch (outcome) {
            case BALANCE: {
                result = builder.forBalance().requestAuthorization().prepare().encode().finish().buildResponseTlv();
                String name;
                if (info.isRemote()) {
                    int state = callState + 107;
                    flowState = state % 128;
                    if (state % 2 != 0) {
                        info.getRemoteName();
                        throw null;
                    }
                    name = info.getRemoteName();
                } else {
                    name = info.getCardId();
                }
                ServiceLocator.getStore().notifyTransactionDataError(name);
                break;
            }
            case REFRESH: {
                builder.useContactless();
                if (hasCvmFlag(data)) {
                    builder.withCvm();
                } else {
                    builder.withoutCvm();
                }

                result = builder.requestAuthorization().prepare().sign().finish().buildResponseTlv();
                AppContext.setCurrentCard(info);
                AuthConfig config;
                if (Boolean.TRUE.equals(info.isAlternate())) {
                    int state = flowState + 25;
                    callState = state % 128;
                    if (state % 2 == 0) {
                        throw null;
                    }
                    config = AuthConfig.SECONDARY;
                } else {
                    config = AuthConfig.PRIMARY;
                }
                ServiceLocator.getStore().notifyAuthenticationRequiredForced(EventCause.PAYMENT_CONTACTLESS,
                        processCryptogram(config, data),
                        computeMac(Boolean.TRUE.equals(info.isAlternate()) ? AuthConfig.SECONDARY : AuthConfig.PRIMARY, data),
                        info, ErrorReporter.getRiskError(), WalletFlags.isDeviceLocked() ? CvmType.UNLOCK_DEVICE : builder.getCvmType());
                break;
            }
            case PIN:
                result = builder.forPin().requestAuthorization().prepare().encode().finish().store(sessionData, (Context2) info).buildRequestTlv();
                break;
            default:
                result = builder.requestAuthorization().prepare().encode().finish().buildResponseTlv();
                if (builder.getTransactionData().getTransactionType() != null) {
                    flowState = (callState + 69) % 128;
                    if (builder.getTransactionData().getTransactionType().length != 0) {
                        flowState = (callState + 121) % 128;
                        if (builder.getTransactionData().getTransactionType()[0] == 0x20) {
                            ServiceLocator.getStore().notifyPaymentOk(EventCause.PAYMENT_CONTACTLESS, builder.getTransactionData(), CryptogramHelper.buildWrapper(builder.getSecondaryBlock(), builder.getPrimaryBlock()), info);
                            flowState = (callState + 27) % 128;
                            break;
                        }
                    }
                }
                ServiceLocator.getStore().notifyTransactionDataError(info.isRemote() ? info.getRemoteName() : info.getCardId());
                break;
        }
        return result;
    }

    private boolean hasCvmFlag(byte[] data) {
        int version = flowState;
        callState = (version + 29) % 128;
        boolean hasFlag;
        if (data[42] == 2) {
            int cvmValue = data[40] & 0x3F;
            hasFlag = true;
            if (cvmValue != 1 && cvmValue != 4) {
                version += 43;
                callState = version % 128;
                hasFlag = false;
            }
        } else {
            version += 43;
            callState = version % 128;
            hasFlag = false;
        }
        int state = callState + 113;
        flowState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return hasFlag;
    }

    private byte[] computeMac(AuthConfig config, byte[] data) {
        int state = flowState + 87;
        callState = state % 128;
        if (state % 2 == 0) {
            AuthSource.create(data, config).compute().finalise();
            throw null;
        }
        byte[] mac = AuthSource.create(data, config).compute().finalise();
        flowState = (callState + 7) % 128;
        return mac;
    }

    // Decodes an encoded string constant
    private static String decodeString(String encoded, String seedText, char mask, String stateText, int key) {
        char[] stateChars = null;
        if (stateText != null) {
            flowState = (callState + 65) % 128;
            stateChars = stateText.toCharArray();
        }
        char[] seedChars = seedText != null ? seedText.toCharArray() : null;
        char[] baseCt = encoded != null ? encoded.toCharArray() : null;
        char[] keyVal = seedChars.clone();
        char[] ctVal = stateChars.clone();
        keyVal[0] = (char) (mask ^ keyVal[0]);
        ctVal[2] += (char) key;
        int length = baseCt.length;
        char[] result = new char[length];
        callState = (flowState + 101) % 128;
        for (int i = 0; i < length; i++) {
            flowState = (callState + 13) % 128;
            CharMixer.mixChars(keyVal, ctVal, i);
            result[i] = (char) (baseCt[i] ^ keyVal[(i + 3) % 4] ^ cipherSeed ^ cipherKey ^ cipherChar);
        }
        return new String(result);
    }
}
