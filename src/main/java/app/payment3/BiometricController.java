package app.payment3;

import security.SecurityCheck;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cysafen.cbp.application.BiometricFailure;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.snappydb.SnappydbException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Iterator;

/**
 * Orchestrates biometric authentication for card sessions.
 *
 * <p>Wraps the {@link BiometricPrompt} API and provides:
 * <ol>
 *   <li>Pre-auth biometric capability checking via {@link #canAuthenticate2()}.</li>
 *   <li>Cipher initialization for CVM operations via {@link #authenticateCvms(ActiveCvms)}.</li>
 *   <li>Timeout scheduling — reports a timeout and cancels authentication if no callback arrives within
 *       {@value #AUTH_TIMEOUT_MS}ms.</li>
 * </ol>
 */
public class BiometricController extends BiometricPrompt.AuthenticationCallback {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BiometricPrompt promptCompat;
    private static final int AUTH_TIMEOUT_MS = 29_000;
    private final BiometricManager canAuthChecker;
    private CardConfig session;
    private CvmCallback listener;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            listener.onFailure(session, BiometricFailure.TIMEOUT2);
            resetAuthentication(BiometricController.this);
        }
    };
    private final SecurityCheck keyStore;
    private final static Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final int CANCEL_DELAY_MS = 200;
    private static char[] decodeKey;
    private static BiometricController instance;
    private StringDecodeException pendingException = null;
    private InvalidKeyException invalidKeyError = null;


    /**
     * @param context Application-level or activity context used to initialize the
     *                biometric manager.
     */
    private BiometricController(Context context){
        canAuthChecker = BiometricManager.from(context);
        keyStore = SecurityCheck.getInstance();
    }

    private void scheduleTimeout() {
        mainHandler.postDelayed(timeoutRunnable, AUTH_TIMEOUT_MS);
    }

    public static void resetAuthentication(BiometricController biometricController) {
        biometricController.cancelFragment();
    }

    /**
     * Returns the singleton instance, creating it on first call.
     *
     * @param context Used only on first invocation to initialize the biometric manager.
     */
    public static BiometricController getInstance(Context context){
        if (instance == null){
            instance = new BiometricController(context);
        }
        return instance;
    }

    private Runnable createAuthRunnable(boolean useFragmentOnly, BiometricInfo biometricInfo, Object context, CvmCallback callback) {

        final BiometricController biometricController = this;
        return new Runnable() {
            @Override
            public void run() {
                try {
                    if (context instanceof Fragment) {
                        promptCompat = new BiometricPrompt((Fragment) context, biometricController);
                    }
                    else {
                        // Otherwise the context is a FragmentActivity
                        FragmentActivity activity = (FragmentActivity) context;
                        if (activity == null) {
                            throw new IllegalArgumentException("FragmentActivity must not be null.");
                        }
                        promptCompat = new BiometricPrompt(activity, biometricController);
                    }
                    if (useFragmentOnly) {
                        try {
                            promptCompat.authenticate(buildPromptInfo(BiometricController.this, biometricInfo.getTitle(), biometricInfo.getMessage(), biometricInfo.getNegativeButtonText()), keyStore.getDecryptorAlt());
                        }
                        catch (StringDecodeException decodeException){
                            pendingException = decodeException;
                            return;
                        }
                        catch (InvalidKeyException e) {
                            invalidKeyError = e;
                            return;
                        }
                    }
                    else {
                        BiometricPrompt.PromptInfo promptInfo = buildPromptInfo(BiometricController.this, biometricInfo.getTitle(), biometricInfo.getMessage(), biometricInfo.getNegativeButtonText());
                        if (promptInfo == null) {
                            throw new IllegalArgumentException("PromptInfo cannot be null.");
                        }
                        promptCompat.authenticate(promptInfo);
                    }
                    startTimeout(BiometricController.this);
                }
                catch (Exception e){
                    callback.onFailure(session, new Failure(Failure.Type.FINGERPRINT_FRAGMENT_NOT_READY_TO_USE, e.getMessage()));
                }
            }
        };
    }


    private BiometricPrompt.PromptInfo createPromptInfo(String title, String description, String buttonText) {
        // The builder checks the title, the negative text and the authenticators.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setDescription(description)
                .setNegativeButtonText(buttonText)
                .setConfirmationRequired(true)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
    }


    static {
        initDecodeKey();
    }

    public static void startTimeout(BiometricController biometricController) {
        biometricController.scheduleTimeout();
    }

    private static String decode(int[] params, boolean reverse, String mask) {
        byte[] maskBytes = mask != null ? mask.getBytes(StandardCharsets.ISO_8859_1) : null;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(decodeKey, offset, chars, 0, length);
        if (maskBytes != null) {
            char previous = '\u0000';
            char[] unmasked = new char[length];
            for (int i = 0; i < length; i++) {
                if (maskBytes[i] == (byte) 1) {
                    unmasked[i] = (char) (((chars[i] << 1) + 1) - previous);
                } else {
                    unmasked[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = unmasked[i];
            }
            chars = unmasked;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[(length - i) - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (chars[i] - params[2]);
            }
        }
        return new String(chars);
    }

    private void reportError(CvmCallback cvmCallback) {
        cvmCallback.onFailure(session, BiometricFailure.CREATION_FAILURE);
    }

    private Failure mapErrorCode(int errorCode) {
        if (errorCode == -2) {
            Failure unsupported = BiometricFailure.UNSUPPORTED;
            return unsupported;
        }
        if (errorCode == -1) {
            Failure status_unknown = BiometricFailure.STATUS_UNKNOWN;
            return status_unknown;
        }
        if (errorCode == 1) {
            Failure hardware_unavailable2 = BiometricFailure.HARDWARE_UNAVAILABLE2;
            return hardware_unavailable2;
        }
        if (errorCode == 11) {
            Failure no_user_enrolled = BiometricFailure.NO_USER_ENROLLED;
            return no_user_enrolled;
        }
        switch (errorCode) {
            case 12:
                Failure no_hardware = BiometricFailure.NO_HARDWARE;
                return no_hardware;
            case 15:
                Failure security_update_required = BiometricFailure.SECURITY_UPDATE_REQUIRED;
                return security_update_required;
        }
        Failure unknown2 = BiometricFailure.UNKNOWN2;
        return unknown2;
    }

    private void cancelFragment() {
        if (promptCompat != null) {
            promptCompat.cancelAuthentication();
        }
    }

    public static BiometricPrompt.PromptInfo buildPromptInfo(BiometricController biometricController, String title, String description, String buttonText) {
        BiometricPrompt.PromptInfo biometricPromptInfo = biometricController.createPromptInfo(title, description, buttonText);
        return biometricPromptInfo;
    }

    public static SecurityCheck getKeyStore(BiometricController biometricController) {
        SecurityCheck keyStore = biometricController.keyStore;
        return keyStore;
    }

    public static CardConfig getSession(BiometricController biometricController) {
        CardConfig session = biometricController.session;
        return session;
    }

    public static CvmCallback getListener(BiometricController biometricController) {
        CvmCallback listener = biometricController.listener;
        return listener;
    }

    public static BiometricPrompt getPromptCompat(BiometricController biometricController) {
        BiometricPrompt promptCompat = biometricController.promptCompat;
        return promptCompat;
    }

    public int canAuthenticate2() {
        return canAuthChecker.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    public boolean cancelAuthentication() {
        cancelFragment();
        mainHandler.removeCallbacks(timeoutRunnable);
        return true;
    }

    public boolean authenticateCvms(ActiveCvms activeCvms) {
        int canAuthenticate2 = canAuthenticate2();
        Pair initCipherForCvm = ServiceLocator.getSecurityCheck().initCipherForCvm(true, activeCvms);
        boolean canAuthenticate = canAuthenticate2 == 0;
        if (!((Boolean) initCipherForCvm.first).booleanValue()) {
            if (initCipherForCvm.second != null) {
                // Key validity failures clear the stored keys
                if (((Failure) initCipherForCvm.second).type.name().matches(Failure.Type.KEY_EXPIRED_EXCEPTION.name() + decode(new int[]{0, 1, 22, 0}, true, "\0").intern() + Failure.Type.KEY_NOT_YET_VALID_EXCEPTION.name() + decode(new int[]{0, 1, 22, 0}, true, "\0").intern() + Failure.Type.KEY_PERMANENTLY_INVALIDATED_EXCEPTION.name())) {
                    clearKeys(EventCause.INVALIDATED);
                }
            }
        }
        if (!canAuthenticate) {
            activeCvms.setFailure(mapErrorCode(canAuthenticate2));
        }
        return ((Boolean) initCipherForCvm.first).booleanValue() && canAuthenticate;
    }

    public void clearKeys(EventCause eventCause) {
        try {
            keyStore.deleteKey();
            Iterator<String> iterator = ServiceLocator.getSecureStore().getStoredList().iterator();
            while (iterator.hasNext()) {
                String keyName = iterator.next();
                ServiceLocator.getCardStore().removeKey(keyName);
            }
        } catch (SecurityException | SnappydbException | StringDecoder4 e) {
            // Key cleanup is best effort; the event is sent regardless
        }
        ServiceLocator.getStore().notifyCvmStateChanged(eventCause);
    }

    public static StringDecodeException setPendingException(BiometricController biometricController, StringDecodeException stringDecodeException) {
        biometricController.pendingException = stringDecodeException;
        return stringDecodeException;
    }

    public static InvalidKeyException setInvalidKeyError(BiometricController biometricController, InvalidKeyException invalidKeyException) {
        biometricController.invalidKeyError = invalidKeyException;
        return invalidKeyException;
    }

    public void authenticate(CardConfig session, CvmCallback callback, boolean useFragmentOnly, BiometricInfo biometricInfo) throws StringDecodeException, InvalidKeyException {
        Activity fragmentActivity;
        listener = callback;
        this.session = session;
        if (biometricInfo == null || !biometricInfo.checkSanity()) {
            reportError(callback);
            return;
        }
        Fragment fragment = biometricInfo.getFragment();
        fragmentActivity = biometricInfo.getFragmentActivity();
        if (fragment != null && fragment.getActivity() != null) {
            if (!fragment.isAdded() || fragment.isDetached()) {
                callback.onFailure(session, Failure.FINGERPRINT_FRAGMENT_NOT_READY_TO_USE);
                return;
            }
            fragment.getActivity().runOnUiThread(createAuthRunnable(useFragmentOnly, biometricInfo, fragment, callback));
        } else if (fragmentActivity == null) {
            reportError(callback);
            return;
        } else {
            fragmentActivity.runOnUiThread(createAuthRunnable(useFragmentOnly, biometricInfo, fragmentActivity, callback));
        }
        // Rethrow an error recorded by the authentication runnable
        if (pendingException != null) {
            pendingException = null;
            throw new StringDecodeException();
        } else if (invalidKeyError != null) {
            invalidKeyError = null;
            throw new InvalidKeyException();
        }
    }

    public static void initDecodeKey() {
        decodeKey = new char[]{'I'};
    }

    public static BiometricPrompt setPromptCompat(BiometricController biometricController, BiometricPrompt promptCompat) {
        biometricController.promptCompat = promptCompat;
        return promptCompat;
    }

    @Override
    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        // Error 3 is ignored, as is error 5 when no timeout is pending
        if (errorCode == 3 || (errorCode == 5 && !mainHandler.hasCallbacks(timeoutRunnable))) {
            return;
        }
        cancelAuthentication();
        if (errorCode == 10) {
            listener.onFailure(getSession(this), BiometricFailure.CANCELED);
        } else if (errorCode == 5) {
            listener.onFailure(getSession(this), BiometricFailure.EXTERNALLY_CANCELED);
        } else if (errorCode == 13) {
            listener.onFailure(getSession(this), BiometricFailure.NEGATIVE_BUTTON);
        } else if (errorCode == 7) {
            listener.onFailure(getSession(this), BiometricFailure.MAX_FAILED_ATTEMPTS);
        } else if (errorCode == 1) {
            clearKeys(EventCause.INVALIDATED);
            listener.onFailure(getSession(this), BiometricFailure.HARDWARE_UNAVAILABLE2);
        } else if (errorCode == 15) {
            clearKeys(EventCause.INVALIDATED);
            listener.onFailure(getSession(this), BiometricFailure.SECURITY_UPDATE_REQUIRED);
        } else if (errorCode == -1) {
            clearKeys(EventCause.INVALIDATED);
            listener.onFailure(getSession(this), BiometricFailure.STATUS_UNKNOWN);
        } else {
            listener.onFailure(getSession(this), BiometricFailure.UNKNOWN2);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Individual failed attempts are not reported to the listener
    }

    @Override
    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult authResult) {
        cancelAuthentication();
        // Reported to the listener and session that succeeded, even if another authentication
        // starts before this runs.
        final CvmCallback successListener = listener;
        final CardConfig successSession = session;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                successListener.onSuccess(successSession);
            }
        }, CANCEL_DELAY_MS);
    }

}
