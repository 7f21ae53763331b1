package app.payment3;

public interface SafeEmitter<T> extends Sink<T> {
    boolean isDisposed();

    long requested();

    @brc
    SafeEmitter<T> serialize();

    void setCancellable(@bre afn cancellable);

    void setDisposable(@bre aex disposable);

    boolean tryOnError(@brc Throwable error);
}
