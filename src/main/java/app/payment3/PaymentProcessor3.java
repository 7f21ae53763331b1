package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;
import app.payment2.CardScheme;

public class PaymentProcessor3 extends PaymentProcessor2 {
	private static char KEY_A = (char) 7900;
	private static char KEY_B = (char) 56526;
	private static char KEY_C = (char) 21790;
	private static char KEY_D = (char) 20322;
	private static final int SHORT_LENGTH = 3;
	private static final int MEDIUM_LENGTH = 13;
	private static int shadowCounter = 1;
	private static final int LONG_LENGTH_A = 35;
	private static int counter = 0;
	private static final int LONG_LENGTH_B = 45;

	// Decrypts an obfuscated string; the first decrypted char holds the length.
	private static String decode(String encoded) {
		char[] u1 = null;
		if (encoded != null) {
			int next = shadowCounter + 61;
			counter = next % 128;
			if (next % 2 != 0) {
				encoded.toCharArray();
				throw null;
			}
			u1 = encoded.toCharArray();
		}
		char[] u = new char[u1.length];
		char[] ut = new char[2];
		for (int i = 0; i < u1.length; i += 2) {
			shadowCounter = (counter + 119) % 128;
			ut[0] = u1[i];
			ut[1] = u1[i + 1];
			TeaCipher.decryptPairs(ut, KEY_D, KEY_C, KEY_B, KEY_A);
			u[i] = ut[0];
			u[i + 1] = ut[1];
		}
		int l = u[0];
		return new String(u, 1, l);
	}
	
	private boolean isSupported() {
		int next = counter + 63;
		shadowCounter = next % 128;
		boolean supported = SessionHolder2.getSession().getAliases().contains(decode("").intern());
		if (next % 2 == 0) {
			int unreachable = 75 / 0;
		}
		return supported;
	}

	private void handleResponse(byte[] res, String sessionKey) {
		counter = (shadowCounter + 7) % 128;
		Result2<Payload> queue = ServiceLocator.getPayloadQueue();
		queue.setNext(ApduResponse.parse(res));
		if (queue.isEmpty()) {
			if (!SessionHolder2.hasConfig()) {
				shadowCounter = (counter + 111) % 128;
				if (!isSessionActive()) {
					select(sessionKey, 10);
					return;
				}
			}
			select(sessionKey, 8);
		}
	}

	@Override
	public byte[] openSession() {
		counter = (shadowCounter + 101) % 128;
		String sessionKey = RequestContext.getSessionKey();
		Result2<Payload> queue = ServiceLocator.getPayloadQueue();
		queue.setNext(CommandFactory.buildCommand(RequestContext.getInputBytes()));
		byte[] response;
		if (queue.isEmpty()) {
			try {
				byte[] hack = ServiceLocator.getEncoder().encode(RequestContext.getInputBytes());
				if (Arrays.equals(hack, SentinelBytes.getSentinel())) {
					response = ServiceLocator2.getKeyStore().getNfcChannel();
					select(sessionKey, 6);
				} else {
					SessionState newSession = SessionState.obtain(hack, (CardDetails4) RequestContext.getCardContext());
					queue.setNext(newSession);
					if (!queue.isEmpty()) {
						response = ValueUtils.shortToBytes((short) 27266);
						select(sessionKey, 6);
					} else {
						SessionHolder2.setSession(newSession.getCredentials());
						if (SessionHolder2.hasConfig()
								|| ServiceLocator.getCardPolicy().isAllowed((CardDetails4) RequestContext.getCardContext())) {
							response = ServiceLocator2.getKeyStore().getSignatureHelper();
						} else {
							ComponentRegistry comMgr = EventBus.getOrCreateInstance();
							ErrorEvent2 serviceRequest = new ErrorEvent2(CardModel.INVALID_STATE,
									Failure.NO_CREDENTIAL, new Object[] { sessionKey });
							comMgr.registerExtra(serviceRequest);
							byte[] denied = ValueUtils.shortToBytes((short) 27013);
							int next = shadowCounter + 51;
							counter = next % 128;
							if (next % 2 != 0) {
								throw null;
							}
							// Returned without the failure handling below
							return denied;
						}
					}
				}
			} catch (SnappydbException | SecurityException | IOException e) {
				reportFailure(RequestContext.getCardContext().hasAltLabel() ? RequestContext.getCardContext().getAltLabel()
						: sessionKey);
				response = ValueUtils.shortToBytes((short) 27012);
			}
		} else {
			response = ValueUtils.shortToBytes(queue.get().getData());
			select(sessionKey, 6);
		}

		// Identity comparison against the shared response instance
		if (response == Responses.SCREEN_STATE_ERROR) {
			response = ValueUtils.shortToBytes((short) 27014);
			resetSession(sessionKey);
			ServiceLocator.getStore().notifyPaymentKo(EventCause.INVALID_SCREEN_STATE,
					RequestContext.getCardContext().hasAltLabel() ? RequestContext.getCardContext().getAltLabel()
							: sessionKey);
		} else if (!ApduResponse.parse(response).isSuccess()) {
			resetSession(sessionKey);
			core.Store notifier = ServiceLocator.getStore();
			if (RequestContext.getCardContext().hasAltLabel()) {
				counter = (shadowCounter + 35) % 128;
				sessionKey = RequestContext.getCardContext().getAltLabel();
			}
			notifier.notifyTransactionDataError(sessionKey);
			shadowCounter = (counter + 13) % 128;
		}
		return response;
	}

	@Override
	public byte[] readStatus() {
		String sessionKey;
		byte[] res;
		Result2<Payload> queue = ServiceLocator.getPayloadQueue();
		queue.setNext(DecodedStatus.checkStatus(RequestContext.getInputBytes()));
		try {
			if (!queue.isEmpty()) {
				res = ValueUtils.shortToBytes(queue.get().getData());
				return res;
			}
			int next = shadowCounter + 111;
			counter = next % 128;
			res = ServiceLocator2.getKeyStore().getCardReader();
			if (next % 2 == 0) {
				return res;
			}
			int unreachable = 51 / 0;
			return res;
		} catch (SnappydbException | SecurityException | IOException e) {
			if (RequestContext.getCardContext().hasAltLabel()) {
				sessionKey = RequestContext.getCardContext().getAltLabel();
			} else {
				sessionKey = RequestContext.getSessionKey();
				counter = (shadowCounter + 87) % 128;
			}
		}
		reportFailure(sessionKey);
		res = ValueUtils.shortToBytes((short) 27012);
		return res;
	}

	@CommandHandler(enabled = true, code = 7, scheme = CardScheme.MASTERCARD)
	public byte[] process(ValueToken paramToken) {
		shadowCounter = (counter + 119) % 128;
		if (shadowCounter % 2 == 0) {
			super.defaultResponse();
			throw null;
		}
		byte[] result = super.defaultResponse();
		shadowCounter = (counter + 11) % 128;
		if (shadowCounter % 2 == 0) {
			throw null;
		}
		return result;
	}

	@Override
	public byte[] processCommand() {
		shadowCounter = (counter + 21) % 128;
		String sessionKey = RequestContext.getSessionKey();
		SessionManager.prepare(RequestContext.getInputBytes());
		int packageLengthInNibbles;
		if (ServiceLocator.getEncoder().encode(RequestContext.getInputBytes()).length == SHORT_LENGTH
				|| ServiceLocator.getEncoder().encode(RequestContext.getInputBytes()).length == LONG_LENGTH_A) {
			packageLengthInNibbles = 2;
		} else if (ServiceLocator.getEncoder()
				.encode(RequestContext.getInputBytes()).length == MEDIUM_LENGTH
						|| ServiceLocator.getEncoder().encode(RequestContext.getInputBytes())
								.length == LONG_LENGTH_B) {
			packageLengthInNibbles = 12;
		} else {
			counter = (shadowCounter + 53) % 128;
			packageLengthInNibbles = 0;
		}
		byte[] response;
		Result2<Payload> queue = ServiceLocator.getPayloadQueue();
		BaseParser commandFactory;
		if (isSupported()) {
			counter = (shadowCounter + 55) % 128;
			commandFactory = ProtocolParser.create(RequestContext.getInputBytes(), RequestContext.getCardContext());
		} else {
			commandFactory = BaseParser.parse(RequestContext.getInputBytes(), RequestContext.getCardContext());
		}
		queue.setNext(commandFactory);
		if (!RequestContext.getCardContext().isPrimary()) {
			FrameParser otherCommandFactory = FrameParser
					.fromBytes(RequestContext.getInputBytes(), packageLengthInNibbles);
			queue.setNext(otherCommandFactory);
		}

		try {
			if (!queue.isEmpty()) {
				response = ValueUtils.shortToBytes(queue.get().getData());
			} else {
				if (isSupported()) {
					int next = counter + 75;
					shadowCounter = next % 128;
					SessionHolder2.getSession()
							.store(extractEntry(RequestContext.getInputBytes()));
					if (next % 2 == 0) {
						throw null;
					}
				}
				response = ServiceLocator2.getKeyStore().getPinManager();
			}
		} catch (SnappydbException | SecurityException | IOException e) {
			reportFailure(RequestContext.getCardContext().hasAltLabel() ? RequestContext.getCardContext().getAltLabel()
					: sessionKey);
			response = ValueUtils.shortToBytes((short) 27012);
		}

		handleResponse(response, RequestContext.getSessionKey());
		return response;
	}

}
