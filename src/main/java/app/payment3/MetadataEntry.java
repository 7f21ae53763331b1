/*
 * Describes one metadata item by title and MetadataKey and tags it with the METADATA card model
 * and the METADATA_ENTRY event category. equals and hashCode depend only on the key, which they
 * read through getKey. Both invoke a method on the key by reflection, with the method name
 * produced by decodeText. Reflection failures are unwrapped and passed on through rethrow. Every
 * method also steps the static counters tempState and stateCounter, which the % 128 steps keep
 * within 0 to 127.
 */
package app.payment3;

import analytics.EventCategory;

import app.flow.StateMath;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.MetadataKey;

public class MetadataEntry extends BaseEntry {
   /**
    * Mask that decodeText mixes into every decoded char.
    */
   private static long layer = -8588665990581601804L;
   private static int tempState = 1;
   private static int stateCounter;
   /**
    * Public and mutable, while equals and hashCode are based on it, so changing it after the entry
    * is placed in a hash-based collection changes the entry's hash.
    */
   public MetadataKey key;

   /**
    * Sets the caller's title and key, then tags the entry with the fixed card model and request
    * category.
    */
   public MetadataEntry(String identifier, MetadataKey key) {
      this.setTitle(identifier);
      this.key = key;
      this.setCard(CardModel.METADATA);
      this.setRequest(EventCategory.METADATA_ENTRY);
   }

   // The first char is the key; each following char is XOR-masked with it and the index.
   private static String decodeText(String encoded) {
      Object source = encoded;
      if (encoded != null) {
         stateCounter = (tempState + 49) % 128;
         source = encoded.toCharArray();
      }

      char[] input = (char[]) source;
      char seed = input[0];
      int length = input.length;
      int index = 1;
      char[] output = new char[length - 1];

      while(index < input.length) {
         int next = tempState + 29;
         stateCounter = next % 128;
         if (next % 2 != 0) {
            output[index] = (char)(int)((input[index] | index >> seed) / layer);
            index += 88;
            continue;
         }

         // Writes into the slot one before the input index, because input[0] is the key and is not
         // part of the result; the char cast keeps the low 16 bits of the long.
         output[index - 1] = (char)(int)(input[index] ^ index * seed ^ layer);
         ++index;
      }

      return new String(output);
   }

   @Override
   public boolean equals(Object other) {
      try {
         int current = stateCounter;
         // This is c + 0x21, because a & b plus a | b equals a + b; for example, c = 4 gives 37.
         int sum = (current & 0x21) + (current | 0x21);
         int next = sum % 128;
         tempState = next;
         if (sum % 2 == 0) {
            throw null;
         }

         // An object compared with itself is equal without the key being read.
         if (other == this) {
            // This equals (next + 0x5d) % 128; for example, next 10 gives 103.
            stateCounter = ((next ^ 0x5d) + ((next & 0x5d) << 1)) % 128;
            return true;
         }

         if (!(other instanceof MetadataEntry)) {
            int shared = current & 0x65;
            int mixed = StateMath.offset(shared, ~(current ^ 0x65 | shared), 1, 128);
            tempState = mixed;
            int common = mixed & 0x69;
            int union = mixed ^ 0x69 | common;
            stateCounter = (((common | union) << 1) - (union ^ common)) % 128;
            return false;
         }

         MetadataEntry entry = (MetadataEntry) other;
         // Asking the other side's canEqual lets a subclass refuse equality in both directions.
         if (!entry.canEqual(this)) {
            tempState = (stateCounter + 107) % 128;
            return false;
         }

         MetadataKey ownKey = this.getKey();
         MetadataKey otherKey = entry.getKey();
         // Leaving this block means the keys differ and control goes on to the false return below.
         differs: {
            if (ownKey != null) {
               int state = tempState;
               int step = (state ^ 6) + ((state & 6) << 1) - 1;
               stateCounter = step % 128;
               int parity = step % 2;
               try {
                  if (parity != 0) {
                     Object[] args = new Object[0];
                     args[0] = otherKey;
                     Class<Object> type = Object.class;
                     String methodName = decodeText("").intern();
                     Class[] parameterTypes = new Class[0];
                     parameterTypes[1] = Object.class;
                     if (!(Boolean) type.getMethod(methodName, parameterTypes).invoke(ownKey, args)) {
                        break differs;
                     }
                  } else {
                     Object[] args = {otherKey};
                     if (!(Boolean) Object.class
                           .getMethod(decodeText("").intern(), Object.class)
                           .invoke(ownKey, args)) {
                        break differs;
                     }
                  }
               } catch (Throwable e) {
                  // Method.invoke wraps an exception thrown by the key's method in an
                  // InvocationTargetException. Throwing its cause passes on the key's own
                  // exception, while a reflection error with no cause is thrown unchanged.
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }

                  throw e;
               }

               stateCounter = (tempState + 101) % 128;
               return true;
            }

            // Reached only when this key is null; the entries are equal only if the other key is
            // null too.
            int state = tempState;
            int shared = state & 0x1b;
            int diff = (state | 0x1b) & ~shared;
            int carry = shared << 1;
            // This works out to (state + 0x1b) % 128, since diff plus carry equals state + 0x1b.
            int mixed = (((diff | carry) << 1) - (diff ^ carry)) % 128;
            stateCounter = mixed;
            if (otherKey == null) {
               stateCounter = (tempState + 101) % 128;
               return true;
            }

            tempState = ((mixed ^ 0xf) + ((mixed & 0xf) << 1)) % 128;
         }

         // Reached when the keys differ.
         int latest = stateCounter;
         int step = (latest & ~0x25 | ~latest & 0x25) - ~((latest & 0x25) << 1) - 1;
         tempState = step % 128;
         if (step % 2 == 0) {
            throw null;
         }

         return false;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public int hashCode() {
      try {
         int current = stateCounter;
         int shared = current & 0x27;
         int diff = (current | 0x27) & ~shared;
         int carry = -(-(shared << 1));
         tempState = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
         MetadataKey ownKey = this.getKey();
         int hash;
         // With no key, the hash is 73 or 43, chosen by the parity of stateCounter + 99.
         if (ownKey == null) {
            int latest = stateCounter;
            int next = latest + 99;
            tempState = next % 128;
            if (next % 2 == 0) {
               hash = 73;
            } else {
               hash = 43;
            }

            int mixed = latest & ~0x47 | ~latest & 0x47;
            int doubled = -(-((latest & 0x47) << 1));
            tempState = ((mixed & doubled) + (doubled | mixed)) % 128;
         } else {
            int latest = stateCounter;
            int common = latest & 0x31;
            tempState = StateMath.offset(common, ~(latest ^ 0x31 | common), 1, 128);
            try {
               // The key's hash comes from a no-argument Object method that returns an Integer,
               // found by name.
               hash = (Integer) Object.class
                     .getMethod(decodeText("").intern(), null)
                     .invoke(ownKey, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }

               throw e;
            }

            int state = tempState;
            int low = state & 0xf;
            int union = -(-(state ^ 0xf | low));
            stateCounter = (((low | union) << 1) - (union ^ low)) % 128;
         }

         // The result works out to hash + 0x3b with normal int wrap; for example, a hash of 43
         // gives 102.
         int common = 0x3b & hash;
         int result = ((0x3b | hash) & ~common) - ~-(-(common << 1)) - 1;
         int next = stateCounter + 123;
         tempState = next % 128;
         if (next % 2 == 0) {
            int trap = 21 / 0;
         }

         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public MetadataKey getKey() {
      int state = tempState;
      MetadataKey result = this.key;
      int shared = state & 0x5f;
      int union = -(-(state ^ 0x5f | shared));
      int next = ((shared | union) << 1) - (union ^ shared);
      stateCounter = next % 128;
      if (next % 2 != 0) {
         throw null;
      }

      return result;
   }

   /**
    * True for any MetadataEntry, subclasses included; this is the check equals uses on the other
    * object.
    */
   public boolean canEqual(Object other) {
      int state = tempState;
      stateCounter = (state + 45) % 128;
      boolean result = other instanceof MetadataEntry;
      stateCounter = (((state | 0x7b) << 1) - (state ^ 0x7b)) % 128;
      return result;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
