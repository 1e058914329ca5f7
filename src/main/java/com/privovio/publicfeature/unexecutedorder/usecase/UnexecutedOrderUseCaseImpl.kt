/*
 * Turns each repository emission into use case orders, copying every stock's id and its bid and
 * ask price and volume lists.
 */
package com.privovio.publicfeature.unexecutedorder.usecase

import com.privovio.publicfeature.unexecutedorder.repository.RepositoryUnexecutedOrder
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepository
import io.reactivex.Flowable

/**
 * [UnexecutedOrderUseCase] of one market, read from [repository].
 */
class UnexecutedOrderUseCaseImpl(
    private val repository: UnexecutedOrderRepository
) : UnexecutedOrderUseCase {
    /**
     * Each emitted list keeps the repository's order and size; only the types change.
     */
    override fun invoke(stockIds: List<String>): Flowable<List<UnexecutedOrder>> =
        repository.getData(*stockIds.toTypedArray()).map { orders ->
            orders.map { UnexecutedOrder(it.id, it.bid.map(::toOrder), it.ask.map(::toOrder)) }
        }

    private fun toOrder(order: RepositoryUnexecutedOrder.Order) = UnexecutedOrder.Order(order.price, order.volume)
}
