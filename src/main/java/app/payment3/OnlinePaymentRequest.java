package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePaymentConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online payment the user has chosen among the pending ones (EligibleCardRepository): the
 * wallet id, the transaction and the external user it belongs to, and the merchant name the card
 * details give it, sent as an MPA component with the online-payment configuration.
 */
public class OnlinePaymentRequest extends a.BaseCard {
    private static final String WALLET_ID = "walletId";
    private static final String EXTERNAL_USER_ID = "externalUserId";
    private static final String MERCHANT_NAME = "merchantName";
    private static final String CONFIG = "onlinePaymentConfig";

    private final String walletId;
    private final String transactionId;
    private final String externalUserId;
    private final OnlinePaymentConfig config;
    private String merchantName;

    public OnlinePaymentRequest(String walletId, String transactionId, String externalUserId, OnlinePaymentConfig config) {
        super(null, null, ComponentIdentifier.MPA.getValue(), transactionId);
        this.walletId = walletId;
        this.transactionId = transactionId;
        this.externalUserId = externalUserId;
        this.config = config;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        return super.newJsonObject()
                .put(WALLET_ID, walletId)
                .put(EXTERNAL_USER_ID, externalUserId)
                .put(MERCHANT_NAME, merchantName)
                .put(CONFIG, config.getValue());
    }
}
