/*
 * Fills a RecyclerView with EntrustItem rows in one style, buy or sell, which is fixed when the
 * adapter is built. Every row reports that style's layout id as its view type, and
 * onCreateViewHolder maps the id to the matching binding inside an EntrustViewHolder. The diff
 * callback matches rows by commodity id and always gives a payload. A content change therefore
 * takes the payload bind path, which starts the holder's real-time animation.
 */
package com.privovio.publicfeature.order.feature.order.entrust

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketItemTransactionBuyBinding
import com.privovio.publicfeature.order.databinding.PocketItemTransactionSellBinding
import com.privovio.publicfeature.order.ext.layoutInflater
import com.privovio.publicfeature.order.feature.order.entrust.data.EntrustItem
import com.privovio.publicfeature.order.feature.order.entrust.viewholder.BuyEntrustBinding
import com.privovio.publicfeature.order.feature.order.entrust.viewholder.EntrustViewBinding
import com.privovio.publicfeature.order.feature.order.entrust.viewholder.EntrustViewHolder
import com.privovio.publicfeature.order.feature.order.entrust.viewholder.SellEntrustBinding

internal class EntrustAdapter(
    private val viewHolderType: ViewHolderType,
    private val onItemClickListener: ((EntrustItem) -> Unit)? = null,
) : ListAdapter<EntrustItem, EntrustViewHolder>(DIFF_CALLBACK) {
    /**
     * The layout id of each style is also used as the view type value.
     */
    internal enum class ViewHolderType(@LayoutRes val layoutId: Int) {
        Buy(R.layout.pocket_item_transaction_buy),
        Sell(R.layout.pocket_item_transaction_sell),
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EntrustItem>() {
            override fun areItemsTheSame(oldItem: EntrustItem, newItem: EntrustItem): Boolean {
                // A row whose commodity id survives a new list submission is updated in place
                // rather than removed and inserted again.
                return oldItem.commodity.id == newItem.commodity.id
            }

            override fun areContentsTheSame(oldItem: EntrustItem, newItem: EntrustItem): Boolean {
                return oldItem == newItem
            }

            // onBindViewHolder never reads this value. It only checks that the payload list is
            // non-empty.
            override fun getChangePayload(oldItem: EntrustItem, newItem: EntrustItem): Any? {
                //一律回傳payload，讓每次內容更新都觸發即時動畫
                return 0
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewHolderType.layoutId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntrustViewHolder {
        val entrustBinding: EntrustViewBinding = if (viewType == ViewHolderType.Buy.layoutId) {
            val bindingBuy = PocketItemTransactionBuyBinding.inflate(
                parent.context.layoutInflater, parent, false
            )
            BuyEntrustBinding(bindingBuy)
        } else if (viewType == ViewHolderType.Sell.layoutId) {
            val bindingSell = PocketItemTransactionSellBinding.inflate(
                parent.context.layoutInflater, parent, false
            )
            SellEntrustBinding(bindingSell)
        } else {
            // getItemViewType only returns the layout id of the configured style, so any other
            // value ends up here.
            throw IllegalArgumentException("Not handle viewType $viewType")
        }
        return EntrustViewHolder(entrustBinding, onItemClickListener)
    }

    /**
     * An empty payload list means a full bind, such as a newly created or recycled holder, so any
     * running animation is cancelled. A non-empty list comes from a content change on the same
     * row. Both paths then bind the item.
     */
    override fun onBindViewHolder(holder: EntrustViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.startRealTimeAnimate()
        } else {
            holder.cancelRealTimeAnimate()
        }
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: EntrustViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }
}
