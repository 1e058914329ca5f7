/*
 * Shows a message's link previews in a list. ListAdapter matches Items by sourceUrl and compares
 * their contents by full equality, so a preview filled in after its page is read rebinds in place.
 * The background colour comes from Type when each row view is created. The message and the two
 * callbacks are read only when a row is tapped, so they can be set after binding.
 */
package com.privovio.chat.view.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.integration.R

/**
 * The link previews under a message; [Type] picks the own or the other members' colours.
 */
class OGAdapter(
    private val context: Context,
    private val requestManager: RequestManager,
    private val type: Type
) : ListAdapter<OGAdapter.Item, OGAdapter.ViewHolder>(DiffCallback()) {

    enum class Type { ME, OTHER }

    /**
     * A preview; only [sourceUrl] is known until the page has been read.
     */
    data class Item(
        val sourceUrl: String,
        val title: String = "",
        val description: String = "",
        val imageUrl: String = ""
    )

    /**
     * Null until setData; a long press then reports itself unhandled.
     */
    private var message: ChatMessage.ShowMessage? = null
    private var onItemClick: ((Int, Item) -> Unit)? = null
    private var onLongClick: ((ChatMessage.ShowMessage) -> Boolean)? = null

    /** The message the previews belong to, handed to the long-press callback. */
    fun setData(message: ChatMessage.ShowMessage) {
        this.message = message
    }

    fun setOnItemClick(onItemClick: (position: Int, item: Item) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun setOnLongClick(onLongClick: (message: ChatMessage.ShowMessage) -> Boolean) {
        this.onLongClick = onLongClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_layout_item_open_graph, parent, false)
        val background = if (type == Type.ME) R.color.chat_open_graph_me_background else R.color.chat_open_graph_other_background
        view.setBackgroundColor(ContextCompat.getColor(context, background))
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Before the page is read the title is empty and the source url stands in for it.
        holder.titleTextView.text = item.title.ifEmpty { item.sourceUrl }
        holder.descriptionTextView.text = item.description
        // Hidden when empty, so an unread preview shows only its title line.
        holder.descriptionTextView.isVisible = item.description.isNotEmpty()
        if (item.imageUrl.isEmpty()) {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's image can't land here.
            requestManager.clear(holder.imageView)
            holder.imageView.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
        } else {
            requestManager.load(item.imageUrl)
                .placeholder(R.drawable.chat_sticker_icon_image_placeholder)
                .into(holder.imageView)
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time because rows can move after a diff; NO_POSITION
            // means the row is being removed, so the tap is dropped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onItemClick?.invoke(current, getItem(current))
        }
        holder.itemView.setOnLongClickListener {
            // Returning false leaves the long press unconsumed when there is no message or no
            // callback.
            val data = message ?: return@setOnLongClickListener false
            onLongClick?.invoke(data) ?: false
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.chat_open_graph_imageView)
        val titleTextView: TextView = view.findViewById(R.id.chat_open_graph_title_textView)
        val descriptionTextView: TextView = view.findViewById(R.id.chat_open_graph_description_textView)
    }

    private class DiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity is the url alone: a preview whose title or image arrives later stays the same
         * item, and areContentsTheSame then reports it changed.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem.sourceUrl == newItem.sourceUrl

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }
}
