/*
 * Holds a join-trace request: a required serverRole string and an optional Downstream2 child,
 * where a null field counts as unset. Callers fill it through the typed setters or through the
 * generic Field2-keyed accessors. It is read and written through a scheme picked from the protocol
 * in use, and Java serialization goes through that same path by wrapping the object streams in a
 * binary protocol. Equality, hashing and ordering all look first at whether a field is present and
 * then at its value. Nothing enforces the required field until validate is called.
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

public class JoinTraceRequest2 implements Struct, Serializable, Cloneable, Comparable {
   private static final StructDesc STRUCT_DESC = new StructDesc("JoinTraceRequest");
   /**
    * Type code 11 is the code the metadata map below pairs with this String field, and field id 1
    * matches SERVER_ROLE in Field2.
    */
   private static final FieldDesc SERVER_ROLE_DESC = new FieldDesc("serverRole", (byte)11, (short)1);
   /**
    * Type code 12 is the code the metadata map pairs with the Downstream2 struct field, and field
    * id 2 matches DOWNSTREAM.
    */
   private static final FieldDesc DOWNSTREAM_DESC = new FieldDesc("downstream", (byte)12, (short)2);
   private static final SchemeFactory STANDARD_SCHEME_FACTORY = new JoinTraceRequestStandardSchemeFactory(null);
   private static final SchemeFactory TUPLE_SCHEME_FACTORY = new JoinTraceRequestTupleSchemeFactory(null);
   // Fields that may be left unset.
   private static final Field2[] OPTIONALS;
   /**
    * Built once in the static block and wrapped as unmodifiable, so callers can read it but any
    * attempt to change it throws.
    */
   public static final Map<Field2, FieldMetaData> metaDataMap;
   public String serverRole;
   public Downstream2 downstream;

   public JoinTraceRequest2() {
   }

   public JoinTraceRequest2(String serverRole) {
      this();
      this.serverRole = serverRole;
   }

   /**
    * The String is shared, since strings are immutable. The downstream child is built anew through
    * Downstream2's copy constructor, so the copy does not hold the same child instance. A null
    * argument throws NullPointerException.
    */
   public JoinTraceRequest2(JoinTraceRequest2 other) {
      if (other.isSetServerRole()) {
         this.serverRole = other.serverRole;
      }
      if (other.isSetDownstream()) {
         this.downstream = new Downstream2(other.downstream);
      }
   }

   public JoinTraceRequest2 deepCopy() {
      return new JoinTraceRequest2(this);
   }

   @Override
   public void clear() {
      this.serverRole = null;
      this.downstream = null;
   }

   public String getServerRole() {
      return this.serverRole;
   }

   public JoinTraceRequest2 setServerRole(String serverRole) {
      this.serverRole = serverRole;
      return this;
   }

   public void unsetServerRole() {
      this.serverRole = null;
   }

   public boolean isSetServerRole() {
      return this.serverRole != null;
   }

   /**
    * Passing true does nothing, because presence only comes from assigning a non-null value.
    */
   public void setServerRoleIsSet(boolean value) {
      if (!value) {
         this.serverRole = null;
      }
   }

   public Downstream2 getDownstream() {
      return this.downstream;
   }

   public JoinTraceRequest2 setDownstream(Downstream2 downstream) {
      this.downstream = downstream;
      return this;
   }

   public void unsetDownstream() {
      this.downstream = null;
   }

   public boolean isSetDownstream() {
      return this.downstream != null;
   }

   public void setDownstreamIsSet(boolean value) {
      if (!value) {
         this.downstream = null;
      }
   }

   @Override
   public Object getFieldValue(FieldIdEnum field) {
      return this.getFieldValue((Field2)field);
   }

   public Object getFieldValue(Field2 field) {
      switch(field) {
      case SERVER_ROLE:
         return this.getServerRole();
      case DOWNSTREAM:
         return this.getDownstream();
      default:
         throw new IllegalStateException();
      }
   }

   @Override
   public void setFieldValue(FieldIdEnum field, Object value) {
      this.setFieldValue((Field2)field, value);
   }

   /**
    * A null value unsets the field. A value of the wrong type fails with ClassCastException in the
    * cast.
    */
   public void setFieldValue(Field2 field, Object value) {
      switch(field) {
      case SERVER_ROLE:
         if (value == null) {
            this.unsetServerRole();
         } else {
            this.setServerRole((String)value);
         }
         break;
      case DOWNSTREAM:
         if (value == null) {
            this.unsetDownstream();
         } else {
            this.setDownstream((Downstream2)value);
         }
      }

   }

   @Override
   public boolean isSet(FieldIdEnum field) {
      return this.isSet((Field2)field);
   }

   /**
    * Unlike getFieldValue, a null field is rejected here with an explicit IllegalArgumentException
    * instead of failing inside the switch.
    */
   public boolean isSet(Field2 field) {
      if (field == null) {
         throw new IllegalArgumentException();
      } else {
         switch(field) {
         case SERVER_ROLE:
            return this.isSetServerRole();
         case DOWNSTREAM:
            return this.isSetDownstream();
         default:
            throw new IllegalStateException();
         }
      }
   }

   @Override
   public boolean equals(Object that) {
      if (that == null) {
         return false;
      }
      if (that instanceof JoinTraceRequest2) {
         return this.isEqualTo((JoinTraceRequest2)that);
      }
      return false;
   }

   /**
    * For each field, both sides must agree on presence, and values are compared only when both are
    * set. Two requests with both fields unset are therefore equal.
    */
   public boolean isEqualTo(JoinTraceRequest2 that) {
      if (that == null) {
         return false;
      } else if (this == that) {
         return true;
      } else {
         boolean this_present_serverRole = this.isSetServerRole();
         boolean that_present_serverRole = that.isSetServerRole();
         if (this_present_serverRole || that_present_serverRole) {
            if (!this_present_serverRole || !that_present_serverRole) {
               return false;
            }

            if (!this.serverRole.equals(that.serverRole)) {
               return false;
            }
         }

         boolean this_present_downstream = this.isSetDownstream();
         boolean that_present_downstream = that.isSetDownstream();
         if (this_present_downstream || that_present_downstream) {
            if (!this_present_downstream || !that_present_downstream) {
               return false;
            }

            if (!this.downstream.isEqualTo(that.downstream)) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public int hashCode() {
      int hashCode = 1;
      // Each field adds a presence marker (131071 if set, 524287 if not), then its value hash if
      // set, so that equal objects hash alike. For an empty request: 1*8191+524287 = 532478, then
      // 532478*8191+524287 wraps in int arithmetic to 67084289.
      hashCode = hashCode * 8191 + (this.isSetServerRole() ? 131071 : 524287);
      if (this.isSetServerRole()) {
         hashCode = hashCode * 8191 + this.serverRole.hashCode();
      }

      hashCode = hashCode * 8191 + (this.isSetDownstream() ? 131071 : 524287);
      if (this.isSetDownstream()) {
         hashCode = hashCode * 8191 + this.downstream.hashCode();
      }

      return hashCode;
   }

   @Override
   public int compareTo(Object other) {
      return this.compareToTyped((JoinTraceRequest2)other);
   }

   /**
    * The order is serverRole presence, then serverRole value, then downstream presence, then
    * downstream value. Because false compares below true, an unset field sorts before a set one. A
    * null argument throws NullPointerException.
    */
   public int compareToTyped(JoinTraceRequest2 other) {
      if (getClass().equals(other.getClass())) {
         int lastComparison = 0;
         lastComparison = ((Boolean)this.isSetServerRole()).compareTo(other.isSetServerRole());
         if (lastComparison != 0) {
            return lastComparison;
         } else {
            if (this.isSetServerRole()) {
               lastComparison = CompareUtil.compare(this.serverRole, other.serverRole);
               if (lastComparison != 0) {
                  return lastComparison;
               }
            }

            lastComparison = ((Boolean)this.isSetDownstream()).compareTo(other.isSetDownstream());
            if (lastComparison != 0) {
               return lastComparison;
            } else {
               if (this.isSetDownstream()) {
                  lastComparison = CompareUtil.compare(this.downstream, other.downstream);
                  if (lastComparison != 0) {
                     return lastComparison;
                  }
               }

               return 0;
            }
         }
      } else {
         // Objects of different runtime classes are ordered by class name alone.
         return this.getClass().getName().compareTo(other.getClass().getName());
      }
   }

   @Override
   public Field2 fieldForId(int fieldId) {
      // Returns null for an unknown id instead of throwing.
      return Field2.findByThriftId(fieldId);
   }

   @Override
   public void read(Protocol iprot) throws ProtocolException {
      // Which scheme runs depends on the protocol's reported scheme class; see getScheme.
      getScheme(iprot).read(iprot, this);
   }

   @Override
   public void write(Protocol oprot) throws ProtocolException {
      getScheme(oprot).write(oprot, this);
   }

   @Override
   public String toString() {
      // serverRole is always printed, even when null, while downstream appears only when it is
      // set.
      StringBuilder sb = new StringBuilder("JoinTraceRequest(");
      sb.append("serverRole:");
      if (this.serverRole == null) {
         sb.append("null");
      } else {
         sb.append(this.serverRole);
      }

      if (this.isSetDownstream()) {
         sb.append(", ");
         sb.append("downstream:");
         if (this.downstream == null) {
            sb.append("null");
         } else {
            sb.append(this.downstream);
         }
      }

      sb.append(")");
      return sb.toString();
   }

   /**
    * Only serverRole is required, matching OPTIONALS, which lists DOWNSTREAM alone. A present
    * downstream is validated recursively, so its own failures propagate from here.
    */
   public void validate() throws ProtocolException {
      if (this.serverRole == null) {
         throw new RequiredFieldException("Required field 'serverRole' was not present! Struct: " + this.toString());
      } else {
         if (this.downstream != null) {
            this.downstream.validate();
         }

      }
   }

   /**
    * Java serialization reuses the binary protocol encoding, and any ProtocolException is rethrown
    * wrapped as an IOException, as the signature requires.
    */
   private void writeObject(ObjectOutputStream out) throws IOException {
      try {
         this.write(new BinaryProtocol(new StreamTransport(out)));
      } catch (ProtocolException e) {
         throw new IOException(e);
      }
   }

   /**
    * Fills the fields of the object being deserialized from the same binary encoding that
    * writeObject produces.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      try {
         this.read(new BinaryProtocol(new StreamTransport(in)));
      } catch (ProtocolException e) {
         throw new IOException(e);
      }
   }

   @Override
   public Struct copy() {
      return this.deepCopy();
   }

   // Picks the standard scheme when the protocol asks for it, else the tuple scheme.
   private static <S extends Scheme> S getScheme(Protocol proto) {
      // Any scheme class other than StandardScheme, including one the factories do not know, falls
      // through to the tuple factory.
      Class<? extends Scheme> schemeClass = proto.getScheme();
      SchemeFactory factory;
      if (StandardScheme.class.equals(schemeClass)) {
         factory = STANDARD_SCHEME_FACTORY;
      } else {
         factory = TUPLE_SCHEME_FACTORY;
      }

      // The cast is unchecked: the caller's expected type S is trusted to match what the factory
      // returns.
      return (S) factory.getScheme();
   }

   static {
      // DOWNSTREAM is the only optional field; SERVER_ROLE is required, as validate checks.
      OPTIONALS = new Field2[]{Field2.DOWNSTREAM};
      EnumMap<Field2, FieldMetaData> tmpMap = new EnumMap<>(Field2.class);
      tmpMap.put(Field2.SERVER_ROLE, new FieldMetaData("serverRole", (byte)1, new FieldValueMetaData((byte)11)));
      tmpMap.put(Field2.DOWNSTREAM, new FieldMetaData("downstream", (byte)2, new StructMetaData((byte)12, Downstream2.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      // Hands the map to FieldMetaData keyed by this class, so the metadata can be looked up by
      // class elsewhere.
      FieldMetaData.addStructMetaDataMap(JoinTraceRequest2.class, metaDataMap);
   }

   public static enum Field2 implements FieldIdEnum {
      SERVER_ROLE((short)1, "serverRole"),
      DOWNSTREAM((short)2, "downstream");

      private static final Map<String, Field2> byName = new HashMap<>();
      private final short thriftId;
      private final String fieldName;

      public static Field2 findByThriftId(int fieldId) {
         switch(fieldId) {
         case 1:
            return SERVER_ROLE;
         case 2:
            return DOWNSTREAM;
         default:
            return null;
         }
      }

      /**
       * For an id with no field, such as 3, the message is built from that id through
       * StringHelper.concatIntString.
       */
      public static Field2 findByThriftIdOrThrow(int fieldId) {
         Field2 fields = findByThriftId(fieldId);
         if (fields == null) {
            throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
         } else {
            return fields;
         }
      }

      /**
       * The lookup is an exact, case-sensitive HashMap match on the field names, and returns null
       * for any other string.
       */
      public static Field2 findByName(String name) {
         return byName.get(name);
      }

      private Field2(short thriftId, String fieldName) {
         this.thriftId = thriftId;
         this.fieldName = fieldName;
      }

      @Override
      public short getThriftId() {
         return this.thriftId;
      }

      @Override
      public String getFieldName() {
         return this.fieldName;
      }

      static {
         // Runs once when the enum is initialized, so byName is filled before findByName can be
         // called.
         for (Field2 field : EnumSet.allOf(Field2.class)) {
            byName.put(field.getFieldName(), field);
         }

      }
   }
}
