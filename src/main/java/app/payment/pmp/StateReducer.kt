/*
 * Holds PmpAutoState and PmpState reducers as enum constants that can be passed around as untyped
 * (Any) -> Any functions. Each constant overrides exactly one of the two typed invoke overloads.
 * The untyped invoke chooses between them from the constant's position in declaration order, and
 * each reducer returns a changed copy of the state.
 */
package app.payment.pmp

import app.card.repository.PaymentOperationA
import app.card.repository.PaymentOperationM

enum class StateReducer : (Any) -> Any {
    setListenerCanceled {
        override fun invoke(state: PmpAutoState): PmpAutoState {
            return state.copy(isFingerprintListenerCanceled = true)
        }
    },
    setPaymentLvp {
        override fun invoke(state: PmpAutoState): PmpAutoState {
            return state.copy(paymentType = PaymentType.LVP)
        }
    },
    setMobilePinMethod {
        override fun invoke(state: PmpAutoState): PmpAutoState {
            return state.copy(fingerPrintState = PaymentOperationM.INSTANCE)
        }
    },
    setFingerprintState {
        override fun invoke(state: PmpAutoState): PmpAutoState {
            return state.copy(fingerPrintState = PaymentOperationA.INSTANCE)
        }
    },
    setSchemeCanceled {
        override fun invoke(state: PmpState): PmpState {
            return state.copy(isFingerprintListenerCanceled = true)
        }
    },
    resetListener {
        override fun invoke(state: PmpState): PmpState {
            return state.copy(supportedSchemes = null)
        }
    },
    setFingerprintError {
        override fun invoke(state: PmpState): PmpState {
            return state.copy(fingerPrintState = PaymentOperationA.INSTANCE)
        }
    },
    setFingerprintNone {
        override fun invoke(state: PmpState): PmpState {
            return state.copy(preferredScheme = null, supportedSchemes = null)
        }
    };

    open fun invoke(state: PmpAutoState): PmpAutoState {
        throw AbstractMethodError("Function invoke must be override")
    }

    open fun invoke(state: PmpState): PmpState {
        throw AbstractMethodError("Function invoke must be override")
    }

    /**
     * For example, setPaymentLvp has ordinal 1 and is cast to PmpAutoState, while resetListener
     * has ordinal 5 and is cast to PmpState. A new constant must be placed on the matching side of
     * setFingerprintState, or the base overload throws AbstractMethodError. A state of the other
     * type throws ClassCastException.
     */
    override fun invoke(state: Any): Any {
        // The first four reducers work on PmpAutoState, the others on PmpState
        return if (ordinal <= setFingerprintState.ordinal) invoke(state as PmpAutoState) else invoke(state as PmpState)
    }
}
