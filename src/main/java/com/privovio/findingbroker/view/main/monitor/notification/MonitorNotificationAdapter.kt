/*
 * Displays MonitorNotificationItem rows in a RecyclerView, and submitted lists are diffed so that
 * rows match by notificationId and redraw only when the items are unequal. Every holder receives
 * one shared position callback, which reads the item at that position and hands it to the
 * constructor's listener.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemMonitorNotificationBinding
import com.privovio.findingbroker.ext.toViewBinding

class MonitorNotificationAdapter(
    private val onItemEventListener: (MonitorNotificationItem) -> Unit
) : ListAdapter<MonitorNotificationItem, MonitorNotificationViewHolder>(
    object : DiffUtil.ItemCallback<MonitorNotificationItem>() {
        override fun areItemsTheSame(
            oldItem: MonitorNotificationItem,
            newItem: MonitorNotificationItem
        ): Boolean {
            return oldItem.notificationId == newItem.notificationId
        }

        override fun areContentsTheSame(
            oldItem: MonitorNotificationItem,
            newItem: MonitorNotificationItem
        ): Boolean {
            return oldItem == newItem
        }

    }
) {

    // Drops positions outside the current list, such as negative ones or indexes left over after a
    // shorter list arrived, so getItem is never called out of range.
    private val onPositionEventListener: (Int) -> Unit = {
        if (it >= 0 && it < itemCount) {
            onItemEventListener(getItem(it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitorNotificationViewHolder {
        // Throws if toViewBinding returns null.
        return parent.toViewBinding(ItemMonitorNotificationBinding::inflate)!!.let {
            MonitorNotificationViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: MonitorNotificationViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: MonitorNotificationViewHolder) {
        holder.recycle()
    }
}
