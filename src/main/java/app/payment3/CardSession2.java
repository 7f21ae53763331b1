package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.io.IOException;
import a.ValueUtils;

public class CardSession2 {

    private static final int blockSize = 16;

    private static final int headerLength = 2;

    private static final int tagLength = 2;

    protected static final String keyLabel;

    protected static final String keyLabelB;

    protected static final int pinLength = 4;

    private static int stateSeed;
    private static int stateIndex = 1;
    private String cardId = decodeString("\0\u0001\0\0", 104, 4, false, 2).intern();
    private byte[] cardData;
    private boolean usesFingerprint;
    private String cvmMode;
    private TransactionData transaction;
    private PacketHeader keyInfo;

    private byte[] keyMaterial;
    protected CryptoHelper secureElement;
    private CvmFlags cvmFlags;
    private StatusBytes statusBytes;
    private CardFlags cardFlags;
    private SessionStore cryptoProvider;
    private byte[] sessionKey;
    protected CardResponse card;
    protected SecureDataProtector sessionFactory;
    private byte[] encryptedBlock;
    protected SecureSession2 cipherService;
    private ReaderSession randomSource;

    boolean ready;

    static {
        keyLabel = null;
        keyLabelB = null;
    }

    private static int cipherShift = 56;

    public CardSession2() {

    }

    public CardSession2(CardResponse card, byte[] cardData) throws ModelException {
        init();
        byte[] outcome;
        byte[] cip;
        boolean ch;
        String chk;

        this.card = card;
        // Extract content after header
        outcome = cryptoProvider.readData(cardData);
        this.cardData = new byte[outcome.length - headerLength];
        System.arraycopy(outcome, headerLength, this.cardData, 0, outcome.length - headerLength);

        cip = new byte[2];
        System.arraycopy(this.cardData, blockSize, cip, 0, 2);

        cardId = card.getCardId();

        ch = CardFlagCheck.create(cardData).hasFlagBit() && CardStateCheck.create(card).checkCardState();
        usesFingerprint = ch;

        chk = card.getCard().getRecord().getDetails().getNumber().getConfig().getLabel(ch);
        cvmMode = chk;

        keyInfo = PacketHeader.of(this.cardData);

        cvmFlags = CvmFlags.create();
        statusBytes = StatusBytes.fromBytes(Base64Codec.toBytes(card.getCard().getRecord().getDetails().getNumber().getConfig().getEpsilon()));

        cardFlags = CardFlags.create(Base64Codec.toBytes(WalletSession.loadCard(card).getPayload()));
        ProcessingFlags flags = keyInfo.toRecord();
        FlagSet flagSet = cardFlags.toRecord();
        if(flags.getFlagA() && flagSet.getFlagE()) {
            if(WalletSession.isReady()) {
                statusBytes.xorSecond();
                cvmFlags.setBit4();
                if(WalletSession.hasCurrentSession()) {
                    cvmFlags.applyCvm(WalletSession.getCurrentSession().getCvmType());
                }
            }

        } else if(flags.getFlagB() && flagSet.matchFlags(card.getCard().getRecord().getDetails().getNumber().getConfig().getDelta(), Base64Codec.encodeBytes(cip))) {
            cvmFlags.setBit5();
            cvmFlags.setByte4();
            statusBytes.setHighBit();
            
        } else if(flags.getFlagC() && flagSet.getFlagD()) {
            cvmFlags.setBit5();
            cvmFlags.setBit3();
            statusBytes.setBit6();

        } else if(!flags.getFlagA() && WalletSession.isReady()) {
            cvmFlags.setBit4();
            cvmFlags.applyCvm(WalletSession.getCurrentSession().getCvmType());

        } else {
            statusBytes.normalize();
            cvmFlags.clear();
        }

        cvmFlags.setByte5(randomSource.getFlagValue());
        ready = true;

    }

    // Decodes an obfuscated string literal
    private static String decodeString(String value, int offset, int length, boolean reverse, int shift) {
        char[] n14bytes = null;
        if(value != null) {
            stateIndex = (stateSeed + 117) % 128;
            n14bytes = value.toCharArray();
        }

        char[] character = n14bytes;
        char[] ret = new char[length];
        for(int i = 0; i < length; i++) {
            ret[i] = (char)(character[i] + offset);
            ret[i] = (char) (ret[i] - cipherShift);
        }

        if(shift > 0) {
            char[] tmp = new char[length];
            System.arraycopy(ret, 0, tmp, 0, length);
            System.arraycopy(tmp, 0, ret, length - shift, shift);
            System.arraycopy(tmp, shift, ret, 0, length - shift);

        }

        if(reverse) {
            char[] tmp = new char[length];
            int i = 0;
            while(i < length) {
                if(((stateIndex = (stateSeed + 55) % 128) % 2) == 0) {
                    tmp[i] = ret[0];
                    i += 100;
                } else {
                    tmp[i] = ret[length - i - 1];
                    i++;
                }
            }
            ret = tmp;
        }

        return new String(ret);
    }

    public static CardSession2 create(CardResponse card, byte[] cardData) throws ModelException {
        CardSession2 ret = new CardSession2(card, cardData);
        stateSeed = (stateIndex + 113) % 128;
        if(stateSeed % 2 != 0) {
            // integer division by zero: throws ArithmeticException
            int trap = 68 / 0;
        }
        return ret;
    }

    private byte[] selectKey(CardResponse card) {
        byte[] accountNumber;
        Result2<PaymentStatus> statusHolder = ServiceLocator.getPaymentStatusResult();
        statusHolder.setNext(CardCompletenessCheck.create(card));
        if(statusHolder.isEmpty()) {
            stateSeed = (stateIndex + 105) % 128;
            if(ready) {
                stateIndex = (stateSeed + 81) % 128;
                if(stateIndex % 2 == 0) {
                    TokenBuilder.create(card).computeChecksum().buildPayload();
                    throw null;
                }
                accountNumber = TokenBuilder.create(card).computeChecksum().buildPayload();
                stateSeed = (stateIndex + 39) % 128;
                if(stateSeed % 2 != 0) {
                    throw null;
                }
                return accountNumber;
            }
        }
        accountNumber = Base64Codec.toBytes(card.getAddress().getData());
        return accountNumber;
    }

   public CardSession2 encrypt() {
        stateIndex = (stateSeed + 95) % 128;
        encryptedBlock = cipherService.createSession(cardData, statusBytes.toBytes(), card);
        stateIndex = (stateSeed + 93) % 128;
        if(stateIndex % 2 == 0) {
            int trap = 91 / 0;
        }
        return this;
    }

    public byte[] computeMac() {
        card.formatValue();
        String content = card.getCard().getRecord().getDetails().getNumber().getPair().getFirst() + card.getCard().getRecord().getDetails().getNumber().getPair().getSecond();
        ByteFrame.MessageWriter macParams = new ByteFrame.MessageWriter();
        byte[] mac = macParams.putString(ConstantTable.constant10, content).toMessage().copyBytes();
        stateSeed = (stateIndex + 111) % 128;
        if(stateSeed % 2 != 0) {
            int trap = 29 / 0;
        }
        return mac;
    }

    public byte[] buildRequest() {
        byte[] cid = Base64Codec.toBytes(card.getCard().getRecord().getDetails().getNumber().getConfig().getGamma());
        transaction.setCid(cid);

        ByteFrame.MessageWriter requestData = new ByteFrame.MessageWriter();
        ByteFrame.MessageWriter requestContainer = new ByteFrame.MessageWriter();
        requestData.putBytes(ConstantTable.constant29, getSessionKey())
                .putString(ConstantTable.constant17, card.getCard().getRecord().getDetails().getNumber().getConfig().getSource(usesFingerprint))
                .putString(ConstantTable.constant11, cvmMode)
                .putString(ConstantTable.constant24, card.getCard().getRecord().getDetails().getNumber().getConfig().getIota())
                .putString(ConstantTable.constant33, cardId)
                .putBytes(ConstantTable.constant40, statusBytes.toBytes())
                .putBytes(ConstantTable.constant30, cid)
                .putString(ConstantTable.constant63, card.getCard().getRecord().getDetails().getNumber().getConfig().getTheta())
                .putBytes(ConstantTable.constant27, keyMaterial)
                .putBytes(ConstantTable.constant04, selectKey(card));
        byte[] reqData = requestData.toMessage().copyBytes();
        requestContainer.putBytes(ConstantTable.constant09, reqData);
        byte[] request = requestContainer.toMessage().copyBytes();
        stateIndex = (stateSeed + 41) % 128;
        return request;
    }

    public CardSession2 authenticate() {
        String userKey = "";

            if (WalletFlags.isEnabled()) {
                stateSeed = (stateIndex + 37) % 128;
                if (WalletSession.getCurrentSession().getCvmType().equals(CvmType.FINGERPRINT)) {
                    try {
                        userKey = ServiceLocator.getFingerprintProvider().getFingerprint();
                        stateSeed = (stateIndex + 75) % 128;
                    } catch (ClassNamePrinter classNamePrinter) {
                        WalletSession.setPrimary(
                                sessionKey = sessionFactory.encrypt(
                                        WalletSession.getCurrentSession(),
                                        userKey, transaction, card.getCardType()));
                        return this;
                    }
                } else {
                    userKey = card.unsupported();
                }
            } else {
                userKey = card.unsupported();
            }

            WalletSession.setPrimary(
                    sessionKey = sessionFactory.encrypt(
                            WalletSession.getCurrentSession(),
                            userKey, transaction, card.getCardType()));

        return this;
    }

    public void init() {
        stateSeed = (stateIndex + 29) % 128;
        sessionFactory = SecureDataProtectorImpl.getInstance();
        cipherService = SecureSession2.getInstance();
        secureElement = CryptoHelper.getInstance();
        cryptoProvider = SessionStore.getInstance();
        randomSource = ReaderSession.getInstance();
        stateIndex = (stateSeed + 23) % 128;
    }

    public CardSession2 prepare() throws IOException {
        byte[] sun1 = new byte[]{0x1f};
        byte[] sun2 = new byte[]{0x43};
        stateIndex = (stateSeed + 75) % 128;
        CardDetails5 details = card.getCard().getRecord().getDetails();
        ConfigRecord2 config = details.getNumber().getConfig();

        byte[] pan = Base64Codec.toBytes(details.getHolder().getRawValue());
        byte[] token = Base64Codec.toBytes(WalletSession.getCurrentSession().getSessionToken());
        byte[] zeta = Base64Codec.toBytes(config.getZeta());
        byte[] kappa;
        byte[] lambda;

        if(ValueUtils.containsNull(new Object[]{config.getLambda()}) || config.getLambda().isEmpty()) {
            kappa = new byte[1];
            lambda = new byte[14];
            stateIndex = (stateSeed + 59) % 128;
        } else {
            kappa = Base64Codec.toBytes(config.getKappa());
            lambda = Base64Codec.toBytes(config.getLambda());
        }

        keyMaterial =
                ValueUtils.concat2(
                        sun1,
                        sun2,
                        pan,
                        getCvmBytes(),
                        zeta,
                        token,
                        kappa,
                        lambda);

        return this;
    }

    public byte[] getCvmBytes() {
        stateIndex = (stateSeed + 5) % 128;
        if(stateIndex % 2 == 0) {
            cvmFlags.toBytes();
            throw null;
        }
        byte[] ret = cvmFlags.toBytes();
        stateIndex = (stateSeed + 75) % 128;
        if(stateIndex % 2 == 0) {
            int trap = 37 / 0;
        }
        return ret;
    }

    public byte[] buildSecureRequest() {
        byte[] cid = Base64Codec.toBytes(card.getCard().getRecord().getDetails().getNumber().getConfig().getGamma());
        transaction.setCid(cid);

        ByteFrame.MessageWriter requestData = new ByteFrame.MessageWriter();
        ByteFrame.MessageWriter requestContainer = new ByteFrame.MessageWriter();
        requestData.putBytes(ConstantTable.constant29, getSessionKey())
                .putString(ConstantTable.constant17, card.getCard().getRecord().getDetails().getNumber().getConfig().getSource(usesFingerprint))
                .putString(ConstantTable.constant11, cvmMode)
                .putString(ConstantTable.constant24, card.getCard().getRecord().getDetails().getNumber().getConfig().getIota())
                .putString(ConstantTable.constant33, cardId)
                .putBytes(ConstantTable.constant40, statusBytes.toBytes())
                .putString(ConstantTable.constant20, card.getCard().getRecord().getDetails().getNumber().getSuffix())
                .putBytes(ConstantTable.constant30, cid)
                .putString(ConstantTable.constant41, card.getCard().getRecord().getDetails().getNumber().getConfig().getBeta())
                .putString(ConstantTable.constant63, card.getCard().getRecord().getDetails().getNumber().getConfig().getTheta())
                .putBytes(ConstantTable.constant27, keyMaterial)
                .putBytes(ConstantTable.constant04, selectKey(card));
        byte[] reqData = requestData.toMessage().copyBytes();
        requestContainer.putBytes(ConstantTable.constant09, reqData);
        byte[] request = requestContainer.toMessage().copyBytes();
        stateSeed = (stateIndex + 9) % 128;
        return request;
    }

    public CardSession2 finish() {
        stateSeed = (stateIndex + 69) % 128;
        transaction = DefaultTables.create().build(keyMaterial, cardData, cardId, cvmMode).getTransaction();
        WalletSession.setTransaction(transaction);
        stateIndex = (stateSeed + 29) % 128;
        if(stateIndex % 2 == 0) {
            throw null;
        }
        return this;
    }

    public byte[] getSessionKey() {
        stateIndex = (stateSeed + 125) % 128;
        byte[] ret = sessionKey;
        stateSeed = (stateIndex + 117) % 128;
        if(stateSeed % 2 != 0) {
            throw null;
        }
        return ret;
    }
}
