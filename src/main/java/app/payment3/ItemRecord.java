package app.payment3;

/**
 * The application as DeviceInfoProvider.getAppInfo describes it: two names, a kind, a label and
 * a detail (the values are hidden strings of the engine).
 */
public class ItemRecord {

    private final String name;
    private final String identifier;
    private final int kind;
    private final String label;
    private final String detail;

    public ItemRecord(String name, String identifier, int kind, String label, String detail) {
        this.name = name;
        this.identifier = identifier;
        this.kind = kind;
        this.label = label;
        this.detail = detail;
    }
}
