/*
 * Splits the requested stock ids into emerging and listed ones with one status lookup, run as a
 * coroutine-backed Single, then reads unexecuted orders from the source that fits each part. When
 * both parts have ids, the two streams are joined. Each new emission from either side then
 * re-emits the latest lists joined together, with listed orders first.
 */
package com.privovio.findingbroker.repositoryusecase.unexecutedorder

import com.privovio.findingbroker.repositoryusecase.market.emergingStockIds
import com.privovio.publicfeature.domain.usecase.stock.GetStockStatusUseCase
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCase
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.rxSingle

/** Unexecuted orders of Taiwan stocks: emerging stocks from their own source, the others from the listed one. */
class TaiwanUnexecutedOrderUseCaseImpl(
    private val getStockStatusUseCase: GetStockStatusUseCase,
    private val taiwanUseCase: UnexecutedOrderUseCase,
    private val emergingUseCase: UnexecutedOrderUseCase
) : UnexecutedOrderUseCase {
    override fun invoke(stockIds: List<String>): Flowable<List<UnexecutedOrder>> =
        rxSingle { getStockStatusUseCase.emergingStockIds(stockIds) }.flatMapPublisher { emerging ->
            val listed = stockIds.filterNot(emerging::contains)
            // Skipping a side with no ids means that source is not called with an empty list, and
            // the result does not wait on it.
            when {
                // With no ids at all, the emerging set is empty, so the listed source gets an
                // empty list.
                emerging.isEmpty() -> taiwanUseCase(listed)
                listed.isEmpty() -> emergingUseCase(emerging.toList())
                else -> Flowable.combineLatest(
                    taiwanUseCase(listed),
                    emergingUseCase(emerging.toList()),
                    BiFunction { a: List<UnexecutedOrder>, b: List<UnexecutedOrder> -> a + b }
                )
            }
        }
}
