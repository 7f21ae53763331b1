package app.payment3;


import com.cysafen.tracing.worker.SaveTracingDataWorker;
import com.cysafen.tracing.worker.SendTracingDataWorker;

public class TracingUploader {

    private static TracingUploader instance;

    public static synchronized TracingUploader getInstance() {
        int i = state + 55;
        state2 = i % 128;
        if (i % 2 != 0) {
            TracingUploader current = instance;
            int trap = 72 / 0;
            if (current != null) {
                TracingUploader existing = instance;
                int j = state;
                state2 = ((j & ~0x65 | ~j & 0x65) + ((0x65 & j) << 1)) % 128;
                return existing;
            }
        } else if (instance != null) {
            TracingUploader existing = instance;
            int j = state;
            state2 = ((j & ~0x65 | ~j & 0x65) + ((0x65 & j) << 1)) % 128;
            return existing;
        }
        instance = new TracingUploader();
        int k = state2;
        state = (((k | 0x65) << 1) - (k ^ 0x65)) % 128;
        TracingUploader created = instance;
        int m = state;
        state2 = ((m & ~0x65 | ~m & 0x65) + ((0x65 & m) << 1)) % 128;
        return created;
    }

    public void startUpload() {
        TraceLogger.setEnabled(true);

        // configure and build the tracing manager
        try {
            TracingManager.newConfigBuilder()
                    .withContext(AppContextHolder.getAppContext())
                    .withEnvironment(decineString(-1869874931, -80, (short) 82, -839947892, (byte) 29).intern())
                    .withEndpoint(decineString(-1869874885, -80, (short) 59, -839947913, (byte) -34).intern())
                    .withStorage(new ItemStore())
                    .withSerializer(new LegacyAdapter())
                    .withLogger(new CardInfoMapper())
                    .withRetryPolicy(new CardStatusValidator())
                    .withClient(new CachedValueProvider())
                    .withIntervalMinutes(60 * 3)
                    .withBatchSize(10)
                    .build2();
            state2 = (state + 51) % 128;
        } catch (VerificationException e) {
        }

        int i = state;
        int j = (i ^ 0x1a) + ((i & 0x1a) << 1) - 1;
        state2 = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
    }

    public void stopUpload() {
        int i = state2;
        int j = i | 0x31;
        int k = (j << 1) - (~(i & 0x31) & j);
        state = k % 128;
        if (k % 2 == 0) {

            SaveTracingDataWorker.schedule(0L);
            SendTracingDataWorker.schedule();
            throw null;

        }
        SaveTracingDataWorker.schedule(0L);
        SendTracingDataWorker.schedule();
    }

    private static byte[] data = {};
    private static short[] fallbackData;
    private static int indexOffset = 1869874931;
    private static int charOffset = 839947996;
    private static int state = 1;
    private static int state2;
    private static int state3 = 79;

    // Decodes a string from the encoded data tables.
    private static String decineString(int index, int length, short delta, int base, byte mask) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.TracingUploader."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.TracingUploader." + index);
        if (setting != null) {
            return setting;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int shift = state3;
        int count = length + shift;
        int position = 1;
        int lengthFromData;
        if (count == -1) {
            int j = state + 21;
            state2 = j % 128;
            if (j % 2 == 0) {
                lengthFromData = 1;
            } else {
                lengthFromData = 0;
            }
        } else {
            lengthFromData = 0;
        }
        if (lengthFromData != 0) {
            byte[] bytes = data;
            if (bytes != null) {
                count = (byte) (bytes[indexOffset + index] + shift);
            } else {
                count = (short) (fallbackData[indexOffset + index] + shift);
            }
        }
        if (count > 0) {
            int start = index + count - 2 + indexOffset;
            int extra;
            if (lengthFromData != 0) {
                state2 = (state + 103) % 128;
                extra = 1;
            } else {
                extra = 0;
            }
            int cursor = start + extra;
            char ch = (char) (base + charOffset);
            stringBuilder.append(ch);
            for (; position < count; position++) {
                int k = state + 43;
                int m = k % 128;
                state2 = m;
                step: {
                    if (k % 2 != 0) {
                        byte[] bytes = data;
                        int trap = 88 / 0;
                        if (bytes != null) {
                            ch += (byte) (data[cursor] + delta) ^ mask;
                            cursor--;
                            break step;
                        }
                    } else if (data != null) {
                        ch += (byte) (data[cursor] + delta) ^ mask;
                        cursor--;
                        break step;
                    }
                    ch += (short) (fallbackData[cursor] + delta) ^ mask;
                    m += 93;
                    state = m % 128;
                    cursor--;
                }
                stringBuilder.append(ch);
            }
        }
        return stringBuilder.toString();
    }
}
