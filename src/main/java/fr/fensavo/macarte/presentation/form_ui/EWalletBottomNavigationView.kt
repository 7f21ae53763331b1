/*
 * A bottom navigation bar that passes each item selection on to a list of listeners and, at
 * construction, sets a bottom margin from a dimension resource on the second child of each item
 * view. The bar registers itself with the superclass as its listener. Later calls to
 * setOnNavigationItemSelectedListener append to listeners instead of replacing that listener. A
 * tap counts as selected when at least one listener returns true.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.get
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.fensavo.macarteca.R
import kotlin.math.roundToInt

class EWalletBottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : BottomNavigationView(context, attrs, 0),
    BottomNavigationView.OnNavigationItemSelectedListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val listeners: MutableList<OnNavigationItemSelectedListener> = arrayListOf()

    init {
        super.setOnNavigationItemSelectedListener(this)
        (getChildAt(0) as BottomNavigationMenuView).let {
            if (it.childCount > 0) {
                for (index in 0 until it.childCount) {
                    (it[index] as BottomNavigationItemView).let { bottomNavigationItemView ->
                        (bottomNavigationItemView.getChildAt(1).layoutParams as ViewGroup.MarginLayoutParams).apply {
                            // The left, top and right margins are kept, and the dimension is
                            // rounded to whole pixels, so 6.5 px becomes 7.
                            setMargins(
                                leftMargin,
                                topMargin,
                                rightMargin,
                                getResources().getDimension(R.dimen.bottom_navigation_margin_bottom)
                                    .roundToInt()
                            )
                        }
                    }
                }
            }
        }
    }

    // Every registered listener is notified; the item is selected if any of them accepts it
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        listeners.map { it.onNavigationItemSelected(item) }.any { it }

    /**
     * A null listener is ignored, and the same listener added twice is stored twice, so it is
     * called twice per tap.
     */
    override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

}
