package com.privovio.publicfeature.domain.model.data

import java.util.Calendar

/**
 * Only signupDate may be null; every other field must be present.
 */
data class AppMemberProfile(
    val nickname: String,
    val avatarUrl: String,
    val email: String,
    val cellphone: String,
    val isBindingCellphone: Boolean,
    val pCoin: Long,
    val signupDate: Calendar?
)
