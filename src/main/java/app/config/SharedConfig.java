/*
 * Keeps one singleton instance plus a mutable static SharedHolder reference that any code can read
 * or replace.
 */
package app.config;

public final class SharedConfig {

    public static final SharedConfig INSTANCE = new SharedConfig();

    public static app.shared.SharedHolder holder;
}
