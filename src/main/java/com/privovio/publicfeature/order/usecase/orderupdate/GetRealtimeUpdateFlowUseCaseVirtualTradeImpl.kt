/*
 * Supplies the order update stream for virtual trading by returning the repository's events flow
 * directly, with no mapping or merging.
 */
package com.privovio.publicfeature.order.usecase.orderupdate

import com.privovio.publicfeature.order.repository.virtualtrade.orderupdate.VirtualTradeOrderUpdateRepository
import kotlinx.coroutines.flow.Flow

class GetRealtimeUpdateFlowUseCaseVirtualTradeImpl(
    private val orderUpdateRepository: VirtualTradeOrderUpdateRepository
) : GetRealtimeUpdateFlowUseCase {
    override fun invoke(): Flow<OrderUpdate> {
        return orderUpdateRepository.events
    }
}
