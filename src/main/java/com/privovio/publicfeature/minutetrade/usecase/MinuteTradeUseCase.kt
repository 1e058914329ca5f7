package com.privovio.publicfeature.minutetrade.usecase

import io.reactivex.Flowable

/**
 * 分時走勢: the [MinuteTrade]s of a stock's day, minute by minute, as they change.
 */
interface MinuteTradeUseCase {
    operator fun invoke(stockId: String): Flowable<List<MinuteTrade>>
}
