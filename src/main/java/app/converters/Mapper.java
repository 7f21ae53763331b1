package app.converters;

/**
 * One-argument function; Observable keeps one that turns an Observer into a Disposable.
 */
public interface Mapper {
    Object apply(Object input);
}
