package fr.fensavo.macarte.presentation.settings

import app.codec.PersistentStorage2
import app.binding.AnimationSwitcherBinding
import protect.runtime.StringTable
import app.viewmodel.FragmentActivityProvider
import app.viewmodel.FragmentViewModelLazy
import fr.fensavo.macarte.presentation.BaseFragment
import protect.runtime.ClassInitializer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class FAQQuestionFragment : BaseFragment() {

    @JvmField
    var binding: AnimationSwitcherBinding? = null

    @JvmField
    val presenter: Lazy<Any?>

    @JvmField
    val questionId: String

    init {
        // Arguments chosen from runtime table values
        val get = StringTable.get(240)
        // Depends on the sign of table entry 240. Negative gives 27, zero gives 127, positive
        // gives -215.
        val producer = FragmentActivityProvider(this, if (get >= 0) (if (get != 0) -215 else 127) else 27)
        // Entry 241 gives 89 when negative, 25 for zero and 1719680315 when positive.
        val get1 = StringTable.get(241)
        presenter = lazy(
            LazyThreadSafetyMode.NONE,
            FragmentViewModelLazy(this, producer, if (get1 >= 0) (if (get1 != 0) 1719680315 else 25) else 89)
        )
        // Read in the constructor, so each instance keeps the value stored at creation.
        val stored = PersistentStorage2.INSTANCE.getPreference(StringTable.get("302"))
        // Falls back to table string 303 when nothing is stored, so questionId is never null.
        questionId = if (stored == null) StringTable.get("303") else stored
    }

    override external fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    override external fun onDestroyView()

    override external fun onViewCreated(view: View, savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(FAQQuestionFragment::class.java)
        }
    }
}
