/*
 * Looks up the stock's market once per subscription, then streams minute trades from the emerging
 * source for an emerging stock and from the Taiwan source otherwise.
 */
package com.privovio.findingbroker.repositoryusecase.minutetrade

import com.privovio.findingbroker.repositoryusecase.market.GetCommodityMarketUseCase
import com.privovio.publicfeature.domain.usecase.stock.data.State
import com.privovio.publicfeature.minutetrade.usecase.MinuteTrade
import com.privovio.publicfeature.minutetrade.usecase.MinuteTradeUseCase
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

/** Minute trades of a Taiwan stock, from the emerging source when it is an emerging stock. */
class TaiwanMinuteTradeUseCaseImpl(
    private val useCase: GetCommodityMarketUseCase,
    private val taiwanUseCase: MinuteTradeUseCase,
    private val emergingUseCase: MinuteTradeUseCase
) : MinuteTradeUseCase {
    /**
     * rxSingle runs the suspend look-up on subscribe. A stock missing from the result maps to
     * null, which is not EmergingStock, so a failed or empty look-up falls back to the Taiwan
     * source.
     */
    override fun invoke(stockId: String): Flowable<List<MinuteTrade>> =
        rxSingle { useCase(listOf(stockId))[stockId] is State.Market.Tpex.EmergingStock }
            .flatMapPublisher { emerging -> if (emerging) emergingUseCase(stockId) else taiwanUseCase(stockId) }
}
