package app.alerts;

/**
 * Single shared instance; the class has no fields, so one instance serves every use.
 */
public final class HiddenContent extends Content {
    public static final HiddenContent INSTANCE = new HiddenContent();
}
