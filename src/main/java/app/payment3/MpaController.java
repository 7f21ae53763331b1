/*
 * Static helpers for wallet lifecycle calls that branch on ProtocolUtils.isReady(). initialize
 * either passes RESET_WALLET_CALL_ACTION to an ErrorLogger or reports that reset is unavailable.
 * getStatus either returns STOPPED or asks EventBus for the wallet's MpaStatus through a
 * WalletState request. reportFailure either posts a FailureEvent or fails the callback directly.
 * decodeText unpacks int pairs into chars and runs them through FeistelCipher2 with a copy of
 * cipherKey. Every path also steps the static counters counter and seed3, which the % 128 steps
 * keep within 0 to 127.
 */
package app.payment3;

import analytics.EventCategory;

import app.flow.StateMath;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.utils.tracing.Reason;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

public final class MpaController extends ProtocolUtils {
   private static int counter = 1;
   private static int seed3;
   /**
    * Each decode works on its own clone of this array, so cipherBlock never receives the shared
    * array.
    */
   private static int[] cipherKey = {};

   /**
    * The constructor throws, so this class is used only through its static methods.
    */
   private MpaController() {
      throw new UnsupportedOperationException(decodeText(50, new int[0]).intern());
   }

   public static void initialize() {
      int state = seed3;
      int common = state & 0x11;
      // This equals state + 0x11, since a & b plus a ^ b | (a & b) is a + b.
      int next = common + (state ^ 0x11 | common);
      counter = next % 128;
      // Breaking out of unavailable leads to the not-initialized report, and breaking out of done
      // skips it.
      done: {
         unavailable: {
            if (next % 2 == 0) {
               boolean ready = ProtocolUtils.isReady();
               int trap = 85 / 0;
               if (!ready) {
                  break unavailable;
               }
            } else if (!ProtocolUtils.isReady()) {
               break unavailable;
            }

            (new ErrorLogger()).log(Failure.RESET_WALLET_CALL_ACTION);
            int current = seed3;
            counter = StateMath.offset((current | 0x6c) << 1, current ^ 0x6c, 1, 128);
            break done;
         }

         ProtocolUtils.reportNotInitialized(EventCategory.RESET_UNAVAILABLE);
         int current = counter;
         int shared = current & 0x5d;
         int diff = (current | 0x5d) & ~shared;
         int carry = shared << 1;
         seed3 = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
      }

      int current = counter;
      int shared = current & 0x67;
      int union = -(-(current ^ 0x67 | shared));
      seed3 = (((shared | union) << 1) - (union ^ shared)) % 128;
   }

   public static MpaStatus getStatus() {
      int state = counter;
      int shared = state & 0x41;
      int union = -(-(state ^ 0x41 | shared));
      int next = (shared ^ union) + ((union & shared) << 1);
      seed3 = next % 128;
      if (next % 2 != 0) {
         ProtocolUtils.isReady();
         throw null;
      }

      // When the protocol is not ready, the caller gets STOPPED and no request is sent.
      if (!ProtocolUtils.isReady()) {
         ProtocolUtils.reportNotInitialized(EventCategory.STATUS_UNAVAILABLE);
         counter = (seed3 + 49) % 128;
         MpaStatus status = MpaStatus.STOPPED;
         int current = seed3;
         counter = ((current & ~0x79 | ~current & 0x79) + ((current & 0x79) << 1)) % 128;
         return status;
      }

      // Sends a fresh WalletState through the shared EventBus and reads the reply as an MpaStatus,
      // with STOPPED as the fallback value. The result is also stored on the WalletState.
      WalletState walletState = new WalletState();
      BaseRequest session = EventBus.getOrCreateInstance().dispatchRequest(walletState);
      MpaStatus[] defaults = {MpaStatus.STOPPED};
      MpaStatus status = session.valueAs(MpaStatus.class, defaults);
      walletState.setStatus(status);
      int current = counter;
      int union2 = current | 1;
      int doubled = union2 << 1;
      int negated = -(~(current & 1) & union2);
      seed3 = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
      return status;
   }

   // Decodes an encoded string from packed char pairs using the block cipher.
   private static String decodeText(int length, int[] blocks) {
      int next = seed3 + 29;
      counter = next % 128;
      char[] block;
      char[] output;
      int[] key;
      int index;
      if (next % 2 == 0) {
         block = new char[3];
         int blockCount = blocks.length;
         output = new char[0];
         key = cipherKey.clone();
         index = 1;
      } else {
         block = new char[4];
         output = new char[blocks.length << 1];
         key = cipherKey.clone();
         index = 0;
      }

      // Each step takes two ints and turns them into four chars, the high and low 16 bits of each;
      // for example, 0x00010002 gives chars 1 and 2.
      for(; index < blocks.length; index += 2) {
         counter = (seed3 + 5) % 128;
         int value = blocks[index];
         block[0] = (char)(value >> 16);
         block[1] = (char)value;
         int nextValue = blocks[index + 1];
         block[2] = (char)(nextValue >> 16);
         block[3] = (char)nextValue;
         // The false flag picks the cipher's direction; the block is changed in place.
         FeistelCipher2.cipherBlock(block, key, false);
         // The char offset is twice the int index because each int holds two chars.
         int offset = index << 1;
         output[offset] = block[0];
         output[offset + 1] = block[1];
         output[offset + 2] = block[2];
         output[offset + 3] = block[3];
      }

      // Keeps only the first length chars, so chars past the real text length are dropped.
      String result = new String(output, 0, length);
      counter = (seed3 + 45) % 128;
      return result;
   }

   /**
    * Takes one of three paths. A null callback posts a FailureEvent with no arguments. If the
    * protocol is not ready, the callback fails with FAILURE_UNAVAILABLE. Otherwise a FailureEvent
    * is posted with both the callback and the reason, and this is the only path that uses the
    * reason.
    */
   public static void reportFailure(IResultCallback callback, Reason reason) {
      int state = seed3;
      int diff = state & ~0x6f | ~state & 0x6f;
      int carry = (state & 0x6f) << 1;
      counter = (((diff | carry) << 1) - (carry ^ diff)) % 128;
      if (callback == null) {
         EventBus.getOrCreateInstance().post(new FailureEvent());
         int current = seed3;
         int shared = current & 0x4b;
         counter = (shared + (current ^ 0x4b | shared)) % 128;
      } else if (!ProtocolUtils.isReady()) {
         int current = seed3;
         int doubled = (current ^ 0x3f | current & 0x3f) << 1;
         int negated = -(~current & 0x3f | current & ~0x3f);
         int next = (doubled & negated) + (negated | doubled);
         counter = next % 128;
         if (next % 2 == 0) {
            ProtocolUtils.failCallback(EventCategory.FAILURE_UNAVAILABLE, callback);
            throw null;
         }

         ProtocolUtils.failCallback(EventCategory.FAILURE_UNAVAILABLE, callback);
      } else {
         EventBus.getOrCreateInstance().post(new FailureEvent(callback, reason));
         int current = counter;
         seed3 = StateMath.combine(current & 0x22, current | 0x22, -1, 128);
      }

      int current = seed3;
      int shared = current & 0x2d;
      counter = (((current | 0x2d) & ~shared) + (shared << 1)) % 128;
   }
}
