package providers

import androidx.activity.ComponentActivity
import app.enrollment.login.LoginViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Initializer of a screen's lazy members: [kind] picks what is made for [owner]. Kind 1618458079
 * (the connection screen's view model) resolves the activity's LoginViewModel from Koin.
 */
class LazyProvider(
    private val owner: Any,
    private val kind: Int,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? = when (kind) {
        1618458079 -> (owner as ComponentActivity).let { activity ->
            resolveViewModel(
                LoginViewModel::class,
                activity.viewModelStore,
                extras = activity.defaultViewModelCreationExtras,
                scope = activity.getKoinScope()
            )
        }
        else -> throw IllegalArgumentException("LazyProvider kind $kind for ${owner.javaClass.simpleName}")
    }
}
