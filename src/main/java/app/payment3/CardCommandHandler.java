package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.generic.common.model.ModelException;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.List;
import a.ValueUtils;

/**
 * Answers the select, authenticate, read record and get response commands for the current card.
 * Each answer is a payload followed by a two-byte status word, or a bare status word.
 */
public final class CardCommandHandler implements CardCommandInterface {

    private static CardCommandHandler instance;
    protected SecureSession2 sessionStore;
    private byte[] lastResponse;
    private SessionStore codec;
    private TransactionType transactionType;
    private static final int FLAG_TWENTY_FIVE = 25;
    private static final int FLAG_SIX = 6;
    private static final int FLAG_FOUR = 4;
    private static final int FLAG_TWO = 2;
    private int expectedLength;
    private Result2<PaymentStatus> stateMachine;
    private static final int FLAG_SIX_ALT = 6;
    private static int counter = 1;
    private static int counterNext;
    private static int[] cipherKey = {-1992887864, 1507810551, -1929235786, 813876370, 189656668, 2075691540, 1534679554, 2119222541, 1763373302, -1014729094, -1629525521, -878709511, -229847742, -1672439001, -333284602, -2052546610, 130310838, -81000357};

    private CardCommandHandler() {
        this.codec = SessionStore.getInstance();
        this.sessionStore = SecureSession2.getInstance();
        this.stateMachine = ServiceLocator.getPaymentStatusResult();
    }

    private byte[] runTransaction(TransactionType type, CardResponse response, byte[] command) throws IOException, ModelException {
        int next = counterNext + 7;
        counter = next % 128;
        response.formatValue();
        CardSession2 session = CardSession2.create(response, command);
        // The session is sent before the type is recorded and before the request is built.
        session.prepare().build().send();
        // checkLength reads this to choose the footer source.
        transactionType = type;
        expectedLength = next % 2 == 0 ? 1 : 0;
        switch (type) {
            case SECURE:
                session.encrypt();
                return session.buildSecureRequest();
            default:
                byte[] request = session.buildRequest();
                counter = ((counterNext + 87) % 128);
                return request;
        }
    }

    private byte[] buildSessionPayload(final CardResponse r) {
        final TokenBuilder tb = TokenBuilder.create(r);
        final Profile2 profile = r.getCard().getDetails().getWallet().getProfile();

        final ByteFrame.MessageWriter messageBuffer = new ByteFrame.MessageWriter();
        // The checksum bytes come first, followed by the profile name.
        messageBuffer.putBytes(ConstantTable.constant04, tb.computeChecksum().copyBytes());
        messageBuffer.putString(ConstantTable.constant20, profile.getName());

        final ByteFrame.MessageWriter parentBuffer = new ByteFrame.MessageWriter();
        parentBuffer.putBytes(ConstantTable.constant08, messageBuffer.toMessage().copyBytes());

        byte[] out = parentBuffer.toMessage().copyBytes();
        counterNext = ((counter + 29) % 128);
        return out;
    }


    private byte[] finishTransaction(final CardResponse r, final byte[] fci) throws IOException, ModelException {
        counter = ((counterNext + 111) % 128);
        r.formatValue();
        final CardSession2 session = CardSession2.create(r, fci);
        session.prepare().build().send();

        // Finishing resets the get response count that checkLength compares against.
        expectedLength = 0;
        byte[] mac = session.computeMac();
        int next = counter + 75;
        counterNext = next % 128;
        if (next % 2 != 0) {
            int fault = 19 / 0;
        }
        return mac;
    }

    /**
     * Creates the single instance on first use. The constructor captures SessionStore,
     * SecureSession2 and the status queue once, for the life of the handler.
     */
    public static CardCommandHandler getInstance() {
        int next = counter + 115;
        counterNext = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CardCommandHandler();
            counterNext = ((counter + 1) % 128);
        }

        return instance;
    }

    // Decodes an obfuscated string stored as pairs of packed chars.
    private static String decodeString(final int len, final int[] data) {
        counter = ((counterNext + 49) % 128);
        char[] block = new char[4];
        char[] buffer = new char[data.length << 1];
        // The cipher works on a copy, so nothing it does to the key array reaches the static
        // table.
        int[] keys = cipherKey.clone();
        int offset = 0;

        // Data is consumed two ints at a time, each pair giving four chars. An odd-length array
        // would read past its end.
        while (offset < data.length) {
            counterNext = ((counter + 1) % 128);
            int temp = data[offset];
            block[0] = (char) (temp >> 16);
            block[1] = (char) temp;
            temp = data[offset + 1];
            block[2] = (char) (temp >> 16);
            block[3] = (char) temp;

            FeistelCipher2.cipherBlock(block, keys, false);

            int bufferPos = offset << 1;
            buffer[bufferPos] = block[0];
            buffer[bufferPos + 1] = block[1];
            buffer[bufferPos + 2] = block[2];
            buffer[bufferPos + 3] = block[3];
            offset += 2;
            counterNext = ((counter + 71) % 128);
        }

        // Only the first len chars are kept, so len must not exceed twice the data length.
        return new String(buffer, 0, len);
    }

    private byte[] buildAuthPayload(final CardResponse resp) throws ModelException {

        final Profile2 profile = resp.getCard().getDetails().getWallet().getProfile();
        final ConfigRecord2 fh = profile.getFooter();
        final ByteFrame.MessageWriter msgWriter = new ByteFrame.MessageWriter();

        msgWriter.putString(ConstantTable.constant21, fh.getLinkA().getValue());
        msgWriter.putString(ConstantTable.constant05, resp.getReference());

        SecretKeyMaterial c = PaymentContext.loadCard(resp);

        // The card's own source is preferred. When it is null or empty, the footer's alpha value
        // goes under the same tag.
        if (!ValueUtils.containsNull(c.getSource())) {
            counter = ((counterNext + 31) % 128);
            if (!c.getSource().isEmpty()) {
                msgWriter.putString(ConstantTable.constant26, c.getSource());
                counterNext = ((counter + 115) % 128);
            } else {
                msgWriter.putString(ConstantTable.constant26, fh.getAlpha());
            }
        } else {
            msgWriter.putString(ConstantTable.constant26, fh.getAlpha());
        }

        msgWriter.putBytes(ConstantTable.constant64, sessionStore.getSessionKey());
        msgWriter.putString(ConstantTable.constant22, profile.getFooter().getCode());
        msgWriter.putBytes(ConstantTable.constant38, sessionStore.getMac());
        msgWriter.putString(ConstantTable.constant28, resp.getCard().getDetails().getIdentifier());

        final ByteFrame.MessageWriter outer = new ByteFrame.MessageWriter();
        // The inner fields travel as one byte field under constant08, which is the same envelope
        // buildSessionPayload and buildRecordPayload use.
        outer.putBytes(ConstantTable.constant08, msgWriter.toMessage().copyBytes());

        return outer.toMessage().copyBytes();
    }

    private KeyEntry findMatchingRecord(CardResponse resp, String id) throws ModelException {
        List<SecretKeyMaterial> keyLocator = resp.getCard().getDetails().getWallet().getProfile().getKeys();
        String targetName;
        KeyEntry matchedKey = null;
        int idx = 0;

        // get(0) runs before the size check, so an empty key list throws IndexOutOfBoundsException
        // instead of returning null.
        while (true) {
            targetName = keyLocator.get(idx).getName();
            // A key matches when its name contains the id. It is taken only if there is no current
            // card, or if the current card's name sorts before this key's name.
            if (targetName.contains(id)) {
                counterNext = ((counter + 71) % 128);
                if (ValueUtils.containsNull(PaymentContext.getCard()) || PaymentContext.loadCard(resp).getName().compareTo(targetName) < 0) {
                    matchedKey = (KeyEntry) resp.getAddress().getEntries().get(targetName);
                    counter = ((counterNext + 83) % 128);
                }
            }
            ++idx;
            if (idx >= keyLocator.size()) break;
            counterNext = ((counter + 99) % 128);
            // The scan keeps going until the first accepted match, then stops.
            if (ValueUtils.containsNull(matchedKey)) continue;
            break;
        }
        counterNext = ((counter + 63) % 128);
        return matchedKey;
    }

    private byte[] buildRecordPayload(final CardResponse r) throws ModelException {

        final Profile2 profile = r.getCard().getDetails().getWallet().getProfile();

        final ByteFrame.MessageWriter parent = new ByteFrame.MessageWriter();

        SecretKeyMaterial spec = PaymentContext.loadCard(r);
        // This is the same source fallback as in buildAuthPayload: null or empty falls back to the
        // footer alpha.
        if (ValueUtils.containsNull(spec.getSource()) || spec.getSource().isEmpty()) {
            parent.putString(ConstantTable.constant26, profile.getFooter().getAlpha());
            counterNext = ((counter + 123) % 128);
        } else {
            parent.putString(ConstantTable.constant26, spec.getSource());
        }
        parent.putString(ConstantTable.constant20, profile.getName());
        parent.putString(ConstantTable.constant41, profile.getFooter().getLabel());
        parent.putString(ConstantTable.constant22, profile.getFooter().getCode());
        parent.putString(ConstantTable.constant28, r.getCard().getDetails().getIdentifier());

        final ByteFrame.MessageWriter wrapper = new ByteFrame.MessageWriter();
        wrapper.putBytes(ConstantTable.constant08, parent.toMessage().copyBytes());
        byte[] out = wrapper.toMessage().copyBytes();
        counter = ((counterNext + 103) % 128);
        return out;
    }

    private KeyEntry getRecord(CardResponse resp, String key) {
        int next = counterNext + 113;
        counter = next % 128;
        if (next % 2 == 0) {
            resp.getAddress().getEntries().get(key);
            throw null;
        }
        KeyEntry r = (KeyEntry) resp.getAddress().getEntries().get(key);
        counter = ((counterNext + 107) % 128);
        return r;
    }

    public KeyEntry lookupRecord(byte[] fci, CardInfo2 card) throws ModelException {
        CardResponse response = this.asSession(card);
        // The lookup id is the Base64 form of the command data. An exact map lookup is tried
        // first, and the substring scan in findMatchingRecord is the fallback.
        String id = Base64Codec.encodeBytes(codec.readData(fci));
        KeyEntry entry = this.getRecord(response, id);
        if (ValueUtils.containsNull(entry)) {
            int next = counterNext + 87;
            counter = next % 128;
            if (next % 2 == 0) {
                this.findMatchingRecord(response, id);
                throw null;
            }
            entry = this.findMatchingRecord(response, id);
        }
        if (!ValueUtils.containsNull(entry)) {
            int next = counterNext + 79;
            counter = next % 128;
            // The matched key becomes the current card in PaymentContext. The payload builders
            // later read it back through loadCard.
            PaymentContext.setCard(entry.getKey());
            if (next % 2 == 0) {
                int fault = 36 / 0;
            }
            counterNext = ((counter + 61) % 128);
        }

        return entry;
    }

    @Override
    public byte[] processSelect() throws SecurityException, IOException {
        // asSession throws InvalidParameterException for a card that is not a CardResponse, and
        // that ends in 0x6984. IOException from the analytics send still propagates.
        try {
            final CardInfo2 card = AppContext.getCurrentCard();
            CardResponse cardResponse = asSession(card);

            Analytics.create(EventCategory.SELECT, Channel.DEFAULT).withId(cardResponse.getTrackingId()).ensureBuilt().dispatch();

            // When display state is supported, select answers with an empty response and no status
            // word.
            if (DisplayStateChecker.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                return EmptyResponse.EMPTY;
            }

            byte[] payload;
            // A cached select response is reused only while it is not stale. Otherwise it is
            // rebuilt from the command data and the application id.
            if (cardResponse.isCached() && !cardResponse.isStale()) {
                payload = cardResponse.getAddress().getSelectResponse();
                counterNext = ((counter + 113) % 128);
            } else {
                final ByteFrame.MessageWriter inner = new ByteFrame.MessageWriter();
                inner.putBytes(ConstantTable.constant12, codec.readData(AppContext.getCurrentCommand()));
                inner.putBytes(ConstantTable.constant18, cardResponse.getAddress().getApplicationId());

                final ByteFrame.MessageWriter outer = new ByteFrame.MessageWriter();
                outer.putBytes(ConstantTable.constant07, inner.toMessage().copyBytes());
                payload = outer.toMessage().copyBytes();

                counterNext = ((counter + 117) % 128);
            }

            // 0x9000
            return ValueUtils.concat2(payload, ValueUtils.shortToBytes((short) -28672));

        } catch (InvalidParameterException ignored) {}

        // 0x6984
        return ValueUtils.shortToBytes((short) 27012);
    }


    public byte[] getStatusWord(byte[] apdu) {
        counterNext = ((counter + 17) % 128);
        byte[] statusWord = new byte[2];
        // The status word is the two bytes at offset 25 of the decoded data, so the data must be
        // at least 27 bytes long or arraycopy throws.
        System.arraycopy(codec.readData(apdu), FLAG_TWENTY_FIVE, statusWord, 0, 2);
        counter = ((counterNext + 67) % 128);
        return statusWord;
    }

    public boolean checkLength(CardInfo2 c) {
        final byte[] expected;
        try {
            final ConfigRecord2 footer = this.asSession(c).getCard().getDetails().getWallet().getProfile().getFooter();
            // Which footer source is used depends on the last transaction type. Before any
            // runTransaction call transactionType is null, which picks the non-secure source.
            expected = Base64Codec.decodeToBytes(footer.getSource(transactionType == TransactionType.SECURE));
        } catch (InvalidParameterException ignored) {
            return true;
        }

        // A footer with no source also passes.
        if (expected == null) {
            return true;
        }

        int next = counter + 83;
        counterNext = next % 128;
        int total = 0;
        // Sums the lengths of the ranges stored as 4-byte entries.
        for (int i = next % 2 != 0 ? 1 : 0; i < expected.length; i += 4) {
            // Bytes i+1 and i+2 of each entry hold an inclusive start and end. For example, an
            // entry with 3 and 7 there adds 7 - 3 + 1 = 5.
            total += expected[i + FLAG_TWO] - expected[i + 1] + 1;
        }

        // The summed range lengths must equal the count kept by runTransaction, finishTransaction
        // and getResponse.
        if (total == expectedLength) {
            int check = counter + 11;
            counterNext = check % 128;
            return check % 2 == 0;
        }
        return false;
    }

    @Override
    public byte[] processAuthenticate() throws SecurityException, IOException {
        counterNext = ((counter + 113) % 128);
        try {
            CardResponse cardResponse = this.asSession(AppContext.getCurrentCard());
            // These checks are chained on the shared status queue. An empty queue afterwards lets
            // processing continue to the next stage.
            this.stateMachine.setNext(OnlineCheckHandler.getInstance(cardResponse))
                    .setNext(AccountStateProvider.getInstance(cardResponse)).setNext(CardValidator.create(AppContext.getCurrentCommand(), cardResponse));
            byte[] result;
            // The flag and card state checks run only when the first three added nothing. The
            // transaction is then SECURE if these also add nothing, and STANDARD if they do.
            if (stateMachine.isEmpty()) {
                this.stateMachine.setNext(CardFlagCheck.create(AppContext.getCurrentCommand().clone()));
                this.stateMachine.setNext(CardStateCheck.create(AppContext.getCurrentCard()));
                if (stateMachine.isEmpty()) {
                    int next = counterNext + 27;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        this.runTransaction(TransactionType.SECURE, cardResponse, AppContext.getCurrentCommand().clone());
                        throw null;
                    }
                    result = this.runTransaction(TransactionType.SECURE, cardResponse, AppContext.getCurrentCommand().clone());
                } else {
                    result = this.runTransaction(TransactionType.STANDARD, cardResponse, AppContext.getCurrentCommand().clone());
                }
            } else {
                // A BLOCKED status is returned as its own status code, before the eligibility
                // check runs.
                if (stateMachine.get() == PaymentStatus.BLOCKED) {
                    return ValueUtils.shortToBytes(stateMachine.get().getStatusCode());
                }
                this.stateMachine.setNext(CardEligibilityCheck.create(AppContext.getCurrentCommand(), (CardResponse) AppContext.getCurrentCard()));
                if (stateMachine.isEmpty()) {
                    result = this.finishTransaction(cardResponse, AppContext.getCurrentCommand().clone());
                    counterNext = ((counter + 123) % 128);
                } else {
                    return ValueUtils.shortToBytes(stateMachine.get().getStatusCode());
                }
            }

            return ValueUtils.concat2(result, ValueUtils.shortToBytes((short) -28672));
        } catch (InvalidParameterException | ModelException ignored) {}

        return ValueUtils.shortToBytes((short) 27012);
    }


    public byte[] getBalanceBytes(byte[] data) {
        counterNext = ((counter + 17) % 128);
        byte[] balance = new byte[6];
        // The balance is bytes 6 to 11 of the decoded data, so at least 12 bytes are needed.
        System.arraycopy(this.codec.readData(data), 6, balance, 0, 6);
        counterNext = ((counter + 113) % 128);
        return balance;
    }

    @Override
    public byte[] processReadRecord() throws SecurityException, IOException {
        int next = counterNext + 99;
        counter = next % 128;
        try {
            KeyEntry epKeyEntry;
            if (next % 2 == 0) {
                this.setResponse(AppContext.getCurrentCommand());
                epKeyEntry = this.lookupRecord(AppContext.getCurrentCommand(), AppContext.getCurrentCard());
                Object[] holder = new Object[0];
                holder[1] = epKeyEntry;
                if (ValueUtils.containsNull(holder)) {
                    // 0x6A82
                    return ValueUtils.shortToBytes((short) 27266);
                }
            } else {
                this.setResponse(AppContext.getCurrentCommand());
                epKeyEntry = this.lookupRecord(AppContext.getCurrentCommand(), AppContext.getCurrentCard());
                if (ValueUtils.containsNull(epKeyEntry)) {
                    return ValueUtils.shortToBytes((short) 27266);
                }
            }

            ByteFrame.MessageWriter msgBuffer = new ByteFrame.MessageWriter();
            msgBuffer.putString(ConstantTable.constant12, epKeyEntry.getKey().getName());
            msgBuffer.putString(ConstantTable.constant18, epKeyEntry.getAlias());
            final ByteFrame.MessageWriter outer = new ByteFrame.MessageWriter();
            outer.putBytes(ConstantTable.constant07, msgBuffer.toMessage().copyBytes());

            // The built payload is returned only when the context wrapper is not supported.
            // Otherwise the answer is an empty response with no status word.
            if (!ContextWrapper.getInstance(AppContextHolder.getAppContext()).isSupported()) {
                final byte[] payload = outer.toMessage().copyBytes();
                return ValueUtils.concat2(payload, ValueUtils.shortToBytes((short) -28672));
            }

        } catch (InvalidParameterException | ModelException ignored) {
            return ValueUtils.shortToBytes((short) 27012);
        }

        counter = ((counterNext + 75) % 128);
        byte[] empty = EmptyResponse.EMPTY;
        counterNext = ((counter + 5) % 128);
        return empty;
    }

    /**
     * Only a CardResponse is accepted. Anything else raises InvalidParameterException, which the
     * command handlers answer with 0x6984.
     */
    public CardResponse asSession(CardInfo2 info) throws InvalidParameterException {
        int current = (counterNext + 97) % 128;
        counter = current;
        if (!(info instanceof CardResponse)) {
            throw new InvalidParameterException(decodeString(20,
                    new int[]{1449668004, 1888670621, -1317242171, -368397448, -1583631081, 1043237152, -1538899738, 1407541551, 1378807737, 964649657}).intern());
        }
        int next = current + 61;
        counterNext = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        CardResponse response = (CardResponse) info;
        counterNext = ((current + 3) % 128);
        return response;
    }

    public void setResponse(byte[] resp) {
        int next = counterNext + 123;
        counter = next % 128;
        // The array is stored as given, without a copy, and getResponseBytes hands back that same
        // array.
        lastResponse = resp;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] getResponse() throws SecurityException, IOException {
        counterNext = ((counter + 55) % 128);
        try {
            CardResponse ar = this.asSession(AppContext.getCurrentCard());
            byte p0 = codec.readValue2(AppContext.getCurrentCommand());
            byte p1 = codec.readValue3(AppContext.getCurrentCommand());

            int d = codec.toUnsigned(p0);
            int mask1 = codec.unsignedShift3(p1);

            byte[] result;
            // This is raised on every get response call, including calls that end in an error
            // status. checkLength compares its own total against this count.
            expectedLength = expectedLength + 1;

            for (LabeledRecord lk : ar.getAddress().getRecords()) {
                // The pairs (4,2), (1,1) and (3,1) are built from live card data, and every other
                // pair is matched against the stored records. The fixed pairs are only checked
                // inside the loop, so when getRecords() is empty even they get 0x6A82.
                if (FLAG_FOUR == d && FLAG_TWO == mask1) {
                    result = this.buildAuthPayload(ar);
                    return ValueUtils.concat2(result, ValueUtils.shortToBytes((short) -28672));
                } else if (1 == d && 1 == mask1) {
                    result = ValueUtils.concat2(this.buildSessionPayload(ar), ValueUtils.shortToBytes((short) -28672));
                    int next = counterNext + 61;
                    counter = next % 128;
                    if (next % 2 == 0) {
                        int fault = 96 / 0;
                    }
                    return result;

                } else if (3 == d && 1 == mask1) {
                    result = ValueUtils.concat2(this.buildRecordPayload(ar), ValueUtils.shortToBytes((short) -28672));
                    counter = ((counterNext + 81) % 128);
                    return result;

                } else {
                    // d is an int, so the Integer is unboxed and the two are compared by value,
                    // not by reference.
                    if (Integer.valueOf(lk.getValue()) == d) {
                        if (Integer.valueOf(lk.getLabel()) == mask1) {
                            return ValueUtils.concat2(lk.getData(), ValueUtils.shortToBytes((short) -28672));
                        }
                    }
                }
            }

            return ValueUtils.shortToBytes((short) 27266);
        } catch (InvalidParameterException | ModelException ignored) {}

        return ValueUtils.shortToBytes((short) 27012);
    }


    public byte[] getResponseBytes() {
        int next = counterNext + 103;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return lastResponse;
    }

}
