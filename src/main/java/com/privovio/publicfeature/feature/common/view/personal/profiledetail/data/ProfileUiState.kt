/*
 * Immutable profile screen state; its defaults describe a Guest with no image, account or expiry
 * time, and authority content still needed.
 */
package com.privovio.publicfeature.feature.common.view.personal.profiledetail.data

data class ProfileUiState(
    val nickname: String = "",
    val headImagePath: String? = null,
    val account: String? = null,
    val type: ProfileType = ProfileType.Guest,
    val expiredTime: Long? = null,
    val isNeedAuthorityContent: Boolean = true
)
