/*
 * Subclass of ProfileRecord that adds no members of its own.
 */
package app.payment3;

public class ModelEntity extends ProfileRecord {
}
