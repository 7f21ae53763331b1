/*
 * Lets the customer pick a regional bank from the cr_data.json asset, narrowing the list as the
 * search field changes. onCreateView builds a SelectCrBinding that lives until onDestroyView.
 * onViewCreated routes typing and clearing to filter, and row clicks to onBankSelected. filter
 * replaces the adapter's shown list, and a click reads its bank back from that same list.
 */
package fr.fensavo.macarte.presentation.enrollment.welbedor

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SelectCrBinding
import app.di.LayoutIds
import app.di.StringResources
import fr.fensavo.macarte.R
import app.enrollment.login.LoginViewModel
import com.google.gson.Gson
import form.CardSelectionCallback
import fr.fensavo.macarte.data.model.CR
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import loginflow.LoginPresenter
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The enrolment's choice of the regional bank (CR) that holds the customer's account: the banks of
 * the cr_data.json asset, filtered by name, code or department as the customer types; the one
 * picked goes to the login (its bank code) and the enrolment goes on.
 */
class WelbeDorFragment : EnrollmentFragment(), CardSelectionCallback {

    @JvmField
    var binding: SelectCrBinding? = null

    @JvmField
    var presenter: LoginPresenter? = null

    val loginViewModel: LoginViewModel by activityViewModel()

    /**
     * Lazy, so the asset is read and parsed by Gson only on the first filter call, once the
     * fragment has a context, and then kept for this instance.
     */
    private val banks: List<CR> by lazy {
        requireContext().assets.open("cr_data.json").bufferedReader().use { Gson().fromJson(it, Array<CR>::class.java).toList() }
    }

    private val adapter = CrAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(LayoutIds.fragment_select_cr, container, false) as ConstraintLayout
        binding = SelectCrBinding(
            root,
            root.findViewById<FormEditTextLayout>(R.id.formEditText)!!,
            root.findViewById<ListView>(R.id.listCr)!!,
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Registering this fragment makes a cleared field call onFieldCleared, which resets the
        // list to every bank.
        binding.formEditText.listener = this
        binding.formEditText.binding.editTextForm.hint = getString(StringResources.enrolement_selection_caisse_placeholder)
        binding.formEditText.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = filter(s?.toString().orEmpty())
        })
        binding.listCr.adapter = adapter
        // position indexes the filtered shown list, not banks, so the click resolves to the row
        // the customer sees.
        binding.listCr.setOnItemClickListener { _, _, position, _ -> onBankSelected(adapter.getItem(position)) }
        // Fills the list from the field's current text, so an empty field shows every bank.
        filter(binding.formEditText.text.orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released while the fragment instance lives on.
        binding = null
    }

    override fun onFieldCleared(field: FormEditTextLayout) = filter("")

    /** Keeps the banks whose name or code holds [query], or that serve the department [query]. */
    fun filter(query: String) {
        val text = query.trim()
        // Example: the query " 75 " trims to "75". It keeps a bank whose code starts with 75 or
        // that lists a department starting with 75. A name match may fall anywhere in the label
        // and ignores case.
        adapter.shown = banks.filter {
            text.isEmpty() || it.label.contains(text, ignoreCase = true) || it.code.startsWith(text) || it.departments.any { department -> department.startsWith(text) }
        }
        adapter.notifyDataSetChanged()
    }

    fun onBankSelected(cr: CR) {
        loginViewModel.welbeDor(cr)
        presenter?.proceed()
    }

    inner class CrAdapter : BaseAdapter() {
        var shown: List<CR> = emptyList()

        override fun getCount() = shown.size

        override fun getItem(position: Int) = shown[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused as it is, since every row comes from item_cr and both of
            // its texts are set below.
            val view = convertView ?: LayoutInflater.from(parent.context).inflate(LayoutIds.item_cr, parent, false)
            val cr = shown[position]
            view.findViewById<TextView>(R.id.textViewCrLabel)!!.text = cr.label
            // The departments are joined with the separator string, then formatted into the
            // departments text shown under the label.
            view.findViewById<TextView>(R.id.textViewCrDepartments)!!.text = getString(
                StringResources.enrolement_selection_caisse_departements,
                cr.departments.joinToString(getString(StringResources.enrolement_selection_caisse_departements_separator)),
            )
            return view
        }
    }
}
