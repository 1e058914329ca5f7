/*
 * Holds the screen state for the custom-group material-info dialog: a list of summaries, starting
 * empty, and a working state, starting Idle.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup.data

import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary
import com.privovio.publicfeature.feature.common.model.data.WorkingState

internal data class AiChatCustomGroupMaterialInfoUiState(
    val materialInfoSummaries: List<MaterialInfoSummary> = emptyList(),
    val workingState: WorkingState = WorkingState.Idle
)
