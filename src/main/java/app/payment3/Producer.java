package app.payment3;

public interface Producer<T> {
    void produce(@brc SafeEmitter<T> safeEmitter) throws Exception;
}
