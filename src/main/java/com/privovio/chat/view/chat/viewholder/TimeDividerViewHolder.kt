/*
 * Finds the divider's TextView once when the holder is built and sets the day text into it on each
 * bind; create inflates the row for a RecyclerView parent.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.integration.R

/**
 * The row starting a day's messages.
 */
class TimeDividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val dayTextView: TextView = view.findViewById(R.id.chat_time_divider_textView)

    fun onBind(divider: ChatMessage.MessageDayDivider) {
        dayTextView.text = divider.dayText
    }

    companion object {
        /**
         * Inflates without attaching, because the RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): TimeDividerViewHolder = TimeDividerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chat_layout_time_divider_view_holder, parent, false)
        )
    }
}
