/*
 * Shows one combination row's order, stock name, broker name and selection state, and turns taps
 * on the add icon into position callbacks. The click listener is attached once in init and calls
 * whichever callback the latest bind stored, so recycle clears that callback.
 */
package com.privovio.findingbroker.view.main.brokercombination.recommend

import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.databinding.ItemBrokerCombinationRecommendBinding

internal class BrokerCombinationRecommendViewHolder(
    private val binding: ItemBrokerCombinationRecommendBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var onPositionEventListener: ((position: Int) -> Unit)? = null

    init {
        binding.isAddedImageView.setOnClickListener {
            // The position is read at tap time, so it reflects moves made since the row was bound.
            onPositionEventListener?.invoke(bindingAdapterPosition)
        }
    }

    fun bind(
        item: BrokerCombinationRecommendItem,
        onPositionEventListener: (position: Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener
        binding.orderTextView.text = item.order.toString()
        binding.stockTextView.text = item.combination.stock.name
        binding.brokerTextView.text = item.combination.broker.name
        binding.isAddedImageView.isActivated = item.isSelected
    }

    fun recycle() {
        this.onPositionEventListener = null
    }
}
