/*
 * Holds the immutable state the custom-group material info screen renders: its summaries, read
 * status, selected content type and a WorkingState.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.customgroup.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoContentType
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoReadStatus
import com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data.MaterialInfoSummary

/**
 * Defaults describe an empty, unread, idle screen before any data is supplied.
 */
data class CustomGroupStockGuruMaterialInfoUiState(
    val materialInfoSummaries: List<MaterialInfoSummary> = listOf(),
    val readStatus: MaterialInfoReadStatus = MaterialInfoReadStatus.UnreadToday,
    val contentType: MaterialInfoContentType = MaterialInfoContentType.None,
    val workingState: WorkingState = WorkingState.Idle,
)
