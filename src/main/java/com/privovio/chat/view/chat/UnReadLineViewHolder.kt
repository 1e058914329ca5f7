/*
 * Wraps one RecyclerView row inflated from the unread-line layout; create is the only construction
 * path shown.
 */
package com.privovio.chat.view.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.privovio.integration.R

class UnReadLineViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup): UnReadLineViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row itself, while the parent
            // still supplies layout params.
            val itemView = layoutInflater.inflate(R.layout.chat_layout_unread_line_view_holder, parent, false)
            return UnReadLineViewHolder(itemView)
        }
    }
}
