/*
 * Adapts a profile-service Badges record to MemberBadgeInfoDTO, reading each value from the
 * wrapped record on every access.
 */
package com.privovio.forum.core.repositories.badges.dto

import com.privovio.backend2.profile.service.api.queryprofile.Badges

class BackendMemberBadgeInfoDTO(
    private val raw: Badges
) : MemberBadgeInfoDTO {
    /**
     * A null id stays null; otherwise toInt converts it.
     */
    override val badgeId: Int?
        get() = raw.id?.toInt()
    override val isEquipped: Boolean?
        get() = raw.isEquipped
    override val hasRead: Boolean?
        get() = raw.hasRead
    override val achievedCount: Int?
        get() = raw.achievedCount
}
