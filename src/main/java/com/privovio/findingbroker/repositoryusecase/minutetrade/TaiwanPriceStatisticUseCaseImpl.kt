package com.privovio.findingbroker.repositoryusecase.minutetrade

import com.privovio.findingbroker.repositoryusecase.market.GetCommodityMarketUseCase
import com.privovio.publicfeature.pricestatistic.usecase.PriceStatisticUseCase

/**
 * The price statistics of Taiwan stocks, listed and emerging; [PriceStatisticUseCase] declares no
 * member yet, so this holds the two sources and the market look-up that picks between them.
 */
class TaiwanPriceStatisticUseCaseImpl(
    private val getCommodityMarketUseCase: GetCommodityMarketUseCase,
    private val taiwanUseCase: PriceStatisticUseCase,
    private val emergingPriceStatisticUseCase: PriceStatisticUseCase
) : PriceStatisticUseCase
