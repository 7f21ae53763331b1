/*
 * Draws a date header pinned over the top of the transaction list. Each frame it finds the header
 * item at or above the first visible row, then inflates, binds, measures and lays out a fresh date
 * view for it. It draws that view at the top, or shifts it upward when the next header reaches its
 * bottom edge. headerHeight carries the last measured height into getChildInContact.
 */
package app.home.history

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binders.bindDate
import app.binding.ItemDateBinding
import fr.fensavo.macarte.utils.encryption.DecryptedDateWrapper

internal class StickyHeaderDecoration(mListener: TransactionHistoryAdapter) :
    RecyclerView.ItemDecoration() {

    private val listener: TransactionItemSource = mListener

    private var headerHeight: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn when the list is empty or the top child has no adapter position yet.
        val topChild: View = parent.getChildAt(0) ?: return

        var topChildPosition: Int = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        val adapter = (listener as TransactionHistoryAdapter)
        // Walk back to the nearest header item (view type 0)
        while (adapter.getItemViewType(topChildPosition) != 0) {
            topChildPosition--
            if(topChildPosition <0){
                // With no header at or before the top row, position 0 is used, so the item there
                // must still be a DecryptedDateWrapper or the cast below throws.
                topChildPosition = 0
                break
            }
        }

        val stickyHeaderViewBinding = ItemDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        stickyHeaderViewBinding.bindDate((adapter.items[topChildPosition] as DecryptedDateWrapper).value)
        val stickyHeaderView = stickyHeaderViewBinding.root

        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // Horizontal padding is subtracted and the header's own layout params apply. The
        // UNSPECIFIED height lets the header take its wrapped height.
        val childWidthSpec: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            stickyHeaderView.layoutParams.width
        )
        val childHeightSpec: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            stickyHeaderView.layoutParams.height
        )

        stickyHeaderView.measure(childWidthSpec, childHeightSpec)

        // apply stores the measured height in headerHeight while passing it on to layout.
        stickyHeaderView.layout(0, 0, stickyHeaderView.measuredWidth, stickyHeaderView.measuredHeight.apply { headerHeight = this })

        val contactPoint: Int = stickyHeaderView.bottom
        val childInContact: View? = getChildInContact(parent, contactPoint, topChildPosition, adapter)

        // A header touching the sticky one pushes it up
        if (childInContact != null && adapter.getItemViewType(parent.getChildAdapterPosition(childInContact)) == 0) {
            moveHeader(c, stickyHeaderView, childInContact)
            return
        }

        drawHeader(c, stickyHeaderView)
    }

    private fun getChildInContact(
        parent: RecyclerView,
        contactPoint: Int,
        currentHeaderPosition: Int,
        adapter: TransactionHistoryAdapter
    ): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            var adjust = 0
            // Example: with headerHeight 40, a 30-pixel header child with a positive top has its
            // bottom treated as 10 pixels lower, so contact begins earlier.
            if (currentHeaderPosition != i) {
                val isChildHeader = adapter.getItemViewType(parent.getChildAdapterPosition(child)) == 0
                if (isChildHeader) {
                    adjust = headerHeight - child.height
                }
            }
            val childBottomPosition = if (child.top > 0) {
                child.bottom + adjust
            } else {
                child.bottom
            }
            // A child is in contact when it spans the contact point, with its top at or above it
            // and its bottom below it. The first such child in layout order wins.
            if(childBottomPosition > contactPoint) {
                if (child.top <= contactPoint) {
                    childInContact = child
                    break
                }
            }
        }
        return childInContact
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        // save and restore keep this zero translation from affecting later drawing on the canvas.
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View) {
        c.save()
        // Example: a next header at top 25 and a sticky height of 40 draw the sticky header at
        // -15, hiding 15 pixels above the list.
        c.translate(0f, (nextHeader.top.toFloat() - currentHeader.height))
        currentHeader.draw(c)
        c.restore()
    }
}
