/*
 * Single shared ReadyState; it holds no data, so one instance serves every use.
 */
package app.alerts;

public final class ReadyState extends AlertState {
    public static final ReadyState INSTANCE = new ReadyState();
}
