/*
 * Pairs a nullable member id with a non-null list of badge ids.
 */
package com.privovio.forum.core.repositories.badges.dto

interface MemberEquippedBadgesDTO {
    val memberId: Long?
    val badgeIds: List<Int>
}
