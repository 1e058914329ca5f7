/*
 * Tells DiffUtil how unexecuted ask rows relate: rows are matched by price, redrawn whenever any
 * field differs, and described by a payload listing what changed.
 */
package com.privovio.findingbroker.view.stock.subpage.realtime.unexecutedorder

import androidx.recyclerview.widget.DiffUtil

class UnexecutedAskItemCallback : DiffUtil.ItemCallback<UnexecutedOrder>() {

    override fun areItemsTheSame(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Boolean {
        return oldItem.price == newItem.price
    }

    override fun areContentsTheSame(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: UnexecutedOrder, newItem: UnexecutedOrder): Any? {
        val payloadList = mutableListOf<Any>()
        if (oldItem.volume != newItem.volume) {
            // Carries the volume change, counting a missing volume as 0, so a move from 5 to 12
            // gives Volume(7).
            payloadList += UnexecutedAskViewHolder.ChangePayload.Volume(
                (newItem.volume ?: 0) - (oldItem.volume ?: 0)
            )
        }

        if (oldItem.barPercentage != newItem.barPercentage) {
            payloadList += UnexecutedAskViewHolder.ChangePayload.BarPercent
        }
        if (oldItem.price != newItem.price) {
            payloadList += UnexecutedAskViewHolder.ChangePayload.Price
        }
        // An empty list is still a payload, so the adapter takes the partial path.
        return payloadList.toList()
    }
}
