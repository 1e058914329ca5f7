package com.privovio.publicfeature.pricestatistic.repository

/**
 * 即時成交統計 data of one market.
 */
interface PriceStatisticRepository
