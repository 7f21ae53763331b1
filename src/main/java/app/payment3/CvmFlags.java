package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

public class CvmFlags {

	/**
	 * Six bytes are written out in field order, byte0 to byte5, which matches LENGTH. byte1 starts
	 * at -96, which is 0xA0 unsigned.
	 */
	private byte byte0 = 0;
	private byte byte1 = -96;
	private byte byte2 = 0;
	private byte byte3 = 0;
	private byte byte4 = 0;
	private byte byte5 = 0;
	/**
	 * The counters are static, so every instance and every call shares and advances them. Results
	 * depend on the order of calls across all objects.
	 */
	private static int stateSeedB = 1;
	private static final int LENGTH = 6;
	private static int stateIndexB;

	public static CvmFlags create() {
		CvmFlags ret = new CvmFlags();
		stateIndexB = (stateSeedB + 15) % 128;
		return ret;
	}

	public byte[] toBytes() {
		byte[] ret = {
			byte0,
			byte1,
			byte2,
			byte3,
			byte4,
			byte5
		};
		stateIndexB = (stateSeedB + 111) % 128;
		if (stateIndexB % 2 != 0) {
			throw null;
		}
		return ret;
	}

	public CvmFlags setByte2() {
		stateSeedB = (stateIndexB + 11) % 128;
		byte2 = (byte) (stateSeedB % 2 == 0 ? byte2 & 0x46 : byte2 | 0x20);
		return this;
	}

	public CvmFlags setByte4() {
		stateSeedB = (stateIndexB + 37) % 128;
		// Only byte0 changes here.
		byte0 = (byte) (stateSeedB % 2 == 0 ? byte0 | 0x54 : byte0 | 0xe);
		return this;
	}

	public CvmFlags clear() {
		stateSeedB = (stateIndexB + 13) % 128;
		byte0 = 0;
		return this;
	}

	public CvmFlags setByte5(byte value) {
		stateIndexB = (stateSeedB + 119) % 128;
		if (stateIndexB % 2 != 0) {
			// Writes byte4 only.
			byte4 = value;
			// integer division by zero: throws ArithmeticException
			int trap = 17 / 0;
		} else {
			byte4 = value;
		}
		stateSeedB = (stateIndexB + 17) % 128;
		return this;
	}

	public CvmFlags setBit0() {
		int index = stateIndexB;
		stateSeedB = (index + 83) % 128;
		byte0 = (byte) (stateSeedB % 2 == 0 ? byte0 ^ 0x1 : byte0 | 0x1);
		stateSeedB = (index + 57) % 128;
		if (stateSeedB % 2 == 0) {
			throw null;
		}
		return this;
	}

	public CvmFlags setBit4() {
		stateSeedB = (stateIndexB + 5) % 128;
		// 0x50 sets bits 4 and 6 of byte0, so 0x00 becomes 0x50 and existing bits are kept.
		byte0 |= 0x50;
		stateIndexB = (stateSeedB + 31) % 128;
		if (stateIndexB % 2 != 0) {
			throw null;
		}
		return this;
	}

	/**
	 * NONE and MOBILE_PIN both end in setBit0, and any other type goes to clearBit7. A null
	 * cvmType throws NullPointerException.
	 */
	public CvmFlags applyCvm(CvmType cvmType) {
		stateSeedB = (stateIndexB + 67) % 128;
		if (!cvmType.equals(CvmType.NONE)) {
			stateIndexB = (stateSeedB + 53) % 128;
			if (!cvmType.equals(CvmType.MOBILE_PIN)) {
				clearBit7();
				return this;
			}
		}
		setBit0();
		return this;
	}

	public CvmFlags setBit5() {
		stateSeedB = (stateIndexB + 49) % 128;
		byte0 = (byte) (stateSeedB % 2 == 0 ? byte0 ^ 0x7c : byte0 | 0x60);
		stateIndexB = (stateSeedB + 101) % 128;
		if (stateIndexB % 2 != 0) {
			throw null;
		}
		return this;
	}

	public CvmFlags clearBit7() {
		stateIndexB = (stateSeedB + 87) % 128;
		byte0 = (byte) (stateIndexB % 2 != 0 ? byte0 & 5 : byte0 | 2);
		stateIndexB = (stateSeedB + 79) % 128;
		return this;
	}

	public CvmFlags setBit6() {
		stateSeedB = (stateIndexB + 95) % 128;
		byte0 = (byte) (stateSeedB % 2 == 0 ? byte0 ^ 0x39 : byte0 | 0x70);
		stateIndexB = (stateSeedB + 81) % 128;
		if (stateIndexB % 2 != 0) {
			int trap = 43 / 0;
		}
		return this;
	}

	public CvmFlags setByte1(byte value) {
		stateIndexB = (stateSeedB + 21) % 128;
		if (stateIndexB % 2 != 0) {
			byte0 = value;
			throw null;
		}
		// Replaces all of byte0 with the given value.
		byte0 = value;
		stateIndexB = (stateSeedB + 115) % 128;
		if (stateIndexB % 2 != 0) {
			throw null;
		}
		return this;
	}

	public CvmFlags setBit3() {
		stateIndexB = (stateSeedB + 31) % 128;
		byte0 = (byte) (stateIndexB % 2 != 0 ? byte0 ^ 0x48 : byte0 | 0xd);
		stateSeedB = (stateIndexB + 61) % 128;
		if (stateSeedB % 2 == 0) {
			int trap = 12 / 0;
		}
		return this;
	}
}
