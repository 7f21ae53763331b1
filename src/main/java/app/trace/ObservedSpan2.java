/*
 * Holds a record of three fields: a trace id string, a sampled flag and a baggage string. It reads
 * or writes that record through a Protocol by handing itself to one of two scheme objects chosen
 * from the protocol. A string field counts as present when it is non-null, while the primitive
 * sampled flag keeps its presence in a separate bit that the setters, clear, copying and ordering
 * consult. The nested ObservedSpanField enum maps ids 1 to 3 and field names to the fields for
 * generic access. Java serialization goes through the same write and read path over a binary
 * protocol.
 */
package app.trace;

import app.payment3.StringHelper;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ObservedSpan2
  implements Struct, Serializable, Cloneable, Comparable
{
  private static final int FLAGS_INDEX = 0;
  private static final StructDesc STRUCT_DESC = new StructDesc("ObservedSpan");
  /**
   * Each descriptor pairs a field name with a type code and a field id; ids 1, 2 and 3 must match
   * ObservedSpanField and its findByThriftId switch.
   */
  private static final FieldDesc TRACE_ID_FIELD_DESC = new FieldDesc("traceId", (byte)11, (short)1);
  private static final FieldDesc SAMPLED_FIELD_DESC = new FieldDesc("sampled", (byte)2, (short)2);
  private static final FieldDesc BAGGAGE_FIELD_DESC = new FieldDesc("baggage", (byte)11, (short)3);
  private static final SchemeFactory STANDARD_SCHEME = new ObservedSpanStandardSchemeFactory(null);
  private static final SchemeFactory TUPLE_SCHEME = new ObservedSpanTupleSchemeFactory(null);
  public String traceId;
  public boolean sampled;
  public String baggage;
  public static final Map<ObservedSpanField, FieldMetaData> FIELD_META_DATA;
  /**
   * Bit 0 records whether sampled was assigned, because a primitive boolean cannot tell an
   * explicit false from one that was never set; 0 means unset.
   */
  private byte __sampled_isset_bitfield = 0;
  
  static {
    // The EnumMap keeps entries in enum order; the finished map is wrapped as unmodifiable before
    // it is registered with FieldMetaData under this class.
    Map<ObservedSpanField, FieldMetaData> tmpMap = new EnumMap(ObservedSpanField.class);
    tmpMap.put(ObservedSpanField.TRACE_ID, new FieldMetaData("traceId", (byte)1, new FieldValueMetaData((byte)11)));
    tmpMap.put(ObservedSpanField.SAMPLED, new FieldMetaData("sampled", (byte)1, new FieldValueMetaData((byte)2)));
    tmpMap.put(ObservedSpanField.BAGGAGE, new FieldMetaData("baggage", (byte)1, new FieldValueMetaData((byte)11)));
    FIELD_META_DATA = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaData(ObservedSpan2.class, FIELD_META_DATA);
  }
  
  public ObservedSpan2() {}
  
  /**
   * The sampled bit is set even when false is passed, so only a null string argument leaves a
   * field absent here.
   */
  public ObservedSpan2(String traceId, boolean sampled, String baggage)
  {
    this();
    this.traceId = traceId;
    this.sampled = sampled;
    setSampledIsSet(true);
    this.baggage = baggage;
  }
  
  /**
   * The set bit is copied first so presence of sampled matches the source; strings cannot change,
   * so sharing their references is enough.
   */
  public ObservedSpan2(ObservedSpan2 other)
  {
    __sampled_isset_bitfield = other.__sampled_isset_bitfield;
    if (other.isSetTraceId()) {
      this.traceId = other.traceId;
    }
    this.sampled = other.sampled;
    if (other.isSetBaggage()) {
      this.baggage = other.baggage;
    }
  }
  
  public ObservedSpan2 copy()
  {
    return new ObservedSpan2(this);
  }
  
  @Override
  public Struct deepCopy()
  {
    return copy();
  }
  
  @Override
  public void clear()
  {
    // Clearing the bit and zeroing the value together give sampled the same state as the
    // no-argument constructor.
    this.traceId = null;
    setSampledIsSet(false);
    this.sampled = false;
    this.baggage = null;
  }
  
  public String getTraceId()
  {
    return this.traceId;
  }
  
  public ObservedSpan2 setTraceId(String traceId)
  {
    this.traceId = traceId;
    return this;
  }
  
  public void unsetTraceId()
  {
    this.traceId = null;
  }
  
  public boolean isSetTraceId()
  {
    return this.traceId != null;
  }
  
  /**
   * Passing true does nothing, since presence of traceId is just a non-null value; only false has
   * an effect.
   */
  public void setTraceIdIsSet(boolean value)
  {
    if (!value) {
      this.traceId = null;
    }
  }
  
  public boolean isSampled()
  {
    return this.sampled;
  }
  
  public ObservedSpan2 setSampled(boolean sampled)
  {
    this.sampled = sampled;
    setSampledIsSet(true);
    return this;
  }
  
  /**
   * Only the bit is cleared; the stored boolean keeps its value, so isSampled can still return
   * true.
   */
  public void unsetSampled()
  {
    this.__sampled_isset_bitfield = BitFieldUtil.clearBit(this.__sampled_isset_bitfield, 0);
  }
  
  public boolean isSetSampled()
  {
    return BitFieldUtil.isBitSet(this.__sampled_isset_bitfield, 0);
  }
  
  public void setSampledIsSet(boolean value)
  {
    this.__sampled_isset_bitfield = BitFieldUtil.setBit(this.__sampled_isset_bitfield, 0, value);
  }
  
  public String getBaggage()
  {
    return this.baggage;
  }
  
  public ObservedSpan2 setBaggage(String baggage)
  {
    this.baggage = baggage;
    return this;
  }
  
  public void unsetBaggage()
  {
    this.baggage = null;
  }
  
  public boolean isSetBaggage()
  {
    return this.baggage != null;
  }
  
  public void setBaggageIsSet(boolean value)
  {
    if (!value) {
      this.baggage = null;
    }
  }
  
  @Override
  public Object getFieldValue(FieldIdEnum field)
  {
    return getFieldValue((ObservedSpanField)field);
  }
  
  /**
   * sampled comes back boxed. A null field throws NullPointerException at the switch.
   */
  public Object getFieldValue(ObservedSpanField field)
  {
    switch (field)
    {
    case TRACE_ID: 
      return getTraceId();
    case SAMPLED: 
      return Boolean.valueOf(isSampled());
    case BAGGAGE: 
      return getBaggage();
    }
    throw new IllegalStateException();
  }
  
  @Override
  public void setFieldValue(FieldIdEnum field, Object value)
  {
    setFieldValue((ObservedSpanField)field, value);
  }
  
  /**
   * A null value unsets the field instead of storing null, which for SAMPLED clears only the bit;
   * a value of the wrong type throws ClassCastException at the cast.
   */
  public void setFieldValue(ObservedSpanField field, Object value)
  {
    switch (field)
    {
    case TRACE_ID: 
      if (value == null) {
        unsetTraceId();
      } else {
        setTraceId((String)value);
      }
      break;
    case SAMPLED: 
      if (value == null) {
        unsetSampled();
      } else {
        setSampled(((Boolean)value).booleanValue());
      }
      break;
    case BAGGAGE: 
      if (value == null) {
        unsetBaggage();
      } else {
        setBaggage((String)value);
      }
      break;
    }
  }
  
  /**
   * Any id other than 1, 2 or 3 yields null, and lookupField passes that null on.
   */
  public ObservedSpanField fieldForId(int fieldId)
  {
    return ObservedSpanField.findByThriftId(fieldId);
  }
  
  @Override
  public FieldIdEnum lookupField(int fieldId)
  {
    return fieldForId(fieldId);
  }
  
  @Override
  public boolean isSet(FieldIdEnum field)
  {
    return isSet((ObservedSpanField)field);
  }
  
  public boolean isSet(ObservedSpanField field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    case TRACE_ID: 
      return isSetTraceId();
    case SAMPLED: 
      return isSetSampled();
    case BAGGAGE: 
      return isSetBaggage();
    }
    throw new IllegalStateException();
  }
  
  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof ObservedSpan2)) {
      return isEqualTo((ObservedSpan2)that);
    }
    return false;
  }
  
  /**
   * Each string must be present on both sides or on neither, and equal when present. sampled is
   * compared by value without its set bit, so an unset false equals a set false.
   */
  public boolean isEqualTo(ObservedSpan2 that)
  {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }
    boolean this_present_traceId = isSetTraceId();
    boolean that_present_traceId = that.isSetTraceId();
    if ((this_present_traceId) || (that_present_traceId))
    {
      if (!this_present_traceId || !that_present_traceId) {
        return false;
      }
      if (!this.traceId.equals(that.traceId)) {
        return false;
      }
    }
    if (this.sampled != that.sampled) {
      return false;
    }
    boolean this_present_baggage = isSetBaggage();
    boolean that_present_baggage = that.isSetBaggage();
    if ((this_present_baggage) || (that_present_baggage))
    {
      if (!this_present_baggage || !that_present_baggage) {
        return false;
      }
      if (!this.baggage.equals(that.baggage)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Each field adds a presence marker before its value, so an absent field still changes the
    // result. Example with traceId unset: 1 * 8191 + 524287 = 532478, and no value term follows.
    // sampled adds only its value, as in isEqualTo; int overflow wraps.
    int hashCode = 1;
    hashCode = hashCode * 8191 + (isSetTraceId() ? 131071 : 524287);
    if (isSetTraceId()) {
      hashCode = hashCode * 8191 + this.traceId.hashCode();
    }
    hashCode = hashCode * 8191 + (this.sampled ? 131071 : 524287);
    hashCode = hashCode * 8191 + (isSetBaggage() ? 131071 : 524287);
    if (isSetBaggage()) {
      hashCode = hashCode * 8191 + this.baggage.hashCode();
    }
    return hashCode;
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareToTyped((ObservedSpan2)other);
  }
  
  /**
   * Fields are compared in id order, first by presence, where absent sorts before present because
   * false precedes true, and then by value when both are present. The first nonzero result is
   * returned. The class-name step decides only when the argument's runtime class differs, and a
   * null argument throws NullPointerException there.
   */
  public int compareToTyped(ObservedSpan2 typedOther)
  {
    if (!getClass().equals(typedOther.getClass())) {
      return getClass().getName().compareTo(typedOther.getClass().getName());
    }
    int lastComparison = 0;
    
    lastComparison = Boolean.valueOf(isSetTraceId()).compareTo(Boolean.valueOf(typedOther.isSetTraceId()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTraceId()) {
      lastComparison = CompareUtil.compare(this.traceId, typedOther.traceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSampled()).compareTo(Boolean.valueOf(typedOther.isSetSampled()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSampled()) {
      lastComparison = CompareUtil.compare(this.sampled, typedOther.sampled);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBaggage()).compareTo(Boolean.valueOf(typedOther.isSetBaggage()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBaggage()) {
      lastComparison = CompareUtil.compare(this.baggage, typedOther.baggage);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /**
   * Both read and write delegate to the scheme that getScheme picks for the given protocol, so the
   * protocol object alone decides the encoding.
   */
  @Override
  public void read(Protocol iprot)
    throws ProtocolException
  {
    getScheme(iprot).read(iprot, this);
  }
  
  @Override
  public void write(Protocol oprot)
    throws ProtocolException
  {
    getScheme(oprot).write(oprot, this);
  }
  
  @Override
  public String toString()
  {
    // Null strings print as the word null; sampled prints its value even when its bit is unset.
    StringBuilder sb = new StringBuilder("ObservedSpan");
    sb.append("(");
    sb.append("traceId:");
    String traceId = this.traceId;
    if (traceId == null) {
      sb.append("null");
    } else {
      sb.append(traceId);
    }
    sb.append(", ");
    sb.append("sampled:");
    sb.append(this.sampled);
    sb.append(", ");
    sb.append("baggage:");
    String baggage = this.baggage;
    if (baggage == null) {
      sb.append("null");
    } else {
      sb.append(baggage);
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Only the two strings are checked, because the primitive sampled can never be missing; the
   * message embeds toString.
   */
  public void validate()
    throws ProtocolException
  {
    if (this.traceId == null) {
      throw new RequiredFieldException("Required field 'traceId' was not present! Struct: " + toString());
    }
    if (this.baggage == null) {
      throw new RequiredFieldException("Required field 'baggage' was not present! Struct: " + toString());
    }
  }
  
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    try
    {
      // The fields are written through this class's own write over a binary protocol, and
      // ProtocolException is wrapped to fit writeObject's IOException signature.
      write(new BinaryProtocol(new StreamTransport(out)));
    }
    catch (ProtocolException e)
    {
      throw new IOException(e);
    }
  }
  
  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    try
    {
      // The sampled bit starts cleared before the stream is decoded.
      this.__sampled_isset_bitfield = 0;
      read(new BinaryProtocol(new StreamTransport(in)));
    }
    catch (ProtocolException e)
    {
      throw new IOException(e);
    }
  }
  
  // Standard scheme for standard-scheme protocols, tuple scheme otherwise.
  private static <S extends Scheme> S getScheme(Protocol proto)
  {
    Class<? extends Scheme<?>> schemeClass = proto.getScheme();
    SchemeFactory factory = StandardScheme.class.equals(schemeClass) ? STANDARD_SCHEME : TUPLE_SCHEME;
    return (S)((SchemeFactory)factory).getScheme();
  }
  
  public static FieldDesc getTraceIdFieldDesc()
  {
    return TRACE_ID_FIELD_DESC;
  }
  
  public static FieldDesc getSampledFieldDesc()
  {
    return SAMPLED_FIELD_DESC;
  }
  
  public static FieldDesc getBaggageFieldDesc()
  {
    return BAGGAGE_FIELD_DESC;
  }
  
  public static StructDesc getStructDesc()
  {
    return STRUCT_DESC;
  }
  
  public static enum ObservedSpanField
    implements FieldIdEnum
  {
    TRACE_ID((short)1, "traceId"),  SAMPLED((short)2, "sampled"),  BAGGAGE((short)3, "baggage");
    
    /**
     * Filled once from every constant in the static block; findByName returns null for a name it
     * lacks, and matching is case-sensitive.
     */
    private static final Map<String, ObservedSpanField> byName = new HashMap();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      EnumSet<ObservedSpanField> allOfFields = EnumSet.allOf(ObservedSpanField.class);
      for (ObservedSpanField field : allOfFields) {
        byName.put(field.getFieldName(), field);
      }
    }
    
    private ObservedSpanField(short thriftId, String fieldName)
    {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }
    
    public static ObservedSpanField findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      case 1: 
        return TRACE_ID;
      case 2: 
        return SAMPLED;
      case 3: 
        return BAGGAGE;
      }
      return null;
    }
    
    /**
     * Same lookup as findByThriftId, but an unknown id throws IllegalArgumentException whose
     * message includes that id.
     */
    public static ObservedSpanField findByThriftIdOrThrow(int fieldId)
    {
      ObservedSpanField field = findByThriftId(fieldId);
      if (field == null) {
        throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
      }
      return field;
    }
    
    public static ObservedSpanField findByName(String name)
    {
      return (ObservedSpanField)byName.get(name);
    }
    
    @Override
    public short getThriftFieldId()
    {
      return this.thriftId;
    }
    
    @Override
    public String getFieldName()
    {
      return this.fieldName;
    }
  }
}
