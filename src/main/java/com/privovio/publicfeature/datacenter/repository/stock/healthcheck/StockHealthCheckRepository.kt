/*
 * Declares suspending reads of a stock health-check trial activity's data and settings, and a
 * write of updated data, each returning a Result so callers can receive failures as values.
 */
package com.privovio.publicfeature.datacenter.repository.stock.healthcheck

import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivityData
import com.privovio.publicfeature.datacenter.repository.stock.healthcheck.data.RepoStockHealthCheckTrialActivitySetting

interface StockHealthCheckRepository {

    /**
     * A success may still carry null, which is distinct from a failure.
     */
    suspend fun getTrialActivityData(): Result<RepoStockHealthCheckTrialActivityData?>

    suspend fun getTrialActivitySetting(): Result<RepoStockHealthCheckTrialActivitySetting>

    suspend fun updateTrialActivityData(data: RepoStockHealthCheckTrialActivityData): Result<Unit>
}
