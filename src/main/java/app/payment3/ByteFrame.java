/*
 * Builds byte messages out of tag-length-value fields and wraps the result in a frame.
 * MessageWriter keeps the bytes collected so far in data. Each write method takes a rewound view
 * of those bytes through getView, allocates a new buffer big enough for the old bytes plus the new
 * field, and copies both in, so data is replaced on every write rather than grown in place.
 * toMessage or get then builds a ByteFrame over the writer's current backing array, which can be
 * joined with append, copied with copyBytes, or rendered through Base64Codec in toString.
 */
package app.payment3;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteFrame {
   public static final int MODE_THREE = 3;
   public static final int MODE_TWO = 2;
   protected ByteBuffer buffer;
   protected Producer2 source;
   public static final int SIZE_128 = 128;
   public static final int SIZE_TWO = 2;
   public static final int SIZE_129 = 129;
   public static final int FLAG_FOUR = 4;
   public static final int MODE_ONE = 1;
   public static final int SIZE_16 = 16;
   public static final int MODE_FOUR = 4;

   /**
    * The source is cast to MessageWriter, so any other Producer2 fails here with
    * ClassCastException. ByteBuffer.wrap shares the writer's array without copying it, but the
    * writer swaps in a new buffer on every later write, so those writes never show up in this
    * frame.
    */
   private ByteFrame(Producer2 source) {
      this.buffer = ByteBuffer.allocate(0);
      this.source = source;
      this.buffer = ByteBuffer.wrap(((ByteFrame.MessageWriter)source).data.array());
   }

   @Override
   public String toString() {
      return Base64Codec.encodeBytes(this.getBuffer().array());
   }

   public Producer2 getSource() {
      return this.source;
   }

   /**
    * Both buffers are rewound first so each put copies from position zero. The result has this
    * frame's bytes followed by the other's, and its position is left at the end of the combined
    * buffer.
    */
   public ByteFrame append(ByteFrame other) {
      ByteBuffer firstView = this.getBuffer();
      ((Buffer)firstView).rewind();
      ((Buffer)other.getBuffer()).rewind();
      int firstCapacity = firstView.capacity();
      int secondCapacity = other.getBuffer().capacity();
      this.buffer = ByteBuffer.allocate(firstCapacity + secondCapacity);
      this.buffer.put(firstView);
      this.buffer.put(other.getBuffer());
      return this;
   }

   public ByteBuffer getBuffer() {
      return this.buffer;
   }

   /**
    * Clones the whole backing array regardless of the buffer's position or limit.
    */
   public byte[] copyBytes() {
      byte[] ret = this.getBuffer().array().clone();
      return ret;
   }

   public static class MessageWriter implements Producer2 {
      private static char cipherKey3 = '\u7380';
      private static char cipherKey2 = '\ucb37';
      private static char cipherKey1 = '\ube23';
      private static char cipherKey4 = '\u547a';
      /**
       * Holds the most recent duplicate returned by getView.
       */
      ByteBuffer lastView;
      ByteBuffer data = ByteBuffer.allocate(0);

      /**
       * Runs the input through TeaCipher.decryptPairs two chars at a time with the four static
       * keys, so the input must have an even length.
       */
      private static String decode(String encoded) {
         char[] chars = encoded != null ? encoded.toCharArray() : null;
         char[] decoded = new char[chars.length];
         char[] pair = new char[2];
         for(int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaCipher.decryptPairs(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
         }

         // the first decoded char holds the text length
         return new String(decoded, 1, decoded[0]);
      }

      /**
       * A two-char field code writes one tag byte from getParts()[0], and a four-char code writes
       * every part as the key. A null or empty value writes nothing and returns the writer
       * unchanged.
       */
      public ByteFrame.MessageWriter putString(Constant field, String value) {
         if(field.getCode().length() != 2 && field.getCode().length() != 4) {
            throw new IllegalArgumentException(decode("").intern());
         }

         if(value != null && !value.isEmpty()) {
            if(field.getCode().length() == 2) {
               this.writeTagged(field.getParts()[0], Base64Codec.toBytes(value));
            } else {
               this.writePair(field.getParts(), Base64Codec.toBytes(value));
            }
         }

         return this;
      }

      /**
       * Uses the same code-length dispatch as putString but writes the raw bytes without
       * converting them.
       */
      public ByteFrame.MessageWriter putBytes(Constant field, byte[] value) {
         if(field.getCode().length() != 2 && field.getCode().length() != 4) {
            throw new IllegalArgumentException(decode("").intern());
         }

         if(value != null && value.length > 0) {
            if(field.getCode().length() == 2) {
               this.writeTagged(field.getParts()[0], value);
            } else {
               this.writePair(field.getParts(), value);
            }
         }

         return this;
      }

      /**
       * Appends bytes with no tag or length prefix, and a null input adds nothing.
       */
      public ByteFrame.MessageWriter writeBytes(byte[] bytes) {
         byte[] array;
         if(bytes == null) {
            array = new byte[0];
         } else {
            array = bytes.clone();
         }

         ByteBuffer view = this.getView();
         this.data = ByteBuffer.allocate(view.capacity() + array.length);
         this.data.put(view);
         ((Buffer)view).rewind();
         this.data.put(array);
         return this;
      }

      /**
       * The key bytes go in unchanged before the length, so a multi-byte key becomes a multi-byte
       * tag.
       */
      public ByteFrame.MessageWriter writePair(byte[] key, byte[] value) {
         byte[] array;
         if(value == null) {
            array = new byte[0];
         } else {
            array = value.clone();
         }

         ByteBuffer view = this.getView();
         int metaLen = key.length;
         metaLen += view.capacity();
         // long values get a 0x81 prefix before the length byte, or 0x82 before two length bytes
         if(array.length >= 128) {
            metaLen += 2;
         } else {
            ++metaLen;
         }
         // For a 300-byte value with a 2-byte key and 10 existing bytes, metaLen is 2 + 10 + 2 + 1
         // = 15, and the buffer is 315 bytes.
         if(array.length >= 256) {
            ++metaLen;
         }

         this.data = ByteBuffer.allocate(metaLen + array.length);
         this.data.put(view);
         ((Buffer)view).rewind();
         this.data.put(key);
         // 300 is written as 0x82, 0x01 (300 >> 8), then 0x2C from the cast on the next line,
         // which keeps only the low byte.
         if(array.length >= 256) {
            this.data.put((byte)-126).put((byte)(array.length >> 8));
         } else if(array.length >= 128) {
            this.data.put((byte)-127);
         }

         this.data.put((byte)array.length);
         this.data.put(array);
         return this;
      }

      /**
       * Rewinding data before duplicating gives a view starting at zero whose remaining bytes are
       * the whole message, which is exactly what the callers copy with put.
       */
      public ByteBuffer getView() {
         ((Buffer)this.data).rewind();
         ByteBuffer view = this.data.duplicate();
         this.lastView = view;
         return view;
      }

      public ByteFrame.MessageWriter writeTagged(byte tag, byte[] value) {
         byte[] array;
         if(value == null) {
            array = new byte[0];
         } else {
            array = value.clone();
         }

         ByteBuffer view = this.getView();
         // The base of 2 counts the tag byte and the final length byte.
         int metaLen = 2 + view.capacity();
         if(array.length >= 128) {
            ++metaLen;
         }
         if(array.length >= 256) {
            ++metaLen;
         }

         this.data = ByteBuffer.allocate(metaLen + array.length);
         this.data.put(view);
         ((Buffer)view).rewind();
         this.data.put(tag);
         if(array.length >= 256) {
            this.data.put((byte)-126).put((byte)(array.length >> 8));
         } else if(array.length >= 128) {
            this.data.put((byte)-127);
         }

         this.data.put((byte)array.length);
         this.data.put(array);
         return this;
      }

      @Override
      public Object get() {
         ByteFrame toByteFrame = this.toMessage();
         return toByteFrame;
      }

      /**
       * ByteBuffer writes the short big-endian by default, so it takes two bytes ahead of the
       * length prefix.
       */
      public ByteFrame.MessageWriter writeShortAndBytes(short s, byte[] bytes) {
         byte[] array;
         if(bytes == null) {
            array = new byte[0];
         } else {
            array = bytes.clone();
         }

         ByteBuffer view = this.getView();
         // The base of 3 counts the two short bytes and the final length byte.
         int metaLen = 3 + view.capacity();
         if(array.length >= 128) {
            ++metaLen;
         }
         if(array.length >= 256) {
            ++metaLen;
         }

         this.data = ByteBuffer.allocate(metaLen + array.length);
         this.data.put(view);
         ((Buffer)view).rewind();
         this.data.putShort(s);
         if(array.length >= 256) {
            this.data.put((byte)-126).put((byte)(array.length >> 8));
         } else if(array.length >= 128) {
            this.data.put((byte)-127);
         }

         this.data.put((byte)array.length);
         this.data.put(array);
         return this;
      }

      /**
       * Each call creates a new frame over the current array, and writing to the writer again
       * afterwards leaves earlier frames as they were.
       */
      public ByteFrame toMessage() {
         ByteFrame message = new ByteFrame(this);
         return message;
      }
   }
}
