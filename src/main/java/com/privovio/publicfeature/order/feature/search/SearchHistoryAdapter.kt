/*
 * Shows a list of SearchHistoryItem rows in a RecyclerView, every row using the pocket_item_search
 * layout and a SearchHistoryViewHolder. Lists passed to submitList are diffed with DIFF_CALLBACK.
 * onItemClickListener is read once per holder, when that holder is created. Set it before the list
 * first shows; holders that already exist keep the old value.
 */
package com.privovio.publicfeature.order.feature.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketItemSearchBinding
import com.privovio.publicfeature.order.ext.layoutInflater
import com.privovio.publicfeature.order.feature.search.data.SearchHistoryItem

class SearchHistoryAdapter : ListAdapter<SearchHistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var onItemClickListener: ((SearchHistoryItem) -> Unit)? = null

    /**
     * The layout resource id serves as the view type, so onCreateViewHolder can match on it. Every
     * position returns this one type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.pocket_item_search

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The else branch throws for any other type, which getItemViewType never returns.
        R.layout.pocket_item_search -> PocketItemSearchBinding.inflate(parent.context.layoutInflater, parent, false).let { binding ->
            SearchHistoryViewHolder(binding, onItemClickListener)
        }
        else -> throw IllegalArgumentException("Not handle viewType $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when {
            // Holders of any other class are left unbound.
            holder is SearchHistoryViewHolder -> holder.bindTo(data!!)
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchHistoryItem> = object : DiffUtil.ItemCallback<SearchHistoryItem>() {
            // Identity is full equality, so an item whose fields change counts as one removal plus
            // one insertion, not as a change.
            override fun areItemsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SearchHistoryItem, newItem: SearchHistoryItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
