/*
 * List adapter for monitor conditions that diffs rows by conditionId and compares their contents
 * through data class equality. Holders report an event plus a position, and the adapter turns that
 * position into the current item before calling the listener given to the constructor; recycled
 * holders have their callback cleared.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.findingbroker.databinding.ItemMonitorSettingBinding
import com.privovio.findingbroker.ext.toViewBinding

class MonitorSettingAdapter(
    private val onItemEventListener: (MonitorSettingEvent, MonitorSettingItem) -> Unit
) : ListAdapter<MonitorSettingItem, MonitorSettingViewHolder>(
    object : DiffUtil.ItemCallback<MonitorSettingItem>() {
        override fun areItemsTheSame(oldItem: MonitorSettingItem, newItem: MonitorSettingItem) =
            oldItem.conditionId == newItem.conditionId

        override fun areContentsTheSame(oldItem: MonitorSettingItem, newItem: MonitorSettingItem) =
            oldItem == newItem
    }
) {

    // After a removal, a click can arrive with NO_POSITION (-1) or a stale index past the end,
    // where getItem would throw, so such events are dropped.
    private val onPositionEventListener: (MonitorSettingEvent, Int) -> Unit = { ev, i ->
        if (i in 0 until itemCount) onItemEventListener(ev, getItem(i))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonitorSettingViewHolder {
        return MonitorSettingViewHolder(
            parent.toViewBinding(ItemMonitorSettingBinding::inflate)!!
        )
    }

    override fun onBindViewHolder(holder: MonitorSettingViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: MonitorSettingViewHolder) {
        holder.recycle()
    }
}
