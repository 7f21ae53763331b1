package fr.fensavo.macarte.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.threeten.bp.ZoneId
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import app.binding.ViewStateBinding
import app.viewmodel.FragmentActivityProvider
import app.async.CoroutineLauncher
import app.home.history.ApplicationInfo2
import app.home.history.EnrollmentRequest
import app.home.history.OperationHistoryState
import app.home.history.OperationsViewModel
import app.home.history.StickyHeaderDecoration
import app.home.history.TransactionHistoryAdapter
import app.home.history.TransactionRecordWrapper
import app.payment.TransactionRecord
import app.wallet.flow.CardViewModel
import fr.fensavo.macarte.R
import fr.fensavo.macarte.utils.encryption.DecryptedDateWrapper

class OperationsFragment : Fragment() {

    companion object {
        const val initialTab = 0

        init {
            // Runs once at class load.
            ClassInitializer.onInitialize(OperationsFragment::class.java)
        }
    }

    @JvmField
    var binding: ViewStateBinding? = null

    @JvmField
    val viewModel: Lazy<*>

    @JvmField
    val redirectionViewModel: Lazy<*>

    init {
        // Variant indexes are resolved from the runtime table; the first one is reused below
        val get = StringTable.get(190)
        // This value is computed once and used twice: for the first provider and again as
        // redirectionViewModel's kind.
        val variant = if (get >= 0) { if (get != 0) 94 else 11 } else 10
        val provider = FragmentActivityProvider(this, variant)
        val mode = LazyThreadSafetyMode.NONE
        // Both view models are the home screen's, from the activity's store: the home's cards and
        // the operations history. Neither exists until its lazy is first read, and NONE means that
        // read must be on the main thread.
        viewModel = lazy(mode) {
            CoroutineLauncher.resolveViewModel(CardViewModel::class, provider().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
        val get2 = StringTable.get(192)
        val provider1 = FragmentActivityProvider(this, if (get2 >= 0) { if (get2 != 0) 11 else 220 } else 211)
        redirectionViewModel = lazy(mode) {
            CoroutineLauncher.resolveViewModel(OperationsViewModel::class, provider1().viewModelStore, defaultViewModelCreationExtras, koinScope())
        }
    }

    @OptIn(KoinInternalApi::class)
    private fun koinScope() = getKoinScope()

    private val operations: OperationsViewModel get() = redirectionViewModel.value as OperationsViewModel

    /** The rows of the list: a day header, then that day's operations, newest first. */
    @JvmField
    val adapter = TransactionHistoryAdapter().apply { items = emptyList() }

    /**
     * The operations layout: the list of operations, and the "no operation" view in its scroll
     * view for an empty history.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_operations, container, false) as ConstraintLayout
        binding = ViewStateBinding(
            root,
            root.findViewById<NestedScrollView>(R.id.operationsScrollView)!!,
            root.findViewById<RecyclerView>(R.id.recyclerViewOperations)!!,
            root.findViewById<LottieAnimationView>(R.id.animationNoOperation)!!,
            root.findViewById<LinearLayout>(R.id.layoutNoOperation)!!,
            root.findViewById<TextView>(R.id.textViewNoOperation)!!,
            root.findViewById<RecyclerView>(R.id.recyclerViewOperations)!!,
            9
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Each return to the tab follows the stored operations again and asks for the PMP history. */
    override fun onResume() {
        super.onResume()
        operations.dispatch(EnrollmentRequest)
        operations.dispatch(ApplicationInfo2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = binding!!.enabledView as RecyclerView
        recycler.layoutManager = LinearLayoutManager(view.context)
        recycler.adapter = adapter
        recycler.addItemDecoration(StickyHeaderDecoration(adapter))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                operations.state.distinctUntilChangedBy { (it as OperationHistoryState).transactions }.collect {
                                showOperations((it as OperationHistoryState).transactions ?: return@collect)
                }
            }
        }
    }

    /**
     * A history shows the list, with a header each time the day changes (the records come sorted);
     * an empty one shows the "no operation" animation instead.
     */
    private fun showOperations(records: List<TransactionRecord>) {
        val binding = binding ?: return
        val recycler = binding.enabledView as RecyclerView
        val empty = binding.disabledView
        if (records.isEmpty()) {
            empty.visibility = View.VISIBLE
            recycler.visibility = View.GONE
            (binding.errorView as LottieAnimationView).apply {
                setAnimation("no_operation.json")
                playAnimation()
            }
            adapter.items = emptyList()
            adapter.notifyDataSetChanged()
            return
        }
        empty.visibility = View.GONE
        recycler.visibility = View.VISIBLE
        val zone = ZoneId.systemDefault()
        val flat = mutableListOf<Any>()
        var lastDay: DecryptedDateWrapper? = null
        for (record in records) {
            val day = DecryptedDateWrapper(record.date.fieldToEncrypt.atZone(zone).toLocalDate())
            if (day != lastDay) {
                flat.add(day)
                lastDay = day
            }
            flat.add(TransactionRecordWrapper(record))
        }
        // The whole list is replaced and redrawn, with no per-item diff.
        adapter.items = flat
        adapter.notifyDataSetChanged()
    }
}
