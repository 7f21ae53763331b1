/*
 * DelayedTask that waits for its delay to elapse. It then asks the PermissionsManager for the
 * status of the permission held by the view model. It passes a PermissionPromptCallback built with
 * the mode-1 constructor, so the callback keeps this job as its source and the PendingResult as
 * its extra.
 */
package app.actions;

import android.os.ResultReceiver;

import com.urbanairship.actions.PromptPermissionAction;

import app.permissions.Permission;
import app.permissions.PermissionStatus;
import app.permissions.PermissionsManager;
import app.tasks.DelayedTask;
import app.tasks.PendingResult;
import app.viewmodel.BaseViewModel;

public final class PermissionPromptJob extends DelayedTask {
    public final PromptPermissionAction action;
    public final PermissionsManager promptConfig;
    public final BaseViewModel arguments;
    public final PermissionStatus resultHandler;
    public final ResultReceiver receiver;
    public final PendingResult extra;

    public PermissionPromptJob(PromptPermissionAction action, PermissionsManager promptConfig, BaseViewModel arguments, PermissionStatus resultHandler, ResultReceiver receiver, PendingResult extra) {
        this.action = action;
        this.promptConfig = promptConfig;
        this.arguments = arguments;
        this.resultHandler = resultHandler;
        this.receiver = receiver;
        this.extra = extra;
    }

    @Override
    public final void onDelayElapsed(long elapsedRealtime) {
        BaseViewModel arguments = this.arguments;
        // The cast throws ClassCastException if the view model's permission field holds anything
        // other than a Permission.
        Permission permission = (Permission) arguments.permission;
        PermissionPromptCallback callback = new PermissionPromptCallback(this, arguments, this.resultHandler, this.receiver, this.extra);
        this.promptConfig.checkPermissionStatus(permission, callback);
    }
}
