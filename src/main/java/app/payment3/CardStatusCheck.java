/*
 * Card policy with fixed answers: default code 7, never enabled, CL_READY as the default status,
 * and only CL_READY allowed when the counters take the even path. Every method moves the shared
 * static counters modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

/**
 * is enable Policy
 *
 */
public class CardStatusCheck extends CardPolicyBase {

	public static final int CODE_SEVEN = 7;
	public static final int CODE_EIGHT = 8;
	public static final int CODE_TEN = 10;

	private static int pendingState = 0;

	private static int seed = 1;

	@Override
	public boolean isStatusAllowed(CardStatus status) {

		int temp = seed + 10;
		// ~t + (t << 1) equals t - 1, so shifted is seed + 9. With seed at its initial 1 it is 10,
		// which takes the else branch.
		int shifted = ~temp + (temp << 1);
		pendingState = shifted % 128;
		boolean allowed = false;

		if (shifted % 2 != 0) {
			CardStatus ready = CardStatus.CL_READY;
			int trap = 73 / 0;
			if (status != ready) {
				seed = (pendingState + 15) % 128;
				int current = seed;
				pendingState = (((current | 27) << 1) - (current ^ 27)) % 128;
				return allowed;
			}
		}
		else if (status != CardStatus.CL_READY) {
			seed = (pendingState + 15) % 128;
			int current = seed;
			pendingState = (((current | 27) << 1) - (current ^ 27)) % 128;
			return allowed;
		}

		int state = pendingState;
		int mixed = state & ~79 | ~state & 79;
		int carry = (state & 79) << 1;
		// mixed + carry equals state + 79. From the initial counters this gives seed 89 and then
		// pendingState 116.
		seed = ((mixed & carry) + (carry | mixed)) % 128;
		allowed = true;
		int current = seed;
		pendingState = (((current | 27) << 1) - (current ^ 27)) % 128;
		return allowed;

	}

	@Override
	public boolean isLocked() {
		int state = pendingState;
		int temp = (state & 53) + (state | 53);
		seed = temp % 128;
		return temp % 2 == 0;
	}

	@Override
	public CardStatus getDefaultStatus() {

		int state = seed;
		int masked = state & 91;
		// This reduces to state + 91. The initial seed 1 gives 92, which is even, so CL_READY is
		// returned.
		int temp = masked - ~(state ^ 91 | masked) - 1;
		pendingState = temp % 128;

		if (temp % 2 != 0) {
			CardStatus status = CardStatus.VOID;
			throw null;
		}

		CardStatus status = CardStatus.CL_READY;
		int current = pendingState;
		int combined = current | 125;
		// next equals current + 125, so 92 leads to seed 89.
		int next = (combined << 1) - ~-(~(current & 125) & combined) - 1;
		seed = next % 128;
		if (next % 2 == 0) {
			int trap = 9 / 0;
		}
		return status;
	}

	@Override
	public int getDefaultCode() {
		return CODE_SEVEN;
	}

	@Override
	public boolean isEnabled() {

		 pendingState = (seed + 53) % 128;
		 return false;
	}


}
