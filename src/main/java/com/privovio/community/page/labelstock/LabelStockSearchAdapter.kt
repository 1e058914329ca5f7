/*
 * Lists the stock tags found by a search through ListAdapter, with rows matched by stockKey and
 * redrawn when equals differs. The ILabelStock handler is held through a WeakReference and passed
 * to each holder. Because of that, the adapter and its holders do not keep the handler alive. When
 * the handler is gone, the holders receive a reference that yields null.
 */
package com.privovio.community.page.labelstock

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutLabelStockBinding
import java.lang.ref.WeakReference

/**
 * The stock tags found by the search, one [LabelStockSearchViewHolder] each.
 */
class LabelStockSearchAdapter(
    private val iLabelStock: WeakReference<ILabelStock>
) : ListAdapter<StockTag, LabelStockSearchViewHolder>(object : DiffUtil.ItemCallback<StockTag>() {
    /**
     * Matching by stockKey means a tag found again in a new search keeps its row instead of being
     * reinserted.
     */
    override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey

    /**
     * A false equals result rebinds that row with the new tag.
     */
    override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelStockSearchViewHolder {
        val binding = CommunityLayoutLabelStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The same WeakReference goes to every holder, and none gets a strong reference to the
        // handler.
        return LabelStockSearchViewHolder(binding, iLabelStock)
    }

    override fun onBindViewHolder(holder: LabelStockSearchViewHolder, position: Int) {
        // Binds whatever the last submitted list holds at this position.
        holder.onBind(getItem(position))
    }
}
