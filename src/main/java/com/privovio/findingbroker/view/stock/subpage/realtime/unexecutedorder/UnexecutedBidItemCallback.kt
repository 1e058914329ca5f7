/*
 * Tells DiffUtil how bid rows match and which parts of a matched row changed, with rows keyed on
 * their price.
 */
package com.privovio.findingbroker.view.stock.subpage.realtime.unexecutedorder

import androidx.recyclerview.widget.DiffUtil

class UnexecutedBidItemCallback : DiffUtil.ItemCallback<UnexecutedOrder>() {

    override fun areItemsTheSame(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Boolean {
        // Two orders at the same price count as one row that is updated in place.
        return oldItem.price == newItem.price
    }

    override fun areContentsTheSame(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Boolean {
        return oldItem == newItem
    }

    /**
     * Called for matched rows whose contents differ. A null volume counts as 0, so old 5 and new
     * null give Volume(-5).
     */
    override fun getChangePayload(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Any {
        return mutableListOf<Any>().apply {
            if (oldItem.volume != newItem.volume) {
                add(UnexecutedBidViewHolder.ChangePayload.Volume((newItem.volume ?: 0L) - (oldItem.volume ?: 0L)))
            }
            if (oldItem.barPercentage != newItem.barPercentage) {
                add(UnexecutedBidViewHolder.ChangePayload.BarPercent)
            }
            if (oldItem.price != newItem.price) {
                add(UnexecutedBidViewHolder.ChangePayload.Price)
            }
        }.toList()
    }
}
