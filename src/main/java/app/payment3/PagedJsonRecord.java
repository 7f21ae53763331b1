/*
 * Holds paging and state values (level, limit, page count, index and size, three flags and a map
 * of extras) for a record that BaseRecord2 backs with JSON, and converts them to and from a
 * JSONObject. readFields, which setJson delegates to, hands the object to the parent's setJson and
 * then fills the fields through getBoolean and getInt. newJsonObject does the reverse on top of
 * the parent's output. Keys and labels are built at run time by decodeString from a shared
 * character table. equals and hashCode cover every field, including extras through methods found
 * by name.
 */
package app.payment3;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagedJsonRecord extends BaseRecord2 implements Serializable {

	// Decodes a string from the encoded character table.
	private static String decodeString(int idx, char pad, int len) {
		char[] out = new char[len];
		for (int i = 0; i < len; i++) {
			out[i] = (char) (int) (encodedChars[idx + i] ^ i * charMask ^ pad);
		}
		return new String(out);
	}

	private static char[] encodedChars = new char[]{};

	private static long charMask = 3559850868998617316L;

	private static final long serialVersionUID = -7577273655100971526L;
	protected int level;

	protected int pageCount;
	
	protected int pageIndex;
	
	protected int pageSize;
	
	protected int limit;
	protected boolean enabled;
	protected boolean visible;
	protected Map<String,Object> extras;
	protected boolean locked;
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof PagedJsonRecord)) {
			return false;
		}
		PagedJsonRecord other = (PagedJsonRecord) obj;
		// canEqual is asked of the other object so that a subclass overriding it can refuse
		// equality in both directions.
		if (!other.canEqual((Object) this)) {
			return false;
		}
		// The primitive fields are compared first; the map comparison runs last.
		if (this.isLocked() != other.isLocked()) {
			return false;
		}
		if (this.isVisible() != other.isVisible()) {
			return false;
		}
		if (this.isEnabled() != other.isEnabled()) {
			return false;
		}
		if (this.getLevel() != other.getLevel()) {
			return false;
		}
		if (this.getLimit() != other.getLimit()) {
			return false;
		}
		if (this.getPageCount() != other.getPageCount()) {
			return false;
		}
		if (this.getPageSize() != other.getPageSize()) {
			return false;
		}
		if (this.getPageIndex() != other.getPageIndex()) {
			return false;
		}
		Map<String, Object> this$extras = this.getExtras(), other$extras = other.getExtras();
		// A null map here matches only a null map on the other side.
		if (this$extras == null) {
			return other$extras == null;
		}
		// The extras are compared through a method looked up by its encoded name.
		try {
			Object v_this = this$extras;
			Object v_other = other$extras;
			// The method is found on Object and takes one Object argument. It is run on this map
			// with the other map as its argument, and its result is unboxed as a Boolean.
			return (Boolean) Object.class
					.getMethod(decodeString(336, (char) 0, 6).intern(), Object.class)
					.invoke(v_this, v_other);
		} catch (Throwable t) {
			// When the invoked method throws, reflection wraps the error. Rethrowing the cause
			// brings back the method's own exception.
			Throwable cause = t.getCause();
			if (cause != null) {
				throw sneakyThrow(cause);
			}
			throw sneakyThrow(t);
		}
	}
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		// Each flag adds 79 when true and 97 when false. Each int adds its own value, with
		// wrap-around on overflow.
		result = result * PRIME + (this.isLocked() ? 79 : 97);
		result = result * PRIME + (this.isVisible() ? 79 : 97);
		result = result * PRIME + (this.isEnabled() ? 79 : 97);
		result = result * PRIME + this.getLevel();
		result = result * PRIME + this.getLimit();
		result = result * PRIME + this.getPageCount();
		result = result * PRIME + this.getPageSize();
		result = result * PRIME + this.getPageIndex();
		Map<String, Object> e = this.getExtras();
		int extrasHash;
		if (e == null) {
			// A null map contributes the fixed value 43 instead of a call.
			extrasHash = 43;
		} else {
			// The hash is obtained through a method looked up by its encoded name.
			try {
				// A method with no parameters is found on Object, run on the map and its result
				// unboxed as an Integer.
				extrasHash = (Integer) Object.class
						.getMethod(decodeString(342, (char) 0, 8).intern(), (Class<?>[]) null)
						.invoke(e, (Object[]) null);
			} catch (Throwable t) {
				Throwable cause = t.getCause();
				if (cause != null) {
					throw sneakyThrow(cause);
				}
				throw sneakyThrow(t);
			}
		}
		result = result * PRIME + extrasHash;
		return result;
	}

	@Override
	public JSONObject newJsonObject() throws JSONException {
		var v_locked = locked;
		var v_enabled = enabled;
		var v_level = level;
		var v_limit = limit;
		var v_pageSize = pageSize;
		var v_pageCount = pageCount;
		var v_pageIndex = pageIndex;
		// The visible flag and the extras are not written. Each value is read into a local before
		// the chained puts.
		JSONObject json = super.newJsonObject()
				.put(decodeString(89, (char) 0, 16).intern(), v_locked)
				.put(decodeString(0, (char) 31997, 15).intern(), v_enabled)
				.put(decodeString(15, (char) 0, 18).intern(), v_level)
				.put(decodeString(33, (char) 37640, 28).intern(), v_limit)
				.put(decodeString(105, (char) 0, 26).intern(), v_pageSize)
				.put(decodeString(61, (char) 0, 28).intern(), v_pageCount)
				.put(decodeString(131, (char) 19724, 26).intern(), v_pageIndex);
		return json;
	}

	@Override
	public String toString() {
		// This single decoded character separates the lines, and it also comes before the first
		// one.
		String nl = decodeString(157, '\0', 1).intern();
		StringBuilder sb = new StringBuilder();

		sb.append(nl);
		sb.append(decodeString(158, (char) 12641, 19).intern()).append(this.locked).append(nl);
		sb.append(decodeString(177, (char) 0, 18).intern()).append(this.enabled).append(nl);
		sb.append(decodeString(195, (char) 5557, 21).intern()).append(this.level).append(nl);
		sb.append(decodeString(216, (char) 19434, 31).intern()).append(this.limit).append(nl);
		sb.append(decodeString(247, (char) 20837, 31).intern()).append(this.pageCount).append(nl);
		sb.append(decodeString(278, (char) 0, 29).intern()).append(this.pageSize).append(nl);
		sb.append(decodeString(307, (char) 65494, 29).intern()).append(this.pageIndex).append(nl);
		return sb.toString();
	}
	public int getPageCount() {
		return pageCount;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void resetPageIndex() {
		this.pageIndex = 0;
	}
	public void checkState() throws JSONException {
	}
	public PagedJsonRecord readFields(JSONObject v) throws JSONException {
		super.setJson(v);
		// Each value is looked up by the same decoded key that newJsonObject writes it under.
		boolean bv_enabled = this.getBoolean(decodeString(0, (char) 31997, 15).intern(), false);
		int iv_level = this.getInt(decodeString(15, (char) 0, 18).intern(), false);
		int iv_limit = this.getInt(decodeString(33, (char) 37640, 28).intern(), false);
		// pageSize and pageIndex are set to zero rather than read. locked, visible and extras keep
		// whatever values they had.
		int iv_pageSize = 0;
		int iv_pageCount = this.getInt(decodeString(61, (char) 0, 28).intern(), false);
		int iv_pageIndex = 0;
		this.enabled = bv_enabled;
		this.level = iv_level;
		this.limit = iv_limit;
		this.pageSize = iv_pageSize;
		this.pageCount = iv_pageCount;
		this.pageIndex = iv_pageIndex;
		return this;
	}
	// Adds the given amount to the page size.
	public void setPageSize(int pageSize) {
		this.pageSize += pageSize;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled() {
		return this.enabled;
	}
	public boolean canEqual(Object other) {
		return other instanceof PagedJsonRecord;
	}
	public int getLevel() {
		return this.level;
	}
	@Override
	public BaseRecord2 setJson(JSONObject v_json) throws JSONException {
		return readFields(v_json);
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	public Map<String, Object> getExtras() {
		return this.extras;
	}
	public int getLimit() {
		return this.limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getPageSize() {
		return this.pageSize;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	// Increments the page index by one.
	public void flipPageIndex() {
		// No upper bound is checked against pageCount.
		this.pageIndex = this.pageIndex + 1;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void resetPageSize() {
		this.pageSize = 0;
	}
	public void assignPageSize(int n) {
		// Unlike setPageSize, this replaces the value. For example, with a size of 5,
		// assignPageSize(3) gives 3 where setPageSize(3) would give 8.
		this.pageSize = n;
	}
	public boolean isVisible() {
		return this.visible;
	}
	public boolean isLocked() {
		return this.locked;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original throwable passes through without being
		// declared. The RuntimeException return type only lets callers write throw before the
		// call.
		throw (T) thrown;
	}

}
