/*
 * Declares a single suspend call that loads featured stock-selection strategy settings, wrapped in
 * kotlin.Result.
 */
package com.privovio.publicfeature.datacenter.repository.selectstock

import com.privovio.publicfeature.datacenter.repository.selectstock.data.RepoSelectStockStrategySetting
import kotlin.Result

interface SelectStockStrategyFeaturedRepository {
    suspend fun getStrategySettings(): Result<List<RepoSelectStockStrategySetting>>
}
