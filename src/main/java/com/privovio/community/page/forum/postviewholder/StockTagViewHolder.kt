/*
 * Shows one stock tag inside the header's stock-tag list: its name, a trend image loaded by Glide,
 * and a tap that sends a stock-tag click event carrying the tag.
 */
package com.privovio.community.page.forum.postviewholder

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutStockTagBinding

/**
 * ViewHolder for a single stock tag
 */
internal class StockTagViewHolder(
    private val binding: CommunityLayoutStockTagBinding,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root){

    /**
     * The click listener is replaced on every bind, so a recycled holder always reports the tag it
     * currently shows.
     */
    fun onBind(data: StockTag) {
        /**
         * Set stock name
         */
        binding.stockTagNameTextView.setText(data.stockName)

        /**
         * Set stock trend
         */
        requestManager.load(data.stockImageUrl)
            .into(binding.stockTagTrendImageView)

        /**
         * Send stock tag click event
         */
        itemView.setOnClickListener {
            CommunityOutEventManager.sendStockTagClickEvent(itemView.context, data)
        }
    }
}
