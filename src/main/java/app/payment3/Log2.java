/*
 * Holds one log record made of a long timestamp and a list of LogEntry items, and moves it to and
 * from a protocol object through one of two scheme classes. getScheme picks either the tagged
 * standard scheme, which checks both fields are present, or the tuple scheme, which reads and
 * writes the values in a fixed order with no tags. The timestamp has a flag in issetBitfield,
 * while the list counts as set whenever it is non-null. The Fields enum links ids 1 and 2 and
 * their names to the generic accessors, which cast their akt argument to Fields and then delegate.
 */
package app.payment3;

import app.trace.ake;
import app.trace.akk;
import app.trace.akm;
import app.trace.aks;
import app.trace.akt;
import app.trace.all;
import app.trace.alm;
import app.trace.aln;
import app.trace.alq;
import app.trace.alt;
import app.trace.alw;
import app.trace.amb;
import app.trace.amd;
import app.trace.amf;
import app.trace.ami;
import app.trace.amj;
import app.trace.aml;
import app.trace.amm;
import app.trace.amn;
import app.trace.amo;
import app.trace.ank;
import app.trace.u1d62;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Log2 implements akk, Serializable, Cloneable, Comparable {
  private static final ami STRUCT_DESC = new ami("Log");
  /**
   * The id 2 and code 15 given here are the ones the standard reader checks before it builds the
   * list.
   */
  private static final u1d62 FIELDS_FIELD_DESC = new u1d62("fields", (byte)15, (short)2);
  private static final u1d62 TIMESTAMP_FIELD_DESC;
  private static final amm STANDARD_SCHEME_FACTORY;
  private static final amm TUPLE_SCHEME_FACTORY;
  public List<LogEntry> fields;
  private static final int TIMESTAMP_ISSET_BIT = 0;
  /**
   * A primitive long cannot be null, so bit 0 of this byte records whether the timestamp was
   * given; the list needs no bit because null already means unset.
   */
  private byte issetBitfield = 0;
  public long timestamp;
  public static final Map<Fields, all> metaDataMap;

  public static ami getStructDesc() {
    return STRUCT_DESC;
  }

  public static u1d62 getFieldsFieldDesc() {
    return FIELDS_FIELD_DESC;
  }

  public static u1d62 getTimestampFieldDesc() {
    return TIMESTAMP_FIELD_DESC;
  }

  // Field-tagged protocols use the standard scheme, all others the compact tuple scheme.
  private static aml getScheme(amb protocol) {
    // Each call builds a fresh scheme object through the chosen factory's create.
    return (amn.class.equals(protocol.F()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).b();
  }

  public Log2() {
  }

  /**
   * The timestamp is marked set even when it is 0, and the caller's list is stored as given, not
   * copied.
   */
  public Log2(long timestamp, List<LogEntry> fields) {
    this();
    this.timestamp = timestamp;
    setTimestampIsSet(true);
    this.fields = fields;
  }

  /**
   * The flag byte and timestamp are copied as they are, while the list is rebuilt so that the copy
   * shares no LogEntry objects with the source; a null list stays null.
   */
  public Log2(Log2 other) {
    issetBitfield = other.issetBitfield;
    timestamp = other.timestamp;
    if (other.isSetFields()) {
      List __this__fields = new ArrayList(other.fields.size());
      LogEntry other_element;
      // The body assigns other_element before the update clause runs, so each source entry is
      // copied exactly once, in order.
      for (Iterator __this__fields_iterator = other.fields.iterator(); __this__fields_iterator.hasNext(); __this__fields.add(new LogEntry(other_element))) {
        other_element = (LogEntry)__this__fields_iterator.next();
      }

      fields = __this__fields;
    }

  }

  public Log2 deepCopy() {
    return new Log2(this);
  }

  /**
   * After this reset validate fails until a list is set again, because the list is null.
   */
  public void b() {
    setTimestampIsSet(false);
    timestamp = 0L;
    fields = null;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public Log2 setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    setTimestampIsSet(true);
    return this;
  }

  public void unsetTimestamp() {
    // Only the flag byte is recomputed; the stored timestamp value is left as it was, so toString
    // and equalsLog still see it.
    issetBitfield = ake.b(issetBitfield, 0);
  }

  public boolean isSetTimestamp() {
    return ake.a(issetBitfield, 0);
  }

  public void setTimestampIsSet(boolean value) {
    issetBitfield = ake.a(issetBitfield, 0, value);
  }

  public int getFieldsSize() {
    return fields == null ? 0 : fields.size();
  }

  public Iterator<LogEntry> fieldsIterator() {
    // Returns null rather than an empty iterator when no list is set, so callers must check.
    return fields == null ? null : fields.iterator();
  }

  /**
   * The ArrayList is created on the first add, so adding to an unset record makes the list set.
   */
  public void addToFields(LogEntry elt) {
    if (fields == null) {
      fields = new ArrayList();
    }

    fields.add(elt);
  }

  public List<LogEntry> getFields() {
    return fields;
  }

  public Log2 setFields(List<LogEntry> fields) {
    this.fields = fields;
    return this;
  }

  public void unsetFields() {
    fields = null;
  }

  public boolean isSetFields() {
    return fields != null;
  }

  /**
   * Passing true does nothing, since the list only counts as set once a non-null list is stored.
   */
  public void setFieldsIsSet(boolean value) {
    if (!value) {
      fields = null;
    }

  }

  /**
   * A null value unsets the field; otherwise TIMESTAMP needs a Long, or the cast throws
   * ClassCastException, and FIELDS takes the list unchecked.
   */
  public void setFieldValue(Fields field, Object value) {
    switch(field) {
      case TIMESTAMP:
        if (value == null) {
          unsetTimestamp();
        } else {
          setTimestamp(((Long)value).longValue());
        }
        break;
      case FIELDS:
        if (value == null) {
          unsetFields();
        } else {
          setFields((List)value);
        }
        break;
      default:
        break;
    }

  }

  public void a(akt field, Object value) {
    setFieldValue((Fields)field, value);
  }

  /**
   * TIMESTAMP returns the boxed value even when its flag is clear, so an unset record gives 0 or
   * the last value stored.
   */
  public Object getFieldValue(Fields field) {
    switch(field) {
      case TIMESTAMP:
        return getTimestamp();
      case FIELDS:
        return getFields();
      default:
        throw new IllegalStateException();
    }
  }

  public Object a(akt field) {
    return getFieldValue((Fields)field);
  }

  /**
   * A null field throws IllegalArgumentException before the switch.
   */
  public boolean isSet(Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    } else {
      switch(field) {
        case TIMESTAMP:
          return isSetTimestamp();
        case FIELDS:
          return isSetFields();
        default:
          throw new IllegalStateException();
      }
    }
  }

  public boolean b(akt field) {
    return isSet((Fields)field);
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    } else {
      return that instanceof Log2 ? equalsLog((Log2)that) : false;
    }
  }

  /**
   * The timestamps are always compared, whatever their flags. The lists are compared only when
   * both are non-null, and a null list never equals a non-null one.
   */
  public boolean equalsLog(Log2 that) {
    if (that == null) {
      return false;
    } else if (this == that) {
      return true;
    } else {
      boolean this_present_timestamp = true;
      boolean that_present_timestamp = true;
      if (this_present_timestamp || that_present_timestamp) {
        if (!this_present_timestamp || !that_present_timestamp) {
          return false;
        }

        if (timestamp != that.timestamp) {
          return false;
        }
      }

      boolean this_present_fields = this.isSetFields();
      boolean that_present_fields = that.isSetFields();
      if (this_present_fields || that_present_fields) {
        if (!this_present_fields || !that_present_fields) {
          return false;
        }

        if (!fields.equals(that.fields)) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Each step multiplies by 8191. The list adds marker 131071 when present and 524287 when null,
   * so a null list and a present list differ before the list hash is added, e.g. with no list the
   * result is (8191 + t) * 8191 + 524287, where t is the timestamp term.
   */
  public int hashCode() {
    int hashCode = 1;
    hashCode = hashCode * 8191 + akm.a(timestamp);
    hashCode = hashCode * 8191 + (isSetFields() ? 131071 : 524287);
    if (isSetFields()) {
      hashCode = hashCode * 8191 + fields.hashCode();
    }

    return hashCode;
  }

  /**
   * An argument that is not a Log2 makes the cast throw ClassCastException.
   */
  public int compareTo(Object other) {
    return compareToLog((Log2)other);
  }

  /**
   * Records are ordered by class name first, then unset before set, then by timestamp, then by
   * whether a list is present, then by the lists; e.g. a record whose timestamp flag is clear
   * sorts before one whose flag is set, because false compares below true.
   */
  public int compareToLog(Log2 other) {
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(isSetTimestamp()).compareTo(other.isSetTimestamp());
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (isSetTimestamp()) {
          lastComparison = akm.a(timestamp, other.timestamp);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(isSetFields()).compareTo(other.isSetFields());
        if (lastComparison != 0) {
          return lastComparison;
        } else {
          if (isSetFields()) {
            lastComparison = akm.a(fields, other.fields);
            if (lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  /**
   * Ids other than 1 and 2 give null.
   */
  public Fields fieldForId(int fieldId) {
    return Log2.Fields.findById(fieldId);
  }

  public akt b(int fieldId) {
    return fieldForId(fieldId);
  }

  /**
   * Reading is routed through the scheme that matches this protocol, and that scheme fills this
   * object in place.
   */
  public void a(amb iprot) throws aks {
    getScheme(iprot).b(iprot, this);
  }

  public void b(amb oprot) throws aks {
    getScheme(oprot).a(oprot, this);
  }

  /**
   * The timestamp is printed even when its flag is clear.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("Log(");
    sb.append("timestamp:");
    sb.append(timestamp);
    sb.append(", ");
    sb.append("fields:");
    if (fields == null) {
      sb.append("null");
    } else {
      sb.append(fields);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the list is checked here; a missing timestamp is caught in the standard reader.
   */
  public void validate() throws aks {
    if (fields == null) {
      throw new amd("Required field 'fields' was not present! Struct: " + this.toString());
    }
  }

  /**
   * Any aks from writing is wrapped in an IOException with the original as its cause.
   */
  private void writeToStream(ObjectOutputStream out) throws IOException {
    try {
      this.b(new alt(new ank(out)));
    } catch (aks e) {
      throw new IOException(e);
    }
  }

  private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // The flags are cleared first, so only the values read now count as set.
      issetBitfield = 0;
      this.a(new alt(new ank(in)));
    } catch (aks e) {
      throw new IOException(e);
    }
  }

  public akk m() {
    return deepCopy();
  }

  static {
    // The descriptors and factories are assigned before the metadata map is built, and the map is
    // made unmodifiable before it is passed to all.a along with the class.
    TIMESTAMP_FIELD_DESC = new u1d62("timestamp", (byte)10, (short)1);
    STANDARD_SCHEME_FACTORY = new LogStandardSchemeFactory();
    TUPLE_SCHEME_FACTORY = new LogTupleSchemeFactory();
    EnumMap<Fields, all> tmpMap = new EnumMap<>(Fields.class);
    tmpMap.put(Log2.Fields.TIMESTAMP, new all("timestamp", (byte)1, new alm((byte)10)));
    tmpMap.put(Log2.Fields.FIELDS, new all("fields", (byte)1, new aln((byte)15, new alq((byte)12, LogEntry.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    all.a(Log2.class, metaDataMap);
  }

  /**
   * The tuple form writes the timestamp, the entry count and then each entry, with no tags, so a
   * reader must take them back in that same order and both values are always expected.
   */
  public static class LogTupleScheme extends amo {
    private LogTupleScheme() {
    }

    public void a(amb prot, akk struct) throws aks {
      writeStruct(prot, (Log2)struct);
    }

    public void b(amb prot, akk struct) throws aks {
      readStruct(prot, (Log2)struct);
    }

    public void writeStruct(amb prot, Log2 struct) throws aks {
      alt oprot = (amj)prot;
      oprot.a(struct.timestamp);
      oprot.a(struct.fields.size());
      Iterator _iter19 = struct.fields.iterator();

      while(_iter19.hasNext()) {
        LogEntry _iter20 = (LogEntry)_iter19.next();
        _iter20.b(oprot);
      }

    }

    public void readStruct(amb prot, Log2 struct) throws aks {
      alt iprot = (amj)prot;
      struct.timestamp = iprot.x();
      // Both values are marked set without any check, since this form always carries them.
      struct.setTimestampIsSet(true);
      alw _list21 = new alw((byte)12, iprot.w());
      // The ArrayList is sized up front to the count that was read.
      struct.fields = new ArrayList(_list21.b);

      for(int _i22 = 0; _i22 < _list21.b; ++_i22) {
        LogEntry _elem23 = new LogEntry();
        _elem23.a(iprot);
        struct.fields.add(_elem23);
      }

      struct.setFieldsIsSet(true);
    }
  }

  public static class LogTupleSchemeFactory implements amm {
    private LogTupleSchemeFactory() {
    }

    public LogTupleScheme create() {
      return new LogTupleScheme();
    }

    public aml b() {
      return this.create();
    }
  }

  public static class LogStandardScheme extends amn {
    private LogStandardScheme() {
    }

    public void a(amb prot, akk struct) throws aks {
      writeStruct(prot, (Log2)struct);
    }

    public void b(amb prot, akk struct) throws aks {
      readStruct(prot, (Log2)struct);
    }

    /**
     * Field headers are read until one has b equal to 0. The header's c is matched against ids 1
     * and 2, and a header with the wrong b or an unknown id is handed to amf.a instead of being
     * stored.
     */
    public void readStruct(amb iprot, Log2 struct) throws aks {
      iprot.j();

      while(true) {
        u1d62 schemeField = iprot.l();
        if (schemeField.b == 0) {
          break;
        }

        switch(schemeField.c) {
          case 1:
            if (schemeField.b == 10) {
              struct.timestamp = iprot.x();
              struct.setTimestampIsSet(true);
            } else {
              amf.a(iprot, schemeField.b);
            }
            break;
          case 2:
            if (schemeField.b == 15) {
              alw _list10 = iprot.p();
              struct.fields = new ArrayList(_list10.b);

              for(int _i11 = 0; _i11 < _list10.b; ++_i11) {
                LogEntry _elem12 = new LogEntry();
                _elem12.a(iprot);
                struct.fields.add(_elem12);
              }

              iprot.q();
              struct.setFieldsIsSet(true);
            } else {
              amf.a(iprot, schemeField.b);
            }
            break;
          default:
            amf.a(iprot, schemeField.b);
        }

        iprot.m();
      }

      iprot.k();
      // With only the list present in the input, e.g. id 2 alone, this throws amd even though the
      // list was read.
      if (!struct.isSetTimestamp()) {
        throw new amd("Required field 'timestamp' was not found in serialized data! Struct: " + struct.toString());
      }

      // The list presence check runs last, so a missing list throws only after the whole struct
      // has been read.
      struct.validate();
    }

    public void writeStruct(amb oprot, Log2 struct) throws aks {
      // Validation comes first, so a record with no list throws before anything is written.
      struct.validate();
      oprot.a(Log2.getStructDesc());
      oprot.a(Log2.getTimestampFieldDesc());
      oprot.a(struct.timestamp);
      oprot.d();
      if (struct.fields != null) {
        oprot.a(Log2.getFieldsFieldDesc());
        oprot.a(new alw((byte)12, struct.fields.size()));
        Iterator _iter13 = struct.fields.iterator();

        while(_iter13.hasNext()) {
          LogEntry _iter14 = (LogEntry)_iter13.next();
          _iter14.b(oprot);
        }

        oprot.g();
        oprot.d();
      }

      oprot.e();
      oprot.c();
    }
  }

  public static class LogStandardSchemeFactory implements amm {
    private LogStandardSchemeFactory() {
    }

    public LogStandardScheme create() {
      return new LogStandardScheme();
    }

    public aml b() {
      return this.create();
    }
  }

  /**
   * Each constant carries the id and name used in the descriptors, and a() and b() return them.
   */
  public static enum Fields implements akt {
    TIMESTAMP((short)1, "timestamp"),
    FIELDS((short)2, "fields");

    private static final Map<String, Fields> BY_NAME = new HashMap<>();
    private final short thriftId;
    private final String fieldName;

    /**
     * Unknown ids such as 3 throw IllegalArgumentException whose message names that id.
     */
    public static Fields findByIdOrThrow(int fieldId) {
      Fields fields = findById(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException(StringHelper.concatIntString("Field ",fieldId," doesn't exist!"));
      } else {
        return fields;
      }
    }

    public static Fields findById(int fieldId) {
      switch(fieldId) {
        case 1:
          return TIMESTAMP;
        case 2:
          return FIELDS;
        default:
          return null;
      }
    }

    /**
     * The lookup is keyed on the exact field name; unknown or null names give null.
     */
    public static Fields findByName(String name) {
      return BY_NAME.get(name);
    }

    private Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    public short a() {
      return thriftId;
    }

    public String b() {
      return fieldName;
    }

    static {
      // The name table is filled once, when the class loads and after all constants exist.
      Iterator iterator = EnumSet.allOf(Fields.class).iterator();

      while(iterator.hasNext()) {
        Fields element = (Fields)iterator.next();
        BY_NAME.put(element.b(), element);
      }

    }
  }
}
