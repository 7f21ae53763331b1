package app.payment3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Centralized registry for Encryption Configuration
 */
public class CipherRegistry extends AbstractCvmRule {
    public interface Constants {
        String algorithmName = "AES";
        byte[] zeroKey = new byte[16];
        IvParameterSpec zeroIv = new IvParameterSpec(new byte[16]);
        Labeled defaultSpec = CryptoConstants.AlgorithmType.ALGORITHM_5;
    }

    private static boolean useByteSource;
    private static char[] decodeTable;
    private static boolean useCharSource;
    private static int phaseCounter;
    private static int decodeOffset;
    private static final Logger logger;
    private static int stepCounter;

    static {
        stepCounter = 1;
        initDecoder();
        logger = Logger.getGlobal();
        stepCounter = (phaseCounter + 29) % 128;
    }

    public CipherRegistry() {
        super();
        String factoryClassName = decryptString(127, "", null, null).intern();
        String factoryMethodName = decryptString(127, "", null, null).intern();
        try {
            try {
                // Fills the shared cache with one cipher instance per algorithm
                Map cipherCache = AbstractCipher.cipherCache;
                String key = CryptoConstants.AlgorithmType.ALGORITHM_1.getName();
                String name = CryptoConstants.AlgorithmType.ALGORITHM_1.getName();
                Provider p = AbstractCipher.provider;
                Object obj;
                try {
                    Object[] PARAMS = {name, p};
                    obj = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj);
                key = CryptoConstants.AlgorithmType.ALGORITHM_3.getName();
                name = CryptoConstants.AlgorithmType.ALGORITHM_3.getName();
                p = AbstractCipher.provider;
                Object obj2;
                try {
                    Object[] PARAMS2 = {name, p};
                    obj2 = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS2);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj2);
                key = CryptoConstants.AlgorithmType.ALGORITHM_2.getName();
                name = CryptoConstants.AlgorithmType.ALGORITHM_2.getName();
                p = AbstractCipher.provider;
                Object obj3;
                try {
                    Object[] PARAMS3 = {name, p};
                    obj3 = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS3);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj3);
                key = CryptoConstants.AlgorithmType.ALGORITHM_5.getName();
                name = CryptoConstants.AlgorithmType.ALGORITHM_5.getName();
                p = AbstractCipher.provider;
                Object obj4;
                try {
                    Object[] PARAMS4 = {name, p};
                    obj4 = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS4);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj4);
                key = CryptoConstants.AlgorithmType.ALGORITHM_6.getName();
                name = CryptoConstants.AlgorithmType.ALGORITHM_6.getName();
                p = AbstractCipher.provider;
                Object obj5;
                try {
                    Object[] PARAMS5 = {name, p};
                    obj5 = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS5);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj5);
                key = CryptoConstants.AlgorithmType.ALGORITHM_4.getName();
                name = CryptoConstants.AlgorithmType.ALGORITHM_4.getName();
                p = AbstractCipher.provider;
                Object obj6;
                try {
                    Object[] PARAMS6 = {name, p};
                    obj6 = Class.forName(factoryClassName)
                            .getMethod(factoryMethodName, String.class, Provider.class).invoke(null, PARAMS6);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                cipherCache.put(key, obj6);
            } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
            defaultKey = Constants.zeroKey;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Decodes an obfuscated string through the lookup table.
     */
    private static String decryptString(int shift, String source, int[] codes, String chars) {
        try {
            byte[] bytes = null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            if (source != null) {
                phaseCounter = (stepCounter + 73) % 128;
                bytes = source.getBytes("");
            }
            char[] table = decodeTable;
            int offset = decodeOffset;
            int index = 0;
            if (!useByteSource) {
                if (useCharSource) {
                    int length = charCodes.length;
                    char[] out = new char[length];
                    while (index < length) {
                        int step = stepCounter + 109;
                        phaseCounter = step % 128;
                        if (step % 2 != 0) {
                            out[index] = (char) (table[charCodes[length >>> index] * shift] - offset);
                            index += 85;
                            continue;
                        }
                        out[index] = (char) (table[charCodes[length - 1 - index] - shift] - offset);
                        index++;
                    }
                    return new String(out);
                }
                int length = codes.length;
                char[] out = new char[length];
                for (; index < length; index++) {
                    phaseCounter = (stepCounter + 1) % 128;
                    out[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                }
                return new String(out);
            }
            stepCounter = (phaseCounter + 47) % 128;
            int length = bytes.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                out[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
            }
            return new String(out);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void initDecoder() {
        decodeOffset = 206;
        useCharSource = true;
        useByteSource = true;
        decodeTable = new char[]{};
    }

    @Override
    public Labeled getDefaultKey() {
        int step = phaseCounter + 5;
        stepCounter = step % 128;
        if (step % 2 == 0) {
            byte[] zeroKey = Constants.zeroKey;
            throw null;
        }
        return (Constants.defaultSpec);
    }

    @Override
    public void onData(byte[] data) {
        int step = stepCounter + 25;
        phaseCounter = step % 128;
        int parity = step % 2;
        defaultKey = data;
        if (parity != 0) {
            int unused = 68 / 0;
        }
    }

    @Override
    public byte[] transformWithIv(byte[] content, byte[] key, String cipherName, int mode, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        try {
            Map<String, Cipher> cipherCache = AbstractCipher.cipherCache;
            synchronized (cipherCache) {
                Cipher cipher = cipherCache.get(cipherName);
                SecretKeySpec keySpec = new SecretKeySpec(key, decryptString(127, "", null, null).intern());
                if (null == iv && (cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_1.getName())
                        || cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_2.getName())
                        || cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_3.getName()))) {
                    iv = Constants.zeroIv.getIV();
                }
                if (null != iv && (cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_1.getName())
                        || cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_2.getName())
                        || cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_3.getName())
                        || cipherName.equalsIgnoreCase(CryptoConstants.AlgorithmType.ALGORITHM_4.getName()))) {
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    try {
                        Object[] PARAMS = new Object[3];
                        PARAMS[0] = mode;
                        PARAMS[1] = keySpec;
                        PARAMS[2] = ivSpec;

                        Class.forName(decryptString(127, "", null, null).intern())
                                .getMethod(decryptString(127, "", null, null).intern(), int.class,
                                        Key.class, AlgorithmParameterSpec.class).invoke(cipher, PARAMS);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    try {
                        Object[] PARAMS = new Object[2];
                        PARAMS[0] = mode;
                        PARAMS[1] = keySpec;

                        Class.forName(decryptString(127, "", null, null).intern())
                                .getMethod(decryptString(127, "", null, null).intern(), int.class,
                                        Key.class).invoke(cipher, PARAMS);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                try {
                    Object[] PARAMS = new Object[1];
                    PARAMS[0] = content;

                    Object obj = Class.forName(decryptString(127, "", null, null).intern())
                            .getMethod(decryptString(127, "", null, null).intern(),
                                    byte[].class).invoke(cipher, PARAMS);
                    return (byte[]) obj;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
