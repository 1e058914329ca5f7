/*
 * Stores the chosen brokerage's value in OrderSharedPreferences, which GetDefaultBrokerageUseCase
 * reads back to pick the next default.
 */
package com.privovio.publicfeature.order.usecase.internal.brokerage

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.local.OrderSharedPreferences

class SetDefaultBrokerageUseCase(private val sharedPreferences: OrderSharedPreferences) {

    operator fun invoke(
        brokerage: Brokerage
    ) {
        sharedPreferences.lastStayBrokerageValue = brokerage.value
    }
}
