/*
 * Implements the submitBatches remote call over Apache Thrift, on both the client and the server
 * side. The call takes a list of Batch values and returns a list of BatchResult values. A caller
 * uses Client (blocking) or AsyncClient (callback) to wrap the list in submitBatches_args, send
 * it, and decode a submitBatches_result. On the server, Processor or AsyncProcessor registers a
 * handler under the name "submitBatches", decodes the args, calls the user's Iface or AsyncIface,
 * and writes back either the result or an exception. Each struct holds one list field, which
 * counts as present exactly when it is non-null, and each struct picks its standard or tuple
 * scheme per protocol.
 */
package app.payment3;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.AsyncProcessFunction;
import org.apache.thrift.ProcessFunction;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseAsyncProcessor;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TBaseProcessor;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncClientFactory;
import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.async.TAsyncMethodCall;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import app.trace.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import app.trace.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.server.AbstractNonblockingServer;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TNonblockingTransport;
import org.apache.thrift.transport.TTransportException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BatchService {

    /**
     * Reply struct for submitBatches. Its only field is the returned list under field id 0.
     * Clients and servers build it, write it and read it back through the scheme chosen for the
     * protocol in use.
     */
    public static class submitBatches_result implements TBase<submitBatches_result, submitBatches_result._Fields>, Serializable, Cloneable, Comparable<submitBatches_result> {
        private static final TStruct STRUCT_DESC = new TStruct("submitBatches_result");
        /**
         * Field id 0 with type LIST. The standard reader accepts the list only when both the id
         * and the type match this descriptor.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.LIST, (short) 0);
        private static final SchemeFactory STANDARD_SCHEME_FACTORY = new submitBatches_resultStandardSchemeFactory();
        private static final SchemeFactory TUPLE_SCHEME_FACTORY = new submitBatches_resultTupleSchemeFactory();
        /**
         * Field metadata keyed by enum constant. It is filled once in the static block, made
         * read-only, and registered globally for this class.
         */
        public static final Map<_Fields, FieldMetaData> metaDataMap;
        /**
         * A null value means "not set". Every presence check, the equality test, the hash, the
         * comparison and both writers treat null as absent, and they treat any non-null list as
         * present, even an empty one.
         */
        public List<BatchResult> success;

        static {
            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
            tmpMap.put(_Fields.SUCCESS,
                    new FieldMetaData("success", TFieldRequirementType.DEFAULT,
                            new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, BatchResult.class))));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            // Registers the metadata with Thrift's class-keyed registry so that reflective tools
            // can find the field description from the class alone.
            FieldMetaData.addStructMetaDataMap(submitBatches_result.class, metaDataMap);
        }

        public submitBatches_result() {}

        /**
         * Makes a deep copy. Each BatchResult is rebuilt through its own copy constructor into a
         * new ArrayList of the same size. If the source list is unset, the copy's list stays null.
         */
        public submitBatches_result(submitBatches_result other) {
            if (other.isSetSuccess()) {
                ArrayList<BatchResult> list = new ArrayList<>(other.success.size());
                for (BatchResult element : other.success) {
                    list.add(new BatchResult(element));
                }
                success = list;
            }
        }

        /**
         * Stores the caller's list reference as is, not a copy. Later changes the caller makes to
         * that list show up in this struct.
         */
        public submitBatches_result(List<BatchResult> success) {
            this();
            this.success = success;
        }

        public static TStruct getStructDesc() {
            return STRUCT_DESC;
        }

        /**
         * Chooses the standard scheme when the protocol reports the StandardScheme class imported
         * here. Any other protocol gets the tuple scheme, whose code casts the protocol to
         * TTupleProtocol.
         */
        private static <S extends IScheme> S scheme(TProtocol proto) {
            return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
        }

        // Java serialization goes through the compact protocol.
        private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
            try {
                read(new TCompactProtocol(new TIOStreamTransport(stream)));
            } catch (TException e) {
                // Java serialization hooks may throw only IOException, so the checked Thrift
                // exception is wrapped rather than passed on.
                throw new IOException(e);
            }
        }

        private void writeObject(ObjectOutputStream stream) throws IOException {
            try {
                // Writes the struct through the same scheme dispatch as write(TProtocol), with a
                // compact protocol placed over the object stream.
                write(new TCompactProtocol(new TIOStreamTransport(stream)));
            } catch (TException e) {
                throw new IOException(e);
            }
        }

        public static TField getSuccessFieldDesc() {
            return SUCCESS_FIELD_DESC;
        }

        @Override
        public void read(TProtocol prot) throws TException {
            // Reading does not clear earlier state first. If this object is reused and the
            // incoming data has no success field, the old list is kept.
            scheme(prot).read(prot, this);
        }

        @Override
        public void clear() {
            success = null;
        }

        @Override
        public void write(TProtocol prot) throws TException {
            scheme(prot).write(prot, this);
        }

        @Override
        public boolean equals(Object o) {
            // Checks null and the runtime type, then hands off to the typed equals overload, which
            // holds the actual field comparison.
            if (o == null) {
                return false;
            }
            if (o instanceof submitBatches_result) {
                return equals((submitBatches_result) o);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The base value depends on presence. Unset gives 8191 + 524287 = 532478. Set with an
            // empty list gives (8191 + 131071) * 8191 + 1 = 139262 * 8191 + 1 = 1140695043,
            // because an empty List hashes to 1.
            int hashCode = 8191 + (isSetSuccess() ? 131071 : 524287);
            return isSetSuccess() ? hashCode * 8191 + success.hashCode() : hashCode;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("submitBatches_result(success:");
            List<BatchResult> list = success;
            if (list == null) {
                builder.append("null");
            } else {
                builder.append(list);
            }
            return builder.append(")").toString();
        }

        public boolean isSetSuccess() {
            return success != null;
        }

        public void validate() throws TException {}

        @Override
        public _Fields fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        /**
         * Returns null, not an empty iterator, when the list is unset, so callers must check
         * before they iterate.
         */
        public Iterator<BatchResult> getSuccessIterator() {
            List<BatchResult> list = success;
            return list == null ? null : list.iterator();
        }

        @Override
        public Object getFieldValue(_Fields field) {
            // Reflective getter keyed by field constant. It returns the raw list reference, which
            // may be null.
            switch (field) {
                case SUCCESS:
                    return getSuccess();
                default:
                    throw new IllegalStateException();
            }
        }

        public void unsetSuccess() {
            success = null;
        }

        @Override
        public submitBatches_result deepCopy() {
            return new submitBatches_result(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setFieldValue(_Fields field, Object value) {
            // Reflective setter. Passing null unsets the field, while any other value is cast
            // unchecked to a list of BatchResult. A list with the wrong element type fails only
            // later, when it is used.
            switch (field) {
                case SUCCESS:
                    {
                        if (value == null) {
                            unsetSuccess();
                            break;
                        }
                        setSuccess((List<BatchResult>) value);
                        break;
                    }
                default:
                    break;
            }
        }

        @Override
        public boolean isSet(_Fields field) {
            // Rejects a null field with IllegalArgumentException before the switch, because
            // switching on a null enum would otherwise throw NullPointerException.
            if (field == null) {
                throw new IllegalArgumentException();
            }
            switch (field) {
                case SUCCESS:
                    return isSetSuccess();
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * Returns 0 both when the list is unset and when it is empty, so it cannot tell those two
         * states apart.
         */
        public int getSuccessSize() {
            List<BatchResult> list = success;
            return list == null ? 0 : list.size();
        }

        /**
         * Creates the ArrayList the first time an element is added, so that adding to an unset
         * result works and also marks the field as set.
         */
        public void addToSuccess(BatchResult element) {
            if (success == null) {
                success = new ArrayList<>();
            }
            success.add(element);
        }

        /**
         * Only false has an effect, clearing the list. Passing true changes nothing, because
         * presence comes solely from the list being non-null.
         */
        public void setSuccessIsSet(boolean value) {
            if (!value) {
                success = null;
            }
        }

        public boolean equals(submitBatches_result other) {
            if (other == null) {
                return false;
            }
            if (this == other) {
                return true;
            }
            boolean thisPresent = isSetSuccess();
            boolean thatPresent = other.isSetSuccess();
            // Both unset counts as equal. Exactly one set counts as unequal. Both set falls
            // through to List.equals, which compares elements in order.
            if (thisPresent || thatPresent) {
                if (!thisPresent || !thatPresent) {
                    return false;
                }
                if (!success.equals(other.success)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int compareTo(submitBatches_result other) {
            // Values of different runtime classes are ordered by class name, so that the
            // comparison stays total across subclasses.
            if (!getClass().equals(other.getClass())) {
                return getClass().getName().compareTo(other.getClass().getName());
            }
            // Boolean ordering puts false before true, so a result with an unset list sorts before
            // one with a set list.
            int compareTo = Boolean.valueOf(isSetSuccess()).compareTo(Boolean.valueOf(other.isSetSuccess()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetSuccess()) {
                // Thrift's list comparison looks at sizes first and then at the elements in order.
                // For example, a two-element list sorts after a one-element list whatever their
                // contents.
                int result = TBaseHelper.compareTo(success, other.success);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }

        public submitBatches_result setSuccess(List<BatchResult> success) {
            this.success = success;
            return this;
        }

        public List<BatchResult> getSuccess() {
            return success;
        }

        /**
         * Compact tuple form. It writes one presence bit, then an element count and the raw
         * elements, with no field ids or stop marker. Both ends must therefore agree on the field
         * layout.
         */
        public static class submitBatches_resultTupleScheme extends TupleScheme<submitBatches_result> {
            private submitBatches_resultTupleScheme() {}

            @Override
            public void write(TProtocol prot, submitBatches_result struct) throws TException {
                TTupleProtocol oprot = (TTupleProtocol) prot;
                // Bit 0 records whether the list is present. The reader uses this bit to decide
                // whether a count and elements follow.
                BitSet optionals = new BitSet();
                if (struct.isSetSuccess()) {
                    optionals.set(0);
                }
                oprot.writeBitSet(optionals, 1);
                if (struct.isSetSuccess()) {
                    // Only a bare i32 count comes before the elements. The reader rebuilds its
                    // TList from this number alone.
                    oprot.writeI32(struct.success.size());
                    for (BatchResult element : struct.success) {
                        element.write(oprot);
                    }
                }
            }

            @Override
            public void read(TProtocol prot, submitBatches_result struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Reads the single presence bit written by write. When the bit is clear, the
                // struct's list is left as it was.
                BitSet incoming = iprot.readBitSet(1);
                int i = 0;
                if (incoming.get(0)) {
                    // The element type is fixed to STRUCT here rather than read from the stream,
                    // since the tuple form never writes it.
                    TList list = new TList(TType.STRUCT, iprot.readI32());
                    struct.success = new ArrayList<>(list.size);
                    for (; i < list.size; i++) {
                        BatchResult element = new BatchResult();
                        element.read(iprot);
                        struct.success.add(element);
                    }
                    struct.setSuccessIsSet(true);
                }
            }
        }

        public static class submitBatches_resultTupleSchemeFactory implements SchemeFactory {
            private submitBatches_resultTupleSchemeFactory() {}

            @Override
            public submitBatches_resultTupleScheme getScheme() {
                return new submitBatches_resultTupleScheme();
            }
        }

        /**
         * Self-describing form. The field is written with its id, type and list header, and the
         * struct ends with a stop marker, so unknown fields can be skipped on read.
         */
        public static class submitBatches_resultStandardScheme extends StandardScheme<submitBatches_result> {
            private submitBatches_resultStandardScheme() {}

            @Override
            public void write(TProtocol oprot, submitBatches_result struct) throws TException {
                struct.validate();
                oprot.writeStructBegin(submitBatches_result.getStructDesc());
                // An unset list is left out completely. A reader then sees only the stop marker
                // and leaves its own list unset.
                if (struct.success != null) {
                    oprot.writeFieldBegin(submitBatches_result.getSuccessFieldDesc());
                    oprot.writeListBegin(new TList(TType.STRUCT, struct.success.size()));
                    for (BatchResult element : struct.success) {
                        element.write(oprot);
                    }
                    oprot.writeListEnd();
                    oprot.writeFieldEnd();
                }
                // The stop marker is what ends the reader's field loop. Without it the reader
                // would run past the struct.
                oprot.writeFieldStop();
                oprot.writeStructEnd();
            }

            @Override
            public void read(TProtocol iprot, submitBatches_result struct) throws TException {
                iprot.readStructBegin();
                while (true) {
                    // Reads fields until STOP, in any order. A repeated list field replaces the
                    // list read before it.
                    TField field = iprot.readFieldBegin();
                    byte type = field.type;
                    if (type == TType.STOP) {
                        iprot.readStructEnd();
                        struct.validate();
                        return;
                    }
                    // Any field other than id 0 with type LIST is skipped by type. A success field
                    // sent with the wrong type is therefore ignored instead of raising an error.
                    if (field.id != 0 || type != TType.LIST) {
                        TProtocolUtil.skip(iprot, type);
                    } else {
                        TList list = iprot.readListBegin();
                        // Sizes the new list from the header count, then reads each element in
                        // place through BatchResult.read.
                        struct.success = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            BatchResult element = new BatchResult();
                            element.read(iprot);
                            struct.success.add(element);
                        }
                        iprot.readListEnd();
                        struct.setSuccessIsSet(true);
                    }
                    iprot.readFieldEnd();
                }
            }
        }

        public static class submitBatches_resultStandardSchemeFactory implements SchemeFactory {
            private submitBatches_resultStandardSchemeFactory() {}

            @Override
            public submitBatches_resultStandardScheme getScheme() {
                return new submitBatches_resultStandardScheme();
            }
        }

        /**
         * Maps the one wire field to its id and name, for the reflective accessors and for lookups
         * by id or by name.
         */
        public enum _Fields implements TFieldIdEnum {
            SUCCESS((short) 0, "success");

            /**
             * Name index, filled once in the static block from every constant.
             */
            private static final Map<String, _Fields> byName = new HashMap<>();
            private final short thriftId;
            private final String fieldName;

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    byName.put(field.getFieldName(), field);
                }
            }

            _Fields(short thriftId, String fieldName) {
                this.thriftId = thriftId;
                this.fieldName = fieldName;
            }

            /**
             * Like findByThriftId, but throws IllegalArgumentException for any id that is not 0,
             * instead of returning null.
             */
            public static _Fields findByThriftIdOrThrow(int fieldId) {
                _Fields field = findByThriftId(fieldId);
                if (field == null) {
                    throw new IllegalArgumentException(Strings.concat("Field ", fieldId, " doesn't exist!"));
                }
                return field;
            }

            public static _Fields findByName(String name) {
                return byName.get(name);
            }

            /**
             * Only id 0 resolves. Every other id, including negative ones, gives null.
             */
            public static _Fields findByThriftId(int fieldId) {
                if (fieldId != 0) {
                    return null;
                }
                return SUCCESS;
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
    }

    /**
     * Request struct for submitBatches, holding the batch list under field id 1. It mirrors the
     * result struct in every behaviour except the field name, element type and id.
     */
    public static class submitBatches_args implements TBase<submitBatches_args, submitBatches_args._Fields>, Serializable, Cloneable, Comparable<submitBatches_args> {
        private static final TStruct STRUCT_DESC = new TStruct("submitBatches_args");
        /**
         * Field id 1. The standard reader skips anything that does not match both this id and the
         * LIST type.
         */
        private static final TField BATCHES_FIELD_DESC = new TField("batches", TType.LIST, (short) 1);
        private static final SchemeFactory STANDARD_SCHEME_FACTORY = new submitBatches_argsStandardSchemeFactory();
        private static final SchemeFactory TUPLE_SCHEME_FACTORY = new submitBatches_argsTupleSchemeFactory();
        public static final Map<_Fields, FieldMetaData> metaDataMap;
        /**
         * The list is present exactly when it is non-null. An empty list is still written and
         * still counts as set.
         */
        public List<Batch> batches;

        static {
            Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
            tmpMap.put(_Fields.BATCHES,
                    new FieldMetaData("batches", TFieldRequirementType.DEFAULT,
                            new ListMetaData(TType.LIST, new StructMetaData(TType.STRUCT, Batch.class))));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.addStructMetaDataMap(submitBatches_args.class, metaDataMap);
        }

        public submitBatches_args() {}

        /**
         * Deep copy. Each Batch goes through its copy constructor into a new ArrayList, and an
         * unset source leaves the copy unset.
         */
        public submitBatches_args(submitBatches_args other) {
            if (other.isSetBatches()) {
                ArrayList<Batch> list = new ArrayList<>(other.batches.size());
                for (Batch element : other.batches) {
                    list.add(new Batch(element));
                }
                batches = list;
            }
        }

        /**
         * Keeps the caller's list reference without copying it.
         */
        public submitBatches_args(List<Batch> batches) {
            this();
            this.batches = batches;
        }

        public static TStruct getStructDesc() {
            return STRUCT_DESC;
        }

        private static <S extends IScheme> S scheme(TProtocol proto) {
            // Same dispatch as the result struct: the standard scheme for protocols that report
            // the imported StandardScheme class, and the tuple scheme for all others.
            return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
        }

        // Java serialization goes through the compact protocol.
        private void writeObject(ObjectOutputStream stream) throws IOException {
            try {
                write(new TCompactProtocol(new TIOStreamTransport(stream)));
            } catch (TException e) {
                // The checked Thrift exception is wrapped in IOException, the only checked
                // exception a serialization hook may throw.
                throw new IOException(e);
            }
        }

        private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
            try {
                read(new TCompactProtocol(new TIOStreamTransport(stream)));
            } catch (TException e) {
                throw new IOException(e);
            }
        }

        public static TField getBatchesFieldDesc() {
            return BATCHES_FIELD_DESC;
        }

        @Override
        public void read(TProtocol prot) throws TException {
            scheme(prot).read(prot, this);
        }

        @Override
        public void clear() {
            batches = null;
        }

        @Override
        public void write(TProtocol prot) throws TException {
            scheme(prot).write(prot, this);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o instanceof submitBatches_args) {
                return equals((submitBatches_args) o);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same constants as the result struct. For example, an unset batches list
            // hashes to 8191 + 524287 = 532478.
            int hashCode = 8191 + (isSetBatches() ? 131071 : 524287);
            return isSetBatches() ? hashCode * 8191 + batches.hashCode() : hashCode;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("submitBatches_args(batches:");
            List<Batch> list = batches;
            if (list == null) {
                builder.append("null");
            } else {
                builder.append(list);
            }
            return builder.append(")").toString();
        }

        public boolean isSetBatches() {
            return batches != null;
        }

        public void validate() throws TException {}

        @Override
        public _Fields fieldForId(int fieldId) {
            return _Fields.findByThriftId(fieldId);
        }

        @Override
        public Object getFieldValue(_Fields field) {
            switch (field) {
                case BATCHES:
                    return getBatches();
                default:
                    throw new IllegalStateException();
            }
        }

        public void unsetBatches() {
            batches = null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void setFieldValue(_Fields field, Object value) {
            // Null unsets the field. Any other value is cast unchecked to a list of Batch, and
            // constants not listed in the switch are ignored silently.
            switch (field) {
                case BATCHES:
                    {
                        if (value == null) {
                            unsetBatches();
                            break;
                        }
                        setBatches((List<Batch>) value);
                        break;
                    }
                default:
                    break;
            }
        }

        public boolean equals(submitBatches_args other) {
            if (other == null) {
                return false;
            }
            if (this == other) {
                return true;
            }
            boolean thisPresent = isSetBatches();
            boolean thatPresent = other.isSetBatches();
            // Unset on both sides counts as equal. Otherwise both must be set and List.equals must
            // match element by element.
            if (thisPresent || thatPresent) {
                if (!thisPresent || !thatPresent) {
                    return false;
                }
                if (!batches.equals(other.batches)) {
                    return false;
                }
            }
            return true;
        }

        public int getBatchesSize() {
            List<Batch> list = batches;
            return list == null ? 0 : list.size();
        }

        /**
         * Orders first by class name, then places unset before set, then compares list sizes and
         * elements in order through TBaseHelper.
         */
        @Override
        public int compareTo(submitBatches_args other) {
            if (!getClass().equals(other.getClass())) {
                return getClass().getName().compareTo(other.getClass().getName());
            }
            int compareTo = Boolean.valueOf(isSetBatches()).compareTo(Boolean.valueOf(other.isSetBatches()));
            if (compareTo != 0) {
                return compareTo;
            }
            if (isSetBatches()) {
                int result = TBaseHelper.compareTo(batches, other.batches);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }

        @Override
        public submitBatches_args deepCopy() {
            return new submitBatches_args(this);
        }

        /**
         * Creates the list lazily so that the first addition also marks the field as set.
         */
        public void addToBatches(Batch element) {
            if (batches == null) {
                batches = new ArrayList<>();
            }
            batches.add(element);
        }

        @Override
        public boolean isSet(_Fields field) {
            if (field == null) {
                throw new IllegalArgumentException();
            }
            switch (field) {
                case BATCHES:
                    return isSetBatches();
                default:
                    throw new IllegalStateException();
            }
        }

        public submitBatches_args setBatches(List<Batch> batches) {
            this.batches = batches;
            return this;
        }

        public List<Batch> getBatches() {
            return batches;
        }

        /**
         * Only false clears the list. True is a no-op, because presence is defined by the list
         * being non-null.
         */
        public void setBatchesIsSet(boolean value) {
            if (!value) {
                batches = null;
            }
        }

        /**
         * Returns null when unset, so callers must check before they iterate.
         */
        public Iterator<Batch> getBatchesIterator() {
            List<Batch> list = batches;
            return list == null ? null : list.iterator();
        }

        public static class submitBatches_argsTupleScheme extends TupleScheme<submitBatches_args> {
            private submitBatches_argsTupleScheme() {}

            @Override
            public void write(TProtocol prot, submitBatches_args struct) throws TException {
                TTupleProtocol oprot = (TTupleProtocol) prot;
                // A one-bit presence mask comes first. The count and the elements are written only
                // when bit 0 is set.
                BitSet optionals = new BitSet();
                if (struct.isSetBatches()) {
                    optionals.set(0);
                }
                oprot.writeBitSet(optionals, 1);
                if (struct.isSetBatches()) {
                    oprot.writeI32(struct.batches.size());
                    for (Batch element : struct.batches) {
                        element.write(oprot);
                    }
                }
            }

            @Override
            public void read(TProtocol prot, submitBatches_args struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Reads the one presence bit. When it is clear, no further bytes belong to this
                // struct.
                BitSet incoming = iprot.readBitSet(1);
                int i = 0;
                if (incoming.get(0)) {
                    // The element type is assumed to be STRUCT, and the size comes from the bare
                    // i32 count that the writer sent.
                    TList list = new TList(TType.STRUCT, iprot.readI32());
                    struct.batches = new ArrayList<>(list.size);
                    for (; i < list.size; i++) {
                        Batch element = new Batch();
                        element.read(iprot);
                        struct.batches.add(element);
                    }
                    struct.setBatchesIsSet(true);
                }
            }
        }

        public static class submitBatches_argsTupleSchemeFactory implements SchemeFactory {
            private submitBatches_argsTupleSchemeFactory() {}

            @Override
            public submitBatches_argsTupleScheme getScheme() {
                return new submitBatches_argsTupleScheme();
            }
        }

        public static class submitBatches_argsStandardScheme extends StandardScheme<submitBatches_args> {
            private submitBatches_argsStandardScheme() {}

            @Override
            public void write(TProtocol oprot, submitBatches_args struct) throws TException {
                struct.validate();
                oprot.writeStructBegin(submitBatches_args.getStructDesc());
                // A null list is left out, so the receiving side's batches stay unset. The server
                // handler is then called with null.
                if (struct.batches != null) {
                    oprot.writeFieldBegin(submitBatches_args.getBatchesFieldDesc());
                    oprot.writeListBegin(new TList(TType.STRUCT, struct.batches.size()));
                    for (Batch element : struct.batches) {
                        element.write(oprot);
                    }
                    oprot.writeListEnd();
                    oprot.writeFieldEnd();
                }
                oprot.writeFieldStop();
                oprot.writeStructEnd();
            }

            @Override
            public void read(TProtocol iprot, submitBatches_args struct) throws TException {
                iprot.readStructBegin();
                while (true) {
                    TField field = iprot.readFieldBegin();
                    byte type = field.type;
                    if (type == TType.STOP) {
                        iprot.readStructEnd();
                        struct.validate();
                        return;
                    }
                    // Ignores any field that is not id 1 with type LIST by skipping its value
                    // according to its wire type.
                    if (field.id != 1 || type != TType.LIST) {
                        TProtocolUtil.skip(iprot, type);
                    } else {
                        TList list = iprot.readListBegin();
                        // Allocates from the header count and fills the list with each Batch read
                        // in turn. A repeated field replaces the earlier list.
                        struct.batches = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            Batch element = new Batch();
                            element.read(iprot);
                            struct.batches.add(element);
                        }
                        iprot.readListEnd();
                        struct.setBatchesIsSet(true);
                    }
                    iprot.readFieldEnd();
                }
            }
        }

        public static class submitBatches_argsStandardSchemeFactory implements SchemeFactory {
            private submitBatches_argsStandardSchemeFactory() {}

            @Override
            public submitBatches_argsStandardScheme getScheme() {
                return new submitBatches_argsStandardScheme();
            }
        }

        /**
         * Field enum for the request. Its single constant is tied to wire id 1.
         */
        public enum _Fields implements TFieldIdEnum {
            BATCHES((short) 1, "batches");

            private static final Map<String, _Fields> byName = new HashMap<>();
            private final short thriftId;
            private final String fieldName;

            static {
                for (_Fields field : EnumSet.allOf(_Fields.class)) {
                    byName.put(field.getFieldName(), field);
                }
            }

            _Fields(short thriftId, String fieldName) {
                this.thriftId = thriftId;
                this.fieldName = fieldName;
            }

            public static _Fields findByThriftIdOrThrow(int fieldId) {
                _Fields field = findByThriftId(fieldId);
                if (field == null) {
                    throw new IllegalArgumentException(Strings.concat("Field ", fieldId, " doesn't exist!"));
                }
                return field;
            }

            public static _Fields findByName(String name) {
                return byName.get(name);
            }

            public static _Fields findByThriftId(int fieldId) {
                // Only id 1 maps to BATCHES. Every other id gives null.
                if (fieldId != 1) {
                    return null;
                }
                return BATCHES;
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
    }

    /**
     * Server-side dispatcher for non-blocking servers. It hands the decoded args to an AsyncIface
     * together with a callback that later writes the reply or an error into the connection's frame
     * buffer.
     */
    public static class AsyncProcessor<I extends AsyncIface> extends TBaseAsyncProcessor<I> {
        private static final Logger LOGGER = LoggerFactory.getLogger(AsyncProcessor.class.getName());

        public AsyncProcessor(I iface) {
            // Starts from an empty map and adds the submitBatches handler.
            super(iface, getProcessMap(new HashMap<>()));
        }

        public AsyncProcessor(I iface, Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        /**
         * Adds to the caller's map in place and returns that same map. An existing entry named
         * "submitBatches" is replaced.
         */
        private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            processMap.put("submitBatches", new submitBatches<>());
            return processMap;
        }

        public static Logger getLogger() {
            return LOGGER;
        }

        /**
         * Async handler for one call. It supplies the empty args, starts the user method, and
         * turns the callback's outcome into a REPLY or EXCEPTION message that carries the
         * request's sequence id.
         */
        public static class submitBatches<I extends AsyncIface> extends AsyncProcessFunction<I, submitBatches_args, List<BatchResult>> {
            public submitBatches() {
                super("submitBatches");
            }

            @Override
            public AsyncMethodCallback<List<BatchResult>> getResultHandler(final AbstractNonblockingServer.AsyncFrameBuffer fb, final int seqid) {
                final AsyncProcessFunction fcall = this;
                return new AsyncMethodCallback<List<BatchResult>>() {
                    @Override
                    public void onComplete(List<BatchResult> list) {
                        // Wraps the returned list as the success field. A null list leaves the
                        // field unset, so it is left out on the wire and the client reports a
                        // missing result.
                        submitBatches_result result = new submitBatches_result();
                        result.success = list;
                        try {
                            fcall.sendResponse(fb, result, TMessageType.REPLY, seqid);
                        } catch (TTransportException e) {
                            // A transport failure while replying means the connection cannot be
                            // used any more, so the frame buffer is closed and no error reply is
                            // tried.
                            AsyncProcessor.getLogger().error("TTransportException writing to internal frame buffer", e);
                            fb.close();
                        } catch (Exception e) {
                            AsyncProcessor.getLogger().error("Exception writing to internal frame buffer", e);
                            // Any other failure while sending is handed to onError, which tries
                            // once more to send it as an EXCEPTION message.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        new submitBatches_result();
                        // Transport errors from the handler close the connection without writing a
                        // reply.
                        if (e instanceof TTransportException) {
                            AsyncProcessor.getLogger().error("TTransportException inside handler", e);
                            fb.close();
                            return;
                        }
                        TApplicationException msg;
                        // An application exception raised by the handler is sent back unchanged.
                        // Any other exception becomes INTERNAL_ERROR carrying only its message
                        // text.
                        if (e instanceof TApplicationException) {
                            AsyncProcessor.getLogger().error("TApplicationException inside handler", e);
                            msg = (TApplicationException) e;
                        } else {
                            AsyncProcessor.getLogger().error("Exception inside handler", e);
                            msg = new TApplicationException(TApplicationException.INTERNAL_ERROR, e.getMessage());
                        }
                        try {
                            // If even the error reply cannot be written, the frame buffer is
                            // closed so that the client is not left waiting on an open connection.
                            fcall.sendResponse(fb, msg, TMessageType.EXCEPTION, seqid);
                        } catch (Exception ex) {
                            AsyncProcessor.getLogger().error("Exception writing to internal frame buffer", ex);
                            fb.close();
                        }
                    }
                };
            }

            @Override
            public boolean isOneway() {
                return false;
            }

            @Override
            public submitBatches_args getEmptyArgsInstance() {
                return new submitBatches_args();
            }

            @Override
            public void start(I iface, submitBatches_args args, AsyncMethodCallback<List<BatchResult>> resultHandler) throws TException {
                // Passes only the decoded list, which may be null when the request did not carry
                // it. The implementation must finish through resultHandler.
                iface.submitBatches(args.batches, resultHandler);
            }
        }
    }

    /**
     * Blocking server-side dispatcher. For each "submitBatches" message it reads the args, calls
     * Iface.submitBatches, and writes the result struct.
     */
    public static class Processor<I extends Iface> extends TBaseProcessor<I> implements TProcessor {
        private static final Logger LOGGER = LoggerFactory.getLogger(Processor.class.getName());

        public Processor(I iface) {
            super(iface, getProcessMap(new HashMap<>()));
        }

        public Processor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        private static <I extends Iface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            // Adds the handler to the given map in place. Any earlier entry under the same name is
            // overwritten.
            processMap.put("submitBatches", new submitBatches<>());
            return processMap;
        }

        public static class submitBatches<I extends Iface> extends ProcessFunction<I, submitBatches_args> {
            public submitBatches() {
                super("submitBatches");
            }

            @Override
            public boolean isOneway() {
                return false;
            }

            @Override
            public boolean rethrowUnhandledExceptions() {
                // Returning false asks the library not to rethrow exceptions the handler leaves
                // unhandled, so they are reported to the client as application errors.
                return false;
            }

            @Override
            public submitBatches_result getResult(I iface, submitBatches_args args) throws TException {
                submitBatches_result result = new submitBatches_result();
                // A null return from the implementation leaves success unset. It is then left out
                // on the wire, and the client raises MISSING_RESULT.
                result.success = iface.submitBatches(args.batches);
                return result;
            }

            @Override
            public submitBatches_args getEmptyArgsInstance() {
                return new submitBatches_args();
            }
        }
    }

    /**
     * Non-blocking client. Each call is written and read by a shared client manager, and its
     * outcome arrives through the given callback.
     */
    public static class AsyncClient extends TAsyncClient implements AsyncIface {
        public AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
            super(protocolFactory, clientManager, transport);
        }

        @Override
        public void submitBatches(List<Batch> batches, AsyncMethodCallback<List<BatchResult>> resultHandler) throws TException {
            // The library throws here when this client already has a call in progress or has
            // failed before, so only one call can be outstanding per client.
            checkReady();
            // Records the call as the current method before handing it to the manager, which
            // performs the write and the read outside this thread.
            submitBatches_call methodCall = (submitBatches_call) (___currentMethod = new submitBatches_call(batches, resultHandler, this, ___protocolFactory, ___transport));
            ___manager.call(methodCall);
        }

        public static class submitBatches_call extends TAsyncMethodCall<List<BatchResult>> {
            private List<Batch> batches;

            public submitBatches_call(List<Batch> batches, AsyncMethodCallback<List<BatchResult>> resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
                // False marks the call as expecting a response, so the manager reads a reply frame
                // after writing the request.
                super(client, protocolFactory, transport, resultHandler, false);
                this.batches = batches;
            }

            @Override
            public void write_args(TProtocol prot) throws TException {
                // Starts a CALL message named "submitBatches". The sequence id is written as 0 on
                // every call from this client.
                prot.writeMessageBegin(new TMessage("submitBatches", TMessageType.CALL, 0));
                submitBatches_args args = new submitBatches_args();
                args.setBatches(batches);
                args.write(prot);
                prot.writeMessageEnd();
            }

            @Override
            public List<BatchResult> getResult() throws TException {
                // Decoding is allowed only after the whole response frame has been read. Calling
                // it earlier throws IllegalStateException.
                if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
                    throw new IllegalStateException("Method call not finished!");
                }
                // Re-reads the buffered reply frame from memory with a protocol built from this
                // client's own factory, so that it matches the encoding used to send.
                TMemoryInputTransport memoryTransport = new TMemoryInputTransport(getFrameBuffer().array());
                TProtocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
                // Reuses the blocking client's receive logic to check the message and unwrap the
                // result, so both clients raise the same errors.
                return new Client(prot).recv_submitBatches();
            }
        }

        /**
         * Keeps one client manager and one protocol factory, and builds a new AsyncClient around
         * each transport it is given.
         */
        public static class Factory implements TAsyncClientFactory<AsyncClient> {
            private TAsyncClientManager clientManager;
            private TProtocolFactory protocolFactory;

            public Factory(TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
                this.clientManager = clientManager;
                this.protocolFactory = protocolFactory;
            }

            @Override
            public AsyncClient getAsyncClient(TNonblockingTransport transport) {
                return new AsyncClient(protocolFactory, clientManager, transport);
            }
        }
    }

    /**
     * Blocking client. Each call first sends the request and then waits for and decodes the reply
     * on the input protocol.
     */
    public static class Client extends TServiceClient implements Iface {
        public Client(TProtocol prot) {
            // Uses the same protocol for input and output, which suits a single two-way transport.
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        public List<BatchResult> recv_submitBatches() throws TException {
            submitBatches_result result = new submitBatches_result();
            // The library checks the message name and sequence id, raises any EXCEPTION message as
            // an error, and otherwise reads the reply into the result struct.
            receiveBase(result, "submitBatches");
            // An unset success field, which is what a null server return produces, is reported as
            // MISSING_RESULT. An empty list counts as set and is returned normally.
            if (!result.isSetSuccess()) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "submitBatches failed: unknown result");
            }
            return result.success;
        }

        @Override
        public List<BatchResult> submitBatches(List<Batch> batches) throws TException {
            // Send and receive run back to back on the same protocols, so concurrent use of one
            // Client would mix up replies.
            send_submitBatches(batches);
            return recv_submitBatches();
        }

        public void send_submitBatches(List<Batch> batches) throws TException {
            submitBatches_args args = new submitBatches_args();
            args.setBatches(batches);
            // The library writes the CALL message header and its sequence id around the args
            // struct.
            sendBase("submitBatches", args);
        }

        /**
         * Builds Clients from a single protocol or from separate input and output protocols,
         * matching the two constructors.
         */
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }
    }

    /**
     * Callback form of the service. The implementation reports its result or error through
     * resultHandler instead of returning it.
     */
    public interface AsyncIface {
        void submitBatches(List<Batch> batches, AsyncMethodCallback<List<BatchResult>> resultHandler) throws TException;
    }

    /**
     * Blocking form of the service. A null return is sent as an unset result, which the client
     * then reports as MISSING_RESULT.
     */
    public interface Iface {
        List<BatchResult> submitBatches(List<Batch> batches) throws TException;
    }
}
