/*
 * Lists recommended stock and broker pairs and reports a tap as the tapped item. Holders get one
 * shared position callback on bind and lose it on recycle. The adapter maps the position back to
 * its current item before calling the constructor's listener.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemBrokerCombinationRecommendBinding
import com.privovio.findingbroker.ext.toViewBinding

internal class BrokerCombinationRecommendAdapter(
    private val onItemEventListener: (BrokerCombinationRecommendItem) -> Unit
) : ListAdapter<BrokerCombinationRecommendItem, BrokerCombinationRecommendViewHolder>(
    object : DiffUtil.ItemCallback<BrokerCombinationRecommendItem>() {
        override fun areItemsTheSame(
            oldItem: BrokerCombinationRecommendItem,
            newItem: BrokerCombinationRecommendItem
        ): Boolean {
            // Row identity is the stock id and broker id joined with +, so the same pair stays the
            // same row when its order or selection changes.
            return oldItem.combination.stock.id + oldItem.combination.broker.id ==
                    newItem.combination.stock.id + newItem.combination.broker.id
        }

        override fun areContentsTheSame(
            oldItem: BrokerCombinationRecommendItem,
            newItem: BrokerCombinationRecommendItem
        ): Boolean {
            // Uses data class equality, so a change to order, combination or isSelected rebinds
            // the row.
            return oldItem == newItem
        }
    }
) {

    private val onPositionEventListener: (position: Int) -> Unit = { position ->
        if (position in 0 until itemCount) {
            onItemEventListener.invoke(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrokerCombinationRecommendViewHolder {
        return BrokerCombinationRecommendViewHolder(
            binding = parent.toViewBinding(ItemBrokerCombinationRecommendBinding::inflate)!!
        )
    }

    override fun onBindViewHolder(holder: BrokerCombinationRecommendViewHolder, position: Int) {
        holder.bind(item = getItem(position), onPositionEventListener = onPositionEventListener)
    }

    override fun onViewRecycled(holder: BrokerCombinationRecommendViewHolder) {
        holder.recycle()
    }
}
