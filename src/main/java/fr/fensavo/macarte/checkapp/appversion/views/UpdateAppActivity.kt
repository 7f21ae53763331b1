package fr.fensavo.macarte.checkapp.appversion.views

import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.MotionEvent
import app.binding.AnimationSwitcherBinding
import fr.fensavo.macarte.presentation.BaseActivity

class UpdateAppActivity : BaseActivity() {

    lateinit var presenter: AnimationSwitcherBinding

    companion object {
        const val DEFAULT_STATE = 0

        init {
            ClassInitializer.onInitialize(UpdateAppActivity::class.java)
        }
    }

    external override fun dispatchTouchEvent(ev: MotionEvent?): Boolean

    external override fun onCreate(savedInstanceState: Bundle?)
}
