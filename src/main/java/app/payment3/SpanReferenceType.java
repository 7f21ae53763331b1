/*
 * Lists the two span reference kinds with their protobuf enum numbers. getNumber returns the
 * stored number, and forNumber maps 0 and 1 back to constants and gives null for any other value.
 */
package app.payment3;

import com.google.protobuf.Internal.EnumLite;

public enum SpanReferenceType
    implements EnumLite {
    CHILD_OF(0),
    FOLLOWS_FROM(1),
    ;

    @Override
    public int getNumber() {
        return value;
    }

    public static SpanReferenceType forNumber(int value) {
        return switch (value) {
            case 0 -> CHILD_OF;
            case 1 -> FOLLOWS_FROM;
            default -> null;
        };
    }

    private final int value;

    private SpanReferenceType(int value) {
        this.value = value;
    }
}
