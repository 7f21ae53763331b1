/*
 * Shows a ceiling information fragment and closes when that fragment asks it to. On create it
 * builds the fragment, registers itself as the fragment's close listener and copies any ceiling
 * info parcel from the launching intent into the fragment's arguments. It then places the fragment
 * in the layout's container.
 */
package fr.fensavo.macarte.presentation.home.ceiling

import android.os.Bundle

import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.p2p.amount.P2pCeilingInformationFragment
import fr.fensavo.macarteca.R

import lib.util.ext.showFragment

import app.mobile.common.ui.p2p.amount.CeilingCloseListener
import fr.fensavo.macarte.presentation.p2p.model.CeilingInfo

class CeilingActivity : BaseActivity(), CeilingCloseListener {

    private lateinit var ceilingFragment: P2pCeilingInformationFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ceiling)
        ceilingFragment = P2pCeilingInformationFragment().apply {
            clickListener = this@CeilingActivity
            // Fragment has no intent property, so inside apply this reads the activity's intent;
            // with no extra, arguments stay unset.
            intent.getParcelableExtra<CeilingInfo>("P2P_CEILING_INFO")?.let {
                arguments = Bundle().apply {
                    putParcelable("P2P_CEILING_INFO", it)
                }
            }
        }

        this.showFragment(ceilingFragment, R.id.fragment_ceiling_information)
    }

    override fun close() {
        finish()
    }
}
