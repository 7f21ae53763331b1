package app.payment3;

/**
 * Names a key of the secure channel: {@link #name()} is its label, and its string form is the
 * key's identifier in hexadecimal.
 */
public interface KeyLabel {

    String name();
}
