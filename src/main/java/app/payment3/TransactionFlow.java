package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;

public class TransactionFlow {
    private static final int LENGTH_LIMIT = 8;

    protected byte[] cid;
    private byte[] cryptogram;
    private byte[] cvmCryptogram;
    private boolean finished;
    private TransactionData transactionData;

    protected PaymentCard2 context;
    protected SiteConfig appConfig;
    protected AccessFlags state;
    protected CardSession cvmRule;
    protected byte[] rawData;
    protected byte mode;

    protected CardCommandBuilder cryptoService;
    protected TaskScheduler cvmHandler;
    protected SnappyStore2 terminalConfig;
    protected CredentialStore cvmFactory;
    protected CryptoEngine cipher;

    public TransactionFlow(PaymentCard2 context, byte mode, byte[] rawData) {
        this.context = context;
        this.mode = mode;
        this.rawData = rawData.clone();
        initComponents();
        this.state = AccessFlags.create();
    }

    public TransactionFlow(PaymentCard2 context, CardSession cvmRuleResult, byte mode, byte[] rawData, AccessFlags state) {
        this.context = context;
        this.appConfig = context.getPayload().getSettings().getSiteConfig();
        this.mode = mode;
        this.rawData = rawData.clone();
        this.cvmRule = cvmRuleResult;
        this.state = state;
        initComponents();
    }

    public static final int SHIFT_COUNT = 4;
    protected static final String emptyText = null;
    public static final byte CMD_TAG = 106;
    private static final String emptyValue = null;
    private static final int MAX_TRIES = 4 * SHIFT_COUNT + 1;
    private static final int MIN_TRIES = SHIFT_COUNT - 1;
    private static final byte SIGN_MASK = (byte) 128;
    public static final byte CLA_BYTE = -68;
    private static final byte ZERO_BYTE = (byte) 0;
    private static final byte TWO_BYTE = (byte) (SHIFT_COUNT / 2);
    private static final byte ZERO_BYTE_ALT = (byte) 0;
    private static char[] charTable = {};
    // Counters that are updated throughout the class without affecting the results they guard.
    private static int opIndex;
    private static int opSeed = 1;
    private static final int PAD_LENGTH = 8 * 4;

    public static final byte FILL_BYTE = -69;

    private static final int BLOCK_SIZE = 8;

    // Decodes a string from a slice of the character table.
    private static String decodeText(int[] indices, boolean swap, String encoded) {
        try {
            byte[] markers = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
            int index = 0;
            int offset = indices[0];
            int length = indices[1];
            int subtractor = indices[2];
            int rotation = indices[3];
            char[] table = charTable;
            char[] result = new char[length];
            System.arraycopy(table, offset, result, 0, length);
            if (markers != null) {
                int counter = opSeed + 111;
                opIndex = counter % 128;
                char[] temp;
                char last;
                int i;
                if (counter % 2 != 0) {
                    temp = new char[length];
                    last = '\0';
                    i = 1;
                } else {
                    temp = new char[length];
                    i = 0;
                    last = '\0';
                }
                while (i < length) {
                    if (markers[i] == 1) {
                        int next = opSeed + 113;
                        opIndex = next % 128;
                        if (next % 2 != 0) {
                            temp[i] = (char) ((result[i] + 1) / last);
                        } else {
                            temp[i] = (char) ((result[i] << 1) + 1 - last);
                        }
                    } else {
                        temp[i] = (char) ((result[i] << 1) - last);
                    }
                    last = temp[i];
                    i++;
                    opIndex = (opSeed + 19) % 128;
                }
                result = temp;
            }

            if (rotation > 0) {
                opSeed = (opIndex + 77) % 128;
                char[] buffer = new char[length];
                System.arraycopy(result, 0, buffer, 0, length);
                int split = length - rotation;
                System.arraycopy(buffer, 0, result, split, rotation);
                System.arraycopy(buffer, rotation, result, 0, split);
            }

            if (swap) {
                opIndex = (opSeed + 11) % 128;
                char[] temp = new char[length];
                int i = 0;
                while (i < length) {
                    int next = opIndex + 7;
                    opSeed = next % 128;
                    if (next % 2 == 0) {
                        temp[i] = result[length / i];
                        i += 48;
                        continue;
                    }
                    temp[i] = result[length - i - 1];
                    i++;
                }
                result = temp;
            }

            if (subtractor > 0) {
                opIndex = (opSeed + 65) % 128;
                while (index < length) {
                    result[index] -= indices[2];
                    index++;
                    opSeed = (opIndex + 33) % 128;
                }
            }

            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void processCvm(CommandType command) throws IOException {
        opIndex = (opSeed + 17) % 128;
        if (Session2.getInstance(context).isSupported()) {
            opIndex = (opSeed + 65) % 128;
            cvmHandler.startCvm();
        } else if (CardProfile3.getInstance(context, state.toBytes()).isSupported()) {
            cvmHandler.startCvmWithAmount(command, transactionData.getAmountAuthorized());
            opSeed = (opIndex + 69) % 128;
        } else {
            cvmHandler.startCvmForCommand(command);
        }
    }

    private byte[] buildAuthData(byte[] dataOne, byte[] dataTwo, byte[] dataThree) {
        opSeed = (opIndex + 65) % 128;

        byte[] cmdTagArray = new byte[]{CMD_TAG};
        byte[] twoSize = new byte[]{5};
        byte[] zeroByte = new byte[]{1};
        byte[] indexOneBlock = new byte[]{38};
        byte[] padding = cryptogram;

        byte[] secondRandom = RandomHelper.randomBytes(BLOCK_SIZE);
        byte[] oneRandom = new byte[]{(byte) secondRandom.length};

        byte[] padTemp = new byte[4];
        System.arraycopy(rawData, 25, padTemp, 0, 4);

        int fillLength = appConfig.getTitle().length() - 63;
        byte[] padFill = new byte[fillLength];
        for (int i = 0; i < fillLength; i++) {
            opIndex = (opSeed + 27) % 128;
            padFill[i] = FILL_BYTE;
        }

        byte[][] arrayGroupOne = new byte[12][];
        arrayGroupOne[0] = cmdTagArray;

        byte[][] arrayGroupTwo = new byte[10][];
        byte[] encryptedOne = cipher.digest(CryptoTypes.Config.HASH, dataOne, dataTwo, dataThree);

        arrayGroupTwo[0] = twoSize;
        arrayGroupTwo[1] = zeroByte;
        arrayGroupTwo[2] = indexOneBlock;
        arrayGroupTwo[3] = oneRandom;
        arrayGroupTwo[4] = secondRandom;
        arrayGroupTwo[5] = cid;
        arrayGroupTwo[6] = padding;
        arrayGroupTwo[7] = encryptedOne;
        arrayGroupTwo[8] = padFill;
        arrayGroupTwo[9] = padTemp;
        byte[] encryptedTwo = cipher.digest(CryptoTypes.Config.HASH, arrayGroupTwo);

        byte[] flagsByte = new byte[]{CLA_BYTE};

        arrayGroupOne[1] = twoSize;
        arrayGroupOne[2] = zeroByte;
        arrayGroupOne[3] = indexOneBlock;
        arrayGroupOne[4] = oneRandom;
        arrayGroupOne[5] = secondRandom;
        arrayGroupOne[6] = cid;
        arrayGroupOne[7] = padding;
        arrayGroupOne[8] = encryptedOne;
        arrayGroupOne[9] = padFill;
        arrayGroupOne[10] = encryptedTwo;
        arrayGroupOne[11] = flagsByte;

        byte[] concatenated = ValueUtils.concat2(arrayGroupOne);
        byte[] finalResult = cipher.sign(appConfig.getSession(), concatenated);

        int counter = opIndex + 21;
        opSeed = counter % 128;
        if (counter % 2 == 0) {
            int unused = 86 / 0;
        }

        return finalResult;
    }

    private void initComponents() {
        opIndex = (opSeed + 97) % 128;
        cryptoService = CryptogramGenerator.getInstance();
        cipher = CryptoEngine.getInstance();
        terminalConfig = SnappyStore2.getInstance();
        cvmFactory = CredentialStore.getInstance();
        cvmHandler = TaskScheduler.getInstance();
        int counter = opIndex + 107;
        opSeed = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    public TransactionFlow prepareCvm() {
        opIndex = (opSeed + 23) % 128;
        if (!ByteResult.of(state.getFlags()).isSupported()) {
            opSeed = (opIndex + 37) % 128;
            if (ByteValue.of(mode).isSupported()) {
                opIndex = (opSeed + 91) % 128;
                this.state.setFlag(AccessFlags.MODE_FLAG);
                opIndex = (opSeed + 109) % 128;
            }
        }
        return this;
    }

    public TransactionFlow generateCryptogram() {
        boolean useAlternateMechanism = TlvBuilder.of(state.getFlags()).isSupported();
        try {
            if (useAlternateMechanism || state.isCryptogramRequired()) {

                if (SessionHolder3.of(context).isSupported()) {
                    throw new UnsupportedOperationException(decodeText(new int[]{}, false, "").intern());
                }
                if (CardRegistry.hasSession()) {
                    opSeed = (opIndex + 27) % 128;
                    cvmRule = CardRegistry.getCardSession();
                } else {
                    cvmRule = cvmFactory.getCredential(CvmType.MOBILE_PIN, ActionType.TRANSACTION, context);
                    transactionData.setAtc(Base64Codec.decode(cvmRule.getId()));
                }
                context.setCredentialId(cvmRule.getId());
                cryptogram = cryptoService.generateCryptogram(cvmRule, transactionData);
            } else {
                cryptogram = new byte[LENGTH_LIMIT];
            }
        } catch (DiagnosticMessage e) {
            cryptogram = new byte[LENGTH_LIMIT];
        }

        opSeed = (opIndex + 113) % 128;
        return this;
    }

    public TransactionFlow generateSecondCryptogram() {
        int counter = opSeed + 65;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            ByteResult.of(state.getFlags()).isSupported();
            throw null;
        }
        boolean useAlternate = ByteResult.of(state.getFlags()).isSupported();
        if (!useAlternate && CardRegistry.hasSession()) {
            CardSession rule = CardRegistry.getCardSession();
            if (rule.getCvmType().equals(CvmType.MOBILE_PIN)) {
                if (SessionHolder3.of(context).isSupported()) {
                    throw new UnsupportedOperationException(decodeText(new int[]{}, true, "").intern());
                }
                cvmCryptogram = cryptoService.generatePinCryptogram(rule, transactionData);
            } else {
                if (rule.getCvmType().equals(CvmType.FINGERPRINT)) {
                    opSeed = (opIndex + 57) % 128;
                    if (SessionHolder3.of(context).isSupported()) {
                        throw new UnsupportedOperationException(decodeText(new int[]{}, true, "").intern());
                    }
                    cvmCryptogram = cryptoService.generateFingerprintCryptogram(rule, transactionData);
                } else {
                    cvmCryptogram = new byte[LENGTH_LIMIT];
                }
            }
        } else {
            cvmCryptogram = new byte[LENGTH_LIMIT];
        }

        return this;
    }

    public TransactionData getTransactionData() {
        int current = opIndex;
        TransactionData result = transactionData;
        opSeed = (current + 49) % 128;
        return result;
    }

    public byte[] getCvmCryptogram() {
        int counter = opSeed + 95;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return cvmCryptogram;
    }

    public byte[] getCvr() {
        opIndex = (opSeed + 83) % 128;
        byte[] result = state.toBytes();
        int counter = opSeed + 7;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    public byte[] getCryptogram() {
        int current = opSeed = (opIndex + 65) % 128;
        byte[] result = cryptogram;
        int counter = current + 53;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    public TransactionFlow buildTransactionData() {
        opSeed = (opIndex + 113) % 128;
        String currentSession;
        if (ValueUtils.containsNull(cvmRule)) {
            opSeed = (opIndex + 101) % 128;
            currentSession = decodeText(new int[]{}, false, "").intern();
        } else {
            currentSession = cvmRule.getId();
        }
        transactionData = TransactionParser.getInstance().parse(rawData, currentSession, CardRegistry.getTerminalData().getData()).getTransactionData();
        return this;
    }

    public TransactionFlow validateTransaction() {
        boolean isAuthPresent = Base64Codec.isPresent(transactionData.getAmountAuthorized());
        boolean isOtherPresent = Base64Codec.isPresent(transactionData.getAmountOther());
        boolean isCountryPresent = Base64Codec.isPresent(transactionData.getTerminalCountryCode());
        boolean isCurrencyPresent = Base64Codec.isPresent(transactionData.getCurrencyCode());
        boolean isDatePresent = Base64Codec.isPresent(transactionData.getTransactionDate());
        boolean isTypePresent = Base64Codec.isSet(transactionData.getGacType());
        boolean isTimePresent = Base64Codec.isPresent(transactionData.getTrxTime());

        if (isAuthPresent && isOtherPresent && isCountryPresent) {
            int counter = opSeed + 47;
            int current = counter % 128;
            opIndex = current;
            if (counter % 2 != 0) {
                throw null;
            }
            if (isCurrencyPresent) {
                current += 69;
                opSeed = current % 128;
                if (isTypePresent && isDatePresent && isTimePresent) {
                    return this;
                }
            }
        }

        throw new InvalidTransactionException();
    }

    public byte[] buildResponse(CommandType commandType, byte[] responseData) throws IOException {
        int counter = opSeed + 123;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            ByteValue.of(mode).isSupported();
            throw null;
        }
        boolean isModeSet = ByteValue.of(mode).isSupported();
        if (isModeSet || ByteResult.of(state.getFlags()).isSupported()) {
            cid = new byte[]{ZERO_BYTE};
        } else {
            cid = new byte[]{SIGN_MASK};
            processCvm(commandType);
        }
        transactionData.setCid(cid);

        TlvMessage.MessageWriter contentBuilder = new TlvMessage.MessageWriter();
        TlvMessage.MessageWriter wrapperBuilder = new TlvMessage.MessageWriter();

        contentBuilder.add(ConstantTable.TAG_CID, cid).add(ConstantTable.TAG_ATC, transactionData.getAtc()).add(ConstantTable.TAG_IAD, transactionData.getIad());

        boolean shouldUseMobileFlow = ByteSequence.of(mode).isSupported();
        if (shouldUseMobileFlow) {
            if (!MutationGuard.get().isSupported()) {
                return ValueUtils.shortToBytes((short) 27013);
            }
            if (CardReader.of(context).isSupported()) {
                opSeed = (opIndex + 47) % 128;
                contentBuilder.add(ConstantTable.TAG_STATUS, new byte[]{state.getStatusByte()});
            } else if (state.hasExtraData()) {
                opIndex = (opSeed + 25) % 128;
                contentBuilder.addEntry(appConfig.getRules().getExtraTlv());
            }
            byte[] encryptedAuth = buildAuthData(responseData, rawData, contentBuilder.build().getEncoded());
            contentBuilder.add(ConstantTable.TAG_SIGNED_DATA, encryptedAuth);
        } else {
            contentBuilder.add(ConstantTable.TAG_CRYPTOGRAM, cryptogram);
            if (CardReader.of(context).isSupported()) {
                opSeed = (opIndex + 13) % 128;
                contentBuilder.add(ConstantTable.TAG_STATUS, new byte[]{state.getStatusByte()});
            } else if (state.hasExtraData()) {
                contentBuilder.addEntry(appConfig.getRules().getExtraTlv());
            }
        }

        wrapperBuilder.add(ConstantTable.TAG_TEMPLATE, contentBuilder.build().getEncoded());
        byte[] result = ValueUtils.concat2(new byte[][]{wrapperBuilder.build().getEncoded(), ValueUtils.shortToBytes((short) -28672)});
        int next = opIndex + 97;
        opSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
    }

    public TransactionFlow buildIssuerData() {
        int counter = opSeed + 89;
        opIndex = counter % 128;

        boolean mobileFlow;
        if (counter % 2 != 0) {
            mobileFlow = ByteSequence.of(mode).isSupported();
            int unused = 10 / 0;
        } else {
            mobileFlow = ByteSequence.of(mode).isSupported();
        }
        if (mobileFlow && MutationGuard.get().isSupported()) {
            state.setBitsMobile();
        }

        byte[] flagReturn = state.toBytes();
        byte[] issuerData = new byte[BLOCK_SIZE * 4];

        issuerData[0] = 0xF;
        issuerData[1] = (byte) 165;
        issuerData[2] = appConfig.getRules().getKeyIndex();

        System.arraycopy(flagReturn, 0, issuerData, 3, flagReturn.length);
        byte[] cvmData = cvmCryptogram;
        System.arraycopy(cvmData, 0, issuerData, 8, cvmData.length);

        issuerData[16] = 15;
        byte[] tail = new byte[15];
        System.arraycopy(tail, 0, issuerData, 17, 15);

        transactionData.setIad(issuerData);
        transactionData.setCvr(flagReturn);

        opIndex = (opSeed + 91) % 128;
        return this;
    }

    public TransactionFlow checkCurrency() {
        int counter = opSeed + 123;
        opIndex = counter % 128;
        if (counter % 2 != 0) {
            ByteResult.of(state.getFlags()).isSupported();
            throw null;
        }
        if (!ByteResult.of(state.getFlags()).isSupported() && Arrays.equals(transactionData.getCurrencyCode(), appConfig.getRules().getCurrencyCode())) {
            opSeed = (opIndex + 65) % 128;
            transactionData.getAmountOther();
        }
        return this;
    }

    public TransactionFlow applyFlags() {
        int counter = opIndex + 105;
        opSeed = counter % 128;
        if (counter % 2 == 0) {
            ByteResult.of(state.getFlags()).isSupported();
            throw null;
        }
        if (!ByteResult.of(state.getFlags()).isSupported() && StatusChecker.of(context).isSupported()) {
            int next = opIndex + 121;
            opSeed = next % 128;
            if (next % 2 == 0) {
                state.setFlag(AccessFlags.STATUS_FLAG);
                int unused = 92 / 0;
            } else {
                state.setFlag(AccessFlags.STATUS_FLAG);
            }
        }
        return this;
    }

    public TransactionData getTransaction() {
        int current = opSeed;
        TransactionData result = transactionData;
        opIndex = (current + 53) % 128;
        return result;
    }

    public TransactionFlow processCvmResult() {
        if (!ByteResult.of(state.getFlags()).isSupported()) {
            byte[] cvmResult = appConfig.getRules().getCvmBytes();
            byte[] cvmResults = transactionData.getCvmResult();

            if (!CardReader.of(context).isSupported()) {
                if (cvmResults[2] == 2 || cvmResults[2] == 0) {
                    if (cvmResults[0] == 1) {
                        state.resetBitsE();
                    } else {
                        int counter = opIndex + 115;
                        opSeed = counter % 128;
                        if ((counter % 2 == 0 ? cvmResults[1] == 73 : cvmResults[0] == 65)
                                || cvmResults[0] == 4 || cvmResults[0] == 68
                                || cvmResults[0] == 36 || cvmResults[0] == 100) {
                            state.resetBitsE();
                        }
                    }
                }

                if (SecureRequest.create(context, state.toBytes()).isSupported()) {
                    opIndex = (opSeed + 73) % 128;
                    byte[] mask = appConfig.getRules().getMask();
                    byte[] copy2 = appConfig.getRules().getCheckMask();

                    ByteOps.and(ValueUtils.copyRange(state.toBytes(), 2, 3), mask);

                    byte cvmValue;
                    if (!Arrays.equals(ByteOps.and(ValueUtils.copyRange(state.toBytes(), 2, 3), copy2), new byte[copy2.length])) {
                        cvmValue = cvmResult[2];
                    } else {
                        cvmValue = cvmResult[0];
                    }

                    CardRegistry.setCvmMethod(cvmValue);
                    if (CvmRule.of(cvmValue).isSupported()) {
                        state.setBitsDMix();
                    } else {
                        if (FingerprintCvmCheck.of(cvmValue).isSupported()) {
                            state.setBitsEDefault();
                            state.toggleBitsD();
                        } else {
                            this.state.setFlag(AccessFlags.CVM_FAILED);
                            this.state.setBitsB3();
                        }
                    }
                } else {
                    if ((cvmResults[2] == 2 || cvmResults[2] == 0)) {
                        if (cvmResults[0] == 2) {
                            state.setBitsCMask();
                            state.resetBitsE();
                            return this;
                        }
                        opIndex = (opSeed + 9) % 128;
                        if (cvmResults[0] == 66) {
                            state.setBitsCMask();
                            state.resetBitsE();
                            return this;
                        }
                    }

                    if ((cvmResults[2] == 2 || cvmResults[2] == 0)
                            && (cvmResults[0] == 30 || cvmResults[0] == 94)) {
                        state.setBitsD1();
                        state.resetBitsE();
                        return this;
                    }

                    if (!context.getStatus().isReady()) {
                        opIndex = (opSeed + 15) % 128;
                        if (!CardRegistry.hasSession()) {
                            opIndex = (opSeed + 109) % 128;
                            this.state.setFlag(AccessFlags.CVM_FAILED);
                            this.state.setBitsB3();
                        }
                    }

                    if (CvmRule.current().isSupported()) {
                        state.setBitsDMix();
                    } else {
                        if (FingerprintCvmCheck.current().isSupported()) {
                            opSeed = (opIndex + 63) % 128;
                            state.setBitsEDefault();
                            state.toggleBitsD();
                        }
                    }
                }
            }
        }
        return this;
    }

    public TransactionFlow verifyCryptogram() {
        int counter = opIndex + 87;
        opSeed = counter % 128;
        if (counter % 2 == 0) {
            ByteResult.of(state.getFlags()).isSupported();
            throw null;
        }

        boolean result = ByteResult.of(state.getFlags()).isSupported();

        if (!result) {
            byte[] countryCode = transactionData.getTerminalCountryCode();
            if (Arrays.equals(countryCode, appConfig.getRules().getCountryCode())) {
                int next = opIndex + 37;
                opSeed = next % 128;
                if (next % 2 == 0) {
                    state.toggleBitsE();
                    throw null;
                }
                state.toggleBitsE();
                opIndex = (opSeed + 79) % 128;
            } else {
                state.setBitsEHigh();
            }
        }
        return this;
    }

    public CvmType getCvmType() {
        CvmType result;
        if (state.isCvmDisabled() || ValueUtils.containsNull(cvmRule)) {
            result = CvmType.NONE;
            opIndex = (opSeed + 111) % 128;
        } else {
            result = cvmRule.getCvmType();
        }
        opSeed = (opIndex + 31) % 128;
        return result;
    }

    public TransactionFlow checkTerminalCountry() {
        opIndex = (opSeed + 99) % 128;

        ApduRecord terminalData = CardRegistry.getTerminalData();
        boolean amountMatches = Arrays.equals(terminalData.getAmount(), transactionData.getAmountAuthorized());
        boolean currencyMatches = Arrays.equals(terminalData.getCurrencyCode(), transactionData.getCurrencyCode());
        boolean countryMatches = Arrays.equals(terminalData.getCountryCode(), transactionData.getTerminalCountryCode());

        int gacMatches;
        if (terminalData.getGacType() == transactionData.getGacType()) {
            int current = opIndex;
            int counter = current + 27;
            opSeed = counter % 128;
            if (counter % 2 == 0) {
                gacMatches = 0;
            } else {
                gacMatches = 1;
            }
            current += 51;
            opSeed = current % 128;
        } else {
            gacMatches = 0;
        }

        if (amountMatches && currencyMatches && countryMatches) {
            int next = opSeed + 31;
            opIndex = next % 128;
            if (next % 2 != 0) {
                int unused = 97 / 0;
                if (gacMatches != 0) {
                    return this;
                }
            } else if (gacMatches != 0) {
                return this;
            }
        }

        state.setFlag(AccessFlags.DATA_MISMATCH);
        state.setBitsCLow();
        return this;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
