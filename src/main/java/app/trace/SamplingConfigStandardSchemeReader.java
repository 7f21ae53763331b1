/*
 * Field-tagged encoding for SamplingConfig, with samplingRate as field 1. writeStruct validates
 * first, then frames the double with struct and field headers and ends it with a stop marker.
 * readStruct reads field headers until the stop, fills samplingRate and skips anything else, so
 * extra fields in the input do not break decoding.
 */
package app.trace;

public final class SamplingConfigStandardSchemeReader extends StandardScheme {
    private SamplingConfigStandardSchemeReader() {
    }

    public SamplingConfigStandardSchemeReader(SamplingConfigAccess access) {
        this();
    }

    @Override
    public void write(Protocol iprot, Struct struct) throws ProtocolException {
        this.writeStruct(iprot, (SamplingConfig) struct);
    }

    public void readStruct(Protocol iprot, SamplingConfig struct) throws ProtocolException {
        iprot.readStructBegin();

        while (true) {
            FieldDesc schemeField = iprot.readFieldBegin();
            // Type 0 ends the fields; the struct is accepted only if samplingRate was seen,
            // otherwise RequiredFieldException is thrown.
            if (schemeField.type == 0) {
                iprot.readStructEnd();
                if (struct.isSetSamplingRate()) {
                    struct.validate();
                    return;
                }

                throw new RequiredFieldException("Required field 'samplingRate' was not found in serialized data! Struct: " + this.toString());
            }

            // Both id and type must match: field 1 sent with a type code other than 4 is skipped,
            // not read as a double.
            if (schemeField.id == 1 && schemeField.type == 4) {
                struct.samplingRate = iprot.readDouble();
                struct.setSamplingRateIsSet(true);
            } else {
                ProtocolUtil.skip(iprot, schemeField.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void read(Protocol iprot, Struct struct) throws ProtocolException {
        this.readStruct(iprot, (SamplingConfig) struct);
    }

    public void writeStruct(Protocol oprot, SamplingConfig struct) throws ProtocolException {
        struct.validate();
        oprot.writeStructBegin(SamplingConfig.getStructDesc());
        oprot.writeFieldBegin(SamplingConfig.getSamplingRateFieldDesc());
        oprot.writeDouble(struct.samplingRate);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

}
