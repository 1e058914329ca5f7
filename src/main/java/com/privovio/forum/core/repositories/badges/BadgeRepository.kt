/*
 * Declares the badge operations: reading reward badge settings and the member's own badge states,
 * reading other members' equipped badges, and writing the equip and read flags.
 */
package com.privovio.forum.core.repositories.badges

import com.privovio.forum.core.repositories.badges.dto.MemberBadgeInfoDTO
import com.privovio.forum.core.repositories.badges.dto.MemberEquippedBadgesDTO
import com.privovio.forum.core.repositories.badges.dto.RewardBadgeSettingDTO

/**
 * Every operation suspends and returns a Result, so callers read failures from the value.
 * BadgeApiRepository is the implementation backed by ProfileWeb.
 */
interface BadgeRepository {

    /**
     * 取得可領配件清單。
     */
    suspend fun getRewardBadgeSetting(): Result<List<RewardBadgeSettingDTO>>

    /**
     * 取得自己配件狀態。
     */
    suspend fun getMemberBadgeInfo(): Result<List<MemberBadgeInfoDTO>>

    /**
     * 取得他人配件。
     * Repository 內部 chunk 25/次。
     */
    suspend fun getOthersEquippedBadges(memberIds: List<Long>): Result<List<MemberEquippedBadgesDTO>>

    /**
     * 配帶/取消配帶（hasRead 不傳）。
     */
    suspend fun equipBadges(items: List<BadgeEquipItem>): Result<Unit>

    /**
     * 標記已讀（自己勳章，isEquipped 不傳）。
     */
    suspend fun markBadgesRead(badgeIds: List<Int>): Result<Unit>
}
