package com.privovio.publicfeature.minutetrade.repository.average

import com.privovio.publicfeature.index.minutek.repository.average.IndexMinuteAverageRepository

/**
 * 分時均價: a stock's average price at each minute of the day, in the same form as an index's.
 */
interface MinuteAverageRepository : IndexMinuteAverageRepository
