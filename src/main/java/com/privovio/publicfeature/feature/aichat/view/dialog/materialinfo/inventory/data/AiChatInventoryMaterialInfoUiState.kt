/*
 * Holds a list of material summaries and a WorkingState, defaulting to an empty list and
 * WorkingState.Idle, so a fresh instance needs no arguments.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory.data

import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.common.model.data.WorkingState

data class AiChatInventoryMaterialInfoUiState(
    val materialInfoSummaries: List<MaterialInfoSummary> = emptyList(),
    val workingState: WorkingState = WorkingState.Idle,
)
