/*
 * Checked exception that carries only a message, passed up to Exception.
 */
package app.payment3;

public class AppException3 extends Exception {

    private static final long serialVersionUID = -8713947214162841310L;

    public AppException3(String value) {
        super(value);
    }
}
