/*
 * Hosts RgpdFragment in its content container and acts as its RgpdListener: onRgpdDone ends the
 * activity with RESULT_OK and an empty Intent.
 */
package fr.fensavo.macarte.presentation.rgpd

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.RgpdFragment

import fr.fensavo.macarteca.R

import app.nfc.support.replaceFragment

import app.core.main.ui.rgpd.RgpdListener

class RGPDActivity : BaseActivity(), RgpdListener {

    override fun onRgpdDone() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rgpd)
        // The activity is set as the fragment's viewModel before the fragment is placed in the
        // container.
        replaceFragment(RgpdFragment().apply {
            viewModel = this@RGPDActivity
        }, R.id.fragment_rgpd_content)
    }
}
