/*
 * Holds a CardFlowController in owner; declares no other members or behaviour.
 */
package app.wallet.flow

class CardContinuationFive(val owner: CardFlowController)
