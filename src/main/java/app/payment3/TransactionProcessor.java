package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;

import java.util.Arrays;
import a.ValueUtils;

public class TransactionProcessor {
    private static int seq = 1, state;
    private AccessFlags callback;
    private PaymentCard2 card;
    private ApduRecord transaction;
    private SiteConfig config;
    private byte[] data;
    private boolean online;


    public TransactionProcessor(PaymentCard2 card, AccessFlags callback, byte[] data) {
        this.card = card;
        this.callback = callback;
        this.data = data;
        this.config = card.getPayload().getSettings().getConfig();
    }

    public TransactionProcessor checkStatus() {
        state = (seq + 109) % 128;
        if (!ByteResult.forByte(callback.getBitsC()).isLowNibble()) {
            byte[] token = CardRegistry.getToken();
            Object[] checkArr = new Object[]{token};
            if (!ValueUtils.containsNull(checkArr)) {
                int temp = state + 45;
                seq = temp % 128;
                // which token bit is tested depends on the counter parity
                if (temp % 2 == 0 ? (token[1] | 0x50) != 0 : (token[1] & 0x40) != 0) {
                    callback.setBitsEToken();
                    seq = (state + 93) % 128;
                }
            }
        }
        return this;
    }

    public byte[] buildResponse() {
        ByteFrame.MessageWriter writer = new ByteFrame.MessageWriter();
        ByteFrame.MessageWriter innerWriter = new ByteFrame.MessageWriter();
        byte[] sessionKey;

        if (online) {
            int temp1 = seq + 11;
            state = temp1 % 128;
            if (temp1 % 2 != 0) {
                SessionManager5.getInstance(card).isFlagSet();
                SessionState3.getInstance().isActive();
                throw null;
            }
            boolean flag1 = SessionManager5.getInstance(card).isFlagSet();
            boolean flag2 = SessionState3.getInstance().isActive();
            if (!flag1 || !flag2) {
                sessionKey = config.getSettings().getKeyS();
                innerWriter.putBytes(ConstantTable.constant17, config.getSettings().getKeyR());
            } else {
                int temp2 = seq + 37;
                state = temp2 % 128;
                if (temp2 % 2 != 0) {
                    config.getSettings().getKeyT();
                    innerWriter.putBytes(ConstantTable.constant17, config.getSettings().getKeyU());
                    throw null;
                }
                sessionKey = config.getSettings().getKeyT();
                innerWriter.putBytes(ConstantTable.constant17, config.getSettings().getKeyU());
            }
            innerWriter.putBytes(ConstantTable.constant19, new byte[]{callback.getBitsA()});
        } else {
            sessionKey = config.getSettings().getKeyS();
            innerWriter.putBytes(ConstantTable.constant17, config.getSettings().getKeyR());
        }

        innerWriter.putBytes(ConstantTable.constant11, sessionKey);
        writer.putBytes(ConstantTable.constant09, innerWriter.toMessage().copyBytes());
        transaction.writeTagged(sessionKey);
        return writer.toMessage().copyBytes();
    }

    public TransactionProcessor applyActionCode() {
        byte cvmCode;

        if (!ByteResult.forByte(callback.getBitsC()).isLowNibble() && online) {
            SecureRequest verifier = SecureRequest.create(card, callback.toBytes());
            if (verifier.verify()) {
                int temp = seq + 61;
                state = temp % 128;

                if (temp % 2 != 0) {
                    byte[] mask = config.getSettings().getKeyF();
                    byte[] maskedBytes = ByteOps.and(ValueUtils.copyRange(callback.toBytes(), 3, 2), mask);
                    byte[] codes = config.getSettings().getKeyI();
                    cvmCode = Arrays.equals(maskedBytes, new byte[mask.length]) ? codes[0] : codes[2];
                } else {
                    byte[] mask = config.getSettings().getKeyF();
                    byte[] maskedBytes = ByteOps.and(ValueUtils.copyRange(callback.toBytes(), 2, 3), mask);
                    byte[] codes = config.getSettings().getKeyI();
                    cvmCode = Arrays.equals(maskedBytes, new byte[mask.length]) ? codes[0] : codes[2];
                }
                CardRegistry.setCvmCode(cvmCode);
                if (Session.getInstance(card, cvmCode).isActive()) {
                    if (StatusWord.forStatus(cvmCode).hasFlag()) {
                        callback.setBitsCMask();
                        seq = (state + 107) % 128;
                    } else if (ApduStatus.getInstance(cvmCode).isSuccess()) {
                        seq = (state + 57) % 128;
                        if (CvmRule.getInstance(cvmCode).isMobilePinRequired()) {
                            callback.setDefaultFlag();
                        } else if (FingerprintCvmCheck.getInstanceWithFlags(cvmCode).isFingerprintRequired()) {
                            callback.toggleBitsD();
                            callback.setBitsEDefault();
                        } else {
                            callback.setBitsC(AccessFlags.flagTwo);
                            callback.setBitsB3();
                        }
                    } else if (StatusFlags2.of(cvmCode).hasFlagSet()) {
                        callback.setBitsD1();
                        state = (seq + 1) % 128;
                    } else {
                        callback.setBitsC(AccessFlags.flagSixtyFour);
                        callback.setBitsCFour();
                    }
                } else if (ApduStatus.getInstance(cvmCode).isSuccess()) {
                    int next = state + 91;
                    seq = next % 128;
                    if (next % 2 == 0) {
                        CvmRule.getInstance(cvmCode).isMobilePinRequired();
                        throw null;
                    }
                    if (CvmRule.getInstance(cvmCode).isMobilePinRequired()) {
                        callback.setDefaultFlag();
                    } else if (FingerprintCvmCheck.getInstanceWithFlags(cvmCode).isFingerprintRequired()) {
                        callback.toggleBitsD();
                        callback.setBitsEDefault();
                    } else {
                        callback.setBitsC(AccessFlags.flagTwo);
                        callback.setBitsB3();
                    }
                } else if (StatusWord.forStatus(cvmCode).hasFlag()) {
                    int next = state + 115;
                    seq = next % 128;
                    if (next % 2 == 0) {
                        callback.setBitsCMask();
                        int crash = 37 / 0;
                    } else {
                        callback.setBitsCMask();
                    }
                } else if (StatusFlags2.of(cvmCode).hasFlagSet()) {
                    callback.setBitsD1();
                } else {
                    callback.setBitsC(AccessFlags.flagSixtyFour);
                    callback.setBitsCFour();
                }
            }
        }

        return this;
    }

    public TransactionProcessor checkRequiredFlags() {
        int temp;
        temp = (seq + 43);
        state = temp % 128;

        boolean flag1 = Base64Codec.isValidBytes(transaction.getHeader());
        boolean flag2 = Base64Codec.isValidBytes(transaction.getBody());
        boolean flag3 = Base64Codec.isValidBytes(transaction.getTrailer());
        boolean flag4 = Base64Codec.isValidValue(transaction.getFlags());
        boolean flag5 = Base64Codec.isValidValue(transaction.getChecksum());

        if (!(!(flag1 && flag2 && flag3) || !flag4)) {
            temp = state + 89;
            seq = temp % 128;
            if (temp % 2 == 0) {
                throw null;
            }
            if (flag5) {
                return this;
            }
        }
        throw new ValidationException();
    }

    public TransactionProcessor initTransaction() {
        Object[] initInput = new Object[1];
        AppContext context = ServiceLocator.getApplicationRegistry().getSession();
        initInput[0] = context;

        transaction = new ApduRecord(online, data);
        if (!ValueUtils.containsNull(initInput) && SignatureVerifier2.getInstance(context, transaction).isValid()) {
            int temp = seq + 39;
            state = temp % 128;
            if (temp % 2 != 0) {
                callback.setBitsC(AccessFlags.flagContextMismatch);
                int crash = 99 / 0;
            } else {
                callback.setBitsC(AccessFlags.flagContextMismatch);
            }
            seq = (state + 73) % 128;
        }
        ServiceLocator.getApplicationRegistry().setSession(new AppContext(transaction.getBody(), transaction.getHeader()));
        CardRegistry.setSession(transaction);
        seq = (state + 33) % 128;
        return this;
    }

    public TransactionProcessor checkOfflineLimit() {
        byte[] limit;
        seq = (state + 13) % 128;
        online = CardReader.getInstance(card).isEnabled();

        if (online) {
            int temp = state + 19;
            seq = temp % 128;

            if (temp % 2 == 0) {
                limit = ValueUtils.copyRange(data, 5, 5);
                if (Arrays.equals(limit, new byte[2])) {
                    seq = (state + 15) % 128;
                    CardRegistry.setToken(config.getSettings().getDefaultToken());
                    return this;
                }
            } else {
                limit = ValueUtils.copyRange(data, 2, 5);
                if (Arrays.equals(limit, new byte[5])) {
                    seq = (state + 15) % 128;
                    CardRegistry.setToken(config.getSettings().getDefaultToken());
                    return this;
                }
            }
            CardRegistry.setToken(limit);
        }
        return this;
    }

    public TransactionProcessor updateCounters() {
        int temp = seq + 51;
        state = temp % 128;

        if (temp % 2 != 0) {
            boolean enabled = card.getRecord().isEnabled();
            int crash = 0 / 0;
            if (!enabled) {
                return this;
            }
        } else {
            if (!card.getRecord().isEnabled()) {
                return this;
            }
        }

        KeyBundle keys = config.getSettings();
        DecodeException3 record = (CounterRecord) card.getRecord();
        byte[] key = keys.getKeyI();

        if (transaction.getChecksum() == 32 && AlternateStatus.getInstance(key).isSuccess()
                || SessionState3.getInstance().isActive() && StatusSingleton.getInstance(key).isValid()) {
            CardRegistry.setCounter(record.getPageIndex());
            CardRegistry.setIndex(record.getPageSize());
        } else {
            boolean equal = Arrays.equals(transaction.getBody(), keys.getKeyH());
            if (equal) {
                int original = record.getPageSize();
                byte[] amountBytes = transaction.getHeader();
                int decoded = Base64Codec.decodeInt(amountBytes);
                CardRegistry.setIndex(decoded + original);
            } else {
                CardRegistry.setIndex(record.getPageSize());
                state = (seq + 83) % 128;
            }
            CardRegistry.setCounter(record.getPageIndex() + 1);
        }
        return this;
    }

    public TransactionProcessor handleDenial() {
        if (!ByteResult.forByte(callback.getBitsC()).isLowNibble()) {
            byte[] trailer = transaction.getTrailer();
            byte[] keyTrailer = config.getSettings().getKeyG();

            if (Arrays.equals(trailer, keyTrailer)) {
                seq = (state + 69) % 128;
                callback.setBitsEHigh();
            } else {
                callback.resetBitsE();
            }
        }

        if (card.getRecord().isEnabled() && !CardRegistry.isEnabled()
                && !Arrays.equals(transaction.getBody(), config.getSettings().getKeyH())) {
            int temp = seq + 77;
            state = temp % 128;
            if (temp % 2 != 0) {
                callback.setBitsC(AccessFlags.flagCurrencyMismatch);
                callback.setBitsB3();
                ErrorReporter.report(RiskParameterError.CURRENCY_CODE_ERROR);
                int crash = 61 / 0;
            } else {
                callback.setBitsC(AccessFlags.flagCurrencyMismatch);
                callback.setBitsB3();
                ErrorReporter.report(RiskParameterError.CURRENCY_CODE_ERROR);
            }
        }
        seq = (state + 19) % 128;
        return this;
    }

    public TransactionProcessor handleRiskFlags() {
        int temp;
        if (!ByteResult.forByte(callback.getBitsC()).isLowNibble()) {
            temp = state + 77;
            seq = temp % 128;
            if (temp % 2 == 0) {
                StatusChecker.getInstance(card).isValid();
                throw null;
            }

            if (StatusChecker.getInstance(card).isValid()) {
                int temp2 = seq + 71;
                state = temp2 % 128;
                if (temp2 % 2 != 0) {
                    callback.setBitsC(AccessFlags.flagRiskCheck);
                    int crash = 80 / 0;
                } else {
                    callback.setBitsC(AccessFlags.flagRiskCheck);
                }
            }
        }

        return this;
    }

    public TransactionProcessor checkLimits() {
        int issuerLimit;
        if (!ByteResult.forByte(callback.getBitsC()).isLowNibble()) {

            seq = (state + 51) % 128;
            byte[] bodyData = transaction.getBody();
            byte[] keyData = config.getSettings().getKeyH();

            if (Arrays.equals(bodyData, keyData)) {
                byte[] headerBytes = transaction.getHeader();
                issuerLimit = Base64Codec.decodeInt(headerBytes);
                config.getSettings().getKeyI();
                int cap = config.getSettings().getCount();

                if (issuerLimit > cap) {
                    callback.setBitsEEight();
                    ErrorReporter.report(RiskParameterError.ISSUER_CVM_LIMIT1_EXCEEDED);
                }

                if (issuerLimit > config.getSettings().getIndex()) {
                    callback.setBitsE10();
                    ErrorReporter.report(RiskParameterError.ISSUER_CVM_LIMIT2_EXCEEDED);
                    return this;
                }
            }

            if (card.getRecord().isEnabled()) {
                if (SessionState4.getInstance(card).isSupported()) {
                    seq = (state + 69) % 128;
                    callback.setBitsFHigh();
                    ErrorReporter.report(RiskParameterError.CUMULATIVE_LVP_AMOUNT_THRESHOLD_ERROR);
                }

                if (SessionExpiry.getInstance(card).isSupported()) {
                    seq = (state + 49) % 128;
                    callback.setBitsCXor();
                    ErrorReporter.report(RiskParameterError.CUMULATIVE_LVP_NUMBER_THRESHOLD_ERROR);
                }
                checkStatus();
            }
        }
        return this;
    }
}
