package app.payment3;

/**
 * The state of a CVM rule request (CvmRule2): pending until the engine applies the rule.
 */
public enum ActionStatus {
    PENDING
}
