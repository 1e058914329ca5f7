package com.privovio.publicfeature.pricestatistic.usecase

import com.privovio.publicfeature.pricestatistic.repository.PriceStatisticRepository

/**
 * [PriceStatisticUseCase] of one market, over [priceStatisticRepository].
 */
class PriceStatisticUseCaseImpl(
    val priceStatisticRepository: PriceStatisticRepository
) : PriceStatisticUseCase
