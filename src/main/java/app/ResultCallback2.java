/*
 * Abstract base that builds one analytics reporter for each instance and flushes it, either as is
 * or after attaching a failure type. The reporter is tagged with the route config's default tag
 * and carries the current profile's value and name.
 */
package app;

import app.payment3.ServiceLocator;

import com.cysafen.cbp.application.Failure;

public abstract class ResultCallback2 {

    /**
     * Built during construction, so the service locator's route config and profile store must
     * already be usable before any subclass is instantiated. The profile is fetched twice, once
     * for its value and once for its name.
     */
    private final Analytics.ApiClientBuilder reporter = Analytics.create(Algorithm.PRIMARY, CipherMode.STANDARD).withTag(ServiceLocator.getRouteConfig().getDefaultTag()).putValue(ConfigFields.PROFILE_VALUE, ServiceLocator.getProfileStore().getProfile().getValue()).putValue(ConfigFields.PROFILE_NAME, ServiceLocator.getProfileStore().getProfile().getName()).initialize();
    // Counters that only steer opaque branches.
    private static int callCounter = 1;
    private static int branchCounter;

    public void execute() {
        branchCounter = (callCounter + 7) % 128;
        this.reporter.flush();
        callCounter = (branchCounter + 75) % 128;
    }

    public void executeFailure(Failure type) {
        callCounter = (branchCounter + 21) % 128;
        // withFailure is chained before flush, so the failure type is attached on the same builder
        // that gets flushed.
        this.reporter.withFailure(type).flush();
        callCounter = (branchCounter + 69) % 128;
    }
}
