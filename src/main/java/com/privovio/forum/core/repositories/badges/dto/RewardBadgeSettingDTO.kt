/*
 * Read-only reward badge setting contract in which all six properties are nullable.
 */
package com.privovio.forum.core.repositories.badges.dto

interface RewardBadgeSettingDTO {
    val badgeId: Int?
    val behaviorId: Int?
    val title: String?
    val body: String?
    val definition: String?
    val goalCount: Int?
}
