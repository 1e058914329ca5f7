package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.inventory.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

/**
 * 重點訊息頁面 ui state
 *
 * @param materialInfoSummaries 摘要訊息列表
 * @param readStatus 已讀狀態
 * @param contentType 內容類型(tab)
 * @param workingState 作業狀態
 */
data class InventoryStockGuruMaterialInfoUiState(
    val materialInfoSummaries: List<MaterialInfoSummary> = emptyList(),
    val readStatus: MaterialInfoReadStatus = MaterialInfoReadStatus.UnreadToday,
    val contentType: MaterialInfoContentType = MaterialInfoContentType.None,
    val workingState: WorkingState = WorkingState.Idle
)
