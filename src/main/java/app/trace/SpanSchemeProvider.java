/*
 * Scheme factory returning a new SpanTupleScheme from every getScheme call; the constructor
 * argument is ignored.
 */
package app.trace;

public final class SpanSchemeProvider implements SchemeFactory {
    private SpanSchemeProvider() {
    }

    public SpanSchemeProvider(SpanFieldSwitchMap access) {
        this();
    }

    public SpanTupleScheme newScheme() {
        return new SpanTupleScheme(null);
    }

    @Override
    public Scheme getScheme() {
        return newScheme();
    }
}
