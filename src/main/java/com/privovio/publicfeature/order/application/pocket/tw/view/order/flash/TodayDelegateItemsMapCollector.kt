package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash

import com.privovio.publicfeature.order.usecase.orderupdate.OrderUpdate
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps [OrderUpdate] events to a boolean indicating whether the update was successful.
 *
 * This collector converts the success update types listed below to `true` and all other
 * [OrderUpdate] types to `false`.
 *
 * @property collector The downstream collector to emit the mapped [Boolean] value to.
 */
class TodayDelegateItemsMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<OrderUpdate> {

    override suspend fun emit(value: OrderUpdate) {
        // Any other OrderUpdate subtype, including ones added later, falls into else and maps to
        // false.
        val isSuccess = when (value) {
            is OrderUpdate.CreateSuccess,
            is OrderUpdate.ChangeVolumeSuccess,
            is OrderUpdate.ChangePriceSuccess,
            is OrderUpdate.DeleteSuccess,
            is OrderUpdate.UnknownSuccess,
            is OrderUpdate.TradeSuccess -> {
                true
            }

            else -> false
        }
        // Exactly one Boolean is emitted per update, so downstream sees false values too, not only
        // successes.
        collector.emit(isSuccess)
    }
}
