/*
 * Singleton session that reports support only when six key arrays in its KeyBundle are all
 * non-empty. getInstance creates the one instance lazily and binds the given bundle to it.
 * isSupported then checks that bundle's keys in turn through isNonEmpty. getValue hands back the
 * fixed payload from getStatus. Every method also rewrites the static counter and tempState, which
 * the % 128 steps keep within 0 to 127.
 */
package app.payment3;

public final class CardValidator2 extends BaseSession2 {
   private static int counter;
   private static CardValidator2 instance;
   private static int tempState = 1;
   private KeyBundle bundle;

   private CardValidator2() {
   }

   /**
    * Returns true only for a non-null array holding at least one byte, so null and empty arrays
    * both give false.
    */
   private boolean isNonEmpty(byte[] data) {
      int state = counter;
      int next = state + 63;
      tempState = next % 128;
      int parity = next % 2;
      boolean result = false;
      if (parity == 0) {
         int trap = 22 / 0;
         if (data == null) {
            return result;
         }
      } else if (data == null) {
         return result;
      }

      if (data.length > 0) {
         state += 19;
         tempState = state % 128;
         result = true;
      }

      return result;
   }

   /**
    * Every caller gets the same object, and each call rebinds it to the newest bundle, so later
    * calls replace the bundle that earlier holders see.
    */
   public static CardValidator2 getInstance(KeyBundle keyBundle) {
      tempState = (counter + 115) % 128;
      if (instance == null) {
         instance = new CardValidator2();
      }

      instance.setCard(keyBundle);
      CardValidator2 result = instance;
      int next = tempState + 3;
      counter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }

      return result;
   }

   private void setCard(KeyBundle keyBundle) {
      int next = counter + 9;
      tempState = next % 128;
      int parity = next % 2;
      this.bundle = keyBundle;
      if (parity == 0) {
         throw null;
      }
   }

   /**
    * Returns Payload.DEFAULT whatever the bundle holds.
    */
   public Payload getStatus() {
      tempState = (counter + 53) % 128;
      Payload status = Payload.DEFAULT;
      tempState = (counter + 55) % 128;
      return status;
   }

   @Override
   public boolean isSupported() {
      // Checks keys E, J, M, N, L, K in that order and stops at the first empty one; true is set
      // only once all six pass. For example, a bundle with every key filled except K returns false
      // after five checks.
      boolean hasFirst = this.isNonEmpty(this.bundle.getKeyE());
      boolean result = false;
      if (hasFirst) {
         int next = tempState + 109;
         counter = next % 128;
         if (next % 2 != 0) {
            boolean hasSecond = this.isNonEmpty(this.bundle.getKeyJ());
            int trap = 55 / 0;
            if (!hasSecond) {
               return result;
            }
         } else if (!this.isNonEmpty(this.bundle.getKeyJ())) {
            return result;
         }

         if (this.isNonEmpty(this.bundle.getKeyM()) && this.isNonEmpty(this.bundle.getKeyN())) {
            tempState = (counter + 67) % 128;
            if (this.isNonEmpty(this.bundle.getKeyL())) {
               counter = (tempState + 107) % 128;
               if (this.isNonEmpty(this.bundle.getKeyK())) {
                  counter = (tempState + 103) % 128;
                  result = true;
               }
            }
         }
      }

      return result;
   }

   /**
    * Passes through the payload from getStatus as this session's value.
    */
   @Override
   public Object getValue() {
      int next = counter + 117;
      tempState = next % 128;
      if (next % 2 == 0) {
         this.getStatus();
         throw null;
      }

      return this.getStatus();
   }
}
