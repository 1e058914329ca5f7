/*
 * Converts a repository member profile into the domain profile by passing four fields
 * positionally.
 */
package com.privovio.publicfeature.domain.model.data

import com.privovio.publicfeature.datacenter.repository.member.data.MemberProfile

fun MemberProfile.toAppMemberProfile(): AppMemberProfile {
    return AppMemberProfile(nickname, avatarUrl, email, cellphone)
}
