package app.payment3;

public interface SchemeFactory {

    public String FACTORY_CLASS_NAME = "com.cysafen.cbp.[SCHEME].boot.scheme.factory";
    public String FACTORY_IMPL_NAME = "SchemeServiceFactoryImpl";

    public ReplenishmentClient getScheme();

    public ReplenishmentClient createScheme(final SchemeContext context);

    public void reset();

}
