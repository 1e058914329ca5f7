/*
 * Lists the views EntrustViewHolder needs from a row, letting buy and sell layouts share one
 * holder.
 */
package com.privovio.publicfeature.order.feature.order.entrust.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

interface EntrustViewBinding {
    val root:View
    val flashView: View
    val volumeTextView: TextView
    val volumeProgressBar: ProgressBar
    val priceTextView: TextView
}
