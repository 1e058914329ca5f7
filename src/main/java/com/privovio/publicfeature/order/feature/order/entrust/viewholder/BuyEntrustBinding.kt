/*
 * Adapts the generated buy-row layout binding to EntrustViewBinding so EntrustViewHolder can bind
 * buy rows without knowing the layout.
 */
package com.privovio.publicfeature.order.feature.order.entrust.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.privovio.publicfeature.order.databinding.PocketItemTransactionBuyBinding

class BuyEntrustBinding(private val binding: PocketItemTransactionBuyBinding) : EntrustViewBinding {
    /**
     * Each getter reads straight from the wrapped binding, so no views are cached here.
     */
    override val root: View
        get() = binding.root
    override val flashView: View
        get() = binding.flashView
    override val volumeTextView: TextView
        get() = binding.volumeTextView
    override val volumeProgressBar: ProgressBar
        get() = binding.volumeProgressBar
    override val priceTextView: TextView
        get() = binding.priceTextView
}
