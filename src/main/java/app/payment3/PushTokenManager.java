/*
 * Manages the push messaging token used for payment registration. It lazily builds a named
 * FirebaseApp from configured options, then fetches the token through a task whose success and
 * failure listeners feed a TokenCallback. The token is kept in a PreferenceStore. registerDevice
 * and obtainToken first run a chain of application checks. On success, registerDevice stores the
 * fetched token and starts the transaction, while obtainToken needs an already stored token and
 * saves a newly fetched one only when it differs. sendRegistration reads the stored token and
 * posts it with card data through RegistrationClient.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.annotation.SuppressLint;
import android.content.Context;

import api.RegistrationClient;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;
import com.google.firebase.messaging.FirebaseMessaging;

import config.AppOptions;
import config.Checks;

import java.nio.charset.StandardCharsets;

import jobs.ProfileRepositoryImpl;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskExecutionException;
import tasks.TaskExecutors;
import tasks.TaskHandle;
import tasks.TaskSource;

/**
 * Lazily created singleton reached through getInstance. The constructor is private, so the
 * instance held in the static field is the only way in, and it shares one store, context and
 * cached token among all callers.
 */
public class PushTokenManager {
    
    private static int unused = 1;
    /**
     * Null marker that registerDevice assigns to the cached token before a fresh fetch, so no
     * earlier value is left in the field.
     */
    public static final String NONE = null;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PushTokenManager instance;
    /**
     * Persistent home of the token values. The anonymous callbacks reach it through
     * getMessagingService rather than the field directly.
     */
    private final PreferenceStore messagingService = new PreferenceStore();
    /**
     * Application context captured once, when the singleton is built, and reused for every store
     * access and for FirebaseApp initialisation.
     */
    private Context context = AppContextHolder.getAppContext();
    /**
     * Stays null until getFirebaseApp succeeds. A failed initialisation leaves it null, so the
     * next call tries again.
     */
    private com.google.firebase.FirebaseApp firebaseApp;
    /**
     * Last token value read by getToken, obtainToken or sendRegistration. Each of them overwrites
     * it, so it only mirrors the most recent read.
     */
    private String token;
    private static int guard = 0;
    private static long key = 3479270447608992293L;
    private static char[] chars = new char[]{};

    // Decodes a string from the obfuscated character table.
    private static String decode(int offset, int length, char mask) {
        char[] result = new char[length];
        guard = (unused + 95) % 128;
        int i = 0;
        while (i < length) {
            unused = (guard + 45) % 128;
            if (unused % 2 == 0) {
                result[i] = (char) (chars[offset >> i] - i % key - mask);
                i += 55;
                continue;
            }
            result[i] = (char) (chars[offset + i] ^ i * key ^ mask);
            i++;
        }
        return new String(result);
    }
    
    private PushTokenManager() {
    }
    
    /**
     * Returns the cached instance and creates it on first use. The null check and assignment are
     * not synchronised.
     */
    public static PushTokenManager getInstance() {
        guard = (unused + 31) % 128;
        if (guard % 2 != 0) {
            throw null;
        }
        if (instance == null) {
            instance = new PushTokenManager();
        }
        PushTokenManager manager = instance;
        unused = (guard + 121) % 128;
        if (unused % 2 == 0) {
            int trap = 82 / 0;
        }
        return manager;
    }
    
    /**
     * Builds the FirebaseApp once and caches it, so later calls return the same object without
     * re-reading the options. Any exception during setup, including a failed emptiness check, is
     * turned into an InitException whose message is a fixed prefix followed by the cause's
     * message.
     */
    public com.google.firebase.FirebaseApp getFirebaseApp() throws InitException {
        guard = (unused + 61) % 128;
        if (guard % 2 != 0) {
            throw null;
        }
        if (firebaseApp == null) {
            try {
                String apiKey = decode(0, 39, '\u4d73').intern();
                // The API key and application id must be non-empty or initialisation stops here.
                // The project id and sender id are passed on without a check.
                Checks.requireNotEmpty("ApiKey must be set.", apiKey);
                String projectId = decode(39, 14, '\0').intern();
                String applicationId = decode(53, 45, '\0').intern();
                Checks.requireNotEmpty("ApplicationId must be set.", applicationId);
                String senderId = decode(98, 12, '\u0577').intern();
                // The options pass the application id, API key, sender id and project id. The
                // three null slots are left unset, and the final argument names this app instance.
                firebaseApp = com.google.firebase.FirebaseApp.initializeApp(context,
                        new AppOptions(
                                applicationId,
                                apiKey,
                                null,
                                null,
                                senderId,
                                null,
                                projectId
                        ),
                        decode(110, 12, '\uf87d').intern()
                );
            } catch (Exception e) {
                throw new InitException(
                        decode(122, 30, '\ufdc6').intern()
                                + e.getMessage());
            }
        }
        unused = (guard + 125) % 128;
        if (unused % 2 == 0) {
            int trap = 13 / 0;
        }
        return firebaseApp;
    }
    
    /**
     * Returns the stored token, or an empty string when none is stored. It assumes the store
     * returns a non-null value, because isEmpty is called on it directly.
     */
    public String getToken() {
        token = messagingService.getStoredValue(context);
        if (!token.isEmpty()) {
            return token;
        }
        unused = (guard + 67) % 128;
        if (unused % 2 == 0) {
            int trap = 35 / 0;
        }
        guard = (unused + 31) % 128;
        if (guard % 2 != 0) {
            throw null;
        }
        return "";
    }
    
    /**
     * Runs the application checks, then either reports the first failure or fetches and persists a
     * fresh token. The transaction starter is told the outcome in both cases, through
     * executeFailure or, later and asynchronously, through execute.
     */
    public void registerDevice(String subscriberId, TransactionStarter transactionStarter) {
        unused = (guard + 89) % 128;
        Context context = AppContextHolder.getAppContext();
        
        // The application event result is extended with the error-code check and then the
        // application provider check. A non-empty result means one of the checks produced a
        // Failure, which get returns.
        Result2<Failure> failure = ServiceLocator.getApplicationEventResult();
        failure.setNext(ErrorCodes.getInstance())
                .setNext(ApplicationProvider.getInstance(context));
        
        if (!failure.isEmpty()) {
            guard = (unused + 47) % 128;
            // The failure goes to the caller first, and an error analytics event follows. That
            // event carries the mapped subscriber, both profile ids and the same failure.
            transactionStarter.executeFailure(failure.get());
            Analytics
                    .create(EventCategory.REGISTRATION, Channel.ERROR)
                    .withSubject(ServiceLocator.getSubscriberMapper().map(subscriberId))
                    .withField(ConfigFields.PRIMARY_ID, ServiceLocator.getProfileStore().getProfile().getPrimaryId())
                    .withField(ConfigFields.SECONDARY_ID, ServiceLocator.getProfileStore().getProfile().getSecondaryId())
                    .withFailure(failure.get())
                    .send();
        } else {
            // Clears the cached token before the asynchronous fetch. The new value is written to
            // the store, not to this field.
            token = NONE;
            persistToken(transactionStarter);
        }
    }
    
    /**
     * Fetches a token and stores it, then treats a non-null, non-empty value as success.
     * Completion arrives only through the callback, after fetchToken has returned.
     */
    @SuppressLint("StaticFieldLeak")
    private void persistToken(TransactionStarter transactionStarter) {
        fetchToken(new TokenCallback() {
            private static int stateA = 1;
            private static int stateB = 0;
            private static long key = -3833161844476844521L;
            private static char[] cipherChars = new char[]{};

            private static String decodeChars(int offset, int mode, char mask) {
                stateB = (stateA + 43) % 128;
                int i = 0;
                char[] chars = new char[mode];
                while (i < mode) {
                    stateA = (stateB + 103) % 128;
                    if (stateA % 2 == 0) {
                        chars[i] = (char) (cipherChars[offset % i] * (i | key) % mask);
                        i += 49;
                        continue;
                    }
                    chars[i] = (char) (cipherChars[offset + i] ^ i * key ^ mask);
                    i++;
                }
                return new String(chars);
            }

            @Override
            public void onTokenReceived(String value) {
                stateB = (stateA + 111) % 128;
                try {
                    // The value is stored before it is checked, so a null or empty result still
                    // replaces what the store held.
                    getMessagingService(PushTokenManager.this).storeToken(AppContextHolder.getAppContext(), value);
                    if (value != null) {
                        stateB = (stateA + 67) % 128;
                        if (stateB % 2 != 0) {
                            value.length();
                            throw null;
                        }
                        // An empty string counts as failure, like null. Both fall through to the
                        // MESSAGING_FAILURE report below.
                        if (value.length() > 0) {
                            transactionStarter.execute();
                            stateA = (stateB + 115) % 128;
                            return;
                        }
                    }
                    transactionStarter.executeFailure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeChars(0, 51, '\u9393').intern()));
                } catch (NullPointerException | TaskExecutionException e) {
                    // Errors thrown by the store or by the transaction starter become a
                    // MESSAGING_FAILURE whose message ends with the exception's message.
                    transactionStarter.executeFailure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeChars(51, 40, '\0').intern() + e.getMessage()));
                }
            }

            @Override
            public void onError(Failure failure) {
                stateA = (stateB + 25) % 128;
                int parity = stateA % 2;
                // Failures raised by fetchToken, whether in setup, from the task or inside
                // handleToken, are passed to the transaction starter unchanged.
                transactionStarter.executeFailure(failure);
                if (parity == 0) {
                    int trap = 22 / 0;
                }
                stateA = (stateB + 53) % 128;
            }
        });

        unused = (guard + 117) % 128;
    }
    
    /**
     * Fetches the current token and compares it with the stored one. The caller's callback hears
     * only about a change, through onStart, or about an error. When the values are equal, the
     * callback gets no call at all.
     */
    @SuppressLint("StaticFieldLeak")
    private void syncToken(ResultCallback2 callback) {
        fetchToken(new TokenCallback() {

            private static int stateA = 1;
            private static int stateB = 294;
            private static boolean flagA = true;
            private static boolean flagB = true;
            private static int stateC = 0;
            private static char[] cipherChars = new char[]{};
            @Override
            public void onTokenReceived(String value) {
                stateC = (stateA + 53) % 128;
                String label = decryptString(127, "", null, null).intern();
                try {
                    Context context = AppContextHolder.getAppContext();
                    // A null stored value makes equals throw. The catch below reports that as a
                    // MESSAGING_FAILURE, as it does for any other exception.
                    if (!getMessagingService(PushTokenManager.this).getStoredValue(context).equals(value)) {
                        label += decryptString(127, "", null, null).intern();
                        // onStart fires before the new value is saved, so a save that throws
                        // reaches onError after onStart has already been called.
                        callback.onStart();
                        getMessagingService(PushTokenManager.this)
                                .saveValue(context, value);
                    }
                } catch (Exception e) {
                    // The failure message is built from the label text with the exception's
                    // message appended by MiscHelpers.
                    callback.onError(new Failure(Failure.Type.MESSAGING_FAILURE, MiscHelpers.appendExceptionMessage(e,
                            StringHelper
                                    .newBuilder(label)
                    )));
                }
                stateC = (stateA + 71) % 128;
                if (stateC % 2 != 0) {
                    throw null;
                }
            }

            private static String decryptString(int offset, String key, int[] data, String input) {
                char[] inputChars = input != null ? input.toCharArray() : null;
                byte[] keyBytes = key != null ? key.getBytes(
                        StandardCharsets.ISO_8859_1) : null;
                char[] result = cipherChars;
                int seed = stateB;
                if (flagB) {
                    stateA = (stateC + 15) % 128;
                    int length = keyBytes.length;
                    char[] buffer = new char[length];
                    stateA = (stateC + 75) % 128;
                    for (int i = 0; i < length; i++) {
                        stateA = (stateC + 87) % 128;
                        buffer[i] = (char) (result[keyBytes[length - 1 - i] + offset] - seed);
                    }
                    return new String(buffer);
                }
                if (!flagA) {
                    int length = data.length;
                    char[] buffer = new char[length];
                    for (int i = 0; i < length; i++) {
                        buffer[i] = (char) (result[data[length - 1 - i] - offset] - seed);
                    }
                    return new String(buffer);
                }
                int length = inputChars.length;
                char[] buffer = new char[length];
                int i = 0;
                while (i < length) {
                    stateA = (stateC + 5) % 128;
                    if (stateA % 2 == 0) {
                        buffer[i] = (char) (result[inputChars[0 - i] * offset] - seed);
                        i += 78;
                        continue;
                    }
                    buffer[i] = (char) (result[inputChars[length - 1 - i] - offset] - seed);
                    i++;
                }
                return new String(buffer);
            }

            @Override
            public void onError(Failure failure) {
                stateC = (stateA + 89) % 128;
                // Fetch failures pass through to the caller's callback as they are.
                callback.onError(failure);
                stateC = (stateA + 103) % 128;
            }
        });
        unused = (guard + 27) % 128;
        if (unused % 2 == 0) {
            throw null;
        }
    }
    
    /**
     * Static accessor that lets the anonymous callbacks reach the outer instance's store through
     * PushTokenManager.this.
     */
    public static PreferenceStore getMessagingService(PushTokenManager manager) {
        guard = (unused + 53) % 128;
        PreferenceStore store = manager.messagingService;
        guard = (unused + 17) % 128;
        if (guard % 2 != 0) {
            int trap = 65 / 0;
        }
        return store;
    }
    
    /**
     * Passes the context to the store's rewriteValue. Unlike deleteInstance, it does not call
     * clearAll.
     */
    public void clearMessagingState() {
        unused = (guard + 89) % 128;
        messagingService.rewriteValue(context);
        unused = (guard + 69) % 128;
        if (unused % 2 == 0) {
            int trap = 25 / 0;
        }
    }
    
    /**
     * Refreshes the stored token, but only when one is already stored and the application checks
     * pass. The refresh itself runs in syncToken, whose callback results arrive asynchronously.
     */
    public void obtainToken(ResultCallback2 errorCallback) {
        guard = (unused + 91) % 128;
        if (guard % 2 != 0) {
            token = messagingService.getStoredValue(context);
            boolean empty = token.isEmpty();
            int trap = 28 / 0;
            if (empty) {
                unused = (guard + 75) % 128;
                errorCallback.onError(Failure.UNAVAILABLE_RNS_ID);
                return;
            }
        } else {
            // With no stored token the caller gets UNAVAILABLE_RNS_ID, and neither the checks nor
            // a fetch take place.
            token = messagingService.getStoredValue(context);
            if (token.isEmpty()) {
                unused = (guard + 75) % 128;
                errorCallback.onError(Failure.UNAVAILABLE_RNS_ID);
                return;
            }
        }
        // These are the same chained checks as in registerDevice. The first failure found is
        // reported, and syncToken is skipped.
        Result2<Failure> failure = ServiceLocator.getApplicationEventResult();
        failure.setNext(ErrorCodes.getInstance())
                .setNext(ApplicationProvider.getInstance(context));
        if (!failure.isEmpty()) {
            errorCallback.onError(failure.get());
        } else {
            syncToken(errorCallback);
        }
    }
    
    /**
     * Requests a token from FirebaseMessaging and routes the task result to the given callback. A
     * success goes to onTokenReceived, while a task failure, or an exception the callback throws,
     * goes to onError as a MESSAGING_FAILURE.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchToken(TokenCallback tokenCallback) {
        decode(152, 43, '\u3d96').intern();
        try {
            // getFirebaseApp may throw InitException here. The outer catch turns that into
            // onError, so no listeners are attached and the method returns early.
            FirebaseMessaging firebaseMessaging = (FirebaseMessaging) getFirebaseApp()
                    .get(FirebaseMessaging.class);
            TaskSource taskSource = new TaskSource();
            // The job is given the messaging instance and the task source, then run on the
            // messaging object's executor. The listeners below are attached to taskSource.task, so
            // they observe the outcome of that job.
            ProfileRepositoryImpl registration = new ProfileRepositoryImpl(23, firebaseMessaging, taskSource);
            firebaseMessaging.f.execute(registration);
            TaskHandle activityData = taskSource.task;
            // The success listener runs through ExecutorProvider's executor, while the failure
            // listener uses TaskExecutors.DEFAULT. The two outcomes can therefore be delivered by
            // different executors.
            activityData.addSuccessListener(ExecutorProvider.getExecutor(), new SuccessListener() {
                private static int stateA = 0;
                private static int stateB = 1;
                private static char[] cipherChars = new char[]{};

                @Override
                public void onSuccess(Object data) {
                    stateA = (stateB + 103) % 128;
                    // Assumes the task's result is a String. A different type would raise
                    // ClassCastException here, outside handleToken's catch.
                    handleToken((String) data);
                    stateA = (stateB + 33) % 128;
                }

                private static String unscramble(int[] matrix, boolean swap, String encodedData) {
                    stateA = (stateB + 43) % 128;
                    byte[] data = encodedData != null ? encodedData.getBytes(StandardCharsets.ISO_8859_1) : null;
                    int rows = matrix[0];
                    int columns = matrix[1];
                    int append = matrix[2];
                    int shift = matrix[3];
                    char[] source = cipherChars;
                    char[] temp = new char[columns];
                    System.arraycopy(source, rows, temp, 0, columns);
                    if (data != null) {
                        char[] tempData = new char[columns];
                        char lastChar = 0;
                        for (int i = 0; i < columns; i++) {
                            if (data[i] == 1) {
                                tempData[i] = (char) ((temp[i] << 1) + 1 - lastChar);
                            } else {
                                tempData[i] = (char) ((temp[i] << 1) - lastChar);
                            }
                            lastChar = tempData[i];
                        }
                        temp = tempData;
                    }
                    if (shift > 0) {
                        stateB = (stateA + 53) % 128;
                        char[] tempShift = new char[columns];
                        System.arraycopy(temp, 0, tempShift, 0, columns);
                        System.arraycopy(tempShift, 0, temp, columns - shift, shift);
                        System.arraycopy(tempShift, shift, temp, 0, columns - shift);
                    }
                    if (swap) {
                        char[] tempSwap = new char[columns];
                        for (int i = 0; i < columns; i++) {
                            stateA = (stateB + 71) % 128;
                            tempSwap[i] = temp[columns - i - 1];
                        }
                        temp = tempSwap;
                        stateA = (stateB + 41) % 128;
                    }
                    if (append > 0) {
                        for (int i = 0; i < columns; i++) {
                            temp[i] -= matrix[2];
                        }
                    }
                    return new String(temp);
                }

                // Forwards the token to the callback. NullPointerException or
                // TaskExecutionException thrown by the callback is converted into an onError call
                // on that same callback, so the two can both be invoked for one fetch.
                public void handleToken(String token) {
                    stateB = (stateA + 95) % 128;
                    int parity = stateB % 2;
                    try {
                        tokenCallback.onTokenReceived(token);
                        if (parity == 0) {
                            throw null;
                        }
                    } catch (NullPointerException | TaskExecutionException throwable) {
                        tokenCallback.onError(new Failure(Failure.Type.MESSAGING_FAILURE, unscramble(new int[]{}, false,
                                "")
                                .intern() + throwable.getMessage()));
                    }
                    stateB = (stateA + 105) % 128;
                    if (stateB % 2 == 0) {
                        throw null;
                    }
                }
            });
            // A failed task is reported as a MESSAGING_FAILURE built from a fixed prefix and the
            // exception's message.
            activityData.addFailureListener(TaskExecutors.DEFAULT, new FailureListener() {
                private static int stateA = 0;
                private static int stateB = 1;
                private static char[] cipherChars = new char[]{};
                private static long seed = 8693392405150924821L;

                private static String decodeString(int i, int length, char key) {
                    stateA = (stateB + 99) % 128;
                    char[] chars = new char[length];
                    int j = stateA % 2 != 0 ? 1 : 0;
                    while (j < length) {
                        chars[j] = (char) (cipherChars[i + j] ^ j * seed ^ key);
                        j++;
                        stateA = (stateB + 115) % 128;
                    }
                    return new String(chars);
                }

                @Override
                public void onFailure(Exception e) {
                    tokenCallback.onError(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(0, 69, '\0').intern() + e.getMessage()));
                    stateB = (stateA + 121) % 128;
                }
            });
        } catch (Exception e) {
            // Covers exceptions raised while setting up the fetch, such as initialisation or
            // component lookup, and reports them in the same MESSAGING_FAILURE format.
            tokenCallback.onError(new Failure(Failure.Type.MESSAGING_FAILURE, decode(195, 66, '\0').intern() + e.getMessage()));
            unused = (guard + 17) % 128;
            return;
        }
        guard = (unused + 51) % 128;
        unused = (guard + 17) % 128;
    }
    
    
    /**
     * Removes every value the store holds for this context. A later getToken then returns an empty
     * string, provided the store reports missing values as empty.
     */
    public void deleteInstance() {
        unused = (guard + 91) % 128;
        messagingService.clearAll(context);
        unused = (guard + 23) % 128;
        if (unused % 2 == 0) {
            throw null;
        }
    }
    
    /**
     * Sends the card's registration together with the current token. A JSONException while
     * building the request becomes Failure.UNKNOWN. ClassNameMessage2 is caught without notifying
     * the listener, so in that case the caller gets no callback.
     */
    public void sendRegistration(CardData cardData, ResponseListener responseListener) {
        try {
            unused = (guard + 105) % 128;
            if (unused % 2 != 0) {
                // The alternate value is preferred, and the stored value is used only when the
                // alternate one is empty. If both are empty, an empty token is sent.
                token = messagingService.getAlternateValue(context);
                if (token.isEmpty()) {
                    unused = (guard + 61) % 128;
                    token = messagingService.getStoredValue(context);
                    if (unused % 2 == 0) {
                        throw null;
                    }
                }
            } else {
                token = messagingService.getAlternateValue(context);
                token.isEmpty();
                throw null;
            }
            // The request body combines the card's reference and label, the identity store's
            // identifier and the chosen token.
            MpaComponent componentData = new MpaComponent(
                    cardData.getReference(),
                    cardData.getLabel(),
                    ServiceLocator.getIdentityStore().getIdentifier(),
                    token
            );
            JSONObject jsonObject = componentData.newJsonObject();
            // The same identifier is passed again with the card data and listener, and the
            // listener receives the outcome of the request.
            RegistrationClient.newFactory()
                    .create().execute(
                            ServiceLocator.getIdentityStore().getIdentifier(),
                            cardData,
                            responseListener,
                            jsonObject
                    );
        } catch (JSONException e) {
            responseListener.onError(Failure.UNKNOWN);
        } catch (ClassNameMessage2 ignored) {
        }
    }

}
