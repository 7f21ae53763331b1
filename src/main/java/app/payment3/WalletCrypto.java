package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.wallet.common.model.WalletFlags;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import app.payment2.CardScheme;

public class WalletCrypto implements CryptoOperations {
    private static final byte[] cipherTable;
    private static CryptoOperations instance;
    private static final NativeCipher cipherService;
    private static char[] alphabet;
    private static char mask;
    private static int state = 1;
    private static int seed;

    static {
        initAlphabet();
        cipherService = new NativeCipher();
        cipherTable = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);
        int i = state;
        int i1 = i & 9;
        seed = (((i ^ 9 | i1) << 1) - ~-((i | 9) & ~i1) - 1) % 128;
    }

    private WalletCrypto() {
        AppContextHolder.init(AppContextHolder.getAppContext());
    }

    public static CryptoOperations getInstance() {
        int i = seed + 64;
        int i1 = ~i + (i << 1);
        state = i1 % 128;
        ready: {
            if (i1 % 2 == 0) {
                CryptoOperations current = instance;
                int i2 = 21 / 0;
                if (current != null) {
                    break ready;
                }
            } else if (instance != null) {
                break ready;
            }
            instance = new WalletCrypto();
            int i2 = state;
            int i3 = i2 & 0x55;
            seed = BitOps.combineMod((i2 ^ 0x55 | i3) << 1, ~-((i2 | 0x55) & ~i3), 1, 128);
        }
        CryptoOperations cryptoOperations = instance;
        int s = seed;
        int i2 = (s & 1) + (s | 1);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 4 / 0;
        }
        return cryptoOperations;
    }

    public static void initAlphabet() {
        mask = '\u0003';
        alphabet = new char[]{'i', 'n', 'o', 'u', 't', '3', 'j', 'k', 'l'};
    }

    // Masks a copy of the input with the key table, wrapping over the input length.
    private byte[] xorWithKey(byte[] b) {
        state = (seed + 99) % 128;
        byte[] k = cipherTable;
        byte[] only32Or = new byte[b.length];
        int i = 0;
        System.arraycopy(b, 0, only32Or, 0, b.length);
        int s = seed;
        int i1 = s & ~0x7d | ~s & 0x7d;
        int i2 = -(-((s & 0x7d) << 1));
        state = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        while (i < k.length) {
            int s1 = seed;
            int i3 = s1 | 0x39;
            int i4 = i3 << 1;
            int i5 = -(~(s1 & 0x39) & i3);
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            state = i6 % 128;
            if (i6 % 2 == 0) {
                int i7 = i >> b.length;
                byte current = only32Or[i >> b.length];
                byte keyByte = k[i];
                int i8 = ~keyByte & current;
                int i9 = ~current & keyByte;
                only32Or[i7] = (byte) (i9 & i8 | i8 ^ i9);
                int i10 = (i ^ 0xffffffd3) - ~((i & ~0x2c) << 1) + 70;
                i = ~i10 + (i10 << 1);
                continue;
            }
            only32Or[i % b.length] = (byte) (only32Or[i % b.length] ^ k[i]);
            int i7 = i & 1;
            int i8 = i ^ 1 | i7;
            i = ((i7 | i8) << 1) - (i7 ^ i8);
        }
        int i3 = state;
        int i4 = i3 & 0x4f;
        int i5 = -(-(i3 ^ 0x4f | i4));
        seed = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        return only32Or;
    }

    // Decodes a string scrambled pairwise against the character table.
    private static String unscrambleString(String str, byte b, int i) {
        state = (seed + 11) % 128;
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        char[] cArr = alphabet;
        char c = mask;
        char[] cArr2 = new char[i];
        if (i % 2 != 0) {
            i--;
            cArr2[i] = (char) (charArray[i] - b);
        }
        if (i > 1) {
            for (int i8 = 0; i8 < i; i8 += 2) {
                char c2 = charArray[i8];
                int i10 = i8 + 1;
                char c3 = charArray[i10];
                if (c2 == c3) {
                    int i11 = state + 109;
                    seed = i11 % 128;
                    if (i11 % 2 != 0) {
                        cArr2[i8] = (char) (c2 << b);
                        cArr2[i8 >>> 1] = (char) (c3 / b);
                    } else {
                        cArr2[i8] = (char) (c2 - b);
                        cArr2[i10] = (char) (c3 - b);
                    }
                } else {
                    int quotient = GridMath.quotient(c2, c);
                    int remainder = GridMath.remainder(c2, c);
                    int quotient2 = GridMath.quotient(c3, c);
                    int remainder2 = GridMath.remainder(c3, c);
                    if (remainder == remainder2) {
                        state = (seed + 19) % 128;
                        int shifted = GridMath.shift(quotient, c);
                        int shifted2 = GridMath.shift(quotient2, c);
                        int index = GridMath.cellIndex(shifted, remainder, c);
                        int index2 = GridMath.cellIndex(shifted2, remainder2, c);
                        cArr2[i8] = cArr[index];
                        cArr2[i10] = cArr[index2];
                    } else if (quotient == quotient2) {
                        seed = (state + 79) % 128;
                        int shifted = GridMath.shift(remainder, c);
                        int shifted2 = GridMath.shift(remainder2, c);
                        int index = GridMath.cellIndex(quotient, shifted, c);
                        int index2 = GridMath.cellIndex(quotient2, shifted2, c);
                        cArr2[i8] = cArr[index];
                        cArr2[i10] = cArr[index2];
                    } else {
                        int index = GridMath.cellIndex(quotient, remainder2, c);
                        int index2 = GridMath.cellIndex(quotient2, remainder, c);
                        cArr2[i8] = cArr[index];
                        cArr2[i10] = cArr[index2];
                    }
                }
            }
        }
        return new String(cArr2);
    }

    @Override
    public byte[] encrypt(ByteArrayPair byteArrayPair, DataPair dataPair) {
        state = (seed + 33) % 128;
        byte[] hashWithAlgorithm = hashWithAlgorithm(byteArrayPair, dataPair, "");
        int s = seed;
        int i = s & 0x4b;
        int i1 = s ^ 0x4b | i;
        int i2 = (i ^ i1) + ((i1 & i) << 1);
        state = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return hashWithAlgorithm;
    }

    @Override
    public byte[] decryptBytes(byte[] bArr, String str) {
        Map<String, String> headers = ServiceLocator.getConfigLoader().loadAll();
        EventCategory category = EventCategory.DECRYPT_BYTES;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder request = Analytics.create(category, channel).withHeaders(headers);
        ConfigFields key = ConfigFields.STATUS;
        MiscHelpers.bindAndStart(unscrambleString("\u0001\u0002", (byte) 23, 2), request, key);
        String result;
        synchronized (LockHolder.lock) {
            result = cipherService.e(AppContextHolder.getAppContext(), bArr, str);
        }
        Analytics.create(category, channel).withHeaders(headers).putString(key, unscrambleString("\0\u0005{", (byte) 7, 3).intern()).execute();
        return result.getBytes();
    }

    @Override
    public byte[] sign(ByteArrayPair byteArrayPair, DataPair dataPair) {
        int s = seed;
        state = ((s & 0x37) + (s | 0x37)) % 128;
        byte[] verify = verify(byteArrayPair, dataPair, "");
        int i = state;
        int i1 = i & 0x77;
        int i2 = (i ^ 0x77 | i1) << 1;
        int i3 = -((i | 0x77) & ~i1);
        seed = ((i2 & i3) + (i3 | i2)) % 128;
        return verify;
    }

    @Override
    public byte[] signWithAlgorithm(ByteArrayPair byteArrayPair, DataPair dataPair, String str) {
        EventCategory category = EventCategory.SIGN_WITH_ALGORITHM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder request = Analytics.create(category, channel).withTag(str);
        ConfigFields key = ConfigFields.STATUS;
        MiscHelpers.bindAndStart(unscrambleString("\u0001\u0002", (byte) 23, 2), request, key);
        String result;
        synchronized (LockHolder.lock) {
            result = cipherService.a(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond());
        }
        Analytics.create(category, channel).withTag(str).putString(key, unscrambleString("\0\u0005{", (byte) 7, 3).intern()).execute();
        return result.getBytes();
    }

    @Override
    public byte[] verify(ByteArrayPair byteArrayPair, DataPair dataPair, String str) {
        EventCategory category = EventCategory.VERIFY;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder request = Analytics.create(category, channel).withTag(str);
        ConfigFields key = ConfigFields.STATUS;
        MiscHelpers.bindAndStart(unscrambleString("\u0001\u0002", (byte) 23, 2), request, key);
        byte[] bytes;
        synchronized (LockHolder.lock) {
            Analytics.RequestBuilder completion = Analytics.create(category, channel).withTag(str).putString(key, unscrambleString("\0\u0005{", (byte) 7, 3).intern());
            try {
                if (ConfigFlags.isEnabled() && !ServiceLocator.getSchemeRegistry().isEnabled(CardScheme.MDES)) {
                    bytes = cipherService.b(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond()).getBytes();
                } else if (ConfigFlags.isEnabled() && ServiceLocator.getSchemeRegistry().isEnabled(CardScheme.MDES)) {
                    NativeCipher nativeCipher = cipherService;
                    String result = nativeCipher.j(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond());
                    if (unscrambleString("B", (byte) 15, 1).intern().equals(result)) {
                        ServiceLocator.getRsaKeyHelper().refreshKeys();
                        result = nativeCipher.j(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond());
                    }
                    bytes = result.getBytes();
                } else {
                    bytes = cipherService.d(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond()).getBytes();
                }
                completion.execute();
            } catch (NullPointerException e) {
                completion.withFailure(new Failure(Failure.Type.NULL_DATA, e.toString())).execute();
                bytes = new byte[0];
            }
        }
        return bytes;
    }

    @Override
    public byte[] unwrap(byte[] bArr, String str) throws CvmException {
        Map<String, String> headers = ServiceLocator.getConfigLoader().loadAll();
        EventCategory category = EventCategory.UNWRAP;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder request = Analytics.create(category, channel).withHeaders(headers);
        ConfigFields key = ConfigFields.STATUS;
        MiscHelpers.bindAndStart(unscrambleString("\u0001\u0002", (byte) 23, 2), request, key);
        String result;
        synchronized (LockHolder.lock) {
            Context context = AppContextHolder.getAppContext();
            byte[] keyData = ServiceLocator.getSecureStore().getRawBytes();
            new NativeKeyStore().c(context, keyData);
            result = cipherService.f(AppContextHolder.getAppContext(), bArr, str);
        }
        Analytics.create(category, channel).withHeaders(headers).putString(key, unscrambleString("\0\u0005{", (byte) 7, 3).intern()).execute();
        return result.getBytes();
    }

    @Override
    public byte[] hash(ByteArrayPair byteArrayPair, DataPair dataPair) {
        int s = seed;
        state = BitOps.combineMod((s | 0x10) << 1, s ^ 0x10, 1, 128);
        byte[] signWithAlgorithm = signWithAlgorithm(byteArrayPair, dataPair, "");
        int i = state;
        seed = (((i | 0x4d) << 1) - (i ^ 0x4d)) % 128;
        return signWithAlgorithm;
    }

    @Override
    public byte[] hashWithAlgorithm(ByteArrayPair byteArrayPair, DataPair dataPair, String str) {
        EventCategory category = EventCategory.HASH_WITH_ALGORITHM;
        Channel channel = Channel.CRYPTO;
        Analytics.RequestBuilder request = Analytics.create(category, channel).withTag(str);
        ConfigFields key = ConfigFields.STATUS;
        MiscHelpers.bindAndStart(unscrambleString("\u0001\u0002", (byte) 23, 2), request, key);
        String result;
        synchronized (LockHolder.lock) {
            result = cipherService.c(AppContextHolder.getAppContext(), xorWithKey(byteArrayPair.getFirst()), xorWithKey(byteArrayPair.getSecond()), dataPair.getFirst(), dataPair.getSecond());
        }
        Analytics.create(category, channel).withTag(str).putString(key, unscrambleString("\0\u0005{", (byte) 7, 3).intern()).execute();
        return result.getBytes();
    }
}
