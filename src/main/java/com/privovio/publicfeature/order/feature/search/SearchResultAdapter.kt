/*
 * Shows SearchResultItem rows in a RecyclerView, every row built from pocket_item_search and a
 * SearchResultViewHolder. Lists passed to submitList are diffed with DIFF_CALLBACK. Each holder
 * copies onItemClickListener when it is created, so the listener must be set before rows are
 * created. Reassigning it later does not change rows that already exist.
 */
package com.privovio.publicfeature.order.feature.search

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketItemSearchBinding
import com.privovio.publicfeature.order.ext.layoutInflater
import com.privovio.publicfeature.order.feature.search.data.SearchResultItem

class SearchResultAdapter : ListAdapter<SearchResultItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var onItemClickListener: ((SearchResultItem) -> Unit)? = null

    /**
     * The layout id is the only view type and is also the key matched in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = R.layout.pocket_item_search

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Any other view type throws an IllegalArgumentException.
        R.layout.pocket_item_search -> PocketItemSearchBinding.inflate(parent.context.layoutInflater, parent, false).let { binding ->
            SearchResultViewHolder(binding, onItemClickListener)
        }
        else -> throw IllegalArgumentException("Not handle viewType $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when {
            // A holder of another class gets no data.
            holder is SearchResultViewHolder -> holder.bindTo(data!!)
        }
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SearchResultItem> = object : DiffUtil.ItemCallback<SearchResultItem>() {
            // Whole-object equality defines identity here, so any field change makes DiffUtil
            // remove the old row and insert a new one.
            override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
