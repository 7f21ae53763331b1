package app.payment3;

public interface Lifecycle {

    void start();

    void stop();
}
