package app.converters;

/**
 * Callback pair: onNext receives each value, and onComplete signals that the source finished.
 */
public interface Observer {
    void onNext(Object value);

    void onComplete();
}
