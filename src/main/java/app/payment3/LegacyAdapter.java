/*
 * Adds nothing to EnumPairMapper and only gives its behavior this name.
 */
package app.payment3;

public class LegacyAdapter extends EnumPairMapper {
}
