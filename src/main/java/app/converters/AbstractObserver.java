/*
 * Abstract Observer with an empty onComplete, so subclasses only have to implement onNext.
 */
package app.converters;

public abstract class AbstractObserver implements Observer {
    @Override
    public void onComplete() {
    }
}
