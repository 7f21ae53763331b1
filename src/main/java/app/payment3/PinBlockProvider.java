/*
 * Handler class with two annotated methods that return byte arrays for a parameter map. One
 * returns what the crypto provider's readCardInfo yields for the map's parameters; the other
 * returns a new empty array. Both advance the shared static counters modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.WalletFlags;

@ApiMarker
public class PinBlockProvider {

    private static int callCount = 1;
    private static int seed = 0;
    /**
     * Encrypt pin
     *
     * @param parameterStructure the ParameterStructure object
     * @return new data cipher
     */
    @HandlerAnnotation(
            getIndexes = {8, 11, 12},
            getFlags = {WalletFlags.WALLET_PIN_INTERNAL, WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL}
    )
    public byte[] encryptPin(ParamMap parameterStructure) {
        byte[] cipher;
        // With seed at its initial 0, j is 99, which is odd, so the second branch runs and
        // callCount becomes 99.
        int j = seed + 99;
        callCount = j % 128;

            if (j % 2 == 0) {
                cipher = ServiceLocator.getCryptoProvider2().readCardInfo(parameterStructure.getParameters());
                int trap = 34 / 0;
            } else {
                cipher = ServiceLocator.getCryptoProvider2().readCardInfo(parameterStructure.getParameters());
            }
        return cipher;
       }

    /**
     * Empty data cipher
     *
     * @param parameterStructure the ParameterStructure object
     * @return new empty data cipher
     */
    @HandlerAnnotation(
            getIndexes = {9, 10, 7},
            getFlags = {WalletFlags.WALLET_PIN_INTERNAL, WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL}
    )
    public byte[] emptyBlock(ParamMap parameterStructure) {
        int i = callCount = (seed + 51) % 128;
        // A fresh zero-length array is returned on each call; the parameters are not read.
        byte[] data = new byte[0];
        int l = i + 97;
        seed = l % 128;

            if (l % 2 != 0) {
                int trap = 13 / 0;
            }

        return data;
    }
}
