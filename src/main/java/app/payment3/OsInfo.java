package app.payment3;

/**
 * The device's system as DeviceInfoProvider.getOsInfo describes it: product, system name,
 * release and API level.
 */
public class OsInfo {

    private final String product;
    private final String name;
    private final String release;
    private final int apiLevel;

    public OsInfo(String product, String name, String release, int apiLevel) {
        this.product = product;
        this.name = name;
        this.release = release;
        this.apiLevel = apiLevel;
    }
}
