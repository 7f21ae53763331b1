/*
 * Singleton session that decides whether it is supported from the current session state code.
 * Where the code alone does not settle it, the answer comes from the bound card's CardReader and a
 * flag bit in the registry token. getInstance creates the one instance lazily and rebinds the card
 * on every call. getValue returns the stored status payload through getStatus. The static counters
 * counter and tempState, kept within 0 to 127, are stepped along the way.
 */
package app.payment3;

public class StatusChecker extends BaseSession2 {
   private static int counter = 1;
   private static int tempState;
   private static StatusChecker instance;
   private Payload status;
   private PaymentCard2 fill;

   /**
    * All callers share one object, and the card from the latest call replaces the earlier one.
    */
   public static StatusChecker getInstance(PaymentCard2 card) {
      counter = (tempState + 1) % 128;
      if (instance == null) {
         instance = new StatusChecker();
         counter = (tempState + 109) % 128;
      }

      instance.setRecord(card);
      return instance;
   }

   @Override
   public boolean isSupported() {
      int next = tempState + 121;
      counter = next % 128;
      byte code;
      // The first accepted code depends on the parity of tempState + 121: 109 when it is even and
      // 19 when it is odd.
      if (next % 2 == 0) {
         code = CardRegistry.getSession().getStateCode();
         if (code == 109) {
            return true;
         }
      } else {
         code = CardRegistry.getSession().getStateCode();
         if (code == 19) {
            return true;
         }
      }

      // Codes 35, 22 and 38 are always supported. So is 116 or 54, again chosen by parity.
      if (code != 35 && code != 22 && code != 38) {
         int step = counter + 37;
         tempState = step % 128;
         if (step % 2 != 0 ? code != 116 : code != 54) {
            // For any other code, support needs a valid CardReader for the bound card and bit 8
            // set in the first token byte. For example, 0x0C passes and 0x04 does not.
            boolean ready = CardReader.getInstance(this.fill).isValid();
            boolean result = false;
            if (ready) {
               tempState = (counter + 55) % 128;
               if ((CardRegistry.getToken()[0] & 8) != 0) {
                  return true;
               }
            }

            counter = (tempState + 91) % 128;
            return result;
         }
      }

      return true;
   }

   @Override
   public Object getValue() {
      int next = tempState + 23;
      counter = next % 128;
      int parity = next % 2;
      Payload result = this.getStatus();
      if (parity == 0) {
         int trap = 56 / 0;
      }

      return result;
   }

   public Payload getStatus() {
      int state = counter = (tempState + 49) % 128;
      Payload result = this.status;
      int next = state + 19;
      tempState = next % 128;
      if (next % 2 != 0) {
         throw null;
      }

      return result;
   }

   public void setRecord(PaymentCard2 card) {
      int next = tempState + 61;
      counter = next % 128;
      int parity = next % 2;
      this.fill = card;
      if (parity == 0) {
         int trap = 45 / 0;
      }
   }
}
