package app.payment3;

public interface SingleEmitter<T> {
    boolean isDisposed();

    void onComplete();

    void onError(@brc Throwable error);

    void onSuccess(@brc T t);

    void setCancellable(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@brc Throwable error);
}
