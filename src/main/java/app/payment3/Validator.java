/*
 * A single check that signals failure by throwing the checked ScheduleException.
 */
package app.payment3;

public interface Validator {
    void validate() throws ScheduleException;
}
