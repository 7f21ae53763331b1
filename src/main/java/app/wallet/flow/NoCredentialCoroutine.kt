package app.wallet.flow

import app.pmp.events.Event2

/**
 * An intent that the payment screens' view models handle (ActivityWrapper, BiometricWrapper,
 * BytesWrapper, EligibleCardWrapper); WalletManager.stateHolder can keep one.
 */
abstract class NoCredentialCoroutine : Event2
