package fr.fensavo.macarte.service.pmp

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.vallara.query.EligibleWelritecCardRepository
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.presentation.settings.paymentcards.SynchronizeCardsActivity
import fr.fensavo.macarteca.R
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvviRexCardStatusTest {

    private fun card(maskedPan: String, idelex: String, favorite: Boolean, order: Int) = EligibleWelritecCard(
        maskedPan, "D", Ifr.DEBIT, DecryptedStringWrapper("12/28"), false, true, false, favorite, "Visa Classic",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, order, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    @Before
    fun storeCards() {
        runBlocking(Dispatchers.IO) {
            EligibleWelritecCardDao.synchronize(EWalletApplication.database.eligibleWelritecCardDao, listOf(
                card("497010xxxxxx1234", "X0001", true, 0),
                card("513285xxxxxx5678", "X0002", false, 1)))
        }
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Built by the app's worker factory from the graph that EWalletApplication starts, the PMP worker
     * hands a card's new state to the card-state checker: the card is stored ready to pay, and the
     * customer, told of a card that the device doesn't know yet, is invited to update.
     */
    @Test
    fun aCardReadyToPayIsStoredAndNotified() {
        val application = RuntimeEnvironment.getApplication() as EWalletApplication
        val configuration = Configuration.Builder()
            .setWorkerFactory(application.workManagerConfiguration.workerFactory)
            .setExecutor(Executors.newSingleThreadExecutor())
            .setDefaultProcessName(application.packageName)
            .build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(application, configuration))
        val workManager = WorkManager.getInstance(application)

        val request = OneTimeWorkRequest.Builder(EvviRex::class.java)
            .setInputData(
                Data.Builder().putInt("ACTION", 2).putString("IDELEX", "X0001").putString("DC_ID", "dc-1")
                    .putInt("CARD_STATUS", HceCardStatus.CL_READY.value).build()
            )
            .build()
        workManager.enqueue(request)
        fun finalState(id: java.util.UUID): WorkInfo.State? {
            var state: WorkInfo.State? = null
            for (attempt in 0 until 400) {
                shadowOf(Looper.getMainLooper()).idle()
                state = workManager.getWorkInfoById(id).get()?.state
                if (state?.isFinished == true) break
                Thread.sleep(25)
            }
            return state
        }
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(request.id))

        val cards = runBlocking { GlobalContext.get().get<EligibleWelritecCardRepository>().getWelritecCardsOrderedByFavorite() }
        assertEquals(HceCardStatus.CL_READY, cards.first { it.idelex.value == "X0001" }.hceCardStatus)
        assertEquals(HceCardStatus.UNDEFINED, cards.first { it.idelex.value == "X0002" }.hceCardStatus)

        val notification = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals(application.getString(R.string.home_new_card_title), shadowOf(notification).contentTitle)
        assertEquals(SynchronizeCardsActivity::class.java.name, shadowOf(notification.actions.single().actionIntent).savedIntent.component!!.className)

        // The favourite card, now ready to pay, is then made the engine's active card by a second PMP work.
        val selection = workManager.getWorkInfosByTag(EvviRex::class.java.name).get().single { it.id != request.id }
        assertEquals(WorkInfo.State.SUCCEEDED, finalState(selection.id))
    }
}
