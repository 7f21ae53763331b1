/*
 * Holds a two-field result, a boolean ok and a long traceCount, with a bit field recording which
 * of them has been assigned, and moves it to and from a protocol object. Reads and writes go
 * through a(amb) and b(amb), which ask getScheme for a scheme object from one of two static
 * factories; the scheme then copies the fields between the protocol and the struct. One scheme
 * reads and writes tagged field headers and rejects input lacking either field, the other moves
 * the two raw values in a fixed order. Java serialization reuses the same path by wrapping the
 * object streams.
 */
package app.payment3;

import app.trace.ake;
import app.trace.akk;
import app.trace.akm;
import app.trace.aks;
import app.trace.akt;
import app.trace.all;
import app.trace.alm;
import app.trace.alt;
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
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ValidateTraceResponse2
  implements akk, Serializable, Cloneable, Comparable
{
  private static final int TRACE_COUNT_ISSET_ID = 1;
  private static final int OK_ISSET_ID = 0;
  private static final ami STRUCT_DESC = new ami("ValidateTraceResponse");
  /**
   * Bit 0 records whether ok was assigned and bit 1 whether traceCount was, read and changed only
   * through ake; equality and hashing ignore these bits but compareTo does not.
   */
  private byte __isset_bitfield = 0;
  public boolean ok;
  public long traceCount;
  public static final Map<Fields, all> metaDataMap;
  
  public ValidateTraceResponse2() {}
  
  /**
   * Each assignment is followed by marking that field as set, so an object built here reports both
   * fields present, while the no-argument constructor leaves both unset.
   */
  public ValidateTraceResponse2(boolean ok, long traceCount)
  {
    this();
    this.ok = ok;
    setIsSetOk(true);
    this.traceCount = traceCount;
    setIsSetTraceCount(true);
  }
  
  /**
   * Copies the flag byte along with both values, so the copy reports the same fields as set; all
   * three are primitives, so nothing is shared with the source.
   */
  public ValidateTraceResponse2(ValidateTraceResponse2 other)
  {
    __isset_bitfield = other.__isset_bitfield;
    ok = other.ok;
    traceCount = other.traceCount;
  }
  
  public ValidateTraceResponse2 copy()
  {
    return new ValidateTraceResponse2(this);
  }
  
  /**
   * Returns the object to its freshly built state: both flags cleared, ok back to false and
   * traceCount back to zero.
   */
  public void b()
  {
    setIsSetOk(false);
    ok = false;
    setIsSetTraceCount(false);
    traceCount = 0L;
  }
  
  public boolean isOk()
  {
    return ok;
  }
  
  public ValidateTraceResponse2 setOk(boolean ok)
  {
    this.ok = ok;
    setIsSetOk(true);
    return this;
  }
  
  /**
   * Only the flag is cleared; ok keeps its last value, which the getter, equals, hashCode and
   * toString still see.
   */
  public void unsetOk()
  {
    __isset_bitfield = ake.b(__isset_bitfield, 0);
  }
  
  public boolean isSetOk()
  {
    return ake.a(__isset_bitfield, 0);
  }
  
  public void setIsSetOk(boolean value)
  {
    __isset_bitfield = ake.a(__isset_bitfield, 0, value);
  }
  
  public long getTraceCount()
  {
    return traceCount;
  }
  
  public ValidateTraceResponse2 setTraceCount(long traceCount)
  {
    this.traceCount = traceCount;
    setIsSetTraceCount(true);
    return this;
  }
  
  public void unsetTraceCount()
  {
    __isset_bitfield = ake.b(__isset_bitfield, 1);
  }
  
  public boolean isSetTraceCount()
  {
    return ake.a(__isset_bitfield, 1);
  }
  
  public void setIsSetTraceCount(boolean value)
  {
    __isset_bitfield = ake.a(__isset_bitfield, 1, value);
  }
  
  /**
   * Boxes the current value even when the field is unset; a null field makes the enum switch throw
   * NullPointerException before any case is reached.
   */
  public Object getFieldValue(Fields field)
  {
    switch (field)
    {
    case OK: 
      return Boolean.valueOf(isOk());
    case TRACE_COUNT: 
      return Long.valueOf(getTraceCount());
    }
    throw new IllegalStateException();
  }
  
  /**
   * A null value unsets the field rather than storing a default; a non-null value must be a
   * Boolean for OK and a Long for TRACE_COUNT, or the cast throws ClassCastException.
   */
  public void setFieldValue(Fields field, Object value)
  {
    switch (field)
    {
    case OK: 
      if (value == null) {
        unsetOk();
      } else {
        setOk(((Boolean)value).booleanValue());
      }
      break;
    case TRACE_COUNT: 
      if (value == null) {
        unsetTraceCount();
      } else {
        setTraceCount(((Long)value).longValue());
      }
      break;
    }
  }
  
  public boolean isSet(Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    case OK: 
      return isSetOk();
    case TRACE_COUNT: 
      return isSetTraceCount();
    }
    throw new IllegalStateException();
  }
  
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof ValidateTraceResponse2)) {
      return equalsTo((ValidateTraceResponse2)that);
    }
    return false;
  }
  
  /**
   * Compares the two values only, not the flags, so an unset field still holding false or zero
   * equals a set one with the same value.
   */
  public boolean equalsTo(ValidateTraceResponse2 that)
  {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }
    if (ok != that.ok) {
      return false;
    }
    return traceCount == that.traceCount;
  }
  
  public int hashCode()
  {
    int hashCode = 1;
    
    // Each step multiplies by 8191 and adds the next field's term: with ok true the first step
    // gives 1 * 8191 + 131071 = 139262, and the second gives 139262 * 8191 = 1140695042 plus
    // akm.a(traceCount), with int overflow wrapping silently.
    hashCode = hashCode * 8191 + (ok ? 131071 : 524287);
    
    hashCode = hashCode * 8191 + akm.a(traceCount);
    
    return hashCode;
  }
  
  @Override
  public int compareTo(Object other)
  {
    // Any argument that is not this type makes the cast throw ClassCastException.
    return compareTo((ValidateTraceResponse2)other);
  }
  
  public int compareTo(ValidateTraceResponse2 other)
  {
    // Objects of different runtime classes are ordered by class name; a null other throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    int lastComparison = 0;
    
    // For each field an unset one sorts before a set one, because Boolean false is below true;
    // values are compared only when both sides have the field set, and the first nonzero result
    // decides.
    lastComparison = Boolean.valueOf(isSetOk()).compareTo(Boolean.valueOf(other.isSetOk()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOk())
    {
      lastComparison = akm.a(ok, other.ok);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTraceCount()).compareTo(Boolean.valueOf(other.isSetTraceCount()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTraceCount())
    {
      lastComparison = akm.a(traceCount, other.traceCount);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  public Fields findFieldById(int fieldId)
  {
    return Fields.findByThriftId(fieldId);
  }
  
  /**
   * These short overrides adapt the generic akt field handle to the typed Fields methods by
   * casting, so an akt that is not a Fields constant throws ClassCastException.
   */
  public akt b(int fieldId) {
    return findFieldById(fieldId);
  }
  
  public Object a(akt field) {
    return getFieldValue((Fields)field);
  }
  
  public void a(akt field, Object value) {
    setFieldValue((Fields)field, value);
  }
  
  public boolean b(akt field) {
    return isSet((Fields)field);
  }
  
  /**
   * a(amb) fills this object from the protocol and b(amb) writes it out, each through the scheme
   * getScheme picks for that protocol.
   */
  public void a(amb iprot) throws aks {
    getScheme(iprot).b(iprot, this);
  }
  
  public void b(amb oprot) throws aks {
    getScheme(oprot).a(oprot, this);
  }
  
  public String toString()
  {
    return StringHelper.appendAndToString(new StringBuilder("ValidateTraceResponse(ok:").append(ok).append(", ").append("traceCount:"), traceCount,
        ")");
  }
  
  /**
   * Performs no checks, so it never fails when called before a write or after the tagged reader
   * has found both fields.
   */
  public void validate()
    throws aks
  {}
  
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    try
    {
      // Wraps the Java stream in ank and then alt and writes through b(amb); a protocol failure
      // surfaces as an IOException with the aks as its cause.
      b(new alt(
        new ank(out)));
    } catch (aks te) {
      throw new IOException(te);
    }
  }
  
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    try
    {
      // Clears the flags first so the set state comes only from what the scheme reads.
      __isset_bitfield = 0;
      a(new alt(
        new ank(in)));
    } catch (aks te) {
      throw new IOException(te);
    }
  }
  
  private static <S extends aml> S getScheme(amb proto)
  {
    // Uses the factory in STANDARD_SCHEME_FACTORY when the protocol's F() returns amn.class and
    // the one in TUPLE_SCHEME_FACTORY otherwise; each call builds a new scheme object.
    amm factory = amn.class.equals(proto.F()) ? 
      STANDARD_SCHEME_FACTORY : 
      TUPLE_SCHEME_FACTORY;
    return (S) factory.b();
  }
  
  public akk m()
  {
    return copy();
  }
  
  public static ami getStructDesc() { return STRUCT_DESC; } 

  private static final u1d62 OK_FIELD_DESC = new u1d62("ok", (byte)2, (short)1);
  
  public static u1d62 getOkFieldDesc() { return OK_FIELD_DESC; } 

  private static final u1d62 TRACE_COUNT_FIELD_DESC = new u1d62("traceCount", (byte)10, (short)2);
  
  public static u1d62 getTraceCountFieldDesc() { return TRACE_COUNT_FIELD_DESC; }
  
  /**
   * This field holds the factory for TupleScheme, the amn subclass that handles tagged field
   * headers, while TUPLE_SCHEME_FACTORY below builds StandardScheme.
   */
  private static final amm STANDARD_SCHEME_FACTORY = new TupleSchemeFactory();
  
  private static final amm TUPLE_SCHEME_FACTORY = 
    new StandardSchemeFactory();
  
  public static enum Fields
    implements akt
  {
    OK((short)1, "ok"),  TRACE_COUNT((short)2, "traceCount");
    
    /**
     * Filled once in the static block from each constant's name, so findByName maps "ok" and
     * "traceCount" back to their constants and returns null for any other name.
     */
    private static final Map<String, Fields> byName = new HashMap();
    private final short thriftFieldId;
    private final String fieldName;
    
    static
    {
      for (Fields field : EnumSet.allOf(Fields.class)) {
        byName.put(field.b(), field);
      }
    }
    
    private Fields(short thriftFieldId, String fieldName) {
      this.thriftFieldId = thriftFieldId;
      this.fieldName = fieldName;
    }
    
    public short a()
    {
      return thriftFieldId;
    }
    
    public String b()
    {
      return fieldName;
    }
    
    /**
     * Maps wire ids 1 and 2 to their constants and returns null for any other id, leaving callers
     * free to skip unknown fields.
     */
    public static Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1: 
        return OK;
      case 2: 
        return TRACE_COUNT;
      }
      return null;
    }
    
    public static Fields findByThriftIdOrThrow(int fieldId)
    {
      Fields fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
      }
      return fields;
    }
    
    public static Fields findByName(String name)
    {
      return (Fields)byName.get(name);
    }
  }
  
  static
  {
    // Describes both fields, keyed by constant and tagged with the type codes 2 and 10 also used
    // in the field descriptors, then publishes the map read-only and registers it with all for
    // this class.
    Map<Fields, all> tmpMap = new EnumMap(Fields.class);
    tmpMap.put(Fields.OK, new all("ok", (byte)1, new alm((byte)2)));
    tmpMap.put(Fields.TRACE_COUNT, new all("traceCount", (byte)1, new alm((byte)10)));
    
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    all.a(ValidateTraceResponse2.class, metaDataMap);
  }
  
  public static class StandardSchemeFactory
    implements amm
  {
    private StandardSchemeFactory() {}
    
    @Override
    public aml b()
    {
      return getScheme();
    }
    
    public ValidateTraceResponse2.StandardScheme getScheme()
    {
      return new ValidateTraceResponse2.StandardScheme();
    }
  }
  
  public static class StandardScheme extends amo
  {
    private StandardScheme() {}
    
    @Override
    public void a(amb oprot, akk struct) throws aks
    {
      writeValues(oprot, (ValidateTraceResponse2)struct);
    }
    
    @Override
    public void b(amb iprot, akk struct) throws aks
    {
      readValues(iprot, (ValidateTraceResponse2)struct);
    }
    
    /**
     * Reads ok and then traceCount straight from the protocol with no headers, so the order must
     * match writeValues; both fields are marked set whatever was read, and a protocol that is not
     * an amj makes the cast throw ClassCastException.
     */
    public void readValues(amb iprot, ValidateTraceResponse2 struct) throws aks
    {
      alt binaryProtocol = (amj)iprot;
      
      struct.ok = binaryProtocol.t();
      struct.setIsSetOk(true);
      
      struct.traceCount = binaryProtocol.x();
      struct.setIsSetTraceCount(true);
    }
    
    public void writeValues(amb oprot, ValidateTraceResponse2 struct) throws aks
    {
      // Writes the two raw values in the same order readValues expects, with no struct or field
      // framing.
      alt binaryProtocol = (amj)oprot;
      
      binaryProtocol.a(struct.ok);
      
      binaryProtocol.a(struct.traceCount);
    }
  }
  
  public static class TupleSchemeFactory implements amm {
    private TupleSchemeFactory() {}
    
    @Override
    public aml b() { return getScheme(); }
    
    public ValidateTraceResponse2.TupleScheme getScheme() { return new ValidateTraceResponse2.TupleScheme(); }
  }
  
  public static class TupleScheme extends amn {
    private TupleScheme() {}
    
    @Override
    public void a(amb prot, akk struct) throws aks {
      writeValues(prot, (ValidateTraceResponse2)struct);
    }
    
    @Override
    public void b(amb prot, akk struct) throws aks {
      readValues(prot, (ValidateTraceResponse2)struct);
    }
    
    public void readValues(amb prot, ValidateTraceResponse2 struct) throws aks {
      
      // Loops over field headers until one has type 0; c is the field id and b its type code, and
      // a header with an unknown id or an unexpected type is skipped with amf.a. For example id 2
      // with type 10 fills traceCount, while id 2 with type 8 is passed over and leaves traceCount
      // unset.
      prot.j();
      while (true) {
        u1d62 schemeField = prot.l();
        if (schemeField.b == 0) {
          break;
        }
        switch (schemeField.c) {
        case 1: 
          if (schemeField.b == 2) {
            struct.ok = prot.t();
            struct.setIsSetOk(true);
          } else {
            amf.a(prot, schemeField.b);
          }
          break;
        case 2: 
          if (schemeField.b == 10) {
            struct.traceCount = prot.x();
            struct.setIsSetTraceCount(true);
          } else {
            amf.a(prot, schemeField.b);
          }
          break;
        default: 
          amf.a(prot, schemeField.b);
        }
        
        prot.m();
      }
      prot.k();
      // After the loop both fields must have been seen, ok checked first, or amd is thrown
      // carrying the partial struct's text; only then does validate run.
      if (struct.isSetOk()) {
        if (struct.isSetTraceCount()) {
          struct.validate();
        } else {
          throw new amd("Required field 'traceCount' was not found in serialized data! Struct: " + struct.toString());
        }
      } else {
        throw new amd("Required field 'ok' was not found in serialized data! Struct: " + struct.toString());
      }
    }
    
    public void writeValues(amb prot, ValidateTraceResponse2 struct)
      throws aks
    {
      // Writes the struct descriptor, then for each field its descriptor, its value and a d()
      // call, then e() and c(); both fields are written whatever their flags say.
      struct.validate();
      
      prot.a(ValidateTraceResponse2.getStructDesc());
      prot.a(ValidateTraceResponse2.getOkFieldDesc());
      prot.a(struct.ok);
      prot.d();
      prot.a(ValidateTraceResponse2.getTraceCountFieldDesc());
      prot.a(struct.traceCount);
      prot.d();
      prot.e();
      prot.c();
    }
  }
}
