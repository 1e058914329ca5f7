/*
 * Lets a group's stock rows be reordered by dragging, never by swiping, and reports to
 * EditStockListAdapter. Each step across a neighbouring row calls onItemMoved with both adapter
 * positions, and the end of the gesture calls onItemDragOut once. While a row is held, its
 * background takes the style's sorting colour; clearView puts the normal colour back.
 */
package com.privovio.cunstomgroup.recyclerview.edit.stocklist

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupStockCellStyle

/**
 * Drags stock rows up and down: the dragged row takes the sorting colour, each step swaps rows in
 * the adapter, and letting go stores the new order.
 */
class EditStockListItemTouchHelperCallback(
    dragDirection: Int,
    swipeDirection: Int,
    private val updateStockList: EditStockListAdapter,
    private val editStockCellStyle: EditCustomGroupStockCellStyle
) : ItemTouchHelper.SimpleCallback(dragDirection, swipeDirection) {

    /**
     * Drags start only through an explicit ItemTouchHelper.startDrag call, not from a long press.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Each call swaps one step, so moving a row from 0 down to 2 arrives as onItemMoved(0, 1)
        // and then onItemMoved(1, 2).
        updateStockList.onItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // When the state returns to idle at the end of a drag, the view holder is null. So only
        // the start of a drag changes the colour.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(
                ContextCompat.getColor(viewHolder.itemView.context, editStockCellStyle.sortingBackgroundColor)
            )
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.setBackgroundColor(
            ContextCompat.getColor(viewHolder.itemView.context, editStockCellStyle.backgroundColor)
        )
        // Runs once per gesture, after every onMove swap of that drag, so the adapter hears of the
        // end only once.
        updateStockList.onItemDragOut()
    }
}
