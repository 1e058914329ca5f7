/*
 * A closed set of three singleton events, so a when over it needs no else branch.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.data

sealed class EditNicknameUiEvent {
    data object NavigateBack : EditNicknameUiEvent()
    data object NicknameUpdated : EditNicknameUiEvent()
    data object ShowUpdateFail : EditNicknameUiEvent()
}
