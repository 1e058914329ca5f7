/*
 * Shows unexecuted ask orders in a RecyclerView and diffs submitted lists with
 * UnexecutedAskItemCallback. A bind with payloads passes the first payload to bindChanged for a
 * partial update; a bind without payloads falls back to a full bind.
 */
package com.privovio.findingbroker.view.stock.subpage.realtime.unexecutedorder

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemUnexecutedAskBinding
import com.privovio.findingbroker.ext.toViewBinding

class UnexecutedAskAdapter :
    ListAdapter<UnexecutedOrder, UnexecutedAskViewHolder>(UnexecutedAskItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnexecutedAskViewHolder {
        return UnexecutedAskViewHolder(parent.toViewBinding { inflater, container, attachToRoot ->
            ItemUnexecutedAskBinding.inflate(inflater, container, attachToRoot)
        }!!)
    }

    override fun onBindViewHolder(holder: UnexecutedAskViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: UnexecutedAskViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first of possibly several merged payloads is read; a payload that is not a
            // List arrives as null.
            holder.bindChanged(getItem(position), payloads.first() as? List<*>)
        } else {
            this.onBindViewHolder(holder, position)
        }
    }
}
