package fr.fensavo.macarte.presentation.connection

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.ViewStateBinding
import app.form.ConnectionCallbacks
import app.form.ConnectionContract
import fr.fensavo.macarte.presentation.BaseActivity
import app.enrollment.login.LoginViewModel
import providers.LazyProvider

class ConnectionActivity : BaseActivity(), ConnectionContract, ConnectionCallbacks {
    @JvmField
    var binding: ViewStateBinding? = null

    @JvmField
    val viewModel: Lazy<Any?>

    @JvmField
    var key: String

    init {
        // The initializer selector is read from the runtime value table.
        val selector = StringTable.get(112)
        // The selector is mapped by sign: a negative value picks provider 139, zero picks 3 and
        // any positive value picks 1618458079. NONE mode adds no locking, so the first read of
        // viewModel must not happen on two threads at once.
        viewModel = lazy(
            LazyThreadSafetyMode.NONE,
            LazyProvider(this, if (selector >= 0) (if (selector != 0) 1618458079 else 3) else 139)
        )
        key = StringTable.get("127")
    }

    override external fun initViews()

    override external fun dispatchTouchEvent(event: MotionEvent?): Boolean

    override external fun onConnected()

    external fun getLoginViewModel(): LoginViewModel

    external fun observeState()

    external fun setLoading(isLoading: Boolean)

    external fun onBack(view: View)

    public override external fun onCreate(savedInstanceState: Bundle?)

    public override external fun onPause()

    public override external fun onResume()

    override external fun showLoading(isLoading: Boolean)

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        // Runs once, when the class is loaded, before any instance exists.
        init {
            ClassInitializer.onInitialize(ConnectionActivity::class.java)
        }
    }
}
