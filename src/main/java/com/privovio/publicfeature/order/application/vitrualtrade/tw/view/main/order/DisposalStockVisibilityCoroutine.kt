/*
 * Shows the fragment's disposal stock layout when invoked with true and sets it to GONE, taking no
 * layout space, when false.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.view.View

internal class DisposalStockVisibilityCoroutine(private val fragment: VirtualTradeOrderFragment) {
    operator fun invoke(value: Boolean) {
        fragment.binding.disposalStockConstraintLayout.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
