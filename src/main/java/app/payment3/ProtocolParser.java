/*
 * Keeps one lazily created parser and rebinds its bytes and profile on every create call. It
 * reports a fixed header length of 45 and a footer length of 35.
 */
package app.payment3;

public final class ProtocolParser extends BaseParser {

    private static final int HEADER_SIZE = 45;
    private static final int FOOTER_SIZE = 35;
    private static ProtocolParser parser;

    public static ProtocolParser create(byte[] bytes, CardInfo2 cardProfile) {
        // Every call returns the same instance, so earlier holders of it see the newest bytes and
        // profile.
        if (null == parser) {
            parser = new ProtocolParser();
        }

        parser.withBytes(bytes);
        parser.withProfile(cardProfile);
        ProtocolParser localParser = parser;
        return localParser;
    }

    @Override
    public int getHeaderLength() {
        return HEADER_SIZE;
    }

    @Override
    public int getFooterLength() {
        return FOOTER_SIZE;
    }
}
