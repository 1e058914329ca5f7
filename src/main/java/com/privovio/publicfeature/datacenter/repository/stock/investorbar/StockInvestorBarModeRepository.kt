/*
 * Suspending read and write of one stored minute-bar-only display flag.
 */
package com.privovio.publicfeature.datacenter.repository.stock.investorbar

/**
 *盤中 籌碼計是否使用分K呈現
 */
interface StockInvestorBarModeRepository {

    suspend fun isMinuteBarOnly(): Boolean
    suspend fun updateMinuteBarOnly(isMinuteBarOnly: Boolean)
}
