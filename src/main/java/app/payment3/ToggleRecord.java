/*
 * Extends the paged JSON record with one boolean flag, enabled2, which starts false. JSON loading
 * in readFields and setJson defers entirely to PagedJsonRecord.readFields, so no step in this
 * class reads the flag from JSON. equals and hashCode look only at the flag, after the canEqual
 * check. Every method also rewrites the static counters stateC and stateD, which all instances
 * share.
 */
package app.payment3;

import org.json.JSONException;
import org.json.JSONObject;

import counter.ModMath;

public class ToggleRecord extends PagedJsonRecord {

	private static final long serialVersionUID = -2129851014569236463L;
	private static int stateC, stateD;

	static {
		stateD = 1;
	}
	private boolean enabled2 = false;

	/**
	 * Returns true for the same instance and false when canEqual rejects this. Otherwise, when
	 * both objects pass the type checks, the result rests only on whether their flags agree.
	 */
	@Override
	public boolean equals(Object o) {
		int current = stateD;
		int next = current + 39;
		stateC = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		boolean fallback = true;
		if (o == this) {
			int both = current & 0x57;
			stateC = (((current ^ 0x57 | both) << 1) - (~both & (current | 0x57))) % 128;
			return true;
		}
		if (!(o instanceof ToggleRecord)) {
			int flipped = current & ~0x65 | ~current & 0x65;
			int carry = (current & 0x65) << 1;
			int sum = (flipped & carry) + (flipped | carry);
			stateC = sum % 128;
			return sum % 2 == 0 ? false : fallback;
		}
		ToggleRecord other = (ToggleRecord) o;
		// Asking the other side keeps equality symmetric if a subclass narrows canEqual.
		if (!other.canEqual((Object) this)) {
			int latest = stateD;
			int flipped = latest & ~0x19 | ~latest & 0x19;
			int carry = -(-((latest & 0x19) << 1));
			int sum = (stateC = ((flipped ^ carry) + ((carry & flipped) << 1)) % 128) + 105;
			stateD = sum % 128;
			if (sum % 2 == 0) {
				throw null;
			}
			return false;
		}
		// Differing flags are the only field difference this class checks.
		if (this.isEnabled2() != other.isEnabled2()) {
			int latest = stateC;
			int both = latest & 0x4f;
			int either = -(-(latest ^ 0x4f | both));
			int sum = (both ^ either) + ((either & both) << 1);
			stateD = sum % 128;
			return sum % 2 != 0 ? false : fallback;
		}
		int latest = stateD;
		int flipped = latest & ~0xf | ~latest & 0xf;
		int carry = -(-((latest & 0xf) << 1));
		stateC = ((flipped & carry) + (carry | flipped)) % 128;
		return true;
	}

	@Override
	public int hashCode() {
		int current = stateC;
		// (c & 0x30) + (c | 0x30) - 1 reduces to c + 47.
		int shifted = (current & 0x30) + (current | 0x30) - 1;
		stateD = shifted % 128;
		int parity = shifted % 2;
		boolean disabled = !isEnabled2();
		int base;
		int flagHash;
		if (parity == 0) {
			base = 85;
		} else {
			base = 59;
		}
		if (!disabled) {
			int latest = stateC;
			stateD = ((latest & 0x4b) + (latest | 0x4b)) % 128;
			flagHash = 79;
		} else {
			int latest = stateD;
			int common = latest & 0x25;
			int doubled = (latest ^ 0x25 | common) << 1;
			int negated = -((latest | 0x25) & ~common);
			stateC = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
			flagHash = 97;
		}
		int addend = -(-flagHash);
		// The expression reduces to base + flagHash. With base 59 that gives 138 when enabled (79)
		// and 156 when disabled (97).
		int result = ((base ^ addend | base & addend) << 1) - (addend & ~base | ~addend & base);
		int last = stateD;
		int sum = (last & 0x56) + (last | 0x56);
		int wrapped = ~sum + (sum << 1);
		stateC = wrapped % 128;
		if (wrapped % 2 != 0) {
			int trap = 62 / 0;
		}
		return result;
	}

	public boolean isEnabled2() {
		int current = stateC;
		boolean enabled2 = this.enabled2;
		int common = current & 0x2d;
		// The counter becomes stateC + 45 after the flag has been read into a local.
		stateD = (common + (current ^ 0x2d | common)) % 128;
		return enabled2;
	}

	@Override
	public PagedJsonRecord readFields(JSONObject json) throws JSONException {
		int current = stateD;
		stateC = ModMath.modSum(current & 0x50, current | 0x50, 1, 128);
		// The flag is not touched here; the result comes straight from PagedJsonRecord.readFields.
		PagedJsonRecord record = super.readFields(json);
		int latest = stateC;
		stateD = (((latest ^ 0x3b | latest & 0x3b) << 1) - (~latest & 0x3b | latest & ~0x3b)) % 128;
		return record;
	}

	@Override
	public boolean canEqual(Object o) {
		int current = stateD;
		stateC = (((current | 0x2b) << 1) - (current ^ 0x2b)) % 128;
		// True for any ToggleRecord, subclasses included.
		boolean r = o instanceof ToggleRecord;
		int doubled = (current ^ 0x21 | current & 0x21) << 1;
		int negated = -(~current & 0x21 | current & ~0x21);
		stateC = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
		return r;
	}

	@Override
	public BaseRecord2 setJson(JSONObject json) throws JSONException {
		int next = stateD + 119;
		stateC = next % 128;
		if (next % 2 != 0) {
			readFields(json);
			throw null;
		}
		PagedJsonRecord json2 = readFields(json);
		int latest = stateD;
		stateC = (((latest | 0x43) << 1) - (latest ^ 0x43)) % 128;
		return json2;
	}

	public void setEnabled2(boolean enabled2) {
		int current = stateD;
		// Reduces to stateD + 35. The flag is assigned before the parity check that follows.
		int next = (current ^ 0x24) + ((current & 0x24) << 1) - 1;
		int wrapped = next % 128;
		stateC = wrapped;
		int parity = next % 2;
		this.enabled2 = enabled2;
		if (parity != 0) {
			throw null;
		}
		stateD = ((wrapped & ~0x27 | ~wrapped & 0x27) + ((wrapped & 0x27) << 1)) % 128;
	}
}
