package fr.fensavo.macarte.service.hce

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

import app.payment2.ProviderLambda

import protect.runtime.ClassInitializer

import app.di.AppSingletonsKt
import fr.fensavo.macarte.EWalletApplication
import app.payment2.WalletManager
import com.cysafen.cbp.generic.broadcast.Event
import com.cysafen.cbp.generic.broadcast.EventParameter
import com.cysafen.cbp.infrastructure.broadcast.model.Information
import com.cysafen.cbp.wallet.common.model.CvmType
import fr.fensavo.macarte.R
import fr.fensavo.macarte.data.model.toResultInformation
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoActivity
import fr.fensavo.macarte.presentation.vad.VadActivity
import notifier.postNotification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Parcelable

open class HceReceiver : BroadcastReceiver(), KoinComponent {
    @JvmField
    val lazySecondary = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(this, 0))
    @JvmField
    val lazyPrimary = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(this, 1))

    init {
        // Every receiver instance calls initAirship on construction, once the application is created: Android makes a
        // receiver for a broadcast, after the Application's onCreate; Robolectric makes the manifest's ones before it.
        if (EWalletApplication.isCreated) {
            AppSingletonsKt.initAirship()
        }
    }

    external fun a(context: Context)

    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * The engine's broadcasts (core.Store's two actions, registered in the manifest): the terminal's request for a
     * CVM opens the automatic payment, a remote purchase waiting for confirmation posts the VAD notification, the
     * engine's CVM setting request and operation outcomes go to WalletManager's live data.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getParcelableExtra<Event>(EventParameter.TYPE.name)) {
            Event.AUTHENTICATION_REQUIRED -> startPmpAutoIfNeeded(this, context)
            Event.ONLINE_PENDING_TRANSACTIONS_AVAILABLE -> {
                // A remote purchase waits for the customer's confirmation: the notification opens
                // the VAD screen on that transaction (VadActivity reads "transaction").
                val vad = Intent(context, VadActivity::class.java)
                    .putExtra("transaction", intent.getStringExtra(EventParameter.TRANSACTION_ID.name))
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).postNotification(
                    title = context.getString(R.string.vad_recapitulatif_titre),
                    content = context.getString(R.string.vad_valider_achat),
                    context = context,
                    targetActivity = vad,
                )
            }
            // The payment-code step waits on pinData for the engine's request of the mobile PIN.
            Event.CVM_SETTING_REQUIRED -> WalletManager.pinData.postValue(
                intent.getParcelableArrayListExtra<Parcelable>(EventParameter.CVM_TO_PROVIDE.name)?.contains(CvmType.MOBILE_PIN) == true
            )
            Event.INFORMATION, Event.ONLINE_AUTHENTICATION_RESULT -> {
                val cause = intent.getParcelableExtra<Parcelable>(EventParameter.CAUSE.name)
                if (cause is Information) {
                    WalletManager.infoData.postValue(cause.toResultInformation())
                }
            }
            else -> Unit
        }
    }

    companion object {
        // This runs once, when the class is loaded.
        init {
            ClassInitializer.onInitialize(HceReceiver::class.java)
        }

        /** Opens the automatic payment for the terminal's request unless it is already on screen. */
        @JvmStatic
        @JvmName("access\$startPmpAutoIfNeeded")
        fun startPmpAutoIfNeeded(hceReceiver: HceReceiver, context: Context) {
            if (!PmpAutoActivity.isAutoMode) {
                context.startActivity(Intent(context, PmpAutoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        @JvmStatic
        @JvmName("_access\$unBindHceService")
        external fun unBindHceService(hceReceiver: HceReceiver, context: Context, connection: ServiceConnection)
    }
}
