package fr.fensavo.macarte.presentation.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.time.Duration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.home.history.TransactionRecordWrapper
import app.home.history.TransactionViewHolder
import app.ids.EncryptedFieldWrapper
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment.TransactionType
import app.payment2.CardScheme
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.fensavo.macarte.utils.encryption.DecryptedDateWrapper
import org.threeten.bp.Instant
import app.card.dao.EligibleWelritecCardDao
import app.codec.PersistentStorage2
import app.ids.DecryptedStringWrapper
import app.network.NetworkConfig
import app.wallet.flow.PaymentState
import backend.StandInBackend
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.SplashActivity
import fr.fensavo.macarte.presentation.carousel.CarouselCardFragment
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.splash.UpdateMPinActivity
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import fr.fensavo.macarte.presentation.settings.ContactActivity
import fr.fensavo.macarte.presentation.settings.FAQActivity
import fr.fensavo.macarte.presentation.RatingBarSvg
import app.codec.RatingStatus
import app.koin.KoinHolder
import fr.fensavo.macarte.presentation.settings.SelectFavoriteCardActivity
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.auth.EnrollAuthenticationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeActivityTest {

    private val deviceIdHash = NetworkConfig.deviceIdHash

    /**
     * An enrolled device; the connection's login brings the customer's two cards, the first one the
     * favourite, into the store through the cards sync.
     */
    @Before
    fun enrolledDeviceWithTwoCards() {
        val backend = StandInBackend.ensureStarted()
        NetworkConfig.deviceIdHash = "home-test-" + UUID.randomUUID()
        val event = EWalletSDK.EventCode.ENRNE
        runBlocking {
            val keypad = (EWalletSDK.authentication.getKeypad(event.name) as SDKResponse.Success).value
            val login = EnrollAuthenticationRequest("12345678901", "1357".map { keypad.sequence.indexOf(it) }.joinToString(";"), bankCode = "13306")
                .apply { keypadId = keypad.keypadId }
            assertTrue(EWalletSDK.authentication.authenticate(event.name, login) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.sendOtp(event) is SDKResponse.Success)
            assertTrue(EWalletSDK.otp.checkOtp(event, backend.lastOtp(NetworkConfig.deviceIdHash)) is SDKResponse.Success)
            assertTrue(EWalletSDK.wallet.endOfEnlistment(event, "client@example.org") is SDKResponse.Success)
        }
        PersistentStorage2.save(true, "isEnrolled")
        // Its VTS migration was done at an earlier start.
        PersistentStorage2.save(true, "vts_migration_done")
    }

    @After
    fun restoreDevice() {
        NetworkConfig.deviceIdHash = deviceIdHash
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("condition not reached", done())
    }

    /** From the launcher to the connection, whose payment code opens the home screen: the Intent it sends. */
    private fun homeIntentAfterConnection(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val keys = (connection.binding!!.errorView as FormRandomKeypad).arrayButtons
        waitFor { keys.all { it.button.visibility == View.VISIBLE } }
        for (digit in "1357") keys.first { it.text == digit.toString() }.button.performClick()
        waitFor { shadowOf(connection).peekNextStartedActivity() != null }
        return shadowOf(connection).nextStartedActivity
    }

    /**
     * After the connection, the home screen shows the cards that the login's sync stored in its
     * carousel, the favourite first and selected; the card swiped to becomes the selected one.
     */
    @Test
    fun connectionOpensHomeWithTheCardsFavouriteFirst() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, homeIntentAfterConnection()).setup().get()
        val carousel = activity.supportFragmentManager.findFragmentById(R.id.homeFragmentCardSelection) as HomeCardSelectionFragment

        waitFor { carousel.cards.size == 2 }
        assertEquals(listOf("X0001", "X0002"), carousel.cards.map { it.idelex.fieldToEncrypt })
        waitFor { (activity.n0().state.value as PaymentState).reference == "X0001" }
        // Each card on its own face: the next card, drawn smaller, leaves the favourite's corner and chip whole.
        val favourite = carousel.childFragmentManager.fragments.filterIsInstance<CarouselCardFragment>().first { it.card!!.isFavoriteCard }.requireView()
        val screen = activity.window.decorView
        val drawn = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        fun pixel(view: View, x: Int, y: Int) = IntArray(2).also { view.getLocationInWindow(it) }.let { drawn.getPixel(it[0] + x, it[1] + y) }
        val face = favourite.requireViewById<View>(R.id.imageViewCard)
        assertNotEquals(pixel(face, face.width / 2, 2), pixel(face, face.width + 2, 2))
        val chip = favourite.requireViewById<View>(R.id.textIsYourFavoriteCard)
        assertEquals(pixel(chip, 3, chip.height / 2), pixel(chip, chip.width - 3, chip.height / 2))

        activity.requireViewById<ViewPager>(R.id.pagerCardSelection).currentItem = 1
        waitFor { (activity.n0().state.value as PaymentState).reference == "X0002" }
        assertEquals(R.id.navigation_pmp, activity.selectedTab)
    }

    private fun pmpOperation(id: String, amount: String, status: TransactionStatus, secondsAgo: Long) = TransactionRecord(
        id, DecryptedStringWrapper(amount), "978", null, TransactionOperation.DEBIT, status, DecryptedStringWrapper("monsieur JEAN dupont"),
        TransactionType.PMP, EncryptedFieldWrapper(Instant.now().minusSeconds(secondsAgo)), null, null, "1234", scheme = CardScheme.VISA, consolidated = true
    )

    /**
     * The operations tab lists the PMP operations stored by the history sync, by day, newest
     * first; a tap on an operation opens its detail with the card and the refusal's reason.
     */
    @Test
    fun operationsTabListsTheStoredOperationsByDay() {
        runBlocking(Dispatchers.IO) {
            EWalletApplication.database.transactionDao.insertAll(listOf(
                pmpOperation("tx1", "12.5", TransactionStatus.ACCEPTED, 3 * 86400),
                pmpOperation("tx2", "1234", TransactionStatus.INSUFFICIENT_FUNDS, 60)
            ))
        }
        val activity = Robolectric.buildActivity(HomeActivity::class.java, homeIntentAfterConnection()).setup().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationViewHome).selectedItemId = R.id.navigation_operations
        shadowOf(Looper.getMainLooper()).idle()
        val operations = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as OperationsFragment
        waitFor { operations.adapter.itemCount == 4 }

        val items = operations.adapter.items
        assertTrue(items[0] is DecryptedDateWrapper && items[2] is DecryptedDateWrapper)
        assertEquals(listOf("tx2", "tx1"), items.filterIsInstance<TransactionRecordWrapper>().map { it.record.transactionId })
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerViewOperations)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(1) as TransactionViewHolder
        assertEquals("Jean Dupont", row.binding.textViewName1.text.toString())
        assertEquals("-1 234,00 €", row.binding.textViewAmount.text.toString().replace('\u202f', ' ').replace('\u00a0', ' '))
        assertTrue(row.binding.textViewAmount.getGlobalVisibleRect(Rect()))

        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val expanded = (list.findViewHolderForAdapterPosition(1) as TransactionViewHolder).binding
        assertEquals(View.VISIBLE, expanded.txDetail.visibility)
        assertEquals(activity.getString(R.string.home_transaction_fondsInsuffisants),
            expanded.txDetail.findViewById<android.widget.TextView>(R.id.errorDetail)!!.text.toString())

        // Five seconds on, with no update under way, the tab's dispatch enqueues the update of pending operations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("UPDATE_PENDING_TX").get().any { it.state == WorkInfo.State.ENQUEUED } }
    }

    /**
     * The parameters tab opens each settings screen from its row; the favourite card's screen is
     * started for its result, which reloads the home's cards.
     */
    @Test
    fun parametersTabOpensTheSettingsScreens() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, homeIntentAfterConnection()).setup().get()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavigationViewHome).selectedItemId = R.id.navigation_parametres
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ParametersFragment)

        val faq = activity.requireViewById<ParameterLinkItem>(R.id.faqParamsLink)
        assertEquals(activity.getString(R.string.parametres_home_faq), faq.binding.text.text.toString())
        faq.performClick()
        assertEquals(FAQActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.requireViewById<ParameterLinkItem>(R.id.mpinLink).performClick()
        assertEquals(UpdateMPinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.requireViewById<ParameterLinkItem>(R.id.preferredCardLink).performClick()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectFavoriteCardActivity::class.java.name, forResult.intent.component!!.className)
    }

    /**
     * A payment that made the rating invitation due shows it on the home screen; two stars lead
     * to the bad rating's dialog, whose button opens the bank's contact screen.
     */
    @Test
    fun dueRatingInvitationLeadsALowRatingToTheContact() {
        PersistentStorage2.write(RatingStatus.TO_BE_SHOWN.name, "ratingStatus")
        val activity = Robolectric.buildActivity(HomeActivity::class.java, homeIntentAfterConnection()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rating = activity.supportFragmentManager.findFragmentByTag("rating") as RatingDialogFragment
        assertEquals(RatingStatus.POSTPONED, KoinHolder.getRatingStatus())

        val stars = rating.requireView().findViewById<RatingBarSvg>(R.id.ratingBar)!!
        stars.onRatingBarChangeListener.onRatingChanged(stars, 2f, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RatingStatus.UI_INITIALIZED, KoinHolder.getRatingStatus())
        val bad = activity.supportFragmentManager.findFragmentByTag("badRating") as BadRatingDialogFragment
        bad.requireView().findViewById<View>(R.id.buttonRating)!!.performClick()
        assertEquals(ContactActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
