/*
 * A closed set of actions where only UpdateNickname carries data, the new text, and the other four
 * are stateless singletons.
 */
package com.privovio.publicfeature.feature.common.view.personal.editnickname.data

sealed class EditNicknameUiRequest {
    data object ClickBack : EditNicknameUiRequest()
    data object ClickDone : EditNicknameUiRequest()
    data object ClickClear : EditNicknameUiRequest()
    data class UpdateNickname(val text: String) : EditNicknameUiRequest()
    data object LoadInitialNickname : EditNicknameUiRequest()
}
