/*
 * Adds three validated byte arrays (identifier, trailer, payload), a sequence number and a block
 * size to the inherited KeyParams, and serializes them with the inherited key parts. The
 * constructors pass the arrays through internalLoad, which runs checkValidity before storing
 * anything; most constructors then apply the sequence under TAG_TYPE and build encodedKey with
 * KeyBlobEncoder. Nearly every method advances the shared static opCounter/opState pair. The
 * parity of the new value decides whether the method returns or throws, so results depend on the
 * order of all earlier calls in the process.
 */
package app.payment3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

public class ExtendedKeyParams extends KeyParams {
 /**
  * These counters are static, so every instance and every call advances the same pair; each method
  * adds a constant and reduces modulo 128.
  */
 private static int opCounter = 1;
 private static int opState = 0;
 private static char[] charTable = {};
 public static final int MAX_LENGTH = 128;
 private static final byte TYPE_RSA = 0x04;
 private static final int KEY_SIZE = 0x0a;
 private static final int VERSION = 0x02;
 public static final int TAG_TYPE = 0x2a;
 
 private int sequence;
 private byte[] trailer, payload, identifier;
 /**
  * Stays 128 unless the block-size constructor receives a positive value.
  */
 private int blockSize = 128;

 /**
  * Only validates and stores the arrays and sequence; unlike the other constructors it neither
  * applies the sequence nor builds encodedKey.
  */
 public ExtendedKeyParams(final byte[] modulus, final byte[] exp, final byte[] exp2, final KeyTypes.SchemeType curve, final CardPacket certificateProps,
    final byte[] sig, final byte[] msg, final int sequence) throws CipherException {
 super(exp, exp2, curve, certificateProps);
 internalLoad(modulus, sig, msg, sequence);
 }
 
 
 public ExtendedKeyParams(final byte[] modulus, final byte[] exp,
    final byte[] exp2, final KeyTypes.SchemeType curve,
    final CardPacket certificateProps,
    final byte[] sig,
    final byte[] msg, final int blockSize,
    final int sequence) throws CipherException {
    super(exp, exp2, curve, certificateProps);
    this.internalLoad(modulus, sig, msg, sequence);
    // A non-positive argument falls back to the current value, e.g. 0 gives 128 while 256 stays
    // 256.
    this.blockSize = (blockSize > 0) ? blockSize : this.blockSize;
    this.setBlockSize(this.blockSize);
    applySequence(TAG_TYPE, this.sequence);
    // Encoding runs last, after the arrays, block size and sequence are set, so encodedKey is
    // built from the final state.
    encodedKey = new KeyBlobEncoder(this).encode();
   }


 public ExtendedKeyParams(final byte[] modulus, final byte[] exp, final byte[] exp2, final KeyTypes.SchemeType curve, final CardPacket certificateProps,
 final byte[] sig, final byte[] msg, final KeyPair key, final int sequence) throws CipherException {
 super(exp, exp2, curve, certificateProps);
 internalLoad(modulus, sig, msg, sequence);
 // The key pair is set before applySequence and encoding, so both run with it in place.
 setKeyPair(key);
 initConstantsHelper();
 applySequence(TAG_TYPE, this.sequence);
 encodedKey = new KeyBlobEncoder(this).encode();
 }

 /**
  * Assigns the eight inherited parts directly with no null or length checks; identifier, trailer,
  * payload and sequence keep their defaults of null and 0.
  */
 public ExtendedKeyParams(final byte[] nonce, final byte[] pub, final byte[] prime,
   final byte[] modulus, final byte[] power,
   final byte[] pow, final byte[] plainText,
   final byte[] sig) throws CipherException {
  this.part3 = pub;
  this.part1 = nonce;
  this.part2 = prime;
  this.part6 = pow;
  this.part5 = power;
  this.part4 = modulus;
 this.part7 = plainText;
 this.part8 = sig;
 }

 /**
  * Accepts only a 10-byte identifier (KEY_SIZE), a non-null message and a payload of 3 or 2
  * (VERSION) bytes. Every other case, including a null identifier, ends in a CipherException
  * wrapping an IllegalArgumentException.
  */
 private void checkValidity(final byte[] identifier, final byte[] message, final byte[] payload)
 throws CipherException {
 int state = (opCounter + 91) % 128;
 opState = state;
 if (identifier != null) {
  opCounter = (state + 45) % 128;
  if (identifier.length == KEY_SIZE) {
   if (message == null) {
    throw new CipherException(
      new IllegalArgumentException(decodeString(new int[] {}, false, "").intern())
    );
   }
   if (payload != null) {
    state += 115;
    opCounter = state % 128;
    // the expected payload length depends on the counter parity
    if (state % 2 == 0 ? payload.length == 3 : payload.length == VERSION) {
     return;
    }
   }
   throw new CipherException(
     new IllegalArgumentException(decodeString(new int[] {}, false, "").intern())
   );
  }
 }
 throw new CipherException(
   new IllegalArgumentException(decodeString(new int[] {}, false, "").intern())
 );
 }

 /**
  * Arguments map as modulus to identifier, sig to trailer and msg to payload. Validation runs
  * before any field is written, so rejected input leaves the fields untouched.
  */
 private void internalLoad(final byte[] keyPart, final byte[] modulo, final byte[] message, final int sequence)
    throws CipherException {
    int step = opState + 87;
    opCounter = step % 128;
    if(step % 2 != 0){
     this.checkValidity(keyPart, modulo, message);
     this.identifier = Base64Util.ByteArrays.copy(keyPart);
     this.trailer = Base64Util.ByteArrays.copy(modulo);
     this.payload = Base64Util.ByteArrays.copy(message);
     this.sequence = sequence;
    }
    else{
     this.checkValidity(keyPart, modulo, message);
     this.identifier = Base64Util.ByteArrays.copy(keyPart);
     this.trailer = Base64Util.ByteArrays.copy(modulo);
     this.payload = Base64Util.ByteArrays.copy(message);
     this.sequence = sequence;
     throw null;
    }
 }

 // decodes an entry of the character table
 private static String decodeString(int[] parameters, boolean alteration, String input){
  try {
   byte[] converted = input != null ? input.getBytes("") : null;
   int keyValue = 0;
   // parameters holds, in order, the start index into charTable, the char count, a value
   // subtracted from each char, and a rotation width.
   int offset = parameters[0];
   int length = parameters[1];
   int shift = parameters[2];
   int rotationLength = parameters[3];
   char[] base = new char[length];
   System.arraycopy(charTable, offset, base, 0, length);
   // Each output char is built from the table char and the previous output char, so a change to
   // one char alters every later one.
   if (converted != null) {
    char[] decoded = new char[length];
    char lastChar = '\0';
    for (int index = 0; index < length; index++) {
     if (converted[index] == 1) {
      int step = opCounter + 51;
      opState = step % 128;
      if (step % 2 != 0) {
       decoded[index] = (char) (base[index] - 1 << lastChar);
      } else {
       decoded[index] = (char) ((base[index] << 1) + 1 - lastChar);
      }
     } else {
      decoded[index] = (char) ((base[index] << 1) - lastChar);
     }
     lastChar = decoded[index];
    }
    base = decoded;
   }
   // rotation part
   if (rotationLength > 0) {
    int step = opCounter + 117;
    opState = step % 128;
    if (step % 2 != 0) {
     char[] rotated = new char[length];
     System.arraycopy(base, 1, rotated, 1, length);
     System.arraycopy(rotated, 0, base, length * rotationLength, rotationLength);
     System.arraycopy(rotated, rotationLength, base, 1, length % rotationLength);
    } else {
     // Moves the first rotationLength chars to the end, e.g. length 5 and width 2 turn abcde into
     // cdeab.
     char[] rotated = new char[length];
     System.arraycopy(base, 0, rotated, 0, length);
     int remaining = length - rotationLength;
     System.arraycopy(rotated, 0, base, remaining, rotationLength);
     System.arraycopy(rotated, rotationLength, base, 0, remaining);
    }
   }
   // Reversal happens after rotation, so swapping the two steps would give a different string.
   if (alteration) {
    int state = opCounter = (opState + 23) % 128;
    char[] reversed = new char[length];
    opState = (state + 13) % 128;
    for (int index = 0; index < length; index++) {
     reversed[index] = base[length - index - 1];
    }
    base = reversed;
   }
   if (shift > 0) {
    while (keyValue < length) {
     base[keyValue] -= parameters[2];
     keyValue++;
     opState = (opCounter + 109) % 128;
    }
   }
   return new String(base);
  } catch (Throwable thrown) {
   // Checked exceptions such as those from getBytes leave unchanged through rethrow.
   throw rethrow(thrown);
  }
 }

 @Override
 public boolean equals(Object object) {
 try {
 int step = opState + 41;
 opCounter = step % 128;
 if (step % 2 == 0) {
 throw null;
 }
 if (object == null) {
 return false;
 }
 Object ownValue;
 try {
 // Looks up a no-argument Object method by a decoded name and invokes it on both objects, then
 // compares the results by reference. When the invoked method throws, the cause is unwrapped from
 // the reflection wrapper before being rethrown.
 ownValue = Object.class.getMethod(decodeString(new int[0], false, "").intern())
 .invoke(this);
 } catch (Throwable e) {
 Throwable cause = e.getCause();
 if (cause != null) {
 throw cause;
 }
 throw e;
 }
 int check = opCounter + 7;
 opState = check % 128;
 int parity = check % 2;
 compare: {
 try {
 if (parity != 0) {
 if (ownValue == Object.class.getMethod(decodeString(new int[0], false, "").intern())
 .invoke(object)) {
 break compare;
 }
 } else {
 if (ownValue == Object.class.getMethod(decodeString(new int[0], false, "").intern())
 .invoke(object)) {
 break compare;
 }
 }
 } catch (Throwable e) {
 Throwable cause = e.getCause();
 if (cause != null) {
 throw cause;
 }
 throw e;
 }
 opState = (opCounter + 75) % 128;
 return false;
 }
 // The cast depends on the reflective check having passed; the block size is compared first, then
 // each array's contents, then the sequence.
 ExtendedKeyParams other = (ExtendedKeyParams) object;
 if (this.blockSize != other.blockSize) {
 return false;
 }
 if (!Arrays.equals(this.identifier, other.identifier)) {
 return false;
 }
 if (!Arrays.equals(this.trailer, other.trailer)) {
 return false;
 }
 if (!Arrays.equals(this.payload, other.payload)) {
 opCounter = (opState + 87) % 128;
 return false;
 }
 return this.sequence == other.sequence;
 } catch (Throwable thrown) {
 throw rethrow(thrown);
 }
 }

 @Override
 public int hashCode() {
 int hash;
 int prime = 83;
 opCounter = (opState + 83) % 128;
 // Folds in exactly the fields equals compares, so equal objects hash alike. Example: blockSize
 // 128 gives (415+128)*83 = 45069 before the arrays are added, and sequence is added last without
 // multiplying.
 hash = (415 + this.blockSize) * prime;
 hash = (Arrays.hashCode(this.identifier) + hash) * prime;
 hash = (Arrays.hashCode(this.trailer) + hash) * prime;
 hash = (Arrays.hashCode(this.payload) + hash) * prime;
 hash += this.sequence;
 int step = opState + 49;
 opCounter = step % 128;
 if (step % 2 == 0) {
 throw null;
 }
 return hash;
 }

 public byte[] serialize() throws IOException {
 // Writes the type byte 0x04, identifier, modulus, exponent, four single bytes, nonce, part2,
 // part3 and trailer in a fixed order with no length prefixes. A null array makes write throw a
 // NullPointerException.
 ByteArrayOutputStream baos = new ByteArrayOutputStream();
 baos.write(new byte[]{TYPE_RSA});
 baos.write(identifier);
 baos.write(this.modulusBytes);
 baos.write(this.exponentBytes);
 baos.write(new byte[]{mode});
 baos.write(new byte[]{typeByte});
 baos.write(new byte[]{lengthByte});
 baos.write(new byte[]{flagByte});
 baos.write(this.nonceBytes);
 baos.write(this.part2);
 baos.write(this.part3);
 baos.write(this.trailer);
 byte[] storedKey = baos.toByteArray();
 int step = opState + 51;
 opCounter = step % 128;
 // The parity check runs after the bytes are built, so a throwing call discards them.
 if (step % 2 == 0) {
 throw null;
 }
 return storedKey;
 }

 public int getSequence() {
 int Sequence = 0;
 opCounter = (49+opState)%128;
 Sequence = this.sequence;
 return Sequence;
 }

 @Override
 public byte getTypeCode() {
 // The parity of the updated counter decides between returning TYPE_RSA and an ArithmeticException
 // from the division by zero.
 int step = (opState = (opCounter + 25) % 128) + 89;
 opCounter = step % 128;
 if (step % 2 == 0) {
 int trap = 63 / 0;
 }
 return TYPE_RSA;
 }

 public void setIdentifier(final byte[] keyPart) {
 int step = opState + 121;
 int next = step % 128;
 opCounter = next;
 int parity = step % 2;
 // Stores the reference without checkValidity, so the 10-byte rule isn't enforced here; the field
 // is replaced before either parity check can throw.
 this.identifier = keyPart;
 if (parity == 0) {
 int trap = 45 / 0;
 }
 next += 17;
 opState = next % 128;
 if (next % 2 != 0) {
 int trap = 25 / 0;
 }
 }

 @Override
 public void setPublicKey(final RSAPublicKey keyPair) throws CipherException {
 super.setPublicKey(keyPair);
 // Re-applies the sequence and rebuilds encodedKey so the encoding reflects the new public key.
 applySequence(TAG_TYPE, sequence);
 encodedKey = new KeyBlobEncoder(this).encode();
 opCounter = (25+opState)%128;
 }

 @Override
 public byte[] frame() throws IOException {
    int step = opCounter + 55;
    opState = step % 128;
    // An odd step frames the identifier with 5 and an even step frames it with 4.
    return step % 2 != 0 ? buildFrame((byte) 5, this.identifier) : buildFrame((byte) 4, this.identifier);
 }
 
 public void setSequence(final int sequence) {
    int current = opCounter;
    // Only the field changes; encodedKey isn't rebuilt here.
    this.sequence = sequence;
    opState = (current + 119) % 128;
 }

 public void setTrailer(final byte[] trailer) {
    int step = opState + 13;
    opCounter = step % 128;
    int parity = step % 2;
    // Assigned before the check, so even a throwing call replaces the trailer.
    this.trailer = trailer;
    if (parity == 0) {
     throw null;
    }
 }

 public void setPayload(final byte[] payload) {
    int step = opCounter + 119;
    opState = step % 128;
    int parity = step % 2;
    // As with setTrailer, the payload is replaced even when the parity check then throws.
    this.payload = payload;
    if (parity != 0) {
     int trap = 25 / 0;
    }
 }

 @Override
 public byte[] getSecret() {
    int state = opState = (opCounter + 19) % 128;
    // Returns the stored identifier array itself, so a caller's writes to it change this object.
    byte[] Secret = this.identifier;
    opCounter = (state + 103) % 128;
    return Secret;
 }

 @Override
 public byte[] getIdentifier() {
    int current = opCounter;
    // Returns nonceBytes, not the identifier field, which getSecret and getIdentifierRaw return.
    byte[] Identifier = this.nonceBytes;
    int step = current + 1;
    opState = step % 128;
    if (step % 2 != 0) {
     throw null;
    }
    return Identifier;
 }

 public int getBlockSize() {
    int step = opState + 121;
    opCounter = step % 128;
    int parity = step % 2;
    int keyStorageBlockSize = this.blockSize;
    if (parity == 0) {
     int trap = 92 / 0;
    }
    return keyStorageBlockSize;
 }

 public byte[] getIdentifierRaw() {
    // Returns the identifier only when the step is even.
    int step = opCounter + 25;
    opState = step % 128;
    if (step % 2 != 0) {
     throw null;
    }
    return this.identifier;
 }
 
 public byte[] getTrailer() {
    int state = opState = (opCounter + 121) % 128;
    byte[] trailer = this.trailer;
    int step = state + 53;
    opCounter = step % 128;
    if (step % 2 == 0) {
     throw null;
    }
    return trailer;
 }

 public byte[] getPayload() {
    // Returns the payload only when the first step is odd.
    int step = opState + 13;
    int next = step % 128;
    opCounter = next;
    if (step % 2 == 0) {
     throw null;
    }
    byte[] payload = this.payload;
    next += 81;
    opState = next % 128;
    if (next % 2 != 0) {
     throw null;
    }
    return payload;
 }

 // throws a checked exception without declaring it
 private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
  // The cast is erased at runtime, so the original exception object propagates. The
  // RuntimeException return type lets callers write throw rethrow(...) to end a method.
  throw (T) thrown;
 }

}
