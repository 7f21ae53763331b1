/*
 * A BaseRequest whose second constructor sets the active flag at creation.
 */
package app.payment3;

public class FingerprintConfig extends BaseRequest {
	public FingerprintConfig() {
	}

	public FingerprintConfig(boolean active) {
		setActive(active);
	}
}
