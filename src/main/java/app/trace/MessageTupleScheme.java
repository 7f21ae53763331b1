/*
 * Reads and writes a JoinTraceResult in compact tuple form: one presence bit for success, then the
 * success struct only if that bit is set. Both sides must use the same single-bit layout.
 */
package app.trace;

import java.util.BitSet;

public final class MessageTupleScheme extends TupleSchemeBase<TraceService.JoinTraceResult> {

  @Override
  public void write(Protocol prot, TraceService.JoinTraceResult struct) throws ProtocolException {
    TupleProtocol oprot = (TupleProtocol) prot;
    BitSet optionals = new BitSet();
    if (struct.isSetSuccess()) {
      optionals.set(0);
    }
    oprot.writeBitSet(optionals, 1);
    if (struct.isSetSuccess()) {
      struct.success.write(oprot);
    }
  }

  @Override
  public void read(Protocol prot, TraceService.JoinTraceResult struct) throws ProtocolException {
    TupleProtocol iprot = (TupleProtocol) prot;
    // A clear bit leaves success untouched.
    BitSet incoming = iprot.readBitSet(1);
    if (incoming.get(0)) {
      struct.success = new TraceJoinInfo();
      struct.success.read(iprot);
      struct.setSuccessIsSet(true);
    }
  }
}
