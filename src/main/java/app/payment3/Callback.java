package app.payment3;

public interface Callback {
    void onOpen();
    void onClose();
}
