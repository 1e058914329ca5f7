/*
 * Fills one list row from a ShowEvent. It hides the parameters block when there are no parameters,
 * labels the event type and colors the text by source. The view binding is created once for each
 * holder and reused on every bind.
 */
package com.privovio.hoverlog.recyclerview

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.hoverlog.EventType
import com.privovio.hoverlog.databinding.ItemEventNotificationToastBinding

class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding: ItemEventNotificationToastBinding =
        ItemEventNotificationToastBinding.bind(view)

    fun onBind(item: ShowEvent) {
        // Whitespace-only params count as blank, and GONE hides the block so it takes no space.
        val isShowVisible = item.params.isNotBlank()
        binding.logParamsConstraintLayout.visibility = if (isShowVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // setTextColor needs the resolved color value, not the resource ID.
        val color = ContextCompat.getColor(itemView.context, item.platformType.color)
        binding.let {
            it.logEventTypeTextView.text = getEventString(item.eventType)
            it.logEventTextView.text = item.name
            it.logEventParamsTextView.text = item.params
            listOf(
                it.logEventTextView,
                it.logEventParamsTextView,
                it.logEventEventInfoTextView,
                it.logEventParamsInfoTextView
            ).forEach { textview ->
                textview.setTextColor(color)
            }
        }
    }

    /**
     * The when covers every subtype of the sealed class, so a new EventType will not compile until
     * it has a label.
     */
    private fun getEventString(eventType: EventType): String {
        return when (eventType) {
            is EventType.StartTimeEvent -> "開始時間事件"
            is EventType.EndTimeEvent -> "結束時間事件"
            is EventType.Event -> "一般事件"
        }
    }
}
