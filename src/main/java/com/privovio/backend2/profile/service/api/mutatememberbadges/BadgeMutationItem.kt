package com.privovio.backend2.profile.service.api.mutatememberbadges

/**
 * Represents a single badge mutation operation.
 *
 * @property badgeId The badge ID.
 * @property isEquipped Whether to equip/unequip the badge. Null = not included in mutation.
 * @property hasRead Whether the badge has been read. Null = not included in mutation.
 */
data class BadgeMutationItem(
    val badgeId: Int,
    val isEquipped: Boolean? = null,
    val hasRead: Boolean? = null
)
