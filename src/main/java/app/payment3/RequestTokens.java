package app.payment3;

import com.cysafen.cbp.application.Failure;

/**
 * CardHandler's check of a command request: a pending command (the binder's enqueued commands)
 * that still waits in the command service (a set flag) is a duplicate request.
 */
public final class RequestTokens extends BaseRecord<Failure> {

    private final String command;
    private final boolean pending;

    private RequestTokens(String command, boolean pending) {
        this.command = command;
        this.pending = pending;
    }

    public static RequestTokens build(String command, boolean pending) {
        return new RequestTokens(command, pending);
    }

    @Override
    public boolean isSupported() {
        return !pending || !ServiceLocator.getCommandService().isFlagSet(command);
    }

    @Override
    public Failure getValue() {
        return Failure.DUPLICATE_REQUEST;
    }
}
