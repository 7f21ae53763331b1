/*
 * Reads and writes ServiceNameArgs in field-tagged form, where field id 1 carries the service name
 * as a string. Reading loops until the stop field and calls validate at the end. Writing calls
 * validate before anything is written to the protocol.
 */
package app.trace;

public final class ServiceNameStandardScheme extends StandardSchemeBase<ServiceLookup.ServiceNameArgs> {

  @Override
  public void read(Protocol iprot, ServiceLookup.ServiceNameArgs struct) throws ProtocolException {
    readFields(iprot, struct);
  }

  public void readFields(Protocol iprot, ServiceLookup.ServiceNameArgs struct) throws
      ProtocolException {
    FieldDesc schemeField;
    iprot.readStructBegin();
    while (true) {
      schemeField = iprot.readFieldBegin();
      // Type 0 ends the struct.
      if (schemeField.type == 0) {
        break;
      }
      // Other ids, and id 1 with a non-string type, are skipped, so the name stays unset.
      switch (schemeField.id) {
        case 1: // SERVICE_NAME
          // Type 11 is a string.
          if (schemeField.type == 11) {
            struct.serviceName = iprot.readString();
            struct.setServiceNameIsSet(true);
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
  public void write(Protocol oprot, ServiceLookup.ServiceNameArgs struct) throws ProtocolException {
    writeFields(oprot, struct);
  }

  public void writeFields(Protocol oprot, ServiceLookup.ServiceNameArgs struct) throws
      ProtocolException {
    struct.validate();

    oprot.writeStructBegin(ServiceLookup.ServiceNameArgs.structDesc());
    // A null name writes no field, so a reader leaves serviceName unset.
    if (struct.serviceName != null) {
      oprot.writeFieldBegin(ServiceLookup.ServiceNameArgs.serviceNameFieldDesc());
      oprot.writeString(struct.serviceName);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
