/*
 * Builds a KeySet for cardholder verification. It reads a salt, marks FINGERPRINT in the proof map
 * when the card's display label passes the CVM handler, then encrypts the mobile PIN and the
 * fingerprint payload. A single instance is created on the first getInstance call. Every step
 * moves the static counters cost and launchPrice modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.Map;

import counters.CounterMath;

/**
 * Cvm data management
 */
public class CvmDataProcessor {

	private static CvmDataProcessor compute;
	// parity-checked counters; an unexpected parity ends in an exception
	private static int cost;
	private static int launchPrice = 1;
	
	private CvmDataProcessor() {
		
	}
	
	public static CvmDataProcessor getInstance() {
		launchPrice = (cost + 119) % 128;
		// The instance is created on the first call and reused afterwards.
		if (compute == null)
		{
			compute = new CvmDataProcessor();
			cost = (launchPrice + 0x1b) % 128;
		}
		CvmDataProcessor processor = compute;
		launchPrice = (cost + 109) % 128;
        return processor;
    }
	
	private byte[] encryptPayload(byte[] saltBytes, CardInfo2 card, Map<String, Object> proof) {
		byte[] data = null;
		
		int i = launchPrice;
		cost = (i + 0x31) % 128;
		
		if (proof != null) {
			int check = i + 0x2f;
			cost = check % 128;
			boolean hasFingerprint = proof.containsKey(CvmType.FINGERPRINT.name());
			if (check % 2 != 0) {
				int trap = 41 / 0;
			}
			// containsKey is true even for a null value, so a FINGERPRINT key stored by
			// prepareCvmData is enough to enter this branch.
			if (hasFingerprint) {
				try {
					byte[] result = ServiceLocator.getKeyStore().getKeyBytes();
					// Without key bytes nothing is encrypted and data stays null.
					if (result != null) {
						int step = cost + 0x65;
						launchPrice = step % 128;
						data = ServiceLocator.getCryptoService().encrypt(card.getCurrency(),saltBytes);
						ServiceLocator.getResultRecorder().recordResult(card, result, data);
						if (step % 2 == 0) {
							int trap = 86 / 0;
						}
						launchPrice = (cost + 0x1d) % 128;
					}
					launchPrice = (cost + 119) % 128;
				}
				catch (CardException4 | SnappydbException  e) {
					// a failed encryption leaves no payload, a failed record keeps it
				}
			}
		}
		
		int end = cost + 0x29;
		launchPrice = end % 128;
		if (end % 2 == 0) {
			throw null;
		}
		return data;
	}

	private boolean checkCardSupport(CardInfo2 card) {
		launchPrice = (cost + 0x49) % 128;
		boolean supported = ServiceLocator.getCvmHandler().verifyCard(card.getDisplayLabel());
		cost = (launchPrice + 1) % 128;
		return supported;
	}
	
	private byte[] encryptPin(byte[] saltBytes, CardInfo2 card, Map<String, Object> proof) {
		byte[] result = null;
		
		cost = (launchPrice + 0xd) % 128;
		if (proof != null) {
			int check = cost + 0x2d;
			launchPrice = check % 128;
			if (check % 2 == 0) {
				proof.containsKey(CvmType.MOBILE_PIN.name());
				throw null;
			}
			if (proof.containsKey(CvmType.MOBILE_PIN.name())) {
				Object ps = proof.get(CvmType.MOBILE_PIN.name());
				// Only a byte array stored under MOBILE_PIN is encrypted; any other value type
				// leaves result null.
				if (ps instanceof byte[]) {
					int step = launchPrice + 9;
					cost = step % 128;
					result = ServiceLocator.getCryptoService().encryptWith(card.getCurrency(),(byte[]) ps, saltBytes);
					if (step % 2 != 0) {
						throw null;
					}
					int i = cost;
					launchPrice = CounterMath.subtract(i ^ 0x37, ~((i & 0x37) << 1), 1, 128);
				}
			}
		}
		
		int end = cost + 0x23;
		launchPrice = end % 128;
		if (end % 2 == 0) {
			throw null;
		}
		return result;
	}
	
	/**
	 * Prepare data for the CVM process.
	 * 
	 * This method will prepare the object 
	 * with cyphered elements
	 * @param card card
	 * @param proof proof
	 * @return KeySet, or null on a CvmException
	 */
	public KeySet prepareCvmData(CardInfo2 card, Map<String, Object> proof) {
		KeySet result;
		int i = cost;
		launchPrice = CounterMath.subtract(i ^ 0x55, ~((i & 0x55) << 1), 1, 128);
		try {
			byte[] saltBytes = ServiceLocator.getKeyStore().getSalt();
			
			if (checkCardSupport(card)) {
				int step = cost + 0x29;
				launchPrice = step % 128;
				// Stores the key with a null value, which makes encryptPayload take its
				// fingerprint branch; proof must be non-null here.
				proof.put(CvmType.FINGERPRINT.name(), null);
				if (step % 2 == 0) {
					int trap = 30 / 0;
				}
				launchPrice = (cost + 0x69) % 128;
			}
			
			// Java evaluates arguments left to right, so encryptPin runs and moves the counters
			// before encryptPayload does.
			result = new KeySet(encryptPin(saltBytes, card, proof), encryptPayload(saltBytes, card, proof));	
		}
		catch(CvmException e) {
			return null;
		}
		cost = (launchPrice + 0xd) % 128;
		return result;
	}
}
