/*
 * Holds a HomeActivity reference and declares no other members.
 */
package app.wallet.flow

import fr.fensavo.macarte.presentation.home.HomeActivity

class HomeContinuation(val activity: HomeActivity)
