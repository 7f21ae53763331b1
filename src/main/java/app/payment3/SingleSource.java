package app.payment3;

public interface SingleSource<T> {
    void subscribe(@brc SingleEmitter<T> singleEmitter) throws Exception;
}
