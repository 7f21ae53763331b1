package markers;

/**
 * Base type; NavigationTarget maps an instance passed as this type to code 21.
 */
public abstract class VariantMarker {}
