/*
 * Suspending callable that hands an order parameter to the fragment so it refreshes its order
 * buttons.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.feature.order.data.OrderParam

internal class OrderButtonsUpdater(private val fragment: VirtualTradeOrderFragment) {

    suspend operator fun invoke(param: OrderParam) {
        fragment.updateOrderButtons(param)
    }
}
