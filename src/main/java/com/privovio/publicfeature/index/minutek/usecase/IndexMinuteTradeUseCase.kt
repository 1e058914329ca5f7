package com.privovio.publicfeature.index.minutek.usecase

import io.reactivex.Flowable

/**
 * Emits again whenever either source emits. An empty list comes first.
 */
interface IndexMinuteTradeUseCase {
    /**
     * 傳入 commodityId
     * Emit 其商品的 開高低收量 與 成交均價組成的 IndexMinuteTradeData
     */
    operator fun invoke(commodityId: String):
        Flowable<List<IndexMinuteTradeData>>
}
