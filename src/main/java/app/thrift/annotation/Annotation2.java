/*
 * Holds one annotation record (a long timestamp, a string value and an Endpoint host) and moves it
 * through Thrift protocols. read and write give the whole struct to the scheme that getScheme
 * returns. readObject and writeObject wrap Java object streams in a Thrift stream protocol and
 * reuse that same path, so both kinds of serialization share one encoding. A field's presence is
 * judged in two ways: the primitive timestamp through bit 0 of setFlags, and value and host by
 * being non-null. compareTo, equals and hashCode are built on those presence checks.
 */
package app.thrift.annotation;

import util.AnalyticsTracker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class Annotation2 implements org.apache.thrift.TBase, Serializable, Cloneable, Comparable {
    public static final com.google.gson.internal.f_2 TUPLE_SCHEME_FACTORY = new com.google.gson.internal.f_2();
    public static final com.google.gson.internal.i_2 STANDARD_SCHEME_FACTORY = new com.google.gson.internal.i_2((Object) null);
    /**
     * The byte is the Thrift wire type matching each Java field (10 i64 here, 11 string for value,
     * 12 struct for host below) and the short is the field id, 1 to 3.
     */
    public static final protocol.FieldDescriptor TIMESTAMP_FIELD_DESC = new protocol.FieldDescriptor("timestamp", (byte) 10, (short) 1);
    public static final protocol.FieldDescriptor VALUE_FIELD_DESC = new protocol.FieldDescriptor("value", (byte) 11, (short) 2);
    public static final Map metaDataMap;
    public static final protocol.FieldDescriptor HOST_FIELD_DESC = new protocol.FieldDescriptor("host", (byte) 12, (short) 3);
    /**
     * Presence bits for primitive fields, which cannot use null as "unset"; bit 0 stands for
     * timestamp, as compareTo and the tuple writer in FieldUnion read it.
     */
    public byte setFlags;
    public Endpoint host;
    public long timestamp;
    public String value;

    static {
        AnnotationField annotationField = AnnotationField.HOST;
        Map tmpMap = new EnumMap(AnnotationField.class);
        tmpMap.put(AnnotationField.TIMESTAMP, new meta.FieldMeta());
        tmpMap.put(AnnotationField.VALUE, new meta.FieldMeta());
        tmpMap.put(annotationField, new meta.FieldMeta());
        // Wrapped read-only before registration, so the metadata registered for this class cannot
        // be changed through this map.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        meta.FieldMeta.register(Annotation2.class, metaDataMap);
    }

    public static scheme.AuthenticationCallback getScheme(protocol.Protocol proto) {
        // The standard scheme factory is always the one selected
        return (scheme.DefaultScheme.class.equals(scheme.DefaultScheme.class) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).c();
    }

    /**
     * Java deserialization does not run this class's own constructor, so setFlags is cleared by
     * hand before the Thrift read refills the fields. TException is wrapped because this hook may
     * only throw IOException or ClassNotFoundException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.setFlags = (byte) 0;
            read(new protocol.StreamProtocol(new transport.StreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Counterpart of readObject, so an object written here can only be restored by the same scheme
     * path.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new protocol.StreamProtocol(new transport.StreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    public Annotation2() {
        this.setFlags = (byte) 0;
    }

    // Leaves every field at its default value.
    public Annotation2(int unused) {
    }

    /**
     * The scheme fills this same instance in place; nothing is returned.
     */
    public final void read(protocol.Protocol iprot) throws org.apache.thrift.TException {
        getScheme(iprot).readFields(iprot, this);
    }

    public final void write(protocol.Protocol oprot) throws org.apache.thrift.TException {
        getScheme(oprot).writeFields(oprot, this);
    }

    /**
     * Orders field by field in declaration order. For each field an unset value sorts before a set
     * one (Boolean false before true), and values are compared only when both sides have them set.
     * Example: with equal set timestamps, value "apple" against "banana" returns a negative
     * number. The cast runs first, so an argument that is not an Annotation2 throws
     * ClassCastException.
     */
    public final int compareTo(Object obj) {
        Annotation2 otherTyped = (Annotation2) obj;
        if (!getClass().equals(otherTyped.getClass())) {
            return getClass().getName().compareTo(otherTyped.getClass().getName());
        }
        int lastComparison = Boolean.valueOf(AnalyticsTracker.testBit(this.setFlags, 0)).compareTo(Boolean.valueOf(AnalyticsTracker.testBit(otherTyped.setFlags, 0)));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (AnalyticsTracker.testBit(this.setFlags, 0)) {
            lastComparison = Long.compare(this.timestamp, otherTyped.timestamp);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetValue()).compareTo(Boolean.valueOf(otherTyped.isSetValue()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetValue()) {
            lastComparison = this.value.compareTo(otherTyped.value);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHost()).compareTo(Boolean.valueOf(otherTyped.isSetHost()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHost()) {
            lastComparison = this.host.compareTo(otherTyped.host);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Annotation2)) {
            return false;
        }
        Annotation2 that = (Annotation2) obj;
        if (this == that) {
            return true;
        }
        // Unlike compareTo, timestamp is compared directly, without looking at setFlags.
        if (this.timestamp != that.timestamp) {
            return false;
        }
        boolean this_present_value = isSetValue();
        boolean that_present_value = that.isSetValue();
        // Two absent values count as equal; one absent and one present count as different; two
        // present values are compared with String.equals. host follows the same rule below.
        if ((this_present_value || that_present_value) && !(this_present_value && that_present_value && this.value.equals(that.value))) {
            return false;
        }
        boolean this_present_host = isSetHost();
        boolean that_present_host = that.isSetHost();
        if ((this_present_host || that_present_host) && !(this_present_host && that_present_host && this.host.equals(that.host))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same inputs as equals, so equal objects get equal hashes. Each presence check
        // adds 131071 when set or 524287 when absent, and each step multiplies by 8191 with int
        // overflow wrapping. With value set and host absent the result is ((t + 131071) * 8191 +
        // value.hashCode()) * 8191 + 524287, where t is the combined timestamp term.
        int hashCode = common.HashHelper.combine(this.timestamp, 8191, 8191) + (isSetValue() ? 131071 : 524287);
        if (isSetValue()) {
            hashCode = (hashCode * 8191) + this.value.hashCode();
        }
        hashCode = (hashCode * 8191) + (isSetHost() ? 131071 : 524287);
        if (isSetHost()) {
            return (hashCode * 8191) + this.host.hashCode();
        }
        return hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Annotation(");
        sb.append("timestamp:");
        sb.append(this.timestamp);
        sb.append(", ");
        sb.append("value:");
        if (this.value == null) {
            sb.append("null");
        } else {
            sb.append(this.value);
        }
        // host is left out entirely when absent, while value is always printed, as the word null
        // when absent.
        if (isSetHost()) {
            sb.append(", ");
            sb.append("host:");
            if (this.host == null) {
                sb.append("null");
            } else {
                sb.append(this.host);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Reference fields use null as their unset marker, so assigning null clears their presence.
     */
    public final boolean isSetHost() {
        return this.host != null;
    }

    public final boolean isSetValue() {
        return this.value != null;
    }
}
