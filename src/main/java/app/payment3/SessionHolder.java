/*
 * Keeps one shared SessionHolder and points it at the ConfigRecord passed to each getInstance
 * call. isSupported reports true only when the record's owner and source are both non-null and
 * non-empty, while getValue returns PaymentStatus.DEFAULT through getProfile. Methods also advance
 * static counters modulo 128.
 */
package app.payment3;

public final class SessionHolder extends BaseResult {
    // Counters for the branch parity checks
    private static int stateCounter = 1;
    private static int stateMirror;
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static SessionHolder instance;
    private ConfigRecord session;

    private SessionHolder() {
    }

    /**
     * An existing instance is reused but its session is replaced on every call, so isSupported
     * reads the record from the latest call.
     */
    public static SessionHolder getInstance(ConfigRecord session) {
        int step = stateCounter + 111;
        stateMirror = step % 128;
        if (step % 2 != 0) {
            SessionHolder current = instance;
            int trap = 41 / 0;
            if (current != null) {
                instance.setSession(session);
                return instance;
            }
        } else if (instance != null) {
            instance.setSession(session);
            return instance;
        }
        instance = new SessionHolder();
        stateMirror = (stateCounter + 13) % 128;
        instance.setSession(session);
        return instance;
    }

    private void setSession(ConfigRecord session) {
        int counter = stateCounter;
        this.session = session;
        int step = counter + 89;
        stateMirror = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    @Override
    public Object getValue() {
        int step = stateCounter + 17;
        stateMirror = step % 128;
        if (step % 2 != 0) {
            getProfile();
            throw null;
        }
        PaymentStatus status = getProfile();
        int next = stateMirror + 83;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return status;
    }

    /**
     * Returns the same constant whatever the session holds.
     */
    public PaymentStatus getProfile() {
        stateCounter = (stateMirror + 79) % 128;
        PaymentStatus profile = PaymentStatus.DEFAULT;
        stateCounter = (stateMirror + 103) % 128;
        return profile;
    }

    /**
     * Both checks must pass: owner "a" with source "" gives false, and a null owner returns before
     * the source is read.
     */
    @Override
    public boolean isSupported() {
        int step = stateCounter + 117;
        stateMirror = step % 128;
        boolean result = false;
        if (step % 2 != 0) {
            String owner = session.getOwner();
            int trap = 70 / 0;
            if (owner == null) {
                return result;
            }
        } else if (session.getOwner() == null) {
            return result;
        }
        if (session.getOwner().length() > 0) {
            int next = stateMirror + 97;
            stateCounter = next % 128;
            if (next % 2 == 0) {
                session.getSource();
                throw null;
            }
            if (session.getSource() != null) {
                stateMirror = (stateCounter + 87) % 128;
                if (session.getSource().length() > 0) {
                    stateCounter = (stateMirror + 17) % 128;
                    result = true;
                }
            }
        }
        return result;
    }
}
