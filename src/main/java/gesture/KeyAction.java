/*
 * The two phases of a key action, pressed or released.
 */
package gesture;

public enum KeyAction {
    PRESS,
    RELEASE;
}
