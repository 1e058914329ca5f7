/*
 * Shows recommended brokers in a RecyclerView, diffing new lists by broker id and then by full
 * item equality. Every bound holder gets the same position callback. A row click reports its
 * adapter position, which the adapter bounds-checks and maps back to the current item before
 * calling the constructor's listener.
 */
package com.privovio.findingbroker.view.main.brokertracker.recommend

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemBrokerTrackerRecommendBinding
import com.privovio.findingbroker.ext.toViewBinding

internal class BrokerTrackerRecommendAdapter(
    private val onItemEventListener: (BrokerTrackerRecommendItem) -> Unit
) : ListAdapter<BrokerTrackerRecommendItem, BrokerTrackerRecommendViewHolder>(
    object : DiffUtil.ItemCallback<BrokerTrackerRecommendItem>() {
        override fun areItemsTheSame(
            oldItem: BrokerTrackerRecommendItem,
            newItem: BrokerTrackerRecommendItem
        ): Boolean {
            // Identity is the broker id alone, so a row whose order or selection changes is
            // updated in place rather than removed and reinserted.
            return oldItem.broker.id == newItem.broker.id
        }

        override fun areContentsTheSame(
            oldItem: BrokerTrackerRecommendItem,
            newItem: BrokerTrackerRecommendItem
        ): Boolean {
            // Data-class equality covers order, broker and isSelected, so a change in any one
            // rebinds the row.
            return oldItem == newItem
        }
    }
) {

    private val onPositionEventListener: (Int) -> Unit = {
        if (it in 0 until itemCount) {
            onItemEventListener(getItem(it))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrokerTrackerRecommendViewHolder {
        val binding =
            parent.toViewBinding(ItemBrokerTrackerRecommendBinding::inflate)!!
        return BrokerTrackerRecommendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BrokerTrackerRecommendViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: BrokerTrackerRecommendViewHolder) {
        holder.recycle()
    }
}
