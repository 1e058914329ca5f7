package com.privovio.publicfeature.feature.search.view.component.brokerreport.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 券商報告 ui 的狀態
 * @param workingState 載入中的狀態，預設為 Idle
 * @param items 券商報告列表的資料，預設為空
 */
data class SearchCommodityBrokerReportUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val items: List<SearchCommodityBrokerReportItem> = emptyList()
)
