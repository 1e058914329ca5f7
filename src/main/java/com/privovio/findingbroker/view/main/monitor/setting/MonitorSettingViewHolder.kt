/*
 * Binds one monitor condition row, showing stock name and id, broker, a volume threshold coloured
 * by strategy, the guide icon and the notify switch. Taps on the row root send Edit and taps on
 * binding.view send Toggle, each with the bindingAdapterPosition, through the callback stored by
 * the latest bind; recycle clears it so a recycled holder sends nothing.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.databinding.ItemMonitorSettingBinding
import com.privovio.findingbroker.ext.setTextColorRes
import com.privovio.findingbroker.ext.toAccountingString

class MonitorSettingViewHolder(
    private val binding: ItemMonitorSettingBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private var onPositionEventListener: ((MonitorSettingEvent, Int) -> Unit)? = null

    init {
        binding.root.setOnClickListener { dispatchEvent(MonitorSettingEvent.Edit) }
        binding.view.setOnClickListener { dispatchEvent(MonitorSettingEvent.Toggle) }
    }

    fun bind(
        item: MonitorSettingItem,
        onPositionEventListener: (MonitorSettingEvent, Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener

        binding.guideImageView.isVisible = item.isNeedGuide
        binding.stockNameTextView.text = item.combination.stock.name
        binding.stockIdTextView.text = item.combination.stock.id
        binding.brokerTextView.text = item.combination.broker.name
        binding.bsTextView.text =
            "${item.strategy.display} ≥ ${item.volume.toAccountingString()} 張"
        binding.bsTextView.setTextColorRes(item.strategy.colorRes)
        binding.notifySwitch.switchCompat.isChecked = item.isNotifiable
    }

    private fun dispatchEvent(event: MonitorSettingEvent) {
        // The position can be -1 when the holder is detached; the adapter discards positions that
        // are out of range.
        onPositionEventListener?.invoke(event, bindingAdapterPosition)
    }

    fun recycle() {
        onPositionEventListener = null
    }
}
