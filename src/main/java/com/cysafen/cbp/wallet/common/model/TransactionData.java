package com.cysafen.cbp.wallet.common.model;

import Arithmetic.BitOps;

import app.payment3.StringHelper;

public class TransactionData extends app.payment3.BaseRecord2 implements android.os.Parcelable, java.io.Serializable
{
    private static final long serialVersionUID = 5911468082226807564L;

    private static char[] decodeTable;
    private static long decodeKey;
    // Counters stepped by every accessor; some parities end in a deliberate throw.
    private static int sessionState;
    private static int scrambleIndex = 1;

    public static final android.os.Parcelable.Creator<TransactionData> CREATOR;

    private byte[] amountAuthorized;
    private byte[] amountOther;
    private byte[] terminalCountryCode;
    private byte[] tvr;
    private byte[] currencyCode;
    private byte[] transactionDate;
    private byte[] transactionType;
    private byte[] unpredictableNumber;
    private byte[] aip;
    private byte[] atc;
    private byte gacType;
    private byte[] cvmResult;
    private byte[] trxTime;
    private byte[] merchantName;
    private byte[] cid = new byte[]{};

    private byte[] cvr;
    private byte[] iad;

    public TransactionData()
    {
    }

    public TransactionData(byte[] amountAuthorized, byte[] amountOther, byte[] terminalCountryCode, byte[] tvr,
                           byte[] currencyCode, byte[] transactionDate, byte[] transactionType,
                           byte[] unpredictableNumber, byte gacType, byte[] cvmResult, byte[] trxTime,
                           byte[] merchantName, byte[] aip, byte[] atc) {
        this();
        this.amountAuthorized = amountAuthorized;
        this.amountOther = amountOther;
        this.terminalCountryCode = terminalCountryCode;
        this.tvr = tvr;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.unpredictableNumber = unpredictableNumber;
        this.aip = aip;
        this.atc = atc;
        this.gacType = gacType;
        this.cvmResult = cvmResult;
        this.trxTime = trxTime;
        this.merchantName = merchantName;
    }

    public TransactionData(byte[] amountAuthorized, byte[] amountOther, byte[] terminalCountryCode, byte[] tvr,
                           byte[] currencyCode, byte[] transactionDate, byte[] transactionType,
                           byte[] unpredictableNumber, byte gacType, byte[] cvmResult, byte[] trxTime,
                           byte[] merchantName, byte[] aip, byte[] atc, byte[] extra) {
        this();
        this.amountAuthorized = amountAuthorized;
        this.amountOther = amountOther;
        this.terminalCountryCode = terminalCountryCode;
        this.tvr = tvr;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.unpredictableNumber = unpredictableNumber;
        this.aip = aip;
        this.atc = atc;
        this.gacType = gacType;
        this.cvmResult = cvmResult;
        this.trxTime = trxTime;
        this.merchantName = merchantName;
    }

    public TransactionData(byte[] amountAuthorized, byte[] amountOther, byte[] terminalCountryCode, byte[] tvr,
                           byte[] currencyCode, byte[] transactionDate, byte[] transactionType,
                           byte[] unpredictableNumber, byte[] aip, byte[] atc, byte[] cvr, byte[] iad) {
        this();
        this.amountAuthorized = amountAuthorized;
        this.amountOther = amountOther;
        this.terminalCountryCode = terminalCountryCode;
        this.tvr = tvr;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.transactionType = transactionType;
        this.unpredictableNumber = unpredictableNumber;
        this.aip = aip;
        this.atc = atc;
        this.cvr = cvr;
        this.iad = iad;
    }

    public TransactionData(android.os.Parcel in) {
        in.readByteArray(amountAuthorized = new byte[in.readInt()]);
        in.readByteArray(amountOther = new byte[in.readInt()]);
        in.readByteArray(terminalCountryCode = new byte[in.readInt()]);
        in.readByteArray(tvr = new byte[in.readInt()]);
        in.readByteArray(currencyCode = new byte[in.readInt()]);
        in.readByteArray(transactionDate = new byte[in.readInt()]);
        in.readByteArray(transactionType = new byte[in.readInt()]);
        in.readByteArray(unpredictableNumber = new byte[in.readInt()]);
        in.readByteArray(aip = new byte[in.readInt()]);
        in.readByteArray(atc = new byte[in.readInt()]);
        in.readByteArray(cvr = new byte[in.readInt()]);
        in.readByteArray(iad = new byte[in.readInt()]);
        in.readByteArray(cid = new byte[in.readInt()]);
    }

    @Override
    public int describeContents() {
        int state = sessionState;
        int sum = (state ^ 0x11) + ((state & 0x11) << 1);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            int crash = 76 / 0;
        }
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        int state = scrambleIndex;
        int low = state & 0x53;
        sessionState = (((state | 0x53) & ~low) + (low << 1)) % 128;
        dest.writeInt(amountAuthorized.length);
        dest.writeByteArray(amountAuthorized);
        dest.writeInt(amountOther.length);
        dest.writeByteArray(amountOther);
        dest.writeInt(terminalCountryCode.length);
        dest.writeByteArray(terminalCountryCode);
        dest.writeInt(tvr.length);
        dest.writeByteArray(tvr);
        dest.writeInt(currencyCode.length);
        dest.writeByteArray(currencyCode);
        dest.writeInt(transactionDate.length);
        dest.writeByteArray(transactionDate);
        dest.writeInt(transactionType.length);
        dest.writeByteArray(transactionType);
        dest.writeInt(unpredictableNumber.length);
        dest.writeByteArray(unpredictableNumber);
        dest.writeInt(aip.length);
        dest.writeByteArray(aip);
        dest.writeInt(atc.length);
        dest.writeByteArray(atc);
        dest.writeInt(cvr.length);
        dest.writeByteArray(cvr);
        dest.writeInt(iad.length);
        dest.writeByteArray(iad);
        dest.writeInt(cid.length);
        dest.writeByteArray(cid);
        int next = scrambleIndex + 80;
        int sum = ~next + (next << 1);
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 46 / 0;
        }
    }

    /**
     * Gets byte array of parameters.
     *
     * @return byte[]
     */
    public byte[] toByteArray() {
        int state = scrambleIndex;
        sessionState = (state + 121) % 128;
        byte[][] parts = new byte[13][];
        parts[0] = this.amountAuthorized;
        parts[1] = this.amountOther;
        parts[2] = this.terminalCountryCode;
        parts[3] = this.tvr;
        parts[4] = this.currencyCode;
        parts[5] = this.transactionDate;
        parts[6] = this.transactionType;
        parts[7] = this.unpredictableNumber;
        parts[8] = this.aip;
        parts[9] = this.atc;
        byte[] bArr = this.cvr;
        if (bArr != null) {
            int combined = BitOps.addMod(state & 0x10, state | 0x10, -1, 128);
            sessionState = combined;
            int low = combined & 0x79;
            int high = combined ^ 0x79 | low;
            scrambleIndex = ((low & high) + (high | low)) % 128;
        } else {
            bArr = new byte[]{};
            state += 49;
            sessionState = state % 128;
        }
        parts[10] = bArr;
        byte[] bArr2 = this.iad;
        if (bArr2 != null) {
            int current = sessionState;
            int low = current & 0xf;
            scrambleIndex = BitOps.subtractMod(low, ~-(-(current ^ 0xf | low)), 1, 128);
        } else {
            bArr2 = new byte[]{};
            int current = scrambleIndex;
            int doubled = (current ^ 0x37 | current & 0x37) << 1;
            int negated = -(~current & 0x37 | current & ~0x37);
            sessionState = ((doubled & negated) + (negated | doubled)) % 128;
        }
        parts[11] = bArr2;
        byte[] bArr3 = this.cid;
        if (bArr3 != null) {
            int current = scrambleIndex;
            int low = current & 0xb;
            sessionState = (low + (current ^ 0xb | low)) % 128;
        } else {
            bArr3 = new byte[]{};
            sessionState = (scrambleIndex + 117) % 128;
        }
        parts[12] = bArr3;
        byte[] joined = a.ValueUtils.concat2(parts);
        int next = scrambleIndex;
        int low = next & 0x21;
        int doubled = (next ^ 0x21 | low) << 1;
        int negated = -((next | 0x21) & ~low);
        sessionState = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        return joined;
    }

    /**
     * Gets new json object representing parameters.
     *
     * @throws org.json.JSONException
     */
    @Override
    public org.json.JSONObject newJsonObject() throws org.json.JSONException {
        int state = sessionState;
        int doubled = (state ^ 0x2b | state & 0x2b) << 1;
        int negated = -(~state & 0x2b | state & ~0x2b);
        scrambleIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        org.json.JSONObject object = super
                .newJsonObject()
                .put(decodeString(0, 16, '\0').intern(), app.payment3.Base64Codec.encodeBytes(amountAuthorized))
                .put(decodeString(16, 11, '\u187b').intern(), app.payment3.Base64Codec.encodeBytes(amountOther))
                .put(decodeString(27, 19, '\0').intern(), app.payment3.Base64Codec.encodeBytes(terminalCountryCode))
                .put(decodeString(46, 3, '\0').intern(), app.payment3.Base64Codec.encodeBytes(tvr))
                .put(decodeString(49, 12, '\0').intern(), app.payment3.Base64Codec.encodeBytes(currencyCode))
                .put(decodeString(61, 15, '\ud648').intern(), app.payment3.Base64Codec.encodeBytes(transactionDate))
                .put(decodeString(76, 15, '\0').intern(), app.payment3.Base64Codec.encodeBytes(transactionType))
                .put(decodeString(91, 19, '\0').intern(), app.payment3.Base64Codec.encodeBytes(unpredictableNumber))
                .put(decodeString(110, 3, '\0').intern(), app.payment3.Base64Codec.encodeBytes(aip))
                .put(decodeString(113, 3, '\0').intern(), app.payment3.Base64Codec.encodeBytes(atc))
                .put(decodeString(116, 3, '\uaaca').intern(), app.payment3.Base64Codec.encodeBytes(cvr))
                .put(decodeString(119, 21, '\u9bda').intern(), app.payment3.Base64Codec.encodeBytes(iad))
                .put(decodeString(140, 3, '\u7430').intern(), app.payment3.Base64Codec.encodeBytes(cid));
        int next = scrambleIndex;
        int flipped = next & ~5 | ~next & 5;
        int carry = (next & 5) << 1;
        sessionState = ((flipped & carry) + (carry | flipped)) % 128;
        return object;
    }

    @Override
    public boolean equals(Object obj) {
        int entry = sessionState;
        int common = entry & 5;
        boolean equal = true;
        int step = ((~common & (entry | 5)) + (common << 1)) % 128;
        scrambleIndex = step;
        if (obj == this) {
            int flipped = entry & ~0x73 | ~entry & 0x73;
            int carry = -(-((entry & 0x73) << 1));
            scrambleIndex = (((flipped | carry) << 1) - (flipped ^ carry)) % 128;
            return true;
        }
        boolean isTransactionData = obj instanceof TransactionData;
        boolean mismatch = false;
        if (!isTransactionData) {
            int low = step & 0x71;
            int high = step ^ 0x71 | low;
            int sum = (low & high) + (low | high);
            sessionState = sum % 128;
            return sum % 2 == 0 ? false : equal;
        }
        TransactionData other = (TransactionData) obj;
        if (!other.canEqual(this)) {
            int state = scrambleIndex;
            int low = state & 0x59;
            int high = (state | 0x59) & ~low;
            int carry = -(-(low << 1));
            sessionState = (((high | carry) << 1) - (high ^ carry)) % 128;
            return false;
        }
        if (!java.util.Arrays.equals(this.getAmountAuthorized(), other.getAmountAuthorized())) {
            int state = (scrambleIndex + 105) % 128;
            sessionState = state;
            int low = state & 0x77;
            int sum = low - ~-(-(state ^ 0x77 | low)) - 1;
            scrambleIndex = sum % 128;
            if (sum % 2 == 0) {
                int crash = 56 / 0;
            }
            return false;
        }
        if (!java.util.Arrays.equals(this.getAmountOther(), other.getAmountOther())) {
            int state = (scrambleIndex + 121) % 128;
            sessionState = state;
            scrambleIndex = (-2 - ~(((state | 0x2e) << 1) - (state ^ 0x2e))) % 128;
            return false;
        }
        if (!java.util.Arrays.equals(this.getTerminalCountryCode(), other.getTerminalCountryCode())) {
            int state = scrambleIndex;
            sessionState = BitOps.subtractMod((state ^ 0x31 | state & 0x31) << 1,
                    ~-(~state & 0x31 | state & ~0x31), 1, 128);
            return false;
        }
        if (!java.util.Arrays.equals(this.getTvr(), other.getTvr())) {
            int state = sessionState;
            int low = state & 1;
            int mixed = BitOps.subtractMod(low, ~-(-(state ^ 1 | low)), 1, 128);
            scrambleIndex = mixed;
            int masked = mixed & 0x1b;
            int doubled = (mixed ^ 0x1b | masked) << 1;
            int negated = -((mixed | 0x1b) & ~masked);
            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
            sessionState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return false;
        }
        if (!java.util.Arrays.equals(this.getCurrencyCode(), other.getCurrencyCode())) {
            int state = sessionState;
            scrambleIndex = ((state ^ 0x25) + ((state & 0x25) << 1)) % 128;
            return false;
        }
        if (!java.util.Arrays.equals(this.getTransactionDate(), other.getTransactionDate())) {
            int state = sessionState;
            int low = state & 0x79;
            int high = state ^ 0x79 | low;
            int sum = ((low | high) << 1) - (high ^ low);
            int next = sum % 128;
            scrambleIndex = next;
            boolean outcome = sum % 2 != 0 ? false : equal;
            int masked = next & 0x4d;
            sessionState = (masked + (next ^ 0x4d | masked)) % 128;
            return outcome;
        }
        if (!java.util.Arrays.equals(this.getTransactionType(), other.getTransactionType())) {
            int sum = sessionState + 75;
            scrambleIndex = sum % 128;
            if (sum % 2 == 0) {
                int crash = 68 / 0;
            }
            return false;
        }
        if (!java.util.Arrays.equals(this.getUnpredictableNumber(), other.getUnpredictableNumber())) {
            int state = (sessionState + 101) % 128;
            scrambleIndex = state;
            int sum = (state & 0xf) - ~(state | 0xf) - 1;
            sessionState = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return false;
        }
        if (!java.util.Arrays.equals(this.getAip(), other.getAip())) {
            int state = sessionState;
            int low = state & 0xf;
            scrambleIndex = BitOps.subtractMod(low, ~(state ^ 0xf | low), 1, 128);
            return false;
        }
        if (!java.util.Arrays.equals(this.getAtc(), other.getAtc())) {
            int state = sessionState;
            int sum = (state & ~0xb | ~state & 0xb) + ((state & 0xb) << 1);
            scrambleIndex = sum % 128;
            return sum % 2 != 0 ? false : equal;
        }
        if (!java.util.Arrays.equals(this.getCvr(), other.getCvr())) {
            int state = scrambleIndex;
            int low = state & 0xf;
            sessionState = BitOps.subtractMod((state ^ 0xf | low) << 1, ~-((state | 0xf) & ~low), 1, 128);
            return false;
        }
        if (!java.util.Arrays.equals(this.getIad(), other.getIad())) {
            int sum = sessionState + 95;
            int next = sum % 128;
            scrambleIndex = next;
            if (sum % 2 != 0) {
                equal = false;
            }
            int total = (next & 0x29) + (next | 0x29);
            sessionState = total % 128;
            if (total % 2 != 0) {
                throw null;
            }
            return equal;
        }
        if (this.getGacType() != other.getGacType()) {
            int state = sessionState;
            scrambleIndex = (((state | 0x73) << 1) - (state ^ 0x73)) % 128;
            return false;
        }
        if (!java.util.Arrays.equals(this.getCvmResult(), other.getCvmResult())) {
            int state = sessionState;
            sessionState = ((scrambleIndex = ((state & 0x6d) + (state | 0x6d)) % 128) + 95) % 128;
            return false;
        }
        if (!java.util.Arrays.equals(this.getTrxTime(), other.getTrxTime())) {
            int state = sessionState;
            int next = (((state | 0x15) << 1) - (state ^ 0x15)) % 128;
            scrambleIndex = next;
            sessionState = BitOps.subtractMod(next & 0x1d, ~-(-(next | 0x1d)), 1, 128);
            return false;
        }
        if (!java.util.Arrays.equals(this.getMerchantName(), other.getMerchantName())) {
            int shifted = sessionState + 126;
            int sum = ~shifted + (shifted << 1);
            scrambleIndex = sum % 128;
            return sum % 2 != 0 ? false : equal;
        }
        if (!java.util.Arrays.equals(this.getCid(), other.getCid())) {
            int state = sessionState;
            int low = state & 0x63;
            int high = state | 0x63;
            int sum = (low ^ high) + ((low & high) << 1);
            scrambleIndex = sum % 128;
            boolean outcome = sum % 2 == 0 ? true : mismatch;
            int flipped = state ^ 0x43;
            int carry = (state & 0x43) << 1;
            scrambleIndex = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
            return outcome;
        }
        int state = scrambleIndex;
        int flipped = state & ~0x57 | ~state & 0x57;
        int carry = -(-((state & 0x57) << 1));
        sessionState = ((flipped & carry) + (carry | flipped)) % 128;
        return true;
    }

    public boolean canEqual(Object other) {
        int state = scrambleIndex;
        int doubled = (state ^ 0x3d | state & 0x3d) << 1;
        int negated = -(~state & 0x3d | state & ~0x3d);
        int next = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        sessionState = next;
        boolean matches = other instanceof TransactionData;
        scrambleIndex = (((next | 0x79) << 1) - (next ^ 0x79)) % 128;
        return matches;
    }

    @Override
    public int hashCode() {
        int state = sessionState;
        scrambleIndex = ((state ^ 0x1d) + ((state & 0x1d) << 1)) % 128;
        int amountAuthorizedHash = -(-java.util.Arrays.hashCode(this.getAmountAuthorized()));
        int doubledOr = (0x3b | amountAuthorizedHash) << 1;
        int negatedXor = -(amountAuthorizedHash ^ 0x3b);
        int afterAmountAuthorized = ((doubledOr ^ negatedXor) + ((negatedXor & doubledOr) << 1)) * 59;
        int amountOtherHash = java.util.Arrays.hashCode(this.getAmountOther());
        int afterAmountOther = ((afterAmountAuthorized & amountOtherHash)
                + (amountOtherHash | afterAmountAuthorized)) * 59;
        int countryCodeHash = java.util.Arrays.hashCode(this.getTerminalCountryCode());
        int countryXor = ~countryCodeHash & afterAmountOther | ~afterAmountOther & countryCodeHash;
        int countryCarry = -(-((countryCodeHash & afterAmountOther) << 1));
        int afterCountryCode = ((countryXor ^ countryCarry) + ((countryCarry & countryXor) << 1)) * 59;
        int tvrHash = -(-java.util.Arrays.hashCode(this.getTvr()));
        int tvrXor = afterCountryCode ^ tvrHash;
        int tvrCarry = -(-((tvrHash & afterCountryCode) << 1));
        int afterTvr = ((tvrXor ^ tvrCarry) + ((tvrCarry & tvrXor) << 1)) * 59;
        int currencyCodeHash = java.util.Arrays.hashCode(this.getCurrencyCode());
        int currencyXor = afterTvr ^ currencyCodeHash;
        int currencyCarry = -(-((currencyCodeHash & afterTvr) << 1));
        int afterCurrencyCode = ((currencyXor & currencyCarry) + (currencyCarry | currencyXor)) * 59;
        int dateHash = -(-java.util.Arrays.hashCode(this.getTransactionDate()));
        int afterDate = (((afterCurrencyCode ^ dateHash | afterCurrencyCode & dateHash) << 1)
                - (dateHash & ~afterCurrencyCode | ~dateHash & afterCurrencyCode)) * 59;
        int typeHashPlusOne = -~-(-java.util.Arrays.hashCode(this.getTransactionType()));
        int afterAip = StringHelper.subtractAndScale((-2
                - ~(((afterDate ^ typeHashPlusOne) + ((typeHashPlusOne & afterDate) << 1) - 1) * 59
                - ~-(-java.util.Arrays.hashCode(this.getUnpredictableNumber())))) * 59,
                ~java.util.Arrays.hashCode(this.getAip()), 1, 59);
        int atcHash = -(-java.util.Arrays.hashCode(this.getAtc()));
        int atcCarry = afterAip & atcHash;
        int atcXor = (afterAip | atcHash) & ~atcCarry;
        int atcShifted = -(-(atcCarry << 1));
        int afterIad = StringHelper.subtractAndScale(
                StringHelper.subtractAndScale(((atcXor ^ atcShifted) + ((atcXor & atcShifted) << 1)) * 59,
                        ~-(-java.util.Arrays.hashCode(this.getCvr())), 1, 59),
                ~-(-java.util.Arrays.hashCode(this.getIad())), 1, 59);
        byte gac = this.getGacType();
        int gacXor = ~gac & afterIad | ~afterIad & gac;
        int gacCarry = (afterIad & gac) << 1;
        int afterGac = ((gacXor ^ gacCarry) + ((gacCarry & gacXor) << 1)) * 59;
        int cvmHashPlusOne = -~-(-java.util.Arrays.hashCode(this.getCvmResult()));
        int afterCvm = ((afterGac ^ cvmHashPlusOne) + ((cvmHashPlusOne & afterGac) << 1) - 1) * 59;
        int trxHashPlusOne = -~-(-java.util.Arrays.hashCode(this.getTrxTime()));
        int trxSumPlusOne = ((afterCvm | trxHashPlusOne) << 1) - (trxHashPlusOne ^ afterCvm);
        int afterTrx = (~trxSumPlusOne + (trxSumPlusOne << 1)) * 59;
        int merchantHash = -(-java.util.Arrays.hashCode(this.getMerchantName()));
        int merchantCarry = afterTrx & merchantHash;
        int merchantOr = -(-(afterTrx ^ merchantHash | merchantCarry));
        int result = java.util.Arrays.hashCode(this.getCid())
                + (((merchantCarry | merchantOr) << 1) - (merchantOr ^ merchantCarry)) * 59;
        int next = scrambleIndex;
        int low = next & 0x6f;
        int doubled = (next ^ 0x6f | low) << 1;
        int negated = -((next | 0x6f) & ~low);
        sessionState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return result;
    }

    public byte[] getAmountAuthorized() {
        int state = scrambleIndex;
        int doubled = (state | 0x1f) << 1;
        int negated = -(state & ~0x1f | ~state & 0x1f);
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        sessionState = sum % 128;
        int parity = sum % 2;
        byte[] value = this.amountAuthorized;
        if (parity != 0) {
            int crash = 1 / 0;
        }
        int low = state & 0x51;
        sessionState = (((state ^ 0x51 | low) << 1) - ((state | 0x51) & ~low)) % 128;
        return value;
    }

    public byte[] getAmountOther() {
        int state = scrambleIndex;
        byte[] value = this.amountOther;
        int sum = ((state | 0x1a) << 1) - (state ^ 0x1a) - 1;
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 69 / 0;
        }
        return value;
    }

    public byte[] getTerminalCountryCode() {
        int state = sessionState;
        byte[] value = this.terminalCountryCode;
        int low = state & 0x79;
        int sum = ((state | 0x79) & ~low) + (low << 1);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return value;
    }

    public byte[] getTvr() {
        int state = scrambleIndex;
        int sum = ((state ^ 1 | state & 1) << 1) - (~state & 1 | state & ~1);
        int next = sum % 128;
        sessionState = next;
        if (sum % 2 != 0) {
            throw null;
        }
        byte[] value = this.tvr;
        next += 95;
        scrambleIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public byte[] getCurrencyCode() {
        int state = sessionState;
        int low = state & 0x1f;
        int high = (state | 0x1f) & ~low;
        int carry = low << 1;
        int next = scrambleIndex = ((high ^ carry) + ((high & carry) << 1)) % 128;
        byte[] value = this.currencyCode;
        sessionState = (next + 19) % 128;
        return value;
    }

    public byte[] getTransactionDate() {
        int state = sessionState;
        int doubled = (state ^ 0xd | state & 0xd) << 1;
        int negated = -(~state & 0xd | state & ~0xd);
        int sum = (doubled & negated) + (negated | doubled);
        int next = sum % 128;
        scrambleIndex = next;
        int parity = sum % 2;
        byte[] value = this.transactionDate;
        if (parity == 0) {
            int crash = 90 / 0;
        }
        next += 41;
        sessionState = next % 128;
        return value;
    }

    public byte[] getTransactionType() {
        int state = sessionState;
        int high = state | 0x4b;
        int doubled = high << 1;
        int negated = -(~(state & 0x4b) & high);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.transactionType;
    }

    public byte[] getUnpredictableNumber() {
        int state = sessionState;
        int sum = state + 79;
        scrambleIndex = sum % 128;
        int parity = sum % 2;
        byte[] value = this.unpredictableNumber;
        if (parity == 0) {
            int crash = 44 / 0;
        }
        int low = state & 0x3f;
        int high = -(-(state ^ 0x3f | low));
        scrambleIndex = ((low & high) + (high | low)) % 128;
        return value;
    }

    public void setAmountAuthorized(byte[] amountAuthorized) {
        int state = sessionState;
        this.amountAuthorized = amountAuthorized;
        int sum = (state & ~0x5d | ~state & 0x5d) + ((state & 0x5d) << 1);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public void setAmountOther(byte[] amountOther) {
        int state = sessionState;
        int sum = ((state ^ 0x31 | state & 0x31) << 1) - (~state & 0x31 | state & ~0x31);
        scrambleIndex = sum % 128;
        int parity = sum % 2;
        this.amountOther = amountOther;
        if (parity == 0) {
            throw null;
        }
    }

    public void setTerminalCountryCode(byte[] terminalCountryCode) {
        int state = scrambleIndex;
        int sum = (state & 7) + (state | 7);
        sessionState = sum % 128;
        int parity = sum % 2;
        this.terminalCountryCode = terminalCountryCode;
        if (parity != 0) {
            throw null;
        }
    }

    public void setTvr(byte[] tvr) {
        int state = scrambleIndex;
        this.tvr = tvr;
        int low = state & 0x75;
        int high = -(-(state ^ 0x75 | low));
        sessionState = ((low ^ high) + ((low & high) << 1)) % 128;
    }

    public void setCurrencyCode(byte[] currencyCode) {
        int state = sessionState;
        int low = state & 0x47;
        int next = (low + (state ^ 0x47 | low)) % 128;
        scrambleIndex = next;
        this.currencyCode = currencyCode;
        int masked = next & 0xb;
        sessionState = BitOps.subtractMod((next ^ 0xb | masked) << 1, ~-(~masked & (next | 0xb)), 1, 128);
    }

    public void setTransactionDate(byte[] transactionDate) {
        int state = scrambleIndex;
        this.transactionDate = transactionDate;
        int sum = state + 43;
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            int crash = 92 / 0;
        }
    }

    public void setTransactionType(byte[] transactionType) {
        int state = scrambleIndex;
        int next = (((state | 0x19) << 1) - (~state & 0x19 | state & ~0x19)) % 128;
        sessionState = next;
        this.transactionType = transactionType;
        int low = next & 0x6d;
        int doubled = (next ^ 0x6d | low) << 1;
        int negated = -(~low & (next | 0x6d));
        int sum = (doubled & negated) + (doubled | negated);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public void setUnpredictableNumber(byte[] unpredictableNumber) {
        int state = sessionState;
        int low = state & 0x47;
        int high = (state | 0x47) & ~low;
        int carry = low << 1;
        int next = ((high & carry) + (high | carry)) % 128;
        scrambleIndex = next;
        this.unpredictableNumber = unpredictableNumber;
        int masked = next & 0xd;
        int merged = -(-(next ^ 0xd | masked));
        int sum = (masked & merged) + (masked | merged);
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public void setAip(byte[] aip) {
        int state = scrambleIndex;
        int sum = state + 37;
        sessionState = sum % 128;
        int parity = sum % 2;
        this.aip = aip;
        if (parity != 0) {
            throw null;
        }
        state += 105;
        sessionState = state % 128;
    }

    public void setAtc(byte[] atc) {
        int state = sessionState;
        int sum = (state & ~0x19 | ~state & 0x19) + ((state & 0x19) << 1);
        scrambleIndex = sum % 128;
        int parity = sum % 2;
        this.atc = atc;
        if (parity == 0) {
            throw null;
        }
        int low = state & 0x71;
        int high = ~low & (state | 0x71);
        int carry = -(-(low << 1));
        scrambleIndex = ((high ^ carry) + ((carry & high) << 1)) % 128;
    }

    public void setCvr(byte[] cvr) {
        int state = scrambleIndex;
        int next = (((state ^ 0x21 | state & 0x21) << 1) - (~state & 0x21 | state & ~0x21)) % 128;
        sessionState = next;
        this.cvr = cvr;
        int sum = ((next | 0x5f) << 1) - ~-(next & ~0x5f | ~next & 0x5f) - 1;
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public void setIad(byte[] iad) {
        int sum = sessionState + 59;
        scrambleIndex = sum % 128;
        int parity = sum % 2;
        this.iad = iad;
        if (parity == 0) {
            throw null;
        }
    }

    public void setGacType(byte gacType) {
        int state = scrambleIndex;
        int mixed = BitOps.subtractMod(state & ~0x7b | ~state & 0x7b, ~((state & 0x7b) << 1), 1, 128);
        sessionState = mixed;
        this.gacType = gacType;
        scrambleIndex = ((mixed ^ 0xb) + ((mixed & 0xb) << 1)) % 128;
    }

    public void setCvmResult(byte[] cvmResult) {
        int state = scrambleIndex;
        this.cvmResult = cvmResult;
        int sum = (state ^ 0x3b) + ((state & 0x3b) << 1);
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public void setTrxTime(byte[] trxTime) {
        int state = sessionState;
        int next = scrambleIndex = ((state ^ 0x57) + ((state & 0x57) << 1)) % 128;
        this.trxTime = trxTime;
        int sum = next + 59;
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    public void setMerchantName(byte[] merchantName) {
        int state = sessionState;
        int low = state & 0x59;
        int high = -(-(state ^ 0x59 | low));
        int sum = (low & high) + (high | low);
        scrambleIndex = sum % 128;
        int parity = sum % 2;
        this.merchantName = merchantName;
        if (parity == 0) {
            int crash = 72 / 0;
        }
    }

    public void setCid(byte[] cid) {
        int state = sessionState;
        this.cid = cid;
        int flipped = state ^ 0x7b;
        int doubled = (state & 0x7b | flipped) << 1;
        int negated = -flipped;
        int sum = (doubled & negated) + (negated | doubled);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    public byte[] getAip() {
        int state = scrambleIndex;
        int low = state & 0x53;
        int high = -(-(state ^ 0x53 | low));
        int next = sessionState = ((low & high) + (high | low)) % 128;
        byte[] value = this.aip;
        scrambleIndex = (next + 3) % 128;
        return value;
    }

    public byte[] getAtc() {
        int state = scrambleIndex;
        int sum = state + 111;
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        byte[] value = this.atc;
        int low = state & 0x57;
        int high = state ^ 0x57 | low;
        sessionState = (((low | high) << 1) - (high ^ low)) % 128;
        return value;
    }

    public byte[] getCvr() {
        int state = scrambleIndex;
        int low = state & 0x2b;
        int doubled = (state ^ 0x2b | low) << 1;
        int negated = -((state | 0x2b) & ~low);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int next = sum % 128;
        sessionState = next;
        if (sum % 2 != 0) {
            throw null;
        }
        byte[] value = this.cvr;
        int masked = next & 0x45;
        int high = (next | 0x45) & ~masked;
        int carry = masked << 1;
        int total = (high & carry) + (high | carry);
        scrambleIndex = total % 128;
        if (total % 2 == 0) {
            throw null;
        }
        return value;
    }

    public byte[] getIad() {
        int state = scrambleIndex;
        int low = state & 0xd;
        int high = -(-(state ^ 0xd | low));
        int sum = (low & high) + (low | high);
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        byte[] value = this.iad;
        int flipped = state ^ 0x6f;
        int total = ((state & 0x6f | flipped) << 1) - flipped;
        sessionState = total % 128;
        if (total % 2 != 0) {
            int crash = 69 / 0;
        }
        return value;
    }

    public byte getGacType() {
        int state = sessionState;
        int sum = -2 - ~((state & 0x54) + (state | 0x54));
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return this.gacType;
    }

    public byte[] getCvmResult() {
        int state = scrambleIndex;
        int low = state & 0x2d;
        int doubled = (state ^ 0x2d | low) << 1;
        int negated = -((state | 0x2d) & ~low);
        int sum = (doubled & negated) + (negated | doubled);
        int next = sum % 128;
        sessionState = next;
        if (sum % 2 != 0) {
            throw null;
        }
        byte[] value = this.cvmResult;
        int masked = next & 0x47;
        scrambleIndex = BitOps.subtractMod(masked, ~-(-(next ^ 0x47 | masked)), 1, 128);
        return value;
    }

    public byte[] getTrxTime() {
        int state = sessionState;
        int sum = -2 - ~((state ^ 0x54) + ((state & 0x54) << 1));
        int next = sum % 128;
        scrambleIndex = next;
        if (sum % 2 == 0) {
            throw null;
        }
        byte[] value = this.trxTime;
        int low = next & 0x5f;
        int doubled = (next ^ 0x5f | low) << 1;
        int negated = -((next | 0x5f) & ~low);
        sessionState = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
        return value;
    }

    public byte[] getMerchantName() {
        int state = scrambleIndex;
        int sum = (state ^ 0x7a) + ((state & 0x7a) << 1) - 1;
        sessionState = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return this.merchantName;
    }

    public byte[] getCid() {
        int state = sessionState;
        int low = state & 0x35;
        int next = (low + (state ^ 0x35 | low)) % 128;
        scrambleIndex = next;
        byte[] value = this.cid;
        int high = next | 0x59;
        int doubled = high << 1;
        int negated = -(high & ~(next & 0x59));
        sessionState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return value;
    }

    public static void initCipherTables() {
        decodeTable = new char[]{};
        decodeKey = 7938489106565276956L;
    }

    private static String decodeString(int offset, int length, char mask) {
        scrambleIndex = (sessionState + 21) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int step = sessionState + 69;
            int next = step % 128;
            scrambleIndex = next;
            if (step % 2 == 0) {
                chars[index] = (char) (int) (decodeTable[offset + index] / (index | decodeKey) - mask);
                index += 19;
            } else {
                chars[index] = (char) (int) (decodeTable[offset + index] ^ index * decodeKey ^ mask);
                index++;
            }
            next += 23;
            sessionState = next % 128;
        }
        String decoded = new String(chars);
        int step = scrambleIndex + 13;
        sessionState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return decoded;
    }

    static {
        initCipherTables();
        CREATOR = new TransactionDataCreator();
        int state = sessionState;
        int low = state & 0x63;
        int high = state ^ 0x63 | low;
        int sum = (low ^ high) + ((high & low) << 1);
        scrambleIndex = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }
}
