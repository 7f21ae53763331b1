/*
 * Supplies a context key that is a random UUID string created once per instance.
 */
package app.payment3;

import java.util.UUID;

public class DefaultSettingsCodec extends ContextProvider {

    @Override
    public String getContextKey() {
        return sessionId;
    }

    private String sessionId = UUID.randomUUID().toString();
}
