/*
 * Exposes one shared instance of a KeyPolicy subclass that declares no members of its own.
 */
package app.ewallet;

public final class DefaultKeyPolicy extends KeyPolicy {

    public static final DefaultKeyPolicy INSTANCE = new DefaultKeyPolicy();
}
