/*
 * Shows the GDPR settings screen under a navigation bar whose controls depend on the static
 * showBackButton flag. onCreate inflates the layout, binds the included bar by hand and sets the
 * title. It then shows either a back button, or a left-aligned title in the primary color with a
 * close button; each button gets a listener that receives this activity. closeScreen finishes the
 * activity and, in back-button mode, plays a slide-out-right exit animation. A system back press
 * goes through the same path.
 */
package fr.fensavo.macarte.presentation.settings

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import fr.fensavo.macarte.presentation.BaseActivity

import fr.fensavo.macarteca.R

import app.core.main.ui.settings.BackClickListener
import app.core.main.ui.settings.CloseClickListener
import app.core.main.databinding.GdprActivityBinding
import app.core.main.databinding.NavBarBinding

class GDPRActivity : BaseActivity() {

    lateinit var binding: GdprActivityBinding
    lateinit var appBarLayoutBinding: NavBarBinding

    companion object {
        /**
         * Stored in the companion object, so it is shared by every instance. It is read in
         * onCreate and in closeScreen, so it must be set before the activity starts, and nothing
         * in this class resets it.
         */
        var showBackButton: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_gdpr, null, false)
        val barView = view.findViewById<View>(R.id.includeBarLayout)
        // Throws with the resource name when the included bar is missing from the inflated layout.
        if (barView == null) {
            val resourceName = view.resources.getResourceName(R.id.includeBarLayout)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val barBinding = NavBarBinding.bind(barView)
        // The cast assumes that the layout root is a LinearLayoutCompat.
        binding = GdprActivityBinding(view as LinearLayoutCompat, barBinding)
        setContentView(binding.root)

        appBarLayoutBinding = binding.includeBarLayout
        appBarLayoutBinding.titleText.text = getString(R.string.parametres_rgpd_title)

        //back button
        if (showBackButton) {
            with(appBarLayoutBinding.backButton) {
                visibility = View.VISIBLE
                setOnClickListener(
                    BackClickListener(
                        this@GDPRActivity
                    )
                )
            }
            appBarLayoutBinding.closeButton.visibility = View.GONE
        }
        else {
            with(appBarLayoutBinding) {
                backButton.visibility = View.GONE
                titleText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                titleText.setTextColor(ContextCompat.getColor(this@GDPRActivity, R.color.colorPrimary)
                )
                closeButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        CloseClickListener(
                            this@GDPRActivity
                        )
                    )
                }
            }
        }
    }

    fun closeScreen() {
        finish()
        // Called after finish so that this transition replaces the default exit animation; this
        // happens only in back-button mode.
        if (showBackButton) overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    override fun onBackPressed() {
        closeScreen()
    }
}
