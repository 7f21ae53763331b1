package com.cysafen.cbp.wallet.online.payment.model;

import app.payment3.Base64Codec;

import Arithmetic.BitOps;

import a.ValueUtils;
import app.payment3.CollectionUtils;
import app.payment3.BaseRecord2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePendingTransaction extends BaseRecord2 implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;


    private static final String unusedString1 = null;
    static {
        initDecodeTables();
    }

    private String transactionId;
    private String externalUserId;
    private String amountAuthorized;
    private String field3;
    private String field4;
    private String field5;
    private String currencyCode;
    private String field7;
    private String field8;
    private String field9;
    private String field10;
    private String field11;
    private String field12;
    private String field13;
    private String field14;
    private String merchantName;
    private List<OnlinePendingTransactionMetadata> metadatas;

    private static char[] decodeTable;
    private static long decodeKey;
    private static final String unusedString2 = null, unusedString3 = null;
    private static int stateA;
    private static int stateB = 1;
    private static final String unusedString4 = null;
    private static final String unusedString5 = null;
    private static final String unusedString6 = null;
    private static final String unusedString7 = null;
    private static final String unusedString8 = null;
    private static final String unusedString9 = null;
    private static final String unusedString10 = null;
    private static final String unusedString11 = null;
    private static final String unusedString12 = null;
    private static final String unusedString13 = null;
    private static final String unusedString14 = null;
    private static final String unusedString15 = null;
    private static final String unusedString16 = null;

    private static final String unusedString17 = null;

    public OnlinePendingTransaction() {
    }

    public OnlinePendingTransaction(Parcel in) {
        transactionId = in.readString();
        externalUserId = in.readString();
        amountAuthorized = in.readString();
        field3 = in.readString();
        field4 = in.readString();
        field5 = in.readString();
        currencyCode = in.readString();
        field7 = in.readString();
        field8 = in.readString();
        field9 = in.readString();
        field10 = in.readString();
        field11 = in.readString();
        field12 = in.readString();
        field13 = in.readString();
        field14 = in.readString();
        merchantName = in.readString();
        metadatas = (List) in.readSerializable();
    }

    // Decodes a key from the character table with the given offset, length and mask.
    private static String decodeString(final int offset, final int length, final char mask) {
        stateA = (stateB + 17) % 128;
        final char[] characterIntegers = new char[length];
        for (int i = 0; i < length; i++) {
            characterIntegers[i] = (char) (decodeTable[offset + i] ^ ((i * decodeKey) ^ mask));
        }
        final String value = new String(characterIntegers);
        stateB = (stateA + 77) % 128;
        return value;
    }

    public static void initDecodeTables() {
        decodeTable = new char[]{};
        decodeKey = -3036173882652434872L;
    }

    @Override
    public int describeContents() {
        stateB = ((stateA ^ 111) + ((stateA & 111) << 1)) % 128;
        return 0;
    }

    public String getAmountAuthorized() {
        final int next = (stateA ^ 5) + ((stateA & 5) << 1);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return amountAuthorized;
    }

    public String getCurrencyCode() {
        final int low = stateB & 17;
        final int next = ((stateB ^ 17 | low) << 1) - ((stateB | 17) & ~low);
        stateA = next % 128;
        if (next % 2 != 0) {
            final int fault = 13 / 0;
        }
        return currencyCode;
    }

    public String getExternalUserId() {
        stateB = BitOps.diffMod((stateA ^ 57 | stateA & 57) << 1, ~-(~stateA & 57 | stateA & ~57), 1, 128);
        final int low = stateB & 117;
        final int next = low + (stateB ^ 117 | low);
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return externalUserId;
    }

    public String getMerchantName() {
        final int next = ((stateA | 112) << 1) - (stateA ^ 112) - 1;
        stateB = next % 128;
        if (next % 2 == 0) {
            final int fault = 34 / 0;
        }
        return merchantName;
    }

    public List<OnlinePendingTransactionMetadata> getMetadatas() {
        final int next = (stateB ^ 97) + ((stateB & 97) << 1);
        stateA = next % 128;
        if (next % 2 != 0) {
            final int fault = 97 / 0;
        }
        return metadatas;
    }

    public String getTransactionId() {
        final int doubled = (stateA ^ 41 | stateA & 41) << 1;
        final int negated = -(~stateA & 41 | stateA & ~41);
        final int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = next % 128;
        if (next % 2 == 0) {
            final int fault = 79 / 0;
        }
        return transactionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        stateB = ((stateA ^ 117) + ((stateA & 117) << 1)) % 128;
        dest.writeString(transactionId);
        dest.writeString(externalUserId);
        dest.writeString(amountAuthorized);
        dest.writeString(field3);
        dest.writeString(field4);
        dest.writeString(field5);
        dest.writeString(currencyCode);
        dest.writeString(field7);
        dest.writeString(field8);
        dest.writeString(field9);
        dest.writeString(field10);
        dest.writeString(field11);
        dest.writeString(field12);
        dest.writeString(field13);
        dest.writeString(field14);
        dest.writeString(merchantName);
        dest.writeSerializable((Serializable) metadatas);
        final int mixed = stateA ^ 125;
        final int doubled = (stateA & 125 | mixed) << 1;
        final int negated = -mixed;
        stateB = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
    }

    public byte[] toByteArray() throws IOException {
        stateA = (-2 - ~(((stateB | 12) << 1) - (stateB ^ 12))) % 128;
        final byte[] bytes = ValueUtils.concat2(
                Base64Codec.toBytes(amountAuthorized),
                Base64Codec.toBytes(field3),
                Base64Codec.toBytes(field4),
                Base64Codec.toBytes(field5),
                Base64Codec.toBytes(currencyCode),
                Base64Codec.toBytes(field7),
                Base64Codec.toBytes(field8),
                Base64Codec.toBytes(field9),
                Base64Codec.toBytes(field10),
                Base64Codec.toBytes(field11),
                Base64Codec.toBytes(field12),
                Base64Codec.toBytes(field13),
                Base64Codec.toBytes(field14));
        stateB = (~(stateA + 40) + ((stateA + 40) << 1)) % 128;
        return bytes;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        stateB = (stateA + 59) % 128;
        super.setJson(json);
        transactionId = getNonEmptyString((decodeString(0, 13, '\uF1E8')).intern(), true);
        externalUserId = getNonEmptyString((decodeString(13, 14, '\u0000')).intern(), true);
        amountAuthorized = getNonEmptyString((decodeString(27, 16, '\u910d')).intern(), true);
        field3 = getNonEmptyString((decodeString(43, 11, '\u0000')).intern(), true);
        field4 = getNonEmptyString((decodeString(54, 19, '\u4cdc')).intern(), true);
        field5 = getNonEmptyString((decodeString(73, 3, '\u1c82')).intern(), true);
        currencyCode = getNonEmptyString((decodeString(76, 12, '\u0000')).intern(), true);
        field7 = getNonEmptyString((decodeString(88, 15, '\u0000')).intern(), true);
        field8 = getNonEmptyString((decodeString(103, 15, '\u0000')).intern(), true);
        field9 = getNonEmptyString((decodeString(118, 19, '\u1975')).intern(), true);
        field10 = getNonEmptyString((decodeString(137, 12, '\u0000')).intern(), true);
        field11 = getNonEmptyString((decodeString(149, 12, '\ua36d')).intern(), true);
        field12 = getNonEmptyString((decodeString(161, 16, '\u8347')).intern(), true);
        field13 = getNonEmptyString((decodeString(177, 10, '\ua2fc')).intern(), true);
        field14 = getNonEmptyString((decodeString(187, 20, '\u0000')).intern(), true);
        merchantName = getNonEmptyString((decodeString(207, 12, '\u0000')).intern(), false);
        metadatas = listOpt((decodeString(219, 9, '\u6b77')).intern(), true, OnlinePendingTransactionMetadata.class);
        stateB = ((((stateA | 64) << 1) - (stateA ^ 64)) - 1) % 128;
        return this;
    }

    public OnlinePendingTransactionMetadata getMetadata() {
        final int low = stateA & 89;
        final int high = -(-(stateA ^ 89 | low));
        final int next = (low ^ high) + ((high & low) << 1);
        stateB = next % 128;
        final OnlinePendingTransactionMetadata metadata = CollectionUtils.first(metadatas);
        if (next % 2 == 0) {
            throw null;
        }
        return metadata;
    }

    public static final Parcelable.Creator<OnlinePendingTransaction> CREATOR = new Parcelable.Creator<OnlinePendingTransaction>() {

        private static int stateA = 1, stateB;

        @Override
        public OnlinePendingTransaction createFromParcel(Parcel in) {
            final int next = ((stateA | 75) << 1) - (stateA ^ 75);
            stateB = next % 128;
            if (next % 2 != 0) {
                parseParcel(in);
                throw null;
            }
            return parseParcel(in);
        }

        @Override
        public OnlinePendingTransaction[] newArray(int size) {
            stateB = ((stateA & 111) + (stateA | 111)) % 128;
            final OnlinePendingTransaction[] transactions = newTransactionArray(size);
            stateB = (stateA + 63) % 128;
            return transactions;
        }

        public OnlinePendingTransaction parseParcel(Parcel in) {
            final OnlinePendingTransaction transaction = new OnlinePendingTransaction(in);
            final int low = stateB & 29;
            final int next = low + (stateB ^ 29 | low);
            stateA = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return transaction;
        }

        public OnlinePendingTransaction[] newTransactionArray(int size) {
            final int current = BitOps.sumMod(stateB ^ 84, (stateB & 84) << 1, 1, 128);
            stateA = current;
            final OnlinePendingTransaction[] transactions = new OnlinePendingTransaction[size];
            final int next = (current & 116) + (current | 116) - 1;
            stateB = next % 128;
            if (next % 2 != 0) {
                final int fault = 95 / 0;
            }
            return transactions;
        }

    };

    static {
        final int low = stateB & 103;
        stateA = (((stateB ^ 103 | low) << 1) - ((stateB | 103) & ~low)) % 128;
    }
}
