package com.cysafen.cbp.wallet.transactions.model;

import com.cysafen.cbp.domain.transaction.ValidatedTechnicalTransactionStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.io.Serializable;

import app.payment3.ActionType;

/**
 * One contactless transaction as the engine logs it on the device: the card (its digitized card
 * id), the scheme, the transaction's ATC, merchant, amount, currency and date (hex), how the
 * holder was verified, its status until the backend confirms it, when it was made and where.
 * The log is stored whole (serialized), so the fields keep their order.
 */
public class Transaction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String dcId;
    private final int schemeId;
    private final String atc;
    private final String merchantName;
    private final String amount;
    private final String currencyCode;
    private final String transactionDate;
    private final CvmType cvmType;
    private final ActionType actionType;
    private final TransactionData transactionData;
    private ValidatedTechnicalTransactionStatus transactionStatus;
    private final long timestamp;
    private double latitude;
    private double longitude;

    public Transaction(String dcId, int schemeId, String atc, String merchantName, String amount,
                       String currencyCode, String transactionDate, CvmType cvmType, ActionType actionType,
                       TransactionData transactionData, ValidatedTechnicalTransactionStatus transactionStatus,
                       long timestamp, double latitude, double longitude) {
        this.dcId = dcId;
        this.schemeId = schemeId;
        this.atc = atc;
        this.merchantName = merchantName;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.transactionDate = transactionDate;
        this.cvmType = cvmType;
        this.actionType = actionType;
        this.transactionData = transactionData;
        this.transactionStatus = transactionStatus;
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getDcId() {
        return dcId;
    }

    public String getAtc() {
        return atc;
    }

    public ValidatedTechnicalTransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
