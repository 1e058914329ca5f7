/*
 * Immutable state whose defaults mean an empty nickname, Done disabled and no submit running.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.data

data class EditNicknameUiState(
    val nickname: String = "",
    val isDoneEnabled: Boolean = false,
    val isSubmitting: Boolean = false,
)
