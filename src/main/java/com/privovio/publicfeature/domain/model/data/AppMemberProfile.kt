/*
 * Domain copy of a member profile, filled field by field from the repository MemberProfile by
 * toAppMemberProfile.
 */
package com.privovio.publicfeature.domain.model.data

import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile
import java.util.Calendar

data class AppMemberProfile(
    val nickname: String,
    val avatarUrl: String,
    val email: String,
    val cellphone: String,
    val isBindingCellphone: Boolean,
    val pCoin: Long,
    val signupDate: Calendar?
)

/**
 * Named arguments match each field by name; a new profile field needs adding both here and to the
 * class above.
 */
fun MemberProfile.toAppMemberProfile(): AppMemberProfile {
    return AppMemberProfile(
        nickname = nickname,
        avatarUrl = avatarUrl,
        email = email,
        cellphone = cellphone,
        isBindingCellphone = isBindingCellphone,
        pCoin = pCoin,
        signupDate = signupDate
    )
}
