/*
 * Binds one SearchHistoryItem into the shared row layout, showing the commodity's id and name.
 * Taps go to the listener the adapter passed in.
 */
package com.privovio.publicfeature.order.feature.search

import androidx.recyclerview.widget.RecyclerView
import com.privovio.publicfeature.order.databinding.PocketItemSearchBinding
import com.privovio.publicfeature.order.feature.custom.recyclerview.viewholder.AbstractViewHolder
import com.privovio.publicfeature.order.feature.search.data.SearchHistoryItem

class SearchHistoryViewHolder(
    private val binding: PocketItemSearchBinding,
    private val onItemClickListener: ((SearchHistoryItem) -> Unit)?
) : AbstractViewHolder<SearchHistoryItem>(binding.root) {

    override fun bindTo(data: SearchHistoryItem) {
        // The click handler is set again on each bind, so a recycled row reports its current item.
        itemView.setOnClickListener {
            // Taps that arrive while the row has no adapter position, such as during removal, are
            // ignored.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClickListener?.invoke(data)
        }

        binding.idTextView.text = data.commodity.id
        binding.nameTextView.text = data.commodity.name
    }
}
