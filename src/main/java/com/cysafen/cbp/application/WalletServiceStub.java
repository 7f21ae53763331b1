/*
 * Wallet service object that answers each call by forwarding its arguments to one static method of
 * an app.payment3 helper and returning that method's result, with getConfiguration and
 * registerCallback implemented natively. The constructor builds an interface descriptor from
 * StringTable values and registers this object under it with attachInterface. It holds no instance
 * state, only two static seed fields.
 */
package com.cysafen.cbp.application;

import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;
import com.cysafen.cbp.utils.config.Configuration;
import com.cysafen.cbp.utils.config.ConfigurationEnum;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import app.payment3.CardFacade;
import app.payment3.CardOperations;
import app.payment3.CvmManager;
import app.payment3.DeviceEligibilityChecker;
import app.payment3.MpaController;
import app.payment3.TransactionLookup;
import app.payment3.WalletCvmManager;

import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

import java.util.HashMap;
import java.util.List;

public final class WalletServiceStub extends WalletServiceBase {

    public static int seedA;
    public static int seedB = 1;

    static {
        ClassInitializer.onInitialize(WalletServiceStub.class);
    }

    public WalletServiceStub() {
        // offset starts at 281; a negative codeA keeps it, zero gives 0x11f and a positive value
        // gives 0x10a.
        int codeA = StringTable.get(2);
        int offset = 281;
        if (codeA >= 0)
            if (codeA != 0)
                offset = 0x10a;
            else
                offset = 0x11f;
        // Same pattern for length: 49 when codeB is negative, 53 when zero, 0x4b6 when positive.
        int codeB = StringTable.get(3);
        int length = 49;
        if (codeB >= 0)
            if (codeB != 0)
                length = 0x4b6;
            else
                length = 53;
        String descriptor = StringTable.get("1");
        // codeC picks the third argument to c: -1 when negative, 0x5c81d376 when zero, 9 when
        // positive; e.g. codes 0, 0 and 0 give offset 0x11f, 0x5c81d376 and length 53.
        int codeC = StringTable.get(4);
        // intern() returns the pooled copy, so every instance registers the same String object for
        // equal descriptors.
        attachInterface(this, c(descriptor, offset, codeC < 0 ? -1 : codeC == 0 ? 0x5c81d376 : 9, length).intern());
    }

    /**
     * Keeps nothing on this object; the listener goes straight to CardFacade.refreshCards.
     */
    public final void setResultListener(ResultListener resultListener) {
        CardFacade.refreshCards(resultListener);
    }

    /**
     * No local flag: readiness is whatever CardOperations.isOnline reports at each call.
     */
    public final boolean isReady() {
        return CardOperations.isOnline();
    }

    public final MpaStatus getMpaStatus() {
        return MpaController.getStatus();
    }

    public final List getCards() {
        return CardFacade.loadCards();
    }

    public final native Configuration getConfiguration(ConfigurationEnum configurationEnum);

    public final boolean hasCard(String s) {
        return CardOperations.isCardReady(s);
    }

    public final void getTransaction(String s, int i, GetTransactionCallback getTransactionCallback) {
        TransactionLookup.requestTransactions(s, i, getTransactionCallback);
    }

    public final void sendData(byte abyte0[], IResultCallback iResultCallback) {
        CvmManager.sendCvmBytes(abyte0, iResultCallback);
    }

    public final void authenticate(IResultCallback iResultCallback, BiometricInfo biometricinfo) {
        CardOperations.verifyBiometric(iResultCallback, biometricinfo);
    }

    public final void checkDeviceEligibility(DeviceEligibilityCallback deviceEligibilityCallback) {
        DeviceEligibilityChecker.checkEligibility(deviceEligibilityCallback);
    }

    public final void checkWalletCvm(CheckWalletCvmCallback checkWalletCvmCallback, BiometricInfo biometricinfo) {
        WalletCvmManager.checkWalletCvmBiometric(checkWalletCvmCallback, biometricinfo);
    }

    /**
     * Unlike requestCvm below, this path also passes biometric info, through CvmManager's
     * default-data variant.
     */
    public final void performCvm(CvmType cvmType, IResultCallback iResultCallback, BiometricInfo biometricinfo) {
        CvmManager.requestBiometricCvmWithDefaultData(cvmType, iResultCallback, biometricinfo);
    }

    public final void requestCvm(CvmType cvmType, IResultCallback iResultCallback) {
        CvmManager.requestCvm(cvmType, iResultCallback);
    }

    public final native void registerCallback(IResultCallback iResultCallback);

    /**
     * s, hashmap and the callback go to CvmManager.requestWithParams unchanged; nothing is copied
     * or checked here.
     */
    public final void executeRequest(String s, HashMap hashmap, IResultCallback iResultCallback) {
        CvmManager.requestWithParams(s, hashmap, iResultCallback);
    }


}
