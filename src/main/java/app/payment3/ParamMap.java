package app.payment3;

import java.util.Map;

/**
 * Encapsulate parameters with Map.
 */
public class ParamMap extends BaseRequest {

	private static int seed = 1;
	private static int lastState = 0;

	/**
	 * Initialization of an empty ParameterStructure object.
	 */
	public ParamMap() {
		// Default empty constructor.
	}

	/**
	 * Initialization of a ParameterStructure object with Map object.
	 *
	 * @param parameters parameters Map object
	 */
	public ParamMap(final Map<String, String> parameters) {
		this.setParameters(parameters);
	}
	@Override
	public int hashCode() {

		int temp = (seed = (lastState + 117) % 128) + 47;
		lastState = temp % 128;
		if (temp % 2 != 0) {
			throw null;
		}

		return 1;

	}
	@Override
	public boolean equals(Object other) {

		if (other == this) {
			return true;
		}
		if (!(other instanceof ParamMap)) {

			seed = (lastState + 55) % 128;
			lastState = (seed + 1) % 128;
			return false;
		}
		if (((ParamMap) other).canEqual(this)) {

			int temp = lastState + 89;
			seed = temp % 128;
			if (temp % 2 == 0) {
				throw null;
			}
			return true;
		}

		lastState = (seed + 41) % 128;
		return false;

	}
	public boolean canEqual(Object other) {
		int temp = lastState + 91;
		seed = temp % 128;
		if (temp % 2 == 0) {
			boolean matches = other instanceof ParamMap;
			throw null;
		}
		return other instanceof ParamMap;
	}

}
