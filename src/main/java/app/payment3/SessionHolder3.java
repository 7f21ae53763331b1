/*
 * Keeps one shared holder that forSession creates on first use and repoints at the latest
 * CardSession on every call. isSupported reads bit 0 of the second flags byte in that session's
 * payload. getValue returns cardData through getCardData. The static counters stateCounter and
 * stateSeed are stepped on each call.
 */
package app.payment3;

public class SessionHolder3 extends BaseSession2 {
	private static SessionHolder3 instance;
	private Payload cardData;

	private static int stateCounter = 1;
	private static int stateSeed;

	private CardSession session;

	public static SessionHolder3 forSession(CardSession session) {
		if (instance == null) {
			instance = new SessionHolder3();
			stateSeed = (stateCounter + 19) % 128;
		}

		// Every call replaces the session on the single shared instance, so holders returned
		// earlier also see the newest session.
		instance.setSession(session);

		SessionHolder3 holder = instance;
		int state = stateSeed + 91;
		stateCounter = state % 128;
		if (state % 2 == 0) {
			throw null;
		}

		return holder;
	}

    public void setSession(CardSession session) {
		int state = stateSeed + 125;
		stateCounter = state % 128;
		int parity = state % 2;

		this.session = session;
		if (parity == 0) {
			throw null;
		}
	}

	@Override
	public boolean isSupported() {
		stateSeed = (stateCounter + 89) % 128;
		// The whole getter chain must be non-null, and flags must have at least two bytes. For
		// example, flags[1] = 0x03 gives 0x03 & 1 = 1, so the method returns true.
		if ((session.getPayload().getData().getHeader().getBody().getFlags()[1] & 0b0000_0001) != 0) {
			stateCounter = (stateSeed + 109) % 128;
			return true;
		} else {
			stateCounter = (stateSeed + 19) % 128;
			return false;
		}
	}

	@Override
	public Object getValue() {
		stateCounter = (stateSeed + 17) % 128;
		Payload payload = getCardData();

		int state = stateSeed + 59;
		stateCounter = state % 128;
		if (state % 2 == 0) {
			throw null;
		}
		return payload;
	}

	public Payload getCardData() {
		int seed = stateSeed;
		int state = seed + 23;
		stateCounter = state % 128;
		if (state % 2 == 0) {
			throw null;
		}

		Payload payload = cardData;
		seed += 53;
		stateCounter = seed % 128;
		return payload;
	}

}
