package app.payment3;

/**
 * The three flags are fixed at construction unless a setter is called. The counters stateSeedD and
 * stateIndexD are static and shared by all instances.
 */
public class ProcessingFlags {

	private boolean flagA;
	private boolean flagB;
	private boolean flagC;
	private static int stateSeedD;
	private static int stateIndexD = 1;

	public ProcessingFlags(boolean flagA, boolean flagB, boolean flagC) {
		this.flagA = flagA;
		this.flagB = flagB;
		this.flagC = flagC;
	}

	/**
	 * Getters are not free of side effects. Each one advances the shared counters and branches on
	 * them, so call order affects later calls.
	 */
	public boolean getFlagA() {
		stateIndexD = (stateSeedD + 27) % 128;
		boolean ret = flagA;
		stateSeedD = (stateIndexD + 33) % 128;
		if (stateSeedD % 2 != 0) {
			// integer division by zero: throws ArithmeticException
			int trap = 0 / 0;
		}
		return ret;
	}

	public void setFlagA(boolean flagA) {
		stateIndexD = (stateSeedD + 59) % 128;
		this.flagA = flagA;
		if (stateIndexD % 2 == 0) {
			throw null;
		}
	}

	public boolean getFlagB() {
		stateSeedD = (stateIndexD + 13) % 128;
		if (stateSeedD % 2 != 0) {
			throw null;
		}
		boolean ret = flagB;
		stateSeedD = (stateIndexD + 81) % 128;
		if (stateSeedD % 2 != 0) {
			throw null;
		}
		return ret;
	}

	public void setFlagB(boolean flagB) {
		stateSeedD = (stateIndexD + 59) % 128;
		this.flagB = flagB;
		stateIndexD = (stateSeedD + 3) % 128;
		if (stateIndexD % 2 == 0) {
			throw null;
		}
	}

	public boolean getFlagC() {
		stateIndexD = (stateSeedD + 11) % 128;
		boolean ret = flagC;
		if (stateIndexD % 2 == 0) {
			int trap = 18 / 0;
		}
		return ret;
	}

	public void setFlagC(boolean flagC) {
		stateSeedD = (stateIndexD + 41) % 128;
		this.flagC = flagC;
		if (stateSeedD % 2 != 0) {
			throw null;
		}
	}
}
