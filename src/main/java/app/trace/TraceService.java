/*
 * Defines the client side, the server dispatch and the wire structs for a two-operation RPC
 * service, startTrace and joinTrace, each of which takes a request struct and returns a Span. A
 * blocking Client writes an args struct with sendBase and then waits in receiveBase for the
 * matching result struct. AsyncClient instead queues a call object on a manager and later decodes
 * the buffered reply by reusing Client's recv methods. On the server, Processor and AsyncProcessor
 * register one handler per operation name in a map, and each handler supplies an empty args struct
 * and calls the matching Iface or AsyncIface method. The four args and result structs each hold
 * one nullable field, where null means unset, and each picks a standard or tuple scheme from the
 * protocol for reading and writing.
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

/**
 * Serves only as a namespace: it holds no state, and every nested type is static.
 */
public class TraceService {
    /**
     * Blocking contract used in two places: Client implements it by forwarding each call over the
     * wire, and Processor calls an implementation of it on the server. Each method returns the
     * Span produced for the request.
     */
    public static interface Iface {

      public Span startTrace(StartTraceRequest2 request) throws ProtocolException;

      public Span joinTrace(JoinTraceRequest2 request) throws ProtocolException;

    }

    /**
     * Callback form of Iface, whose methods return nothing and take a resultHandler instead.
     * AsyncClient implements it to send calls, and AsyncProcessor invokes an implementation of it
     * on the server.
     */
    public static interface AsyncIface {

      public void startTrace(StartTraceRequest2 request, AsyncCallback<Span> resultHandler) throws ProtocolException;

      public void joinTrace(JoinTraceRequest2 request, AsyncCallback<Span> resultHandler) throws ProtocolException;

    }

    /**
     * One instance writes a request and then reads its reply on the same protocol pair, so calls
     * on one Client must not overlap. The single-protocol constructor uses that protocol for both
     * input and output.
     */
    public static class Client extends ServiceClient implements Iface {
      /**
       * Lets generic code build clients through ServiceClientFactory. The createClient overrides
       * return the wider ServiceClient type by delegating to the typed newClient methods.
       */
      public static class Factory implements ServiceClientFactory {
        public Client newClient(Protocol prot) {
          return new Client(prot);
        }

        public Client newClient(Protocol iprot, Protocol oprot) {
          return new Client(iprot, oprot);
        }

        @Override
        public ServiceClient createClient(Protocol prot) {
          return newClient(prot);
        }

        @Override
        public ServiceClient createClient(Protocol iprot, Protocol oprot) {
          return newClient(iprot, oprot);
        }
      }

      public Client(Protocol prot) {
        super(prot, prot);
      }

      public Client(Protocol iprot, Protocol oprot) {
        super(iprot, oprot);
      }


    /**
     * The send must complete before the receive starts, because receiveBase reads the reply to the
     * message that sendBase has just written on the output protocol.
     */
    @Override
    public Span startTrace(StartTraceRequest2 request) throws ProtocolException {
        sendStartTrace(request);
        return recvStartTrace();
      }


    /**
     * Reads a startTrace_result struct through receiveBase, which is given the method name.
     * AsyncClient.StartTraceCall also reuses this method to decode a buffered response frame, so
     * both paths share one decoding rule.
     */
    public Span recvStartTrace() throws ProtocolException
    {
        StartTraceResult rpcDefinedResult = new StartTraceResult();
        receiveBase(rpcDefinedResult, "startTrace");

        // success is the only field in the result, so when it is unset there is nothing to return,
        // and the call fails with ApplicationException rather than yielding null.
        if (!rpcDefinedResult.isSetSuccess()) {
            throw new ApplicationException(5,
                    "startTrace failed: unknown result");
        }

        return rpcDefinedResult.success;

    }

    /**
     * Wraps the request in a new StartTraceArgs and writes it under the name startTrace. That name
     * must match the key that Processor and AsyncProcessor register, or the server cannot dispatch
     * the call.
     */
    public void sendStartTrace(StartTraceRequest2 request) throws ProtocolException
    {
        StartTraceArgs args = new StartTraceArgs();
        args.setRequest(request);
        sendBase("startTrace", args);
    }

    /**
     * Uses the same send-then-receive order as startTrace, with the joinTrace name and the
     * joinTrace structs.
     */
    @Override
    public Span joinTrace(JoinTraceRequest2 request) throws ProtocolException {
        sendJoinTrace(request);
        return recvJoinTrace();
      }


    /**
     * Decodes a joinTrace_result and throws ApplicationException when its success Span is unset.
     * JoinTraceCall calls this on a temporary Client to parse buffered replies.
     */
    public Span recvJoinTrace() throws ProtocolException
    {
        JoinTraceResult rpcDefinedResult = new JoinTraceResult();
        receiveBase(rpcDefinedResult, "joinTrace");

        if (!rpcDefinedResult.isSetSuccess()) {
            throw new ApplicationException(5,
                    "joinTrace failed: unknown result");
        }

        return rpcDefinedResult.success;

    }

    /**
     * The name joinTrace written here is the key both processors use to find the JoinTrace
     * handler.
     */
    public void sendJoinTrace(JoinTraceRequest2 request) throws ProtocolException
    {
        JoinTraceArgs args = new JoinTraceArgs();
        args.setRequest(request);
        sendBase("joinTrace", args);
    }

    }


    /**
     * Non-blocking client that turns each call into an AsyncMethodCall and hands it to the shared
     * AsyncClientManager. checkReady is called before each new call is stored in currentMethod.
     */
    public static class AsyncClient extends AsyncClientBase implements AsyncIface {


    /**
     * Holds the manager and protocol factory that every AsyncClient it creates shares; only the
     * transport differs from one client to the next.
     */
    public static class AsyncClientFactory implements AsyncClientProvider
    {
        private AsyncClientManager asyncClientManager;

        private ProtocolFactory protocolFactory;

        public AsyncClientFactory(
                AsyncClientManager asyncClientManager,
                ProtocolFactory protocolFactory)
        {
            this.asyncClientManager = asyncClientManager;
            this.protocolFactory = protocolFactory;
        }

        public AsyncClient newClient(NonblockingTransport transport)
        {
            return new AsyncClient(
                    this.protocolFactory, this.asyncClientManager, transport);
        }

        @Override
        public AsyncClientBase createClient(NonblockingTransport transport)
        {
            return newClient(transport);
        }
    }

      /**
       * The base class stores the factory, manager and transport, which the call methods later
       * read as protocolFactory, manager and transport.
       */
      public AsyncClient(
        ProtocolFactory protocolFactory,
        AsyncClientManager asyncClientManager,
        NonblockingTransport transport) {
        super(protocolFactory, asyncClientManager, transport);
      }


    /**
     * Runs checkReady, then records the new call as currentMethod before manager.call queues it.
     * The method returns right away and gives no result to the caller.
     */
    @Override
    public void startTrace(StartTraceRequest2 request, AsyncCallback<Span> resultHandler) throws ProtocolException {
        checkReady();
        StartTraceCall method_call = new StartTraceCall(
                request, resultHandler, this, protocolFactory, transport);
        this.currentMethod = method_call;
        manager.call(method_call);
    }

    /**
     * Represents one startTrace call in flight. writeArgs produces the request frame, and once the
     * reply has been read, getResult decodes it.
     */
    public static class StartTraceCall extends AsyncMethodCall {

        private StartTraceRequest2 request;

        public StartTraceCall(
                StartTraceRequest2 request,
                AsyncCallback<Span> resultHandler,
                AsyncClientBase asyncClientBase,
                ProtocolFactory protocolFactory,
                NonblockingTransport transport) throws ProtocolException {
            super(asyncClientBase, protocolFactory, transport, resultHandler, false);
            this.request = request;
        }

        /**
         * Writes the message header, the args struct and the message end in that order. The name
         * startTrace in the header must match the server's processor key.
         */
        @Override
        public void writeArgs(Protocol prot) throws ProtocolException {
            prot.writeMessageBegin(new Message("startTrace",
                                 (byte) 1,
                                 0));

            StartTraceArgs args = new StartTraceArgs();
            args.setRequest(request);
            args.write(prot);
            prot.writeMessageEnd();
        }

        /**
         * Delegates to getResult, so calling this before the response has been read throws
         * IllegalStateException.
         */
        @Override
        public Object call() throws  Exception
        {
            return this.getResult();
        }

        /**
         * Wraps the raw response frame in an in-memory transport and a protocol from the client's
         * factory, then has a temporary Client run recvStartTrace on it. An unset success
         * therefore fails here with the same ApplicationException as in the blocking path.
         */
        public Span getResult() throws ProtocolException {
            // A frame can be decoded only in the RESPONSE_READ state; any other state fails at
            // once instead of parsing a partial buffer.
            if (getState() != AsyncMethodCall.State.RESPONSE_READ)
            {
                throw new IllegalStateException("Method call not finished!");
            }
            MemoryInputTransport memoryTransport = new MemoryInputTransport(this.getFrameBuffer().array());
            Protocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
            return (new Client(prot)).recvStartTrace();
          }
      }

    /**
     * Follows the same sequence as the async startTrace, but builds a JoinTraceCall.
     */
    @Override
    public void joinTrace(JoinTraceRequest2 request, AsyncCallback<Span> resultHandler) throws ProtocolException {
        checkReady();
        JoinTraceCall method_call = new JoinTraceCall(
                request, resultHandler, this, protocolFactory, transport);
        this.currentMethod = method_call;
        manager.call(method_call);
    }

    /**
     * Represents one joinTrace call in flight. It has the same structure as StartTraceCall, but
     * carries a JoinTraceRequest2 and decodes through recvJoinTrace.
     */
    public static class JoinTraceCall extends AsyncMethodCall {

        private JoinTraceRequest2 request;

        public JoinTraceCall(
                JoinTraceRequest2 request,
                AsyncCallback<Span> resultHandler,
                AsyncClientBase asyncClientBase,
                ProtocolFactory protocolFactory,
                NonblockingTransport transport) throws ProtocolException {
            super(asyncClientBase, protocolFactory, transport, resultHandler, false);
            this.request = request;
        }

        /**
         * Frames the JoinTraceArgs between writeMessageBegin and writeMessageEnd under the name
         * joinTrace.
         */
        @Override
        public void writeArgs(Protocol prot) throws ProtocolException {
            prot.writeMessageBegin(new Message("joinTrace",
                                 (byte) 1,
                                 0));

            JoinTraceArgs args = new JoinTraceArgs();
            args.setRequest(request);
            args.write(prot);
            prot.writeMessageEnd();
        }

        @Override
        public Object call() throws Exception
        {
            return this.getResult();
        }

        /**
         * Fails with IllegalStateException until the reply has been read. After that it decodes
         * the frame through recvJoinTrace on a temporary Client, so an unset success Span surfaces
         * here as ApplicationException.
         */
        public Span getResult() throws ProtocolException {
            if (getState() != AsyncMethodCall.State.RESPONSE_READ)
            {
                throw new IllegalStateException("Method call not finished!");
            }
            MemoryInputTransport memoryTransport = new MemoryInputTransport(this.getFrameBuffer().array());
            Protocol prot = client.getProtocolFactory().getProtocol(memoryTransport);
            return (new Client(prot)).recvJoinTrace();
          }
      }

    }

    /**
     * Server-side dispatcher for blocking handlers. The base class receives the service
     * implementation and a map from method name to ProcessFunction.
     */
    public static class Processor<I extends Iface> extends ProcessorBase<I> implements ProcessorInterface {
      private static final Logger LOGGER = LoggerFactory.getLogger(Processor.class.getName());
      /**
       * Starts from an empty HashMap, so only the two entries added by getProcessMap are present.
       */
      public Processor(I iface) {
        super(iface, getProcessMap(new HashMap<String, ProcessFunction<I, ? extends Struct>>()));
      }

      /**
       * Fills the supplied map in place and then uses it. Entries it already holds under other
       * names stay dispatchable, while any existing startTrace or joinTrace entries are replaced.
       */
      public Processor(I iface,  Map<String, ProcessFunction<I, ? extends Struct>> processFunctionMap) {
        super(iface, getProcessMap(processFunctionMap));
      }

      /**
       * Adds two handlers keyed by the exact names the clients write. It returns the same map so
       * the call can be used inline in the super call.
       */
      private static <I extends Iface> Map<String, ProcessFunction<I, ? extends Struct>> getProcessMap(Map<String, ProcessFunction<I, ? extends Struct>> processMap) {
        processMap.put("startTrace", new StartTrace<I>());
        processMap.put("joinTrace", new JoinTrace<I>());
        return processMap;
      }


    /**
     * Handles startTrace for blocking services. emptyArgs supplies a blank StartTraceArgs for the
     * incoming arguments to be read into, and process runs the service method and wraps its Span.
     */
    public static class StartTrace<I extends Iface> extends ProcessFunction {
        public StartTrace() {
         super("startTrace");
        }

        public StartTraceArgs getEmptyArgsInstance() {
          return new StartTraceArgs();
        }

        @Override
        public Struct emptyArgs() {
          return getEmptyArgsInstance();
        }

        /**
         * false marks startTrace as a call that expects a reply, which matches Client, whose
         * startTrace waits in recvStartTrace.
         */
        @Override
        public boolean isOneway() {
          return false;
        }


        /**
         * false puts this handler on the blocking path, which calls Iface directly.
         */
        @Override
        public boolean isNonBlocking() {
          return false;
        }


      /**
       * The casts rely on the caller passing an Iface implementation and the StartTraceArgs
       * produced by emptyArgs; any other types throw ClassCastException.
       */
      @Override
      public Struct process(Object iface, Struct args) throws ProtocolException {
          return invoke((I) iface, (StartTraceArgs) args);
      }

      /**
       * Copies whatever the service returns straight into success. A null Span leaves the result
       * unset, and an unset success is the case that recvStartTrace rejects.
       */
      public StartTraceResult invoke(I iface, StartTraceArgs args) throws ProtocolException {
        StartTraceResult result = new StartTraceResult();
        result.success = iface.startTrace(args.request);
        return result;
       }
      }

    /**
     * Handles joinTrace for blocking services, with the same shape as StartTrace but using
     * JoinTraceArgs and Iface.joinTrace.
     */
    public static class JoinTrace<I extends Iface> extends ProcessFunction {
        public JoinTrace() {
         super("joinTrace");
        }

        public JoinTraceArgs getEmptyArgsInstance() {
          return new JoinTraceArgs();
        }

        @Override
        public Struct emptyArgs() {
          return getEmptyArgsInstance();
        }

        @Override
        public boolean isOneway() {
          return false;
        }


        @Override
        public boolean isNonBlocking() {
          return false;
        }


      /**
       * The same cast rule applies: the iface must implement Iface, and the args must be the
       * JoinTraceArgs produced by emptyArgs.
       */
      @Override
      public Struct process(Object iface, Struct args) throws ProtocolException {
          return invoke((I) iface, (JoinTraceArgs) args);
      }

      /**
       * Stores the returned Span as success; a null return leaves the result unset.
       */
      public JoinTraceResult invoke(I iface, JoinTraceArgs args) throws ProtocolException {
        JoinTraceResult result = new JoinTraceResult();
        result.success = iface.joinTrace(args.request);
        return result;
       }
      }

      }


    /**
     * Dispatcher for callback-style handlers. Each function is asked for a result handler bound to
     * the request's frame buffer and seqid, then passes that handler to AsyncIface.
     */
    public static class AsyncProcessor<I extends AsyncIface> extends AsyncProcessorBase<I> {
      private static final Logger LOGGER = LoggerFactory.getLogger(AsyncProcessor.class.getName());
      public AsyncProcessor(I iface) {
        super(iface, getProcessMap(new HashMap<String, AsyncProcessFunction<I, ? extends Struct, ?>>()));
      }

      /**
       * As in Processor, the supplied map is filled in place, and any existing startTrace and
       * joinTrace entries are replaced.
       */
      public AsyncProcessor(I iface,  Map<String, AsyncProcessFunction<I, ? extends Struct, ?>> processFunctionMap) {
        super(iface, getProcessMap(processFunctionMap));
      }

      public static Logger getLogger() {
        return LOGGER;
      }

      /**
       * Registers the async handlers under the same two names the clients write.
       */
      private static <I extends AsyncIface> Map<String, AsyncProcessFunction<I, ? extends Struct, ?>> getProcessMap(Map<String, AsyncProcessFunction<I, ? extends Struct, ?>> processMap) {
        processMap.put("startTrace", new AsyncStartTrace<I>());
        processMap.put("joinTrace", new AsyncJoinTrace<I>());
        return processMap;
      }


    /**
     * Async handler for startTrace. The service receives a callback instead of returning a Span.
     */
    public static class AsyncStartTrace<I extends AsyncIface> extends AsyncProcessFunction {
        public AsyncStartTrace() {
         super("startTrace");
        }

        public StartTraceArgs getEmptyArgsInstance() {
          return new StartTraceArgs();
        }

        @Override
        public Struct newEmptyArgs() {
          return getEmptyArgsInstance();
        }

        /**
         * false means a reply is expected, which is why getResultHandler builds a callback tied to
         * the request.
         */
        @Override
        public boolean isOneway() {
          return false;
        }


        /**
         * The callback carries frameBuffer and seqid, so whatever it later receives is tied to
         * this request. This is the handler that invoke passes to the service method.
         */
        @Override
        public AsyncCallback<Span> getResultHandler(
                NonblockingServer.AsyncFrameBuffer frameBuffer, int seqid) {
          return new ClientBinaryFrameCallback(this, this, frameBuffer, seqid);
        }


      /**
       * Casts the iface and args the same way the blocking handler does, then forwards the
       * resultHandler unchanged.
       */
      @Override
      public void process(Object iface, Struct args, AsyncCallback resultHandler) throws ProtocolException {
          invoke((I) iface, (StartTraceArgs) args, resultHandler);
      }

      /**
       * Builds no result struct, unlike the blocking invoke. What is sent back depends on what the
       * service does with resultHandler.
       */
      public void invoke(I iface, StartTraceArgs args, AsyncCallback<Span> resultHandler) throws ProtocolException {
        iface.startTrace(args.request, resultHandler);
       }
      }

    /**
     * Async handler for joinTrace, with the same shape as AsyncStartTrace.
     */
    public static class AsyncJoinTrace<I extends AsyncIface> extends AsyncProcessFunction {
        public AsyncJoinTrace() {
         super("joinTrace");
        }

        public JoinTraceArgs getEmptyArgsInstance() {
          return new JoinTraceArgs();
        }

        @Override
        public Struct newEmptyArgs() {
          return getEmptyArgsInstance();
        }

        @Override
        public boolean isOneway() {
          return false;
        }


        /**
         * Binds a ClientFrameCallback to this request's frame buffer and seqid; invoke then hands
         * it to the service.
         */
        @Override
        public AsyncCallback<Span> getResultHandler(
                NonblockingServer.AsyncFrameBuffer frameBuffer, int seqid) {
          return new ClientFrameCallback(this, this, frameBuffer, seqid);
        }


      @Override
      public void process(Object iface, Struct args, AsyncCallback resultHandler) throws ProtocolException {
          invoke((I) iface, (JoinTraceArgs) args, resultHandler);
      }

      /**
       * Passes the decoded JoinTraceRequest2 and the callback to AsyncIface.joinTrace and returns
       * without waiting.
       */
      public void invoke(I iface, JoinTraceArgs args, AsyncCallback<Span> resultHandler) throws ProtocolException {
        iface.joinTrace(args.request, resultHandler);
       }
      }

      }
  /**
   * Wire struct carrying one StartTraceRequest2 as field id 1. A null request means the field is
   * unset, and presence checks, equality, hashing and ordering all test request for null.
   */
  public static class StartTraceArgs implements Struct, Serializable, Cloneable, Comparable {
    /**
     * The struct name startTrace_args, which toString also prints as its prefix.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("startTrace_args");

    /**
     * Describes field id 1, named request; the Fields enum below uses the same id and name.
     */
    private static final FieldDesc REQUEST_FIELD_DESC = new FieldDesc("request", (byte) 12, (short)1);
    /**
     * The standard and tuple scheme factories; getScheme chooses between them for each protocol.
     */
    private static final SchemeFactory SCHEME_FACTORY = new StartTraceArgsStandardSchemeFactory(null);
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new StartTraceArgsTupleSchemeFactory(null);

    public StartTraceRequest2 request;
    /**
     * Filled once in the static block, then wrapped as unmodifiable and registered with
     * FieldMetaData under this class.
     */
    public static final Map<Fields, FieldMetaData> metaDataMap;
    static {
        Map<Fields, FieldMetaData> tmpMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
      tmpMap.put(Fields.REQUEST, new FieldMetaData("request", (byte) 3,
          new StructMetaData((byte) 12, StartTraceRequest2.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.registerMetaDataMap(StartTraceArgs.class, metaDataMap);
    }
    public StartTraceArgs() {
    }

    public StartTraceArgs(
        StartTraceRequest2 request)
    {
        this();
        this.request = request;
    }
    /**
     * Creates a new StartTraceRequest2 from the other object's request through its copy
     * constructor instead of sharing the reference; an unset request stays null.
     */
    public StartTraceArgs(StartTraceArgs other) {
      if (other.isSetRequest()) {
        this.request = new StartTraceRequest2(other.request);
      }
    }

    public static StructDesc getStructDesc() {
      return STRUCT_DESC;
    }

    public static FieldDesc getRequestFieldDesc() {
      return REQUEST_FIELD_DESC;
    }

    /**
     * Goes through the copy constructor, so the copy gets its own request object.
     */
    public StartTraceArgs deepCopy() {
      return new StartTraceArgs(this);
    }

    public StartTraceRequest2 getRequest() {
      return this.request;
    }

    /**
     * Returns this so calls can be chained, as sendStartTrace does with a new args object.
     */
    public StartTraceArgs setRequest(StartTraceRequest2 request) {
      this.request = request;
      return this;
    }

    public void unsetRequest() {
      this.request = null;
    }

    public boolean isSetRequest() {
      return this.request != null;
    }

    /**
     * Passing true does nothing, because the field becomes set only when a non-null request is
     * assigned; false clears it.
     */
    public void setRequestIsSet(boolean value) {
      if (!value) {
        this.request = null;
      }
    }

    /**
     * Maps a numeric field id to the enum. Only 1 resolves, to REQUEST; any other id gives null.
     */
    public Fields findByThriftId(int fieldId) {
      return Fields.findByThriftId(fieldId);
    }

    @Override
    public FieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
      setFieldValue((Fields)field, value);
    }

    /**
     * A null value unsets request instead of storing null, and since there is no other field the
     * default branch does nothing. A null field makes the switch itself throw
     * NullPointerException.
     */
    public void setFieldValue(Fields field, Object value) {
      switch (field) {
      case REQUEST:
        if (value == null) {
          unsetRequest();
        } else {
          setRequest((StartTraceRequest2)value);
        }
        break;

      default:
        break;
      }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
      return getFieldValue((Fields)field);
    }

    /**
     * Because the enum has a single constant, no non-null field reaches the default branch.
     */
    public Object getFieldValue(Fields field) {
      switch (field) {
      case REQUEST:
        return getRequest();

      default:
        throw new IllegalStateException();
      }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
      return isSetField((Fields)field);
    }

    /**
     * Rejects null with IllegalArgumentException before the switch, rather than letting the switch
     * throw NullPointerException.
     */
    public boolean isSetField(Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case REQUEST:
        return isSetRequest();
      default:
          throw new IllegalStateException();
      }
    }

    /**
     * Null and objects of other types compare unequal; StartTraceArgs instances go on to
     * equalsTyped.
     */
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof StartTraceArgs)
        return this.equalsTyped((StartTraceArgs)that);
      return false;
    }

    /**
     * Two instances are equal when both requests are unset, or when both are set and isEqualTo
     * agrees. One set and one unset are unequal.
     */
    public boolean equalsTyped(StartTraceArgs that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_request = true && this.isSetRequest();
      boolean that_present_request = true && that.isSetRequest();
      if (this_present_request || that_present_request) {
        if (!(this_present_request && that_present_request))
          return false;
        if (!this.request.isEqualTo(that.request))
          return false;
      }

      return true;
    }

    /**
     * Mixes in a presence marker before the request hash. Unset gives 1*8191+524287 = 532478. Set
     * starts from 1*8191+131071 = 139262, then multiplies by 8191 and adds request.hashCode(),
     * wrapping on int overflow.
     */
    @Override
    public int hashCode() {
      int hashCode = 1;

      hashCode = hashCode * 8191 + ((isSetRequest()) ? 131071 : 524287);
      if (isSetRequest())
        hashCode = hashCode * 8191 + request.hashCode();

      return hashCode;
    }

    /**
     * The cast throws ClassCastException for any other type, so the class-name branch in
     * compareToTyped only separates subclasses.
     */
    @Override
    public int compareTo(Object other) {
      return compareToTyped((StartTraceArgs) other);
    }

    /**
     * Orders by presence first, since Boolean false sorts before true, so an unset request comes
     * before a set one. Only when both requests are set does CompareUtil decide.
     */
    public int compareToTyped(StartTraceArgs other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = Boolean.valueOf(isSetRequest()).compareTo(other.isSetRequest());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetRequest()) {
        lastComparison = CompareUtil.compare(this.request, other.request);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    /**
     * Picks SCHEME_FACTORY when the protocol reports StandardScheme and the tuple factory for any
     * other scheme. Both write and read go through this choice.
     */
    private static <S extends Scheme> S getScheme(Protocol protocol) {
          return (StandardScheme.class.equals(protocol.getScheme()) ? SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    /**
     * Field identifiers for this struct: the single constant REQUEST, with id 1 and name request,
     * found by id through a switch and by name through byName.
     */
    public enum Fields implements FieldIdEnum {
      REQUEST((short)1, "request");

      private static final Map<String, Fields> byName = new HashMap<String, Fields>();


      private final short thriftId;
      private final String fieldName;

      static {
        // Runs when the enum class initialises, after its constants exist, so findByName can
        // resolve each constant's name.
        for (Fields field : EnumSet.allOf(Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      private Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }


      public static Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1:
            return REQUEST;
          default:
            return null;
        }
      }

      public static Fields findByName(String name) {
        return byName.get(name);
      }
      /**
       * Throwing variant of findByThriftId for callers that treat an unknown id, such as 2 here,
       * as an error.
       */
      public static Fields findByThriftIdOrThrow(int fieldId) {
        Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException(StringHelper.concat("Field ", fieldId, " doesn't exist!"));
        return fields;
      }


      @Override
      public short getThriftId() {
        return this.thriftId;
      }

      @Override
      public String getFieldName() {
        return this.fieldName;
      }
    }

    /**
     * Delegates encoding to the scheme chosen for this protocol; read follows the same path.
     */
    @Override
    public void write(Protocol protocol) throws ProtocolException {
      getScheme(protocol).write(protocol, this);
    }

    /**
     * Validates the nested request struct, if it is set.
     */
    public void validate() throws ProtocolException {
      // Reads the field once, so the null check and the validate call use the same reference.
      StartTraceRequest2 request = this.request;
      if (request != null) {
        request.validate();
      }
    }

    @Override
    public void clear() {
      this.request = null;
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
      getScheme(protocol).read(protocol, this);
    }

    /**
     * Prints startTrace_args(request:...) using the request's own toString, or the text null when
     * unset.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("startTrace_args(");
      sb.append("request:");
      if (this.request == null) {
        sb.append("null");
      } else {
        sb.append(this.request);
      }
      sb.append(")");
      return sb.toString();
    }

      // Not named writeObject/readObject, so Java serialization does not call these.
      private void writeToObjectStream(ObjectOutputStream oos) throws IOException {
        // Encodes with BinaryProtocol straight onto the object stream. ProtocolException is
        // rethrown wrapped in IOException, the type this method declares.
        try {
          this.write(new BinaryProtocol(new StreamTransport(oos)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      private void readFromObjectStream(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Decodes with BinaryProtocol from the object stream into this instance's fields; protocol
        // errors come back wrapped in IOException.
        try {
          read(new BinaryProtocol(new StreamTransport(ois)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      /**
       * Produces the same copy as deepCopy, typed as Struct for the generic interface.
       */
      @Override
      public Struct deepCopyBase() {
          return this.deepCopy();
      }
    }

  /**
   * Reply struct for startTrace, holding one Span as field id 0. Both client paths treat an unset
   * success as a failed call.
   */
  public static class StartTraceResult implements Struct, Serializable, Cloneable, Comparable {
    private static final StructDesc STRUCT_DESC = new StructDesc("startTrace_result");

    /**
     * Field id 0 for success, unlike id 1 used by the args structs; findByThriftId below follows
     * the same numbering.
     */
    private static final FieldDesc SUCCESS_FIELD_DESC = new FieldDesc("success", (byte) 12, (short)0);
    private static final SchemeFactory SCHEME_FACTORY = new StartTraceResultStandardSchemeFactory(null);
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new StartTraceResultTupleSchemeFactory(null);

    public Span success;
    public static final Map<Fields, FieldMetaData> metaDataMap;
    static {
        Map<Fields, FieldMetaData> tmpMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
      tmpMap.put(Fields.SUCCESS, new FieldMetaData("success", (byte) 3,
          new StructMetaData((byte) 12, Span.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.registerMetaDataMap(StartTraceResult.class, metaDataMap);
    }
    public StartTraceResult() {
    }

    public StartTraceResult(
        Span success)
    {
        this();
        this.success = success;
    }
    /**
     * Copies the Span through its copy constructor; an unset success stays null.
     */
    public StartTraceResult(StartTraceResult other) {
      if (other.isSetSuccess()) {
        this.success = new Span(other.success);
      }
    }

    public static StructDesc getStructDesc() {
      return STRUCT_DESC;
    }

    public static FieldDesc getSuccessFieldDesc() {
      return SUCCESS_FIELD_DESC;
    }

    public StartTraceResult deepCopy() {
      return new StartTraceResult(this);
    }

    public Span getSuccess() {
      return this.success;
    }

    /**
     * Returns this for chaining. Processor's StartTrace.invoke assigns the field directly instead
     * of calling this.
     */
    public StartTraceResult setSuccess(Span success) {
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    public boolean isSetSuccess() {
      return this.success != null;
    }

    /**
     * false clears success; true leaves it as it is, because presence means only a non-null Span.
     */
    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public Fields findByThriftId(int fieldId) {
      return Fields.findByThriftId(fieldId);
    }

    @Override
    public FieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
      setFieldValue((Fields)field, value);
    }

    /**
     * A null value unsets success, which makes recvStartTrace reject the result if the struct is
     * read back in that state.
     */
    public void setFieldValue(Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((Span)value);
        }
        break;

      default:
        break;
      }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
      return getFieldValue((Fields)field);
    }

    /**
     * success is the only field, so no non-null field reaches the default branch.
     */
    public Object getFieldValue(Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      default:
        throw new IllegalStateException();
      }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
      return isSetField((Fields)field);
    }

    /**
     * Throws IllegalArgumentException for a null field instead of reporting it as unset.
     */
    public boolean isSetField(Fields field) {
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

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof StartTraceResult)
        return this.equalsTyped((StartTraceResult)that);
      return false;
    }

    /**
     * Equal when both successes are unset, or when both are set and Span.isEqualTo agrees.
     */
    public boolean equalsTyped(StartTraceResult that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.isEqualTo(that.success))
          return false;
      }

      return true;
    }

    /**
     * Uses the same mixing as the args structs: unset yields 532478, and set yields 139262*8191
     * plus success.hashCode(), with int wraparound.
     */
    @Override
    public int hashCode() {
      int hashCode = 1;

      hashCode = hashCode * 8191 + ((isSetSuccess()) ? 131071 : 524287);
      if (isSetSuccess())
        hashCode = hashCode * 8191 + success.hashCode();

      return hashCode;
    }

    @Override
    public int compareTo(Object other) {
      return compareToTyped((StartTraceResult) other);
    }

    /**
     * An unset success sorts before a set one; two set values are ordered by CompareUtil.compare
     * on the Spans.
     */
    public int compareToTyped(StartTraceResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = CompareUtil.compare(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    /**
     * Chooses the standard factory only when the protocol's scheme is StandardScheme; otherwise it
     * uses the tuple factory.
     */
    private static <S extends Scheme> S getScheme(Protocol protocol) {
          return (StandardScheme.class.equals(protocol.getScheme()) ? SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    /**
     * Only id 0 maps to SUCCESS, so findByThriftId(1) returns null here, although 1 is valid in
     * the args structs.
     */
    public enum Fields implements FieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, Fields> byName = new HashMap<String, Fields>();


      private final short thriftId;
      private final String fieldName;

      static {
        for (Fields field : EnumSet.allOf(Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      private Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }


      public static Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;
          default:
            return null;
        }
      }

      public static Fields findByName(String name) {
        return byName.get(name);
      }
      /**
       * Throws IllegalArgumentException for any id other than 0.
       */
      public static Fields findByThriftIdOrThrow(int fieldId) {
        Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException(StringHelper.concat("Field ", fieldId, " doesn't exist!"));
        return fields;
      }


      @Override
      public short getThriftId() {
        return this.thriftId;
      }

      @Override
      public String getFieldName() {
        return this.fieldName;
      }
    }

    /**
     * Delegates encoding to the selected scheme for this protocol.
     */
    @Override
    public void write(Protocol protocol) throws ProtocolException {
      getScheme(protocol).write(protocol, this);
    }

    /**
     * Validates the nested success struct, if it is set.
     */
    public void validate() throws ProtocolException {
      // Validates the Span only when it is present, reading the field once for both the check and
      // the call.
      Span success = this.success;
      if (success != null) {
        success.validate();
      }
    }

    @Override
    public void clear() {
      this.success = null;
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
      getScheme(protocol).read(protocol, this);
    }

    /**
     * Prints startTrace_result(success:...), with the text null when unset.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("startTrace_result(");
      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

      // Not named writeObject/readObject, so Java serialization does not call these.
      private void writeToObjectStream(ObjectOutputStream oos) throws IOException {
        // Encodes the result with BinaryProtocol onto the object stream, wrapping protocol
        // failures in IOException.
        try {
          this.write(new BinaryProtocol(new StreamTransport(oos)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      private void readFromObjectStream(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Reads fields into this instance from the object stream with BinaryProtocol; failures
        // surface as IOException.
        try {
          read(new BinaryProtocol(new StreamTransport(ois)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      @Override
      public Struct deepCopyBase() {
          return this.deepCopy();
      }
    }

  /**
   * Wire struct carrying one JoinTraceRequest2 as field id 1. It follows the same rules as
   * StartTraceArgs: null means unset, and presence decides equality, hashing and ordering.
   */
  public static class JoinTraceArgs implements Struct, Serializable, Cloneable, Comparable {
    private static final StructDesc STRUCT_DESC = new StructDesc("joinTrace_args");

    /**
     * Field id 1 named request, matching the REQUEST constant in this class's Fields enum.
     */
    private static final FieldDesc REQUEST_FIELD_DESC = new FieldDesc("request", (byte) 12, (short)1);
    private static final SchemeFactory SCHEME_FACTORY = new JoinTraceArgsStandardSchemeFactory(null);
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new JoinTraceArgsTupleSchemeFactory(null);

    public JoinTraceRequest2 request;
    /**
     * Built once in the static block as an unmodifiable EnumMap and registered with FieldMetaData
     * under JoinTraceArgs.
     */
    public static final Map<Fields, FieldMetaData> metaDataMap;
    static {
        Map<Fields, FieldMetaData> tmpMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
      tmpMap.put(Fields.REQUEST, new FieldMetaData("request", (byte) 3,
          new StructMetaData((byte) 12, JoinTraceRequest2.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.registerMetaDataMap(JoinTraceArgs.class, metaDataMap);
    }
    public JoinTraceArgs() {
    }

    public JoinTraceArgs(
        JoinTraceRequest2 request)
    {
        this();
        this.request = request;
    }
    /**
     * Builds a new JoinTraceRequest2 from the other object's request instead of sharing it; an
     * unset request is left null.
     */
    public JoinTraceArgs(JoinTraceArgs other) {
      if (other.isSetRequest()) {
        this.request = new JoinTraceRequest2(other.request);
      }
    }

    public static StructDesc getStructDesc() {
      return STRUCT_DESC;
    }

    public static FieldDesc getRequestFieldDesc() {
      return REQUEST_FIELD_DESC;
    }

    public JoinTraceArgs deepCopy() {
      return new JoinTraceArgs(this);
    }

    public JoinTraceRequest2 getRequest() {
      return this.request;
    }

    /**
     * Returns this so sendJoinTrace and JoinTraceCall can set the field on a new args object.
     */
    public JoinTraceArgs setRequest(JoinTraceRequest2 request) {
      this.request = request;
      return this;
    }

    public void unsetRequest() {
      this.request = null;
    }

    public boolean isSetRequest() {
      return this.request != null;
    }

    /**
     * Only false has an effect, clearing request; true cannot mark a null field as set.
     */
    public void setRequestIsSet(boolean value) {
      if (!value) {
        this.request = null;
      }
    }

    public Fields findByThriftId(int fieldId) {
      return Fields.findByThriftId(fieldId);
    }

    @Override
    public FieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
      setFieldValue((Fields)field, value);
    }

    /**
     * A null value unsets request, and a null field makes the switch throw NullPointerException.
     */
    public void setFieldValue(Fields field, Object value) {
      switch (field) {
      case REQUEST:
        if (value == null) {
          unsetRequest();
        } else {
          setRequest((JoinTraceRequest2)value);
        }
        break;

      default:
        break;
      }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
      return getFieldValue((Fields)field);
    }

    public Object getFieldValue(Fields field) {
      switch (field) {
      case REQUEST:
        return getRequest();

      default:
        throw new IllegalStateException();
      }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
      return isSetField((Fields)field);
    }

    /**
     * Rejects a null field with IllegalArgumentException; REQUEST reports whether request is
     * non-null.
     */
    public boolean isSetField(Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }

      switch (field) {
      case REQUEST:
        return isSetRequest();
      default:
          throw new IllegalStateException();
      }
    }

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof JoinTraceArgs)
        return this.equalsTyped((JoinTraceArgs)that);
      return false;
    }

    /**
     * Unequal when exactly one side has a request. When both do, JoinTraceRequest2.isEqualTo
     * decides.
     */
    public boolean equalsTyped(JoinTraceArgs that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_request = true && this.isSetRequest();
      boolean that_present_request = true && that.isSetRequest();
      if (this_present_request || that_present_request) {
        if (!(this_present_request && that_present_request))
          return false;
        if (!this.request.isEqualTo(that.request))
          return false;
      }

      return true;
    }

    /**
     * Unset gives 532478; set gives 139262*8191 plus request.hashCode(), wrapping on int overflow.
     */
    @Override
    public int hashCode() {
      int hashCode = 1;

      hashCode = hashCode * 8191 + ((isSetRequest()) ? 131071 : 524287);
      if (isSetRequest())
        hashCode = hashCode * 8191 + request.hashCode();

      return hashCode;
    }

    @Override
    public int compareTo(Object other) {
      return compareToTyped((JoinTraceArgs) other);
    }

    /**
     * The presence comparison puts an unset request before a set one, and CompareUtil orders two
     * set requests.
     */
    public int compareToTyped(JoinTraceArgs other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = Boolean.valueOf(isSetRequest()).compareTo(other.isSetRequest());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetRequest()) {
        lastComparison = CompareUtil.compare(this.request, other.request);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    /**
     * Uses the standard factory for protocols reporting StandardScheme and the tuple factory for
     * all others.
     */
    private static <S extends Scheme> S getScheme(Protocol protocol) {
          return (StandardScheme.class.equals(protocol.getScheme()) ? SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    public enum Fields implements FieldIdEnum {
      REQUEST((short)1, "request");

      private static final Map<String, Fields> byName = new HashMap<String, Fields>();


      private final short thriftId;
      private final String fieldName;

      static {
        for (Fields field : EnumSet.allOf(Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      private Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }


      /**
       * Resolves only id 1; unknown ids return null, and findByThriftIdOrThrow turns that null
       * into IllegalArgumentException.
       */
      public static Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 1:
            return REQUEST;
          default:
            return null;
        }
      }

      public static Fields findByName(String name) {
        return byName.get(name);
      }
      public static Fields findByThriftIdOrThrow(int fieldId) {
        Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException(StringHelper.concat("Field ", fieldId, " doesn't exist!"));
        return fields;
      }


      @Override
      public short getThriftId() {
        return this.thriftId;
      }

      @Override
      public String getFieldName() {
        return this.fieldName;
      }
    }

    /**
     * Encoding goes through the scheme chosen by getScheme for this protocol.
     */
    @Override
    public void write(Protocol protocol) throws ProtocolException {
      getScheme(protocol).write(protocol, this);
    }

    /**
     * Validates the nested request struct, if it is set.
     */
    public void validate() throws ProtocolException {
      // Takes one read of request so the null check and validate act on the same object.
      JoinTraceRequest2 request = this.request;
      if (request != null) {
        request.validate();
      }
    }

    @Override
    public void clear() {
      this.request = null;
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
      getScheme(protocol).read(protocol, this);
    }

    /**
     * Prints joinTrace_args(request:...), or the text null when unset.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("joinTrace_args(");
      sb.append("request:");
      if (this.request == null) {
        sb.append("null");
      } else {
        sb.append(this.request);
      }
      sb.append(")");
      return sb.toString();
    }

      // Not named writeObject/readObject, so Java serialization does not call these.
      private void writeToObjectStream(ObjectOutputStream oos) throws IOException {
        // Writes with BinaryProtocol onto the object stream and converts ProtocolException to
        // IOException.
        try {
          this.write(new BinaryProtocol(new StreamTransport(oos)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      private void readFromObjectStream(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Reads with BinaryProtocol from the object stream into this instance, converting protocol
        // errors to IOException.
        try {
          read(new BinaryProtocol(new StreamTransport(ois)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      @Override
      public Struct deepCopyBase() {
          return this.deepCopy();
      }
    }

  /**
   * Reply struct for joinTrace, holding one Span as field id 0. recvJoinTrace throws
   * ApplicationException when that field is unset.
   */
  public static class JoinTraceResult implements Struct, Serializable, Cloneable, Comparable {
    private static final StructDesc STRUCT_DESC = new StructDesc("joinTrace_result");

    /**
     * Field id 0 for success, the same numbering as in StartTraceResult.
     */
    private static final FieldDesc SUCCESS_FIELD_DESC = new FieldDesc("success", (byte) 12, (short)0);
    private static final SchemeFactory SCHEME_FACTORY = new JoinTraceResultStandardSchemeFactory(null);
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new JoinTraceResultTupleSchemeFactory(null);

    public Span success;
    public static final Map<Fields, FieldMetaData> metaDataMap;
    static {
        Map<Fields, FieldMetaData> tmpMap = new EnumMap<Fields, FieldMetaData>(Fields.class);
      tmpMap.put(Fields.SUCCESS, new FieldMetaData("success", (byte) 3,
          new StructMetaData((byte) 12, Span.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.registerMetaDataMap(JoinTraceResult.class, metaDataMap);
    }
    public JoinTraceResult() {
    }

    public JoinTraceResult(
        Span success)
    {
        this();
        this.success = success;
    }
    /**
     * Copies a set Span through its copy constructor and leaves an unset one null.
     */
    public JoinTraceResult(JoinTraceResult other) {
      if (other.isSetSuccess()) {
        this.success = new Span(other.success);
      }
    }

    public static StructDesc getStructDesc() {
      return STRUCT_DESC;
    }

    public static FieldDesc getSuccessFieldDesc() {
      return SUCCESS_FIELD_DESC;
    }

    public JoinTraceResult deepCopy() {
      return new JoinTraceResult(this);
    }

    public Span getSuccess() {
      return this.success;
    }

    public JoinTraceResult setSuccess(Span success) {
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    public boolean isSetSuccess() {
      return this.success != null;
    }

    /**
     * Clears success on false and ignores true.
     */
    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    public Fields findByThriftId(int fieldId) {
      return Fields.findByThriftId(fieldId);
    }

    @Override
    public FieldIdEnum fieldForId(int fieldId) {
      return findByThriftId(fieldId);
    }

    @Override
    public void setFieldValue(FieldIdEnum field, Object value) {
      setFieldValue((Fields)field, value);
    }

    /**
     * A null value unsets success, and a non-null one is cast to Span.
     */
    public void setFieldValue(Fields field, Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((Span)value);
        }
        break;

      default:
        break;
      }
    }

    @Override
    public Object getFieldValue(FieldIdEnum field) {
      return getFieldValue((Fields)field);
    }

    public Object getFieldValue(Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      default:
        throw new IllegalStateException();
      }
    }

    @Override
    public boolean isSet(FieldIdEnum field) {
      return isSetField((Fields)field);
    }

    /**
     * Throws IllegalArgumentException for a null field; SUCCESS reports whether a Span is present.
     */
    public boolean isSetField(Fields field) {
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

    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof JoinTraceResult)
        return this.equalsTyped((JoinTraceResult)that);
      return false;
    }

    /**
     * Equal when both successes are absent, or when both are present and Span.isEqualTo agrees.
     */
    public boolean equalsTyped(JoinTraceResult that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.isEqualTo(that.success))
          return false;
      }

      return true;
    }

    /**
     * Unset yields 532478; set yields 139262*8191 plus success.hashCode(), with int wraparound.
     */
    @Override
    public int hashCode() {
      int hashCode = 1;

      hashCode = hashCode * 8191 + ((isSetSuccess()) ? 131071 : 524287);
      if (isSetSuccess())
        hashCode = hashCode * 8191 + success.hashCode();

      return hashCode;
    }

    @Override
    public int compareTo(Object other) {
      return compareToTyped((JoinTraceResult) other);
    }

    /**
     * Results without a Span sort before results with one; two Spans are ordered by
     * CompareUtil.compare.
     */
    public int compareToTyped(JoinTraceResult other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetSuccess()) {
        lastComparison = CompareUtil.compare(this.success, other.success);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }

    /**
     * Standard factory for StandardScheme protocols, tuple factory otherwise.
     */
    private static <S extends Scheme> S getScheme(Protocol protocol) {
          return (StandardScheme.class.equals(protocol.getScheme()) ? SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    public enum Fields implements FieldIdEnum {
      SUCCESS((short)0, "success");

      private static final Map<String, Fields> byName = new HashMap<String, Fields>();


      private final short thriftId;
      private final String fieldName;

      static {
        for (Fields field : EnumSet.allOf(Fields.class)) {
          byName.put(field.getFieldName(), field);
        }
      }

      private Fields(short thriftId, String fieldName) {
        this.thriftId = thriftId;
        this.fieldName = fieldName;
      }


      /**
       * Only id 0 resolves, to SUCCESS; every other id returns null.
       */
      public static Fields findByThriftId(int fieldId) {
        switch(fieldId) {
          case 0:
            return SUCCESS;
          default:
            return null;
        }
      }

      public static Fields findByName(String name) {
        return byName.get(name);
      }
      public static Fields findByThriftIdOrThrow(int fieldId) {
        Fields fields = findByThriftId(fieldId);
        if (fields == null) throw new IllegalArgumentException(StringHelper.concat("Field ", fieldId, " doesn't exist!"));
        return fields;
      }


      @Override
      public short getThriftId() {
        return this.thriftId;
      }

      @Override
      public String getFieldName() {
        return this.fieldName;
      }
    }

    /**
     * Encodes through the scheme selected for the given protocol.
     */
    @Override
    public void write(Protocol protocol) throws ProtocolException {
      getScheme(protocol).write(protocol, this);
    }

    /**
     * Validates the nested success struct, if it is set.
     */
    public void validate() throws ProtocolException {
      // Validates the Span only when present, using one read of the field.
      Span success = this.success;
      if (success != null) {
        success.validate();
      }
    }

    @Override
    public void clear() {
      this.success = null;
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
      getScheme(protocol).read(protocol, this);
    }

    /**
     * Prints joinTrace_result(success:...), with the text null when no Span is set.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("joinTrace_result(");
      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      sb.append(")");
      return sb.toString();
    }

      // Not named writeObject/readObject, so Java serialization does not call these.
      private void writeToObjectStream(ObjectOutputStream oos) throws IOException {
        // Encodes with BinaryProtocol onto the object stream and wraps ProtocolException in
        // IOException.
        try {
          this.write(new BinaryProtocol(new StreamTransport(oos)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      private void readFromObjectStream(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // Decodes with BinaryProtocol from the object stream; protocol failures are rethrown as
        // IOException.
        try {
          read(new BinaryProtocol(new StreamTransport(ois)));
        } catch (ProtocolException pe) {
          throw new IOException(pe);
        }
      }

      /**
       * Returns the deepCopy result typed as Struct.
       */
      @Override
      public Struct deepCopyBase() {
          return this.deepCopy();
      }
    }

}
