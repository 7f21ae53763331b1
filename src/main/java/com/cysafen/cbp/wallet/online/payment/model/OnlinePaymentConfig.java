package com.cysafen.cbp.wallet.online.payment.model;

/**
 * The online-payment configuration that an MPA request names (MpaRequest2 puts its value in the
 * request body), sent as its name as ComponentIdentifier's values are.
 */
public enum OnlinePaymentConfig {
    CURRENT;

    public String getValue() {
        return name();
    }
}
