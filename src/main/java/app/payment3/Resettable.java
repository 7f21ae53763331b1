package app.payment3;

public interface Resettable {
    void reset();
}
