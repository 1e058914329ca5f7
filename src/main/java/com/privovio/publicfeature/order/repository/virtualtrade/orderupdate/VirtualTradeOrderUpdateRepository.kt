/*
 * Declares an order-update event stream published via notify and collected from events, and an
 * error-to-message conversion.
 */
package com.privovio.publicfeature.order.repository.virtualtrade.orderupdate

import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import kotlinx.coroutines.flow.SharedFlow

interface VirtualTradeOrderUpdateRepository {
    val events: SharedFlow<OrderUpdate>

    suspend fun notify(event: OrderUpdate)

    fun translateError(throwable: Throwable): String
}
