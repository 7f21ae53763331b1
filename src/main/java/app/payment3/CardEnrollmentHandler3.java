/*
 * Handles card responses and card data for the session held in a Context2. A response's status
 * code decides whether the card session is closed or its JSON payload is read. Read payloads
 * become a list of Group2 entries for the credential vault, followed by an event and status
 * records under the session id. The replenishment, card-info and cleanup methods also read that id
 * and pass it to the card store, crypto engine or secure element. Constant strings used as JSON
 * keys and exception messages are built at run time by decodeString.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import a.Context2;
import a.ValueUtils;

@Logged
public class CardEnrollmentHandler3 implements CardResult {

	protected Context2 session;


	/**
	 * Leaves session null; getCardInfo, handleReplenishment, clearSession and the payload branch
	 * of processResponse all call session.getId, so they need the other constructor.
	 */
	public CardEnrollmentHandler3() {
		super();
	}

	public CardEnrollmentHandler3(Context2 session) {
		super();
		this.session = session;
	}
	/**
	 * Passes authenticate as true, so after the cards are verified an Envelope is dispatched and
	 * the cache may be cleared.
	 */
	@Override
	@Logged
	public boolean verifyCardKey(ResponseHolder message, ResponseSender source) {
		return processResponse(message, source, true);
	}

	/**
	 * Same path as verifyCardKey without the authenticate-only dispatch and cache clear.
	 */
	@Override
	@Logged
	public boolean checkCardKey(ResponseHolder message, ResponseSender source) {
		return processResponse(message, source, false);
	}

	/**
	 * Returns false only for codes 202 and 204. Every other code returns true, whether the payload
	 * key was missing, the payload was processed, or a JSONException or SnappydbException was
	 * caught and reported.
	 */
	private boolean processResponse(ResponseHolder message, ResponseSender source, boolean authenticate) {
		Result2<Failure> purchaseRQ;
		List<Group2> stateFile;
		// Runs before the code check, so the binding happens for every response, including 202 and
		// 204.
		ServiceLocator.getAch().bind(ServiceLocator.getAch().getCurrent(), source.getContext());

		// 202 and 204 only close the card session
		if (message.getCode() != 202) {
			if (message.getCode() != 204) {
				Failure f;

				// Stays null until the payload branch reads the session id, so an exception thrown
				// before that reports the failure with a null id.
				String sessionID = null;
				try {

					JSONObject json = message.getJson();

					// optInt falls back to 0 when the field is absent or not numeric, so no
					// exception comes from this read; only the value 2 leads to storeContext
					// below.
					int code = json.optInt(decodeString(21, new int[]{-104700700, -111730351, 1336421957, -1823282152, -1886524350, -1838653415, 1433314735, 1214913659, 696751882, 1806773740, 119273325, -1968208455}).intern(), 0);
					if (json.has(decodeString(24, new int[]{-104700700, -111730351, 1336421957, -1823282152, -1886524350, -1838653415, 1433314735, 1214913659, -310316807, -326150005, -441769681, -969937605}).intern())) {
						JSONObject payload = json.getJSONObject(decodeString(24, new int[]{-104700700, -111730351, 1336421957, -1823282152, -1886524350, -1838653415, 1433314735, 1214913659, -310316807, -326150005, -441769681, -969937605}).intern());
						sessionID = session.getId();
						purchaseRQ = ServiceLocator.getApplicationEventResult();
						QueryRequest queryRequest = new QueryRequest(payload, decodeString(7, new int[]{-981093536, -1118818487, 189795038, -1181901688}).intern(), JSONArray.class);
						purchaseRQ.setNext(queryRequest);
						// When the result is empty, the payload's array is decoded and verified;
						// otherwise the result's content is sent back to the source and
						// verification is skipped.
						if (purchaseRQ.isEmpty()) {
							JSONArray vaultJSON = payload.getJSONArray(decodeString(7, new int[]{-981093536, -1118818487, 189795038, -1181901688}).intern());
							// Each element of the JSON array becomes one Group2, so an array of
							// three objects yields a three-entry list for verifyWithCards.
							stateFile = Base64Codec.toObjectList(vaultJSON, Group2.class);
							if (code == 2) {
								ServiceLocator.getCardStore().storeContext(sessionID);
							}
							getService().verifyWithCards(sessionID, stateFile);
							if (authenticate) {
								EventBus.getByName(sessionID).dispatch(Envelope.fromCard(Locale2.getSignatureHelper().getSlot(5)));
								// The cache is cleared only when authenticating and the session
								// state equals the default config.
								if (session.getState().equals(CardConfig.DEFAULT_CONFIG)) {
									ServiceLocator.getCache().clear();
								}
							}
						} else {
							source.sendResponse(purchaseRQ.get(), sessionID);
						}
						// These five calls run after either branch, so the event and the three
						// status records are written even when the result was sent back instead of
						// verifying.
						EventBus.getOrCreateInstance().dispatchRequest(new ErrorEvent2(CardModel.CARD_ID, source.getContext()));
						ServiceLocator.getSessionStore().store(sessionID);
						ServiceLocator.getStatusRecorder().record(CardModel.WRONG_PAN, sessionID);
						ServiceLocator.getStatusRecorder().record(CardModel.WRONG_MPA_STATUS, sessionID);
						ServiceLocator.getStatusRecorder().record(CardModel.WRONG_RNS_CMS_MPA_AUTH, sessionID);
					}

				} catch (JSONException e) {
					f = Failure.JSON_EXPECTED;
					source.sendResponse(f, sessionID);
				} catch (SnappydbException e1) {
					f = Failure.SNAPPYDB;
					source.sendResponse(f, sessionID);
				}
				return true;
			}
		}
		Locale2.getCardSession().closeSession(message.getSessionId(), false);
		return false;

	}

	@Override
	public boolean isPaymentValid(CardInfo2 card) {
		// States 5 and 6 defer to the secure element; any other state counts as valid without a
		// check.
		switch (EventBus.getByName(card.getName()).getState()) {
			case 5:
			case 6:
				return Locale2.getSecureElement().isCardValid(card);
			default:
				return true;
		}
	}

	@Override
	public byte[] getRawData() {
		// Returns the same fixed value as getCardBytes.
		byte[] dolData = ValueUtils.shortToBytes((short) 27904);

		return dolData;
	}

	/**
	 * Shared key table; decodeString clones it per call, so any change cipherBlock makes to its
	 * keys argument stays within that call.
	 */
	private static int[] decodeKeys = new int[]{-1220635870, 1045481041, -1091957108, -1297404395, 1311278732, 923257023, 1938074259, -2050814297, -1719212519, 2100271298, -309638779, 1416425055, 840651374, 521604388, 239786382, 205325022, 2063469168, -1818486200};

	// Decodes an encoded string constant, two ints (four chars) per block
	private static String decodeString(int outLen, int[] data) {

		char[] tables = new char[4];
		// Holds two chars per input int. For example, 12 ints give 24 chars, and outLen 21 keeps
		// the first 21.
		char[] output = new char[data.length << 1];
		int[] keys = decodeKeys.clone();

		// Steps two ints at a time and reads data[i + 1], so data needs an even length.
		for (int i = 0; i < data.length; i += 2) {
			// Each int is split into its high and low 16 bits, giving four chars per block for the
			// cipher.
			tables[0] = (char) (data[i] >> 16);
			tables[1] = (char) data[i];
			tables[2] = (char) (data[i + 1] >> 16);
			tables[3] = (char) data[i + 1];

			FeistelCipher2.cipherBlock(tables, keys, false);

			output[i << 1] = tables[0];
			output[(i << 1) + 1] = tables[1];
			output[(i << 1) + 2] = tables[2];
			output[(i << 1) + 3] = tables[3];
		}
		// outLen must not exceed twice the data length, or this constructor throws.
		String ret = new String(output, 0, outLen);
		return ret;
	}

	public CredentialVault getService() {
		return Locale2.getCryptoEngine();
	}

	@Override
	@LifecycleMarker
	public void submitEnrollment(byte[] responseData, EnrollmentCard card) {
		// Always throws; enrollment submission is not handled here.
		throw new UnsupportedOperationException(decodeString(36, new int[]{-555232193, 1982529228, 2126828675, 1003069756, 994260541, 1930508941, 411196150, -1343148970, 1942873218, -1592739689, 1684339526, -249333791, 51344882, 2079702647, 548987162, 149539906, 1869157791, -1786912919}).intern());
	}

	@Override
	public JsonEnvelope getCardInfo() {

		List<TextPayload> cardList = new ArrayList<>();
		final String sessionID = session.getId();
		List<KeyPayload> credentials = null;

		try {
			// If the record cannot be read, credentials stay null, and the card names below are
			// still listed and returned.
			final SessionRecord item = Locale2.getCryptoEngine().findRecord2(sessionID);
			credentials = item.getValues();
		} catch (final SnappydbException | StoreException e) {
			// credentials stay null when the record cannot be read
		}

		final List<String> registeredNames = Base64Codec.toStringList(Locale2.getCryptoEngine().listItems(sessionID));

		for (String name : registeredNames) {
			cardList.add(new TextPayload(name));
		}

		return new MastercardCardRecord(sessionID, cardList, credentials);
	}

	@Override
	public void finishSession() throws CardException {
	}

	@Override
	public void handleReplenishment(CardDetails cardData, ResponseSender source) {

		String sessionID;


		List<String> registeredNames;
		try {
			sessionID = session.getId();
			registeredNames = Base64Codec.toStringList(ServiceLocator.getCardStore().listItems(sessionID));
			// The config name, when present, is put at index 0, ahead of the names from the card
			// store.
			if (SessionHolder2.hasConfig()) {
				registeredNames.add(0, SessionHolder2.getConfig().getName());
			}

			List<String> selectedNames = new ArrayList<>();
			List<String> pendingNames = new ArrayList<>();

			// Each entry goes to the pending or selected list by its slot value; entries with any
			// other value are left out.
			for (Map.Entry<String, SlotValue> entry : ServiceLocator.getCardStore().loadEntries(sessionID).entrySet()) {
				if (entry.getValue().equals(SlotValue.PENDING)) pendingNames.add(entry.getKey());
				else if (entry.getValue().equals(SlotValue.SELECTED)) selectedNames.add(entry.getKey());
			}

			ReplenishmentPayload replenishRQ = new ReplenishmentPayload(cardData.getReference(), cardData.getLabel(), sessionID, registeredNames, selectedNames, pendingNames);

			Locale2.getCardSession().process(session, cardData, registeredNames, replenishRQ, source);

		} catch (SecurityException e) {
			// Only a SecurityException is reported, as UNKNOWN with the current session id.
			source.sendResponse(Failure.UNKNOWN, session.getId());

		}
	}

	@Override
	public byte[] getCardBytes(Callback callback) {

		byte[] dolData = ValueUtils.shortToBytes((short) 27904);

		return dolData;
	}


	@Override
	public void sendReplenishment(String cardId, String cvm, final BaseEventHandler callback) {
		Locale2.getSecureElement().updateEntry(cardId, cvm, callback);
	}

	@Override
	public void storeJson(final JSONObject credential, String sessionId) {
		ServiceLocator.getJsonStore().saveJson(credential, sessionId);
	}

	@Override
	public void notifyResult(final String operationId, final BaseEventHandler callback) {
		Locale2.getSecureElement().clearEntry(operationId, callback);
	}

	@Override
	public void clearSession() {
		// The id is read before the session is released, so registerExtra still gets it.
		String sessionID = session.getId();
		ServiceLocator.getCardStore().releaseSession(session);
		EventBus.registerExtra(sessionID);
	}

	@Override
	@LifecycleMarker
	public void requestReplenishment(CardDetails cardId, JsonRequestSender jsonRequestSender) {
		// Always throws; replenishment requests go through handleReplenishment instead.
		throw new UnsupportedOperationException(decodeString(28, new int[]{-555232193, 1982529228, 411196150, -1343148970, 1942873218, -1592739689, 1684339526, -249333791, 51344882, 2079702647, 548987162, 149539906, 1869157791, -1786912919}).intern());
	}

	@Override
	public void setAlias(String newValue) {
		// Names with no open card session are ignored, and no analytics or event is produced for
		// them.
		if (Locale2.getCardSession().hasSession(newValue)) {
			Analytics.create(EventCategory.KEY_ALGORITHM, Channel.ENCRYPT_MODE).instance().init(newValue).doFinal();
			EventBus.getOrCreateInstance().dispatchRequest(new Event2(newValue, false, Level2.DEFAULT));
		}
	}


	@Override
	public KeySet authorize(CardInfo2 card, Map<String, Object> map) {
		return Locale2.getCardReader().execute(card, map);
	}


}
