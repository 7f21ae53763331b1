/*
 * Receives numbered binder transactions for a wallet service, unmarshals each call's arguments
 * from the data parcel and passes them either to a static component (MpaController, CvmManager,
 * OnlineDispatcher, CardFacade, WalletCvmManager and others) or to an abstract method reached by
 * casting this object to WalletServiceStub. onTransact first checks the caller's interface token
 * against a descriptor read through c, answers the interface query itself, and then switches on
 * codes 1 to 47; any other code goes to Binder. For each handled call it writes the no-exception
 * header and then any result into the reply. The static counters cursor and phase here, and seedA
 * and seedB on WalletServiceStub, are shared by all calls and updated around the handler calls.
 * Any throwable from a handler leaves onTransact through rethrowUnchecked, which keeps its
 * original type.
 */
package com.cysafen.cbp.application;

import app.payment3.CardCommands;
import app.payment3.CardFacade;
import app.payment3.CardOperations;
import app.payment3.CommandHelper;
import app.payment3.CvmManager;
import app.payment3.DeviceEligibilityChecker;
import app.payment3.IntMath;
import app.payment3.MpaController;
import app.payment3.OnlineDispatcher;
import app.payment3.PaymentModeHandler2;
import app.payment3.RequestDispatcher;
import app.payment3.ServiceGateway;
import app.payment3.SessionInitializer;
import app.payment3.TokenHolder;
import app.payment3.WalletCvmManager;
import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback;
import com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback.GetTransactionCallback;
import com.cysafen.cbp.utils.config.Configuration;
import com.cysafen.cbp.utils.config.ConfigurationEnum;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;


import java.util.HashMap;
import java.util.List;

/**
 * Abstract Binder that serves as its own IInterface through asBinder. Calls that cast this object
 * to WalletServiceStub need the running object to be that type or a subclass of it; otherwise they
 * throw ClassCastException inside the try.
 */
public abstract class WalletServiceBase extends Binder implements IServiceEntryPoint {
    /**
     * Static counter shared by all instances and threads. It is written only in case 7, as (phase
     * + 29) % 128, and read when phase is recomputed.
     */
    public static int cursor;
    /**
     * Static counter that starts at 1. Each call with a code of at least 1 sets it to (cursor +
     * 117) % 128, and case 17 sets it to (cursor + 47) % 128. For example, cursor 0 gives phase
     * 117, and then case 7 makes cursor (117 + 29) % 128 = 18.
     */
    public static int phase = 1;

    static {
        // Runs once, when the class is first loaded and before any transaction can reach
        // onTransact, and hands the class object to ClassInitializer.
        ClassInitializer.onInitialize(WalletServiceBase.class);
    }

    /**
     * The binder's hidden strings (its interface descriptor, a method name), which the protector
     * decoded from their hidden form. Nothing decodes them here: each is a setting of this machine,
     * read through the hidden string table under "WalletServiceBase.c." and the call's second
     * argument, so that the service (attachInterface) and onTransact agree on the descriptor.
     */
    public static String c(String input, int first, int second, int third) {
        // Only the second argument selects the entry; input, first and third are ignored. For
        // example, c("", 281, 9, 49) looks up the key "WalletServiceBase.c.9", and c("", 284, 1,
        // 8) looks up "WalletServiceBase.c.1".
        return StringTable.get("WalletServiceBase.c." + second);
    }

    @Override
    public final IBinder asBinder() {
        // Returns this same object, so a caller in the same process that asks for the binder gets
        // the service itself rather than a proxy; final keeps subclasses from changing that.
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // A single try covers the whole dispatch, so checked exceptions thrown inside, including
        // the cause rethrown in case 7, can leave this method without a throws clause.
        try {
            // Interning makes every lookup of key 9 yield one canonical instance, the same value
            // used for the token check and for the interface-query reply.
            String descriptor = c("", 281, 9, 49).intern();
            // Codes 1 through 16777215 are the range Android reserves for application calls. Only
            // those calls must begin with the interface token; system codes such as the interface
            // query skip the check.
            if (code >= 1) {
                phase = (cursor + 117) % 128;
                if (code <= 16777215) {
                    // Reads the token the caller wrote with writeInterfaceToken and compares it
                    // with the descriptor; a mismatch makes Parcel throw SecurityException before
                    // any argument is read.
                    data.enforceInterface(descriptor);
                }
            }
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            // Each case reads its arguments in exactly the order the calling proxy wrote them;
            // reading one out of order shifts every later read. writeNoException goes into the
            // reply before any result, because the caller reads the exception header first.
            switch (code) {
                case 1: {
                    int next = WalletServiceStub.seedB + 81;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 1 takes no arguments and returns only the header once
                    // MpaController.initialize returns.
                    MpaController.initialize();
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 2: {
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 31) % 128;
                    // Case 2 returns the string from TokenHolder.getValue, which may be null; the
                    // reader of a null string gets null back.
                    String flag = TokenHolder.getValue();
                    int next = WalletServiceStub.seedB + 113;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        int trap = 96 / 0;
                    }
                    reply.writeNoException();
                    reply.writeString(flag);
                    break;
                }
                case 3: {
                    // Case 3 reads a raw binder and resolves it to an ICallback itself, leaving
                    // callback null when the binder is null.
                    IBinder binder = data.readStrongBinder();
                    int pending = CallbackStub.pendingCount;
                    int state = (((pending ^ 0x59 | pending & 0x59) << 1) - (~pending & 0x59 | pending & ~0x59)) % 128;
                    CallbackStub.activeState = state;
                    ICallback callback;
                    resolve: {
                        if (binder == null) {
                            int next = ((state ^ 0xb | state & 0xb) << 1) - ~-(state & ~0xb | ~state & 0xb) - 1;
                            CallbackStub.pendingCount = next % 128;
                            if (next % 2 != 0) {
                                throw null;
                            }
                            callback = null;
                        } else {
                            state += 97;
                            CallbackStub.pendingCount = state % 128;
                            if (state % 2 != 0) {
                                int trap = 49 / 0;
                            }
                            // Decodes the descriptor two characters at a time through the character table
                            char[] encoded = "".toCharArray();
                            char[] table = CallbackStub.charTable;
                            char[] decoded = new char[84];
                            int index = 0;
                            while (index < 84) {
                                int first = encoded[index];
                                int pairIndex = index + 1;
                                int second = encoded[pairIndex];
                                if (first == second) {
                                    CallbackStub.pendingCount = (CallbackStub.activeState + 81) % 128;
                                    first -= 105;
                                    decoded[index] = (char) first;
                                    second -= 105;
                                    decoded[pairIndex] = (char) second;
                                } else {
                                    int firstQuotient = IntMath.quotient(first, 5);
                                    int firstRemainder = IntMath.remainder(first, 5);
                                    int secondQuotient = IntMath.quotient(second, 5);
                                    int secondRemainder = IntMath.remainder(second, 5);
                                    if (firstRemainder == secondRemainder) {
                                        int wrappedFirst = IntMath.wrapIndex(firstQuotient, 5);
                                        int wrappedSecond = IntMath.wrapIndex(secondQuotient, 5);
                                        int firstIndex = IntMath.multiplyAdd(wrappedFirst, firstRemainder, 5);
                                        int secondIndex = IntMath.multiplyAdd(wrappedSecond, secondRemainder, 5);
                                        decoded[index] = table[firstIndex];
                                        decoded[pairIndex] = table[secondIndex];
                                    } else if (firstQuotient == secondQuotient) {
                                        int wrappedFirst = IntMath.wrapIndex(firstRemainder, 5);
                                        int wrappedSecond = IntMath.wrapIndex(secondRemainder, 5);
                                        int firstIndex = IntMath.multiplyAdd(firstQuotient, wrappedFirst, 5);
                                        int secondIndex = IntMath.multiplyAdd(secondQuotient, wrappedSecond, 5);
                                        decoded[index] = table[firstIndex];
                                        decoded[pairIndex] = table[secondIndex];
                                    } else {
                                        int firstIndex = IntMath.multiplyAdd(firstQuotient, secondRemainder, 5);
                                        int secondIndex = IntMath.multiplyAdd(secondQuotient, firstRemainder, 5);
                                        decoded[index] = table[firstIndex];
                                        decoded[pairIndex] = table[secondIndex];
                                        CallbackStub.activeState = (CallbackStub.pendingCount + 33) % 128;
                                    }
                                }
                                index += 2;
                            }
                            // queryLocalInterface returns the object itself when it lives in this
                            // process and was registered under the matching descriptor; casting it
                            // then lets calls skip marshaling.
                            IInterface local = binder.queryLocalInterface(new String(decoded).intern());
                            if (local != null) {
                                int current = CallbackStub.pendingCount;
                                int next = current + 49;
                                CallbackStub.activeState = next % 128;
                                if (next % 2 == 0) {
                                    boolean matches = local instanceof ICallback;
                                    throw null;
                                }
                                if (local instanceof ICallback) {
                                    int check = (current ^ 4) + ((current & 4) << 1) - 1;
                                    CallbackStub.activeState = check % 128;
                                    if (check % 2 == 0) {
                                        ICallback cast = (ICallback) local;
                                        throw null;
                                    }
                                    callback = (ICallback) local;
                                    break resolve;
                                }
                            }
                            // A binder with no matching local object is wrapped in a CallbackProxy
                            // holding the remote binder, so callbacks travel back across
                            // processes.
                            CallbackProxy proxy = new CallbackProxy();
                            callback = proxy;
                            proxy.remote = binder;
                            int active = CallbackStub.activeState;
                            int afterProxy = (active ^ 0x78) + ((active & 0x78) << 1) - 1;
                            CallbackStub.pendingCount = afterProxy % 128;
                            if (afterProxy % 2 != 0) {
                                throw null;
                            }
                        }
                    }
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 73) % 128;
                    // The eligibility check receives the resolved callback, which is null when the
                    // caller sent a null binder.
                    DeviceEligibilityChecker.checkEligibility(callback);
                    int after = WalletServiceStub.seedA + 55;
                    WalletServiceStub.seedB = after % 128;
                    if (after % 2 == 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 4: {
                    ((WalletServiceStub) this).checkDeviceEligibility(DeviceEligibilityCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case 5: {
                    // Cases 5, 6, 18, 20 and 40 each read only one callback binder and turn it
                    // into an IResultCallback through the shared CallbackStub.asInterface before
                    // calling a single static handler.
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 91) % 128;
                    CommandHelper.dispatch(callback);
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 123) % 128;
                    reply.writeNoException();
                    break;
                }
                case 6: {
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedB + 119;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 6 asks CvmManager to cancel with the callback just read; the reply
                    // carries only the header.
                    CvmManager.cancelCvm(callback);
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 7: {
                    // Case 7 reads a string, then a map, then a callback binder, in that order.
                    String value = data.readString();
                    cursor = (phase + 29) % 128;
                    Class ownClass;
                    try {
                        // Invokes a public no-argument method of Object whose name comes from key
                        // 1 of the string table, on this object, and casts the result to Class so
                        // that its class loader can be used for reading the map.
                        ownClass = (Class) Object.class.getMethod(c("", 284, 1, 8).intern(), (Class[]) null).invoke(this, (Object[]) null);
                    } catch (Throwable error) {
                        // Reflection wraps a thrown exception in InvocationTargetException;
                        // rethrowing its cause surfaces the method's own throwable, and a failure
                        // inside reflection itself with no cause is rethrown as it is.
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // readHashMap uses the given loader to recreate Parcelable or Serializable
                    // values stored in the map; with the wrong loader those values cannot be
                    // unparceled.
                    HashMap params = data.readHashMap(ownClass.getClassLoader());
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    ((WalletServiceStub) this).executeRequest(value, params, callback);
                    reply.writeNoException();
                    break;
                }
                case 8: {
                    // Case 8 reads a CvmType through its CREATOR, then a callback, and asks
                    // CvmManager to request CVM with default data.
                    CvmType cvmType = (CvmType) ParcelHelper.readParcelable(data, CvmType.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 67) % 128;
                    CvmManager.requestCvmWithDefaultData(cvmType, callback);
                    int next = WalletServiceStub.seedB + 67;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 9: {
                    ((WalletServiceStub) this).performCvm((CvmType) ParcelHelper.readParcelable(data, CvmType.CREATOR), com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder()), (BiometricInfo) ParcelHelper.readParcelable(data, BiometricInfo.CREATOR));
                    reply.writeNoException();
                    break;
                }
                case 10: {
                    CvmType cvmType = (CvmType) ParcelHelper.readParcelable(data, CvmType.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedB + 43;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 10 has the same argument layout as case 8 but calls requestCvmRetry.
                    CvmManager.requestCvmRetry(cvmType, callback);
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 11: {
                    // Case 11 writes the list with writeTypedList, which puts the element count
                    // and then each element; a null list is written as the count -1.
                    List cards = ((WalletServiceStub) this).getCards();
                    reply.writeNoException();
                    reply.writeTypedList(cards);
                    break;
                }
                case 12: {
                    ComponentIdentifier componentIdentifier = (ComponentIdentifier) ParcelHelper.readParcelable(data, ComponentIdentifier.CREATOR);
                    String value = data.readString();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 1) % 128;
                    // Cases 12 and 13 share one layout (component identifier, string, callback)
                    // and differ only in calling dispatchRequest or dispatchNotice.
                    RequestDispatcher.dispatchRequest(componentIdentifier, value, callback);
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 125) % 128;
                    reply.writeNoException();
                    break;
                }
                case 13: {
                    ComponentIdentifier componentIdentifier = (ComponentIdentifier) ParcelHelper.readParcelable(data, ComponentIdentifier.CREATOR);
                    String value = data.readString();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 47) % 128;
                    RequestDispatcher.dispatchNotice(componentIdentifier, value, callback);
                    int next = WalletServiceStub.seedB + 13;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 14: {
                    ((WalletServiceStub) this).requestCvm((CvmType) ParcelHelper.readParcelable(data, CvmType.CREATOR), com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case 15: {
                    // Case 15 sends the boolean as an int, 1 for true and 0 for false, so the
                    // reader treats any nonzero value as true.
                    boolean isCardReady = ((WalletServiceStub) this).hasCard(data.readString());
                    reply.writeNoException();
                    reply.writeInt(isCardReady ? 1 : 0);
                    break;
                }
                case 16: {
                    int next = WalletServiceStub.seedA + 1;
                    WalletServiceStub.seedB = next % 128;
                    if (next % 2 == 0) {
                        CvmManager.fetchCvmBytes();
                        throw null;
                    }
                    // Case 16 returns CvmManager's bytes; writeByteArray writes a null array as
                    // length -1, and the reader gets null back.
                    byte[] cvmBytes = CvmManager.fetchCvmBytes();
                    reply.writeNoException();
                    reply.writeByteArray(cvmBytes);
                    break;
                }
                case 17: {
                    // Case 17 writes the same array object back after sendData returns, so any
                    // change sendData makes to its contents reaches the caller in the reply.
                    byte[] payload = data.createByteArray();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    ((WalletServiceStub) this).sendData(payload, callback);
                    reply.writeNoException();
                    reply.writeByteArray(payload);
                    // phase is recomputed from cursor only after the reply has been written.
                    phase = (cursor + 47) % 128;
                    break;
                }
                case 18: {
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedB + 45;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 18 passes the callback to CardOperations.refreshStatus and returns only
                    // the header.
                    CardOperations.refreshStatus(callback);
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 19: {
                    ((WalletServiceStub) this).authenticate(com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder()), (BiometricInfo) ParcelHelper.readParcelable(data, BiometricInfo.CREATOR));
                    reply.writeNoException();
                    break;
                }
                case 20: {
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedB + 117;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 20 passes its callback to CardOperations.dispatchStart.
                    CardOperations.dispatchStart(callback);
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 21: {
                    String value = data.readString();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 39) % 128;
                    // Case 21 reads a string, then a callback, and hands both to
                    // OnlineDispatcher.dispatchById.
                    OnlineDispatcher.dispatchById(value, callback);
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 81) % 128;
                    reply.writeNoException();
                    break;
                }
                case 22: {
                    int next = WalletServiceStub.seedA + 89;
                    WalletServiceStub.seedB = next % 128;
                    if (next % 2 == 0) {
                        OnlineDispatcher.listPendingTransactions();
                        throw null;
                    }
                    // Case 22 returns the pending online transactions as a typed list.
                    List pendingTransactions = OnlineDispatcher.listPendingTransactions();
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 23) % 128;
                    reply.writeNoException();
                    reply.writeTypedList(pendingTransactions);
                    break;
                }
                case 23: {
                    OnlinePendingTransaction transaction = (OnlinePendingTransaction) ParcelHelper.readParcelable(data, OnlinePendingTransaction.CREATOR);
                    byte[] payload = data.createByteArray();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 13;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    // Case 23 reads the transaction first and the payload second, but
                    // dispatchWithPayload takes the payload first; the payload array is then
                    // written back to the caller as in case 17.
                    OnlineDispatcher.dispatchWithPayload(payload, transaction, callback);
                    if (parity == 0) {
                        int trap = 43 / 0;
                    }
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 53) % 128;
                    reply.writeNoException();
                    reply.writeByteArray(payload);
                    break;
                }
                case 24: {
                    OnlinePendingTransaction transaction = (OnlinePendingTransaction) ParcelHelper.readParcelable(data, OnlinePendingTransaction.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 67) % 128;
                    // Case 24 reads one pending transaction and a callback and passes both on.
                    OnlineDispatcher.dispatchTransaction(transaction, callback);
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 3) % 128;
                    reply.writeNoException();
                    break;
                }
                case 25: {
                    OnlinePendingTransaction transaction = (OnlinePendingTransaction) ParcelHelper.readParcelable(data, OnlinePendingTransaction.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    BiometricInfo info = (BiometricInfo) ParcelHelper.readParcelable(data, BiometricInfo.CREATOR);
                    int next = WalletServiceStub.seedB + 41;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    // Case 25 reads the transaction, the callback and then the BiometricInfo, and
                    // passes them on in that same order.
                    OnlineDispatcher.dispatchBiometric(transaction, callback, info);
                    if (parity != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 26: {
                    OnlinePendingTransaction transaction = (OnlinePendingTransaction) ParcelHelper.readParcelable(data, OnlinePendingTransaction.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 5) % 128;
                    // Case 26 asks OnlineDispatcher to cancel the given transaction.
                    OnlineDispatcher.cancelTransaction(transaction, callback);
                    int next = WalletServiceStub.seedB + 47;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 27: {
                    int next = WalletServiceStub.seedA + 9;
                    WalletServiceStub.seedB = next % 128;
                    if (next % 2 == 0) {
                        CardFacade.loadCards();
                        throw null;
                    }
                    // Case 27 returns CardFacade's cards as a typed list, in the same form as case
                    // 11.
                    List cards = CardFacade.loadCards();
                    reply.writeNoException();
                    reply.writeTypedList(cards);
                    break;
                }
                case 28: {
                    // Case 28 resolves a ResultListener from the binder in the same way as case 3:
                    // a null binder leaves resultListener null, a local object of the right type
                    // is used directly, and anything else is wrapped in a ResultListenerProxy.
                    IBinder binder = data.readStrongBinder();
                    int next = ResultListenerStub.seed + 59;
                    int state = next % 128;
                    ResultListenerStub.counter = state;
                    ResultListener resultListener = null;
                    resolve: {
                        nonNull: {
                            if (next % 2 == 0) {
                                int trap = 6 / 0;
                                if (binder != null) {
                                    break nonNull;
                                }
                            } else if (binder != null) {
                                break nonNull;
                            }
                            state += 113;
                            ResultListenerStub.seed = state % 128;
                            if (state % 2 != 0) {
                                throw null;
                            }
                            break resolve;
                        }
                        // The listener's hidden descriptor: a setting of this machine when one is set
                        // ("stringtable.ResultListenerStub.descriptor"), else the original decoding.
                        String name = System.getProperty("stringtable.ResultListenerStub.descriptor");
                        if (name != null) {
                            ResultListenerStub.seed = (ResultListenerStub.counter + 93) % 128;
                        } else {
                        char[] decoded = new char[70];
                        int index = 0;
                        while (index < 70) {
                            decoded[index] = (char) (int) (ResultListenerStub.chars[index] ^ index * 8936203835568805712L ^ 1193);
                            index++;
                            ResultListenerStub.seed = (ResultListenerStub.counter + 93) % 128;
                        }
                        name = new String(decoded);
                        }
                        int check = ResultListenerStub.seed + 3;
                        ResultListenerStub.counter = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        // The name is interned so that it matches, as a canonical string, the
                        // descriptor the local listener was registered with.
                        IInterface local = binder.queryLocalInterface(name.intern());
                        if ((local != null) && (local instanceof ResultListener)) {
                            resultListener = (ResultListener) local;
                        } else {
                            ResultListenerProxy proxy = new ResultListenerProxy();
                            resultListener = proxy;
                            proxy.remote = binder;
                        }
                    }
                    ((WalletServiceStub) this).setResultListener(resultListener);
                    reply.writeNoException();
                    break;
                }
                case 29: {
                    String value = data.readString();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 25;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    // Case 29 passes a string and a callback to CardFacade.submitCardOperation.
                    CardFacade.submitCardOperation(value, callback);
                    if (parity == 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 30: {
                    ((WalletServiceStub) this).getTransaction(data.readString(), data.readInt(), GetTransactionCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case 31: {
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 121) % 128;
                    // Case 31 returns the card token string, which may be null.
                    String cardToken = CardFacade.getCardToken();
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 77) % 128;
                    reply.writeNoException();
                    reply.writeString(cardToken);
                    break;
                }
                case 32: {
                    int next = WalletServiceStub.seedA + 39;
                    WalletServiceStub.seedB = next % 128;
                    if (next % 2 == 0) {
                        PaymentModeHandler2.currentMode();
                        throw null;
                    }
                    // Case 32 writes the current payment mode through
                    // ParcelHelper.writeParcelable, which the caller reads back with the
                    // PaymentMode creator.
                    PaymentMode currentMode = PaymentModeHandler2.currentMode();
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 21) % 128;
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, currentMode);
                    break;
                }
                case 33: {
                    // Case 33 reads a PaymentMode and a callback and passes both to notifyMode.
                    PaymentMode paymentMode = (PaymentMode) ParcelHelper.readParcelable(data, PaymentMode.CREATOR);
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 101;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    PaymentModeHandler2.notifyMode(paymentMode, callback);
                    if (parity == 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 34: {
                    // Case 34 asks the subclass for the MPA status and writes it in the same
                    // Parcelable form as case 32.
                    MpaStatus mpaStatus = ((WalletServiceStub) this).getMpaStatus();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, mpaStatus);
                    break;
                }
                case 35: {
                    WalletServiceStub.seedA = (WalletServiceStub.seedB + 93) % 128;
                    // Case 35 returns CardFacade's card status as a Parcelable.
                    CardStatus cardStatus = CardFacade.getCardStatus();
                    int next = WalletServiceStub.seedB + 121;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, cardStatus);
                    break;
                }
                case 36: {
                    String firstValue = data.readString();
                    String secondValue = data.readString();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 13;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    // Case 36 reads two strings, then a callback, and passes them to
                    // ServiceGateway.report in that order.
                    ServiceGateway.report(firstValue, secondValue, callback);
                    if (parity == 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 37: {
                    String value = data.readString();
                    int next = WalletServiceStub.seedB + 87;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        ServiceGateway.fetchToken(value);
                        throw null;
                    }
                    // Case 37 looks up a token for the given string and returns it.
                    String token = ServiceGateway.fetchToken(value);
                    reply.writeNoException();
                    reply.writeString(token);
                    break;
                }
                case 38: {
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 1) % 128;
                    // Case 38 takes no arguments and returns only the header once
                    // SessionInitializer.start returns.
                    SessionInitializer.start();
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 19) % 128;
                    reply.writeNoException();
                    break;
                }
                case 39: {
                    // Case 39 returns the subclass's isReady result as 1 or 0.
                    boolean isOnline = ((WalletServiceStub) this).isReady();
                    reply.writeNoException();
                    reply.writeInt(isOnline ? 1 : 0);
                    break;
                }
                case 40: {
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 101) % 128;
                    // Case 40 asks CardCommands to cancel with the given callback.
                    CardCommands.cancelCommand(callback);
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 75) % 128;
                    reply.writeNoException();
                    break;
                }
                case 41: {
                    ((WalletServiceStub) this).registerCallback(com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case 42: {
                    byte[] payload = data.createByteArray();
                    // Cases 42 to 44 resolve their callback through
                    // CheckWalletCvmCallback.CardResult.iface instead of the shared
                    // result-callback stub; here a byte array is read before the callback.
                    CheckWalletCvmCallback callback = CheckWalletCvmCallback.CardResult.iface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 13;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    WalletCvmManager.checkWalletCvm(payload, callback);
                    if (parity == 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 43: {
                    CheckWalletCvmCallback callback = CheckWalletCvmCallback.CardResult.iface(data.readStrongBinder());
                    WalletServiceStub.seedB = (WalletServiceStub.seedA + 55) % 128;
                    // Case 43 reads only the callback and checks CVM without extra data.
                    WalletCvmManager.checkCvmWithoutInfo(callback);
                    int next = WalletServiceStub.seedB + 41;
                    WalletServiceStub.seedA = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    reply.writeNoException();
                    break;
                }
                case 44: {
                    ((WalletServiceStub) this).checkWalletCvm(CheckWalletCvmCallback.CardResult.iface(data.readStrongBinder()), (BiometricInfo) ParcelHelper.readParcelable(data, BiometricInfo.CREATOR));
                    reply.writeNoException();
                    break;
                }
                case 45: {
                    // Case 45 reads two byte arrays, then a callback; the arrays go to
                    // submitCvmData in the order they were read.
                    byte[] firstPayload = data.createByteArray();
                    byte[] secondPayload = data.createByteArray();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedB + 65;
                    WalletServiceStub.seedA = next % 128;
                    int parity = next % 2;
                    WalletCvmManager.submitCvmData(firstPayload, secondPayload, callback);
                    if (parity != 0) {
                        throw null;
                    }
                    int after = WalletServiceStub.seedA + 55;
                    WalletServiceStub.seedB = after % 128;
                    if (after % 2 == 0) {
                        int trap = 31 / 0;
                    }
                    reply.writeNoException();
                    break;
                }
                case 46: {
                    byte[] payload = data.createByteArray();
                    IResultCallback callback = com.cysafen.cbp.common.callback.CallbackStub.asInterface(data.readStrongBinder());
                    int next = WalletServiceStub.seedA + 67;
                    WalletServiceStub.seedB = next % 128;
                    int parity = next % 2;
                    // Case 46 reads one byte array and a callback and passes both to
                    // submitCvmResponse.
                    WalletCvmManager.submitCvmResponse(payload, callback);
                    if (parity == 0) {
                        int trap = 75 / 0;
                    }
                    reply.writeNoException();
                    break;
                }
                case 47: {
                    // Case 47 reads a ConfigurationEnum key, asks the subclass for its
                    // Configuration, and writes the result as a Parcelable.
                    Configuration configuration = ((WalletServiceStub) this).getConfiguration((ConfigurationEnum) ParcelHelper.readParcelable(data, ConfigurationEnum.CREATOR));
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, configuration);
                    break;
                }
                default:
                    // Codes outside 1 to 47, other than the interface query, go to Binder, which
                    // handles its own system codes and returns false for any others.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder driver that the call was handled and that the reply
            // is to be sent.
            return true;
        } catch (Throwable error) {
            // The throw statement is there only for the compiler; rethrowUnchecked itself throws,
            // so this statement never finishes normally.
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable, checked or
        // not, is thrown unchanged; at the call site T is inferred as RuntimeException, so no
        // throws clause is needed.
        throw (T) thrown;
    }
}
