/*
 * Read-only badge contract whose properties are all nullable, implemented by
 * BackendMemberBadgeInfoDTO.
 */
package com.privovio.forum.core.repositories.badges.dto

interface MemberBadgeInfoDTO {
    val badgeId: Int?
    val isEquipped: Boolean?
    val hasRead: Boolean?
    val achievedCount: Int?
}
