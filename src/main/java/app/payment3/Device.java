/*
 * Holds a label, a value and a CvmType as a serializable record, with equals and hashCode computed
 * over those three fields. Both methods reach each field's own method through invokeByName, which
 * looks up an Object method by a name built by decode and runs it on the field value. Failures
 * surface as the original exception through rethrow.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CvmType;

import java.io.Serializable;

public class Device extends BaseRecord2 implements Serializable {


    private String label;
    private String value;
    private CvmType cvmType;

    /**
     * Kept fixed so instances serialized earlier still deserialize after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 5038513876421028483L;

    private static final char[] TABLE = {};
    private static final long KEY = 8162537631550758858L;

    public Device() {
    }

    /**
     * cvmType stays null here, and equals and hashCode accept that as an ordinary value.
     */
    public Device(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public Device(String label, String value,CvmType type) {
        this.label = label;
        this.value = value;
        this.cvmType= type;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table char XORed with i*KEY and the key argument, then cut
            // to its low 16 bits, so the same offset and length yield a different string for a
            // different key.
            chars[i] = (char) (TABLE[offset + i] ^ i * KEY ^ key);
        }
        return new String(chars);
    }

    // Invokes a method declared on Object by name and rethrows the underlying cause of a failure.
    private static Object invokeByName(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getMethod on Object finds only public Object methods, but invoke dispatches to the
            // target's override, so a String or enum field uses its own implementation.
            return Object.class.getMethod(name, parameterTypes).invoke(target, args);
        } catch (Throwable e) {
            // A failure inside the called method arrives wrapped, so its cause is thrown instead.
            // Lookup or access failures have no cause and are thrown as they are.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Device)) return false;
        final Device other = (Device) o;
        // Asking the other object's canEqual keeps a.equals(b) and b.equals(a) in agreement when a
        // subclass narrows canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$label = this.getLabel();
        final Object other$label = other.getLabel();
        // Two null fields count as equal; a null on only one side makes the objects unequal.
        if (this$label == null ? other$label != null
                : !((Boolean) invokeByName(this$label, decode(0, 6, '\u250d').intern(),
                        new Class<?>[]{Object.class}, new Object[]{other$label}))) return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null
                : !((Boolean) invokeByName(this$value, decode(0, 6, '\u250d').intern(),
                        new Class<?>[]{Object.class}, new Object[]{other$value}))) return false;
        final Object this$cvmType = this.getCvmType();
        final Object other$cvmType = other.getCvmType();
        if (this$cvmType == null ? other$cvmType != null
                : !((Boolean) invokeByName(this$cvmType, decode(0, 6, '\u250d').intern(),
                        new Class<?>[]{Object.class}, new Object[]{other$cvmType}))) return false;
        return true;
    }

    public boolean canEqual(final Object other) {
        return other instanceof Device;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $label = this.getLabel();
        // Each field folds in as result*59 plus its hash, or 43 when null. With all three fields
        // null the result is ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($label == null ? 43
                : (Integer) invokeByName($label, decode(6, 8, '\0').intern(), null, null));
        final Object $value = this.getValue();
        result = result * PRIME + ($value == null ? 43
                : (Integer) invokeByName($value, decode(6, 8, '\0').intern(), null, null));
        final Object $cvmType = this.getCvmType();
        result = result * PRIME + ($cvmType == null ? 43
                : (Integer) invokeByName($cvmType, decode(6, 8, '\0').intern(), null, null));
        return result;
    }

    public String getLabel() {
        return this.label;
    }

    public void setCvmType(final CvmType cvmType) {
        this.cvmType = cvmType;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public CvmType getCvmType() {
        return this.cvmType;
    }
}
