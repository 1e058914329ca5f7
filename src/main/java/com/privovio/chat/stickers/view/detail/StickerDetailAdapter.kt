/*
 * Shows SingleSticker items in a RecyclerView, each row bound by a StickerDetailViewHolder that
 * inflates the single-sticker layout and shares the adapter's StickerBitmapProvider. Lists are
 * handed in through ListAdapter, which compares old and new lists with SingleStickerDiffCallback
 * to find which rows changed.
 */
package com.privovio.chat.stickers.view.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chat.stickers.view.StickerBitmapProvider
import com.privovio.integration.databinding.ChatStickerLayoutSingleStickerBinding

internal class StickerDetailAdapter(
    private val stickerBitmapProvider: StickerBitmapProvider,
    diffCallback: SingleStickerDiffCallback = SingleStickerDiffCallback()
) : ListAdapter<SingleSticker, StickerDetailViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerDetailViewHolder {
        val binding = ChatStickerLayoutSingleStickerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StickerDetailViewHolder(binding, stickerBitmapProvider)
    }

    override fun onViewRecycled(holder: StickerDetailViewHolder) {
        // The holder's scope is reset before the default recycle handling runs.
        holder.resetScope()
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: StickerDetailViewHolder, position: Int) {
        val single = getItem(position)
        holder.onBind(single)
    }

    internal class SingleStickerDiffCallback : DiffUtil.ItemCallback<SingleSticker>() {
        override fun areItemsTheSame(oldItem: SingleSticker, newItem: SingleSticker): Boolean {
            // Rows are matched by stickerId, so a sticker whose other fields change is rebound in
            // place rather than removed and re-inserted.
            return oldItem.stickerId == newItem.stickerId
        }

        override fun areContentsTheSame(oldItem: SingleSticker, newItem: SingleSticker): Boolean {
            // Contents count as unchanged only when the two items are equal under ==.
            return oldItem == newItem
        }
    }
}
