package app.payment3;

/**
 * Narrows accept to a non-null Element for this consumer.
 */
public interface ItemConsumer<T> extends Receiver<T> {
    @Override
    void accept(@NonNull Element e);
}
