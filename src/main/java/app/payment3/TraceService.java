/*
 * Defines one remote call, validateTrace, which takes a trace id string and returns a
 * ValidateTraceResponse2, together with the client and server code that carries it. On the client
 * side, TraceClient writes a ValidateTraceArgs struct and then reads a ValidateTraceResult.
 * TraceAsyncClient sends through a ValidateTraceCall whose reply decoding reuses TraceClient. On
 * the server side, both processors register a process function under the same name,
 * "validateTrace". TraceProcessor passes the decoded args and a reply-writing callback to a
 * TraceAsyncIface, while TraceAsyncProcessor calls a TraceIface directly and returns the filled
 * result. The two structs choose a standard or a tuple encoding from the protocol they are given.
 */
package app.payment3;

import app.trace.AsyncMethodCallback;
import app.trace.AsyncProcessFunction;
import app.trace.FieldMetaData;
import app.trace.FieldValueMetaData;
import app.trace.IScheme;
import app.trace.Logger;
import app.trace.LoggerFactory;
import app.trace.ProcessFunction;
import app.trace.SchemeFactory;
import app.trace.StandardScheme;
import app.trace.StructMetaData;
import app.trace.TApplicationException;
import app.trace.TAsyncClient;
import app.trace.TAsyncClientFactory;
import app.trace.TAsyncClientManager;
import app.trace.TAsyncMethodCall;
import app.trace.TBase;
import app.trace.TBaseAsyncProcessor;
import app.trace.TBaseHelper;
import app.trace.TBaseProcessor;
import app.trace.TException;
import app.trace.TField;
import app.trace.TFieldIdEnum;
import app.trace.TIOStreamTransport;
import app.trace.TMemoryInputTransport;
import app.trace.TMessage;
import app.trace.TNonblockingTransport;
import app.trace.TProcessor;
import app.trace.TProtocol;
import app.trace.TProtocolException;
import app.trace.TProtocolFactory;
import app.trace.TProtocolUtil;
import app.trace.TServiceClient;
import app.trace.TServiceClientFactory;
import app.trace.TStruct;
import app.trace.TTransportException;
import app.trace.TTupleProtocol;
import app.trace.TupleScheme;
import app.trace.alt;
import app.trace.amp;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; every nested type is a static class or an interface, so each can be
 * used without a TraceService instance.
 */
public class TraceService {
    public interface TraceIface {
        /**
         * Blocking contract. TraceAsyncProcessor stores the return value unchecked as the result's
         * success field, so returning null produces a reply without success, which TraceClient
         * reports as error code 5.
         */
        ValidateTraceResponse2 validateTrace(String traceId) throws TException;
    }

    public interface TraceAsyncIface {
        /**
         * Asynchronous contract: the method returns nothing, so the response exists only through
         * resultHandler. The handler that TraceProcessor passes in is what writes the reply, so if
         * it is never called, no reply is written for that request's seqid.
         */
        void validateTrace(String traceId, AsyncMethodCallback<ValidateTraceResponse2> resultHandler) throws TException;
    }

    public static class TraceClient extends TServiceClient implements TraceIface {
        /**
         * Both createClient overloads return the concrete TraceClient, and the b(...) overrides
         * expose them under the TServiceClientFactory signatures.
         */
        public static class Factory implements TServiceClientFactory {
            public TraceClient createClient(TProtocol iprot, TProtocol oprot) {
                return new TraceClient(iprot, oprot);
            }

            public TraceClient createClient(TProtocol prot) {
                return new TraceClient(prot);
            }

            @Override
            public TServiceClient b(TProtocol iprot, TProtocol oprot) {
                return createClient(iprot, oprot);
            }

            @Override
            public TServiceClient b(TProtocol prot) {
                return createClient(prot);
            }
        }

        /**
         * Uses one protocol for both reading and writing.
         */
        public TraceClient(TProtocol prot) {
            this(prot, prot);
        }

        public TraceClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public ValidateTraceResponse2 validateTrace(String traceId) throws TException {
            sendValidateTrace(traceId);
            return receiveValidateTrace();
        }

        public void sendValidateTrace(String traceId) throws TException {
            // The id goes into a fresh args struct. When the struct is written through
            // ValidateTraceArgsStandardScheme, its validate() call rejects a null traceId with
            // TProtocolException.
            ValidateTraceArgs args = new ValidateTraceArgs();
            args.setTraceId(traceId);
            a("validateTrace", args);
        }

        public ValidateTraceResponse2 receiveValidateTrace() throws TException {
            // A fresh, empty result is passed with the method name to the inherited a(...). Only
            // the state of its success field after that call decides the outcome.
            ValidateTraceResult result = new ValidateTraceResult();
            a(result, "validateTrace");
            // success is the only field ValidateTraceResult has, so any reply that lacks it falls
            // through to the exception below.
            if (result.isSuccessSet()) {
                return result.success;
            }
            // Error code 5 covers every reply whose success field is absent, including one from a
            // handler that returned null.
            throw new TApplicationException(5, "validateTrace failed: unknown result");
        }
    }

    public static class TraceAsyncClient extends TAsyncClient implements TraceAsyncIface {
        /**
         * Holds the manager and protocol factory shared by every client it creates. Each
         * createClient call gets its own transport.
         */
        public static class Factory implements TAsyncClientFactory {
            private TProtocolFactory protocolFactory;
            private TAsyncClientManager clientManager;

            public Factory(TAsyncClientManager clientManager, TProtocolFactory protocolFactory) {
                this.clientManager = clientManager;
                this.protocolFactory = protocolFactory;
            }

            public TraceAsyncClient createClient(TNonblockingTransport transport) {
                return new TraceAsyncClient(protocolFactory, clientManager, transport);
            }

            @Override
            public TAsyncClient b(TNonblockingTransport transport) {
                return createClient(transport);
            }
        }

        public TraceAsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager clientManager, TNonblockingTransport transport) {
            super(protocolFactory, clientManager, transport);
        }

        @Override
        public void validateTrace(String traceId, AsyncMethodCallback<ValidateTraceResponse2> resultHandler) throws TException {
            f();
            ValidateTraceCall method_call = new ValidateTraceCall(traceId, resultHandler, this, a, b);
            d = method_call;
            c.a(method_call);
        }

        public static class ValidateTraceCall extends TAsyncMethodCall {
            /**
             * Trace id captured when the call is created. The args struct is rebuilt from it each
             * time the request is written.
             */
            private String traceId;

            public ValidateTraceCall(String traceId, AsyncMethodCallback<ValidateTraceResponse2> resultHandler, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) throws TException {
                super(client, protocolFactory, transport, resultHandler, false);
                this.traceId = traceId;
            }

            @Override // app.trace.TAsyncMethodCall
            public void a(TProtocol prot) throws TException {
                prot.a(new TMessage("validateTrace", (byte) 1, 0));
                ValidateTraceArgs args = new ValidateTraceArgs();
                args.setTraceId(this.traceId);
                args.b(prot);
                prot.b();
            }

            @Override // app.trace.TAsyncMethodCall
            public Object b() throws Exception {
                return receiveResult();
            }

            public ValidateTraceResponse2 receiveResult() throws TException {
                // The response can only be decoded once the call has reached RESPONSE_READ; any
                // earlier call throws IllegalStateException.
                if (c() != TAsyncMethodCall.State.RESPONSE_READ) {
                    throw new IllegalStateException("Method call not finished!");
                }
                // Wraps the buffered response bytes from k() in an in-memory transport, then
                // builds a protocol over it through b.a().a(t).
                TMemoryInputTransport t = new TMemoryInputTransport(k().array());
                TProtocol prot = b.a().a(t);
                // A throwaway TraceClient reuses receiveValidateTrace, so asynchronous and
                // blocking clients decode replies and report a missing success the same way.
                return new TraceClient(prot).receiveValidateTrace();
            }
        }
    }

    public static class TraceProcessor<I extends TraceAsyncIface> extends TBaseAsyncProcessor<I> {
        /**
         * Shared by all instances. The reply callbacks reach it through getLogger().
         */
        private static final Logger LOGGER = LoggerFactory.a(TraceProcessor.class.getName());

        public static Logger getLogger() {
            return LOGGER;
        }

        public TraceProcessor(I iface) {
            // Registers "validateTrace" in a fresh HashMap and hands that map and the handler to
            // the superclass.
            super(iface, getProcessMap(new HashMap<>()));
        }

        public TraceProcessor(I iface, Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        /**
         * Writes into the map the caller passes and returns that same map. The caller's map is
         * therefore changed, an existing "validateTrace" entry is replaced, and a null map throws
         * NullPointerException.
         */
        private static <I extends TraceAsyncIface> Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends TBase, ?>> processMap) {
            processMap.put("validateTrace", new ValidateTraceProcessFunction<>());
            return processMap;
        }

        public static class ValidateTraceProcessFunction<I extends TraceAsyncIface> extends AsyncProcessFunction {
            public ValidateTraceProcessFunction() {
                super("validateTrace");
            }

            @Override // app.trace.AsyncProcessFunction
            public void a(Object obj, TBase struct, AsyncMethodCallback asyncMethodCallback) throws TException {
                start((I) obj, (ValidateTraceArgs) struct, asyncMethodCallback);
            }

            @Override // app.trace.AsyncProcessFunction
            public boolean b() {
                return false;
            }

            @Override // app.trace.AsyncProcessFunction
            public TBase c() {
                return getEmptyArgsInstance();
            }

            @Override // app.trace.AsyncProcessFunction
            public AsyncMethodCallback<ValidateTraceResponse2> a(final amp.c_2 fb, final int seqid) {
                return new AsyncMethodCallback() {
                    @Override // app.trace.AsyncMethodCallback
                    public void a(Object obj) {
                        complete((ValidateTraceResponse2) obj);
                    }

                    public void complete(ValidateTraceResponse2 o) {
                        // The response becomes the success field and is written with message type
                        // byte 2 and the original seqid. A null response yields a result with
                        // success unset.
                        ValidateTraceResult result = new ValidateTraceResult();
                        result.success = o;
                        try {
                            ValidateTraceProcessFunction.this.a(fb, result, (byte) 2, seqid);
                        } catch (TTransportException e) {
                            // A transport failure during the write is only logged, followed by
                            // fb.g(). Any other write failure goes to a(ex), which tries to send
                            // an exception reply instead.
                            TraceProcessor.getLogger().c("TTransportException writing to internal frame buffer", e);
                            fb.g();
                        } catch (Exception ex) {
                            TraceProcessor.getLogger().c("Exception writing to internal frame buffer", ex);
                            a(ex);
                        }
                    }

                    @Override // app.trace.AsyncMethodCallback
                    public void a(Exception e) {
                        TApplicationException ae;
                        ValidateTraceResult result = new ValidateTraceResult();
                        // Transport failures end here: after logging, fb.g() is called and no
                        // reply is written.
                        if (e instanceof TTransportException) {
                            TraceProcessor.getLogger().c("TTransportException inside handler", e);
                            fb.g();
                            return;
                        }
                        // A TApplicationException is forwarded unchanged.
                        if (e instanceof TApplicationException) {
                            TraceProcessor.getLogger().c("TApplicationException inside handler", e);
                            ae = (TApplicationException) e;
                        } else {
                            TraceProcessor.getLogger().c("Exception inside handler", e);
                            // Any other exception becomes a TApplicationException with code 6
                            // carrying only its message, which may be null. The original exception
                            // object itself is not passed on.
                            ae = new TApplicationException(6, e.getMessage());
                        }
                        try {
                            // The exception reply uses type byte 3 with the same seqid. If that
                            // write also fails, fb.g() is called and nothing more is attempted.
                            ValidateTraceProcessFunction.this.a(fb, ae, (byte) 3, seqid);
                        } catch (Exception ex) {
                            TraceProcessor.getLogger().c("Exception writing to internal frame buffer", ex);
                            fb.g();
                        }
                    }
                };
            }

            public void start(I iface, ValidateTraceArgs args, AsyncMethodCallback<ValidateTraceResponse2> resultHandler) throws TException {
                // Reads args.traceId directly. When the args came through the standard scheme, its
                // validate() has already rejected a missing id.
                iface.validateTrace(args.traceId, resultHandler);
            }

            public ValidateTraceArgs getEmptyArgsInstance() {
                return new ValidateTraceArgs();
            }
        }
    }

    /**
     * Dispatches to a blocking TraceIface: the process function calls the handler on the calling
     * thread and returns the filled result struct for the superclass to handle.
     */
    public static class TraceAsyncProcessor<I extends TraceIface> extends TBaseProcessor<I> implements TProcessor {
        private static final Logger LOGGER = LoggerFactory.a(TraceAsyncProcessor.class.getName());

        public TraceAsyncProcessor(I iface) {
            super(iface, getProcessMap(new HashMap<>()));
        }

        public TraceAsyncProcessor(I iface, Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            super(iface, getProcessMap(processMap));
        }

        /**
         * Like TraceProcessor.getProcessMap, this writes into and returns the caller's map,
         * replacing any existing "validateTrace" entry.
         */
        private static <I extends TraceIface> Map<String, ProcessFunction<I, ? extends TBase>> getProcessMap(Map<String, ProcessFunction<I, ? extends TBase>> processMap) {
            processMap.put("validateTrace", new ValidateTraceAsyncProcessFunction<>());
            return processMap;
        }

        public static class ValidateTraceAsyncProcessFunction<I extends TraceIface> extends ProcessFunction {
            public ValidateTraceAsyncProcessFunction() {
                super("validateTrace");
            }

            @Override // app.trace.ProcessFunction
            public TBase a(Object obj, TBase struct) throws TException {
                // Casts the handler and args in the same way as the asynchronous variant. A
                // mismatched struct throws ClassCastException.
                return getResult((I) obj, (ValidateTraceArgs) struct);
            }

            @Override // app.trace.ProcessFunction
            public boolean b() {
                return false;
            }

            @Override // app.trace.ProcessFunction
            public boolean c() {
                return false;
            }

            @Override // app.trace.ProcessFunction
            public TBase d() {
                return getEmptyArgsInstance();
            }

            /**
             * Exceptions thrown by iface.validateTrace are not caught here and propagate out of
             * a(...).
             */
            public ValidateTraceResult getResult(I iface, ValidateTraceArgs args) throws TException {
                ValidateTraceResult result = new ValidateTraceResult();
                // The return value is stored without a check. With a null return, isSuccessSet()
                // is false and the client raises error code 5.
                result.success = iface.validateTrace(args.traceId);
                return result;
            }

            public ValidateTraceArgs getEmptyArgsInstance() {
                return new ValidateTraceArgs();
            }
        }
    }

    /**
     * Argument struct holding one string field, traceId, with id 1. Presence means only that
     * traceId is non-null; there is no separate flag or bit.
     */
    public static class ValidateTraceArgs implements TBase, Serializable, Cloneable, Comparable<ValidateTraceArgs> {
        /**
         * Header written before traceId by the standard scheme. Its id 1 and type byte 11 match
         * the check in ValidateTraceArgsStandardScheme.read; a field arriving with a different id
         * or type is not assigned.
         */
        private static final TField TRACE_ID_FIELD_DESC = new TField("traceId", (byte) 11, (short) 1);
        private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ValidateTraceArgsStandardSchemeFactory();
        private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ValidateTraceArgsTupleSchemeFactory();
        /**
         * Unmodifiable view of the EnumMap built in the static block below; attempts to change it
         * throw UnsupportedOperationException.
         */
        public static final Map<ValidateTraceArgsFields, FieldMetaData> metaDataMap;
        private static final TStruct STRUCT_DESC = new TStruct("validateTrace_args");
        public String traceId;

        public enum ValidateTraceArgsFields implements TFieldIdEnum {
            TRACE_ID((short) 1, "traceId");
            
            /**
             * Filled by the enum's own static block once all constants exist. Looking up an
             * unknown name returns null.
             */
            private static final Map<String, ValidateTraceArgsFields> BY_NAME = new HashMap<>();
            private final String fieldName;
            private final short thriftId;

            @Override // app.trace.TFieldIdEnum
            public short a() {
                return this.thriftId;
            }

            @Override // app.trace.TFieldIdEnum
            public String b() {
                return this.fieldName;
            }

            private ValidateTraceArgsFields(short thriftId, String fieldName) {
                this.thriftId = thriftId;
                this.fieldName = fieldName;
            }

            /**
             * Only id 1 resolves; every other id, including 0 and negative values, gives null.
             */
            public static ValidateTraceArgsFields findByThriftId(int fieldId) {
                if (fieldId != 1) {
                    return null;
                }
                return TRACE_ID;
            }

            /**
             * Same lookup, but an unknown id throws IllegalArgumentException instead of returning
             * null.
             */
            public static ValidateTraceArgsFields findByThriftIdOrThrow(int fieldId) {
                ValidateTraceArgsFields fields = findByThriftId(fieldId);
                if (fields != null) {
                    return fields;
                }
                throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
            }

            public static ValidateTraceArgsFields findByName(String name) {
                return BY_NAME.get(name);
            }

            static {
                for (ValidateTraceArgsFields field : EnumSet.allOf(ValidateTraceArgsFields.class)) {
                    BY_NAME.put(field.b(), field);
                }
            }
        }

        static {
            // Built once at class load. The EnumMap is wrapped as unmodifiable before it is
            // published and passed, with the class, to FieldMetaData.a.
            Map<ValidateTraceArgsFields, FieldMetaData> tmpMap = new EnumMap<>(ValidateTraceArgsFields.class);
            tmpMap.put(ValidateTraceArgsFields.TRACE_ID, new FieldMetaData("traceId", (byte) 1, new FieldValueMetaData((byte) 11)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.a(ValidateTraceArgs.class, metaDataMap);
        }

        public static TStruct getStructDesc() {
            return STRUCT_DESC;
        }

        public static TField getTraceIdFieldDesc() {
            return TRACE_ID_FIELD_DESC;
        }

        @Override // app.trace.TBase
        public Object a(TFieldIdEnum field) {
            // These generic TBase hooks cast to ValidateTraceArgsFields, so a TFieldIdEnum from
            // another struct throws ClassCastException.
            return field((ValidateTraceArgsFields) field);
        }

        @Override // app.trace.TBase
        public void a(TFieldIdEnum field, Object value) {
            setField((ValidateTraceArgsFields) field, value);
        }

        @Override // app.trace.TBase
        public boolean b(TFieldIdEnum field) {
            return isSet((ValidateTraceArgsFields) field);
        }

        public ValidateTraceArgs() {
        }

        public ValidateTraceArgs(String traceId) {
            this();
            this.traceId = traceId;
        }

        /**
         * Shares the String reference, since strings are immutable, and a later setTraceId on
         * either struct does not affect the other. An unset source leaves the copy unset.
         */
        public ValidateTraceArgs(ValidateTraceArgs other) {
            if (other.isTraceIdSet()) {
                this.traceId = other.traceId;
            }
        }

        public ValidateTraceArgs copy() {
            return new ValidateTraceArgs(this);
        }

        @Override // app.trace.TBase
        public TBase m() {
            return copy();
        }

        @Override // app.trace.TBase
        public void b() {
            // Clearing traceId returns the struct to its unset state.
            this.traceId = null;
        }

        @Override // app.trace.TBase
        public TFieldIdEnum b(int fieldId) {
            return fieldForId(fieldId);
        }

        public ValidateTraceArgsFields fieldForId(int fieldId) {
            return ValidateTraceArgsFields.findByThriftId(fieldId);
        }

        public String getTraceId() {
            return this.traceId;
        }

        public ValidateTraceArgs setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public void clearTraceId() {
            this.traceId = null;
        }

        public boolean isTraceIdSet() {
            return this.traceId != null;
        }

        /**
         * Only false has an effect, clearing traceId. true changes nothing, because presence comes
         * from the value, so readers assign traceId first and call this afterwards.
         */
        public void setTraceIdSet(boolean value) {
            if (!value) {
                this.traceId = null;
            }
        }

        /**
         * A null field throws NullPointerException from the switch. With a single constant, the
         * default branch cannot be reached by a non-null field.
         */
        public Object field(ValidateTraceArgsFields field) {
            switch (field) {
                case TRACE_ID:
                    return getTraceId();
                default:
                    throw new IllegalStateException();
            }
        }

        /**
         * A null value clears traceId. A non-null value that is not a String throws
         * ClassCastException.
         */
        public void setField(ValidateTraceArgsFields field, Object value) {
            switch (field) {
                case TRACE_ID:
                    if (value == null) {
                        clearTraceId();
                        return;
                    } else {
                        setTraceId((String) value);
                        return;
                    }
                default:
                    return;
            }
        }

        /**
         * A null field is rejected with IllegalArgumentException before the switch.
         */
        public boolean isSet(ValidateTraceArgsFields field) {
            if (field != null) {
                switch (field) {
                    case TRACE_ID:
                        return isTraceIdSet();
                    default:
                        throw new IllegalStateException();
                }
            } else {
                throw new IllegalArgumentException();
            }
        }

        public boolean equals(Object that) {
            if (that == null) {
                return false;
            }
            if (that instanceof ValidateTraceArgs) {
                return matches((ValidateTraceArgs) that);
            }
            return false;
        }

        public boolean matches(ValidateTraceArgs that) {
            if (that == null) {
                return false;
            }
            if (this == that) {
                return true;
            }
            boolean this_present_traceId = isTraceIdSet();
            boolean that_present_traceId = that.isTraceIdSet();
            // Two structs match when neither has traceId or both hold equal strings. For example,
            // args(null) matches args(null), while args("a") matches neither args(null) nor
            // args("b").
            if ((this_present_traceId || that_present_traceId) && (!this_present_traceId || !that_present_traceId || !this.traceId.equals(that.traceId))) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Unset gives 8191 + 524287 = 532478. Set gives (8191 + 131071) * 8191 = 1140695042
            // plus traceId.hashCode(), with normal int wrap-around; traceId "a" (hash 97) gives
            // 1140695139.
            int hashCode = 8191 + (isTraceIdSet() ? 131071 : 524287);
            if (isTraceIdSet()) {
                return (hashCode * 8191) + this.traceId.hashCode();
            }
            return hashCode;
        }

        /**
         * Orders by class name when runtime classes differ, then unset before set, then by string.
         * For example, unset against set gives -1, because Boolean false.compareTo(true) is -1.
         */
        public int compareTo(ValidateTraceArgs other) {
            if (!getClass().equals(other.getClass())) {
                return getClass().getName().compareTo(other.getClass().getName());
            }
            int lastComparison = Boolean.valueOf(isTraceIdSet()).compareTo(Boolean.valueOf(other.isTraceIdSet()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // When both are unset the result is 0 without comparing strings. Otherwise
            // TBaseHelper.a's result on the two strings is returned, 0 included.
            if (!isTraceIdSet() || (lastComparison = TBaseHelper.a(this.traceId, other.traceId)) == 0) {
                return 0;
            }
            return lastComparison;
        }

        @Override // app.trace.TBase
        public void a(TProtocol iprot) throws TException {
            scheme(iprot).b(iprot, this);
        }

        @Override // app.trace.TBase
        public void b(TProtocol oprot) throws TException {
            scheme(oprot).a(oprot, this);
        }

        /**
         * For example, traceId "abc" prints as validateTrace_args(traceId:abc), and an unset id
         * prints as validateTrace_args(traceId:null).
         */
        public String toString() {
            StringBuilder sb = new StringBuilder("validateTrace_args(");
            sb.append("traceId:");
            String str = this.traceId;
            if (str == null) {
                sb.append("null");
            } else {
                sb.append(str);
            }
            sb.append(")");
            return sb.toString();
        }

        /**
         * traceId is required. The standard scheme calls this after reading and before writing;
         * the tuple scheme never calls it.
         */
        public void validate() throws TException {
            if (this.traceId == null) {
                throw new TProtocolException("Required field 'traceId' was not present! Struct: " + toString());
            }
        }

        /**
         * Java serialization hook: the struct is written through b(...) using an alt over a
         * TIOStreamTransport on the object stream, and any TException is rethrown as IOException.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            try {
                b(new alt(new TIOStreamTransport(out)));
            } catch (TException te) {
                throw new IOException(te);
            }
        }

        /**
         * Mirror of writeObject: a TException raised during decoding is rethrown as IOException
         * with the original exception as its cause.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            try {
                a(new alt(new TIOStreamTransport(in)));
            } catch (TException te) {
                throw new IOException(te);
            }
        }

        /**
         * The private constructor means only ValidateTraceArgs creates this factory, and each b()
         * call returns a new scheme.
         */
        public static class ValidateTraceArgsStandardSchemeFactory implements SchemeFactory {
            private ValidateTraceArgsStandardSchemeFactory() {
            }

            public ValidateTraceArgsStandardScheme getStandardScheme() {
                return new ValidateTraceArgsStandardScheme();
            }

            @Override // app.trace.SchemeFactory
            public IScheme b() {
                return getStandardScheme();
            }
        }

        public static class ValidateTraceArgsStandardScheme extends StandardScheme {
            private ValidateTraceArgsStandardScheme() {
            }

            @Override // app.trace.StandardScheme
            public void a(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (ValidateTraceArgs) struct);
            }

            @Override // app.trace.StandardScheme
            public void b(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (ValidateTraceArgs) struct);
            }

            public void read(TProtocol iprot, ValidateTraceArgs struct) throws TException {
                // Loops over the TField headers from iprot.l() until one has type byte 0. Only id
                // 1 with type byte 11 is assigned; every other header goes to TProtocolUtil.a, so
                // extra or mistyped fields do not stop the read. A repeated id 1 overwrites the
                // earlier value.
                iprot.j();
                while (true) {
                    TField schemeField = iprot.l();
                    byte b = schemeField.b;
                    if (b == 0) {
                        break;
                    }
                    if (schemeField.c != 1 || b != 11) {
                        TProtocolUtil.a(iprot, b);
                    } else {
                        struct.traceId = iprot.z();
                        struct.setTraceIdSet(true);
                    }
                    iprot.m();
                }
                iprot.k();
                // Runs after the whole struct has been consumed, so a missing traceId fails only
                // once the stream sits past the struct.
                struct.validate();
            }

            public void write(TProtocol oprot, ValidateTraceArgs struct) throws TException {
                // Validating first makes a null traceId throw before oprot is given anything.
                struct.validate();
                oprot.a(ValidateTraceArgs.STRUCT_DESC);
                if (struct.traceId != null) {
                    oprot.a(ValidateTraceArgs.TRACE_ID_FIELD_DESC);
                    oprot.a(struct.traceId);
                    oprot.d();
                }
                oprot.e();
                oprot.c();
            }
        }

        public static class ValidateTraceArgsTupleSchemeFactory implements SchemeFactory {
            private ValidateTraceArgsTupleSchemeFactory() {
            }

            public ValidateTraceArgsTupleScheme getTupleScheme() {
                return new ValidateTraceArgsTupleScheme();
            }

            @Override // app.trace.SchemeFactory
            public IScheme b() {
                return getTupleScheme();
            }
        }

        public static class ValidateTraceArgsTupleScheme extends TupleScheme {
            private ValidateTraceArgsTupleScheme() {
            }

            @Override // app.trace.TupleScheme
            public void a(TProtocol prot, TBase struct) throws TException {
                write(prot, (ValidateTraceArgs) struct);
            }

            @Override // app.trace.TupleScheme
            public void b(TProtocol prot, TBase struct) throws TException {
                read(prot, (ValidateTraceArgs) struct);
            }

            /**
             * Writes only the string, with no presence bits, so every tuple-encoded args carries
             * exactly one string. read() always consumes one, so both sides must keep this layout.
             */
            public void write(TProtocol prot, ValidateTraceArgs struct) throws TException {
                ((TTupleProtocol) prot).a(struct.traceId);
            }

            /**
             * Reads the string unconditionally. validate() is not called on this path.
             */
            public void read(TProtocol prot, ValidateTraceArgs struct) throws TException {
                struct.traceId = ((TTupleProtocol) prot).z();
                struct.setTraceIdSet(true);
            }
        }

        /**
         * Uses the standard scheme when iprot.F() equals StandardScheme.class and the tuple scheme
         * for anything else. Each call creates a new scheme object through the factory's b().
         */
        private static <S extends IScheme> S scheme(TProtocol iprot) {
            return (S) (StandardScheme.class.equals(iprot.F()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).b();
        }
    }

    /**
     * Reply struct with one optional struct field, success, id 0, where presence means success is
     * non-null. It has no other fields, so success is the only data a reply can carry.
     */
    public static class ValidateTraceResult implements TBase, Serializable, Cloneable, Comparable<ValidateTraceResult> {
        /**
         * Id 0 and type byte 12 must match the check in ValidateTraceResultStandardScheme.read for
         * the field to be decoded.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        private static final SchemeFactory STANDARD_SCHEME_FACTORY = new ValidateTraceResultStandardSchemeFactory();
        private static final SchemeFactory TUPLE_SCHEME_FACTORY = new ValidateTraceResultTupleSchemeFactory();
        public static final Map<ValidateTraceResultFields, FieldMetaData> metaDataMap;
        private static final TStruct STRUCT_DESC = new TStruct("validateTrace_result");
        public ValidateTraceResponse2 success;

        public enum ValidateTraceResultFields implements TFieldIdEnum {
            SUCCESS((short) 0, "success");
            
            private static final Map<String, ValidateTraceResultFields> BY_NAME = new HashMap<>();
            private final String fieldName;
            private final short thriftId;

            @Override // app.trace.TFieldIdEnum
            public short a() {
                return this.thriftId;
            }

            @Override // app.trace.TFieldIdEnum
            public String b() {
                return this.fieldName;
            }

            private ValidateTraceResultFields(short thriftId, String fieldName) {
                this.thriftId = thriftId;
                this.fieldName = fieldName;
            }

            public static ValidateTraceResultFields findByThriftId(int fieldId) {
                // Only id 0 resolves; any other id gives null.
                if (fieldId != 0) {
                    return null;
                }
                return SUCCESS;
            }

            public static ValidateTraceResultFields findByThriftIdOrThrow(int fieldId) {
                ValidateTraceResultFields fields = findByThriftId(fieldId);
                if (fields != null) {
                    return fields;
                }
                throw new IllegalArgumentException(StringHelper.concatIntString("Field ", fieldId, " doesn't exist!"));
            }

            public static ValidateTraceResultFields findByName(String name) {
                return BY_NAME.get(name);
            }

            static {
                for (ValidateTraceResultFields field : EnumSet.allOf(ValidateTraceResultFields.class)) {
                    BY_NAME.put(field.b(), field);
                }
            }
        }

        static {
            Map<ValidateTraceResultFields, FieldMetaData> tmpMap = new EnumMap<>(ValidateTraceResultFields.class);
            // Registers the single field with byte 3 and a StructMetaData naming
            // ValidateTraceResponse2, then publishes the map as unmodifiable.
            tmpMap.put(ValidateTraceResultFields.SUCCESS, new FieldMetaData("success", (byte) 3, new StructMetaData((byte) 12, ValidateTraceResponse2.class)));
            metaDataMap = Collections.unmodifiableMap(tmpMap);
            FieldMetaData.a(ValidateTraceResult.class, metaDataMap);
        }

        @Override // app.trace.TBase
        public Object a(TFieldIdEnum field) {
            return field((ValidateTraceResultFields) field);
        }

        @Override // app.trace.TBase
        public void a(TFieldIdEnum field, Object value) {
            setField((ValidateTraceResultFields) field, value);
        }

        @Override // app.trace.TBase
        public boolean b(TFieldIdEnum field) {
            return isSet((ValidateTraceResultFields) field);
        }

        public ValidateTraceResult() {
        }

        public ValidateTraceResult(ValidateTraceResponse2 success) {
            this();
            this.success = success;
        }

        public ValidateTraceResult(ValidateTraceResult other) {
            // Builds a new ValidateTraceResponse2 from other's success instead of sharing the same
            // object. An unset source leaves the copy unset.
            if (other.isSuccessSet()) {
                this.success = new ValidateTraceResponse2(other.success);
            }
        }

        public ValidateTraceResult copy() {
            return new ValidateTraceResult(this);
        }

        @Override // app.trace.TBase
        public TBase m() {
            return copy();
        }

        @Override // app.trace.TBase
        public void b() {
            this.success = null;
        }

        @Override // app.trace.TBase
        public TFieldIdEnum b(int fieldId) {
            return fieldForId(fieldId);
        }

        public ValidateTraceResultFields fieldForId(int fieldId) {
            return ValidateTraceResultFields.findByThriftId(fieldId);
        }

        public ValidateTraceResponse2 getSuccess() {
            return this.success;
        }

        public ValidateTraceResult setSuccess(ValidateTraceResponse2 success) {
            this.success = success;
            return this;
        }

        public void clearSuccess() {
            this.success = null;
        }

        public boolean isSuccessSet() {
            return this.success != null;
        }

        /**
         * As with the args struct, only false has an effect; true cannot make success present
         * without a value.
         */
        public void setSuccessSet(boolean value) {
            if (!value) {
                this.success = null;
            }
        }

        public Object field(ValidateTraceResultFields field) {
            // Uses if rather than switch, so a null field throws IllegalStateException here, not
            // NullPointerException.
            if (field == ValidateTraceResultFields.SUCCESS) {
                return getSuccess();
            }
            throw new IllegalStateException();
        }

        public void setField(ValidateTraceResultFields field, Object value) {
            // Any field other than SUCCESS, including null, is ignored. A null value clears
            // success.
            if (field != ValidateTraceResultFields.SUCCESS) {
                return;
            }
            if (value == null) {
                clearSuccess();
            } else {
                setSuccess((ValidateTraceResponse2) value);
            }
        }

        /**
         * A null field is rejected with IllegalArgumentException before the constant is checked.
         */
        public boolean isSet(ValidateTraceResultFields field) {
            if (field != null) {
                if (field == ValidateTraceResultFields.SUCCESS) {
                    return isSuccessSet();
                }
                throw new IllegalStateException();
            }
            throw new IllegalArgumentException();
        }

        public boolean equals(Object that) {
            if (that == null) {
                return false;
            }
            if (that instanceof ValidateTraceResult) {
                return matches((ValidateTraceResult) that);
            }
            return false;
        }

        public boolean matches(ValidateTraceResult that) {
            if (that == null) {
                return false;
            }
            if (this == that) {
                return true;
            }
            boolean this_present_success = isSuccessSet();
            boolean that_present_success = that.isSuccessSet();
            // Both unset match. Both set match only when ValidateTraceResponse2.equalsTo says so.
            // One set and one unset never match.
            if ((!this_present_success && !that_present_success) || (this_present_success && that_present_success && this.success.equalsTo(that.success))) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Unset gives 532478. Set gives 1140695042 plus success.hashCode(), using int
            // arithmetic that wraps on overflow.
            int hashCode = 8191 + (isSuccessSet() ? 131071 : 524287);
            if (isSuccessSet()) {
                return (hashCode * 8191) + this.success.hashCode();
            }
            return hashCode;
        }

        public int compareTo(ValidateTraceResult other) {
            if (!getClass().equals(other.getClass())) {
                return getClass().getName().compareTo(other.getClass().getName());
            }
            int lastComparison = Boolean.valueOf(isSuccessSet()).compareTo(Boolean.valueOf(other.isSuccessSet()));
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Both unset compare as 0. Otherwise the order is whatever TBaseHelper.a returns for
            // the two responses.
            if (!isSuccessSet() || (lastComparison = TBaseHelper.a(this.success, other.success)) == 0) {
                return 0;
            }
            return lastComparison;
        }

        @Override // app.trace.TBase
        public void a(TProtocol iprot) throws TException {
            getScheme(iprot).b(iprot, this);
        }

        @Override // app.trace.TBase
        public void b(TProtocol oprot) throws TException {
            getScheme(oprot).a(oprot, this);
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("validateTrace_result(");
            sb.append("success:");
            ValidateTraceResponse2 validateTraceResponse2 = this.success;
            if (validateTraceResponse2 == null) {
                sb.append("null");
            } else {
                sb.append(validateTraceResponse2);
            }
            sb.append(")");
            return sb.toString();
        }

        /**
         * success is optional, so an empty result passes. Only a present response is checked,
         * through its own validate().
         */
        public void validate() throws TException {
            ValidateTraceResponse2 validateTraceResponse2 = this.success;
            if (validateTraceResponse2 != null) {
                validateTraceResponse2.validate();
            }
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            try {
                b(new alt(new TIOStreamTransport(out)));
            } catch (TException te) {
                throw new IOException(te);
            }
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            try {
                a(new alt(new TIOStreamTransport(in)));
            } catch (TException te) {
                throw new IOException(te);
            }
        }

        public static TField getSuccessFieldDesc() {
            return SUCCESS_FIELD_DESC;
        }

        public static TStruct getStructDesc() {
            return STRUCT_DESC;
        }

        private static <S extends IScheme> S getScheme(TProtocol iprot) {
            return (S) (StandardScheme.class.equals(iprot.F()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).b();
        }

        public static class ValidateTraceResultStandardSchemeFactory implements SchemeFactory {
            private ValidateTraceResultStandardSchemeFactory() {
            }

            public ValidateTraceResultStandardScheme getStandardScheme() {
                return new ValidateTraceResultStandardScheme();
            }

            @Override // app.trace.SchemeFactory
            public IScheme b() {
                return getStandardScheme();
            }
        }

        public static class ValidateTraceResultStandardScheme extends StandardScheme {
            private ValidateTraceResultStandardScheme() {
            }

            @Override // app.trace.StandardScheme
            public void a(TProtocol oprot, TBase struct) throws TException {
                write(oprot, (ValidateTraceResult) struct);
            }

            @Override // app.trace.StandardScheme
            public void b(TProtocol iprot, TBase struct) throws TException {
                read(iprot, (ValidateTraceResult) struct);
            }

            public void read(TProtocol iprot, ValidateTraceResult struct) throws TException {
                // Same loop shape as the args reader, except that only id 0 with type byte 12 is
                // decoded, into a fresh ValidateTraceResponse2 that reads itself from iprot.
                iprot.j();
                while (true) {
                    TField schemeField = iprot.l();
                    byte b = schemeField.b;
                    if (b == 0) {
                        break;
                    }
                    if (schemeField.c != 0 || b != 12) {
                        TProtocolUtil.a(iprot, b);
                    } else {
                        struct.success = new ValidateTraceResponse2();
                        struct.success.a(iprot);
                        struct.setSuccessSet(true);
                    }
                    iprot.m();
                }
                iprot.k();
                struct.validate();
            }

            public void write(TProtocol oprot, ValidateTraceResult struct) throws TException {
                // After validation the success field is written only when present. An empty result
                // becomes a struct with no fields, which the reader leaves unset.
                struct.validate();
                oprot.a(ValidateTraceResult.STRUCT_DESC);
                if (struct.success != null) {
                    oprot.a(ValidateTraceResult.SUCCESS_FIELD_DESC);
                    struct.success.b(oprot);
                    oprot.d();
                }
                oprot.e();
                oprot.c();
            }
        }

        public static class ValidateTraceResultTupleSchemeFactory implements SchemeFactory {
            private ValidateTraceResultTupleSchemeFactory() {
            }

            public ValidateTraceResultTupleScheme getTupleScheme() {
                return new ValidateTraceResultTupleScheme();
            }

            @Override // app.trace.SchemeFactory
            public IScheme b() {
                return getTupleScheme();
            }
        }

        public static class ValidateTraceResultTupleScheme extends TupleScheme {
            private ValidateTraceResultTupleScheme() {
            }

            @Override // app.trace.TupleScheme
            public void a(TProtocol prot, TBase struct) throws TException {
                write(prot, (ValidateTraceResult) struct);
            }

            @Override // app.trace.TupleScheme
            public void b(TProtocol prot, TBase struct) throws TException {
                read(prot, (ValidateTraceResult) struct);
            }

            public void write(TProtocol prot, ValidateTraceResult struct) throws TException {
                TTupleProtocol oprot = (TTupleProtocol) prot;
                // One presence bit: bit 0 is set when success is present. The bitset is written
                // with width 1, followed by success only if that bit is set. For example, an unset
                // result writes just an empty one-bit set.
                BitSet optionals = new BitSet();
                if (struct.isSuccessSet()) {
                    optionals.set(0);
                }
                oprot.a(optionals, 1);
                if (struct.isSuccessSet()) {
                    struct.success.b(oprot);
                }
            }

            public void read(TProtocol prot, ValidateTraceResult struct) throws TException {
                TTupleProtocol iprot = (TTupleProtocol) prot;
                // Reads a one-bit set and decodes success only when bit 0 is set. Otherwise
                // success stays null, so the layout must match write() exactly.
                if (iprot.b(1).get(0)) {
                    struct.success = new ValidateTraceResponse2();
                    struct.success.a(iprot);
                    struct.setSuccessSet(true);
                }
            }
        }
    }
}
