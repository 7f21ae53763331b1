package app.payment3;

/**
 * A device condition that the engine checks before a payment: whether it holds on this device,
 * and the value that it reports.
 */
public abstract class FileEntry extends BaseRecord {

    public abstract boolean isSupported();

    public abstract Object getValue();
}
