/*
 * Defines the closed set of UI requests for the other-user page; because the class is sealed, a
 * when over these requests can list every case without an else branch.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data

/**
 * UDF 請求事件。
 */
sealed class OtherUserPageUiRequest {
    /**
     * Each data object is a payload-free singleton whose toString prints its own name.
     */
    data object LoadProfile : OtherUserPageUiRequest()
    data object ClickFollowToggle : OtherUserPageUiRequest()
    data object ClickMore : OtherUserPageUiRequest()
    data object DismissMoreBottomSheet : OtherUserPageUiRequest()
    data object ClickBlockUser : OtherUserPageUiRequest()
    data object ClickUnblockFromSheet : OtherUserPageUiRequest()
    data object ClickPrimaryUnblock : OtherUserPageUiRequest()
    data object ClickBack : OtherUserPageUiRequest()
    data object ConfirmBlock : OtherUserPageUiRequest()
    data object DismissBlockConfirmDialog : OtherUserPageUiRequest()
}
