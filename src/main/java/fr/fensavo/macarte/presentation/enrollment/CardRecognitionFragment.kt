package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import protect.runtime.ClassInitializer
import enrollment.CardDetails
import enrollment.CardRecognitionHandler

/**
 * Card recognition step of enrollment. recognizer stays null until it is assigned, and state holds
 * the card details for this fragment instance only.
 */
class CardRecognitionFragment : EnrollmentFragment() {

    @JvmField
    var recognizer: CardRecognitionHandler? = null

    @JvmField
    val mode: Int = 1

    @JvmField
    val state = CardDetails()

    override external fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    override external fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        init {
            ClassInitializer.onInitialize(CardRecognitionFragment::class.java)
        }
    }
}
