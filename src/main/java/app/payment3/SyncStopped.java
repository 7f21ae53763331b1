package app.payment3;

import arith.ModArith;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePaymentData;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class SyncStopped extends BaseCard {

    private String merchantName;
    private String terminalId;
    private String transactionDate;
    private String applicationCryptogram;
    private byte[] iccData;
    private byte[] issuerData;
    private TransactionData transactionData;
    private CvmType cvmType;
    private OnlinePaymentData paymentModel;

    public SyncStopped(String confirmationUrl, String merchantName, String terminalId, OnlinePaymentData model) {
        super("", "", ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue(), confirmationUrl);
        this.merchantName = merchantName;
        this.terminalId = terminalId;
        this.cvmType = CvmType.NONE;
        this.paymentModel = model;
    }

    public SyncStopped(String t, String outcomeType, String terminalType, String termStr, String icc, byte[] b, byte[] allowedBytes, CvmType cvmType, TransactionData termType) {
        super("", "", ComponentIdentifier.MPA_INTERNAL_SIMPLE.getValue(), t);
        this.merchantName = outcomeType;
        this.terminalId = terminalType;
        this.applicationCryptogram = termStr;
        this.transactionDate = icc;
        this.iccData = b;
        this.issuerData = allowedBytes;
        this.transactionData = termType;
        this.cvmType = cvmType;
        this.paymentModel = OnlinePaymentData.DEFAULT;
    }

    private static int primaryCounter = 1;
    private static int secondaryCounter = 0;
    private static char[] encodedChars = {};

    // Rebuilds a string from a slice of the packed character table.
    private static String decode(int[] layout, boolean reverse, String bits) {
        try {
            byte[] bytes = null;
            if (bits != null) {
                bytes = bits.getBytes("");
                secondaryCounter = (primaryCounter + 33) % 128;
            }
            int offset = layout[0];
            int length = layout[1];
            int subtrahend = layout[2];
            int rotation = layout[3];
            char[] copyOfRange = new char[length];
            System.arraycopy(encodedChars, offset, copyOfRange, 0, length);
            if (bytes != null) {
                char[] doubled = new char[length];
                char previous = 0;
                for (int j = 0; j < length; j++) {
                    if (bytes[j] == 1) {
                        doubled[j] = (char) ((((copyOfRange[j] << 1) + 1) - previous) & 65535);
                        previous = doubled[j];
                    } else {
                        doubled[j] = (char) (((copyOfRange[j] << 1) - previous) & 65535);
                        previous = doubled[j];
                    }
                }
                copyOfRange = doubled;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(copyOfRange, 0, copy, 0, length);
                System.arraycopy(copy, 0, copyOfRange, length - rotation, rotation);
                System.arraycopy(copy, rotation, copyOfRange, 0, length - rotation);
            }
            if (reverse) {
                primaryCounter = (secondaryCounter + 15) % 128;
                char[] reversed = new char[length];
                for (int j = 0; j < length; j++) {
                    primaryCounter = (secondaryCounter + 13) % 128;
                    reversed[j] = copyOfRange[(length - j) - 1];
                }
                copyOfRange = reversed;
            }
            if (subtrahend > 0) {
                primaryCounter = (secondaryCounter + 93) % 128;
                for (int j = 0; j < length; j++) {
                    copyOfRange[j] -= layout[2];
                }
            }
            String valueOf = String.valueOf(copyOfRange);
            int next = secondaryCounter + 77;
            primaryCounter = next % 128;
            if (next % 2 == 0) {
                int trap = 10 / 0;
            }
            return valueOf;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int state = primaryCounter;
        secondaryCounter = ModArith.sumMod(state & 104, state | 104, -1, 128);
        // The four-argument form carries no cryptogram data: those fields are left out, as null strings are.
        JSONObject json = super.newJsonObject().put(decode(new int[]{}, false, "").intern(), this.merchantName).put(decode(new int[]{}, false, "").intern(), this.terminalId).put(decode(new int[]{}, true, "").intern(), this.applicationCryptogram).put(decode(new int[]{}, false, "").intern(), this.transactionDate).put(decode(new int[]{}, false, "").intern(), this.iccData == null ? null : Base64Codec.encodeBytes(this.iccData)).put(decode(new int[]{}, false, "").intern(), this.issuerData == null ? null : Base64Codec.encodeBytes(this.issuerData)).put(decode(new int[]{}, true, "\u0001\u0001\u0001\u0001\u0001\u0001\u0001").intern(), this.cvmType.getValueStr()).put(decode(new int[]{}, false, "").intern(), this.transactionData == null ? null : this.transactionData.newJsonObject());
        int state2 = secondaryCounter;
        primaryCounter = ModArith.addMod(state2 & 108, state2 | 108, 1, 128);
        return json;
    }

    public String getMerchantName() {
        int state = primaryCounter;
        int next = (state & 79) - ~(state | 79) - 1;
        secondaryCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.merchantName;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
