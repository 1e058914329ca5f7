/*
 * Loads more offset statements for the state's brokers, appends them to the items already shown
 * and drops repeated dealNo values. Any exception thrown here comes back as a failed Result.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiState

/**
 * 加載更多沖銷單
 *
 * @param defaultDealNo 預設交易單號
 *
 * @return 新舊合併並去除重複後的沖銷單
 */
internal suspend fun InventoryOffsetStatementViewModel.loadMoreOffsetStatements(
    state: InventoryOffsetStatementUiState,
    defaultDealNo: Int
): Result<List<InventoryOffsetStatementItem>> = runCatching {
    val webBrokers = state.brokers
    val newOffsetStatements =
        getInventoryOffsetStatements(
            brokers = webBrokers,
            defaultDealNo = defaultDealNo
        )

    //新和舊的 item 可能會有重疊, 需要過濾重複的資料
    val newAll = (state.offsetStatementItems + newOffsetStatements)
    // distinctBy keeps the first occurrence, so an item already shown wins over a refetched one
    // with the same dealNo.
    val distinct =
        newAll.distinctBy { it.dealNo }

    distinct
}
