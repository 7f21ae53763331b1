package app.payment3;

public interface Consumer {
    void accept(@brc Subscriber subscriber);
}
