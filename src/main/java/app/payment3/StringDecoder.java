/*
 * Holds the decode routine as a static-only class, together with the char table and settings it
 * reads; init fills them in while the class loads, and LOCK is created after that. decode maps
 * each input code through alphabet, subtracts offset and reads the input back to front. bytesMode
 * picks the legacy-bytes path, plainMode picks the secret-chars path, and otherwise the idx array
 * is used. The constructor never returns normally, so no instance can exist.
 */
package app.payment3;

import java.io.UnsupportedEncodingException;

public final class StringDecoder{

 private static char[] alphabet;
 private static int offset;
 private static boolean bytesMode;
 private static boolean plainMode;
 private static int counter;
 private static int state=1;

 private StringDecoder()throws UnsupportedEncodingException{
  throw new UnsupportedOperationException(decode(127, "", null, null).intern());
 }

 public static final Object LOCK;

 static{
  init();
  LOCK=new Object();
  // The expression equals state + 0x75, since XOR plus the shifted carry is addition; with counter
  // 0, state becomes 117.
  state=counter; state=(state & ~0x75 | ~state & 0x75) + ((state & 0x75) << 1);
  state=state%128;
 }

 /**
  * Because bytesMode is checked first, the other decode paths run only after bytesMode is set to
  * false.
  */
 public static void init(){
  alphabet = new char[]{};
  offset = 116;
  plainMode = true;
  bytesMode = true;
 }

 // Restores an encoded string from the shared char table.
 private static String decode(int off, String legacy, int[] idx, String secret) throws UnsupportedEncodingException{
  state=counter + 99; state=state%128;
  char[] out = (char[]) (secret == null ? secret : secret.toCharArray());
  byte[] input = null;
  if(legacy != null){
  state=counter + 111; state=state%128;
   // ISO-8859-1 gives one byte per character, so each character of legacy yields one index.
   input = legacy.getBytes("ISO-8859-1");
  }
  char[] buf = alphabet;
  int baseOff = offset;

  if(bytesMode){
  state=counter + 83; state=state%128;
   if(state%2==0){
     char[] tmp = new char[input.length];
     for(int i=1;i<tmp.length;i++){
  state=counter + 27*3; state=state%128;
       // Each byte plus off indexes alphabet, and offset is subtracted; the input is read from its
       // last byte backward.
       tmp[i] = (char)(buf[input[tmp.length-1-i]+off]-baseOff);
     }
     return new String(tmp);
   } else {
     char[] tmp = new char[input.length];
     for(int i=0;i<tmp.length;i++){
  state=counter + 27*3; state=state%128;
       tmp[i] = (char)(buf[input[tmp.length-1-i]+off]-baseOff);
     }
     return new String(tmp);
   }
  } else if(!!plainMode){
   char[] tmp = new char[out.length];
  state=counter + 11*5; state=state%128;
   for(int i=0;i<tmp.length;i++){
    // The same mapping is applied to the secret's characters, with off subtracted from each code
    // instead of added.
    tmp[i] = (char)(buf[out[tmp.length-1-i]-off]-baseOff);
   }
   return new String(tmp);
  }

  char[] tmp = new char[idx.length];
  state=counter + 37; state=state%128;
  for(int i=0;i<tmp.length;){
  state=counter + 59; state=state%128;
      if(state%2==0){
    tmp[i]=(char)(buf[idx[tmp.length<<i]/off]>>baseOff);
    i+=120;
     } else{
    // The idx path indexes alphabet with each array value minus off and also walks backward.
    tmp[i]=(char)(buf[idx[tmp.length-1-i]-off]-baseOff);
    i++;
}
}
  return new String(tmp);
 }
}
