/*
 * Runs fingerprint checks for card verification one attempt at a time through a shared instance
 * from getInstance. evaluateCvms reports whether fingerprint use is possible and records why not
 * on the ActiveCvms it is given. startAuthentication cancels any running attempt, stores the
 * listener and card session, starts the platform fingerprint scan through an AuthCallbackAdapter
 * wrapping this object, and schedules a timeout on the main looper. The callback methods end the
 * attempt and report success, failure or timeout to the stored listener. A non-null
 * cancellationHolder marks an attempt in progress, and cancelAuthentication is the one place that
 * clears it and removes the pending timeout.
 */
package app.payment3;

import security.SecurityCheck;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.cysafen.cbp.application.BiometricFailure;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.domain.cvm.ActiveCvms;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.snappydb.SnappydbException;

import arith.CounterMath;
import fingerprint.AuthCallbackAdapter;
import fingerprint.AuthenticationResult;
import fingerprint.CryptoHolder;
import fingerprint.FingerprintChecker;
import fingerprint.FingerprintUtils;

import java.security.InvalidKeyException;
import java.util.Iterator;

public class FingerprintAuthenticator {
	private static FingerprintAuthenticator instance;
	/**
	 * Static counter read and rewritten, together with controlState, by nearly every method with
	 * mod 128 arithmetic; several methods branch on its parity.
	 */
	private static int controlStep;
	private FingerprintChecker fingerprintHelper;
	/**
	 * Non-null only between startAuthentication and the next cancelAuthentication, so
	 * isAuthenticating and the timeout both use it as the in-progress flag.
	 */
	private androidx.core.os.CancellationSignal cancellationHolder;
	/**
	 * Set by startAuthentication and not cleared by cancelAuthentication, so callbacks that run
	 * after a cancel still reach the last listener.
	 */
	private CvmCallback authListener;
	private CardConfig cvmSession;
	private SecurityCheck keyManager;
	/**
	 * Posted by startTimeout and removed by cancelAuthentication; if it fires, the attempt was
	 * never ended by a platform callback.
	 */
	private Runnable timeoutRunnable = new Runnable() {
		private static int runState;
		private static int runStep = 1;

		@Override
		public void run() {
			int i = runStep;
			int i1 = i & 0x77;
			int i2 = ((i ^ 0x77 | i1) << 1) - ~-((i | 0x77) & ~i1) - 1;
			runState = i2 % 128;
			if (i2 % 2 != 0) {
				cancelAuthentication();
				throw null;
			}
			// cancelAuthentication returns true only when an attempt was still active, so a
			// timeout that races with a finished attempt reports nothing.
			if (cancelAuthentication()) {
				int i3 = runStep;
				runState = (((i3 | 0x6b) << 1) - (i3 ^ 0x6b)) % 128;
				// Reads the listener and session stored at fire time through the static accessors,
				// not the ones stored when the timeout was posted.
				getAuthListener(FingerprintAuthenticator.this).onFailure(getCvmSession(FingerprintAuthenticator.this), BiometricFailure.TIMEOUT2);
				runState = (runStep + 27) % 128;
			}
			int i3 = runStep;
			int i4 = i3 & 0xf;
			int i5 = (i3 | 0xf) & ~i4;
			int i6 = i4 << 1;
			int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
			runState = i7 % 128;
			if (i7 % 2 != 0) {
				throw null;
			}
		}
	};
	private static final int CALLBACK_DELAY_MS = 200;
	private static final Handler callbackHandler;
	private static byte[] encodedTable;
	private static short[] encodedShorts;
	private static int charBase;
	private static int controlState;
	private static int tableOffset;
	private static int lengthBias;
	private static final Handler mainHandler;
	private static final int TIMEOUT_MS = 29000;

	/**
	 * Private so instances come only from getInstance; the helper keeps the context for later
	 * fingerprint manager lookups.
	 */
	private FingerprintAuthenticator(Context context) {
		this.fingerprintHelper = new FingerprintChecker(context);
		this.keyManager = SecurityCheck.getInstance();
	}

	// Rebuilds an encoded string from the table filled in by initStringTable().
	private static String decodeString(int offset, int length, short sum, int xor, byte mask) {
		StringBuilder sb = new StringBuilder();
		int bias = lengthBias;
		// A caller length that, after lengthBias is added, equals -1 means the real length is read
		// from the table entry at the offset.
		int len = length + bias;
		int extra = 0;
		boolean useTable = (len == -1);
		if (useTable) {
			byte[] bArr = encodedTable;
			if (bArr != null) {
				len = (byte) (bArr[tableOffset + offset] + bias);
			} else {
				len = (short) (encodedShorts[tableOffset + offset] + bias);
			}
		}
		if (len > 0) {
			int step = controlStep;
			controlState = (step + 29) % 128;
			// Characters are read from the table walking backward from the end of the entry, one
			// step back per character.
			int i = offset + len - 2 + tableOffset;
			if (useTable) {
				controlState = (step + 1) % 128;
				extra = 1;
			}
			int i3 = i + extra;
			// The first character comes from the xor argument plus charBase; each later one adds a
			// table delta, shifted by sum and xored with mask, to the previous character.
			char c = (char) (xor + charBase);
			sb.append(c);
			for (int i4 = 1; i4 < len; i4++) {
				controlStep = (controlState + 123) % 128;
				byte[] bArr = encodedTable;
				int next;
				short delta;
				if (bArr != null) {
					next = i3 - 1;
					delta = (byte) (bArr[i3] + sum);
				} else {
					next = i3 - 1;
					delta = (short) (encodedShorts[i3] + sum);
				}
				c += delta ^ mask;
				i3 = next;
				sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * Called at the end of startAuthentication, after the platform scan starts; the timeout runs
	 * on the main looper 29 seconds later unless cancelAuthentication removes it first.
	 */
	private void startTimeout() {
		int i = controlStep;
		controlState = ((i ^ 0x61) + ((i & 0x61) << 1)) % 128;
		mainHandler.postDelayed(timeoutRunnable, 29000L);
		int i1 = controlState;
		int i2 = i1 & 0x1d;
		int i3 = i1 | 0x1d;
		controlStep = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
	}

	/**
	 * Must run before decodeString is called; the static initializer calls it once at class load.
	 */
	public static void initStringTable() {
		lengthBias = 1;
		encodedTable = new byte[]{33, 6, 5, -9, 2, -2, 13, -2, -7, 5, 3, -25, 26, -14, -2, 39, -64, -1, 6, -10, 0, 10, -4, -5, 13, -11, 66, -54, -5, -6, -3, 14, -10, 13};
		tableOffset = -1008919804;
		charBase = 2103071199;
	}

	/**
	 * Only error code 7 ends the attempt here; any other error leaves the holder and timeout in
	 * place, so the listener hears about it only when the timeout fires.
	 */
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		int i = controlStep;
		int i1 = i & 0x17;
		int state = CounterMath.combine((i | 0x17) & ~i1, ~(i1 << 1), 1, 128);
		controlState = state;
		// 7 is FINGERPRINT_ERROR_LOCKOUT
		if (errMsgId == 7) {
			int i3 = state & 0x57;
			int i4 = (state ^ 0x57 | i3) << 1;
			int i5 = -((state | 0x57) & ~i3);
			controlStep = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
			// Cancelling first removes the pending timeout, so the listener does not also receive
			// TIMEOUT2 for this attempt.
			cancelAuthentication();
			authListener.onFailure(cvmSession, BiometricFailure.MAX_FAILED_ATTEMPTS);
			controlState = (controlStep + 41) % 128;
		}
		int i3 = controlStep + 101;
		controlState = i3 % 128;
		if (i3 % 2 != 0) {
			int i4 = 48 / 0;
		}
	}

	/**
	 * One rejected finger ends the whole attempt with INVALID_USER; there are no retries within
	 * one startAuthentication call.
	 */
	public void onAuthenticationFailed() {
		int i = controlState;
		int i1 = i & 0x61;
		int i2 = -(-(i ^ 0x61 | i1));
		controlStep = ((i1 & i2) + (i2 | i1)) % 128;
		cancelAuthentication();
		authListener.onFailure(cvmSession, BiometricFailure.INVALID_USER);
		int i3 = controlState;
		int i4 = i3 & 0x43;
		int i5 = ((i3 ^ 0x43 | i4) << 1) - ((i3 | 0x43) & ~i4);
		controlStep = i5 % 128;
		if (i5 % 2 == 0) {
			int i6 = 76 / 0;
		}
	}

	/**
	 * Help messages only move the counter; nothing is passed to the listener and the attempt
	 * continues.
	 */
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		int i = controlStep;
		int i1 = i & 0x71;
		controlState = (((i | 0x71) & ~i1) + (i1 << 1)) % 128;
	}

	public void onAuthenticationSucceeded(AuthenticationResult result) {
		// Cancelling before the listener and session are read is harmless because
		// cancelAuthentication leaves both fields as they are.
		cancelAuthentication();
		final CvmCallback successListener = this.authListener;
		final CardConfig successSession = this.cvmSession;
		callbackHandler.postDelayed(new Runnable() {
			private static int runStep = 1;
			private static int runState;

			@Override
			public void run() {
				int i = runStep;
				int i1 = i & 0x6f;
				int i2 = i1 + (i ^ 0x6f | i1);
				runState = i2 % 128;
				int i3 = i2 % 2;
				// Listener and session are taken when the success arrives; this runs 200 ms later on
				// the main thread and reports to the session that succeeded.
				successListener.onSuccess(successSession);
				if (i3 != 0) {
					throw null;
				}
				int i4 = runStep;
				runState = ((i4 ^ 0x13) + ((i4 & 0x13) << 1)) % 128;
			}
		}, 200);
		int i = controlState + 81;
		controlStep = i % 128;
		if (i % 2 == 0) {
			int i1 = 78 / 0;
		}
	}

	/**
	 * The instance is built on the first call with that call's context; contexts passed in later
	 * calls are not used.
	 */
	public static FingerprintAuthenticator getInstance(Context context) {
		int i = controlState;
		int i1 = i & ~0x37 | ~i & 0x37;
		int i2 = -(-((i & 0x37) << 1));
		int i3 = (i1 & i2) + (i2 | i1);
		controlStep = i3 % 128;
		if (i3 % 2 == 0) {
			throw null;
		}
		if (instance == null) {
			instance = new FingerprintAuthenticator(context);
			int i4 = controlState;
			int i5 = (i4 | 0x6f) << 1;
			int i6 = -(~i4 & 0x6f | i4 & ~0x6f);
			controlStep = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
		}
		FingerprintAuthenticator fingerprintAuthenticator = instance;
		int i4 = controlStep;
		int i5 = i4 ^ 0x79;
		int i6 = -(-((i4 & 0x79) << 1));
		int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
		controlState = i7 % 128;
		if (i7 % 2 != 0) {
			throw null;
		}
		return fingerprintAuthenticator;
	}

	/**
	 * Static accessor used by the anonymous timeout runnable to read the current listener of a
	 * given instance.
	 */
	public static CvmCallback getAuthListener(FingerprintAuthenticator authenticator) {
		int i = controlState;
		int i1 = (i | 3) << 1;
		int i2 = -(~i & 3 | i & ~3);
		int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
		int i4 = i3 % 128;
		controlStep = i4;
		int i5 = i3 % 2;
		CvmCallback cvmCallback = authenticator.authListener;
		if (i5 == 0) {
			int i6 = 72 / 0;
		}
		int i6 = i4 & 0x4b;
		int i7 = (i4 | 0x4b) & ~i6;
		int i8 = i6 << 1;
		controlState = ((i7 ^ i8) + ((i7 & i8) << 1)) % 128;
		return cvmCallback;
	}

	/**
	 * Companion to getAuthListener that returns the card session stored by the last
	 * startAuthentication.
	 */
	public static CardConfig getCvmSession(FingerprintAuthenticator authenticator) {
		int i = controlState;
		int i1 = (i ^ 0x65 | i & 0x65) << 1;
		int i2 = -(i & ~0x65 | ~i & 0x65);
		controlStep = ((i1 ^ i2) + ((i1 & i2) << 1)) % 128;
		CardConfig cardConfig = authenticator.cvmSession;
		controlStep = (((i | 0x55) << 1) - (i ^ 0x55)) % 128;
		return cardConfig;
	}

	/**
	 * Always calls hasPermission, isSupported and initCipherForCvm, so the cipher is prepared even
	 * when the permission or hardware check fails.
	 */
	public boolean evaluateCvms(ActiveCvms activeCvms) {
		int i = controlStep;
		int i1 = (i & 0x69) - ~-(-(i | 0x69)) - 1;
		controlState = i1 % 128;
		int i2 = i1 % 2;
		boolean isAuthAvailable;
		boolean isEnrolled;
		Pair initCipherForCvm;
		boolean cvmReady;
		// Both branches run the same checks; only the boolean passed to initCipherForCvm differs,
		// chosen by the counter's parity.
		if (i2 != 0) {
			isAuthAvailable = hasPermission();
			isEnrolled = isSupported();
			initCipherForCvm = ServiceLocator.getSecurityCheck().initCipherForCvm(true, activeCvms);
		} else {
			isAuthAvailable = hasPermission();
			isEnrolled = isSupported();
			initCipherForCvm = ServiceLocator.getSecurityCheck().initCipherForCvm(false, activeCvms);
		}
		// cvmReady can be true only when both the permission and the fingerprint availability
		// checks passed.
		if (isAuthAvailable && isEnrolled) {
			int i4 = controlState;
			int i5 = (i4 & 0x7b) + (i4 | 0x7b);
			int i6 = i5 % 128;
			controlStep = i6;
			cvmReady = i5 % 2 != 0;
			controlState = ((i6 ^ 0x59) + ((i6 & 0x59) << 1)) % 128;
		} else {
			int i4 = controlStep;
			controlState = (((i4 ^ 0x29 | i4 & 0x29) << 1) - (~i4 & 0x29 | i4 & ~0x29)) % 128;
			cvmReady = false;
		}
		if (!cvmReady) {
			int i4 = controlStep;
			int state = CounterMath.combine(i4 & 0x17, ~(i4 | 0x17), 1, 128);
			controlState = state;
			// When both checks fail, setFailure is called twice, first with PERMISSION_NOT_GRANTED
			// and then with NO_USER_ENROLLED.
			if (!isAuthAvailable) {
				int i5 = state & 9;
				int i6 = (state | 9) & ~i5;
				int i7 = -(-(i5 << 1));
				controlStep = ((i6 & i7) + (i7 | i6)) % 128;
				activeCvms.setFailure(BiometricFailure.PERMISSION_NOT_GRANTED);
				int i8 = controlState;
				int i10 = (i8 ^ 0xf | i8 & 0xf) << 1;
				int i11 = -(~i8 & 0xf | i8 & ~0xf);
				controlStep = (((i10 | i11) << 1) - (i11 ^ i10)) % 128;
			}
			if (!isEnrolled) {
				int i5 = controlStep;
				controlState = (((i5 | 0x3b) << 1) - (i5 ^ 0x3b)) % 128;
				activeCvms.setFailure(BiometricFailure.NO_USER_ENROLLED);
				controlState = (controlStep + 27) % 128;
			}
		}
		boolean eligible = false;
		// The pair's first element must be a Boolean; the result is true only when it is true and
		// cvmReady is set.
		if ((Boolean) initCipherForCvm.first) {
			int i4 = controlStep;
			int i5 = (i4 | 0x73) << 1;
			int i6 = -(i4 ^ 0x73);
			controlState = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
			if (cvmReady) {
				int i7 = i4 & 0x2f;
				controlState = (i7 + (i4 ^ 0x2f | i7)) % 128;
				eligible = true;
			}
		}
		if (!eligible) {
			int i4 = controlState;
			int i5 = (i4 | 0x47) << 1;
			int i6 = -(i4 ^ 0x47);
			controlStep = ((i5 & i6) + (i6 | i5)) % 128;
		}
		int i8 = controlState;
		int i9 = i8 & 0xb;
		int i10 = ((i8 ^ 0xb | i9) << 1) - ~-((i8 | 0xb) & ~i9) - 1;
		controlStep = i10 % 128;
		if (i10 % 2 == 0) {
			throw null;
		}
		return eligible;
	}

	/**
	 * Any attempt already running is cancelled before the new listener and session replace the old
	 * ones, so the old timeout cannot report against the new session.
	 */
	public void startAuthentication(CardConfig cardConfig, CvmCallback listener, boolean useCrypto) throws StringDecodeException, InvalidKeyException {
		cancelAuthentication();
		this.authListener = listener;
		this.cvmSession = cardConfig;
		this.cancellationHolder = new androidx.core.os.CancellationSignal();
		FingerprintChecker checker = this.fingerprintHelper;
		CryptoHolder decryptor;
		// Without crypto the decryptor stays null and is passed on as such to toCryptoObject.
		if (!useCrypto) {
			int i = controlStep;
			int i1 = i | 0x49;
			controlState = ((i1 << 1) - (~(i & 0x49) & i1)) % 128;
			decryptor = null;
		} else {
			int i = controlState + 67;
			controlStep = i % 128;
			if (i % 2 == 0) {
				decryptor = this.keyManager.getDecryptor();
				int i1 = 34 / 0;
			} else {
				decryptor = this.keyManager.getDecryptor();
			}
			int i1 = controlState;
			int i2 = i1 & 0x7d;
			int i3 = (i1 ^ 0x7d | i2) << 1;
			int i4 = -((i1 | 0x7d) & ~i2);
			controlStep = ((i3 & i4) + (i3 | i4)) % 128;
		}
		androidx.core.os.CancellationSignal holder = this.cancellationHolder;
		FingerprintManager manager = FingerprintUtils.getFingerprintManager(checker.context);
		// When no fingerprint manager is available no scan starts, but the timeout is still
		// scheduled, so the listener receives TIMEOUT2 after 29 seconds.
		if (manager != null) {
			// The platform signal is created on first use; a holder cancelled before then gives a
			// signal that is already cancelled.
			CancellationSignal signal = holder != null ? (CancellationSignal) holder.getCancellationSignalObject() : null;
			FingerprintUtils.authenticate2(manager, FingerprintUtils.toCryptoObject(decryptor), signal, 0, new AuthCallbackAdapter(this), null);
		}
		startTimeout();
		int i = controlState;
		int i1 = (i & 0x7b) + (i | 0x7b);
		controlStep = i1 % 128;
		if (i1 % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Calling it twice in a row returns true and then false, since the first call nulls the
	 * holder.
	 */
	public boolean cancelAuthentication() {
		int i = controlState;
		int i1 = i & ~0x31 | ~i & 0x31;
		int i2 = (i & 0x31) << 1;
		int i3 = ((i1 & i2) + (i2 | i1)) % 128;
		controlStep = i3;
		if (this.cancellationHolder != null) {
			int i4 = i3 & 1;
			controlState = (i4 + (i3 ^ 1 | i4)) % 128;
			// The timeout is removed before the holder is cancelled and nulled, so a later timeout
			// run cannot report for this attempt.
			mainHandler.removeCallbacks(this.timeoutRunnable);
			this.cancellationHolder.cancel();
			this.cancellationHolder = null;
			int i5 = controlStep;
			int i6 = i5 & 0x63;
			int i7 = (i5 | 0x63) & ~i6;
			int i8 = -(-(i6 << 1));
			int i10 = ((i7 | i8) << 1) - (i7 ^ i8);
			controlState = i10 % 128;
			if (i10 % 2 != 0) {
				int i11 = 55 / 0;
			}
			return true;
		}
		i3 += 120;
		int i4 = -2 - ~i3;
		controlState = i4 % 128;
		if (i4 % 2 != 0) {
			int i5 = 38 / 0;
		}
		return false;
	}

	/**
	 * Deletes the key, then stores false for every card id; an exception stops the loop, leaving
	 * the remaining ids unchanged.
	 */
	public void clearStoredData(EventCause cause) {
		int i = controlState;
		controlStep = (((i | 0x2d) << 1) - (i ^ 0x2d)) % 128;
		try {
			this.keyManager.deleteKey();
			Iterator<String> it = ServiceLocator.getApplicationAid().getCardIds().iterator();
			int i1 = controlState;
			int i2 = i1 & 3;
			controlStep = CounterMath.combine((i1 | 3) & ~i2, ~(i2 << 1), 1, 128);
			// Card ids come from the application AID record; an empty set skips straight to the
			// broadcast.
			while (it.hasNext()) {
				int i3 = controlState;
				int i4 = i3 & 0x3b;
				int i5 = i4 - ~-(-(i3 ^ 0x3b | i4)) - 1;
				controlStep = i5 % 128;
				ServiceLocator.getCardStatusStore().storeValue(it.next(), false);
				int i7 = controlState;
				int i8 = i7 & 0x1d;
				controlStep = (i8 + (i7 ^ 0x1d | i8)) % 128;
			}
			int i3 = controlState;
			int i4 = i3 & 0x4b;
			int i5 = i3 ^ 0x4b | i4;
			controlStep = ((i4 & i5) + (i5 | i4)) % 128;
		} catch (SecurityException | SnappydbException | CardIterationException e) {
			// The event is broadcast whether or not the cleanup completed.
		}
		ServiceLocator.getStore().notifyCvmStateChanged(cause);
		int i3 = controlStep;
		controlState = ((i3 & 0x13) + (i3 | 0x13)) % 128;
	}

	/**
	 * The result is the manager's hardware-detected answer, or false when no manager is available.
	 */
	public boolean hasEnrolledFingerprints() {
		int i = controlState;
		controlStep = CounterMath.combine(i & ~0x47 | ~i & 0x47, ~((i & 0x47) << 1), 1, 128);
		FingerprintManager manager = FingerprintUtils.getFingerprintManager(this.fingerprintHelper.context);
		boolean z = manager != null && FingerprintUtils.isHardwareDetected2(manager);
		int i1 = controlStep;
		controlState = ((i1 ^ 0x5d) + ((i1 & 0x5d) << 1)) % 128;
		return z;
	}

	/**
	 * A check result other than 0, the platform value for a granted permission, makes this return
	 * false.
	 */
	public boolean hasPermission() {
		int i = controlState + 23;
		controlStep = i % 128;
		int i1 = i % 2;
		boolean granted = true;
		int i2;
		if (i1 == 0) {
			String permission = decodeString(1008919804, 108, (short) 1, -2103071102, (byte) 0).intern();
			// The permission name is rebuilt by decodeString and interned before it is checked
			// against the application context.
			if (AppContextHolder.getAppContext().checkCallingOrSelfPermission(permission) != 0) {
				i2 = controlState;
				controlStep = ((i2 ^ 0x51) + ((i2 & 0x51) << 1)) % 128;
				granted = false;
				controlState = (controlStep + 79) % 128;
				return granted;
			}
		} else {
			String permission = decodeString(1008919804, -2, (short) 0, -2103071102, (byte) 0).intern();
			if (AppContextHolder.getAppContext().checkCallingOrSelfPermission(permission) != 0) {
				i2 = controlState;
				controlStep = ((i2 ^ 0x51) + ((i2 & 0x51) << 1)) % 128;
				granted = false;
				controlState = (controlStep + 79) % 128;
				return granted;
			}
		}
		int i3 = controlState;
		int i4 = i3 & 0x2b;
		int i5 = i3 ^ 0x2b | i4;
		controlStep = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
		controlState = (controlStep + 79) % 128;
		return granted;
	}

	/**
	 * True from startAuthentication until cancelAuthentication runs, whichever callback or timeout
	 * triggers it.
	 */
	public boolean isAuthenticating() {
		int i = -2 - ~(controlState + 16);
		int i1 = i % 128;
		controlStep = i1;
		int i2 = i % 2;
		boolean z = false;
		androidx.core.os.CancellationSignal holder = this.cancellationHolder;
		if (i2 == 0) {
			int i3 = 14 / 0;
			if (holder == null) {
				controlState = (-2 - ~(((i1 | 0x36) << 1) - (i1 ^ 0x36))) % 128;
			} else {
				controlState = ((i1 & 0x13) + (i1 | 0x13)) % 128;
				z = true;
			}
		} else if (holder == null) {
			controlState = (-2 - ~(((i1 | 0x36) << 1) - (i1 ^ 0x36))) % 128;
		} else {
			controlState = ((i1 & 0x13) + (i1 | 0x13)) % 128;
			z = true;
		}
		int i3 = controlState;
		controlStep = (((i3 | 0x4b) << 1) - (i3 ^ 0x4b)) % 128;
		return z;
	}

	/**
	 * Delegates to the helper's isAvailable; evaluateCvms uses this result as its enrollment
	 * check.
	 */
	public boolean isSupported() {
		int i = controlStep;
		int i1 = i & 0x71;
		int i2 = i1 + (i ^ 0x71 | i1);
		controlState = i2 % 128;
		int i3 = i2 % 2;
		FingerprintChecker fingerprintChecker = this.fingerprintHelper;
		if (i3 != 0) {
			fingerprintChecker.isAvailable();
			throw null;
		}
		return fingerprintChecker.isAvailable();
	}

	static {
		// Runs once at class load: sets the counter, fills the string table, then builds both
		// handlers on the main looper so the timeout and the delayed success report run on the
		// main thread.
		controlStep = 1;
		initStringTable();
		mainHandler = new Handler(Looper.getMainLooper());
		callbackHandler = new Handler(Looper.getMainLooper());
		int i = controlState;
		int i1 = i & 0x57;
		int i2 = (i | 0x57) & ~i1;
		int i3 = i1 << 1;
		controlStep = (((i2 | i3) << 1) - (i2 ^ i3)) % 128;
	}
}
