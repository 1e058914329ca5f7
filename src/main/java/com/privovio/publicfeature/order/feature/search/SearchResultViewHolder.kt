/*
 * Fills a row with a SearchResultItem's commodity id and name. A tap on the row calls the listener
 * the adapter passed in.
 */
package com.privovio.publicfeature.order.feature.search

import androidx.recyclerview.widget.RecyclerView
import com.privovio.publicfeature.order.databinding.PocketItemSearchBinding
import com.privovio.publicfeature.order.feature.custom.recyclerview.viewholder.AbstractViewHolder
import com.privovio.publicfeature.order.feature.search.data.SearchResultItem

class SearchResultViewHolder(
    private val binding: PocketItemSearchBinding,
    private val onItemClickListener: ((SearchResultItem) -> Unit)?
) : AbstractViewHolder<SearchResultItem>(binding.root) {

    override fun bindTo(data: SearchResultItem) {
        // The handler is reassigned on each bind so that a recycled row reports its current item.
        itemView.setOnClickListener {
            // A tap is ignored when the row is no longer tied to an adapter position.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClickListener?.invoke(data)
        }

        binding.idTextView.text = data.commodity.id
        binding.nameTextView.text = data.commodity.name
    }
}
