package com.privovio.publicfeature.pricestatistic.usecase

/**
 * 即時成交統計 of one market (the day's volume at each price). The app binds one per market; none
 * of its callers asks it a question yet.
 */
interface PriceStatisticUseCase
