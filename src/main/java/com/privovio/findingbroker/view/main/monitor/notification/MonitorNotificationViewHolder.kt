/*
 * Binds one monitor notification row: a day header (today, yesterday or an MM/dd date), stock and
 * broker labels, a signed buy or sell volume coloured by strategy, and an unread marker. The click
 * listener is attached once in init and calls whatever callback the latest bind stored, passing
 * the adapter position, while recycle clears that callback so a recycled row reports no clicks
 * until it is bound again.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.databinding.ItemMonitorNotificationBinding
import com.privovio.findingbroker.ext.isSameDay
import com.privovio.findingbroker.ext.setTextColorRes
import com.privovio.findingbroker.ext.toAccountingString
import com.privovio.findingbroker.ext.toMMdd
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.utils.android.extension.getDateStartTime
import java.util.concurrent.TimeUnit

class MonitorNotificationViewHolder(
    private val binding: ItemMonitorNotificationBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var onPositionEventListener: ((Int) -> Unit)? = null

    init {
        binding.root.setOnClickListener {
            onPositionEventListener?.invoke(bindingAdapterPosition)
        }
    }

    fun bind(
        item: MonitorNotificationItem,
        onPositionEventListener: (Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener

        binding.dateTextView.isVisible = item.needShowTime
        // Whole days, truncated, from the item time to the start of today in Taipei time; an item
        // at 20:00 yesterday is 4 hours back and gives 0, shown as yesterday, while 23:00 two days
        // ago is 25 hours back and gives 1, so the date is shown.
        val diffDay = TimeUnit.MILLISECONDS.toDays(
            getTaipeiTime().getDateStartTime().timeInMillis - item.time.timeInMillis
        )
        binding.dateTextView.text = if (isSameDay(item.time, getTaipeiTime().getDateStartTime())) {
            "今日通知"
        } else {
            if (diffDay < 1) {
                "昨日通知"
            } else {
                item.time.toMMdd(divider = "/")
            }
        }

        binding.stockTextView.text = "${item.stock.name} (${item.stock.id}) 分點監控"
        binding.brokerTextView.text = "【 ${item.broker.name} 】"
        // SELL volumes are negated before formatting, so 500 sold is passed to toAccountingString
        // as -500.
        val volume =
            if (item.strategy == MonitorStrategy.SELL) item.volume * -1 else item.volume
        binding.bsTextView.text = "${item.strategy.display} ${volume.toAccountingString()} 張"
        binding.bsTextView.setTextColorRes(item.strategy.colorRes)

        // Read items hide the unread marker.
        binding.readView.isGone = item.read
    }

    fun recycle() {
        onPositionEventListener = null
    }
}
