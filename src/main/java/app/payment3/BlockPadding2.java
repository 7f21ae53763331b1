package app.payment3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

public class BlockPadding2 implements ByteCodec3 {
	private final int blockSize;
	private static byte[] byteTable = {};
	private static short[] shortTable;
	private static int indexBase = -1528546024;
	private static int offset = 4;
	private static int charBase = -355839496;
	private static int stateFlag = 1;
	private static int lastState;

	public BlockPadding2(int blockSize) {
		this.blockSize = blockSize;
	}

	// Recovers an encoded string constant from the lookup tables.
	private static String buildString(int val1, int val2, short val3, int val4, byte val5) {
		StringBuilder sb = new StringBuilder();
		int val6 = offset + val2;
		boolean flag1 = val6 == -1;
		if (flag1) {
			lastState = (stateFlag + 33) % 128;
			if (byteTable != null) {
				val6 = (byte) (byteTable[indexBase + val1] + offset);
			} else {
				val6 = (short) (shortTable[indexBase + val1] + offset);
			}
		}
		if (val6 > 0) {
			stateFlag = (lastState + 27) % 128;
			int i = val1 + val6 - 2 + indexBase + ((flag1 ^ true) ? 0 : 1);
			char c = (char) (val4 + charBase);
			sb.append(c);
			for (int j = 1; j < val6; j++) {
				short val7;
				if (byteTable != null) {
					stateFlag = (lastState + 27) % 128;
					val7 = (byte) (byteTable[i--] + val3);
				} else {
					val7 = (short) (shortTable[i--] + val3);
				}
				c += (char) (val5 ^ val7);
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public int paddedLength(int length) {
		int state = stateFlag = (lastState + 93) % 128;
		int result = blockSize - (length % blockSize);
		int next = state + 109;
		lastState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return result;
	}

	@Override
	public byte[] encrypt(byte[] data) throws IOException {
		int next = lastState + 121;
		stateFlag = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		if (data == null) {
			throw new InvalidParameterException();
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(data);

		int paddedLen = paddedLength(data.length);
		int i = 0;

		if (data.length == 0) {
			throw new IOException(buildString(1528546024, 36, (short) 0, 355839580, (byte) 0).intern());
		}

		byte paddedArr = (byte)(paddedLen & 0xFF);
		while (i < paddedLen) {
			i++;
			baos.write(paddedArr);
		}

		byte[] result = baos.toByteArray();
		int after = lastState + 85;
		stateFlag = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
		return result;
	}

	@Override
	public int checksum(byte[] data) throws IOException {
		int state = stateFlag;
		lastState = (state + 103) % 128;
		if (data == null) {
			throw new InvalidParameterException();
		}

		byte b = data[data.length - 1];
		int i = b & 0xFF;

		if (!(i > data.length)) {
			state += 39;
			int next = state % 128;
			lastState = next;
			if (!(i == 0)) {
				next += 119;
				stateFlag = next % 128;
				for (int j = 1; j <= i; j++) {
					if (data[data.length - j] != i) {
						throw new IOException(buildString(1528546063, 15, (short) 0, 355839608, (byte) 0).intern());
					}
				}
				return i;
			}
		}

		throw new IOException(buildString(1528546063, 15, (short) 0, 355839608, (byte) 0).intern());
	}

	@Override
	public byte[] decrypt(byte[] data) throws IOException {
		int next = lastState + 25;
		stateFlag = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		if (data == null) {
			throw new InvalidParameterException();
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		byte[] unpadded = new byte[data.length - checksum(data)];
		bais.read(unpadded, 0, unpadded.length);
		stateFlag = (lastState + 51) % 128;
		return unpadded;
	}
}
