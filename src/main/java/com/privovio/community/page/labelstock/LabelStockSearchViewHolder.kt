/*
 * Binds one StockTag to a search row by showing its name and key. A tap on the row's label button
 * is reported to the weakly held ILabelStock.
 */
package com.privovio.community.page.labelstock

import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.model.labelstock.ILabelStock
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.integration.databinding.CommunityLayoutLabelStockBinding
import java.lang.ref.WeakReference

class LabelStockSearchViewHolder(private val binding: CommunityLayoutLabelStockBinding,
                                 private val iLabelStock: WeakReference<ILabelStock>
): RecyclerView.ViewHolder(binding.root) {

    fun onBind(data: StockTag) {
        binding.labelStockNameTextView.text = data.stockName
        binding.labelStockKeyTextView.text = data.stockKey
        // The listener captures this bind's data, so rebinding replaces it. If the referent has
        // been collected, the tap does nothing.
        binding.labelStockLabelButton.setOnClickListener {
            iLabelStock.get()?.labelStock(data)
        }
    }
}
