package app.di

import android.content.Context
import fr.fensavo.macarte.EWalletApplication

/** The application context of the running EWalletApplication, set in its onCreate. */
fun getAppContext(): Context = EWalletApplication.instance.applicationContext
