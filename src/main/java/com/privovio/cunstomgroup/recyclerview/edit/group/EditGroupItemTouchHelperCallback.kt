/*
 * Lets the group list's rows be reordered by dragging, with no swipe action, and reports each
 * gesture to EditGroupAdapter in two stages. onMove fires for every row the dragged row crosses
 * and calls onItemMoved. clearView fires once when the gesture ends and calls onItemDragOut. Both
 * colours come from the cell style as resource ids, resolved through the row's own context.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

/**
 * Drags group rows up and down: the dragged row takes the sorting colour, each step swaps rows in
 * the adapter, and letting go stores the new order.
 */
class EditGroupItemTouchHelperCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val adapter: EditGroupAdapter,
    private val editGroupCellStyle: EditCustomGroupGroupCellStyle
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * A long press never starts a drag, so a drag begins only when ItemTouchHelper.startDrag is
     * called for a row.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dragging row 2 up to row 0 gives onMove(2, 1) and then onMove(1, 0). Returning true
        // tells ItemTouchHelper that each swap took place.
        adapter.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    /**
     * Swiping does nothing here, because rows are only reordered.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(
                ContextCompat.getColor(viewHolder.itemView.context, editGroupCellStyle.sortingBackgroundColor)
            )
        }
    }

    /**
     * Restores the normal colour first and only then tells the adapter that the drag is over.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.setBackgroundColor(
            ContextCompat.getColor(viewHolder.itemView.context, editGroupCellStyle.backgroundColor)
        )
        adapter.onItemDragOut()
    }
}
