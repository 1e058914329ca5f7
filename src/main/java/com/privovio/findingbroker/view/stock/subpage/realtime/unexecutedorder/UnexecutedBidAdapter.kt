/*
 * Feeds UnexecutedOrder lists to UnexecutedBidViewHolder rows and diffs them with
 * UnexecutedBidItemCallback, so changed rows get that callback's payload list instead of a full
 * rebind.
 */
package com.privovio.findingbroker.view.stock.subpage.realtime.unexecutedorder

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemUnexecutedBidBinding
import com.privovio.findingbroker.ext.toViewBinding

class UnexecutedBidAdapter : ListAdapter<UnexecutedOrder, UnexecutedBidViewHolder>(
    UnexecutedBidItemCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnexecutedBidViewHolder {
        val binding = parent.toViewBinding(ItemUnexecutedBidBinding::inflate)
        return UnexecutedBidViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: UnexecutedBidViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: UnexecutedBidViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The first payload is the list built by getChangePayload. A failed cast gives null, which
        // bindChanged ignores. An empty list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            holder.bindChanged(
                getItem(position),
                payloads.first() as? List<UnexecutedBidViewHolder.ChangePayload>
            )
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
