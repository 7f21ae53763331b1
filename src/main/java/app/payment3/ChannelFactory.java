package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;

/**
 * Converts transaction data into a Channel. Each field passes through Base64Codec.encodeBytes (hex).
 */
public class ChannelFactory {

    /**
     * Static counters, each update reduced modulo 128.
     */
    private static int stateA = 1;
    private static int stateB = 0;

    TransactionData transactionData;
    private ChannelFactory(TransactionData transactionData) {
        this.transactionData = transactionData;
    }

    /**
     * The only way to construct the factory. The given data is held by reference, not copied.
     */
    public static ChannelFactory of(TransactionData transactionData) {
        ChannelFactory t = new ChannelFactory(transactionData);
        int i = stateA;
        int i1 = i & 109;
        int i2 = i1 + (i ^ 109 | i1);
        stateB = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return t;
    }


    public Channel toApduData() {
        Channel channel = new Channel();
        // Field mapping: transaction type goes to tag, ATC to hex code, and unpredictable number
        // to label.
        channel.setTag(Base64Codec.encodeBytes(transactionData.getTransactionType()));
        channel.setHexCode(Base64Codec.encodeBytes(transactionData.getAtc()));
        channel.setLabel(Base64Codec.encodeBytes(transactionData.getUnpredictableNumber()));

        stateA = ((stateB & 39) + ((stateB | 39))) % 128;

        return channel;
    }

    protected static final String LIB_TAG = "HCE_CBP_LIB";
}
