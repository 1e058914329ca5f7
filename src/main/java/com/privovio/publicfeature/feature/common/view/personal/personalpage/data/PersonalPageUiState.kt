/*
 * Holds the personal page's display state, starting empty with an Idle working state.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.data

import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * Changed through copy, which keeps unnamed fields; nested stats need their own copy.
 */
data class PersonalPageUiState(
    val nickname: String = "",
    val avatarUrl: String = "",
    val level: Int = 0,
    val isVerified: Boolean = false,
    val stats: PersonalPageStatsUiState = PersonalPageStatsUiState(),
    val isMoreBottomSheetVisible: Boolean = false,
    val workingState: WorkingState = WorkingState.Idle
)
