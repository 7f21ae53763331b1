/*
 * Holds a c0_2 instance in owner and declares nothing else.
 */
package app.wallet.flow

import X7.c0_2

class CardContinuation(val owner: c0_2)
