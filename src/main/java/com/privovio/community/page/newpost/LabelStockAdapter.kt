/*
 * Shows the chosen stock tags as a list. Each holder gets the shared Glide request manager and the
 * weakly held cancel listener. When a new list is submitted, the DiffUtil callback decides which
 * rows are kept, rebound or replaced.
 */
package com.privovio.community.page.newpost

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.privovio.community.model.newpost.ICancelLabelStock
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutNewPostLabelStockBinding

import java.lang.ref.WeakReference

class LabelStockAdapter(
    diffCallback: DiffUtil.ItemCallback<StockTag> = object : DiffUtil.ItemCallback<StockTag>() {
        override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag): Boolean {
            // Tags with the same stockKey count as one row, so an edited name or image rebinds
            // that row instead of removing and inserting it.
            return oldItem.stockKey == newItem.stockKey
        }

        override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag): Boolean {
            return oldItem == newItem
        }

        /**
         * A non-null payload lets the item animator reuse the same holder for a change instead of
         * cross-fading two views. The default payload overload still calls the full
         * onBindViewHolder.
         */
        override fun getChangePayload(oldItem: StockTag, newItem: StockTag): Any? = 0
    },
    private val requestManager: RequestManager,
    private val iCancelLabelStock: WeakReference<ICancelLabelStock?>
) : ListAdapter<StockTag, LabelStockViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelStockViewHolder {
        val binding = CommunityLayoutNewPostLabelStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LabelStockViewHolder(binding, requestManager, iCancelLabelStock)
    }

    override fun onBindViewHolder(holder: LabelStockViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }
}
