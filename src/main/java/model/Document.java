/*
 * Holds a document record with eight fields (name, type, createdAt, updatedAt, status, summary,
 * content and an owner Contact) and converts it to and from a JSONObject through the JsonModel
 * base. newJsonObject and fromJson build each JSON key by calling decode with matching arguments,
 * so anything written by one can be read by the other. equals and hashCode walk the same eight
 * fields in the same order, calling each value's own method reflectively by a name that decode
 * produces.
 */
package model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Document extends JsonModel implements Serializable
{
    private static final long serialVersionUID = 8636366878870368694L;

    /**
     * Shared by every decode call: the JSON keys and the reflective method names are all derived
     * from these two values.
     */
    private static char[] keyChars = {};
    private static long keySeed    = -7474972201292819356L;

    private String status;
    private String name;
    private String type;
    private String createdAt;
    private String updatedAt;
    private String summary;
    private String content;
    private Contact owner;

    /**
     * Builds len chars from keyChars[off..off+len-1], XORing each with i*keySeed and init and then
     * truncating to char. For i=0 the seed term is zero, so the first char is keyChars[off]^init.
     * The range off..off+len-1 must lie within keyChars.
     */
    private static String decode(int off, int len, char init)
    {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char)(keyChars[off + i] ^ (long)i * keySeed ^ (long)init);
        }
        return new String(buf);
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked throwable passes through
     * undeclared. The erased cast leaves the same object propagating. The return type lets callers
     * write "throw throwUnchecked(...)" so the compiler sees the method end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    // Invokes the named one-argument Object method on target and returns its boolean result.
    private static boolean invokeBoolean(String methodName, Object target, Object arg) {
        try {
            // Looks up a public one-Object-parameter method declared on Object. invoke dispatches
            // virtually, so the target's override runs.
            return (Boolean) Object.class.getMethod(methodName, Object.class).invoke(target, arg);
        } catch (Throwable e) {
            // Unwraps the reflection wrapper so the invoked method's own exception surfaces. A
            // throwable with no cause is rethrown as is.
            Throwable cause = e.getCause();
            throw throwUnchecked(cause != null ? cause : e);
        }
    }

    // Invokes the named no-argument Object method on target and returns its int result.
    private static int invokeInt(String methodName, Object target) {
        try {
            return (Integer) Object.class.getMethod(methodName).invoke(target);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw throwUnchecked(cause != null ? cause : e);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        // Computed once and reused for all eight field comparisons.
        String methodName = decode(50, 6, '\ub63f').intern();

        if ( o == this)
            return true;

        if ( !(o instanceof Document))
            return false;

        Document other = (Document) o;

        // Lets a subclass that overrides canEqual refuse equality with a plain Document, which
        // keeps equals symmetric.
        if ( !other.canEqual(this))
            return false;

        // A null field matches only null. Otherwise the field's own method is called with the
        // other document's value, and the first mismatch returns false.
        if ( getName() != null ? !invokeBoolean(methodName, getName(), other.getName()) : other.getName() != null )
            return false;

        if ( getType() != null ? !invokeBoolean(methodName, getType(), other.getType()) : other.getType() != null )
            return false;

        if ( getCreatedAt() != null ? !invokeBoolean(methodName, getCreatedAt(), other.getCreatedAt()) : other.getCreatedAt() != null )
            return false;

        if ( getUpdatedAt() != null ? !invokeBoolean(methodName, getUpdatedAt(), other.getUpdatedAt()) : other.getUpdatedAt() != null )
            return false;

        if ( getStatus() != null ? !invokeBoolean(methodName, getStatus(), other.getStatus()) : other.getStatus() != null )
            return false;

        if ( getSummary() != null ? !invokeBoolean(methodName, getSummary(), other.getSummary()) : other.getSummary() != null )
            return false;

        if ( getContent() != null ? !invokeBoolean(methodName, getContent(), other.getContent()) : other.getContent() != null )
            return false;

        if ( getOwner() != null ? !invokeBoolean(methodName, getOwner(), other.getOwner()) : other.getOwner() != null )
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        String methodName = decode(56, 8, '\0').intern();

        // Uses the same field order as equals, multiplier 59 and 43 for null. With every field
        // null: 1*59+43=102, then 102*59+43=6061, and so on. Overflow wraps silently.
        int result = 1;

        result = result * 59 + (getName() == null ? 43 : invokeInt(methodName, getName()));

        result = result * 59 + (getType() == null ? 43 : invokeInt(methodName, getType()));

        result = result * 59 + (getCreatedAt() == null ? 43 : invokeInt(methodName, getCreatedAt()));

        result = result * 59 + (getUpdatedAt() == null ? 43 : invokeInt(methodName, getUpdatedAt()));

        result = result * 59 + (getStatus() == null ? 43 : invokeInt(methodName, getStatus()));

        result = result * 59 + (getSummary() == null ? 43 : invokeInt(methodName, getSummary()));

        result = result * 59 + (getContent() == null ? 43 : invokeInt(methodName, getContent()));

        result = result * 59 + (getOwner() == null ? 43 : invokeInt(methodName, getOwner()));

        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public Contact getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        // Keys match the decode triples used in fromJson. org.json's put removes the key when the
        // value is null, so null fields are left out.
        return new JSONObject()
            .put(decode(0, 3, '\u03c2').intern(), name)
            .put(decode(3, 3, '\0').intern(), type)
            .put(decode(6, 10, '\uc894').intern(), createdAt)
            .put(decode(16, 5, '\u8ecb').intern(), updatedAt)
            .put(decode(21, 3, '\0').intern(), toJsonObject((JsonModel) owner))
            .put(decode(24, 9, '\ua511').intern(), status)
            .put(decode(33, 9, '\uf730').intern(), summary)
            .put(decode(42, 8, '\ub6a4').intern(), content);
    }

    @Override
    public JsonModel setJson(JSONObject json) throws JSONException {
        // Returns this Document after fromJson refreshes every field.
        return fromJson(json);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOwner(Contact owner) {
        this.owner = owner;
    }

    public boolean canEqual(Object other) {
        return other instanceof Document;
    }

    /**
     * Fills this document from the given JSON object.
     *
     * @return this document
     */
    public Document fromJson(JSONObject json) throws JSONException {
        // Must run before the reads below: optString and getObject take only a key, so they depend
        // on what the base class stored here.
        super.setJson(json);
        name = optString(decode(0, 3, '\u03c2').intern());
        type = optString(decode(3, 3, '\0').intern());
        createdAt = optString(decode(6, 10, '\uc894').intern());
        updatedAt = optString(decode(16, 5, '\u8ecb').intern());
        // Builds the owner as a Contact from the nested object under its decoded key.
        owner = getObject(decode(21, 3, '\0').intern(), false, Contact.class);
        status = optString(decode(24, 9, '\ua511').intern());
        summary = optString(decode(33, 9, '\uf730').intern());
        content = optString(decode(42, 8, '\ub6a4').intern());
        return this;
    }
}
