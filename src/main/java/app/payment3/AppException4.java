/*
 * Checked exception for this package, built with or without a message.
 */
package app.payment3;

public class AppException4 extends Exception {
   private static final long SERIAL_ID = 7826528799780001655L;

   public AppException4() {
   }

   public AppException4(String message) {
      super(message);
   }
}
