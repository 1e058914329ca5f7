/*
 * Binds one stock tag row. It sets the tag's name, loads its image URL through Glide into the
 * trend view, and makes the cancel touch area hand that tag back to the listener.
 */
package com.privovio.community.page.newpost

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutNewPostLabelStockBinding

import java.lang.ref.WeakReference

class LabelStockViewHolder(
    private val binding: CommunityLayoutNewPostLabelStockBinding,
    private val requestManager: RequestManager,
    private val iCancelLabelStock: WeakReference<ICancelLabelStock?>
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(data: StockTag) {
        binding.labelStockNameTextView.text = data.stockName
        requestManager
            .load(data.stockImageUrl)
            .into(binding.labelStockTrendImageView)
        binding.cancelLabelStockTouchView.setOnClickListener {
            // The listener is held weakly, so a tap after it has been collected does nothing. The
            // lambda captures this bind's tag, and each rebind replaces the listener.
            iCancelLabelStock.get()?.cancelLabelStock(data)
        }
    }
}
