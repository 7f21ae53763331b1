/*
 * Defines a two-method Binder callback that reports a CVM check result: a success carrying two
 * strings, or a failure carrying a Failure parcelable. CardResult is the receiving side. Its
 * onTransact checks the interface token, unmarshals arguments and dispatches to the abstract
 * onSuccess or onFailure. RemoteProxy is the sending side and marshals the same arguments in the
 * same order before calling transact on the remote binder. CardHandler holds the
 * nullable-parcelable encoding that both sides share, so its write and read formats must stay in
 * step. Default is a do-nothing implementation whose asBinder yields null.
 */
package com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback;

import Arithmetic.BitOps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;

public interface CheckWalletCvmCallback extends IInterface {

	static String EMPTY = "";

	/**
	 * The two strings travel as consecutive parcel strings, first cvmId then cvmPassword, so proxy
	 * and stub must keep this order.
	 */
	void onSuccess(final String cvmId, final String cvmPassword) throws RemoteException;
	void onFailure(final Failure failure) throws RemoteException;

	/**
	 * Shared nullable-parcelable encoding: a presence int (1 or 0) followed by the object's own
	 * fields only when present.
	 */
	class CardHandler {
		// State counters; their parity guards the trap branches below.
		private static int sOffset = 1;
		private static int sToken = 0;

		/**
		 * Reads the presence int first; any nonzero value makes the creator build the object from
		 * the following bytes, while zero returns null without consuming more data.
		 */
		private static <T> T readNullable(final Parcel parcel, final Parcelable.Creator<T> creator) {
			final T value;
			int offsetLeft = sOffset;
			sToken = ((offsetLeft & ~0x33 | ~offsetLeft & 0x33) + ((offsetLeft & 0x33) << 1)) % 128;
			if (parcel.readInt() != 0) {
				int offsetLeft1 = sOffset + 11;
				sToken = offsetLeft1 % 128;
				if (offsetLeft1 % 2 != 0) {
					value = creator.createFromParcel(parcel);
					int trap = 93 / 0;
				} else {
					value = creator.createFromParcel(parcel);
				}
				int offsetLeft2 = sOffset;
				int sum = (offsetLeft2 ^ 0x44) + ((offsetLeft2 & 0x44) << 1);
				int doubled = ~sum + (sum << 1);
				sToken = doubled % 128;
				if (doubled % 2 != 0) {
					int trap = 14 / 0;
				}
				return value;
			} else {
				sOffset = (sToken + 109) % 128;
				return null;
			}
		}

		/**
		 * Public entry used by RemoteProxy.onFailure to marshal a possibly null Failure through
		 * writeNullable.
		 */
		public static void writeParcelable(final Parcel parcel, final Parcelable parcelable, final int flags) {
			int offsetLeft = sToken;
			int masked = offsetLeft & 0x23;
			int merged = offsetLeft ^ 0x23 | masked;
			sOffset = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
			writeNullable(parcel, parcelable, flags);

			int offsetLeft1 = sToken;
			int toggled = offsetLeft1 & ~0x59 | ~offsetLeft1 & 0x59;
			int carry = (offsetLeft1 & 0x59) << 1;
			int total = (toggled & carry) + (carry | toggled);
			sOffset = total % 128;
			if (total % 2 == 0) {
				throw null;
			}
		}

		/**
		 * Public entry used by CardResult.onTransact to unmarshal the Failure; it returns null
		 * when the sender wrote a null Failure.
		 */
		public static Object readParcelable(final Parcel parcel, final Parcelable.Creator creator) {
			int offsetLeft = sOffset;
			int masked = offsetLeft & 0x71;
			int doubled = (offsetLeft ^ 0x71 | masked) << 1;
			int negated = -((offsetLeft | 0x71) & ~masked);
			int total = (doubled & negated) + (negated | doubled);
			sToken = total % 128;
			int parity = total % 2;
			Object myObject = readNullable(parcel, creator);
			if (parity != 0) {
				int trap = 66 / 0;
			}

			int offsetLeft1 = sToken;
			int merged = offsetLeft1 | 0x71;
			int shifted = merged << 1;
			int negated1 = -(~(offsetLeft1 & 0x71) & merged);
			int total1 = (shifted ^ negated1) + ((negated1 & shifted) << 1);
			sOffset = total1 % 128;
			if (total1 % 2 == 0) {
				throw null;
			}
			return myObject;
		}

		/**
		 * Mirror of readNullable: the presence marker is written before the object so the reader
		 * knows whether to call the creator.
		 */
		private static <T extends Parcelable> void writeNullable(final Parcel parcel, final T parcelable, final int flags) {
			int offsetLeft = sOffset;
			int masked = offsetLeft & 0xd;
			int merged = offsetLeft ^ 0xd | masked;
			int state = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
			sToken = state;
			if (parcelable != null) {
				sOffset = (((state ^ 0xb | state & 0xb) << 1) - (~state & 0xb | state & ~0xb)) % 128;
				parcel.writeInt(1);
				// Flags are passed straight through to the object's own writeToParcel; the proxy
				// always passes 0.
				parcelable.writeToParcel(parcel, flags);
				int offsetLeft3 = sToken;
				sOffset = ((offsetLeft3 & 0x35) + (offsetLeft3 | 0x35)) % 128;
			} else {
				// Writing 0 alone keeps the parcel aligned for any later fields, since the reader
				// then consumes nothing more.
				parcel.writeInt(0);
				int offsetLeft3 = sOffset;
				int toggled = offsetLeft3 & ~0x35 | ~offsetLeft3 & 0x35;
				int carry = (offsetLeft3 & 0x35) << 1;
				sToken = ((toggled ^ carry) + ((carry & toggled) << 1)) % 128;
			}

			int offsetLeft4 = sToken;
			int total = (offsetLeft4 & 1) + (offsetLeft4 | 1);
			sOffset = total % 128;
			if (total % 2 == 0) {
				throw null;
			}
		}
	}

	/**
	 * Receiving stub: subclasses supply onSuccess and onFailure, and the Binder base delivers
	 * incoming transactions to onTransact.
	 */
	public abstract static class CardResult extends Binder implements CheckWalletCvmCallback {

		/**
		 * Transaction codes shared with RemoteProxy; a code must match on both sides or the call
		 * falls through to the default branch.
		 */
		static final int TRANSACTION_onSuccess = (Binder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onFailure = (Binder.FIRST_CALL_TRANSACTION + 1);

		private static int sTag = 195;
		// State counters; their parity guards the trap branches below.
		private static int sExponent;
		private static int sCode = 1;

		/**
		 * Registering this object with its descriptor lets queryLocalInterface in iface return it
		 * directly to callers in the same process.
		 */
		public CardResult() {
			attachInterface(this, decode("", 291, 85, true, 75).intern());
		}

		// Decodes an embedded string: shifts each char, then optionally rotates and reverses the result.
		private static String decode(String input, int inverseScale, int inverseOrientation,
				boolean bitRate, int rangeSum) {
			// The binder's hidden descriptor: a setting of this machine when one is set
			// ("stringtable.CheckWalletCvmCallback." and the call's second argument), else the original decoding.
			String setting = System.getProperty("stringtable.CheckWalletCvmCallback." + inverseScale);
			if (setting != null) {
				return setting;
			}
			char[] source = null;
			if (input != null) {
				source = input.toCharArray();
				sCode = (sExponent + 103) % 128;
			}
			// The output has inverseOrientation chars, and the loop reads that many chars from
			// input, each moved by inverseScale minus sTag.
			char[] result = new char[inverseOrientation];
			int index = 0;
			for (int i = 0; i < inverseOrientation; i++) {
				result[i] = (char) ((char) (source[i] + inverseScale) - sTag);
			}
			// Rotates left by rangeSum: the chars from rangeSum onward come first and the first
			// rangeSum chars go to the end, so "abcde" with rangeSum 2 becomes "cdeab".
			if (rangeSum > 0) {
				sExponent = (sCode + 103) % 128;
				char[] copy = new char[inverseOrientation];
				System.arraycopy(result, 0, copy, 0, inverseOrientation);
				int split = inverseOrientation - rangeSum;
				System.arraycopy(copy, 0, result, split, rangeSum);
				System.arraycopy(copy, rangeSum, result, 0, split);
			}
			// Reversal runs after rotation, so the two steps do not commute; swapping them would
			// change the output.
			if (bitRate) {
				char[] reversed = new char[inverseOrientation];
				for (; index < inverseOrientation; index++) {
					reversed[index] = result[inverseOrientation - index - 1];
				}
				result = reversed;
			}
			return new String(result);
		}

		/**
		 * Convert a IBinder object
		 * into an interface.
		 *
		 * @param binder – A remote object.
		 * @return The active remote as CheckWalletCvmCallback interface.
		 */
		public static CheckWalletCvmCallback iface(final IBinder binder) {
			// Resolves a binder to a usable callback: null in gives null out, a same-process
			// object of this type is returned as is, and anything else is wrapped in a
			// RemoteProxy.
			CheckWalletCvmCallback log;
			int minute = sExponent;
			sCode = BitOps.combineMod((minute | 0xe) << 1, minute ^ 0xe, -1, 128);
			if (binder == null) {
				int minute2 = ((minute | 0x58) << 1) - (minute ^ 0x58);
				sCode = (~minute2 + (minute2 << 1)) % 128;
				return null;
			}
			// The lookup uses the same descriptor the constructor registers, so only objects
			// attached under that descriptor are found locally.
			final IInterface interface_objectCreateString = binder.queryLocalInterface(decode("", 291, 85, true, 75).intern());

			if (interface_objectCreateString != null) {
				int watchesMinutes1 = sCode;
				sExponent = BitOps.addMod(watchesMinutes1 ^ 2, (watchesMinutes1 & 2) << 1, 1, 128);
				// A local object of another interface type is not cast; control falls through and
				// it is wrapped like a remote binder.
				if (interface_objectCreateString instanceof CheckWalletCvmCallback) {
					int offsetLeft1 = (watchesMinutes1 ^ 0x45) + ((watchesMinutes1 & 0x45) << 1);
					sExponent = offsetLeft1 % 128;
					if (offsetLeft1 % 2 != 0) {
						log = (CheckWalletCvmCallback) interface_objectCreateString;
						int trap = 94 / 0;
					} else {
						log = (CheckWalletCvmCallback) interface_objectCreateString;
					}
					return log;
				}
			}
			RemoteProxy proxy = new RemoteProxy(binder);
			int wash = sCode;
			int total = (wash ^ 0x25) + ((wash & 0x25) << 1);
			sExponent = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
			return proxy;
		}

		/**
		 * Retrieve the interface as a binder object
		 * from a CheckWalletCvmCallback object.
		 *
		 * @return An active IBinder object
		 */
		@Override
		public IBinder asBinder() {
			int offsetLeft = sCode;
			int masked = offsetLeft & 0x19;
			int toggled = (offsetLeft | 0x19) & ~masked;
			int carry = -(-(masked << 1));
			int total = (toggled ^ carry) + ((toggled & carry) << 1);
			sExponent = total % 128;
			if (total % 2 != 0) {
				int trap = 39 / 0;
			}
			return this;
		}

		/**
		 * Process data from remote.
		 *
		 * @param i            – index of callee.
		 * @param parcelDatum  – Data
		 * @param parcelExtras – Reply
		 * @param k            – additional flags
		 * @return Boolean
		 * @see android.os.Binder
		 */
		@Override
		public boolean onTransact(final int i, final Parcel parcelDatum, final Parcel parcelExtras, final int k)
				throws RemoteException {

			// Handles incoming calls. Codes in the user range must carry the matching interface
			// token, INTERFACE_TRANSACTION answers with the descriptor, and unknown codes go to
			// Binder.
			int wash = sCode;
			int washMasked = wash & 0x7b;
			int washMerged = -(-(wash ^ 0x7b | washMasked));
			sExponent = ((washMasked ^ washMerged) + ((washMerged & washMasked) << 1)) % 128;

			final String t = decode("", 291, 85, true, 75).intern();

			if (i >= FIRST_CALL_TRANSACTION) {
				int state = sExponent;
				int low = state & 0x25;
				int high = -(-(state | 0x25));
				int mixed = (low ^ high) + ((high & low) << 1);
				sCode = mixed % 128;
				if (mixed % 2 == 0) {
					throw null;
				}
				if (i <= LAST_CALL_TRANSACTION) {
					// enforceInterface reads the token at the head of the data parcel and throws
					// if it differs, so a proxy must write the token before any argument.
					parcelDatum.enforceInterface(t);
					int time = sExponent;
					sCode = BitOps.subtractMod((time | 0x11) << 1, ~-(~time & 0x11 | time & ~0x11), 1, 128);
				}
			}

			switch (i) {

				case Binder.INTERFACE_TRANSACTION:
					// Descriptor queries need no token check, since the code is below
					// FIRST_CALL_TRANSACTION.
					parcelExtras.writeString(t);
					int offsetLeft22 = sExponent;
					int low22 = offsetLeft22 & 0x25;
					sCode = (((offsetLeft22 | 0x25) & ~low22) + (low22 << 1)) % 128;
					return true;

				case TRANSACTION_onSuccess:
					// Argument order matches RemoteProxy.onSuccess: first the id string, then the
					// password string.
					onSuccess(parcelDatum.readString(), parcelDatum.readString());
					// writeNoException puts the success marker into the reply, which the caller's
					// readException consumes.
					parcelExtras.writeNoException();
					int offsetLeft = sCode;
					sExponent = (((offsetLeft | 0x67) << 1) - (offsetLeft ^ 0x67)) % 128;
					break;

				case TRANSACTION_onFailure:
					// The Failure may arrive as null when the sender passed null.
					onFailure((Failure) CardHandler.readParcelable(parcelDatum, Failure.CREATOR));
					parcelExtras.writeNoException();
					int offsetLeft21 = sExponent;
					sCode = ((offsetLeft21 ^ 0x3d) + ((offsetLeft21 & 0x3d) << 1)) % 128;
					break;

				default:
					// Codes other than the three handled here are left to Binder, whose result is
					// returned unchanged.
					boolean handled = super.onTransact(i, parcelDatum, parcelExtras, k);
					int offsetLeft23 = sCode;
					sExponent = BitOps.subtractMod((offsetLeft23 | 0x40) << 1, offsetLeft23 ^ 0x40, 1, 128);
					return handled;
			}

			int offsetLeft12 = sExponent;
			int low12 = offsetLeft12 & 0x2d;
			int high12 = offsetLeft12 ^ 0x2d | low12;
			sCode = ((low12 & high12) + (high12 | low12)) % 128;
			// Returning true tells Binder the transaction was handled and the reply is valid.
			return true;
		}

		/**
		 * Sending side: every call marshals its arguments and blocks in transact until the remote
		 * stub replies.
		 */
		public static class RemoteProxy implements CheckWalletCvmCallback {

			private static int sKey = 1;

			/**
			 * Set once in the constructor and used for every transact and returned by asBinder.
			 */
			private IBinder mRemote;

			public RemoteProxy(final IBinder remote) {
				mRemote = remote;
			}

			private static long sBase = 6102363525360761209L;
			private static int sWord = 0;

			// Decodes the interface token: each char after the first is mixed with the first one and sBase.
			private static String decodeToken(String input) {
				int next = sWord + 77;
				sKey = next % 128;
				if (next % 2 == 0) {
					throw null;
				}
				char[] chars = input != null ? input.toCharArray() : null;
				char seed = chars[0];
				int length = chars.length;
				int lengthLeft = 1;
				char[] decoded = new char[length - 1];
				while (lengthLeft < chars.length) {
					int step = sKey + 111;
					sWord = step % 128;
					if (step % 2 != 0) {
						decoded[lengthLeft % 0] = (char) (int) ((chars[lengthLeft] | lengthLeft % seed) + sBase);
						lengthLeft += 117;
						continue;
					}
					decoded[lengthLeft - 1] = (char) (int) (chars[lengthLeft] ^ lengthLeft * seed ^ sBase);
					lengthLeft++;
				}
				return new String(decoded);
			}

			/**
			 * Retrieve the interface as a binder object
			 * from a CheckWalletCvmCallback object.
			 *
			 * @return An active IBinder object
			 */
			@Override
			public IBinder asBinder() {
				// Returns the wrapped remote binder, not the proxy itself.
				int fixed = sKey;
				int offsetTotal = ((fixed | 0x77) << 1) - (fixed ^ 0x77);
				sWord = offsetTotal % 128;
				int parity = offsetTotal % 2;
				IBinder binder = mRemote;
				if (parity != 0) {
					int trap = 26 / 0;
				}
				return binder;
			}

			/**
			 * Retrieve the interface descriptor of this interface.
			 *
			 * @return A descriptor
			 */
			public String getDescriptor() {
				int fixed = sKey;
				sWord = ((fixed ^ 0x25) + ((fixed & 0x25) << 1)) % 128;
				String t = decodeToken("").intern();
				int fixed1 = sWord;
				int masked = fixed1 & 0x29;
				sKey = (masked + (fixed1 ^ 0x29 | masked)) % 128;
				return t;
			}

			/**
			 * onFailure – called upon failure event.
			 */
			@Override
			public void onFailure(final Failure myFailure) throws RemoteException {
				sWord = (sKey + 115) % 128;
				// Two parcels are taken from the pool, one for arguments and one for the reply,
				// and both go back in the finally block even if transact throws.
				Parcel parcelData = Parcel.obtain();
				Parcel parcelReply = Parcel.obtain();

				try {
					final String token = decodeToken("").intern();
					// The token must come first because the stub's enforceInterface reads it
					// before any argument.
					parcelData.writeInterfaceToken(token);
					// Uses the nullable encoding, so a null Failure is sent as a single 0 int.
					CardHandler.writeParcelable(parcelData, myFailure, 0);
					// Flags 0 make a two-way call that waits for the reply parcel.
					mRemote.transact(CardResult.TRANSACTION_onFailure, parcelData, parcelReply, 0);
					// Rethrows as a local exception any exception the stub recorded in the reply;
					// a reply carrying writeNoException passes silently.
					parcelReply.readException();

				} finally {
					parcelReply.recycle();
					parcelData.recycle();
				}
				int offsetLeft = sKey;
				int sum = BitOps.addMod(offsetLeft ^ 0x26, (offsetLeft & 0x26) << 1, 1, 128);
				sWord = sum;
				int masked = sum & 0x55;
				int merged = -(-(sum | 0x55));
				int total = (masked ^ merged) + ((merged & masked) << 1);
				sKey = total % 128;
				if (total % 2 == 0) {
					throw null;
				}
			}

			/**
			 * onSuccess – called upon success event.
			 */
			@Override
			public void onSuccess(final String myTerminalId, final String myPhrase) throws
					RemoteException {

				int sB = sKey;
				int masked = sB & 0x13;
				int doubled = (sB ^ 0x13 | masked) << 1;
				int negated = -((sB | 0x13) & ~masked);
				sWord = ((doubled & negated) + (negated | doubled)) % 128;

				Parcel parcelData = Parcel.obtain();
				Parcel parcelReply = Parcel.obtain();
				try {
					// Writes the token, then the id, then the password, which is the exact order
					// onTransact reads them in.
					parcelData.writeInterfaceToken(decodeToken("").intern());
					parcelData.writeString(myTerminalId);
					parcelData.writeString(myPhrase);
					mRemote.transact(CardResult.TRANSACTION_onSuccess, parcelData, parcelReply, 0);
					parcelReply.readException();
				} finally {
					parcelReply.recycle();
					parcelData.recycle();
				}
				int sW = sWord;
				int low = sW & 0x37;
				int high = -(-(sW ^ 0x37 | low));
				int state = (((low | high) << 1) - (high ^ low)) % 128;
				sKey = state;
				int total = (state & 0x79) + (state | 0x79);
				sWord = total % 128;
				if (total % 2 != 0) {
					throw null;
				}
			}
		}
	}

	/**
	 * No-op callback: calls are accepted and discarded, and asBinder returns null, so it has no
	 * binder to pass across processes.
	 */
	class Default implements CheckWalletCvmCallback {
		// State counters; their parity guards the trap branches below.
		private static int sPrimary = 1;
		private static int sSecondary;

		@Override
		public IBinder asBinder() {
			int state = sSecondary;
			int masked = state & 0x21;
			int merged = -(-(state ^ 0x21 | masked));
			int total = (masked ^ merged) + ((masked & merged) << 1);
			sPrimary = total % 128;
			if (total % 2 == 0) {
				throw null;
			}
			state += 88;
			sPrimary = (~state + (state << 1)) % 128;
			return null;
		}

		@Override
		public void onFailure(final Failure failure) throws RemoteException {
			// The failure argument is ignored; only the static counter changes.
			sPrimary = (sSecondary + 125) % 128;
		}

		@Override
		public void onSuccess(final String cvmId, final String cvmPassword) throws RemoteException {
			int state = sPrimary;
			int toggled = state & ~0x3f | ~state & 0x3f;
			int carry = -(-((state & 0x3f) << 1));
			int total = (toggled ^ carry) + ((carry & toggled) << 1);
			sSecondary = total % 128;
			if (total % 2 != 0) {
				throw null;
			}
		}
	}
}
