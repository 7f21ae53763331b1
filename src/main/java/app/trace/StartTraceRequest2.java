/*
 * Holds a request record of four fields: a server role, a sampled flag, a baggage string and a
 * nested Downstream2. It reads or writes that record through a Protocol by delegating to a scheme
 * chosen from that protocol. The three reference fields count as present when they are non-null,
 * while the primitive sampled keeps its presence in one bit that the setters, clear, copy and
 * ordering consult. The nested StartTraceRequestField enum maps ids 1 to 4 and names to fields for
 * getFieldValue, setFieldValue and isSet. validate requires all three reference fields and then
 * validates the nested record.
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

public class StartTraceRequest2
  implements Struct, Serializable, Cloneable, Comparable
{
  private static final int FLAGS_INDEX = 0;
  private static final StructDesc STRUCT_DESC = new StructDesc("StartTraceRequest");
  private static final FieldDesc SERVER_ROLE_FIELD_DESC = new FieldDesc("serverRole", (byte)11, (short)1);
  private static final FieldDesc SAMPLED_FIELD_DESC = new FieldDesc("sampled", (byte)2, (short)2);
  private static final FieldDesc BAGGAGE_FIELD_DESC = new FieldDesc("baggage", (byte)11, (short)3);
  /**
   * Field id 4 must agree with StartTraceRequestField.DOWNSTREAM and its case in findByThriftId.
   */
  private static final FieldDesc DOWNSTREAM_FIELD_DESC = new FieldDesc("downstream", (byte)12, (short)4);
  private static final SchemeFactory STANDARD_SCHEME = new StartTraceRequestStandardSchemeFactory(null);
  private static final SchemeFactory TUPLE_SCHEME = new StartTraceRequestTupleSchemeFactory(null);
  public String serverRole;
  public boolean sampled;
  public String baggage;
  /**
   * A reference to the nested record; the copy constructor builds a new Downstream2 rather than
   * sharing this one.
   */
  public Downstream2 downstream;
  public static final Map<StartTraceRequestField, FieldMetaData> FIELD_META_DATA;
  /**
   * Bit 0 separates an explicit sampled value from the default false; 0 means unset.
   */
  private byte __sampled_isset_bitfield = 0;
  
  static {
    Map<StartTraceRequestField, FieldMetaData> tmpMap = new EnumMap(StartTraceRequestField.class);
    tmpMap.put(StartTraceRequestField.SERVER_ROLE, new FieldMetaData("serverRole", (byte)1, new FieldValueMetaData((byte)11)));
    tmpMap.put(StartTraceRequestField.SAMPLED, new FieldMetaData("sampled", (byte)1, new FieldValueMetaData((byte)2)));
    tmpMap.put(StartTraceRequestField.BAGGAGE, new FieldMetaData("baggage", (byte)1, new FieldValueMetaData((byte)11)));
    // Unlike the other entries, this value metadata carries Downstream2.class, so the nested
    // record type is registered along with its field.
    tmpMap.put(StartTraceRequestField.DOWNSTREAM, new FieldMetaData("downstream", (byte)1, new StructMetaData((byte)12, Downstream2.class)));
    FIELD_META_DATA = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaData(StartTraceRequest2.class, FIELD_META_DATA);
  }
  
  public StartTraceRequest2() {}
  
  /**
   * The sampled bit is set for any passed value, but the three references are stored as given, so
   * a null argument leaves that field absent and validate would reject it.
   */
  public StartTraceRequest2(String serverRole, boolean sampled, String baggage, Downstream2 downstream)
  {
    this();
    this.serverRole = serverRole;
    this.sampled = sampled;
    setSampledIsSet(true);
    this.baggage = baggage;
    this.downstream = downstream;
  }
  
  /**
   * The set bit is copied first. Strings are shared because they cannot change, but downstream is
   * rebuilt through Downstream2's copy constructor, so the source and the copy never hold the same
   * Downstream2 instance.
   */
  public StartTraceRequest2(StartTraceRequest2 other)
  {
    __sampled_isset_bitfield = other.__sampled_isset_bitfield;
    if (other.isSetServerRole()) {
      this.serverRole = other.serverRole;
    }
    this.sampled = other.sampled;
    if (other.isSetBaggage()) {
      this.baggage = other.baggage;
    }
    if (other.isSetDownstream()) {
      this.downstream = new Downstream2(other.downstream);
    }
  }
  
  public StartTraceRequest2 copy()
  {
    return new StartTraceRequest2(this);
  }
  
  @Override
  public Struct deepCopy()
  {
    return copy();
  }
  
  @Override
  public void clear()
  {
    // Returns every field to the no-argument constructor's state: all references null, and sampled
    // false with its bit cleared.
    this.serverRole = null;
    setSampledIsSet(false);
    this.sampled = false;
    this.baggage = null;
    this.downstream = null;
  }
  
  public String getServerRole()
  {
    return this.serverRole;
  }
  
  public StartTraceRequest2 setServerRole(String serverRole)
  {
    this.serverRole = serverRole;
    return this;
  }
  
  public void unsetServerRole()
  {
    this.serverRole = null;
  }
  
  public boolean isSetServerRole()
  {
    return this.serverRole != null;
  }
  
  /**
   * True is a no-op because presence means non-null; false nulls the field. setBaggageIsSet and
   * setDownstreamIsSet follow the same rule.
   */
  public void setServerRoleIsSet(boolean value)
  {
    if (!value) {
      this.serverRole = null;
    }
  }
  
  public boolean isSampled()
  {
    return this.sampled;
  }
  
  public StartTraceRequest2 setSampled(boolean sampled)
  {
    this.sampled = sampled;
    setSampledIsSet(true);
    return this;
  }
  
  /**
   * Only the bit is cleared, so isSampled keeps returning the stored value.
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
  
  public StartTraceRequest2 setBaggage(String baggage)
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
  
  public Downstream2 getDownstream()
  {
    return this.downstream;
  }
  
  /**
   * The reference is stored without copying, so later changes to the passed Downstream2 are seen
   * through this object.
   */
  public StartTraceRequest2 setDownstream(Downstream2 downstream)
  {
    this.downstream = downstream;
    return this;
  }
  
  public void unsetDownstream()
  {
    this.downstream = null;
  }
  
  public boolean isSetDownstream()
  {
    return this.downstream != null;
  }
  
  public void setDownstreamIsSet(boolean value)
  {
    if (!value) {
      this.downstream = null;
    }
  }
  
  @Override
  public Object getFieldValue(FieldIdEnum field)
  {
    return getFieldValue((StartTraceRequestField)field);
  }
  
  /**
   * sampled is returned boxed and downstream as the stored reference. A null field throws
   * NullPointerException at the switch.
   */
  public Object getFieldValue(StartTraceRequestField field)
  {
    switch (field)
    {
    case SERVER_ROLE:
      return getServerRole();
    case SAMPLED: 
      return Boolean.valueOf(isSampled());
    case BAGGAGE: 
      return getBaggage();
    case DOWNSTREAM: 
      return getDownstream();
    }
    throw new IllegalStateException();
  }
  
  @Override
  public void setFieldValue(FieldIdEnum field, Object value)
  {
    setFieldValue((StartTraceRequestField)field, value);
  }
  
  /**
   * A null value unsets the chosen field, which for SAMPLED clears only the bit. Other values are
   * cast to the field's type, so a mismatched object throws ClassCastException.
   */
  public void setFieldValue(StartTraceRequestField field, Object value)
  {
    switch (field)
    {
    case SERVER_ROLE: 
      if (value == null) {
        unsetServerRole();
      } else {
        setServerRole((String)value);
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
    case DOWNSTREAM: 
      if (value == null) {
        unsetDownstream();
      } else {
        setDownstream((Downstream2)value);
      }
      break;
    }
  }
  
  public StartTraceRequestField fieldForId(int fieldId)
  {
    return StartTraceRequestField.findByThriftId(fieldId);
  }
  
  @Override
  public FieldIdEnum lookupField(int fieldId)
  {
    return fieldForId(fieldId);
  }
  
  @Override
  public boolean isSet(FieldIdEnum field)
  {
    return isSet((StartTraceRequestField)field);
  }
  
  /**
   * A null field is rejected with IllegalArgumentException before the switch is reached.
   */
  public boolean isSet(StartTraceRequestField field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field)
    {
    case SERVER_ROLE: 
      return isSetServerRole();
    case SAMPLED: 
      return isSetSampled();
    case BAGGAGE: 
      return isSetBaggage();
    case DOWNSTREAM: 
      return isSetDownstream();
    }
    throw new IllegalStateException();
  }
  
  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof StartTraceRequest2)) {
      return isEqualTo((StartTraceRequest2)that);
    }
    return false;
  }
  
  /**
   * Each reference field must be present on both sides or on neither, and equal when present;
   * downstream uses Downstream2.isEqualTo. sampled is compared by value only. Example: two
   * requests that differ only in one having a null downstream pass every earlier check and fail at
   * the downstream presence test.
   */
  public boolean isEqualTo(StartTraceRequest2 that)
  {
    if (that == null) {
      return false;
    }
    if (this == that) {
      return true;
    }
    boolean this_present_serverRole = isSetServerRole();
    boolean that_present_serverRole = that.isSetServerRole();
    if ((this_present_serverRole) || (that_present_serverRole))
    {
      if (!this_present_serverRole || !that_present_serverRole) {
        return false;
      }
      if (!this.serverRole.equals(that.serverRole)) {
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
    boolean this_present_downstream = isSetDownstream();
    boolean that_present_downstream = that.isSetDownstream();
    if ((this_present_downstream) || (that_present_downstream))
    {
      if (!this_present_downstream || !that_present_downstream) {
        return false;
      }
      if (!this.downstream.isEqualTo(that.downstream)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Presence markers and values are folded in field order with 8191 as the multiplier, and int
    // overflow wraps. Example with serverRole set: 1 * 8191 + 131071 = 139262, which is then
    // multiplied by 8191 and added to serverRole's hash. The nested record adds its own hashCode.
    int hashCode = 1;
    hashCode = hashCode * 8191 + (isSetServerRole() ? 131071 : 524287);
    if (isSetServerRole()) {
      hashCode = hashCode * 8191 + this.serverRole.hashCode();
    }
    hashCode = hashCode * 8191 + (this.sampled ? 131071 : 524287);
    hashCode = hashCode * 8191 + (isSetBaggage() ? 131071 : 524287);
    if (isSetBaggage()) {
      hashCode = hashCode * 8191 + this.baggage.hashCode();
    }
    hashCode = hashCode * 8191 + (isSetDownstream() ? 131071 : 524287);
    if (isSetDownstream()) {
      hashCode = hashCode * 8191 + this.downstream.hashCode();
    }
    return hashCode;
  }
  
  @Override
  public int compareTo(Object other)
  {
    return compareToTyped((StartTraceRequest2)other);
  }
  
  /**
   * Fields are compared in id order: serverRole first, then sampled, baggage and downstream. For
   * each field, absence sorts before presence, and values are compared only when both sides have
   * them; downstream goes through CompareUtil like the rest. The first nonzero result is returned.
   * The class-name step decides only when the argument's runtime class differs from this one, and
   * a null argument throws NullPointerException.
   */
  public int compareToTyped(StartTraceRequest2 typedOther)
  {
    if (!getClass().equals(typedOther.getClass())) {
      return getClass().getName().compareTo(typedOther.getClass().getName());
    }
    int lastComparison = 0;
    
    lastComparison = Boolean.valueOf(isSetServerRole()).compareTo(Boolean.valueOf(typedOther.isSetServerRole()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServerRole()) {
      lastComparison = CompareUtil.compare(this.serverRole, typedOther.serverRole);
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
    lastComparison = Boolean.valueOf(isSetDownstream()).compareTo(Boolean.valueOf(typedOther.isSetDownstream()));
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDownstream()) {
      lastComparison = CompareUtil.compare(this.downstream, typedOther.downstream);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /**
   * Reading and writing both go through getScheme, so a given Protocol type selects the same
   * scheme in each direction.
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
    // Null fields print as null; a present downstream is appended through its own toString, so its
    // text nests inside this one.
    StringBuilder sb = new StringBuilder("StartTraceRequest");
    sb.append("(");
    sb.append("serverRole:");
    String serverRole = this.serverRole;
    if (serverRole == null) {
      sb.append("null");
    } else {
      sb.append(serverRole);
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
    sb.append(", ");
    sb.append("downstream:");
    Downstream2 downstream = this.downstream;
    if (downstream == null) {
      sb.append("null");
    } else {
      sb.append(downstream);
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Missing reference fields are checked in field order, so only the first missing one is
   * reported. Once downstream is known to be present, its own validate runs, and any
   * ProtocolException it throws passes up to the caller.
   */
  public void validate()
    throws ProtocolException
  {
    if (this.serverRole == null) {
      throw new RequiredFieldException("Required field 'serverRole' was not present! Struct: " + toString());
    }
    if (this.baggage == null) {
      throw new RequiredFieldException("Required field 'baggage' was not present! Struct: " + toString());
    }
    if (this.downstream == null) {
      throw new RequiredFieldException("Required field 'downstream' was not present! Struct: " + toString());
    }
    if (this.downstream != null) {
      this.downstream.validate();
    }
  }
  
  private void writeObject(ObjectOutputStream out)
    throws IOException
  {
    try
    {
      // The fields are written with this class's own write over a binary protocol, and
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
  
  public static FieldDesc getServerRoleFieldDesc()
  {
    return SERVER_ROLE_FIELD_DESC;
  }
  
  public static FieldDesc getSampledFieldDesc()
  {
    return SAMPLED_FIELD_DESC;
  }
  
  public static FieldDesc getBaggageFieldDesc()
  {
    return BAGGAGE_FIELD_DESC;
  }
  
  public static FieldDesc getDownstreamFieldDesc()
  {
    return DOWNSTREAM_FIELD_DESC;
  }
  
  public static StructDesc getStructDesc()
  {
    return STRUCT_DESC;
  }
  
  public static enum StartTraceRequestField
    implements FieldIdEnum
  {
    /**
     * Ids 1 to 4 here, the FieldDesc constants and the findByThriftId switch must agree, so adding
     * a field means changing all three.
     */
    SERVER_ROLE((short)1, "serverRole"),  SAMPLED((short)2, "sampled"),  BAGGAGE((short)3, "baggage"),  DOWNSTREAM((short)4, "downstream");
    
    /**
     * Built once from all constants in the static block below; findByName returns null for an
     * unknown or differently cased name.
     */
    private static final Map<String, StartTraceRequestField> byName = new HashMap();
    private final short thriftId;
    private final String fieldName;
    
    static
    {
      EnumSet<StartTraceRequestField> allOfFields = EnumSet.allOf(StartTraceRequestField.class);
      for (StartTraceRequestField field : allOfFields) {
        byName.put(field.getFieldName(), field);
      }
    }
    
    private StartTraceRequestField(short thriftId, String fieldName)
    {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }
    
    /**
     * Any other id, including 0 and negatives, yields null rather than an exception.
     */
    public static StartTraceRequestField findByThriftId(int fieldId)
    {
      switch (fieldId)
      {
      case 1: 
        return SERVER_ROLE;
      case 2: 
        return SAMPLED;
      case 3: 
        return BAGGAGE;
      case 4: 
        return DOWNSTREAM;
      }
      return null;
    }
    
    /**
     * An unknown id throws IllegalArgumentException with the id in its message; a known id returns
     * the same constant as findByThriftId.
     */
    public static StartTraceRequestField findByThriftIdOrThrow(int fieldId)
    {
      StartTraceRequestField field = findByThriftId(fieldId);
      if (field == null) {
        throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
      }
      return field;
    }
    
    public static StartTraceRequestField findByName(String name)
    {
      return (StartTraceRequestField)byName.get(name);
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
