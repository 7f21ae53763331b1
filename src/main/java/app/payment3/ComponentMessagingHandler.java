/*
 * Hands a handler for messaging events to the service locator, then submits the event. Each public
 * method passes an anonymous MessageHandler2 to ServiceLocator.dispatchEvent before calling
 * submit. When the handler receives a Failure, it dispatches an analytics error event that carries
 * a decoded message and that Failure. When it receives a MessagingInterface, sendNotice's handler
 * calls init on it, and sendStatus's handler passes the token's payload to onEvent. Static
 * counters on the outer class and on each handler are stepped modulo 128.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.StateMath;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;

import lombok.SneakyThrows;

@ApiMarker
public class ComponentMessagingHandler {
  /**
   * stateE is only written and stateF only read in this class.
   */
  private static int stateE = 1;
  private static int stateF = 0;

  @HandlerAnnotation(getIndexes = {8, 4})
  public void sendNotice(MessagingInitEvent event) {
    ServiceLocator.dispatchEvent(new MessageHandler2() {
      private static int lastIndex = 0;
      private static int keyOffset = 37;
      private static boolean altPath = true;
      private static boolean primaryPath = true;
      private static int counter = 1;
      private static char[] chars = new char[]{};

      // Decodes an encoded string literal from the character table.
      @SneakyThrows
      private static String decodeChars(int offset, final String key, final int[] indices, final String text) {
        char[] inputChars = text != null ? text.toCharArray() : null;
        byte[] bytes = key != null ? key.getBytes("") : null;
        int i = 0;

        // Neither primaryPath nor altPath is assigned anywhere in this class, so this first branch
        // runs. It reads the key's bytes from last to first. Each byte plus offset indexes chars,
        // and keyOffset is then subtracted from the character found.
        if (primaryPath) {
          int step = lastIndex + 49;
          counter = step % 128;
          int length;
          char[] output;
          if (step % 2 == 0) {
            length = bytes.length;
            output = new char[length];
            i = 1;
          } else {
            length = bytes.length;
            output = new char[length];
          }
          for (; i < length; i++) {
            output[i] = (char) (chars[bytes[length - 1 - i] + offset] - keyOffset);
          }
          return new String(output);
        }
        if (altPath) {
          int length = inputChars.length;
          char[] output = new char[length];
          while (i < length) {
            output[i] = (char) (chars[inputChars[length - 1 - i] - offset] - keyOffset);
            i++;
            lastIndex = (counter + 31) % 128;
          }
          return new String(output);
        }
        int length = indices.length;
        char[] output = new char[length];
        while (i < length) {
          int step = counter + 95;
          lastIndex = step % 128;
          if (step % 2 != 0) {
            output[i] = (char) (chars[indices[length % i] / offset] >> keyOffset);
            i += 15;
            continue;
          }
          output[i] = (char) (chars[indices[length - 1 - i] - offset] - keyOffset);
          i++;
        }
        return new String(output);
      }

      @Override
      public void handleSession(final Failure failure) {
        int current = counter;
        int low = current & 0x11;
        int mixed = current ^ 0x11 | low;
        // low plus mixed equals counter + 0x11, which is stored in lastIndex.
        lastIndex = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
        // Records the failure with a message decoded at offset 127, finishes the builder with
        // ensureBuilt and dispatches it.
        Analytics.create(EventCategory.MESSAGING, Channel.ERROR).putValue(ConfigFields.MESSAGE, decodeChars(127, "", null, null).intern()).withFailure(failure).ensureBuilt().dispatch();
        int step = lastIndex + 47;
        counter = step % 128;
        if (step % 2 == 0) {
          throw null;
        }
      }

      @Override
      public void handleMessaging(final MessagingInterface instance) {
        int step = counter + 31;
        lastIndex = step % 128;
        int parity = step % 2;
        // From counter = 1 the step is 32, so parity is 0 after init runs.
        instance.init();
        if (parity != 0) {
          int crash = 77 / 0;
        }
      }
    });
    // Submits only after the handler has been passed to dispatchEvent.
    event.submit();
    int current = stateF;
    int low = current & 0x77;
    int high = current | 0x77;
    // (stateF & 0x77) + (stateF | 0x77) equals stateF + 0x77, so from stateF = 0 stateE becomes
    // 119.
    int next = (low & high) + (high | low);
    stateE = next % 128;
    if (next % 2 == 0) {
      int crash = 66 / 0;
    }
  }

  @HandlerAnnotation(getIndexes = {8, 4})
  public void sendStatus(MessagingStatusEvent token) {
    ServiceLocator.dispatchEvent(new MessageHandler2() {
      private static long seed = -4270178440017036999L;
      private static int stateA = 1;
      private static int stateB = 0;

      // Decodes an encoded string literal.
      private static String decodeString(String arg) {
        // Same scheme as the card decoder: after shuffling with seed, each character from index 4
        // is XORed with one of the first four and with (i - 4) * seed as a long. The first four
        // are then dropped.
        int i = 4;
        char[] input = null;
        if (arg != null) {
          input = arg.toCharArray();
          stateB = (stateA + 45) % 128;
        }
        char[] shuffled = CharShuffler.shuffleByMask(seed, input);
        while (i < shuffled.length) {
          shuffled[i] = (char) (shuffled[i] ^ shuffled[i % 4] ^ ((long) (i - 4) * seed));
          i++;
          stateA = (stateB + 3) % 128;
        }
        return new String(shuffled, 4, shuffled.length - 4);
      }

      @Override
      public void handleSession(final Failure failure) {
        int current = stateA;
        // This equals stateA + 0x77; from stateA = 1 it is 120, so the even path dispatches the
        // error event and steps stateB.
        int next = ((current | 0x77) << 1) - (current ^ 0x77);
        stateB = next % 128;
        if (next % 2 != 0) {
          Analytics.create(EventCategory.MESSAGING, Channel.ERROR).putValue(ConfigFields.MESSAGE, decodeString("").intern()).withFailure(failure).ensureBuilt().dispatch();
          throw null;
        }
        // Both parity paths send the same analytics record.
        Analytics.create(EventCategory.MESSAGING, Channel.ERROR).putValue(ConfigFields.MESSAGE, decodeString("").intern()).withFailure(failure).ensureBuilt().dispatch();
        int after = stateA;
        int low = after & 7;
        int mixed = after ^ 7 | low;
        stateB = (((low | mixed) << 1) - (mixed ^ low)) % 128;
      }

      @Override
      public void handleMessaging(final MessagingInterface instance) {
        int current = stateB;
        int low = current & 0x55;
        int mixed = current ^ 0x55 | low;
        stateA = (((low | mixed) << 1) - (mixed ^ low)) % 128;
        // Forwards the payload of the captured token; Java requires that parameter to be
        // effectively final for the anonymous class to read it.
        instance.onEvent(token.getPayload());
        int after = stateB;
        stateA = StateMath.subtractMod((after ^ 0xd | after & 0xd) << 1, ~-(~after & 0xd | after & ~0xd), 1, 128);
      }
    });
    token.submit();
    int current = stateF;
    int diff = current ^ 9;
    int carry = (current & 9) << 1;
    // diff plus carry equals stateF + 9, so stateE becomes 9 from the initial stateF = 0.
    stateE = ((diff & carry) + (carry | diff)) % 128;
  }
}
