/*
 * Models a response record named "Response" that holds one boolean field, ok, with field id 1, and
 * separately tracks whether ok has been assigned using bit 0 of a byte bitfield. Constructors,
 * setOk and setFieldValue set that bit; unsetOk and clear reset it. Field2 resolves ok from its
 * numeric id or its name, and metaDataMap describes the field for generic struct code. read and
 * write hand the object to a scheme chosen from the protocol, and the stream helpers wrap that in
 * a binary protocol. Equality and hashing look only at the value, while ordering also considers
 * whether ok is set.
 */
package app.trace;

import app.payment3.MiscHelpers;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class Response2 implements Struct, Serializable, Cloneable, Comparable {
	private static final StructDesc STRUCT_DESC = new StructDesc("Response");
	/**
	 * Carries the field name "ok", type code 2 and id 1, the same id as Field2.OK and the same
	 * type code as its metadata entry.
	 */
	private static final FieldDesc FIELD_DESC = new FieldDesc("ok", (byte)2, (short)1);
	
	private static final SchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory(null);
	private static final SchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory(null);
	
	public enum Field2 implements FieldIdEnum {
		OK((short)1, "ok");
		
		private static final Map<String, Field2> nameToField;
		
		private final short thriftId;
		private final String fieldName;
		
		static {
			// Built once from every constant's name, so findByName returns null for any other
			// name.
			nameToField = new HashMap<>();
			
			for(Field2 _field : EnumSet.allOf(Field2.class)) {
				nameToField.put(_field.getFieldName(), _field);
			}
		}
		
		private Field2(short thriftId, String fieldName) {
			this.thriftId = thriftId;
			this.fieldName = fieldName;
		}
		
		/**
		 * Find the field constant that matches fieldId, or null if it is not found.
		 */
		public static Response2.Field2 findByThriftId(int fieldId) {
			// Only id 1 resolves; any other id, such as 2, yields null, which
			// findByThriftIdOrThrow turns into an IllegalArgumentException.
			switch(fieldId) {
			case 1: // OK
				
				return OK;
			default:
				return null;
			}
		}
		
		/**
		 * Find the field constant that matches fieldId, throwing an exception if it is not found.
		 */
		public static Response2.Field2 findByThriftIdOrThrow(int fieldId) {
			final Field2 _field = findByThriftId(fieldId);
			
			if (_field == null)
				throw new IllegalArgumentException("Field " + String.valueOf(fieldId) + " doesn't exist!");
			return _field;
		}
		
		/**
		 * Find the field constant that matches name, or null if it is not found.
		 */
		public static Response2.Field2 findByName(String name) {
			return nameToField.get(name);
		}
		
		@Override
		public short getThriftFieldId() {
			return thriftId;
		}
		
		@Override
		public String getFieldName() {
			return fieldName;
		}
	}
	// isset id assignments
	private static final int __OK_ISSET_ID = 0;
	/**
	 * A primitive boolean cannot be null, so this bit is what tells a default false apart from an
	 * assigned false.
	 */
	private byte setFieldsBitfield = 0;
	public static final Map<Field2, FieldMetaData> metaDataMap;
	
	static {
		Map<Field2, FieldMetaData> tmpMap = new EnumMap<>(Field2.class);
		
		// Registers ok with requirement code 1 and value type code 2.
		tmpMap.put(Field2.OK, new FieldMetaData("ok", (byte)1, new FieldValueMetaData((byte)2)));
		
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(Response2.class, metaDataMap);
	}
	
	public Response2() {}
	
	public Response2(Response2 other) {
		// Copies the bitfield as well as the value, so the copy keeps the original's set or unset
		// state.
		setFieldsBitfield = other.setFieldsBitfield;
		ok = other.ok;
	}
	
	public Response2(boolean ok2) {
		this();
		
		this.ok = ok2;
		// Marks ok as assigned even when ok2 is false.
		setValueIsSet(true);
	}
	
	private void readObjectFromStream(ObjectInputStream s) throws IOException, ClassNotFoundException {
		try {
			// Resets every set flag before decoding, so no flag from the object's earlier state
			// carries into the decoded result.
			setFieldsBitfield = 0;
			read(new BinaryProtocol(new StreamTransport(s)));
		} catch (ProtocolException _e) {
			throw new IOException(_e);
		}
	}
	
	private void writeObjectToStream(ObjectOutputStream _oos) throws IOException {
		try {
			write(new BinaryProtocol(new StreamTransport(_oos)));
		} catch (ProtocolException _e) {
			throw new IOException(_e);
		}
	}
	
	// Uses the standard scheme when the protocol asks for it, otherwise the tuple scheme.
	private static <S extends Scheme> S scheme(Protocol _iprot) {
		SchemeFactory _factory = TUPLE_SCHEME_FACTORY;
		
		// Any other scheme class, including a null result, falls back to the tuple scheme factory.
		if (StandardScheme.class.equals(_iprot.getScheme())) {
			_factory = STANDARD_SCHEME_FACTORY;
		}
		return _factory.getScheme();
	}

	public static StructDesc getStructDesc() {
		return STRUCT_DESC;
	}

	public static FieldDesc getFieldDesc() { 
		return FIELD_DESC;
	}

	public Field2 findField(int fieldId) { 
		return Field2.findByThriftId(fieldId);
	}
	
	public Response2 copy() {
		return new Response2(this);
	}
	
	public Response2 setOk(boolean b) {
		this.ok = b;
		setValueIsSet(true);
		return this;
	}
	
	public Object getFieldValue(Field2 field) {
		switch(field) {
		case OK:
			return getOk();
		default:
			throw new IllegalStateException();
		}
	}

	@Override
	public Object getFieldValue(FieldIdEnum field) {
		return getFieldValue((Field2)field);
	}
	
	@Override
	public void read(Protocol _iprot) throws ProtocolException {
		scheme(_iprot).read(_iprot, this);
	}
	
	public void setFieldValue(Field2 field, Object value) {
		switch (field) {
		case OK:
			// A null value only clears the set bit and leaves the stored boolean unchanged; a
			// non-Boolean value fails the cast with ClassCastException.
			if (value == null) {
				unsetOk();
			} else {
				setOk((boolean)((Boolean)(value)).booleanValue());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setFieldValue(FieldIdEnum field, Object value) {
		setFieldValue((Field2)field, value);
	}
	
	/**Returns true if this struct is equal to another struct. */
	public boolean isEqualTo(Response2 that) {
		if (that == null)
			return false;
		if (this == that)
			return true;
		
		// Set flags are ignored here, so an unset object holding false equals one where false was
		// set explicitly.
		if (this.ok != that.ok)
			return false;
		return true;
	}
	
	/**
	 * Compares this Response with another: first by class name, then by whether
	 * ok is set, then by the value of ok.
	 */
	
	public int compareToValue(Response2 other) {
		// Objects of different classes are ordered by class name; a null other throws
		// NullPointerException.
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}
		
		int lastComparison = 0;
		
		// Boolean ordering puts false before true, so an unset ok sorts first: this unset and
		// other set gives a negative result.
		lastComparison = Boolean.valueOf(isOkSet()).compareTo(Boolean.valueOf(other.isOkSet()));
		
		if (lastComparison != 0) {
			return lastComparison;
		}
		
		// The flags are already equal at this point, so values are compared only when both sides
		// have ok set.
		if (isOkSet()) {
			lastComparison = ComparisonHelper.compareTo(ok, other.ok);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}
	
	@Override
	public int compareTo(Object other) {
		return compareToValue((Response2)other);
	}
	
	@Override
	public FieldIdEnum fieldForId(int fieldId) {
		return findField(fieldId);
	}
	
	@Override
	public void clear() {
		// Resets both the flag and the value, leaving the object like a fresh default instance.
		setValueIsSet(false);
		this.ok = false;
	}
	
	@Override
	public void write(Protocol _oprot) throws ProtocolException {
		scheme(_oprot).write(_oprot, this);
	}
	
	public boolean getOk() {
		return this.ok;
	}
	
	public void setValueIsSet(boolean set) {
		setFieldsBitfield = BitFieldUtil.setBit(setFieldsBitfield, __OK_ISSET_ID, set);
	}
	
	@Override
	public boolean isSet(FieldIdEnum fieldIdEnum) {
		return isSet((Field2) fieldIdEnum);
	}
	
	public boolean isSet(Field2 field) {
		// A null field is rejected before the switch with IllegalArgumentException.
		if (field == null) {
			throw new IllegalArgumentException();
		}
		
		switch (field) {
		case OK:
			return isOkSet();
		default:
			throw new IllegalStateException();
		}
	}
	
	public void unsetOk() {
		setFieldsBitfield = BitFieldUtil.clearBit(setFieldsBitfield, __OK_ISSET_ID);
	}
	
	/** Returns true if field ok is set (has been assigned a value) and false otherwise */
	public boolean isOkSet() {
		return BitFieldUtil.testBit(setFieldsBitfield, __OK_ISSET_ID);
	}
	
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof Response2) {
			return isEqualTo((Response2)that);
		}
		return false;
	}

	public void validate() throws ProtocolException { }

	@Override
	public int hashCode() {
		// Depends only on ok: true gives 8191 + 131071 = 139262, and false gives 8191 + 524287 =
		// 532478.
		return 8191 + ((ok) ? 131071 : 524287);
	}
	
	@Override
	public Struct deepCopy() {
		return copy();
	}
	
	@Override
	public String toString() {
		// Starts the text with "Response(ok:" and has the helper append ok and the closing ")".
		return MiscHelpers.appendBooleanString(new StringBuilder("Response(ok:"), ok, ")");
	}
	
	/**
	 * Assigning this public field directly does not touch the set bit, so isOkSet keeps its
	 * previous answer.
	 */
	public boolean ok;
}
