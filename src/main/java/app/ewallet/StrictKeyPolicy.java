/*
 * Exposes one shared instance of a KeyPolicy subclass that declares no members of its own.
 */
package app.ewallet;

public final class StrictKeyPolicy extends KeyPolicy {

    public static final StrictKeyPolicy INSTANCE = new StrictKeyPolicy();
}
