package com.privovio.publicfeature.minutetrade.usecase

import com.privovio.publicfeature.index.minutek.usecase.IndexMinuteTradeUseCaseImpl
import com.privovio.publicfeature.minutetrade.repository.average.MinuteAverageRepository
import com.privovio.publicfeature.minutetrade.repository.price.MinutePriceRepository
import io.reactivex.Flowable

/**
 * [MinuteTradeUseCase] of one market: each minute's prices from [priceRepository] with the
 * average price of the same minute from [averageRepository], joined as the index's minute trades
 * are.
 */
class MinuteTradeUseCaseImpl(
    priceRepository: MinutePriceRepository,
    averageRepository: MinuteAverageRepository
) : MinuteTradeUseCase {

    private val minuteTrades = IndexMinuteTradeUseCaseImpl(priceRepository, averageRepository)

    override fun invoke(stockId: String): Flowable<List<MinuteTrade>> = minuteTrades(stockId).map { trades ->
        trades.map {
            MinuteTrade(
                it.open ?: Double.NaN, it.high ?: Double.NaN, it.low ?: Double.NaN, it.close ?: Double.NaN,
                it.averagePrice ?: Double.NaN, it.volumePrice ?: Double.NaN, it.timeInMillis
            )
        }
    }
}
