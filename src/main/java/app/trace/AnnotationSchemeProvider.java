/*
 * Scheme factory that returns a new AnnotationTupleScheme on every getScheme call; the public
 * constructor ignores its argument.
 */
package app.trace;

public final class AnnotationSchemeProvider implements SchemeFactory {
    private AnnotationSchemeProvider() {
    }

    public AnnotationSchemeProvider(TraceServiceSwitchMap access) {
        this();
    }

    public AnnotationTupleScheme newScheme() {
        return new AnnotationTupleScheme(null);
    }

    @Override
    public Scheme getScheme() {
        return newScheme();
    }
}
