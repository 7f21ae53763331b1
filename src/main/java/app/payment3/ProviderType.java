package app.payment3;

/**
 * The push-messaging provider that MessagingProvider loads and keeps in the preferences by its
 * value; TYPE_C is the one read when none was saved.
 */
public enum ProviderType {
    TYPE_A(0),
    TYPE_B(1),
    TYPE_C(2);

    private final int value;

    ProviderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ProviderType fromValue(int value) {
        for (ProviderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TYPE_C;
    }
}
