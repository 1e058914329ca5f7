@file:JvmName("AppMemberProfileKt")

package com.privovio.publicfeature.domain.model.data

import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile

/**
 * Field-by-field copy; signupDate shares the same mutable Calendar instance, not a copy.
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
