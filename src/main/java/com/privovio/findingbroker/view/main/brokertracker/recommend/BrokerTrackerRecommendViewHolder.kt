/*
 * Binds one recommended-broker row and reports clicks on its added icon as an adapter position
 * through the callback supplied at bind time.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.databinding.ItemBrokerTrackerRecommendBinding

internal class BrokerTrackerRecommendViewHolder(
    private val binding: ItemBrokerTrackerRecommendBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on each bind and cleared on recycle, so a click on a recycled holder calls nothing.
     */
    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        // The listener is attached once per holder. It reads the callback and position only when
        // clicked, so it follows whichever item is bound at that moment.
        binding.isAddedImageView.setOnClickListener {
            onPositionEventListener?.invoke(bindingAdapterPosition)
        }
    }

    fun bind(
        item: BrokerTrackerRecommendItem,
        onPositionEventListener: (Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener

        binding.orderTextView.text = item.order.toString()
        binding.nameTextView.text = item.broker.name
        binding.idTextView.text = item.broker.id
        // Selection is shown through the view's activated state.
        binding.isAddedImageView.isActivated = item.isSelected
    }

    fun recycle() {
        onPositionEventListener = null
    }
}
