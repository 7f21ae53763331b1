/*
 * Wraps recurring Android tasks as extension functions: building activity PendingIntents, checking
 * and requesting the host card emulation payment role, reshaping LiveData streams, vibration,
 * fragment swaps, text highlighting, enrollment eligibility messages, date comparison, opening
 * links or the dialer, and delayed coroutine launches. withCardEmulation acts as the NFC
 * availability gate; isHceAvailable and requestDefaultPaymentApp both go through it. Two lazily
 * created top-level LiveData objects hold state shared by anything in the process that reads them.
 */
package app.nfc.support

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.os.Build
import android.os.VibrationEffect
import android.util.Log
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.di.R
import app.event.UiEvent
import app.payment.pmp.PmpViewModel
import com.cysafen.cbp.application.ContactlessEntryPoint
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.TrustedPhone
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import gca.caps.ewallet.sdk.model.auth.CustomerInformation
import gca.caps.ewallet.sdk.model.auth.Underage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * From Android S on, a PendingIntent must state its mutability, so FLAG_MUTABLE is added there;
 * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new intent's extras.
 */
fun createActivityPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
} else {
    PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

/**
 * Returns true only when an NFC adapter exists, the device reports host card emulation and
 * CardEmulation yields an instance; the block runs only in that case. `also` passes the instance
 * through, so the null check reflects whether it was obtained.
 */
fun Context.withCardEmulation(blockToRun: (CardEmulation) -> Unit): Boolean = NfcAdapter.getDefaultAdapter(this)?.let { nfcAdapter ->
    if (packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
        CardEmulation.getInstance(nfcAdapter)?.also { blockToRun(it) } != null
    } else {
        false
    }
} ?: false

fun Context.isHceAvailable(): Boolean {
    Log.d("Extensions", "HCEService's canonicalName ${ContactlessEntryPoint::class.java.canonicalName}")
    var isDefaultService = false
    // The block runs synchronously inside withCardEmulation, so the flag is set before the return;
    // without card emulation it stays false.
    withCardEmulation { cardEmulation ->
        isDefaultService = cardEmulation.isDefaultServiceForCategory(
            ComponentName(this, ContactlessEntryPoint::class.java),
            CardEmulation.CATEGORY_PAYMENT
        )
    }
    return isDefaultService
}

// Emits only values that differ from the last one, starting from the given element
fun <T> LiveData<T>.liveDataOf(element: T): MediatorLiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()
    var lastValue = element
    // Example: with element 0 and source values 0, 0, 1, 1, 0, the mediator emits only 1 and then
    // 0.
    mediatorLiveData.addSource(this) {
        if (it != lastValue) {
            lastValue = it
            mediatorLiveData.value = it
        }
    }
    return mediatorLiveData
}

fun <T> LiveData<T>.asEventLiveData(): SingleEventLiveData<T> {
    val eventLiveData = SingleEventLiveData<T>()
    // Every source value is forwarded as is, with no filtering.
    eventLiveData.addSource(this) { eventLiveData.value = it }
    return eventLiveData
}

fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, onObserved: (T) -> Unit) {
    observe(owner) { onObserved(it) }
}

/**
 * Nothing happens if the vibrator service is missing or has no vibrator; otherwise one pulse of
 * vibrationSuccessPeriod milliseconds at default amplitude.
 */
fun Context.vibrateDevice() {
    (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.takeIf { it.hasVibrator() }?.also {
        val vibe =
            VibrationEffect.createOneShot(
                vibrationSuccessPeriod,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        it.vibrate(vibe)
    }
}

fun AppCompatActivity.replaceFragment(fragment: EnrollmentFragment, @IdRes replaceId: Int) {
    // commit throws IllegalStateException if called after the activity saved its state; the
    // exception is caught and the replacement is then dropped without notice.
    try {
        supportFragmentManager.beginTransaction().also {
            it.replace(replaceId, fragment)
        }.commit()
    } catch (e: IllegalStateException) {
    }
}

fun AppCompatActivity.replaceFragmentWithSlide(
    fragment: EnrollmentFragment,
    @IdRes replaceId: Int,
    tag: String? = null
) {
    try {
        supportFragmentManager.beginTransaction().also {
            // Enter and exit use the slide animations; the two zeros mean no animation when the
            // back stack is popped.
            it.setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                0,
                0
            )
            it.replace(replaceId, fragment)
            // Only a tagged transaction goes on the back stack, so Back can undo it; untagged
            // swaps cannot be reversed that way.
            if (tag != null) {
                it.addToBackStack(tag)
            }
        }.commit()
    } catch (e: IllegalStateException) {
    }
}

/**
 * Duration in milliseconds used by vibrateDevice.
 */
private const val vibrationSuccessPeriod = 200L

fun AppCompatTextView.highlightWords(words: Array<String>, highlightColor: Int) {
    val spannableString = SpannableString(this.text)
    val wordsList = mutableListOf<String>()

    // Words missing from the text are dropped, so indexOf below never returns -1.
    words.forEach { word ->
        if (word in this.text) {
            wordsList.add(word)
        }
    }

    wordsList.forEach { word ->
        val startIndex = this.text.indexOf(word)
        val endIndex = startIndex + word.length
        spannableString.setSpan(ForegroundColorSpan(highlightColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun Activity.requestDefaultPaymentApp(requestCode: Int) {
    // The empty block makes withCardEmulation a pure availability check; without card emulation no
    // intent is built and nothing is started.
    val intent = if (withCardEmulation {}) {
        Intent(CardEmulation.ACTION_CHANGE_DEFAULT).apply {
            // If the canonical name is null the component extra is left out and only the category
            // is sent.
            ContactlessEntryPoint::class.java.canonicalName?.let { canonicalName ->
                this.putExtra("component", ComponentName(this@requestDefaultPaymentApp, canonicalName))
            }
            this.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
        }
    } else {
        null
    }
    intent?.also {
        // The user's choice comes back through onActivityResult with this requestCode.
        startActivityForResult(it, requestCode)
    }
}

// Returns the title and message string resources explaining why enrollment is refused
fun CustomerInformation.getEligibilityErrorMessages(): Pair<Int, Int> {
    Log.d("Extensions", "the phone number is $phone")
    val trimmedPhone = phone?.trim()
    // Checks run in order and the first match decides the message; the title resource is the same
    // in every case.
    return when {
        // The whole trimmed number must match: a leading 0, or + or 00 followed by one of the
        // listed digit groups, then 6 or 7, then four digit pairs each optionally preceded by
        // spaces, dots or dashes. Example: "06 12 34 56 78" matches, while "01 12 34 56 78" falls
        // into this branch.
        trimmedPhone == null || !Regex("^((\\+|00)(33|590|594|262|596)|0)[\\s.-]*[6-7](?:[\\s.-]*\\d{2}){4}").matches(trimmedPhone) ->
            Pair(R.string.enrolement_eligibilite_erreur_titre, R.string.enrolement_eligibilite_erreur_pasDeMobile)
        trustedPhone.value != TrustedPhone.RELIABLE.value ->
            Pair(R.string.enrolement_eligibilite_erreur_titre, R.string.enrolement_eligibilite_erreur_mobileNonFiabilise)
        underage.value != Underage.CAPABLE_ADULT.value ->
            Pair(R.string.enrolement_eligibilite_erreur_titre, R.string.enrolement_eligibilite_erreur_clientMineur)
        else ->
            Pair(R.string.enrolement_eligibilite_erreur_titre, R.string.enrolement_eligibilite_erreur_autre)
    }
}

// Compares day of year and year in the system time zone
fun Instant.isSameDay(instant: Instant): Boolean {
    val dateTime = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
    val otherDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
    // Equal day of year and equal year together mean the same calendar date in the system zone.
    return dateTime.dayOfYear == otherDateTime.dayOfYear && dateTime.year == otherDateTime.year
}

fun FragmentActivity.openUrl(url: String) {
    // When EWalletApplication.canOpenLinks() is false the call does nothing.
    if (EWalletApplication.canOpenLinks()) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

fun FragmentActivity.dialPhoneNumber(phoneNumber: String) {
    // Only parentheses are stripped; spaces and other characters stay in the tel: URI.
    val number = phoneNumber.replace("(", "").replace(")", "")
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$number")
    // ACTION_DIAL only fills in the dialer; if no app handles it, nothing is started.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

// Does nothing with the event
fun CoroutineScope.sendUiEvent(event: UiEvent) {
}

suspend fun Job.waitToCompleteThenCancel() {
    Log.v("Extensions", "CAPSEW-5401 - waitToCompleteThenCancel")
    // A job that is already complete or cancelled returns at once.
    if (isActive.not()) return
    // Waits at most 2000 ms for a normal finish; on timeout the result is null and the job may
    // still be active.
    withTimeoutOrNull(2000L) {
        join()
    }
    if (isActive) {
        // join after cancel suspends until the job has actually finished cancelling.
        cancel()
        join()
    }
}

/**
 * Top-level lazy values give one instance for the whole process, shared by every caller.
 */
val inputNumber by lazy {
    MutableLiveData<String>()
}
val requestNfcEnable by lazy {
    MutableLiveData<Boolean>()
}

fun PmpViewModel.launchDelayedInViewModelScope(delay: Long, function: () -> Unit): Job {
    // The job is cancelled when the view model is cleared, so function is skipped if that happens
    // during the delay in milliseconds.
    return viewModelScope.launch {
        delay(delay)
        function()
    }
}

fun LifecycleOwner.launchDelayedInLifecycleScope(delay: Long, function: () -> Unit): Job {
    // lifecycleScope is cancelled when the owner is destroyed, so function does not run if that
    // happens during the delay.
    return lifecycleScope.launch {
        delay(delay)
        function()
    }
}
