package app.misc

import app.ewallet.calls.WalletService

/** The wallet's SDK call executor, under the name that the app's module declares it by. */
typealias WalletRepository = WalletService
