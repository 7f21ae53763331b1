package app.payment3;

/**
 * Interface representing a card listener
 */
public interface CardListener {
    @OpenCallback
    void onOpen();

    @FailureCallback
    void onMessage(com.cysafen.cbp.application.Failure message);
}
