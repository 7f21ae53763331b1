package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import app.payment2.CardScheme;

public class SecureDataProtectorImpl implements SecureDataProtector {
    // Branch counters: each call updates them and picks a path by their parity.
    private static int flowIndex = 1;
    private static SecureDataProtector instance;
    private static final String EMPTY_STRING = "";
    private static final SecureMessenger MESSENGER = CodecFactory.getInstance();
    private static final CryptoProvider2 CRYPTO_PROVIDER = SecureCryptoService.getInstance();
    private static final CryptoHelper CRYPTO_HELPER = new CryptoHelper();
    private static int flowParity;

    static {
        int i = flowIndex + 115;
        flowParity = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static SecureDataProtector getInstance() {
        flowParity = (flowIndex + 93) % 128;
        if (instance == null) {
            instance = new SecureDataProtectorImpl();
        }
        SecureDataProtector secureDataProtector = instance;
        flowParity = (flowIndex + 75) % 128;
        return secureDataProtector;
    }

    @Override
    public byte[] generateCryptogram(VerificationItem aAuthItem, String response, TransactionData transactionData, CardScheme settleScheme) throws SecurityException {
        flowParity = (flowIndex + 23) % 128;
        byte[] label = Base64Codec.toBytes(aAuthItem.getLabel());
        if (!CardScheme.VTS.equals(settleScheme)) {
            byte[] cryptogram = CRYPTO_PROVIDER.computeCryptogram(aAuthItem.getCvmType(), label, response, transactionData);
            flowParity = (flowIndex + 89) % 128;
            return cryptogram;
        }
        if (WalletFlags.isEnabled()) {
            byte[] cryptogram = CRYPTO_PROVIDER.computeVtsCryptogram(aAuthItem.getCvmType(), label, response, transactionData);
            int i = flowIndex + 83;
            flowParity = i % 128;
            if (i % 2 != 0) {
                int i1 = 84 / 0;
            }
            return cryptogram;
        }
        return CRYPTO_PROVIDER.computeCryptogramWithoutLabel(aAuthItem.getCvmType(), response, transactionData);
    }

    @Override
    public VerificationItem applySecret(VerificationItem aAuthItem, String string2) {
        flowParity = (flowIndex + 79) % 128;
        byte[] arrby = string2.getBytes();
        byte[] arrby2 = Base64Codec.toBytes(aAuthItem.getLabel());
        aAuthItem.setLabel(Base64Codec.encodeBytes(CRYPTO_HELPER.xorBlocks(arrby2, arrby)));
        flowParity = (flowIndex + 87) % 128;
        return aAuthItem;
    }

    @Override
    public byte[] transformData(VerificationItem aAuthItem, byte[] arrby, CardScheme cardScheme) throws SecurityException {
        byte[] arrby2 = Base64Codec.toBytes(aAuthItem.getLabel());
        CvmType cvmType = WalletSession.getCurrentSession().getCvmType();
        boolean isVts = CardScheme.VTS.equals(cardScheme);
        boolean cvmRequired = false;
        if (isVts) {
            int i = flowIndex + 27;
            flowParity = i % 128;
            if (i % 2 != 0) {
                CRYPTO_PROVIDER.processVtsData(arrby2, arrby);
                throw null;
            }
            byte[] arrby3 = CRYPTO_PROVIDER.processVtsData(arrby2, arrby);
            int i1 = flowParity + 1;
            flowIndex = i1 % 128;
            if (i1 % 2 == 0) {
                int i2 = 12 / 0;
            }
            return arrby3;
        }
        CryptoProvider2 cryptoProvider2 = CRYPTO_PROVIDER;
        if (cvmType != CvmType.NONE) {
            flowIndex = (flowParity + 123) % 128;
            cvmRequired = true;
        }
        return cryptoProvider2.processData(arrby2, arrby, cvmRequired);
    }
}
