/*
 * Backs the flag with the stockInvestorMinuteBarOnly property of InsecuritySharedPreferences,
 * running every read and write inside withContext on the provider's io dispatcher so preference
 * access leaves the caller's context.
 */
package com.privovio.publicfeature.datacenter.repository.stock.investorbar

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class StockInvestorBarModeRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockInvestorBarModeRepository {
    override suspend fun isMinuteBarOnly(): Boolean = withContext(dispatcherProvider.io()) {
        insecuritySharedPreferences.stockInvestorMinuteBarOnly
    }

    /**
     * The block ends in an assignment, so withContext yields Unit, matching the interface's return
     * type.
     */
    override suspend fun updateMinuteBarOnly(isMinuteBarOnly: Boolean) =
        withContext(dispatcherProvider.io()) {
            insecuritySharedPreferences.stockInvestorMinuteBarOnly = isMinuteBarOnly
        }
}
