/*
 * Shows a list of Group rows in a RecyclerView, each built from the same inflated layout and
 * styled by the ItemAddStockStyle given to the constructor. When a new list is submitted, the
 * ListAdapter base diffs it against the old one with DIFF_CALLBACK. Binding hands each holder its
 * Group and the current onItemClick value, so a callback set after a row is bound does not reach
 * that row until it is bound again.
 */
package com.privovio.cunstomgroup.view.addstock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle
import com.privovio.cunstomgroup.view.addstock.viewholder.AddStockViewHolder
import com.privovio.integration.R
import com.privovio.integration.databinding.CustomGroupItemAddStockChooseBinding

class AddStockAdapter(private val itemAddStockStyle: ItemAddStockStyle) :
    ListAdapter<Group, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Group>() {
            override fun areItemsTheSame(
                oldItem: Group,
                newItem: Group
            ): Boolean {
                // Rows are matched by id only, so two Groups with the same id count as one row
                // that moved or changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Group,
                newItem: Group
            ): Boolean {
                // Uses Group's equals; for a matched id, the row is rebound only when this returns
                // false.
                return oldItem == newItem
            }
        }
    }

    /**
     * Int = position
     * Group = oldGroup
     * Group = newGroup
     */
    var onItemClick: ((Int, Group, Group) -> Unit)? = null

    /**
     * Returns the layout id as the single view type for every position, so onCreateViewHolder
     * never needs to check viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.custom_group_item_add_stock_choose
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddStockViewHolder {
        val binding = CustomGroupItemAddStockChooseBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddStockViewHolder(binding, itemAddStockStyle)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val group = getItem(position)
        // Holders of any other type are left unbound; with the single view type above, every
        // holder is an AddStockViewHolder.
        when (holder) {
            is AddStockViewHolder -> holder.bindTo(group, onItemClick)
        }
    }
}
