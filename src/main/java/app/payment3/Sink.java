package app.payment3;

public interface Sink<T> {
    void onComplete();

    void onError(@brc Throwable error);

    void onNext(@brc T t);
}
