/*
 * Holds the screen state for holdings suggestions as one immutable value. Because it is a data
 * class, each change is made with copy, which produces a new instance.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory.data

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.domain.usecase.stockguru.inventorystock.holdingssuggestions.data.request.InventoryStockGuruHoldingsInfo
import com.privovio.publicfeature.feature.stockguru.model.holdingssuggestion.HoldingsSuggestionsStatus
import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertGroup

/**
 * The defaults describe the state before any data arrives: Civilian authorization, empty lists,
 * null status, zero remaining seconds, not fetching and no auto-retries yet.
 */
data class HoldingsSuggestionUiState(
    val appAuthorization: AppAuthorization = AppAuthorization.Civilian,
    val holdingsInfoList: List<InventoryStockGuruHoldingsInfo> = listOf(),
    val status: HoldingsSuggestionsStatus? = null,
    val stockTrendAlertGroupList: List<StockTrendAlertGroup> = listOf(),
    val remainingTimeInSecond: Long = 0,
    val isFetching: Boolean = false,
    val autoRetryFetchCount: Int = 0
)
