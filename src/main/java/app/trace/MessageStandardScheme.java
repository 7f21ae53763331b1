/*
 * Reads and writes a JoinTraceResult in field-tagged form, where field id 0 carries the success
 * value as a struct that TraceJoinInfo reads and writes itself. Reading loops until the stop
 * field, and validate runs after reading and before writing.
 */
package app.trace;

public final class MessageStandardScheme extends StandardSchemeBase<TraceService.JoinTraceResult> {

  @Override
  public void read(Protocol iprot, TraceService.JoinTraceResult struct) throws ProtocolException {
    readFields(iprot, struct);
  }

  public void readFields(Protocol iprot, TraceService.JoinTraceResult struct) throws
      ProtocolException {
    FieldDesc schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // Type 0 ends the struct.
      if (schemeField.type == 0) {
        break;
      }
      // Other ids, and id 0 with a non-struct type, are skipped, which leaves success unset.
      switch (schemeField.id) {
        case 0: // SUCCESS
          // Type 12 is a struct.
          if (schemeField.type == 12) {
            // Each read makes a fresh TraceJoinInfo, replacing any earlier success value.
            struct.success = new TraceJoinInfo();
            struct.success.read(iprot);
            struct.setSuccessIsSet(true);
          } else {
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          ProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    struct.validate();
  }

  @Override
  public void write(Protocol oprot, TraceService.JoinTraceResult struct) throws ProtocolException {
    writeFields(oprot, struct);
  }

  public void writeFields(Protocol oprot, TraceService.JoinTraceResult struct) throws
      ProtocolException {
    struct.validate();

    oprot.writeStructBegin(TraceService.JoinTraceResult.structDesc());
    // With success null, no field is written, and the reader sees an unset result.
    if (struct.success != null) {
      oprot.writeFieldBegin(TraceService.JoinTraceResult.successFieldDesc());
      struct.success.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
