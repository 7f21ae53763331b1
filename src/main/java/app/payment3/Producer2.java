package app.payment3;

public interface Producer2<T> {

    T get();
}
