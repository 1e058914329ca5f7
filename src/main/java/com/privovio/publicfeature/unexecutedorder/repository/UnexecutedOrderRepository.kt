package com.privovio.publicfeature.unexecutedorder.repository

import io.reactivex.Flowable

/**
 * 未成交委託 (the five best bids and asks) of stocks.
 */
interface UnexecutedOrderRepository {
    /**
     * One [RepositoryUnexecutedOrder] per id of [stockIds], in their order, each time any of them
     * changes; an id without data yet has an empty one.
     */
    fun getData(vararg stockIds: String): Flowable<List<RepositoryUnexecutedOrder>>
}
