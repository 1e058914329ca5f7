package com.privovio.publicfeature.ui.foundation.component.personal.profile.data

import androidx.compose.runtime.Immutable
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Personal profile ui state.
 *
 * @property workingState Current state of the working.
 * @property userAvatarUrl User avatar url
 * @property userName User name
 * @property email User email
 * @property identityType User identity type
 * @property expiredDate Member expired date
 */
@Immutable
data class PersonalProfileUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val userAvatarUrl: String = "",
    val userName: String = "",
    val email: String = "",
    val identityType: IdentityType = IdentityType.Free,
    val expiredDate: String = ""
) {

    /**
     * 身分類型
     */
    sealed class IdentityType {

        /**
         * 已登入未訂閱
         */
        object Free : IdentityType()

        /**
         * 未登入已訂閱
         */
        object GuestProfessional : IdentityType()

        /**
         * 未登入未訂閱
         */
        object GuestFree : IdentityType()

        /**
         * 已登入已訂閱
         */
        object Professional : IdentityType()
    }
}
