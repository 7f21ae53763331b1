package app.payment3;

/**
 * The engine's product information (the singleton behind ServiceLocator's product getter).
 * One instance per process, handed out by {@link ServiceLocator#getProductInfo()}.
 */
public final class ProductInfo {

    private static ProductInfo instance;

    private ProductInfo() {
    }

    public static synchronized ProductInfo getInstance() {
        if (instance == null) {
            instance = new ProductInfo();
        }
        return instance;
    }
}
