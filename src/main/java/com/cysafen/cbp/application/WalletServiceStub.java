package com.cysafen.cbp.application;

import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;
import com.cysafen.cbp.utils.config.Configuration;
import com.cysafen.cbp.utils.config.ConfigurationEnum;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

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
        int codeA = StringTable.get(2);
        int offset = 281;
        if (codeA >= 0)
            if (codeA != 0)
                offset = 0x10a;
            else
                offset = 0x11f;
        int codeB = StringTable.get(3);
        int length = 49;
        if (codeB >= 0)
            if (codeB != 0)
                length = 0x4b6;
            else
                length = 53;
        String descriptor = StringTable.get("1");
        int codeC = StringTable.get(4);
        attachInterface(this, c(descriptor, offset, codeC < 0 ? -1 : codeC == 0 ? 0x5c81d376 : 9, length).intern());
    }

    public final native void setResultListener(ResultListener resultListener);

    public final native boolean isReady();

    public final native MpaStatus getMpaStatus();

    public final native List getCards();

    public final native Configuration getConfiguration(ConfigurationEnum configurationEnum);

    public final native boolean hasCard(String s);

    public final native void getTransaction(String s, int i, GetTransactionCallback getTransactionCallback);

    public final native void sendData(byte abyte0[], IResultCallback iResultCallback);

    public final native void authenticate(IResultCallback iResultCallback, BiometricInfo biometricinfo);

    public final native void checkDeviceEligibility(DeviceEligibilityCallback deviceEligibilityCallback);

    public final native void checkWalletCvm(CheckWalletCvmCallback checkWalletCvmCallback, BiometricInfo biometricinfo);

    public final native void performCvm(CvmType cvmType, IResultCallback iResultCallback, BiometricInfo biometricinfo);

    public final native void requestCvm(CvmType cvmType, IResultCallback iResultCallback);

    public final native void registerCallback(IResultCallback iResultCallback);

    public final native void executeRequest(String s, HashMap hashmap, IResultCallback iResultCallback);


}
