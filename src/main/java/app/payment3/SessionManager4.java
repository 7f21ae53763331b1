/*
 * Shared singleton that exposes a session bundle and reports support based on the credentials it
 * holds. forCredentials replaces those credentials on every call, so all callers share one
 * instance that carries the most recently supplied credentials.
 */
package app.payment3;

public class SessionManager4 extends BaseResult {
    private static SessionManager4 instance;

    // Counters that only steer opaque branches.
    private static int branchCounter;
    private static int callCounter = 1;
    private CredentialsHolder credentials;
    private BaseSession2 session;

    public static SessionManager4 forCredentials(CredentialsHolder credentials) {
        callCounter = (branchCounter + 107) % 128;
        if (instance == null) {
            instance = new SessionManager4();
        }
        // Overwrites whatever credentials an earlier caller set, even when the instance already
        // existed.
        instance.setCredentials(credentials);
        SessionManager4 manager = instance;
        int next = branchCounter + 93;
        callCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 35 / 0;
        }
        return manager;
    }

    @Override
    public boolean isSupported() {
        int next = callCounter + 5;
        branchCounter = next % 128;
        int parity = next % 2;
        boolean authorized = false;
        // Credentials must have been set through forCredentials or setCredentials first. Otherwise
        // this dereference throws a NullPointerException.
        byte status = this.credentials.getStatus();
        if (parity != 0) {
            int trap = 42 / 0;
            if (status == 0) {
                return true;
            }
        } else if (status == 0) {
            return true;
        }
        branchCounter = (callCounter + 77) % 128;
        // Reached only when the status byte is nonzero, so any status other than 0 gives false.
        return authorized;
    }

    @Override
    public Object getValue() {
        branchCounter = (callCounter + 51) % 128;
        // getValue returns the same session reference as getSessionBundle, typed as Object to
        // satisfy the BaseResult override.
        BaseSession2 bundle = getSessionBundle();
        int next = callCounter + 109;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 97 / 0;
        }
        return bundle;
    }

    public BaseSession2 getSessionBundle() {
        int next = callCounter = (branchCounter + 17) % 128;
        // Returns the stored session reference directly; nothing in this class assigns it.
        BaseSession2 bundle = this.session;
        branchCounter = (next + 41) % 128;
        return bundle;
    }

    public void setCredentials(CredentialsHolder credentials) {
        int next = branchCounter = (callCounter + 47) % 128;
        // Replaces the credentials on the shared instance. Later isSupported calls read the new
        // status.
        this.credentials = credentials;
        callCounter = (next + 75) % 128;
    }

}
