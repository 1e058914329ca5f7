/*
 * Defines one-off outcomes for the personal page: where to navigate, and avatar upload or load
 * results.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.data

/**
 * Sealed, so a when over these cases can be exhaustive without an else branch.
 */
sealed class PersonalPageUiEvent {
    data object NavigateBack : PersonalPageUiEvent()
    data object NavigateToBlockList : PersonalPageUiEvent()
    data object NavigateToEditNickname : PersonalPageUiEvent()
    data object ShowAvatarUploadSuccess : PersonalPageUiEvent()
    data object ShowAvatarUploadFail : PersonalPageUiEvent()
    data object ShowLoadFail : PersonalPageUiEvent()
}
