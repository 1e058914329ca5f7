package com.privovio.publicfeature.order.usecase.pocket.tw.accounting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.usecase.bankbalance.TwGetBankBalanceUseCase
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Aggregated use case that fetches all information needed for the Pocket Account
 * Financial Detail page in parallel.
 *
 * Combines:
 * - Bank balance
 * - Recent settlements
 * - Settlement execute time (for after-settlement balance calculation)
 */
class GetPocketAccountFinancialDetailUseCase(
    private val getBankBalanceUseCase: TwGetBankBalanceUseCase,
    private val getRecentSettlementUseCase: GetPocketRecentSettlementUseCase,
    private val getPocketSettlementExecuteTimeUseCase: GetPocketSettlementExecuteTimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Response containing all financial detail information.
     *
     * @property bankBalance Balance amount from getBankBalanceUseCase.
     * @property afterSettlementBalance Calculated balance after settlement.
     * @property settlements List of recent settlements for display.
     */
    data class Response(
        val bankBalance: BigDecimal?,
        val afterSettlementBalance: BigDecimal?,
        val settlements: List<PocketSettlement>
    )

    /**
     * Invokes all financial detail queries in parallel.
     *
     * Executes three subtasks concurrently:
     * 1. Get bank balance
     * 2. Get recent settlements
     * 3. Get settlement execute time (calendar)
     *
     * Then calculates afterSettlementBalance from the results.
     *
     * @return Result containing [Response] or error.
     */
    suspend operator fun invoke(): Result<Response> = withContext(dispatcherProvider.compute()) {
        /**
         * Only exceptions thrown inside a subtask (for example from the BigDecimal conversion)
         * land here; they cancel the sibling queries and turn the whole call into a failed Result.
         */
        runCatching {
            coroutineScope {
                // Execute all three queries in parallel
                val bankBalanceDeferred = async {
                    // Extract balance amount from bank balance response
                    getBankBalanceUseCase().getOrNull()?.balance?.let { BigDecimal(it) }
                }
                // A failed settlements query yields an empty list instead of failing the page, so
                // the balance can still be shown.
                val settlementsDeferred = async { getRecentSettlementUseCase().getOrDefault(emptyList()) }
                // A failed query gives a null time, which makes afterSettlementBalance null while
                // the rest of the response is kept.
                val executeTimeDeferred = async { getPocketSettlementExecuteTimeUseCase().getOrNull()?.executeTime }

                // All three queries are already running, so the order of these awaits does not
                // change the total wait.
                val bankBalanceAmount = bankBalanceDeferred.await()
                val settlements = settlementsDeferred.await()
                val executeTime = executeTimeDeferred.await()

                val afterSettlementBalance = calculateAfterSettlementBalance(
                    bankBalance = bankBalanceAmount,
                    settlements = settlements,
                    executeTimeCalendar = executeTime
                )

                Response(
                    bankBalance = bankBalanceAmount,
                    afterSettlementBalance = afterSettlementBalance,
                    settlements = settlements
                )
            }
        }
    }

    /**
     * Calculates balance after settlement.
     *
     * @param bankBalance Bank balance amount.
     * @param settlements List of settlements.
     * @param executeTimeCalendar Settlement execute time.
     *
     * @return Calculated balance, or null if bankBalance or executeTime is null.
     */
    internal fun calculateAfterSettlementBalance(
        bankBalance: BigDecimal?,
        settlements: List<PocketSettlement>,
        executeTimeCalendar: Calendar?
    ): BigDecimal? {
        // Both inputs are required; an empty settlements list is not a reason to return null.
        if (bankBalance == null || executeTimeCalendar == null) {
            return null
        }

        // The settlements passed here may be empty when that query failed.
        return calculatePocketAfterSettlementBalance(
            bankBalance,
            settlements,
            executeTimeCalendar
        )
    }
}
