package app.payment3;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class HeaderInterceptor {
    private HeaderInterceptor() {
        throw new UnsupportedOperationException(decode("",
                "", '\0', "\0\0\0\0", 0).intern());
    }

    private static HandlerThread handlerThread;
    private static Handler handler;
    private static final ExecutorService executor;
    public static final long ONE_MINUTE_MILLIS;

    private static char salt;
    private static int offset;
    private static long mask;

    // Integrity counters; declared before the static block so they are set when it runs.
    private static int tick = 1;
    private static int tock;

    static {
        initFields();
        ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
        executor = Executors.newFixedThreadPool(1);
        // The thread's name is a hidden string of the build: the setting
        // "stringtable.HeaderInterceptor.thread" when this machine gives one, else the hidden decoding.
        String threadName = System.getProperty("stringtable.HeaderInterceptor.thread");
        handlerThread = new HandlerThread(threadName != null ? threadName : decode("",
                "", '\u01e2', "\0\0\0\0", -844251578).intern());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        tock = (tick + 123) % 128;
    }

    public static void initFields() {
        offset = 0;
        salt = '\ua91a';
        mask = 0L;
    }

    private static String decode(String data, String publicKey, char saltMask, String privateKeyValue, int sec) {
        char[] privateKeyChars = null;
        if (privateKeyValue != null) {
            int next = tick + 93;
            tock = next % 128;
            if (next % 2 != 0) {
                privateKeyValue.toCharArray();
                throw null;
            }
            privateKeyChars = privateKeyValue.toCharArray();
        }
        char[] publicKeyChars = null;
        if (publicKey != null) {
            int next = tock + 103;
            tick = next % 128;
            if (next % 2 == 0) {
                publicKey.toCharArray();
                throw null;
            }
            publicKeyChars = publicKey.toCharArray();
        }
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] pk = publicKeyChars.clone();
        char[] sk = privateKeyChars.clone();
        pk[0] = (char) (pk[0] ^ saltMask);
        sk[2] = (char) (sk[2] + sec);

        int len = dataChars.length;
        char[] resultChars = new char[len];

        for (int i = 0; i < len; i++) {
            CharMixer.mixChars(pk, sk, i);
            char mix = pk[(i + 3) % 4];
            char decoded = (char) (dataChars[i] ^ mix ^ mask ^ offset ^ salt);
            resultChars[i] = decoded;
        }

        return new String(resultChars);
    }

    public static void startThread(Runnable r) {
        new Thread(r).start();
        int next = tock + 81;
        tick = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static void startThreadWithPriority(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(9);
        t.start();
        tock = (tick + 111) % 128;
    }

    public static void postToBackground(Runnable r) {
        tock = (tick + 35) % 128;
        handler.post(r);
        tock = (tick + 55) % 128;
    }

    public static void postDelayed(Handler h, Runnable r, long delay) {
        tock = (((tick | 65) << 1) - (tick ^ 65)) % 128;
        h.postDelayed(r, delay);
        int next = tock + 27;
        tick = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static void postToMain(Runnable r) {
        Handler m = new Handler(Looper.getMainLooper());
        post(m, r);
        tock = (tick + 93) % 128;
    }

    public static void post(Handler h, Runnable r) {
        int next = tock + 73;
        tick = next % 128;
        int parity = next % 2;
        h.post(r);
        if (parity == 0) {
            throw null;
        }
        next = tick + 99;
        tock = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public static void postToBackgroundDelayed(Runnable r, long delay) {
        int next = tock + 53;
        tick = next % 128;
        int parity = next % 2;
        handler.postDelayed(r, delay);
        if (parity == 0) {
            throw null;
        }
    }

    public static void postToMainDelayed(Runnable r, long delay) {
        Handler m = new Handler(Looper.getMainLooper());
        postDelayed(m, r, delay);
        int next = tock + 1;
        tick = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public static ExecutorService getExecutor() {
        int next = tick + 3;
        tock = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return executor;
    }

    public static Handler getBackgroundHandler() {
        int seed = tick;
        int next = seed + 1;
        tock = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        Handler handler1 = handler;
        next = seed + 109;
        tock = next % 128;
        if (next % 2 != 0) {
            int unused = 61 / 0;
        }
        return handler1;
    }

    public static void executeAsync(Runnable runnable) {
        new AsyncTask<Void, Void, Boolean>() {

            private static int taskTock;
            private static int taskTick = 1;

            @Override
            public Boolean doInBackground(Void... params) {
                taskTick = (taskTock + 85) % 128;
                Boolean result = run(params);
                int next = taskTock + 63;
                taskTick = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return result;
            }

            public Boolean run(Void... voids) {
                Boolean success = Boolean.TRUE;
                taskTock = (taskTick + 107) % 128;
                runnable.run();
                return success;
            }
        }.execute();
        tock = (tick + 19) % 128;
    }
}
