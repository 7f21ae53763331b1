/*
 * ValueConsumer that carries the state of a permission prompt to its native accept method. Two
 * constructors fill the same fields from different sources. One takes a PermissionPromptJob with a
 * PendingResult and sets mode 1. The other takes a PromptPermissionAction with a
 * PermissionsManager and sets mode 0.
 */
package app.actions;

import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.urbanairship.actions.PromptPermissionAction;

import protect.runtime.ClassInitializer;
import app.permissions.PermissionStatus;
import app.permissions.PermissionsManager;
import app.tasks.PendingResult;
import app.util.ValueConsumer;
import app.viewmodel.BaseViewModel;

public final class PermissionPromptCallback implements ValueConsumer {
    /**
     * Declared as Object because it holds a PermissionPromptJob under mode 1 and a
     * PromptPermissionAction under mode 0.
     */
    public final Object source;
    public final BaseViewModel arguments;
    public final PermissionStatus resultHandler;
    public final ResultReceiver receiver;
    /**
     * Holds a PendingResult under mode 1 and a PermissionsManager under mode 0.
     */
    public final Object extra;
    // Tells which constructor created this callback.
    public final int mode;

    static {
        ClassInitializer.onInitialize(PermissionPromptCallback.class);
    }

    public PermissionPromptCallback(PermissionPromptJob source, BaseViewModel arguments, PermissionStatus resultHandler, ResultReceiver receiver, PendingResult extra) {
        this.mode = 1;
        this.source = source;
        this.arguments = arguments;
        this.resultHandler = resultHandler;
        this.receiver = receiver;
        this.extra = extra;
    }

    public PermissionPromptCallback(ResultReceiver receiver, BaseViewModel arguments, PromptPermissionAction source, PermissionStatus resultHandler, PermissionsManager extra) {
        this.mode = 0;
        this.source = source;
        this.arguments = arguments;
        this.extra = extra;
        this.resultHandler = resultHandler;
        this.receiver = receiver;
    }

    @Override
    public final native void accept(@Nullable Object value);
}
