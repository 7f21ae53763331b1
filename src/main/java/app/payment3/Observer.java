package app.payment3;

public interface Observer<T> {
    void onComplete();

    void onError(@brc Throwable error);

    void onNext(@brc T t);

    void onSubscribe(@brc aex disposable);
}
