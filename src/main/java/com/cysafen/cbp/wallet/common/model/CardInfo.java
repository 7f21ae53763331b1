/*
 * Holds one card's record: identifier strings, masked last-four strings, an expiry string, a
 * scheme list, a card type and status, a credential count and two thresholds. The record moves
 * between Android components as a Parcel or through Java serialization. Values come from the full
 * constructor or the setters and are read back through the getters. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, and CREATOR links the two for the
 * framework. Every accessor also updates the static seed and counter fields, which all instances
 * share.
 */
package com.cysafen.cbp.wallet.common.model;

import Arithmetic.BitOps;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardInfo implements Parcelable, Serializable {

    private String dcId;
    private String userId;
    private String contractId;
    /**
     * threshold, lvpAuthorized and cumulativeThreshold are protected, so subclasses can read them
     * directly, bypassing the getters and their counter updates.
     */
    protected int threshold;
    protected boolean lvpAuthorized;
    protected int cumulativeThreshold;
    private String last4Digits;
    private String tokenLast4Digits;
    private String expiryDate;
    /**
     * providerTokenID is not a constructor parameter, so a constructed CardInfo keeps it null
     * until setProviderTokenID runs; it is still written to and read from the Parcel.
     */
    private String providerTokenID;
    /**
     * Stored by reference: the constructor and the setter keep the caller's list and
     * getSupportedSchemes returns it, so a change made on either side shows on the other.
     */
    private List<String> supportedSchemes;
    private com.cysafen.cbp.wallet.common.model.CardType paymentType;
    private com.cysafen.cbp.wallet.common.model.CardStatus cardStatus;
    private int nbCredentials;

    // control-flow state counters
    private static int counter;
    /**
     * Static, so every CardInfo instance and every accessor call reads and overwrites this same
     * pair of values.
     */
    private static int seed = 1;

    /**
     * Assigns every field except providerTokenID without checking any argument, so nulls are
     * stored as given; supportedSchemes, paymentType and cardStatus must not be null by the time
     * writeToParcel runs.
     */
    public CardInfo(String dcId, String userId, String contractId, String last4Digits, String tokenLast4Digits, List<String> supportedSchemes, com.cysafen.cbp.wallet.common.model.CardType paymentType, int nbCredentials, CardStatus cardStatus, boolean lvpAuthorised, int threshold, int cumulativeThreshold, String expiryDate) {
        this.dcId = dcId;
        this.userId = userId;
        this.contractId = contractId;
        this.last4Digits = last4Digits;
        this.tokenLast4Digits = tokenLast4Digits;
        this.supportedSchemes = supportedSchemes;
        this.paymentType = paymentType;
        this.nbCredentials = nbCredentials;
        this.cardStatus = cardStatus;
        this.lvpAuthorized = lvpAuthorised;
        this.threshold = threshold;
        this.cumulativeThreshold = cumulativeThreshold;
        this.expiryDate = expiryDate;
    }

    /**
     * Getters and setters ******************************************************************
     **/

    /**
     * @return the contractId
     */
    public String getContractId() {
        int i = counter;
        String contractId = this.contractId;
        // (a | b) * 2 - (a ^ b) equals a + b, so seed becomes (counter + 0x59) % 128; with counter
        // 0 that is 89.
        seed = (((i | 0x59) << 1) - (i ^ 0x59)) % 128;
        return contractId;
    }

    /**
     * @param contractId the contractId to set
     */
    public void setContractId(String contractId) {
        int i = seed;
        int i1 = i & 0x77;
        int i2 = -(-(i ^ 0x77 | i1));
        // i2 reduces to seed | 0x77, and (seed & 0x77) + (seed | 0x77) equals seed + 0x77, so
        // counter becomes (seed + 119) % 128; seed 1 gives 120.
        int i3 = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        counter = i3;
        this.contractId = contractId;
        int i4 = ((i3 ^ 0x13 | i3 & 0x13) << 1) - ~-(i3 & ~0x13 | ~i3 & 0x13) - 1;
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 60 / 0;
        }
    }

    /**
     * @return the cumulativeThreshold
     */
    public int getCumulativeThreshold() {
        int i = seed;
        int i1 = cumulativeThreshold;
        // counter becomes (seed + 59) % 128, for example 60 when seed is 1.
        counter = (i + 59) % 128;

        return i1;
    }

    /**
     * @param cumulativeThreshold the cumulativeThreshold to set
     */
    public void setCumulativeThreshold(int cumulativeThreshold) {
        int i1 = seed;
        int i2 = i1 + 117;
        counter = i2 % 128;
        int i3 = i2 % 2;
        // The field is assigned before the parity check below, so the new value is stored
        // whichever branch follows.
        this.cumulativeThreshold = cumulativeThreshold;
        if (i3 != 0) {
            throw null;
        }
        int i4 = i1 & 0x7b;
        int i5 = -(-(i1 ^ 0x7b | i4));
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        counter = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 32 / 0;
        }
    }

    /**
     * @return the dcId
     */
    public String getDcId() {
        int i = seed;
        String dcId = this.dcId;
        int i1 = i ^ 0x75;
        int i2 = (i & 0x75) << 1;
        // i1 + i2 adds up to seed + 0x75, so counter becomes (seed + 117) % 128; seed 1 gives 118.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 56 / 0;
        }

        return dcId;
    }

    /**
     * @param dcId the dcId to set
     */
    public void setDcId(String dcId) {
        int i = counter;
        this.dcId = dcId;
        // seed becomes (counter + 95) % 128, using the counter read before the field write.
        seed = (i + 95) % 128;
    }

    /**
     * @return the expiryDate
     */
    public String getExpiryDate() {
        int i = counter + 119;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        return expiryDate;
    }

    /**
     * @param expiryDate the expiryDate to set
     */
    public void setExpiryDate(String expiryDate) {
        int i = seed;
        int i1 = (i & 0x46) + (i | 0x46) - 1;
        counter = i1 % 128;
        int i2 = i1 % 2;
        this.expiryDate = expiryDate;
        if (i2 != 0) {
            throw null;
        }
    }

    /**
     * @return the last4Digits
     */
    public String getLast4Digits() {
        int i = seed;
        // The inner expression is seed + 6, and -2 - ~x equals x - 1, so counter becomes (seed +
        // 5) % 128; seed 1 gives 6.
        int i1 = (-2 - ~(((i | 6) << 1) - (i ^ 6))) % 128;
        counter = i1;
        String last4Digits = this.last4Digits;
        // BitOps.sumMod is fed bits of the counter just computed, not of the entry seed, so this
        // second update depends on the first.
        seed = BitOps.sumMod(i1 ^ 0xe, (i1 & 0xe) << 1, 1, 128);
        return last4Digits;
    }

    /**
     * @param last4Digits the last4Digits to set
     */
    public void setLast4Digits(String last4Digits) {
        int i = counter;
        this.last4Digits = last4Digits;
        int i1 = i & 0x3b;
        int i2 = (~i1 & (i | 0x3b)) + (i1 << 1);
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 65 / 0;
        }
    }

    /**
     * @return the nbCredentials
     */
    public int getNbCredentials() {
        int i = counter;
        int i1 = i & 0x1b;
        int i2 = (i ^ 0x1b | i1) << 1;
        int i3 = -((i | 0x1b) & ~i1);
        int i4 = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        seed = i4;
        // The field is read between the two counter updates, and that read is what the method
        // returns, untouched by the arithmetic around it.
        int i5 = nbCredentials;
        int i6 = i4 | 0x3d;
        int i7 = i6 << 1;
        int i8 = -(i6 & ~(i4 & 0x3d));
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        counter = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 23 / 0;
        }
        return i5;
    }

    /**
     * @param nbCredentials the nbCredentials to set
     */
    public void setNbCredentials(int nbCredentials) {
        int i1 = counter;
        int i2 = (((i1 | 0x53) << 1) - (i1 ^ 0x53)) % 128;
        seed = i2;
        this.nbCredentials = nbCredentials;
        int i3 = (i2 & 0x3f) + (i2 | 0x3f);
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    /**
     * @return the paymentType
     */
    public CardType getPaymentType() {
        int i = counter;
        CardType paymentType = this.paymentType;
        int i1 = (i ^ 0x33 | i & 0x33) << 1;
        int i2 = -(~i & 0x33 | i & ~0x33);
        // i1 + i2 equals 2 * (counter | 0x33) - (counter ^ 0x33), which is counter + 0x33, so seed
        // becomes (counter + 51) % 128.
        seed = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;

        return paymentType;
    }

    /**
     * @param paymentType the paymentType to set
     */
    public void setPaymentType(CardType paymentType) {
        int i = counter;
        int next = BitOps.differenceMod(i & 0x57, ~(i | 0x57), 1, 128);
        seed = next;
        this.paymentType = paymentType;
        int i1 = next & 0xb;
        counter = (i1 + (next ^ 0xb | i1)) % 128;
    }

    /**
     * @return the providerTokenID
     */
    public String getProviderTokenID() {
        int i = seed;
        String s = providerTokenID;
        int i1 = i ^ 0x73;
        int i2 = (i & 0x73 | i1) << 1;
        int i3 = -i1;
        // i2 is (seed | 0x73) * 2 and i3 is -(seed ^ 0x73), so their sum gives counter = (seed +
        // 115) % 128.
        counter = ((i2 & i3) + (i2 | i3)) % 128;
        return s;
    }

    /**
     * @param providerTokenID the providerTokenID to set
     */
    public void setProviderTokenID(String providerTokenID) {
        int i = counter;
        this.providerTokenID = providerTokenID;
        int i1 = (i | 0x7b) << 1;
        int i2 = -(i & ~0x7b | ~i & 0x7b);
        seed = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
    }

    /**
     * @return the supportedSchemes
     */
    public List<String> getSupportedSchemes() {
        int i = counter;
        int i1 = i & 0x33;
        int i2 = (i | 0x33) & ~i1;
        int i3 = i1 << 1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return supportedSchemes;
    }

    /**
     * @param supportedSchemes the supportedSchemes to set
     */
    public void setSupportedSchemes(List<String> supportedSchemes) {
        int i = counter;
        int i1 = i & 0x35;
        int i2 = (i1 + (i ^ 0x35 | i1)) % 128;
        seed = i2;
        this.supportedSchemes = supportedSchemes;
        int i3 = i2 & 0x21;
        int i4 = i3 - ~-(-(i2 ^ 0x21 | i3)) - 1;
        counter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 73 / 0;
        }
    }

    /**
     * @return the threshold
     */
    public int getThreshold() {
        int i = seed;
        int i1 = (i ^ 0x1d) + ((i & 0x1d) << 1);
        counter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = threshold;
        if (i2 != 0) {
            int i4 = 47 / 0;
        }
        // Replaces the counter value stored a few lines above; only (seed + 35) % 128 remains, for
        // example 36 for seed 1.
        counter = (((i ^ 0x23 | i & 0x23) << 1) - (~i & 0x23 | i & ~0x23)) % 128;

        return i3;
    }

    /**
     * @param threshold the threshold to set
     */
    public void setThreshold(int threshold) {
        int i1 = seed;
        int i2 = (i1 ^ 0x1f) + ((i1 & 0x1f) << 1);
        counter = i2 % 128;
        int i3 = i2 % 2;

        this.threshold = threshold;

        if (i3 != 0) {
            throw null;
        }
    }

    /**
     * @return the lvpAuthorized
     */
    public boolean isLvpAuthorized() {
        int i = counter;
        int i1 = (i | 0x37) << 1;
        int i2 = -(i ^ 0x37);
        int i3 = (i1 & i2) + (i2 | i1);
        seed = i3 % 128;
        int i4 = i3 % 2;
        boolean lvpAuthorized = this.lvpAuthorized;
        if (i4 == 0) {
            int i5 = 31 / 0;
        }
        return lvpAuthorized;
    }

    /**
     * @param lvpAuthorized the lvpAuthorized to set
     */
    public void setLvpAuthorized(boolean lvpAuthorized) {
        int i = seed;
        this.lvpAuthorized = lvpAuthorized;
        int i1 = i & 0x73;
        int i2 = ((i ^ 0x73 | i1) << 1) - ~-(~i1 & (i | 0x73)) - 1;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    /**
     * @return the tokenLast4Digits
     */
    public String getTokenLast4Digits() {
        int i = counter + 81;
        seed = i % 128;
        int i1 = i % 2;
        String tokenLast4Digits = this.tokenLast4Digits;
        if (i1 == 0) {
            int i2 = 41 / 0;
        }

        return tokenLast4Digits;
    }

    /**
     * @param tokenLast4Digits the tokenLast4Digits to set
     */
    public void setTokenLast4Digits(String tokenLast4Digits) {
        int i = seed;
        int i1 = i & 0x61;
        int i2 = ((i | 0x61) & ~i1) + (i1 << 1);
        counter = i2 % 128;
        int i3 = i2 % 2;
        this.tokenLast4Digits = tokenLast4Digits;
        if (i3 != 0) {
            int i4 = 37 / 0;
        }
    }

    /**
     * @return the cardStatus
     */
    public com.cysafen.cbp.wallet.common.model.CardStatus getCardStatus() {
        int i = counter;
        com.cysafen.cbp.wallet.common.model.CardStatus cardStatus = this.cardStatus;
        int i1 = i + 124;
        // ~x + 2x equals x - 1, so seed becomes (counter + 123) % 128.
        seed = (~i1 + (i1 << 1)) % 128;

        return cardStatus;
    }

    /**
     * @param cardStatus the cardStatus to set
     */
    public void setCardStatus(com.cysafen.cbp.wallet.common.model.CardStatus cardStatus) {
        int i = seed;
        int i1 = (i ^ 0x7b) + ((i & 0x7b) << 1);
        counter = i1 % 128;
        int i2 = i1 % 2;
        this.cardStatus = cardStatus;
        if (i2 != 0) {
            int i3 = 86 / 0;
        }

        // Built from the seed read at entry as seed + 0x45, so it replaces the counter value
        // stored a few lines earlier.
        int i3 = (i & ~0x45 | ~i & 0x45) + ((i & 0x45) << 1);
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        int i = counter + 99;
        seed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }

        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        int i = seed;
        int i1 = (((i | 0x67) << 1) - (i ^ 0x67)) % 128;
        counter = i1;

        this.userId = userId;

        int i2 = i1 & 0x3f;
        int i3 = (i1 ^ 0x3f | i2) << 1;
        int i4 = -(~i2 & (i1 | 0x3f));
        seed = ((i3 & i4) + (i3 | i4)) % 128;
    }

    @Override
    public int describeContents() {
        // The returned flag is 1 when seed + 93 is odd and 0 otherwise. With seed 1 the sum is 94,
        // so 0 is returned, and the later counter update does not change it.
        int i = seed;
        int i1 = i + 93;
        counter = i1 % 128;
        int i2 = i1 % 2 != 0 ? 1 : 0;
        int i3 = i & 0xb;
        int i4 = (i ^ 0xb | i3) << 1;
        int i5 = -((i | 0xb) & ~i3);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        counter = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 18 / 0;
        }

        return i2;
    }

    /**
     * Methods to serialize data by Parcelable interface **********************
     **/

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i1 = seed;
        int i2 = ((i1 | 0x26) << 1) - (i1 ^ 0x26);
        counter = (~i2 + (i2 << 1)) % 128;

        // The write order is the wire format. CardInfo(Parcel) reads dcId, userId and contractId,
        // then the scheme count and each scheme. Next come the type name, the status value, the
        // credential count, the LVP flag and both thresholds, then the four trailing strings. A
        // change here must be matched there.
        dest.writeString(dcId);
        dest.writeString(userId);
        dest.writeString(contractId);
        // The count goes first so the reader knows how many strings follow: ["A", "B"] writes 2,
        // "A", "B", and an empty list writes only 0. A null list throws here.
        dest.writeInt(supportedSchemes.size());

        Iterator<String> iterator = supportedSchemes.iterator();
        counter = (seed + 69) % 128;

        while (iterator.hasNext()) {
            int i3 = counter;
            int i4 = (i3 ^ 0x17) + ((i3 & 0x17) << 1);
            seed = i4 % 128;
            if (i4 % 2 == 0) {
                dest.writeString(iterator.next());
                throw null;
            }
            dest.writeString(iterator.next());
            int i5 = counter;
            seed = ((i5 & 0x55) + (i5 | 0x55)) % 128;
        }

        // The type travels as its name() string and comes back through CardType.valueOf, so names
        // must match between writer and reader. The status travels as getValue() and comes back
        // through CardStatus.fromInt.
        dest.writeString(paymentType.name());
        dest.writeInt(cardStatus.getValue());
        dest.writeInt(nbCredentials);
        int i3;
        // Written as 1 or 0 because the reader treats only 1 as true.
        if (lvpAuthorized) {
            int i4 = seed;
            int i5 = ((i4 & ~0x17 | ~i4 & 0x17) + ((i4 & 0x17) << 1)) % 128;
            counter = i5;
            seed = ((i5 & 0x63) + (i5 | 0x63)) % 128;
            i3 = 1;
        } else {
            counter = (seed + 79) % 128;
            i3 = 0;
        }
        dest.writeInt(i3);
        dest.writeInt(threshold);
        dest.writeInt(cumulativeThreshold);
        dest.writeString(last4Digits);
        dest.writeString(expiryDate);
        dest.writeString(tokenLast4Digits);
        dest.writeString(providerTokenID);

        int i4 = counter;
        seed = ((i4 & ~0x27 | ~i4 & 0x27) + ((i4 & 0x27) << 1)) % 128;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The scheme list is always rebuilt as a new
     * ArrayList, whatever List type was written, and a count of 0 gives an empty list rather than
     * null.
     */
    public CardInfo(Parcel in) {
        this.dcId = in.readString();
        this.userId = in.readString();
        this.contractId = in.readString();

        int length = in.readInt();
        supportedSchemes = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            supportedSchemes.add(in.readString());
        }

        paymentType = CardType.valueOf(in.readString());
        cardStatus = CardStatus.fromInt(in.readInt());
        nbCredentials = in.readInt();
        lvpAuthorized = in.readInt() == 1;
        threshold = in.readInt();
        cumulativeThreshold = in.readInt();
        last4Digits = in.readString();
        expiryDate = in.readString();
        tokenLast4Digits = in.readString();
        providerTokenID = in.readString();
    }

    /**
     * The Android framework uses CREATOR to rebuild a CardInfo from a Parcel; it is assigned once,
     * in the static initializer, when the class is first loaded.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR;

    static {
        CREATOR = new CardInfoCreator();
        int i = counter;
        int i1 = (i ^ 0x39) - ~-(-((i & 0x39) << 1)) - 1;
        seed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

}
