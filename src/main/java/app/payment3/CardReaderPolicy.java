/*
 * Fixed card-reader policy: it reports locked and enabled, defaults to INITIALIZED, allows only
 * CL_READY and INITIALIZED, and returns a constant timeout. Each method also moves the static
 * counters time and price modulo 128.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import counters.CounterMath;

/**
 * Policy to check card status
 */
public class CardReaderPolicy extends CardPolicyBase {

	// parity-checked counters; an unexpected parity ends in an exception
	private static int time;
	private static int price = 1;
	
	@Override
	public boolean isLocked() {
		int i = time;
		price = CounterMath.add(i ^ 0x76, (i & 0x76) << 1, 1, 128);
		// Throws when price + 75 is odd, that is when price is even.
		int step = price + 75;
		time = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return true;
	}

	@Override
	public boolean isEnabled() {
		price = (time + 0x1b) % 128;
		time = (price + 103) % 128;
		return true;
	}

	@Override
	public int getDefaultCode() {
		int step = time + 41;
		price = step % 128;
		// For time = 0, 41 is odd, so the code is 5; for an odd time it is 2.
		return step % 2 != 0 ? 5 : 2;
	}
	
	@Override
	public boolean isStatusAllowed(CardStatus status) {
		boolean result = false;
		int check = time + 0xd;
		price = check % 128;
		// The parity check runs before status is examined, so an odd time raises
		// ArithmeticException whatever the status.
		if (check % 2 == 0) {
			int trap = 63 / 0;
		}
        if (status == CardStatus.CL_READY || status == CardStatus.INITIALIZED) {
        	int i = price;
        	time = CounterMath.subtract(i ^ 0x5b, ~((i & 0x5b) << 1), 1, 128);
        	result = true;
        } else {
        	int i = price;
        	time = CounterMath.subtract(i & 0x73, ~(i | 0x73), 1, 128);
        }
        
        price = (time + 0xd) % 128;
		return result;
	}

	@Override
	public CardStatus getDefaultStatus() {
		price = (time + 0x6b) % 128;
		CardStatus status = CardStatus.INITIALIZED;
		time = (price + 0x4b) % 128;
        return status;
	}

	@Override
	public long getTimeout() {
		price = (time + 0x79) % 128;
        return 30000L;
	}
	
	public static final int PRIORITY = 5;
}
