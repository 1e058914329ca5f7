/*
 * Contract for a flow that emits lists of today's after-hours trend data.
 */
package com.privovio.publicfeature.trendk

import kotlinx.coroutines.flow.Flow

interface AfterHourTodayTrendUseCase {
    operator fun invoke(): Flow<List<AfterhoursKStockTodayTrendData>>
}
