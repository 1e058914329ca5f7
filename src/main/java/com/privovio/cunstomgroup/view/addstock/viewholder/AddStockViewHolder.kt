/*
 * Binds one Group to a checkbox row styled from ItemAddStockStyle and reports check changes to a
 * callback. Resources are resolved lazily once per holder and reused on every later bind. A row
 * tap only flips the checkbox, so taps on the row and direct checkbox clicks both reach the caller
 * through the single change listener set in bindTo.
 */
package com.privovio.cunstomgroup.view.addstock.viewholder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.integration.databinding.CustomGroupItemAddStockChooseBinding

/**
 * item的viewholder單元。
 *
 * @param view item的view物件。
 * @param style item的style物件。
 *
 * @see [Group] 這邊輸出給外部使用。
 */
class AddStockViewHolder(
    private val view: CustomGroupItemAddStockChooseBinding,
    private val style: ItemAddStockStyle
) : RecyclerView.ViewHolder(view.root) {
    private val backgroundColor: Int by lazy { ContextCompat.getColor(itemView.context, style.backgroundColor) }
    private val choosingDrawable: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, style.choosingIcon) }
    private val unChooseDrawable: Drawable? by lazy { ContextCompat.getDrawable(itemView.context, style.unChooseIcon) }
    /**
     * One selector per holder, shared across binds: the checked state shows the choosing icon, and
     * the negated attribute matches every unchecked state.
     */
    private val checkBoxStateDrawable by lazy {
        val stateDrawable = StateListDrawable()
        stateDrawable.addState(intArrayOf(android.R.attr.state_checked), choosingDrawable)
        stateDrawable.addState(intArrayOf(-android.R.attr.state_checked), unChooseDrawable)
        stateDrawable
    }
    private val groupNameTextColor: Int by lazy { ContextCompat.getColor(itemView.context, style.groupNameTextColor) }

    /**
     * 填入資料。
     *
     * @param item 欲顯示的資料。
     * @param onItemClick checkbox被點擊的監聽器。
     */
    fun bindTo(item: Group, onItemClick: ((Int, Group, Group) -> Unit)? = null) {
        itemView.setOnClickListener {
            view.chooseCheckBox.isChecked = view.chooseCheckBox.isChecked.not()
        }
        itemView.setBackgroundColor(backgroundColor)

        view.chooseCheckBox.run {
            // Removes the previous listener first so that setting isChecked on a recycled holder
            // does not report a change for the old item.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setButtonDrawable(checkBoxStateDrawable)
            setOnCheckedChangeListener { _, isChecked ->
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                // Passes the original item and an updated copy, e.g. an unchecked Group arrives
                // alongside copy(isChecked = true); the bound item itself is never mutated.
                onItemClick?.invoke(adapterPosition, item, item.copy(isChecked = isChecked))
            }
        }

        view.nameTextView.run {
            text = item.name
            setTextColor(groupNameTextColor)
        }
    }
}
