/*
 * Lists the actions the personal page can request; only the avatar change and following-count
 * delta carry data.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.data

import android.net.Uri

sealed class PersonalPageUiRequest {
    data object LoadProfile : PersonalPageUiRequest()
    data object ClickBack : PersonalPageUiRequest()
    data object ClickMore : PersonalPageUiRequest()
    data object ClickViewBlockList : PersonalPageUiRequest()
    data object DismissMoreBottomSheet : PersonalPageUiRequest()
    data object ClickEditNickname : PersonalPageUiRequest()
    /**
     * Carries the Uri of the new photo as the caller supplies it.
     */
    data class ChangeAvatar(val photoUri: Uri) : PersonalPageUiRequest()
    /**
     * delta is an Int, so it may be negative as well as positive.
     */
    data class ApplyFollowingCountDelta(val delta: Int) : PersonalPageUiRequest()
}
