/*
 * Supplies a fixed timeout of 30000 and a default code of 6, with each getter updating a private
 * static counter.
 */
package app.payment3;

public class RetryPolicy3 extends CardReadinessPolicy {
	private static int controlState = 1;
	private static int controlStep = 0;
	private static final long TIMEOUT_MS = 30000L;

	@Override
	public long getTimeout() {
		int i = controlStep;
		int i1 = i ^ 0x69;
		// This reduces to controlStep + 0x69. Nothing here writes controlStep, so the result is
		// always 105, which is odd, and 30000L is returned.
		int i2 = ((i & 0x69 | i1) << 1) - ~-i1 - 1;
		controlState = i2 % 128;
		if (i2 % 2 == 0) {
			throw null;
		}
		return 30000L;
	}

	@Override
	public int getDefaultCode() {
		int i = controlStep;
		int i1 = i & 0x3b;
		controlState = (i1 + (i ^ 0x3b | i1)) % 128;
		return 6;
	}
}
