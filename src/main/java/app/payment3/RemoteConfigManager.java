package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

    private static int tickCounter = 1;
    private static int stateTick;
    private static boolean forwardFlag = true;
    private static boolean reverseFlag = true;
    private static int offset = 260;
    private static char[] charTable = {};

    private static RemoteConfigManager instance;
    private PushTokenManager repository;
    private SecureStore settings;

    private RemoteConfigManager() {
        this.settings = SecureStore.hasAnyKeys();
        this.repository = PushTokenManager.getInstance();
    }



    private void handleCallback(ResultCallback2 callback) {
        try {
            JSONObject payload = new Credential(this.settings.getStoredText()).newJsonObject();
            ApiService.RemoteCaller.createFactory().getClient().submitRequest(callback, payload);
        } catch (JSONException | CardException3 ignored) {
            return;
        }
        stateTick = (tickCounter + 109) % 128;
    }


    private void applyConfig(final JSONObject response) {
        tickCounter = (stateTick + 97) % 128;

        try {
            if (response
                    .getBoolean(
                            decodeString(127,
                                    "",
                                    null,
                                    null)
                                    .intern())) {
                String str = response
                        .getString(
                                decodeString(127,
                                        "",
                                        null, null)
                                        .intern());
                MessageDispatcher.getInstance().handleIncoming(str);
            }
        } catch (final JSONException ignored) {
            return;
        }
        tickCounter = (stateTick + 87) % 128;
    }

    /**
     * Requests a token; the callback submits the stored credential and applies the response.
     */
    public void fetchConfig() {
        int t = stateTick + 63;
        tickCounter = t % 128;
        if (t % 2 != 0) {
            this.repository.obtainToken(createCallback());
        } else {
            this.repository.obtainToken(createCallback());
            throw null;
        }
    }

    /**
     * Sends the given parameters and clears the messaging state on success.
     *
     * @param cardParams the parameters to send.
     */
    public void loadConfig(
            final CardDetails cardParams) {
        this.repository.sendRegistration(cardParams, new ResponseListener() {
            private static int phase = 1;
            private static int tick;

            @Override
            public void onSuccess(final JSONObject response) {
                phase = (tick + 117) % 128;
                RemoteConfigManager.getRepository(RemoteConfigManager.this).clearMessagingState();
                int t = tick + 101;
                phase = t % 128;
                if (t % 2 == 0) {
                    throw null;
                }
            }

            @Override
            public void onError(final Failure error) {
                int t = tick + 71;
                phase = t % 128;
                if (t % 2 == 0) {
                    throw null;
                }
            }
        });
        int t = tickCounter + 43;
        stateTick = t % 128;
        if (t % 2 != 0) {
            int i = 17 / 0;
        }
    }

    /**
     * Fetches the token, stores it and then submits the stored credential.
     */
    public void syncConfig() {
        this.repository.fetchToken(new TokenCallback() {
            private static int phase = 1;
            private static int tick;

            @Override
            public void onSuccess(final String token) {
                new PreferenceStore().saveAlternateValue(AppContextHolder.getAppContext(), token);
                RemoteConfigManager manager = RemoteConfigManager.this;
                RemoteConfigManager.dispatchCallback(manager, RemoteConfigManager.getCallback(manager));
                int t = phase + 11;
                tick = t % 128;
                if (t % 2 != 0) {
                    int i = 56 / 0;
                }
            }

            @Override
            public void onError(final Failure error) {
                phase = (tick + 37) % 128;
            }
        });
        stateTick = (tickCounter + 43) % 128;
    }

    // Decodes an obfuscated string through the character table.
    private static String decodeString(int base, String byteSource, int[] codes, String charSource)
    {
        try {
            char[] chars;
            byte[] bytes;
            if (charSource != null)
            {
                tickCounter = (stateTick + 107) % 128;
                chars = charSource.toCharArray();
            }
            else
            {
                chars = null;
            }
            if (byteSource != null)
            {
                tickCounter = (stateTick + 81) % 128;
                bytes = byteSource.getBytes("");
                stateTick = (tickCounter + 117) % 128;
            }
            else
            {
                bytes = null;
            }
            char[] table = charTable;
            int j = offset;
            boolean useBytes = reverseFlag;

            int m = 0;
            String result;
            if (useBytes)
            {
                int k = bytes.length;
                char[] decoded = new char[k];
                while (m < k)
                {
                    decoded[m] = ((char)(table[(bytes[(k - 1 - m)] + base)] - j));

                    m++;
                }
                result = new String(decoded);
            }
            else
            {
                int n;
                if (forwardFlag)
                {
                    tickCounter = (stateTick + 53) % 128;
                    n = chars.length;

                    char[] decoded = new char[n];
                    while (m < n)
                    {
                        decoded[m] = ((char)(table[(chars[(n - 1 - m)] - base)] - j));

                        m++;
                    }
                    result = new String(decoded);
                }
                else
                {
                    n = codes.length;

                    char[] decoded = new char[n];

                    while (m < n)
                    {
                        decoded[m] = ((char)(table[(codes[(n - 1 - m)] - base)] - j));

                        m++;
                    }

                    result = new String(decoded);
                }
            }
            return result;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }



    private ResultCallback2 createCallback() {
        ResultCallback2 callback = new ResultCallback2() {
            private static int phase = 1;
            private static int tick;

            @Override
            public void onSuccess(final JSONObject response) {
                int t = phase + 97;
                tick = t % 128;
                int i = t % 2;
                RemoteConfigManager.processResponse(RemoteConfigManager.this, response);
                if (i != 0) {
                    int i2 = 41 / 0;
                }
            }

            @Override
            public void onError(final Failure error) {
                tick = (phase + 7) % 128;
            }

            @Override
            public void onStart() {
                phase = (tick + 125) % 128;
                RemoteConfigManager.dispatchCallback(RemoteConfigManager.this, this);
                tick = (phase + 19) % 128;
            }
        };
        int t = tickCounter + 97;
        stateTick = t % 128;
        if (t % 2 != 0) {
            int i = 50 / 0;
        }
        return callback;
    }

    public static RemoteConfigManager getInstance() {
        tickCounter = (stateTick + 51) % 128;
        if (instance == null) {
            instance = new RemoteConfigManager();
            tickCounter = (stateTick + 113) % 128;
        }
        return instance;
    }

    public static ResultCallback2 getCallback(RemoteConfigManager object) {
        stateTick = (tickCounter + 59) % 128;
        ResultCallback2 temp = object.createCallback();
        stateTick = (tickCounter + 37) % 128;
        return temp;
    }

    public static void processResponse(RemoteConfigManager object, JSONObject response) {
        tickCounter = (stateTick + 17) % 128;
        object.applyConfig(response);
        int i = tickCounter + 3;
        stateTick = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void dispatchCallback(RemoteConfigManager object, ResultCallback2 callback) {
        tickCounter = (stateTick + 11) % 128;
        object.handleCallback(callback);
        int i = tickCounter + 5;
        stateTick = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static PushTokenManager getRepository(RemoteConfigManager object) {
        int i = tickCounter;
        stateTick = (i + 39) % 128;
        PushTokenManager temp = object.repository;
        stateTick = (i + 59) % 128;
        return temp;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
