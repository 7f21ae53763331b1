/*
 * Implements CardCryptoService as a lazily created singleton backed by a shared CryptogramEngine
 * and CryptoEngine. createTransaction picks a Base64 key from ApduOptions by CVM type and builds
 * the cryptogram through one of three engine calls, chosen by WalletFlags and scheme support, then
 * wraps the bytes in CardKeys. transformRecord derives a data key and stores it on the options.
 * The scheme and CVM paths of createTransaction read that data key back, so on the same options
 * object transformRecord must run first. Every public method updates the static flowIndex and
 * flowCounter modulo 128.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

public final class CardCryptoService2 implements CardCryptoService {

    /**
     * Holds the single instance; getInstance builds it on its first call and returns it
     * afterwards.
     */
    private static CardCryptoService instance = null;
    private static int flowIndex = 1;
    /**
     * Engine fetched once at class load; every cryptogram in this class is produced through it.
     */
    private static final CryptogramEngine cryptogramEngine = SecureCryptoService.getInstance();
    private static final CryptoEngine cryptoEngine = new CryptoEngine();
    private static int flowCounter = 0;

    static {
        int step = flowIndex + 23;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 13 / 0;
        }
    }

    public static CardCryptoService getInstance() {
        flowIndex = (flowCounter + 105) % 128;
        if (instance == null) {
            instance = new CardCryptoService2();
        }

        CardCryptoService service = instance;
        int step = flowIndex + 83;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return service;
    }

    @Override
    public BlockHalves computeCryptogram(byte[] first, byte[] second, byte[] third) {
        // The three inputs go to the engine unchanged; the result is simply wrapped in
        // BlockHalves.
        byte[] output = cryptogramEngine.process(first, second, third);
        BlockHalves halves = new BlockHalves(output);
        flowIndex = (flowCounter + 93) % 128;
        return halves;
    }

    @Override
    public CardKeys createTransaction(String identifier, ApduOptions options, TransactionData data) {
        CvmType cvmType = options.getCvmType();
        // MOBILE_PIN selects the PIN key, NONE the no-CVM key, and any other type the default key;
        // the chosen key is Base64 text, decoded only on the scheme and CVM paths.
        String key;
        if (cvmType.equals(CvmType.MOBILE_PIN)) {
            key = options.getPinKey();
            flowIndex = (flowCounter + 47) % 128;
        } else if (cvmType.equals(CvmType.NONE)) {
            key = options.getNoCvmKey();
        } else {
            key = options.getDefaultKey();
        }
        // Basic mode takes precedence and ignores the selected key, the identifier and the data
        // key, passing only transaction fields to the engine.
        if (WalletFlags.isBasicCryptogram()) {
            return new CardKeys(cryptogramEngine.generateCryptogram(data.getAtc(), data.getAmountAuthorized(), data.getAmountOther(),
                    data.getTerminalCountryCode(), data.getTvr(), data.getCurrencyCode(), data.getTransactionDate(),
                    data.getTransactionType(), data.getUnpredictableNumber(), data.getAip(), data.getCvr()));
        }
        if (WalletFlags.isSchemeCryptogram()) {
            int step = flowCounter + 83;
            flowIndex = step % 128;
            if (step % 2 == 0) {
                ServiceLocator.getSchemeSupport().isSupported(CardScheme.MDES);
                throw null;
            }
            // The scheme cryptogram is used only when scheme support reports CardScheme.MDES;
            // otherwise control falls through to the CVM cryptogram below, as it also does when
            // the scheme flag is off.
            if (ServiceLocator.getSchemeSupport().isSupported(CardScheme.MDES)) {
                CardKeys keys = new CardKeys(cryptogramEngine.generateMdesCryptogram(cvmType, identifier,
                        Base64Codec.toBytes(key), Base64Codec.toBytes(options.getDataKey()), data.getAtc(),
                        data.getAmountAuthorized(), data.getAmountOther(), data.getTerminalCountryCode(), data.getTvr(),
                        data.getCurrencyCode(), data.getTransactionDate(), data.getTransactionType(),
                        data.getUnpredictableNumber(), data.getAip(), data.getCvr()));
                int next = flowIndex + 75;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    int trap = 89 / 0;
                }
                return keys;
            }
        }

        // Fallback for every remaining case: it takes the same inputs as the scheme call but goes
        // through generateCvmCryptogram.
        byte[] cryptogram = cryptogramEngine.generateCvmCryptogram(cvmType, identifier, Base64Codec.toBytes(key),
                Base64Codec.toBytes(options.getDataKey()), data.getAtc(), data.getAmountAuthorized(),
                data.getAmountOther(), data.getTerminalCountryCode(), data.getTvr(), data.getCurrencyCode(),
                data.getTransactionDate(), data.getTransactionType(), data.getUnpredictableNumber(), data.getAip(),
                data.getCvr());
        return new CardKeys(cryptogram);
    }

    @Override
    public ApduOptions transformRecord(ApduOptions options, String value) {
        flowIndex = (flowCounter + 111) % 128;
        // The value's bytes come from the platform default charset and serve as derivation input,
        // together with the decoded PIN key.
        byte[] valueBytes = value.getBytes();
        byte[] pinKey = Base64Codec.toBytes(options.getPinKey());
        // Mutates the options passed in; the same object is returned rather than a copy.
        options.setDataKey(Base64Codec.encodeBytes(cryptoEngine.derive(pinKey, valueBytes)));
        int step = flowCounter + 13;
        flowIndex = step % 128;
        if (step % 2 == 0) {
            int trap = 1 / 0;
        }
        return options;
    }
}
