/*
 * Declares a contract that moves HeadersProvider values to and from io.opentracing carriers and
 * hands out chained Builders that end in a SessionHandle or an ActiveSession.
 */
package app.payment3;

import io.opentracing.propagation.Format;

public interface Gateway {
    <C> HeadersProvider fetchValue(final Format<C> value, final C state);

    public <C> void putValue(final HeadersProvider stateValue, final Format<C> value, final C state);

    public interface Builder {
        Builder addRecord(SessionHandle builder);
        Builder addObjectField(String name, HeadersProvider object);

        Builder addLong(long value);
        Builder addNumberField(String name, Number number);

        Builder addFlagField(String name, boolean value);

        Builder addTextField(String format, String arguments);

        ActiveSession addFlag(boolean encryptedFlag);
        @Deprecated
        SessionHandle buildLegacy();
        SessionHandle build();
        Gateway.Builder addObject(HeadersProvider log);
        Gateway.Builder reset();

    }

    public Gateway.Builder createBuilder(final String builderName);
    public io.opentracing.ScopeManager getSession();

    public SessionHandle getState();
}
