package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;
import app.payment2.CardScheme;

public interface SecureDataProtector {
    byte[] generateCryptogram(VerificationItem aAuthItem, String str, TransactionData transactionData, CardScheme settleScheme) throws SecurityException;

    VerificationItem applySecret(VerificationItem aAuthItem, String str);

    byte[] transformData(VerificationItem aAuthItem, byte[] bArr, CardScheme settleScheme) throws SecurityException;
}
