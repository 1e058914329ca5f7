/*
 * Exposes another member's profile as MemberEquippedBadgesDTO, with both getters reading the
 * wrapped profile on each access.
 */
package com.privovio.forum.core.repositories.badges.dto

import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile

class BackendMemberEquippedBadgesDTO(private val profile: OtherMemberProfile) :
    MemberEquippedBadgesDTO {
    override val memberId: Long?
        get() = profile.id
    /**
     * Returns the profile's badges list as it is.
     */
    override val badgeIds: List<Int>
        get() = profile.badges
}
