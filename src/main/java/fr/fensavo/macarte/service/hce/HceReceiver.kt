package fr.fensavo.macarte.service.hce

import app.di2.KoinHolder
import koincore.KoinContainer

import app.payment2.ProviderLambda

import protect.runtime.ClassInitializer

import fr.fensavo.macarte.EWalletApplication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

open class HceReceiver : BroadcastReceiver(), KoinHolder {
    @JvmField
    val lazySecondary = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(this, 0))
    @JvmField
    val lazyPrimary = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderLambda(this, 1))

    init {
        // Every receiver instance calls initAirship on construction.
        EWalletApplication.initAirship()
    }

    external fun a(context: Context)

    external override fun getKoin(): KoinContainer

    external override fun onReceive(context: Context, intent: Intent)

    companion object {
        // This runs once, when the class is loaded.
        init {
            ClassInitializer.onInitialize(HceReceiver::class.java)
        }

        @JvmStatic
        @JvmName("access\$startPmpAutoIfNeeded")
        external fun startPmpAutoIfNeeded(hceReceiver: HceReceiver, context: Context)

        @JvmStatic
        @JvmName("_access\$unBindHceService")
        external fun unBindHceService(hceReceiver: HceReceiver, context: Context, connection: ServiceConnection)
    }
}
