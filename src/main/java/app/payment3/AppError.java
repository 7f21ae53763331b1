/*
 * Declares a final subclass of MapStringifier that adds no members.
 */
package app.payment3;

public final class AppError extends MapStringifier {
}
