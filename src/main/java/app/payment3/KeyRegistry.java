/*
 * Holds a decoding table and a set of known hashes, and serves three lazily cached results, each
 * paired with a KeyMapper. getHashes hashes every line of a located file and keeps only the hashes
 * that match five fixed values. readValue caches one string read through StringCrypto. getListing
 * concatenates the entries read for each name in a directory. Once a cache is filled, later calls
 * return it unchanged. When a caller passes a mapper, the stored mapper is copied into it.
 */
package app.payment3;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class KeyRegistry
{
  /**
   * Set to 132 by initData and used by readValue to build a decode argument.
   */
  private static int base;
  /**
   * Byte table read by decode. It must be filled before the first decode call.
   */
  private static byte[] data;
  private static int sequence;
  /**
   * These five values are the only hashes getHashes keeps.
   */
  static BigInteger firstHash;
  private static BigInteger secondHash;
  private static BigInteger thirdHash;
  static BigInteger fourthHash;
  static BigInteger fifthHash;
  /**
   * Caches stay null until their getter first fills them. Each mapper is filled by the
   * StringCrypto call that reads its data.
   */
  private static String cachedValue;
  private static final StringCrypto.KeyMapper valueMapper;
  private static String cachedListing;
  private static final StringCrypto.KeyMapper listingMapper;
  private static Set<BigInteger> hashes;
  private static final StringCrypto.KeyMapper hashMapper;
  private static int parity;
  
  static
  {
    parity = 1;
    // Must come first, because every decode below reads data.
    initData();
    byte[] arrayOfByte = data;
    byte b = arrayOfByte[133];
    // Each decoded string is parsed as hexadecimal. A malformed one would fail class
    // initialization.
    firstHash = new BigInteger(decode(b, (short)(b ^ 0x7F | b & 0x7F), arrayOfByte[32]), 16);
    byte b1 = arrayOfByte[133];
    secondHash = new BigInteger(decode(b1, (short)(b1 | 0xC1), (byte)63), 16);
    byte b2 = arrayOfByte[133];
    short s = (short)(b2 ^ 0x41 | b2 & 0x41);
    thirdHash = new BigInteger(decode(b2, s, (byte)(s - 3)), 16);
    byte b3 = arrayOfByte[133];
    fourthHash = new BigInteger(decode(b3, (short)(b3 ^ 0xEA | b3 & 0xEA), arrayOfByte[188]), 16);
    byte b4 = arrayOfByte[133];
    fifthHash = new BigInteger(decode(b4, (short)(b4 ^ 0x9E | b4 & 0x9E), arrayOfByte[16]), 16);
    short s1 = arrayOfByte[196];
    // This value is parsed and discarded. Its only effect is that the parse must succeed.
    new BigInteger(decode(arrayOfByte[133], s1, (byte)(s1 ^ 0x24 | s1 & 0x24)), 16);
    cachedValue = null;
    valueMapper = new StringCrypto.KeyMapper();
    cachedListing = null;
    listingMapper = new StringCrypto.KeyMapper();
    hashes = null;
    hashMapper = new StringCrypto.KeyMapper();
    int i1 = sequence;
    int i2 = ((i1 | 0x4B) << 1) - (i1 ^ 0x4B);
    parity = i2 % 128;
    if (i2 % 2 == 0) {
      throw null;
    }
  }
  
  public KeyRegistry() {}
  
  // Decodes a string from the encoded byte table
  private static String decode(short paramShort1, short paramShort2, byte paramByte)
  {
    // Reading of the table starts at paramShort2 + 4. The output is 32 - paramShort1 bytes long.
    int i1 = paramShort2 + 4;
    int i2 = 112 - paramByte;
    byte[] arrayOfByte1 = data;
    byte[] arrayOfByte2 = new byte[32 - paramShort1];
    int i3 = 31 - paramShort1;
    int i4;
    if (arrayOfByte1 == null)
    {
      int i5 = sequence + 81;
      parity = i5 % 128;
      if (i5 % 2 == 0) {
        throw null;
      }
      i2 = i1++ + i2 - 7;
      i4 = 0;
    }
    else
    {
      i4 = 0;
    }
    for (;;)
    {
      // The first byte is 112 - paramByte. Each later byte is the previous one plus the next table
      // entry minus 7, so a table entry of 9 raises the next byte by 2.
      arrayOfByte2[i4] = ((byte)i2);
      int i5 = i4 + 1;
      if (i4 == i3)
      {
        // The hibyte constructor with 0 turns each byte straight into a char from 0 to 255, with
        // no charset involved.
        String str = new String(arrayOfByte2, 0);
        sequence = (parity + 23) % 128;
        return str;
      }
      byte b = arrayOfByte1[i1];
      i1++;
      i2 = i2 + b - 7;
      i4 = i5;
    }
  }
  
  // Hashes the lines of the file once and keeps only the known hashes
  public static Set<BigInteger> getHashes(StringCrypto.KeyMapper paramKeyMapper)
  {
    try
    {
      if (hashes == null)
      {
        // The set is assigned before the file is read, so a failure here is not retried on later
        // calls.
        hashes = new HashSet<>();
        try
        {
          File localFile = StringCrypto.findFile(decode(data[188], (short)100, (byte)65), hashMapper);
          BufferedReader localBufferedReader = null;
          try
          {
            localBufferedReader = new BufferedReader(new FileReader(localFile));
            int i1 = sequence;
            parity = (((i1 | 7) << 1) - (i1 ^ 7)) % 128;
            for (;;)
            {
              String line = localBufferedReader.readLine();
              // Reading stops at end of file.
              byte[] arrayOfByte = line == null ? null : digest(line);
              if (arrayOfByte == null) {
                break;
              }
              // Signum 1 makes each hash non-negative. An empty digest adds zero.
              hashes.add(new BigInteger(1, arrayOfByte));
              parity = (sequence + 85) % 128;
            }
          }
          catch (Throwable localThrowable)
          {
            if (localBufferedReader != null) {
              try
              {
                localBufferedReader.close();
                parity = (sequence + 99) % 128;
              }
              catch (IOException localIOException) {}
            }
            // After closing, the throwable goes on. Exceptions reach the catch below and keep the
            // set as built so far. Other throwables leave through rethrow.
            throw localThrowable;
          }
          try
          {
            localBufferedReader.close();
            int i2 = sequence;
            parity = ((i2 ^ 0x21) + ((i2 & 0x21) << 1)) % 128;
          }
          catch (IOException localIOException) {}
          // Drops every line hash that is not one of the five known values.
          hashes.retainAll(Arrays.asList(new BigInteger[] { firstHash, secondHash, thirdHash, fourthHash, fifthHash }));
          parity = (sequence + 119) % 128;
        }
        catch (Exception localException) {}
      }
      // The caller's mapper receives the state recorded while the file was located.
      if (paramKeyMapper != null)
      {
        sequence = (parity + 71) % 128;
        paramKeyMapper.copyFrom(hashMapper);
        int i3 = parity;
        sequence = ((i3 ^ 0xB) + ((i3 & 0xB) << 1)) % 128;
      }
      Set<BigInteger> localSet = hashes;
      int i4 = parity;
      sequence = ((i4 ^ 0x45) + ((i4 & 0x45) << 1)) % 128;
      return localSet;
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  private static void initData()
  {
    data = new byte[] { 6, -72, 33, 74, 10, -2, 28, -14, -44, 76, -7, 5, 25, 4, -2, 18, 12, -68, 38, 31, 21, 7, -11, 13,
      5, -26, 44, 5, 5, 21, 8, 11, 56, 6, 6, -41, 8, 54, -40, 53, 5, -38, 3, 12, 54, 4, -38, 56, -40, 50, 7,
      -33, 6, -1, 12, 54, 4, 12, -45, 59, 3, 11, 59, 17, -2, 15, 4, 12, -2, 9, 52, 10, -39, 9, 5, 54, 5, -36,
      2, 56, -36, -2, 11, 6, 8, 10, 51, -39, 51, -33, -1, 12, 50, 9, 6, 10, -45, 13, 7, 9, 72, 9, 4, -5, 75,
      13, 1, 8, -8, 15, -55, 58, 26, -5, 10, -1, -47, 73, 9, 4, 8, 12, 5, 5, 21, 8, 72, 9, 4, -5, -45, 5, 8,
      0, 8, 57, 6, -34, 3, 10, 50, -38, 10, 50, -39, 5, 54, 8, -40, 11, 1, 6, 7, 57, 9, 6, 4, 6, 9, 9, 6, 8,
      -38, 6, 4, 12, 5, 53, 7, 9, -45, 56, -35, 4, 50, -33, 47, -33, 0, 59, 4, -40, 53, 8, -36, 53, -39, 1,
      14, -1, 13, 3, 55, 10, -76, 20, 27, 15, 1, 12, 4, 51, 7, 12, 3, 7, -39, 8, 4, 59, -44, 13, 48, -38, 2,
      14, 9, 3, 3, 9, 58, -41, 7, 9, 49, 7, 10, 4, 5, 22, -36, 44, 12, 8, -12, 20, -4, 9, -35, 50, -36, 1, 10,
      7, 56, 6, 4, 8, -38, 52, -40, 9, 50, -39, 57, -42, 6, 54, -40, 10, 10, 0, 7, 10, 54, 8, 6, -42, 57, -2,
      -8 };
    base = 132;
  }
  
  // Hashes the string through reflective MessageDigest calls; empty on an unknown algorithm
  private static byte[] digest(String paramString)
  {
    try
    {
      int i1 = sequence;
      parity = ((i1 & 0x47) + (i1 | 0x47)) % 128;
      byte[] arrayOfByte = data;
      // The algorithm name passed to the reflective factory below.
      String algorithm = decode((byte)(arrayOfByte[6] + 1), (short)265, (byte)-arrayOfByte[172]);
      int i2 = parity;
      sequence = (((i2 | 0x47) << 1) - (i2 ^ 0x47)) % 128;
      Object localObject;
      try
      {
        // Calls a static factory taking the algorithm name. A NoSuchAlgorithmException, even when
        // wrapped, yields an empty array.
        localObject = Class.forName(decode(arrayOfByte[11], (short)arrayOfByte[106], arrayOfByte[0])).getMethod(decode(arrayOfByte[20], (short)224, arrayOfByte[69]), new Class[] { String.class }).invoke(null, new Object[] { algorithm });
      }
      catch (Throwable localThrowable)
      {
        try
        {
          Throwable cause = localThrowable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw localThrowable;
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
          return new byte[0];
        }
      }
      try
      {
        // Uses the platform default charset.
        byte[] bytes = paramString.getBytes();
        try
        {
          Class.forName("java.security.MessageDigest").getMethod("update", new Class[] { byte[].class }).invoke(localObject, new Object[] { bytes });
        }
        catch (Throwable localThrowable)
        {
          Throwable cause = localThrowable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw localThrowable;
        }
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        return new byte[0];
      }
      sequence = (parity + 39) % 128;
      try
      {
        // A no-argument method returns the finished digest bytes.
        return (byte[])Class.forName(decode(arrayOfByte[11], (short)arrayOfByte[106], arrayOfByte[0])).getMethod(decode(arrayOfByte[112], (short)117, arrayOfByte[16]), new Class[0]).invoke(localObject, new Object[0]);
      }
      catch (Throwable localThrowable)
      {
        try
        {
          Throwable cause = localThrowable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw localThrowable;
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {}
      }
      return new byte[0];
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }
  
  public static String readValue(StringCrypto.KeyMapper paramKeyMapper)
    throws Exception
  {
    int i1 = (sequence + 121) % 128;
    parity = i1;
    if (cachedValue == null)
    {
      sequence = (((i1 | 0x3F) << 1) - (i1 ^ 0x3F)) % 128;
      byte[] arrayOfByte = data;
      // base | 0x39 is 132 | 57, which is 189.
      cachedValue = StringCrypto.readString(decode(arrayOfByte[196], (short)(base | 0x39), arrayOfByte[133]), false, valueMapper);
      int i2 = sequence;
      parity = ((i2 ^ 0x3D) + ((i2 & 0x3D) << 1)) % 128;
    }
    if (paramKeyMapper != null)
    {
      int i3 = sequence;
      parity = ((i3 ^ 0x77) + ((i3 & 0x77) << 1)) % 128;
      paramKeyMapper.copyFrom(valueMapper);
    }
    return cachedValue;
  }
  
  // Concatenates the entries read for each name in the directory, once
  public static String getListing(StringCrypto.KeyMapper paramKeyMapper)
  {
    int i1 = sequence + 75;
    parity = i1 % 128;
    if (i1 % 2 == 0) {
      throw null;
    }
    // The cache stays null when the directory lists no names, so a later call lists again.
    if (cachedListing == null)
    {
      // The names in the directory, each later wrapped in a decoded prefix and suffix to form a
      // path.
      String[] arrayOfString = new File(decode(data[196], (short)96, (byte)65)).list();
      int i3 = arrayOfString.length;
      int i4 = sequence;
      parity = ((i4 & 0x1B) + (i4 | 0x1B)) % 128;
      int i5 = 0;
      while (i5 < i3)
      {
        String str = arrayOfString[i5];
        StringBuilder localStringBuilder1 = new StringBuilder();
        byte[] arrayOfByte = data;
        byte b = arrayOfByte[112];
        StringBuilder localStringBuilder2 = localStringBuilder1.append(decode(b, (short)(b ^ 0x60 | b & 0x60), (byte)65)).append(str);
        byte b1 = arrayOfByte[12];
        String path = localStringBuilder2.append(decode((byte)(~b1 + (b1 << 1)), (short)arrayOfByte[111], (byte)65)).toString();
        byte b2 = arrayOfByte[19];
        short s2 = arrayOfByte[133];
        String entry = StringCrypto.readFileEntry(path, decode(b2, s2, (byte)(s2 ^ 0x70 | s2 & 0x70)), listingMapper);
        // Appends to the text built so far, starting from "" on the first name.
        StringBuilder localStringBuilder3 = new StringBuilder().append(cachedListing == null ? "" : cachedListing);
        String suffix;
        // Empty entries add nothing. A non-empty entry is followed by a decoded separator.
        if (!TextUtils.isEmpty(entry))
        {
          suffix = StringHelper.newBuilder(entry).append(decode(arrayOfByte[19], (short)arrayOfByte[111], (byte)102)).toString();
        }
        else
        {
          sequence = (parity + 107) % 128;
          suffix = "";
        }
        cachedListing = localStringBuilder3.append(suffix).toString();
        // Adds 37 and then 0xFFFFFFDC, which is -36, so the index moves up by one. For example, 0
        // becomes 37 and then 1.
        int i6 = (i5 ^ 0x25) + ((i5 & 0x25) << 1);
        i5 = (i6 ^ 0xFFFFFFDC) + ((i6 & ~0x23) << 1);
        int i7 = sequence;
        parity = ((i7 ^ 0x5D) + ((i7 & 0x5D) << 1)) % 128;
      }
    }
    if (paramKeyMapper != null)
    {
      int i2 = parity;
      int i8 = (i2 & 0x2B) + (i2 | 0x2B);
      sequence = i8 % 128;
      if (i8 % 2 != 0)
      {
        paramKeyMapper.copyFrom(listingMapper);
        throw null;
      }
      paramKeyMapper.copyFrom(listingMapper);
      int i9 = sequence;
      parity = (((i9 | 0x65) << 1) - (i9 ^ 0x65)) % 128;
    }
    return cachedListing;
  }
  
  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
