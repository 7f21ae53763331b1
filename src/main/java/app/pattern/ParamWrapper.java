/*
 * Wraps one ParamSource in a final field; loading the class also constructs a SessionsHolder as a
 * side effect.
 */
package app.pattern;

public final class ParamWrapper {

    public static final int ZERO_LEVEL;
    public final ParamSource source;

    static {
        ZERO_LEVEL = 0;
        new app.session.SessionsHolder(17);
    }

    public ParamWrapper(ParamSource source) {
        this.source = source;
    }
}
