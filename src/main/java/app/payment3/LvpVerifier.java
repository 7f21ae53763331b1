package app.payment3;

import com.cysafen.cbp.generic.broadcast.RiskParameterError;
import com.cysafen.cbp.generic.common.model.ModelException;

import java.util.BitSet;
import a.ValueUtils;

public final class LvpVerifier extends ApduBase {

    private static LvpVerifier instance;
    private static final byte THIRTY_THREE = (byte) 0x21;
    private static final byte TWO_BYTE = (byte) 0x2;
    private Payload status = Payload.INITIAL;

    private static final int SIX_A = 6;
    private static final int EIGHTEEN = 18;
    private static final int TWO = 2;

    private static final int SIX_B = 6;
    private static final int SIX_C = 6;

    private SessionStore session;
    private PaymentRecord3 card;

    private static int stateCounter = 0b00000001;
    private static int guardState;

    private LvpVerifier() {
        session = SessionStore.getInstance();
    }

    public static LvpVerifier create(byte[] bytes, PaymentRecord3 card) {
        stateCounter = (guardState + 0b01000011) % 0b10000000;
        if (instance == null) {
            instance = new LvpVerifier();
            stateCounter = (guardState + 0b00001001) % 0b10000000;
        }
        instance.initialize(bytes);
        instance.setCard(card);
        return instance;
    }

    private void setCard(PaymentRecord3 card) {
        int base = stateCounter;
        int step = base + 0b01101011;
        guardState = step % 0b10000000;
        int modulo = step % 2;
        this.card = card;
        if (modulo != 0){
            throw null;
        }
        base += 0b00111001;
        guardState = base % 0b10000000;
    }

    @Override
    public boolean isAllowed() {
        stateCounter = (guardState + 0b00011101) % 0b10000000;
        byte[] bytes = session.readData(defaultBytes);
        ConfigRecord2 config = card.getCard().getProfile().getAccount().getSettings().getConfig();
        ToggleRecord localToggleRecord = card.getLimitRecord();

        byte[] bs1 = new byte[0x6];
        System.arraycopy(bytes, SIX_A, bs1, 0, SIX_B);
        boolean isLvpOn = checkFlags(Base64Codec.decodeInt(bs1), Base64Codec.toBytes(config.getDelta()),
                ValueUtils.copyRange(bytes, EIGHTEEN, TWO), card);

        permitted: {
            if (localToggleRecord.isEnabled()) {
                if (isLvpOn) {
                    break permitted;
                }
                guardState = (stateCounter + 0b01101001) % 0b10000000;
                if (WalletSession.isReady()) {
                    break permitted;
                }
            }
            if (localToggleRecord.isEnabled() || !WalletSession.isReady()) {
                if (!localToggleRecord.isEnabled() && !WalletSession.isReady()) {
                    guardState = (stateCounter + 0b00011111) % 0b10000000;
                    TimeSource.report(RiskParameterError.CARD_LVP_NOT_AUTHORIZED);
                    stateCounter = (guardState + 0b00000101) % 0b10000000;
                }
                return false;
            }
        }

        try {
            CardFlags.create(Base64Codec.toBytes(WalletSession.loadCard(card).getPayload())).toRecord();

            byte[] bs6 = new byte[0x21];
            System.arraycopy(bytes, TWO_BYTE, bs6, 0, THIRTY_THREE);
            boolean isCardLvp = BitSet.valueOf(new byte[]{bs6[1]}).get(6);
            boolean isVisaLvp = BitSet.valueOf(new byte[]{bs6[2]}).get(6);

            if (!isCardLvp || WalletSession.isReady() || !isVisaLvp) {
                return true;
            }
            TimeSource.report(RiskParameterError.TPE_LVP_NOT_AUTHORIZED);
        } catch (ModelException e) {
            status = Payload.ERROR;
            return false;
        }
        guardState = (stateCounter + 0b00011011) % 0b10000000;
        if (guardState % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public Object getResult() {
        stateCounter = (guardState + 0b00111011) % 0b10000000;
        if (stateCounter % 2 == 0) {
            getStatus();
            throw null;
        } else {
            return getStatus();
        }
    }

    public Payload getStatus() {
        int step = guardState + 0b01010001;
        int next = step % 0b10000000;
        stateCounter = next;
        if (step % 2 == 0) {
            throw null;
        }
        Payload status = this.status;
        next += 0b01101011;
        guardState = next % 0b10000000;
        if (next % 2 != 0) {
            throw null;
        }
        return status;
    }
}
