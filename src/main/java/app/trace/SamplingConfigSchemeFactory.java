/*
 * Scheme factory whose getScheme returns a new SamplingConfigStandardSchemeReader, the
 * field-tagged encoding, on each call; the constructor argument is ignored.
 */
package app.trace;

public final class SamplingConfigSchemeFactory implements SchemeFactory {
    private SamplingConfigSchemeFactory() {
    }

    public SamplingConfigSchemeFactory(SamplingConfigAccess access) {
        this();
    }

    public SamplingConfigStandardSchemeReader newScheme() {
        return new SamplingConfigStandardSchemeReader(null);
    }

    @Override
    public Scheme getScheme() {
        return newScheme();
    }
}
