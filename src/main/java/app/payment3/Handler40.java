/*
 * Routes wallet PIN events for cards: setting up a PIN, checking the wallet and requesting a PIN
 * reset. A setup without a PIN stores the card under a token from the secure store and asks for a
 * mobile PIN. A setup with a PIN hands the card to the CVM processor with an inner listener, which
 * settles the pending PIN and CVM steps and reports to analytics. Shared static counters are
 * advanced on every call, and pendingData carries the session keywords from setup into the
 * listener's reports.
 */
package app.payment3;

import core.Card;

import com.cysafen.cbp.wallet.common.model.WalletFlags;

import analytics.ConfigFields;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import a.ValueUtils;

/**
 * Handles wallet PIN setup, wallet check and PIN reset events.
 */
@Logged
public class Handler40 extends CardManager {

	/**
	 * Each update adds a constant to one counter and stores the result mod 128 in the other, so
	 * both stay in 0..127. Several branches test the parity of the sum before it is reduced.
	 */
	private static int opCounter = 1;
	private static int stateCode;

	/**
	 * Set from the session keywords when a setup provides a PIN; the listener attaches it as
	 * analytics headers. It stays null until such a setup runs.
	 */
	private static Map<String, String> pendingData;
	/**
	 * Maps a secure-store token to its card details. It is static, so every new Handler40 replaces
	 * it with an empty map.
	 */
	public static Map<String, CardDetails> cardsByToken;

	/**
	 * Handed to the CVM processor in handlePinSetup, which calls back onStatus on failure and
	 * onComplete on success.
	 */
	private StatusListener listener = new StatusListener() {
		private static int tempState;
		private static int decodeKey = 6;
		private static int decodeState = 1;
		// Shifts each of the first len characters by adj minus decodeKey, then rotates the buffer
		// left by swap places, then reverses it if asked.
		private static String decodeChars(String input, int adj, int len, boolean reverse, int swap) {
			char[] chars = null;
			if (input != null) {
				int next = tempState + 35;
				decodeState = next % 128;
				if (next % 2 == 0) {
					input.toCharArray();
					throw null;
				}
				chars = input.toCharArray();
			}
			char[] buffer = new char[len];
			for (int i = 0; i < len; i++) {
				char c = chars[i];
				buffer[i] = (char) ((c + adj) - decodeKey);
				tempState = (decodeState + 115) % 128;
			}
			// Rotation example with len 4 and swap 1: "abcd" becomes "bcda", because tmp[0] moves
			// to the last slot and tmp[1..3] move to slots 0..2.
			if (swap > 0) {
				char[] tmp = new char[len];
				System.arraycopy(buffer, 0, tmp, 0, len);
				System.arraycopy(tmp, 0, buffer, len - swap, swap);
				System.arraycopy(tmp, swap, buffer, 0, len - swap);
			}
			if (reverse) {
				char[] rev = new char[len];
				for (int j = 0; j < len; j++) {
					rev[j] = buffer[len - j - 1];
				}
				buffer = rev;
			}
			return new String(buffer);
		}

		// Both the PIN step and the CVM step are completed with the failure before it is reported,
		// so nothing waiting on either step is left pending.
		@Override public void onStatus(final Failure err) {
			tempState = (decodeState + 99) % 128;
			ServiceLocator.getTimeoutRegistry().complete(CardModel.PIN_STEP, err);
			ServiceLocator.getTimeoutRegistry().complete(CardModel.CVM_STEP, err);

			// Report the failure to analytics
			Analytics.create(EventCategory.PIN, Channel.DEFAULT)
					.withHeaders(Handler40.getPendingData())
					.withFailure(err)
					.dispatch();
			decodeState = (tempState + 77) % 128;
		}

		@Override
		public void onComplete() {
			decodeState = (tempState + 65) % 128;
			// The PIN step is released first; the CVM step is handled afterwards, and only if it
			// is still pending.
			ServiceLocator.getTimeoutRegistry().releaseTaskWithData(CardModel.PIN_STEP, decodeChars("", 54, 10, true, 8).intern());

			if (ServiceLocator.getTimeoutRegistry().isPending(CardModel.CVM_STEP)) {
				List<String> tokens = new ArrayList<>();
				try {
					tokens = ServiceLocator.getApplicationAid().getCardIds();
					tempState = (decodeState + 16) % 128;
				} catch (CardIterationException | SnappydbException ignored) {
					// Falls back to an empty token list
				}
				// If listing the card ids fails, tokens keeps its empty list, so the CVM step is
				// released directly instead of notifying cards.
				if (tokens.isEmpty()) {
					int next = decodeState + 47;
					tempState = next % 128;
					TimeoutRegistry tasks = ServiceLocator.getTimeoutRegistry();
					String data;
					if (next % 2 != 0) {
						data = decodeChars("", 34, 103, false, 106);
					} else {
						data = decodeChars("", 54, 10, true, 8);
					}
					tasks.releaseTaskWithData(CardModel.CVM_STEP, data.intern());
				} else {
					// Each card id gets a ValueTemplate on the bus named after it and a
					// TokenRecord on the shared bus; one CvmResponseHolder follows after the loop.
					Iterator<String> it = tokens.iterator();
					tempState = (decodeState + 37) % 128;
					while (it.hasNext()) {
						String tk = it.next();
						EventBus.getByName(tk).post(new ValueTemplate(tk));
						EventBus.getOrCreateInstance()
							.post(new TokenRecord(tk, false, CvmCode.DEFAULT));
						tempState = (decodeState + 115) % 128;
					}
					EventBus.getOrCreateInstance().post(new CvmResponseHolder(CvmCode.DEFAULT));
					tempState = (decodeState + 61) % 128;
				}
			}

			// Report the completion to analytics
			Analytics.create(EventCategory.PIN, Channel.DEFAULT)
					.withHeaders(Handler40.getPendingData())
					.withPayload(ActivationFlag.CVM_ENABLED)
					.withPayload(ActivationFlag.CVM_REQUIRED)
					.dispatch();
			int next = decodeState + 47;
			tempState = next % 128;
			if (next % 2 != 0) {
				// Deliberately fails on an odd counter value
				int zero = 6 / 0;
			}
		}
	};

	/**
	 * Returns the card parameters registered by token.
	 */
	public static Map<String, CardDetails> getCards() {
		// Trace from the starting values (stateCode 0): next is 31, which is odd, so opCounter
		// becomes 31; check is 98, which is even, so the map is returned and stateCode becomes 98.
		int next = stateCode + 31;
		int counter = next % 128;
		opCounter = counter;
		if (next % 2 == 0) {
			throw null;
		}
		Map<String, CardDetails> tmp = cardsByToken;
		int check = counter + 67;
		stateCode = check % 128;
		if (check % 2 != 0) {
			throw null;
		}
		return tmp;
	}

	public static Map getPendingData() {
		int next = stateCode + 89;
		opCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return pendingData;
	}

	public Handler40() {
		super();
		cardsByToken = new HashMap<>();
	}

	/**
	 * Handles the wallet PIN setup for the card carried by the session.
	 *
	 * @param args session holding the card parameters
	 */
	@HandlerAnnotation(getIndexes = {8, 11}, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
	public void handlePinSetup(ProfileRecord args) {
		stateCode = (opCounter + 53) % 128;
		// Nothing happens if the details are null or lack a reference or label. The counter update
		// at the end still runs.
		CardDetails cp = args.getDetails();

		// Skips incomplete card parameters
		if (!ValueUtils.containsNull(new Object[]{cp})) {
			stateCode = (opCounter + 101) % 128;
			if (!ValueUtils.containsNull(new Object[]{cp.getReference(), cp.getLabel()})) {
				int check = opCounter + 87;
				stateCode = check % 128;
				// The extra value is copied from the session attributes before either branch, so
				// both paths see it.
				cp.setExtra((String) args.getAttributes2().get(ConfigFields.EXTRA));
				boolean pinProvided = args.isEnabled();
				if (check % 2 != 0) {
					// Deliberately fails on an odd counter value
					int zero = 18 / 0;
				}

				// Without a PIN, the card is stored under a fresh token, the store is told a
				// mobile PIN is needed for initiation, and a PIN request event is posted. A
				// ClassNamePrinter from these steps posts the same event with MISSING_DB_ELEMENT.
				if (!pinProvided) {
					try {
						String token = ServiceLocator.getSecureStore().getStringValue();
						cardsByToken.put(token, cp);
						ServiceLocator.getStore().notifyCvmRequired(token, EventCause.INITIATING, CvmType.MOBILE_PIN);
						EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.PIN_REQUEST)));
						stateCode = (opCounter + 125) % 128;
					} catch (ClassNamePrinter e) {
						EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.of(CardModel.PIN_REQUEST), Failure.MISSING_DB_ELEMENT));
					}
				} else {
					int next = stateCode + 69;
					opCounter = next % 128;
					// Stored before activation so that the listener callbacks can read these
					// keywords for their analytics headers.
					pendingData = args.getKeyWords();
					ServiceLocator.getCvmProcessor().activateForActiveCard(cp, listener);
					if (next % 2 == 0) {
						// Deliberately fails on an even counter value
						int zero = 81 / 0;
					}
				}
			}
		}
		opCounter = (stateCode + 75) % 128;
	}

	@HandlerAnnotation(getIndexes = 8, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
	public void onWalletCheck(Token3 token) {
		int check = opCounter + 55;
		stateCode = check % 128;
		// The result leads to three outcomes. A failure posts a wallet-check error carrying it.
		// With no failure and ConfigFlags enabled, a wallet-check event with no failure is posted.
		// Otherwise a PendingRequest is posted with the CVM session and the token's parameters.
		Result2<Failure> inputResult = ServiceLocator.getApplicationEventResult();
		// The HCE feature checker is set as the result's next step before the result is checked
		// for emptiness.
		inputResult.setNext(HceFeatureChecker.getInstance());
		if (check % 2 != 0) {
			inputResult.isEmpty();
			throw null;
		}
		if (!inputResult.isEmpty()) {
			EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.WALLET_CHECK, inputResult.get()));
			stateCode = (opCounter + 88) % 128;
		} else if (ConfigFlags.isEnabled()) {
			EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.WALLET_CHECK));
			opCounter = (stateCode + 89) % 128;
		} else {
			EventBus.getOrCreateInstance().post(
				new PendingRequest(Card.DEFAULT, ServiceLocator.getCvmSession(), token.getParameters()));
			opCounter = (stateCode + 21) % 128;
		}
		stateCode = (opCounter + 103) % 128;
	}

	/*
	 * Requests a PIN reset for the given token.
	 */
	@HandlerAnnotation(getIndexes = 12, getFlags = WalletFlags.WALLET_PIN_INTERNAL)
	public void onPinReset(Token4 token) {
		int check = opCounter + 61;
		stateCode = check % 128;
		if (check % 2 != 0) {
			core.Store tracker = ServiceLocator.getStore();
			String value = token.getValue6();
			EventCause cause = EventCause.RESETTING;
			CvmType[] types = new CvmType[0];
			types[0] = CvmType.MOBILE_PIN;
			tracker.notifyCvmRequired(value, cause, types);
		} else {
			// Tells the store that the token's value needs a mobile PIN because of a reset.
			ServiceLocator.getStore().notifyCvmRequired(token.getValue6(), EventCause.RESETTING, CvmType.MOBILE_PIN);
		}
	}
}
