package app.payment3;

public interface Emitter {
    void onComplete();

    void onError(@brc Throwable error);

    void setCancellation(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@brc Throwable error);

    boolean isCancelled();
}
