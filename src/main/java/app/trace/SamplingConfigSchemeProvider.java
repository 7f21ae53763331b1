/*
 * Scheme factory whose getScheme returns a new SamplingConfigStandardScheme, the encoding without
 * field headers, on every call.
 */
package app.trace;

public final class SamplingConfigSchemeProvider implements SchemeFactory {
    private SamplingConfigSchemeProvider() {
    }

    public SamplingConfigSchemeProvider(SamplingConfigAccess access) {
        this();
    }

    public SamplingConfigStandardScheme newSamplingScheme() {
        return new SamplingConfigStandardScheme(null);
    }

    @Override
    public Scheme getScheme() {
        return newSamplingScheme();
    }
}
