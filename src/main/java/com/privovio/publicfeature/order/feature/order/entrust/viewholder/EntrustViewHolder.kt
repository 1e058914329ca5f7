/*
 * Fills an entrust row from an EntrustItem through EntrustViewBinding, so buy and sell layouts
 * share one bind path, and forwards row clicks to an optional callback.
 */
package com.privovio.publicfeature.order.feature.order.entrust.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.feature.custom.recyclerview.viewholder.AbstractRealTimeViewHolder
import com.privovio.publicfeature.order.feature.order.entrust.data.EntrustItem
import com.privovio.publicfeature.order.model.PriceType

import java.text.DecimalFormat

class EntrustViewHolder(private val binding: EntrustViewBinding,private val onItemClick: ((EntrustItem)->Unit)?): AbstractRealTimeViewHolder<EntrustItem>(binding.root) {
    override fun getFlashView(): View? {
        return binding.flashView
    }

    override fun bindTo(data: EntrustItem) {
        // The listener is replaced on every bind and captures that bind's item; clicks while the
        // holder has no adapter position, such as mid-removal, are dropped.
        itemView.setOnClickListener {
            if (bindingAdapterPosition!=RecyclerView.NO_POSITION){
                onItemClick?.invoke(data)
            }
        }

        val textColor500 = R.color.order_color_ffffff
        //bind volume
        binding.volumeTextView.setTextColor(itemView.context.getCompatColor(textColor500))
        binding.volumeTextView.text = data.volume?.toVolumeFormat() ?: "-"
        // The bar fills by volume over totalVolume, e.g. volume 30 of 120 shows a quarter; a null
        // value becomes 0.
        binding.volumeProgressBar.max = data.totalVolume?.toInt() ?: 0
        binding.volumeProgressBar.progress = data.volume?.toInt() ?: 0

        binding.priceTextView.apply {
            val price = data.price

            //bind price和漲跌色
            val (text, color) = when(data.priceType){
                // The entrust rows only hold market or limit prices.
                null, PriceType.Unchanged, PriceType.LimitUp, PriceType.LimitDown, PriceType.Unknown ->
                    Pair("--",context.getCompatColor(textColor500))
                PriceType.Market -> Pair(context.getString(R.string.pocket_market_price),context.getCompatColor(R.color.order_color_f9a516))
                PriceType.LimitPrice -> {
                    // A null price shows "-", unlike the "--" of the other cases; the color is
                    // still computed on the nullable price, with a missing reference price
                    // compared as 0.0.
                    val formatPrice = data.price?.let { value -> PRICE_FORMATTER.format(value) } ?: "-"
                    Pair(formatPrice,price?.toDouble().getCompareColor(context,data.referencePrice?.toDouble() ?: 0.0,textColor500))
                }
            }
            setText(text)
            setTextColor(color)
        }

    }

    companion object{
        /**
         * Shared by all holders; always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes
         * "3.00".
         */
        private val PRICE_FORMATTER = DecimalFormat("0.00")
    }

}
