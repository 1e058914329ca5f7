/*
 * Lists a post card's stock tags through ListAdapter. Diffing runs on DiffUtil's background thread
 * when a new list is submitted. Rows are matched by stockKey and redrawn when equals differs. One
 * Glide RequestManager, passed in, is shared by every holder for image loading.
 */
package com.privovio.community.page.forum.postviewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutStockTagBinding

/**
 * The stock tags of a post card, one [StockTagViewHolder] each.
 */
internal class StockTagAdapter(
    private val requestManager: RequestManager
) : ListAdapter<StockTag, StockTagViewHolder>(object : DiffUtil.ItemCallback<StockTag>() {
    /**
     * Identity is stockKey alone, so a tag whose other fields change is updated in place rather
     * than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey

    /**
     * Compared with equals; a false result rebinds that row.
     */
    override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockTagViewHolder {
        val binding = CommunityLayoutStockTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder gets the same RequestManager, so image loads follow the lifecycle that
        // manager was made for.
        return StockTagViewHolder(binding, requestManager)
    }

    override fun onBindViewHolder(holder: StockTagViewHolder, position: Int) {
        // getItem reads the list last submitted.
        holder.onBind(getItem(position))
    }
}
