/*
 * Carries one badge id and its wanted equipped state for equipBadges.
 */
package com.privovio.forum.core.repositories.badges

data class BadgeEquipItem(
    val badgeId: Int,
    val isEquipped: Boolean
)
