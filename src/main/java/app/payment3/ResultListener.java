/*
 * Receives an outcome with its message, or three string values.
 */
package app.payment3;

public interface ResultListener {
    void onResult(Outcome outcome, String message);

    void onValues(String first, String second, String third);
}
