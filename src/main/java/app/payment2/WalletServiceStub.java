/*
 * Forwards wallet operations to a remote engine over Android binder IPC, using the binder of the
 * entry point held in the final field. Each forwarding method writes its arguments into a data
 * parcel inside a lambda passed to the private call helper. The helper sends them under a numeric
 * transaction code, checks the reply's exception header and hands the reply back, and the method
 * reads its result from the reply and recycles it. Callback arguments are wrapped by the binderOf
 * overloads into stubs that the engine invokes from its side, and the remaining methods are
 * declared native.
 */
package app.payment2;

import actions.EnrollmentRequest;
import app.card.repository.ActivationCallback;
import app.card.repository.FingerprintCvmCallback;
import app.card.repository.ResultContinuation;
import app.hce.FetchCallback;
import app.vcard2.BiometricCvmCallback;
import app.vcard2.PinCvmCallback;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.application.IServiceEntryPoint;
import com.cysafen.cbp.application.ParcelHelper;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * {@link WalletService} 的实现，持有底层的 {@link IServiceEntryPoint}。
 *
 * <p>各方法由本地代码实现。
 *
 * @see WalletService
 */
public final class WalletServiceStub implements WalletService, HceWallet {
    static {
        // Runs once, when the class is initialized, before any of its methods can be invoked.
        protect.runtime.ClassInitializer.onInitialize(WalletServiceStub.class);
    }

    public native void setSessionToken(String token);

    @Override
    public void authenticate(CvmType cvmType, ActivationCallback authCallback, BiometricInfo biometric) {
        // performCvm: the CVM set-up with the biometric prompt's data
        call(9, data -> {
            // The receiving side reads values in the order they were written: type, callback
            // binder, then biometric data. Reordering these writes would misalign its reads.
            ParcelHelper.writeParcelable(data, cvmType);
            data.writeStrongBinder(binderOf(authCallback));
            ParcelHelper.writeParcelable(data, biometric);
        }).recycle();
    }

    @Override
    public void updateCard(String cardId, CardScheme cardScheme, ResultContinuation continuation) {
        // the card's preferred scheme, sent under the scheme's name (AccountRecord reads it back)
        call(36, data -> {
            data.writeString(cardId);
            // The scheme goes as its string value rather than as a parcelable. A null cardScheme
            // throws NullPointerException inside the lambda, which call catches to recycle the
            // reply before rethrowing.
            data.writeString(cardScheme.getValue());
            data.writeStrongBinder(binderOf(continuation));
        }).recycle();
    }

    @Override
    public native void configureCvm(CvmType cvmType, FingerprintCvmCallback callback);

    @Override
    public native void activateCard(ActivationCallback authCallback);

    @Override
    public native void checkEligibility(EligibilityCallbackStub callback);

    @Override
    public native void deactivateCard(ActivationCallback authCallback);

    @Override
    public byte[] getChallenge() {
        // Transaction 16 carries nothing but the interface token, and call returns the reply
        // already past its exception header, so the byte array is the first value left in it.
        Parcel reply = call(16);
        try {
            // createByteArray yields null when the engine wrote a length of -1, so callers may
            // receive null as well as an empty array.
            return reply.createByteArray();
        } finally {
            // Once call returns the reply, this method owns it; recycling in finally returns it to
            // the pool even when reading fails.
            reply.recycle();
        }
    }

    @Override
    public void verifyBiometric(FingerprintCvmCallback callback, BiometricInfo biometric) {
        call(19, data -> {
            data.writeStrongBinder(binderOf(callback));
            ParcelHelper.writeParcelable(data, biometric);
        }).recycle();
    }

    @Override
    public native void register(String code, EnrollmentRequest request);

    @Override
    public native void refresh();

    @Override
    public native void subscribe(SuccessCallbackStub callback);

    @Override
    public native void unlinkCard(ActivationCallback authCallback);

    @Override
    public native void updateAlias(String newAlias, FingerprintCvmCallback callback);

    @Override
    public void requestOtp(String phoneNumber, FetchCallback callback) {
        // getTransaction: the card's transaction log, from its first entry, answered as a string
        call(30, data -> {
            data.writeString(phoneNumber);
            // A constant 0 is written between the string and the callback binder, and the receiver
            // reads these three values in this order.
            data.writeInt(0);
            data.writeStrongBinder(binderOf(callback));
        }).recycle();
    }

    @Override
    public void submitForm(String code, HashMap tokenData, FingerprintCvmCallback authCallback) {
        // executeRequest: a named request with its parameters
        call(7, data -> {
            data.writeString(code);
            // writeMap writes each entry through writeValue, and a null map is written as a length
            // of -1. A key or value of a type Parcel cannot write throws a RuntimeException, which
            // call catches to recycle the reply.
            data.writeMap(tokenData);
            data.writeStrongBinder(binderOf(authCallback));
        }).recycle();
    }

    /**
     * setResultListener: the engine answers its card list (CardFacade.refreshCards) to the listener.
     */
    @Override
    public void setFailureAction(ListResultHandler callback) {
        // Each call registers a freshly built wrapper, so the engine sees a different binder even
        // when the same callback is passed twice.
        call(28, data -> data.writeStrongBinder(binderOf(callback))).recycle();
    }

    /** The engine's card list: the same binder call as {@link #setFailureAction}. */
    @Override
    public void getCardList(ListResultHandler handler) {
        // Delegating keeps both entry points on transaction 28, so changing the code sent by
        // setFailureAction changes this method too.
        setFailureAction(handler);
    }

    /**
     * getCardToken: the engine's current card (the one its CardService reads at the current AID),
     * answered by its token; empty while the engine has none.
     */
    @Override
    public String getActiveCardId() {
        Parcel reply = call(31);
        try {
            // readString returns null when the engine wrote a null string, so the result can be
            // null as well as empty.
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    /** submitCardOperation: the card, by its id, that the engine is to pay with. */
    @Override
    public void setActiveCard(String dcId, VoidCallbackWrapper callback) {
        call(29, data -> {
            data.writeString(dcId);
            data.writeStrongBinder(binderOf(callback));
        }).recycle();
    }

    @Override
    public native String getWalletId();

    @Override
    public Boolean isReady() {
        Parcel reply = call(39);
        try {
            // Any non-zero int maps to true, and the result is autoboxed, so this method never
            // returns a null Boolean.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public native void reset();

    @Override
    public MpaStatus getMpaStatus() {
        Parcel reply = call(34);
        try {
            return ParcelHelper.readParcelable(reply, MpaStatus.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void pairDevice(BiometricCvmCallback tokenCallback, BiometricInfo biometric) {
        // checkWalletCvm with the biometric prompt's data
        call(44, data -> {
            data.writeStrongBinder(binderOf(tokenCallback));
            ParcelHelper.writeParcelable(data, biometric);
        }).recycle();
    }

    @Override
    public List getCards() {
        Parcel reply = call(11);
        try {
            // createTypedArrayList reads a count, then one CardInfo per entry through CREATOR; a
            // count of -1 gives null rather than an empty list.
            return reply.createTypedArrayList(CardInfo.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void changeCvm(CvmType cvmType, FingerprintCvmCallback callback) {
        // requestCvmWithDefaultData
        call(8, data -> {
            ParcelHelper.writeParcelable(data, cvmType);
            data.writeStrongBinder(binderOf(callback));
        }).recycle();
    }

    @Override
    public void sendPayload(byte[] payload, SuccessCallbackAdapter result) {
        call(17, data -> {
            data.writeByteArray(payload);
            // The adapter supplies its own binder, so no binderOf wrapper is built for it; a null
            // adapter throws here and call recycles the reply.
            data.writeStrongBinder(result.asBinder());
        }).recycle();
    }

    @Override
    public void processResponse(byte[] response, PinCvmCallback callback) {
        // checkWalletCvm with the payment code
        call(42, data -> {
            data.writeByteArray(response);
            data.writeStrongBinder(binderOf(callback));
        }).recycle();
    }

    @Override
    public native CardScheme parseOperator(String operator);

    @Override
    public native Boolean isEnrolled();

    @Override
    public native List getCvms();

    @Override
    public void cancelCvm(CvmType cvmType, FingerprintCvmCallback callback) {
        // the engine's cancelCvm cancels the CVM in progress, whatever its type
        call(6, data -> data.writeStrongBinder(binderOf(callback))).recycle();
    }

    @Override
    public void startContactlessPayment(byte[] pin, ActivationCallback callback) {
        // submitCvmResponse: the payment code for the payment
        call(46, data -> {
            // writeByteArray accepts null and writes a length of -1 for it, so a null pin still
            // sends a well-formed parcel.
            data.writeByteArray(pin);
            data.writeStrongBinder(binderOf(callback));
        }).recycle();
    }

    @Override
    public void cancelPayment(ActivationCallback callback) {
        // cancelCommand
        call(40, data -> data.writeStrongBinder(binderOf(callback))).recycle();
    }

    /**
     * The app's callbacks are plain objects (their asBinder() is null): the engine calls them back
     * through a binder that hands each call on, as SuccessCallbackAdapter.asBinder does.
     */
    private static IBinder binderOf(com.cysafen.cbp.application.IResultCallback callback) {
        // Returns a new stub on every call that keeps the callback and forwards both outcomes to
        // it unchanged; the engine receives only the stub, never the callback object itself.
        return new com.cysafen.cbp.common.callback.CallbackStub() {
            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) throws RemoteException {
                callback.onFailure(failure);
            }

            @Override
            public void onSuccess() throws RemoteException {
                callback.onSuccess();
            }
        };
    }

    /**
     * Same forwarding as the result-callback overload, chosen for the wrapper type that
     * setActiveCard passes.
     */
    private static IBinder binderOf(VoidCallbackWrapper callback) {
        return new com.cysafen.cbp.common.callback.CallbackStub() {
            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) throws RemoteException {
                callback.onFailure(failure);
            }

            @Override
            public void onSuccess() throws RemoteException {
                callback.onSuccess();
            }
        };
    }

    private static IBinder binderOf(com.cysafen.cbp.common.callback.StringCallback callback) {
        // Builds on the transaction-log callback stub, whose success carries one string that is
        // passed on unchanged.
        return new GetTransactionCallback.Stub() {
            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) throws RemoteException {
                callback.onFailure(failure);
            }

            @Override
            public void onSuccess(String transactions) throws RemoteException {
                callback.onSuccess(transactions);
            }
        };
    }

    private static IBinder binderOf(ListCallback callback) {
        // Forwards the list result and failures; unlike the other stubs, these overrides declare
        // no RemoteException.
        return new com.cysafen.cbp.application.ResultListenerStub() {
            @Override
            public void onResult(List result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) {
                callback.onFailure(failure);
            }
        };
    }

    private static IBinder binderOf(CheckWalletCvmCallback callback) {
        // The two success strings are forwarded in the order they arrive.
        return new CheckWalletCvmCallback.CardResult() {
            @Override
            public void onFailure(com.cysafen.cbp.application.Failure failure) throws RemoteException {
                callback.onFailure(failure);
            }

            @Override
            public void onSuccess(String cvmId, String cvmPassword) throws RemoteException {
                callback.onSuccess(cvmId, cvmPassword);
            }
        };
    }

    private Parcel call(int code) {
        // Used for transactions that carry no arguments, so only the interface token is written.
        return call(code, data -> {
        });
    }

    /**
     * Sends a call to the engine's wallet binder (WalletServiceBase.onTransact) under the binder's
     * own descriptor, with the arguments that the caller writes, and returns the reply, read past
     * its exception header.
     */
    private Parcel call(int code, Consumer<Parcel> arguments) {
        // asBinder is called on each transaction, outside the try, so a null entry point throws
        // NullPointerException before any parcel is obtained.
        IBinder binder = entryPoint.asBinder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor comes from the binder itself, so the token matches whatever interface
            // the remote side reports. The query is a remote call of its own and may throw
            // RemoteException.
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            arguments.accept(data);
            // Flag 0 makes this a blocking two-way call: the thread waits until the engine has
            // written the reply.
            binder.transact(code, data, reply, 0);
            // readException consumes the reply header and rethrows an exception written by the
            // remote side as a runtime exception, which the handler below catches. On success the
            // reply is left at its first result value.
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            // On failure the reply is recycled here because the caller never receives it; on
            // success ownership passes to the caller, which must recycle it.
            reply.recycle();
            throw e.rethrowAsRuntimeException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The data parcel is recycled on every path, since nothing reads it after transact.
            data.recycle();
        }
    }

    public final IServiceEntryPoint entryPoint;

    /**
     * The argument is stored without a null check.
     */
    public WalletServiceStub(IServiceEntryPoint entryPoint) {
        // No binder is fetched here. call asks the entry point for its binder on each transaction,
        // so this instance always uses whatever binder the entry point currently returns.
        this.entryPoint = entryPoint;
    }
}
