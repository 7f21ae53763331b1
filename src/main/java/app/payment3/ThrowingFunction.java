package app.payment3;

public interface ThrowingFunction {
    @brc
    Subscriber apply(@brc Subscriber subscriber) throws Exception;
}
