package app.biometric;

public abstract class ErrorColor {

  /**
   * Returns the attribute ID of the error color.
   *
   * @return The attribute ID.
   */
  public static int getErrorColor() {
    return Attrs.colorError;
  }
}
