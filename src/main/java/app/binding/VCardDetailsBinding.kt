package app.binding

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding

/**
 * The views of the virtual card's details (fragment_vcard_details), as VCardDetailsFragment looks
 * them up: the card's number, expiry and code, with their labels, and the copy button.
 */
class VCardDetailsBinding(
    private val root: LinearLayoutCompat,
    @JvmField val copyButton: Button,
    @JvmField val buttons: LinearLayoutCompat,
    @JvmField val cardDetail: LinearLayoutCompat,
    @JvmField val rootView: LinearLayoutCompat,
    @JvmField val globalLayoutVirtualCardExpCvv: LinearLayoutCompat,
    @JvmField val closeText: TextView,
    @JvmField val cardCodeLabel: TextView,
    @JvmField val cardCodeText: TextView,
    @JvmField val expiryLabel: TextView,
    @JvmField val expiryText: TextView,
    @JvmField val numberText: TextView,
    @JvmField val reminderText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = root
}
