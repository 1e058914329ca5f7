package com.privovio.publicfeature.minutetrade.repository.price

import com.privovio.publicfeature.index.minutek.repository.price.IndexMinutePriceRepository

/**
 * 分K: a stock's one-minute bars of the day, in the same form as an index's.
 */
interface MinutePriceRepository : IndexMinutePriceRepository
