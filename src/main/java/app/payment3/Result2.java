/*
 * Generic result contract: read the value, test emptiness, reset, and attach a BaseRecord.
 */
package app.payment3;

public interface Result2<T> {
    T get();
    boolean isEmpty();
    void reset();
    Result2<T> setNext(BaseRecord<T> pure);
}
