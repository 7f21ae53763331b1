package app.biometric;

/**
 * Representation for a tuple with 3 elements.
 */
public final class Triple {
  public Object first;
  public Object second;
  public Object third;
}
