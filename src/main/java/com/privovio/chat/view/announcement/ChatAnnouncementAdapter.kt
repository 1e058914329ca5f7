/*
 * Shows ShowAnnouncement items through a ListAdapter whose DiffUtil callback matches items by
 * message id and compares their contents with equals. Each row's view holder gets the shared Glide
 * request manager and the click listener that is set when the holder is created.
 */
package com.privovio.chat.view.announcement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.view.announcement.data.ShowAnnouncement
import com.privovio.chat.view.announcement.viewholder.ChatAnnouncementViewHolder
import com.privovio.integration.databinding.ChatLayoutItemAnnouncementBinding

/**
 * 公告管理清單 Adapter
 */
internal class ChatAnnouncementAdapter(
    private val requestManager: RequestManager
) : ListAdapter<ShowAnnouncement, RecyclerView.ViewHolder>(ShowAnnouncementDiffCallback()) {

    /**
     * Read only in onCreateViewHolder. Holders created before it is assigned keep a null listener
     * even if it is set later.
     */
    var onItemClickListener: AnnouncementOnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ChatLayoutItemAnnouncementBinding.inflate(
            inflater,
            parent,
            false
        )
        // Only one holder type is built, so the when in onBindViewHolder always takes its single
        // branch.
        return ChatAnnouncementViewHolder(
            binding = binding,
            requestManager = requestManager,
            onClickListener = onItemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is ChatAnnouncementViewHolder -> holder.bindTo(data)
        }
    }

    private class ShowAnnouncementDiffCallback : DiffUtil.ItemCallback<ShowAnnouncement>() {
        override fun areItemsTheSame(oldItem: ShowAnnouncement, newItem: ShowAnnouncement): Boolean {
            // Two items count as the same announcement when their message ids match, even if other
            // fields differ.
            return oldItem.message.id == newItem.message.id
        }

        override fun areContentsTheSame(oldItem: ShowAnnouncement, newItem: ShowAnnouncement): Boolean {
            // When this returns false for a matched pair, DiffUtil reports a change instead of a
            // remove and insert.
            return oldItem == newItem
        }

        override fun getChangePayload(oldItem: ShowAnnouncement, newItem: ShowAnnouncement): Any? {
            // A non-null payload lets the default item animator rebind the existing holder in
            // place instead of crossfading a new one. The payload is ignored, so the whole row is
            // rebound through onBindViewHolder.
            return 0
        }
    }
}
