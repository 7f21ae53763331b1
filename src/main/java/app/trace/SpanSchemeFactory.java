/*
 * Scheme factory returning a new SpanStandardScheme, the presence-bitset encoding, from every
 * getScheme call; the argument is ignored.
 */
package app.trace;

public final class SpanSchemeFactory implements SchemeFactory {
    private SpanSchemeFactory() {
    }

    public SpanSchemeFactory(SpanFieldSwitchMap access) {
        this();
    }

    public SpanStandardScheme newScheme() {
        return new SpanStandardScheme(null);
    }

    @Override
    public Scheme getScheme() {
        return newScheme();
    }
}
