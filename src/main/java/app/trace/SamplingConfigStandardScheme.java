/*
 * Compact encoding for SamplingConfig: the sampling rate travels as a bare double with no struct
 * or field headers.
 */
package app.trace;

public final class SamplingConfigStandardScheme extends TupleScheme {
    private SamplingConfigStandardScheme() {
    }

    public SamplingConfigStandardScheme(SamplingConfigAccess access) {
        this();
    }

    @Override
    public void write(Protocol iprot, Struct struct) throws ProtocolException {
        this.writeSamplingConfig(iprot, (SamplingConfig) struct);
    }

    /**
     * The rate is written unconditionally, so no presence marker is needed; a protocol that is not
     * a BinaryProtocol throws ClassCastException.
     */
    public void writeSamplingConfig(Protocol iprot, SamplingConfig struct) throws ProtocolException {
        ((BinaryProtocol) iprot).writeDouble(struct.samplingRate);
    }

    @Override
    public void read(Protocol iprot, Struct struct) throws ProtocolException {
        this.readSamplingConfig(iprot, (SamplingConfig) struct);
    }

    public void readSamplingConfig(Protocol iprot, SamplingConfig struct) throws ProtocolException {
        struct.samplingRate = ((BinaryProtocol) iprot).readDouble();
        // The flag is always raised, because this encoding always carries the value.
        struct.setSamplingRateIsSet(true);
    }

}
