package com.privovio.publicfeature.unexecutedorder.usecase

import io.reactivex.Flowable

/**
 * 未成交委託 (五檔) of stocks, as they change.
 */
interface UnexecutedOrderUseCase {
    /**
     * One [UnexecutedOrder] per id of [stockIds], in their order; an id without data yet has an
     * empty one.
     */
    operator fun invoke(stockIds: List<String>): Flowable<List<UnexecutedOrder>>
}
