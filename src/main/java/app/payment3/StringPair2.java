package app.payment3;

import java.io.Serializable;

public class StringPair2 implements Serializable {

	private static final long serialVersionUID = -2447477281529569842L;
	private String first;
	private String second;
	private static int state = 1;
	private static int stateParity = 0;
	

	public StringPair2() {

	}

	public StringPair2(String first) {
		this.first = first;
	}

	public StringPair2(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		String name = second;
		int next = stateParity + 37;
		state = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return name;
	}

	public String getFirst() {
		int next = stateParity + 91;
		state = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		String name = first;
		next = stateParity + 45;
		state = next % 128;
		if (next % 2 == 0) {
			int unreachable = 47 / 0;
		}
		return name;
	}

	public void setFirst(String first) {
		int next = stateParity + 103;
		this.first = first;
		state = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	public void setSecond(String second) {
		int next = state + 21;
		stateParity = next % 128;
		this.second = second;
		if (next % 2 != 0) {
			throw null;
		}
	}

}
