package app.payment3;

/**
 * Fixed set of event fields, each tied to one integer code.
 */
public enum EventField {
    ERROR(8),
    ERROR_DETAILS(9),
    TYPE(13),
    NAME(42),
    FUNCTION_NAME(54),
    EVENT_TYPE(55),
    WORKER(70),
    SIZE(71),
    VALUE(72);

    int code;

    EventField(int code) {
        this.code = code;
    }

    /**
     * Returns the code given at construction, for example 42 for NAME.
     */
    public int getCode() {
        return code;
    }

}
