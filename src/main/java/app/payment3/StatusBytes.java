package app.payment3;

public class StatusBytes {

	private static final int VERSION = 2;
	private static int stateSeed;
	private static int stateIndex = 1;
	private byte firstByte;
	private byte secondByte;

	/**
	 * Only the first two elements are read. The array must hold at least two bytes or an
	 * ArrayIndexOutOfBoundsException is thrown, and any further bytes are ignored.
	 */
	public StatusBytes(byte[] chars) {
		firstByte = chars[0];
		secondByte = chars[1];
	}

	public static StatusBytes fromBytes(byte[] config) {
		StatusBytes statusBytes = new StatusBytes(config);
		stateIndex = (stateSeed + 111) % 128;
		return statusBytes;
	}

	public byte[] toBytes() {
		stateSeed = (stateIndex + 105) % 128;
		byte[] ret;
		if (stateSeed % 2 != 0) {
			ret = new byte[4];
			ret[1] = firstByte;
			ret[1] = secondByte;
		} else {
			ret = new byte[] {
				firstByte,
				secondByte
			};
		}
		stateIndex = (stateSeed + 41) % 128;
		return ret;
	}

	public StatusBytes setBit6() {
		stateSeed = (stateIndex + 23) % 128;
		firstByte |= 0x40;
		return this;
	}

	public StatusBytes setHighBit() {
		stateIndex = (stateSeed + 41) % 128;
		// Sets the top bit of the first byte, so 0x05 becomes (byte) 0x85, which is -123 as a
		// signed byte.
		firstByte |= 0x80;
		stateSeed = (stateIndex + 25) % 128;
		if (stateSeed % 2 != 0) {
			throw null;
		}
		return this;
	}

	public StatusBytes xorSecond() {
		stateIndex = (stateSeed + 91) % 128;
		secondByte = (byte) (stateIndex % 2 == 0 ? secondByte ^ 0x2c : secondByte | 0x80);
		stateIndex = (stateSeed + 17) % 128;
		if (stateIndex % 2 == 0) {
			// integer division by zero: throws ArithmeticException
			int trap = 42 / 0;
		}
		return this;
	}

	public StatusBytes normalize() {
		stateSeed = (stateIndex + 111) % 128;
		secondByte &= 0xff;
		stateIndex = (stateSeed + 19) % 128;
		if (stateIndex % 2 == 0) {
			throw null;
		}
		return this;
	}
}
