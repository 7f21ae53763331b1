package app.payment3;

/**
 * The card profile a scheme's factory makes its scheme service for (SchemeFactory.createScheme);
 * each scheme's factory reads it as its own profile type.
 */
public interface SchemeContext {
}
