/*
 * Transaction request whose constructor sets the request to EventCategory.DEFAULT. Its equality
 * treats any two instances as equal, and its hash code is the constant 1, which keeps equals and
 * hashCode consistent.
 */
package app.payment3;

import analytics.EventCategory;

/**
 * Encapsulate transaction parameters with Map.
 *
 */
public class TransactionKey2 extends BaseRequest {
	
	private static int seed = 1;
	private static int pendingState = 0;

	/**
	 * Initialization of a TransactionKey object.
	 */
	public TransactionKey2() {
		setRequest(EventCategory.DEFAULT);
	}


	@Override
	public boolean equals(Object other) {
		int temp = seed + 105;
		int state = temp % 128;
		pendingState = state;
		if (temp % 2 != 0) {
			throw null;
		}

		if (other == this) {
			state += 103;
			seed = state % 128;
			if (state % 2 == 0) {
				throw null;
			}
			return true;
		}

		// canEqual checks only the type, so no fields take part in the comparison.
		if (other instanceof TransactionKey2) {

			if (((TransactionKey2) other).canEqual(this)) {
				return true;
			}

			seed = (pendingState + 75) % 128;
		}

		return false;
	}
	@Override
	public int hashCode() {

		seed = (pendingState + 63) % 128;

		return 1;
	}

	public boolean canEqual(Object other) {
		int state = pendingState = (seed + 1) % 128;
		boolean matches = other instanceof TransactionKey2;
		int temp = state + 43;
		seed = temp % 128;
		if (temp % 2 == 0) {
			int trap = 27 / 0;
		}
		return matches;
	}

}
