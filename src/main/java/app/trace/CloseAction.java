/*
 * Action whose process closes the CharMath passed in, not the stored ArrayScrambler.
 */
package app.trace;

public final class CloseAction implements CharCipher {
    final ArrayScrambler resource;

    public CloseAction(ArrayScrambler resource) {
        this.resource = resource;
    }

    @Override
    public void process(CharMath charMath) {
        charMath.close();
    }
}
