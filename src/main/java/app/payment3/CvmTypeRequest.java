/*
 * Builds the JSON for an MPA component request: the BaseCard object gets the CVM type's enum name
 * under one key and the wallet item's own JSON under another. Both keys come from decodeString. It
 * splits each pair of ints into four 16-bit characters, runs them through FeistelCipher2 with a
 * copy of keyTable and keeps only the requested number of characters.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.wallet.common.model.CvmType;

import org.json.JSONException;
import org.json.JSONObject;
import a.BaseCard;

public class CvmTypeRequest extends BaseCard 
{

	private CvmType cvmType;
	private WalletItem walletItem;

	public CvmTypeRequest(String uiVersion,
			String tokenReferenceId,
			String idx,
			CvmType cvmType,
			WalletItem walletItem) {
		super(uiVersion, tokenReferenceId, ComponentIdentifier.MPA.getValue(), idx);
		this.cvmType = cvmType;
		this.walletItem = walletItem;
	}

	private static int stateA = 0;
	private static int stateB = 1;
	private static final String placeholderA = null;
	private static final String placeholderB = null;
	private static int[] keyTable = {};
	
	/**
	 * Each input int yields two characters, so data needs an even length and size may not exceed
	 * twice that length; four ints give eight characters, and size 7 keeps the first seven.
	 */
	private static String decodeString(int size, int[] data) {
        char[] block = new char[4];
        char[] outputChars = new char[data.length << 1];
        // A copy is passed, so keyTable stays unchanged even if cipherBlock writes to its key.
        final int[] key = keyTable.clone();
        int processSize = size;
        int inputIndex = 0;
        int outputIndex = 0;

        while (inputIndex < data.length) {
        	stateA = (stateB + 113) % 128;
            // First 32-bit word as two 16-bit characters
            block[0] = (char) (data[inputIndex] >> 16);
            // The cast keeps the low 16 bits: 0x00410042 gives 0x0041 in block[0] and 0x0042 in
            // block[1].
            block[1] = (char) data[inputIndex];

            inputIndex++;
            // Second 32-bit word as two 16-bit characters
            block[2] = (char) (data[inputIndex] >> 16);
            block[3] = (char) data[inputIndex];
            inputIndex++;
            // Decrypt the block using BlockCipher
            FeistelCipher2.cipherBlock(block, key, false);

            // Store the decrypted block in the output array
            outputChars[outputIndex++] = block[0];
            outputChars[outputIndex++] = block[1];
            outputChars[outputIndex++] = block[2];
            outputChars[outputIndex++] = block[3];
        }

        // Keep only the first processSize characters
        String result = new String(outputChars, 0, processSize);
        int next = stateB + 67;
        stateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
	}
	
	@Override
	public JSONObject newJsonObject() throws JSONException 
	{
		// The parity of this counter picks which pair of size arguments the two keys are decoded
		// with.
		int stateSw = stateA + 121;
        stateB = stateSw % 128;
        JSONObject map;
        String itemKey;
        if (stateSw % 2 == 0) {
            map = super.newJsonObject()
            .put(CvmTypeRequest.decodeString(17, new int[] {}).intern(), cvmType.name());
            itemKey = CvmTypeRequest.decodeString(43, new int[] {});
        } else {
            map = super.newJsonObject()
            .put(CvmTypeRequest.decodeString(7, new int[] {}).intern(), cvmType.name());
            itemKey = CvmTypeRequest.decodeString(8, new int[] {});
        }
        // The wallet item is nested as its own JSON object; a null walletItem throws
        // NullPointerException here, as a null cvmType does above.
        JSONObject result = map.put(itemKey.intern(), walletItem.newJsonObject());
        int current = stateA;
        int flipped = current & ~1 | ~current & 1;
        int carry = -(-((current & 1) << 1));
        int next = (flipped & carry) + (carry | flipped);
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return result;
	}
}
