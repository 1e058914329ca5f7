/*
 * Declares the query that fetches a history statement for one transaction type over a time range.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement.usecase

import com.privovio.publicfeature.order.model.TransactionType
import java.util.Calendar

interface GetHistoryStatementUseCase {
    /**
     * Suspends, so it must be called from a coroutine; the outcome, success or failure, comes
     * wrapped in Result.
     */
    suspend operator fun invoke(
        transactionType: TransactionType,
        startTime: Calendar,
        endTime: Calendar,
    ): Result<GetHistoryStatementResponse>
}
