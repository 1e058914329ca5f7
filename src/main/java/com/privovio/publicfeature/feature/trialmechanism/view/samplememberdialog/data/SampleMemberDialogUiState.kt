/*
 * An immutable snapshot of the sample-member dialog: a working state and four texts, idle and
 * empty until the view model fills them.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

internal data class SampleMemberDialogUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val title: String = "",
    val content: String = "",
    val negativeButton: String = "",
    val positiveButton: String = ""
)
