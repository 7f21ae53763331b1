package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;

/**
 * Splits a transaction record into its fields and builds a TransactionData from them
 */
public class TransactionParser {
    protected byte[] senderId;
    protected byte[] receiverId;
    protected byte[] typeCode;
    protected byte[] timestamp;
    protected byte[] counter;
    protected byte[] amountBytes;
    protected byte[] flags;
    protected byte[] nonce;
    protected byte status;
    protected byte[] cryptogram;
    protected byte[] cvr;
    protected byte[] signature;
    protected byte[] key;
    protected byte[] hash;

    private static final int FIELD_LEN_ALPHA = 3;
    private static final int RECORD_LEN = 36;
    private static final int FIELD_LEN_BETA = 14;
    private static final int FIELD_OFFSET_ZERO = 0;
    private static final int FIELD_LEN_GAMMA = 12;
    private static final int FIELD_LEN_DELTA = 6;
    private static final int FIELD_LEN_EPSILON = 3;
    private static final int FIELD_LEN_ZETA = 20;
    private static final int FIELD_LEN_ETA = 5;
    private static final int FIELD_OFFSET_TWENTYONE = 21;
    private static final int FIELD_LEN_THETA = 2;
    private static final int FIELD_LEN_IOTA = 3;
    private static final int FIELD_LEN_KAPPA = 6;
    private static final int FIELD_LEN_LAMBDA = 6;
    private static final int FIELD_LEN_MU = 4;
    private static final int FIELD_OFFSET_TWENTYFOUR = 24;
    private static final int FIELD_LEN_NU = 1;
    private static final int FIELD_OFFSET_TWENTYFIVE = 25;

    private static final int FIELD_OFFSET_THIRTYTHREE = 33;
    private static final int FIELD_LEN_XI = 2;

    private static final int FIELD_OFFSET_TWENTYNINE = 29;
    private static final int FIELD_OFFSET_THIRTY = 30;
    private static final int FIELD_LEN_OMICRON = 1;
    private static final int FIELD_OFFSET_NINETEEN = 19;

    public static TransactionParser create() {
        return new TransactionParser();
    }

    /**
     * Before parse() this passes nulls and a status of 0. parse() allocates fresh arrays, so a
     * later parse leaves arrays already handed out here unchanged.
     */
    public TransactionData toTransactionData() {
        return new TransactionData(
            senderId,
            receiverId,
            typeCode,
            timestamp,
            counter,
            amountBytes,
            flags,
            nonce,
            status,
            cryptogram,
            cvr,
            signature,
            key,
            hash
        );
    }

    /**
     * data must hold at least 56 bytes, otherwise a copy throws. key must not be null.
     */
    public TransactionParser parse(
        byte[] data,
        String encodedHash,
        byte[] key
    ) {
        // The layout is 0-5 sender, 6-11 receiver, 12-13 type, 14-18 timestamp, 19-20 counter,
        // 21-23 amount, 24 flags, 25-28 nonce, 29 status, 30-32 cryptogram, 33-35 cvr and 36-55
        // signature.
        senderId = new byte[6];
        System.arraycopy(data, 0, senderId, 0, 6);

        receiverId = new byte[6];
        System.arraycopy(data, 6, receiverId, 0, 6);

        typeCode = new byte[2];
        System.arraycopy(data, 12, typeCode, 0, 2);

        timestamp = new byte[5];
        System.arraycopy(data, 14, timestamp, 0, 5);

        counter = new byte[2];
        System.arraycopy(data, 19, counter, 0, 2);

        amountBytes = new byte[3];
        System.arraycopy(data, 21, amountBytes, 0, 3);

        flags = new byte[1];
        System.arraycopy(data, 24, flags, 0, 1);

        nonce = new byte[4];
        System.arraycopy(data, 25, nonce, 0, 4);

        // Status is a single byte, so it is read directly without a copy.
        status = data[FIELD_OFFSET_TWENTYNINE];

        cryptogram = new byte[3];
        System.arraycopy(data, 30, cryptogram, 0, 3);

        cvr = new byte[3];
        System.arraycopy(data, 33, cvr, 0, 3);

        signature = new byte[20];
        // The key is cloned so that later changes by the caller do not reach the TransactionData.
        this.key = key.clone();

        System.arraycopy(data, 36, signature, 0, 20);
        // The hash comes from the encoded string, not from data.
        hash = Base64Codec.toBytes(encodedHash);

        return this;
    }
}
