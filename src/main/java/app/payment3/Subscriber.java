package app.payment3;

public interface Subscriber {
    void onComplete();

    void onError(@brc Throwable error);

    void onSubscribe(@brc aex disposable);
}
