/*
 * Drives card requests through a lazily created singleton that keeps one `requestId` at a time.
 * `submit` validates a `CardRequest`, takes a fresh id from the session, builds a JSON body and
 * sends it through the card service. `handleResult` either marks each listed card as stopped or,
 * when no card list is present, takes a new id and announces the MPA as stopped.
 * `onMpaStatusChanged` uses the stored id to send a stop request, while `reset` and `cancel` clear
 * it. Failures at each step become `ErrorEvent2` dispatches on the event bus, followed by
 * `stopTimeout`.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class CardManager2 extends TaskScheduler2 implements CardListener {

	/**
	 * Rewritten modulo 128 by almost every method here, together with `branchCounter`; several
	 * methods branch on the parity of the freshly computed value.
	 */
	private static int flowCounter = 1;
	private static int branchCounter;

	private static CardManager2 instance = null;
	
	/**
	 * Holds the id of the latest request: `submit` and `handleResult` take a new one from the
	 * session, and `reset` sets it to an empty string. `onMpaStatusChanged` sends a stop request
	 * only while it is non-null and non-empty.
	 */
	private String requestId;
	
    /**
     * Private, so `getInstance` is the only way to obtain an instance; each one starts on
     * `CardModel.DEFAULT_MODEL`.
     */
    private CardManager2(){
        this.setModel(CardModel.DEFAULT_MODEL);
    }
	
	/**
	 * Character source for `unscramble`, which copies `params[1]` characters starting at
	 * `params[0]`; a slice past its end makes `System.arraycopy` throw.
	 */
	private static char[] chars = {};

	// Decodes an obfuscated string from the character table.
	private static String unscramble(int[] params, boolean reverse, String raw) throws UnsupportedEncodingException {
		// With a raw string, its ISO-8859-1 bytes act as one flag per output character; raw needs
		// at least length bytes or the loop below indexes past the array.
		byte[] bytes = raw == null ? null : raw.getBytes("ISO-8859-1");
		int index = 0;

		int offset = params[0], length = params[1], direct = params[2], shift = params[3];

		char[] table = chars, result = new char[length];

		System.arraycopy(table, offset, result, 0, length);
		if(bytes != null) {
			char[] tmp = new char[length];
			char c = 0;
			// Each char becomes twice the table char, plus one when its flag byte is 1, minus the
			// previous output char; table chars 5 and 7 with flags 1 and 0 give 11, then 14 - 11 =
			// 3.
			for(int i=0;i<length;i++) {
				if(bytes[i] == 1) {
					flowCounter = (branchCounter + 25) % 128;
					tmp[i] = (char) ((result[i] << 1) + 1 - c);
				} else {
					tmp[i] = (char) ((result[i] << 1) - c);
				}
				c = tmp[i];
			}
			result = tmp;
		}

		// Rotates left by shift places: for length 4 and shift 1, abcd becomes bcda.
		if(shift > 0) {
			char[] arr = new char[length];
			System.arraycopy(result,0, arr,0,length);
			System.arraycopy(arr, 0, result, length - shift, shift);
			System.arraycopy(arr, shift, result,0, length - shift);
		}


		if(reverse) {
			char[] arr = new char[length];
			int i = 0;
			while (i < length) {
				int step = branchCounter + 89;
				flowCounter = step % 128;
				if (step % 2 == 0) {
					arr[i] = result[length * i - 1];
					i += 33;
					continue;
				}
				arr[i] = result[length - i - 1];
				i++;
			}
			result = arr;
		}

		// When `params[2]` is positive, every char is lowered by that amount.
		if(direct > 0) {
			while (index < length) {
				result[index] -= params[2];
				index++;
				branchCounter = (flowCounter + 51) % 128;
			}
		}

		return new String(result);
	}

	public static CardManager2 getInstance() {
		int step = flowCounter + 125;
		branchCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		if (instance == null) {
			instance = new CardManager2();
			int current = branchCounter;
			int both = current & 0x2b;
			int either = (current | 0x2b) & ~both;
			int carry = -(-(both << 1));
			flowCounter = ((either & carry) + (either | carry)) % 128;
		}
		CardManager2 result = instance;
		int current = branchCounter;
		int next = (current ^ 0x60) + ((current & 0x60) << 1) - 1;
		flowCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return result;
	}

	/**
	 * Static reader of a manager's model field, used by the anonymous request callback in `submit`
	 * to reach the outer instance's model.
	 */
	public static CardModel getModel(CardManager2 manager) {
		int current = branchCounter;
		int both = current & 0x21;
		int step = both + (current ^ 0x21 | both);
		flowCounter = step % 128;
		int parity = step % 2;
		CardModel result = manager.model;
		if (parity == 0) {
			throw null;
		}
		int masked = current & 0x4d;
		int merged = -(-(current ^ 0x4d | masked));
		flowCounter = ((masked & merged) + (merged | masked)) % 128;
		return result;
	}

	@Override
	public void reset() {
		int current = branchCounter;
		int diff = current & ~9 | ~current & 9;
		int carry = (current & 9) << 1;
		int step = ((diff | carry) << 1) - (carry ^ diff);
		flowCounter = step % 128;
		if (step % 2 == 0) {
			super.reset();
			requestId = "";
			throw null;
		}
		// `super.reset` runs before `requestId` is cleared; the empty id then keeps
		// `onMpaStatusChanged` from sending a stop request.
		super.reset();
		requestId = "";
		int next = branchCounter;
		int nextDiff = next & ~0x23 | ~next & 0x23;
		int nextCarry = -(-((next & 0x23) << 1));
		flowCounter = ((nextDiff ^ nextCarry) + ((nextCarry & nextDiff) << 1)) % 128;
	}

	@Override
	public String toString() {
		try {
			int current = branchCounter;
			int diff = current ^ 1;
			int doubled = (current & 1 | diff) << 1;
			int negated = -diff;
			flowCounter = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
			Class type;
			// Looks up, by a name produced by `unscramble`, a public no-argument method of
			// `Object`, invokes it on this and expects a `Class` back; `toString` returns that
			// class's simple name.
			try {
				int[] params = {};
				type = (Class) Object.class.getMethod(unscramble(params, true, "").intern(), null)
						.invoke(this, null);
			} catch (Throwable e) {
				// Reflection wraps exceptions from the invoked method in
				// `InvocationTargetException`; throwing the cause passes the original exception
				// on, and `rethrow` lets it leave `toString` unchecked.
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			String simpleName = type.getSimpleName();
			int next = flowCounter;
			int step = (next ^ 0x54) + ((next & 0x54) << 1) - 1;
			branchCounter = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return simpleName;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	@Override
	public void cancel() {
		// `reset` runs first, so `requestId` is already empty when listeners receive the
		// `CANCELLED` error.
		reset();
		EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.CANCELLED));
		int current = flowCounter;
		int doubled = (current ^ 0x31 | current & 0x31) << 1;
		int negated = -(~current & 0x31 | current & ~0x31);
		int step = (doubled & negated) + (negated | doubled);
		branchCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	@Override
	@SuccessCallback
	public void onSuccess() {
		int current = flowCounter;
		int both = current & 0x29;
		int either = (current | 0x29) & ~both;
		int carry = -(-(both << 1));
		branchCounter = ((either ^ carry) + ((either & carry) << 1)) % 128;
	}

	public void submit(CardRequest request) {
		flowCounter = (branchCounter + 41) % 128;
		// A request holding a null is rejected with `INVALID_PARAMETER` and the timeout is
		// stopped; nothing is sent and `requestId` keeps its old value.
		if (ValueUtils.containsNull(request)) {
			EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.INVALID_PARAMETER));
			stopTimeout();
			int current = branchCounter;
			flowCounter = ((current & 0x5b) + (current | 0x5b)) % 128;
		} else {
			try {
				// The id is stored before the body is built, so a `JSONException` from `buildJson`
				// still leaves the new id in `requestId`.
				requestId = Sessions.getSession().newRequestId();
				JSONObject body = new CardRequestBody(request.getIdentifier(), request.getData(), requestId).buildJson();
				// The same `requestId` goes into the JSON body and the send call; the callback
				// acts only on failure, reporting through the outer manager's model and stopping
				// its timeout.
				CardServices.CardClient.getInstance().getCardService().send(requestId, request, new RequestCallback() {
					// These counters belong to the anonymous callback class and are separate from
					// the outer class's.
					private static int flowCounter = 1;
					private static int branchCounter;

					@Override
					public void onRequestSucceeded() {
						int current = flowCounter;
						int diff = current & ~0x55 | ~current & 0x55;
						int carry = (current & 0x55) << 1;
						int step = ((diff | carry) << 1) - (carry ^ diff);
						branchCounter = step % 128;
						if (step % 2 != 0) {
							throw null;
						}
					}

					@Override
					public void onRequestFailed(Failure failure) {
						EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardManager2.getModel(CardManager2.this), failure));
						CardManager2.this.stopTimeout();
						int current = branchCounter;
						int doubled = (current ^ 0x6b | current & 0x6b) << 1;
						int negated = -(~current & 0x6b | current & ~0x6b);
						flowCounter = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
					}
				}, body);
			} catch (JSONException | RequestIdException e) {
				// Either exception is reported as `REQUEST_BUILD_FAILED` and the method returns
				// without sending.
				EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.REQUEST_BUILD_FAILED));
				stopTimeout();
				int current = flowCounter;
				branchCounter = ((current & ~0x35 | ~current & 0x35) + ((current & 0x35) << 1)) % 128;
				return;
			}
			int current = flowCounter;
			branchCounter = CounterOps.Step.combine(current & 0x36, current | 0x36, 1, 128);
		}
		int current = flowCounter;
		branchCounter = ((current & ~0x35 | ~current & 0x35) + ((current & 0x35) << 1)) % 128;
	}

	public void handleResult(CardRequest request, Map<ResultKey, Object> result) {
		int entry = branchCounter;
		int step = (entry ^ 0x15) + ((entry & 0x15) << 1);
		flowCounter = step % 128;
		done: {
			proceed: {
				if (step % 2 == 0) {
					Object[] args = new Object[0];
					args[1] = request;
					if (!ValueUtils.containsNull(args)) {
						break proceed;
					}
				} else if (!ValueUtils.containsNull(request)) {
					break proceed;
				}
				// Reached only when request holds a null; the `INVALID_PARAMETER` error fires only
				// if result holds a null too, otherwise processing continues with result.
				if (ValueUtils.containsNull(result)) {
					EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.INVALID_PARAMETER));
					stopTimeout();
					int invalid = branchCounter;
					flowCounter = (((invalid ^ 0x51 | invalid & 0x51) << 1) - (~invalid & 0x51 | invalid & ~0x51)) % 128;
					break done;
				}
			}
			// The `CARDS` value is read as a `List` of `String` card ids, and each id gets a
			// `STOPPED` `CardStatusEvent` on its own dispatcher. Two ids give two events and an
			// empty list none, while a non-`String` element makes the cast throw
			// `ClassCastException`.
			if (result.containsKey(ResultKey.CARDS)) {
				int found = branchCounter;
				flowCounter = ((found ^ 0x53) + ((found & 0x53) << 1)) % 128;
				Iterator iterator = ((List) result.get(ResultKey.CARDS)).iterator();
				int listed = flowCounter;
				int both = listed & 0x13;
				int doubled = (listed ^ 0x13 | both) << 1;
				int negated = -((listed | 0x13) & ~both);
				branchCounter = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
				while (iterator.hasNext()) {
					String cardId = (String) iterator.next();
					EventDispatcher.forCard(cardId).dispatch(new CardStatusEvent(cardId, CardStatus.STOPPED));
					int looped = branchCounter;
					flowCounter = ((looped & 0x3b) + (looped | 0x3b)) % 128;
				}
				int after = branchCounter;
				int afterBoth = after & 0x77;
				int afterDoubled = (after ^ 0x77 | afterBoth) << 1;
				int afterNegated = -((after | 0x77) & ~afterBoth);
				flowCounter = ((afterDoubled & afterNegated) + (afterNegated | afterDoubled)) % 128;
			} else {
				// Without a card list, a fresh request id replaces the stored one before the MPA
				// `STOPPED` status event goes out. If no id can be obtained,
				// `REQUEST_ID_UNAVAILABLE` is reported and the timeout stopped.
				try {
					requestId = Sessions.getSession().newRequestId();
					EventBus.getOrCreateInstance().dispatchRequest(MpaStatusEvent.create(MpaStatus.STOPPED.getValue(), Failure.MPA_STOPPED));
				} catch (RequestIdException e) {
					EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.REQUEST_ID_UNAVAILABLE));
					stopTimeout();
					break done;
				}
				int sent = flowCounter;
				int sentDoubled = (sent ^ 0x61 | sent & 0x61) << 1;
				int sentNegated = -(~sent & 0x61 | sent & ~0x61);
				branchCounter = ((sentDoubled ^ sentNegated) + ((sentNegated & sentDoubled) << 1)) % 128;
			}
		}
		int exit = branchCounter;
		int exitBoth = exit & 0x67;
		int exitStep = ((exit | 0x67) & ~exitBoth) - ~-(-(exitBoth << 1)) - 1;
		flowCounter = exitStep % 128;
		if (exitStep % 2 == 0) {
			throw null;
		}
	}

	@Override
	@FailureCallback
	public void onFailure(Failure failure) {
		// Forwards the failure unchanged with the current model, then stops the timeout.
		EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, failure));
		stopTimeout();
		int current = flowCounter;
		int both = current & 0x19;
		int either = (current | 0x19) & ~both;
		int carry = both << 1;
		int step = ((either | carry) << 1) - (either ^ carry);
		branchCounter = step % 128;
		if (step % 2 != 0) {
			int unused = 69 / 0;
		}
	}

	public void onMpaStatusChanged(MpaStatus status) {
		int current = branchCounter;
		int doubled = (current | 0x5d) << 1;
		int negated = -(current ^ 0x5d);
		int step = (doubled ^ negated) + ((negated & doubled) << 1);
		flowCounter = step % 128;
		done: {
			// Both arms make the same test: the stop path needs a non-null `requestId`, then a
			// non-empty one, then a `STOPPED` status; a null status makes `equals` throw
			// `NullPointerException`.
			if (step % 2 == 0 ? !ValueUtils.containsNull(requestId) : !ValueUtils.containsNull(requestId)) {
				int first = flowCounter;
				int firstSum = (first & 0x64) + (first | 0x64);
				branchCounter = (~firstSum + (firstSum << 1)) % 128;
				if (!requestId.isEmpty()) {
					int second = branchCounter;
					int both = second & 0x71;
					int either = (second | 0x71) & ~both;
					int carry = both << 1;
					flowCounter = ((either & carry) + (either | carry)) % 128;
					if (status.equals(MpaStatus.STOPPED)) {
						try {
							// The stop body is built from the stored `requestId`; the stop
							// callback only updates its own counters.
							JSONObject body = new StopRequestBody(requestId).toJson();
							MpaServices.MpaClient.getInstance().getMpaService().send(new StopCallback() {
								private static int branchCounter;
								private static int flowCounter = 1;

								@Override
								public void onStopSucceeded() {
									int current = branchCounter;
									int both = current & 0x31;
									int merged = -(-(current ^ 0x31 | both));
									int step = (both & merged) + (merged | both);
									flowCounter = step % 128;
									if (step % 2 == 0) {
										int unused = 67 / 0;
									}
								}

								@Override
								public void onStopFailed(Failure failure) {
									int current = branchCounter;
									int sum = (current & 0x3a) + (current | 0x3a);
									flowCounter = (~sum + (sum << 1)) % 128;
								}
							}, body);
							// Runs right after send returns, whatever the callback later reports:
							// an `ErrorEvent2` carrying only the model, then stopping the timeout.
							EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model));
							stopTimeout();
						} catch (JSONException e) {
							EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(model, Failure.REQUEST_BUILD_FAILED));
							stopTimeout();
							break done;
						}
						int third = branchCounter + 34;
						flowCounter = (~third + (third << 1)) % 128;
					}
				}
			}
		}
		int last = branchCounter + 89;
		flowCounter = last % 128;
		if (last % 2 == 0) {
			throw null;
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to `T` is erased at run time, so the original throwable is thrown as is; the
		// `RuntimeException` return type only lets callers write `throw rethrow(x)`.
		throw (T) thrown;
	}
}
