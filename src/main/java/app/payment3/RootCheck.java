/*
 * Runs a set of device and package checks and reports them as an int whose bits are flipped with
 * XOR when a check fires: masks 1 or 10 in check and probeRoot, 2 when check hits an exception,
 * and 1 when verifySignature finds a match. Class, method, field and file names are built at run
 * time by readChunk from encodedData, then used through reflection or StringCrypto helpers. Two
 * static counters, stateA and stateB, are rewritten at almost every step, and their parity picks
 * branches, so results can depend on the order and number of earlier calls. The wrappers
 * detectRoot, isRooted and probeRootDefault start each chain with a base value of 0 or 1.
 */
package app.payment3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class RootCheck {

    // Закодированные строки: каждый байт — приращение к предыдущему символу.
    private final static byte[] encodedData = new byte[] {
            3, 104, -63, -125, -2, 9, -9, 13, -17, 19, -15, -34, 34, 13, 2, -11, -3, 3, -6,
            -2, 19, -15, -9, 21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53, 2, 13, 2, -70, 42, -35, -5, 9, 10,
            34, 13, 2, -11, -3, 3, -6, -2, 19, -15, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 21, 44,
            -1, 6, -15, 19, -4, -2, 15, -33, 34, -19, 8, -5, -2, 17, -28, -35, -5, 0, 32, 34, -9, 5, -11, 6, 7, -15, 11,
            65, 2, -3, -12, -52, 68, -14, 7, -6, -55, 68, 1, -19, 19, 1, -2, -9, 21, -21, 23, -74, 69, -14, -2, 18, -3,
            -9, 11, 5, -75, 51, 20, -1, -12, -58, 74, -67, -5, 0, -2, 42, -35, -5, 0, 32, 34, -9, 5, -11, 6, 7, -15, 11,
            -9, 21, -21, -51, 69, -14, -2, 18, -3, -9, 11, 5, -75, 53, 2, 13, 2, -70, 21, 34, 13, 2, -11, -3, 3, -6, -2,
            19, -15, -31, 27, 2, 17, -5, 3, 7, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 66, -3, -63,
            34, 17, 2, 8, -10, 6, -2, -24, 20, 13, -13, 6, -2, 13, -42, 7, -5, 9, 13, -10, 14, -3, -6, -5, -54, 53, 12,
            -1, 6, -15, 9, 6, -70, 66, -3, -63, 34, 17, 2, 8, -10, 6, -2, -28, 37, -8, 9, -10, -2, 7, -13, 19, 1, -3,
            -13, 14, 13, -10, 14, -3, -6, -5, -54, 65, 4, -69, 22, 33, -3, 19, -14, 10, -47, 33, -3, 19, -14, 0, -2, 13,
            -47, 44, -1, 0, -9, -2, 17, -15, -1, -2, 15, -36, 17, 2, 8, -10, 6, -2, -28, 37, -8, 9, -2, -17, 2, 2, 13,
            -2, -7, -5, -2, 15, -51, 47, 0, -4, -3, -6, -2, 19, -11, 6, -1, -37, 37, -8, 9, -3, -65, 54, 1, -3, 19, -14,
            0, -6, 1, 10, -7, 11, -17, 4, 45, -10, 14, -3, -6, -5, -68, 36, 33, -3, 19, -14, -59, 35, -18, 4, 45, -10,
            14, -3, -6, -5, -56, 23, -6, 24, -2, -5, -45, 55, -5, -15, -36, 49, 0, -17, 24, -2, 15, -36, 17, 2, 8, -10,
            6, -2, -24, 20, 13, -13, 6, -2, 13, -2, 15, -36, 17, 2, 8, -10, 6, -2, -23, 19, 12, -8, -2, 15, -43, 37, 5,
            1, -19, 13, -11, 2, 13, -10, 14, -3, -6, -5, -54, 53, 12, -1, 6, -15, 9, 6, -70, 66, -3, -63, 37, 22, -2, 7,
            -13, 19, 1, -3, -13
    };

    /**
     * Read only in scanFile, where its bits under mask 0x1c give the n argument for the path
     * string; 0xF1 & 0x1c is 16, which yields a 17-character path.
     */
    private static int obfuscationSeed = 0xF1;

    //Состояние обфускации потока.
    private static int stateA = 1;

    /**
     * stateA and stateB start at 1 and 0. Every update adds a positive constant and reduces mod
     * 128, so both stay in 0..127. Many updates are written as (a & b) + (a | b), ((a | b) << 1) -
     * (a ^ b) or (a ^ b) + ((a & b) << 1), and each of these equals a + b.
     */
    private static int stateB = 0;

    /**
     * Sets stateA from stateB before and after the call, and check always starts from result 0;
     * for example, stateB 0 gives stateA 33 going in.
     */
    public static int detectRoot() {
        stateA = (stateB + 33) % 128 ;
        int result = check(0);
        stateA = (stateB + 21) % 128 ;
        return result;
    }

    /**
     * The expression (r | m) & ~(r & m) equals r ^ m, so a check that fires flips mask bits. With
     * result 0, the first branch passes 1 to mapValue, the file branch passes 10, and any
     * Exception returns 2.
     */
    public static int check(int result) {
        int mapped;
        try {
            StringCrypto.KeyMapper keyMapper = new StringCrypto.KeyMapper();
            // The reflective result is cast to Boolean, so a null or non-Boolean return throws and
            // lands in the catch, giving result ^ 2. The KeyMapper is also asked, so either source
            // firing takes this branch.
            if((Boolean) StringCrypto.invokeChecked(readChunk((byte) encodedData[32], (byte) encodedData[29], (short) 273), Class.forName(readChunk((byte) encodedData[9], (byte) encodedData[78], (short) 258)), keyMapper) || keyMapper.isMapped()) {
                mapped = keyMapper.mapValue((result | 1) & ~(result & 1));

                //Обфускация потока.
                stateB = (((stateA | 0x31) << 1) - (stateA ^ 0x31)) % 128 ;
                return mapped;
            }
            // Reached only when the first test failed. Result comes back unchanged only when
            // scanFile finds nothing and the KeyMapper still reports unmapped; otherwise control
            // falls through to mapValue with mask 10.
            if(!scanFile(keyMapper)) {
                stateB = (stateA + 99) % 128 ;
                if(!keyMapper.isMapped()) {
                    stateB = (stateA + 7) % 128 ;
                    return result;
                }
            }
            mapped = keyMapper.mapValue((result | 10) & ~(result & 10));
        } catch (Exception e) {
            // Covers failures of the class lookup, the StringCrypto calls, the cast and mapValue;
            // with result 0 this returns 2.
            return (result | 2) & ~(result & 2);
        }
        // On the mapped path stateA becomes stateB + 37 mod 128, since 0x25 is 37.
        int step = (stateB & 0x25) + (stateB | 0x25);
        stateA = step % 128;
        return mapped;
    }

    /**
     * Same pattern as detectRoot: stateA is set to stateB + 125 mod 128 before probeRoot and to
     * stateB + 83 mod 128 after it (0x7d = 125, 0x53 = 83).
     */
    public static int isRooted(Context context) {
        stateA = ((stateB ^ 0x7d) + ((stateB & 0x7d) << 1)) % 128 ;
        int result = probeRoot(context, 0);
        stateA = (((stateB | 0x53) << 1) - (stateB ^ 0x53)) % 128 ;
        return result;
    }

    /**
     * Checks run in order: the package flags, then checkSystemFlag, then the KeyMapper, and the
     * first one that decides returns. Any Throwable is rethrown as is through sneakyThrow, so
     * callers can receive checked exceptions that this signature does not declare.
     */
    public static int probeRoot(Context context, int result) {
        try {
            int step = ((stateA & 0x13) + (stateA | 0x13)) % 128;
            stateB = step;
            stateA = (((step | 0x23) << 1) - (step ^ 0x23)) % 128 ;

            Object applicationInfo;
            // Invokes a no-argument method, found by a decoded name on a decoded class, with
            // context as receiver. Its result is then read as an ApplicationInfo.
            try { applicationInfo = Class.forName(readChunk((byte) encodedData[9], (byte) encodedData[272], (short) encodedData[129])).getMethod(readChunk((byte) encodedData[7], (byte) encodedData[85], (short) 312)).invoke(context);
            } catch (Throwable throwable) {
                // Reflection wraps a called method's exception in InvocationTargetException, and
                // rethrowing the cause passes the method's own exception up instead. The same
                // pattern is used for every reflective call below.
                Throwable cause = throwable.getCause();
                if(cause != null) throw cause;
                else throw throwable;
            }
            //Флаг 2 в ApplicationInfo.flags.
            if((Class.forName("android.content.pm.ApplicationInfo").getField("flags").getInt(applicationInfo) & 2) != 0) {
                // Bit 2 of flags is ApplicationInfo.FLAG_DEBUGGABLE. The answer comes from parity
                // = (stateA + 15) mod 128 + 115: an even value returns result and an odd one
                // returns result ^ 1. For example, stateA 2 gives flagStep 17 and parity 132,
                // which returns result.
                int flagStep = ((stateA ^ 0xf) + ((stateA & 0xf) << 1)) % 128;
                stateB = flagStep;
                int parity = (flagStep & 0x73) + (flagStep | 0x73);
                stateA = parity % 128;
                if((parity % 2) == 0) {
                    return result;
                }
                return (result | 1) & ~(result & 1);
            }

            // A fresh KeyMapper goes to checkSystemFlag, and whether it then reports mapped
            // decides between returning result and mapping result ^ 10.
            StringCrypto.KeyMapper keyMapper = new StringCrypto.KeyMapper();
            if(!checkSystemFlag(context, keyMapper)) {
                int checkStep = stateA + 59;
                stateB = checkStep % 128;
                if((checkStep % 2) != 0) {
                    keyMapper.isMapped();
                    throw null;
                }
                // Without a positive system flag, result is returned unchanged unless the
                // KeyMapper reports mapped.
                if(!keyMapper.isMapped()) {
                    int mappedStep = stateA + 75;
                    stateB = mappedStep % 128;
                    if((mappedStep % 2) != 0) {
                        throw null;
                    }
                    return result;
                }
            }
            // With result 0, mapValue receives 10, the same mask check uses in its second branch.
            int safeResult = keyMapper.mapValue((result | 10) & ~(result & 10));

            //Обфускация потока.
            int finalStep = (stateA & 0x49) + (stateA | 0x49);
            stateB = finalStep % 128;
            if((finalStep % 2) != 0) {
                int trap = 19 / 0;
            }
            return safeResult;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns true at the first line that contains a decoded token, splits into at least two
     * parts, and whose chosen part parses to a positive integer. An unreadable file or no matching
     * line gives false. Only Throwables that are not Exceptions escape, through sneakyThrow.
     */
    private static boolean scanFile(StringCrypto.KeyMapper keyMapper) {
        try {
            try {
                // This is 16 with the current seed value, and pathLength | 0x4f is 95, so decoding
                // starts at table index 99.
                byte pathLength = (byte) (obfuscationSeed & 0x1c);
                File file = (File) StringCrypto.createInstance(File.class, new Class[] {String.class}, new Object[] {readChunk((byte) encodedData[26], pathLength, (short) (pathLength | 0x4f))}, keyMapper);
                BufferedReader lines = null;
                try {
                    // The reader is assigned before reading starts, so the catch below can close
                    // it if a read fails partway.
                    lines = new BufferedReader(new FileReader(file));
                    stateA = (stateB + 81) % 128 ;
                    for(String entry; (entry = lines.readLine()) != null; ) {
                        stateB = (((stateA | 0x41) << 1) - (stateA ^ 0x41)) % 128 ;
                        // Only the line is lowercased, not the decoded token it is compared with.
                        if(!entry.toLowerCase().contains(readChunk((byte)encodedData[89], (byte)encodedData[82],(short)304))) {
                            continue;
                        }
                        stateB = (stateA + 99) % 128 ;
                        // The start argument is a negated table value, and readChunk turns it into
                        // a first byte of 116 plus that table value.
                        String[] split_result = entry.split(readChunk((byte)-encodedData[133], (byte)encodedData[89], (short)(397 | encodedData[89])));
                        if(split_result.length >= 2) {
                            int partStep = (stateA ^ 0x67) + ((stateA & 0x67) << 1);
                            stateB = partStep % 128;
                            // partStep is stateA + 103. An odd value picks the first part and an
                            // even one the second, so which side of the separator is read depends
                            // on stateA.
                            String part = (partStep % 2) != 0 ? split_result[0] : split_result[1];
                            if(part != null) {
                                int valueStep = (stateB & 0x23) + (stateB | 0x23);
                                stateA = valueStep % 128;
                                boolean positive;
                                if((valueStep % 2) == 0) {
                                    // A part that is not an integer throws NumberFormatException,
                                    // which ends the whole scan through the outer catch, so the
                                    // method returns false even if a later line would match.
                                    int value = Integer.valueOf(part.trim()).intValue();
                                    positive = value > 0;
                                } else {
                                    positive = Integer.valueOf(part.trim()).intValue() > 0;
                                }
                                // Zero or negative values do not count, and the loop moves on to
                                // the next line.
                                if(positive) {
                                    try {
                                        // Errors while closing are ignored because the answer is
                                        // already known.
                                        lines.close();
                                    } catch (IOException ex) {
                                    }
                                    return true;
                                }
                            }
                        }
                        stateA = ((stateB ^ 0x63) + ((stateB & 0x63) << 1)) % 128 ;
                    }
                    lines.close();
                } catch (Throwable throwable) {
                    // Closes the reader on any failure inside the loop, then rethrows so the outer
                    // handlers decide: Exceptions give false, and other Throwables reach
                    // sneakyThrow.
                    if(lines != null) {
                        try {
                            lines.close();
                        } catch (IOException ex) {
                        }
                    }
                    throw throwable;
                }
            } catch (Exception ex) {
                //Ошибка чтения: совпадение не найдено.
            }
            // stateB becomes stateA + 19 mod 128, on both the end-of-file path and the read-error
            // path.
            stateB = ((stateA ^ 0x13) + ((stateA & 0x13) << 1)) % 128 ;
            return false;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns true only when the value read through StringCrypto.readValue under a decoded key
     * converts to exactly 1. Any Exception from the lookup or the conversion returns false at
     * once, before the state updates below.
     */
    private static boolean checkSystemFlag(Context context, StringCrypto.KeyMapper keyMapper) {
        stateA = ((stateB & 0x25) + (stateB | 0x25)) % 128 ;
        int value;
        try {
            value = Integer.valueOf(StringCrypto.readValue(context, readChunk((byte) encodedData[14], (byte) encodedData[63], (short) 329), keyMapper)).intValue();
        } catch (Exception ex) {
            return false;
        }
        if(value == 1) {
            stateA = (((stateB | 0x27) << 1) - (stateB ^ 0x27)) % 128 ;
            stateB = (stateA + 49) % 128 ;
            return true;
        }
        // For any value other than 1, stateB becomes stateA + 67 and stateA becomes that + 27,
        // both mod 128.
        int step = ((stateA ^ 0x43) + ((stateA & 0x43) << 1)) % 128;
        stateB = step;
        stateA = (((step | 0x1b) << 1) - (step ^ 0x1b)) % 128 ;
        return false;
    }

    /**
     * The starting result comes from parity: an odd stateA + 37 passes 1 and an even one passes 0.
     * With stateA 0 the step is 37, so verifySignature starts from 1.
     */
    public static int probeRootDefault(Context context) {
        int step = stateA + 37;
        stateB = step % 128;
        return verifySignature(context, (step % 2) != 0 ? 1 : 0);
    }

    /**
     * Compares an object built by a decoded class's String constructor against a value derived
     * from each entry of an array read from a lookup result, and the first equal pair returns
     * result ^ 1. No match, or any Throwable in the chain, returns result unchanged.
     */
    public static int verifySignature(Context context, int result) {
        int step = (stateB & 0x5f) + (stateB | 0x5f);
        stateA = step % 128;
        try {
            String encoded;
            // step is stateB + 95, and its parity picks which decoded string is passed to the
            // constructor below.
            if((step % 2) == 0) {
                encoded = readChunk((byte)encodedData[19119], 42, (short)28922);
            } else {
                encoded = readChunk((byte)encodedData[381], 30, (short)341);
            }
            stateB = (stateA + 115) % 128 ;

            Object expected;
            try {
                byte classLength = (byte) encodedData[250];
                // The length argument equals classLength | 0x4a, because (a ^ b) | (a & b) is a |
                // b. The same identity holds for the other seeds written this way below.
                expected = Class.forName(readChunk((byte)encodedData[44], classLength, (short)(classLength ^ 0x4a | classLength & 0x4a)))
                        .getDeclaredConstructor(String.class)
                        .newInstance(encoded);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if(cause != null) throw cause;
                else throw throwable;
            }

            int previous = stateB;
            stateA = ((previous ^ 0x21) + ((previous & 0x21) << 1)) % 128 ;
            stateA = (previous + 95) % 128 ;

            Object contextService;
            try {
                Class<?> contextClass = Class.forName(readChunk((byte)encodedData[9], (byte)encodedData[272],(short)encodedData[129]));
                byte code = (byte) encodedData[7];
                // (code & 3) + (code | 3) equals code + 3.
                byte nameLength = (byte) ((code & 3) + (code | 3));
                // The object returned here is the receiver of the (String, int) call further down.
                contextService = contextClass.getMethod(readChunk(code, nameLength, (short)(nameLength ^ 0x16d | nameLength & 0x16d))).invoke(context);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if(cause != null) throw cause;
                else throw throwable;
            }

            Object contextName;
            try {
                // A second no-argument method on context, whose result becomes the String argument
                // of that call.
                contextName = Class.forName(readChunk((byte)encodedData[9], (byte)encodedData[272],(short)encodedData[129]))
                        .getMethod(readChunk((byte)encodedData[7], (byte)encodedData[7],(short)(encodedData[7] & 384 | encodedData[7] ^ 384)))
                        .invoke(context);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if(cause != null) throw cause;
                else throw throwable;
            }

            stateA = (((stateB | 0x1d) << 1) - (stateB ^ 0x1d)) % 128 ;

            Object info;
            try {
                byte classLength = (byte) encodedData[90];
                Class<?> serviceClass = Class.forName(readChunk((byte)encodedData[9], classLength, (short)(classLength | 0x98)));
                // The method is found by its (String, int) signature and invoked on contextService
                // with contextName and the constant 64. Its result, info, supplies the array read
                // next.
                byte code = (byte) encodedData[7];
                //64 — флаги запроса.
                info = serviceClass.getMethod(readChunk(code, code, (short)291), String.class, int.class)
                        .invoke(contextService, contextName, 64);
            } catch (Throwable throwable) {
                Throwable cause = throwable.getCause();
                if(cause != null) throw cause;
                else throw throwable;
            }

            byte fieldLength = (byte) encodedData[5];
            // Reads a public array field, named by a decoded string, from info. If the field is
            // null, the loop below throws NullPointerException, which the outer catch turns into
            // an unchanged result.
            Object[] entries = (Object[]) Class.forName(readChunk((byte)encodedData[9], 29,(short)220))
                    .getField(readChunk((byte)encodedData[110], fieldLength,(short)(fieldLength ^ 0xf0 | fieldLength & 0xf0)))
                    .get(info);

            // Each entry goes through the same steps: a factory from a static method called with a
            // decoded argument, the entry's bytes, a parse of those bytes through the factory,
            // then a no-argument accessor on the parsed object.
            for(Object entry : entries) {
                String factoryArgument = readChunk((byte)-encodedData[86], (byte)encodedData[270],(short)216);
                stateB = ((stateA ^ 0x4d) + ((stateA & 0x4d) << 1)) % 128 ;

                Object factory;
                try {
                    // The class and the factory are looked up again on every pass, and both use
                    // the same decoded class as the parse call below.
                    Class<?> factoryClass = Class.forName(readChunk((byte)encodedData[44], (byte)encodedData[355],(short)148));
                    byte code = (byte) encodedData[7];
                    byte nameLength = (byte) encodedData[44];
                    factory = factoryClass.getMethod(readChunk(code, nameLength,(short)(nameLength & 0x190 | nameLength ^ 0x190)), String.class)
                            .invoke(null, factoryArgument);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if(cause != null) throw cause;
                    else throw throwable;
                }

                byte[] byteArray;
                try {
                    byteArray = (byte[]) Class.forName(readChunk((byte)encodedData[9], (byte)encodedData[182],(short)420))
                            .getMethod(readChunk((byte)encodedData[89], (byte)encodedData[44],(short)371)).invoke(entry);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if(cause != null) throw cause;
                    else throw throwable;
                }
                // Wraps the entry's bytes because the parse method takes an InputStream.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);

                Object parsed;
                try {
                    parsed = Class.forName(readChunk((byte)encodedData[44], (byte)encodedData[355],(short)148))
                            .getMethod(readChunk((byte)encodedData[7], (byte)encodedData[29],(short)encodedData[89]), InputStream.class)
                            .invoke(factory, byteArrayInputStream);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if(cause != null) throw cause;
                    else throw throwable;
                }

                stateA = ((stateB & 0xb) + (stateB | 0xb)) % 128 ;

                Object parsedValue;
                try {
                    parsedValue = Class.forName(readChunk((byte)encodedData[44], (byte)encodedData[273],(short)encodedData[29]))
                            .getMethod(readChunk((byte)encodedData[7], (byte)encodedData[272],(short)(encodedData[134] - 1)))
                            .invoke(parsed);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if(cause != null) throw cause;
                    else throw throwable;
                }

                // Both returns compute result ^ 1, since ~(r & 1) & (r | 1) equals (r | 1) & ~(r &
                // 1). Only the parity test differs, not the value returned.
                if(expected.equals(parsedValue)) {
                    int matchStep = stateB + 23;
                    stateA = matchStep % 128;
                    if((matchStep % 2) == 0) {
                        return ~(result & 1) & (result | 1);
                    }
                    return (result | 1) & ~(result & 1);
                }
                stateA = ((stateB & 0x21) + (stateB | 0x21)) % 128 ;
            }
            // Reached only when no entry matched, after which result is returned unchanged.
            stateA = (stateB + 21) % 128 ;
        } catch (Throwable throwable) {
            //Любая ошибка: возвращаем исходный результат.
        }
        // Runs on both the no-match path and after a caught Throwable.
        stateB = (stateA + 87) % 128 ;
        return result;
    }

    //Декодирует строку из encodedData: первый символ задаётся start, далее к нему прибавляются байты, начиная с seed + 4.
    private static String readChunk(int start, int n, short seed) {
        // Builds n + 1 bytes: the first is 116 - start, and each later one adds the next table
        // byte to the running value, keeping only the low 8 bits. For start 16, n 2 and table
        // bytes 3 and -1, the bytes are 100, 103 and 102. Indices seed + 4 through seed + 3 + n
        // must lie inside encodedData.
        int state = stateB;
        stateA = (state + 31) % 128 ;
        byte[] data = encodedData;
        int index = seed + 4;
        int prevKey = 116 - start;
        byte[] result = new byte[n + 1];
        int i = 0;
        if(data == null) {
            state += 65;
            stateA = state % 128;
            if((state % 2) == 0) {
                throw null;
            }
            prevKey += n;
            index++;
        }
        while (true) {
            result[i] = (byte) prevKey;
            if(i == n) {
                // With hibyte 0, each byte maps to the char of its unsigned value, so negative
                // bytes become chars U+0080 to U+00FF.
                return new String(result, 0);
            }
            prevKey += data[index];
            index++;
            i++;
        }
    }

    /**
     * The declared return type lets callers write throw sneakyThrow(t), so the compiler sees that
     * path end. The cast to T is erased, so t is rethrown as it is, checked or not.
     */
    private static final <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
