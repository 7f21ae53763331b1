package fr.fensavo.macarte.presentation.enrollment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.nfc.support.highlightWords
import fr.fensavo.macarte.databinding.FragmentRgpdBinding
import fr.fensavo.macarte.presentation.settings.CookiesActivity
import fr.fensavo.macarteca.R

class RgpdFragment : EnrollmentFragment() {

    var viewModel: RgpdViewModel? = null
    var binding: FragmentRgpdBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is non-null only between here and onDestroyView. Click handlers and
        // highlights are set through it in onViewCreated.
        binding = FragmentRgpdBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here. After this, every
        // binding?. access does nothing.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Highlights the linked words of both paragraphs in the primary colour
        binding?.let {
            it.policyDataTextView.highlightWords(
                arrayOf(view.context.getString(R.string.enrolement_rgpd_paragraphe1_bleu)),
                ContextCompat.getColor(view.context, R.color.colorPrimary)
            )
            it.cookiesTextView.highlightWords(
                arrayOf(view.context.getString(R.string.enrolement_rgpd_paragraphe2_bleu_mvp)),
                ContextCompat.getColor(view.context, R.color.colorPrimary)
            )
        }

        binding?.let {
            it.policyDataTextView.setOnClickListener(OpenPolicyListener(this))
            // The intent is built once per view creation and reused on every click of the cookies
            // text.
            val requestData = Intent(context, CookiesActivity::class.java).apply {
                // The key must match the one the receiving activity reads. Passing false asks it
                // to hide the tracking switch.
                putExtra("is_switch_tracking_visible", false)
            }
            it.cookiesTextView.setOnClickListener(OpenCookiesListener(this, requestData))
            it.buttonContinue.setOnClickListener(ContinueListener(this))
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
